/*
 * Drives the transfer stack against the box server from AppTestBase. Uploads go through
 * TransferService into OkUpload, downloads through DownLoadManager into OkDownload, and backups
 * through enqueueBackups. setUp stores a BoxCloudListInfo row for BOX1 in the DAO and creates a
 * temporary folder for local files. Each test pauses a task partway, or presets a partial file,
 * then checks that the final file matches the source byte for byte.
 */
package com.tallanix.bhc.transfer;

import com.lzy.okgo.model.Progress;
import com.tallanix.bhc.AppTestBase;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.download.DownLoadManager;
import com.tallanix.bhc.download.DownloadTask;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.transmission.TransferService;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UploadTask;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Uploads, downloads and backups against the box stand-in. */
public class TransferEngineTest extends AppTestBase {
    private File local;

    @Before
    public void setUp() throws Exception {
        MyApplication.getDaoSession().getBoxCloudListInfoDao().insert(
                new BoxCloudListInfo(null, BOX1, "m", "t", "1 GB", 1L, "box0001", "dav0001", true, "127.0.0.1:8080", 0, 1L, "box"));
        local = Files.createTempDirectory("transfer").toFile();
    }

    private static TransferService transferService() {
        return ((MyApplication) MyApplication.getContext()).getTransferManager();
    }

    @Test
    public void pausedUploadFinishesUnderRealNameAndAllEndedFires() throws Exception {
        // 25 << 20 is 25 MiB, large enough for the upload to be paused partway.
        byte[] bytes = random(25 << 20);
        Files.write(new File(local, "a.bin").toPath(), bytes);
        transferService().enqueue(true, Collections.singletonList(
                new TransferService.Param("a.bin", local.getPath(), "/" + PHONE, false, bytes.length, 0, BOX1, 1, "")));
        // Only one task has been queued, so the first value in the task map is that task.
        UploadTask<?> task = OkUpload.getInstance().getTaskMap().values().iterator().next();
        waitUntil(() -> task.progress.currentSize > 0);
        task.pause();
        // Waiting for the pool to go idle ensures the paused worker has stopped writing before
        // sizes are checked.
        waitUntil(() -> OkUpload.getInstance().getThreadPool().getExecutor().getActiveCount() == 0);
        assertEquals(Progress.PAUSE, task.progress.status);
        File box = new File(servers.boxDir(), PHONE);
        // While unfinished, the upload is written under the name with the
        // .Upload_Backup_Package_Name suffix, and that file is shorter than the source.
        assertTrue(new File(box, "a.bin.Upload_Backup_Package_Name").length() < bytes.length);

        idle();
        boolean[] ended = {false};
        // The end listener is added before the restart so that the resumed task's end event is
        // caught.
        OkUpload.getInstance().addOnAllTaskEndListener(() -> ended[0] = true);
        task.start();
        waitUntil(() -> ended[0]);
        assertEquals(Progress.FINISH, task.progress.status);
        assertArrayEquals(bytes, Files.readAllBytes(new File(box, "a.bin").toPath()));
        // On finish the suffixed part file is gone and the real name holds every byte.
        assertFalse(new File(box, "a.bin.Upload_Backup_Package_Name").exists());
    }

    @Test
    public void pausedDownloadFinishes() throws Exception {
        // 40 << 20 is 40 MiB.
        byte[] bytes = random(40 << 20);
        Files.write(new File(servers.boxDir(), PHONE + "/d.bin").toPath(), bytes);
        FileNameSortModle modle = new FileNameSortModle();
        modle.setBoxId(BOX1);
        modle.setModleType(1);
        modle.setUri("/" + PHONE + "/d.bin");
        DownLoadManager.getInstance().startDonwload(modle);
        DownloadTask task = OkDownload.getInstance().getTaskMap().values().iterator().next();
        waitUntil(() -> task.progress.currentSize > 0);
        task.pause();
        waitUntil(() -> OkDownload.getInstance().getThreadPool().getExecutor().getActiveCount() == 0);
        assertEquals(Progress.PAUSE, task.progress.status);
        // The local file at progress.filePath is partial while paused, and the same path is
        // completed on restart.
        assertTrue(new File(task.progress.filePath).length() < bytes.length);

        task.start();
        waitUntil(() -> task.progress.status == Progress.FINISH);
        assertArrayEquals(bytes, Files.readAllBytes(new File(task.progress.filePath).toPath()));
    }

    @Test
    public void backupResumesFromThePartOnTheBox() throws Exception {
        byte[] bytes = random(12 << 20);
        Files.write(new File(local, "b.jpg").toPath(), bytes);
        // The box-side name differs from the local name b.jpg, which is passed as the Param's last
        // argument.
        String name = "2019-01-01_000000_b.jpg";
        File box = new File(servers.boxDir(), "photoes/" + PHONE);
        box.mkdirs();
        // A 3 MiB prefix (3 << 20) is preset as the part file on the box. The backup must continue
        // from it and end with the full 12 MiB file.
        Files.write(new File(box, name + ".Upload_Backup_Package_Name").toPath(), Arrays.copyOf(bytes, 3 << 20));
        int[] percent = {0};
        // The listener's last argument is a percentage, and the test waits until it reaches 100.
        transferService().setOnBackUsTransgerProgressListener((all, finished, errors, progress) -> percent[0] = progress);
        transferService().enqueueBackups(Collections.singletonList(
                new TransferService.Param(name, local.getPath(), "/photoes/" + PHONE, false, bytes.length, 0, BOX1, 1, "b.jpg")));
        waitUntil(() -> percent[0] == 100);
        assertArrayEquals(bytes, Files.readAllBytes(new File(box, name).toPath()));
    }

}
