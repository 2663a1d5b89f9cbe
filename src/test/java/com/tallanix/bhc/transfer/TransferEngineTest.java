package com.tallanix.bhc.transfer;

import com.lzy.okgo.model.Progress;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.download.DownLoadManager;
import com.tallanix.bhc.download.DownloadTask;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.stub.Servers;
import com.tallanix.bhc.transmission.TransferService;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: uploads, downloads and backups against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransferEngineTest {
    private static final String BOX = "BX20190001";
    private Servers servers;
    private File local;

    @Before
    public void setUp() throws Exception {
        servers = Servers.start();
        Session.setCloudHost("http://127.0.0.1");
        MyApplication.getDaoSession().getBoxCloudListInfoDao().insert(
                new BoxCloudListInfo(null, BOX, "m", "t", "1 GB", 1L, "box0001", "dav0001", true, "127.0.0.1:8080", 0, 1L, "box"));
        local = Files.createTempDirectory("transfer").toFile();
        // the queues outlive the app of an earlier test in this JVM
        OkUpload.getInstance().getTaskMap().clear();
        OkDownload.getInstance().getTaskMap().clear();
    }

    @After
    public void tearDown() throws Exception {
        servers.stop();
    }

    private static TransferService transferService() {
        return ((MyApplication) MyApplication.getContext()).getTransferManager();
    }

    @Test
    public void pausedUploadFinishesUnderRealNameAndAllEndedFires() throws Exception {
        byte[] bytes = random(25 << 20);
        Files.write(new File(local, "a.bin").toPath(), bytes);
        transferService().enqueue(true, Collections.singletonList(
                new TransferService.Param("a.bin", local.getPath(), "/13800000000", false, bytes.length, 0, BOX, 1, "")));
        UploadTask<?> task = OkUpload.getInstance().getTaskMap().values().iterator().next();
        await(() -> task.progress.currentSize > 0);
        task.pause();
        await(() -> OkUpload.getInstance().getThreadPool().getExecutor().getActiveCount() == 0);
        assertEquals(Progress.PAUSE, task.progress.status);
        File box = new File(servers.boxDir(), "13800000000");
        assertTrue(new File(box, "a.bin.Upload_Backup_Package_Name").length() < bytes.length);

        shadowOf(getMainLooper()).idle();
        boolean[] ended = {false};
        OkUpload.getInstance().addOnAllTaskEndListener(() -> ended[0] = true);
        task.start();
        await(() -> ended[0]);
        assertEquals(Progress.FINISH, task.progress.status);
        assertArrayEquals(bytes, Files.readAllBytes(new File(box, "a.bin").toPath()));
        assertFalse(new File(box, "a.bin.Upload_Backup_Package_Name").exists());
    }

    @Test
    public void pausedDownloadFinishes() throws Exception {
        byte[] bytes = random(40 << 20);
        Files.write(new File(servers.boxDir(), "13800000000/d.bin").toPath(), bytes);
        FileNameSortModle modle = new FileNameSortModle();
        modle.setBoxId(BOX);
        modle.setModleType(1);
        modle.setUri("/13800000000/d.bin");
        DownLoadManager.getInstance().startDonwload(modle);
        DownloadTask task = OkDownload.getInstance().getTaskMap().values().iterator().next();
        await(() -> task.progress.currentSize > 0);
        task.pause();
        await(() -> OkDownload.getInstance().getThreadPool().getExecutor().getActiveCount() == 0);
        assertEquals(Progress.PAUSE, task.progress.status);
        assertTrue(new File(task.progress.filePath).length() < bytes.length);

        task.start();
        await(() -> task.progress.status == Progress.FINISH);
        assertArrayEquals(bytes, Files.readAllBytes(new File(task.progress.filePath).toPath()));
    }

    @Test
    public void backupResumesFromThePartOnTheBox() throws Exception {
        byte[] bytes = random(12 << 20);
        Files.write(new File(local, "b.jpg").toPath(), bytes);
        String name = "2019-01-01_000000_b.jpg";
        File box = new File(servers.boxDir(), "photoes/13800000000");
        box.mkdirs();
        Files.write(new File(box, name + ".Upload_Backup_Package_Name").toPath(), Arrays.copyOf(bytes, 3 << 20));
        int[] percent = {0};
        transferService().setOnBackUsTransgerProgressListener((all, finished, errors, progress) -> percent[0] = progress);
        transferService().enqueueBackups(Collections.singletonList(
                new TransferService.Param(name, local.getPath(), "/photoes/13800000000", false, bytes.length, 0, BOX, 1, "b.jpg")));
        await(() -> percent[0] == 100);
        assertArrayEquals(bytes, Files.readAllBytes(new File(box, name).toPath()));
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** Runs the main looper until done, for at most 30 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(2);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
