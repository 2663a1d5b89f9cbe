/*
 * Exercises uploads, downloads and the transfer list against the box files under servers.boxDir().
 * A test calls busy() to submit a task that waits on a latch to both the upload and the download
 * thread pools, so that transfers queued afterwards stay WAITING while the screens are driven; it
 * counts the latch down to let them run and then compares bytes on the box. Helpers open the
 * personal space directly from a FileNameSortModle, find upload tasks by file name in OkUpload's
 * task map, and pick transfer-list pages by fragment class. The @After method releases the latch,
 * so a test that fails midway does not leave the pools blocked for the next.
 */
package com.tallanix.bhc.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.tallanix.bhc.AppTestBase;
import com.tallanix.bhc.MainActivity;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.OpenFileActivity;
import com.tallanix.bhc.activity.PersonalAndShareSpaceActivity;
import com.tallanix.bhc.activity.more.TransferListActivity;
import com.tallanix.bhc.activity.upload.UpLoadVedioActivity;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.dialog.ShowMsgSystemDialog;
import com.tallanix.bhc.download.DownloadTask;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.fragment.DownloadFinishFragment;
import com.tallanix.bhc.fragment.DownloadTransferFragment;
import com.tallanix.bhc.fragment.UploadFinishFragment;
import com.tallanix.bhc.fragment.UploadTransferFragment;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.task.TaskManager;
import com.tallanix.bhc.transmission.UploadDownloadTransferService;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.FileUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.imp.local.LocalFileInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads, downloads and the transfer list against the box stand-in. */
public class TransferJobsTest extends AppTestBase {

    /** The personal space of the box, as the family storage tab opens it. */
    private static PersonalAndShareSpaceActivity personalSpace() throws Exception {
        // The model holds what the space screen reads from its "key_data" extra: box, path, uri,
        // parent, online state and type.
        FileNameSortModle model = new FileNameSortModle();
        model.setBoxId(BOX1);
        model.setPath("/" + PHONE);
        model.setUri("/" + PHONE);
        model.setParent("/");
        model.setOnline(true);
        model.setModleType(1);
        // Launched directly with the extra instead of being reached from the box tab.
        PersonalAndShareSpaceActivity space = launch(PersonalAndShareSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalAndShareSpaceActivity.class).putExtra("key_data", model));
        waitUntil(() -> texts(space).contains("readme.txt"));
        return space;
    }

    private static int icon(ImageView view) {
        // The resource the drawable was created from, so the icon can be compared with mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static <T extends Fragment> T page(TransferListActivity list, Class<T> type) {
        // Returns the first fragment of the given class and fails the test when the activity holds
        // none.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView rows(TransferListActivity list, Class<? extends Fragment> type) {
        // The page's list is laid out at 1920 first, so that row() finds its rows as children.
        return layout(page(list, type).getView().findViewById(R.id.recyclerView), 1920);
    }

    private static File local(String name, byte[] bytes) throws Exception {
        // Local source files are written to the app's external files directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static UploadTask<?> upload(String name) {
        for (UploadTask<?> task : OkUpload.getInstance().getTaskMap().values()) {
            // Each upload's extra1 holds its FileNameSortModle, and the first task whose file name
            // matches is returned; null means no such upload is queued.
            if (((FileNameSortModle) task.progress.extra1).getFileName().equals(name)) {
                return task;
            }
        }
        return null;
    }

    /**
     * JUnit builds a new instance for each test, so each test starts with a fresh latch that is
     * still closed.
     */
    private CountDownLatch busy = new CountDownLatch(1);

    /** A test that failed midway releases the queues for the next. */
    @After
    public void release() {
        // Counting down a latch that is already open has no effect, so this also runs safely after
        // tests that released it themselves.
        busy.countDown();
    }

    /** An earlier transfer keeps each queue busy until released. */
    private CountDownLatch busy() {
        // One held task goes to each of the two pools, so both uploads and downloads queued behind
        // it wait.
        for (TaskManager<?> queue : Arrays.asList(OkUpload.getInstance(), OkDownload.getInstance())) {
            queue.getThreadPool().execute(holding(busy));
        }
        return busy;
    }

    private static UploadDownloadTransferService service() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getUploadDownloadTransferManager();
    }

    /** Queues an upload of a new local file and a download of the box's readme; returns the upload's bytes. */
    private static byte[] transfers(String name) throws Exception {
        // 3 << 20 is 3145728 random bytes, so the upload is large enough to be paused and checked
        // byte for byte.
        byte[] bytes = random(3 << 20);
        // Turns the local file into an upload model for BOX1 at "/" + PHONE and hands it to the
        // transfer service.
        service().upload(CommenUtils.transforData(Collections.singletonList(LocalFileInfo.create(local(name, bytes))), BOX1, 1, "/" + PHONE));
        FileNameSortModle readme = new FileNameSortModle();
        readme.setBoxId(BOX1);
        readme.setModleType(1);
        readme.setUri("/" + PHONE + "/readme.txt");
        readme.setCategory(FileCategory.DOCUMENT);
        service().download(readme);
        // Only the upload is waited for; a caller that needs the download has to wait for it
        // separately.
        waitUntil(() -> upload(name) != null);
        return bytes;
    }

    private static DownloadTask download() {
        // Takes the first download in the map, which is the only one these tests queue.
        return OkDownload.getInstance().getTaskMap().values().iterator().next();
    }

    @Test
    public void uploadPhotosToAFolder() throws Exception {
        phoneMedia();
        byte[] a = media(false, "Camera", "a.jpg", 300000, 1000), b = media(false, "Camera", "b.jpg", 5000, 2000);
        media(false, "Screenshots", "c.png", 100, 3000);
        media(true, "Camera", "v.mp4", 100, 4000);
        main();
        PersonalAndShareSpaceActivity space = personalSpace();
        CountDownLatch busy = busy();
        space.findViewById(R.id.rl_right).performClick();
        popup().getContentView().findViewById(R.id.tv_upload_pic).performClick();
        UpLoadVedioActivity pick = next(space);
        RecyclerView grid = pick.findViewById(R.id.recyclerView);
        // Four media are added but one is a video, so the picture grid holds three items.
        assertEquals(3, grid.getAdapter().getItemCount());
        pick.findViewById(R.id.bt_upload).performClick();
        // Uploading with nothing selected only toasts and leaves the picker open.
        assertEquals(pick.getString(R.string.not_choice_file), toast());
        grid.measure(0, 0);
        // The grid has to be laid out before its children exist to be tapped.
        grid.layout(0, 0, 1080, 1920);
        // newest first: c, b, a
        grid.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        grid.getChildAt(2).findViewById(R.id.iv_pic).performClick();
        assertTrue(texts(pick).contains("已选择2个"));
        pick.findViewById(R.id.bt_upload).performClick();
        assertEquals("正在为您加速上传...", toast());
        // The picker finishes right after it queues the uploads.
        assertTrue(pick.isFinishing());
        idle();
        ImageView transfer = space.findViewById(R.id.iv_transfer);
        // The transfer icon turns red while uploads wait behind the held queue.
        assertEquals(R.mipmap.ic_navigation_transmission_red, icon(transfer));
        // Releasing the queues lets both uploads run.
        busy.countDown();
        File box = new File(servers.boxDir(), PHONE);
        waitUntil(() -> new File(box, "a.jpg").exists() && new File(box, "b.jpg").exists());
        assertArrayEquals(a, Files.readAllBytes(new File(box, "a.jpg").toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(box, "b.jpg").toPath()));
        waitUntil(() -> texts(space).containsAll(Arrays.asList("a.jpg", "b.jpg")));
        // The icon returns to the normal one once nothing is left to transfer.
        waitUntil(() -> icon(transfer) == R.mipmap.ic_navigation_transmission);
        // videos are picked the same way, each shown with its length
        space.findViewById(R.id.rl_right).performClick();
        popup().getContentView().findViewById(R.id.tv_upload_video).performClick();
        UpLoadVedioActivity videos = next(space);
        // Waiting for the video's length shows that the video picker lists it with its duration.
        waitUntil(() -> texts(videos).contains("00:05"));
    }

    @Test
    public void downloadAFile() throws Exception {
        main();
        PersonalAndShareSpaceActivity space = personalSpace();
        row(layout(space.findViewById(R.id.recyclerView), 1920), "readme.txt").findViewById(R.id.ll_more).performClick();
        // The wait is for the operator popup specifically, since an earlier popup may still be
        // returned.
        waitUntil(() -> popup() instanceof OperatorPopupWindow);
        row(layout(popup().getContentView().findViewById(R.id.recyclerView), 1920), space.getString(R.string.download)).performClick();
        // Starting a download toasts the directory it is saved into.
        assertEquals(space.getString(R.string.download_path, FileUtils.dir_save_download_file), toast());
        File file = new File(FileUtils.dir_save_download_file, "readme.txt");
        // A single finished download record means the file has been written.
        waitUntil(() -> DownloadManager.getInstance().getFinished().size() == 1);
        assertEquals("家庭存储盒子使用说明", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        space.findViewById(R.id.rl_transfer).performClick();
        TransferListActivity list = next(space);
        list.findViewById(R.id.ll_download_finish).performClick();
        waitUntil(() -> texts(list).contains("readme.txt"));
        // opens locally, or with another app
        View done = row(rows(list, DownloadFinishFragment.class), "readme.txt");
        // The long press is consumed and returns true.
        assertTrue(done.performLongClick());
        // A tap opens the downloaded file with OpenFileActivity by its local path.
        done.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OpenFileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), ((FileNameSortModle) open.getSerializableExtra("key_data")).getPath());
        done.findViewById(R.id.ll_more).performClick();
        // tv_other opens a system chooser whose wrapped intent carries the file's MIME type,
        // text/plain here.
        popup().getContentView().findViewById(R.id.tv_other).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        done.findViewById(R.id.ll_more).performClick();
        // Deleting from the finished list removes the record only; the downloaded file stays on
        // disk.
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        assertTrue(DownloadManager.getInstance().getAll().isEmpty());
        assertTrue(file.exists());
    }

    @Test
    public void transferList() throws Exception {
        main();
        CountDownLatch busy = busy();
        // 12 << 20 is 12582912 bytes, large enough to stay unfinished while it is paused and
        // resumed.
        byte[] big = random(12 << 20);
        File bigFile = local("big.txt", big);
        List<FileInfo> files = Arrays.asList(LocalFileInfo.create(bigFile), LocalFileInfo.create(local("del.txt", random(100))));
        service().upload(CommenUtils.transforData(files, BOX1, 1, "/" + PHONE));
        // With the queue held, del.txt reaches WAITING and cannot finish before the list opens.
        waitUntil(() -> upload("del.txt") != null && upload("del.txt").progress.status == Progress.WAITING);
        TransferListActivity list = launch(TransferListActivity.class, null);
        assertTrue(texts(list).containsAll(Arrays.asList("正在上传", "上传完成", "正在下载", "下载完成", "big.txt", "del.txt", "全部暂停")));
        // pause all, start all
        list.findViewById(R.id.rl_right).performClick();
        waitUntil(() -> upload("big.txt").progress.status == Progress.PAUSE && upload("del.txt").progress.status == Progress.PAUSE);
        assertTrue(texts(list).contains("全部开始"));
        list.findViewById(R.id.rl_right).performClick();
        // Starting again returns the tasks to WAITING, because the queue is still held.
        waitUntil(() -> upload("big.txt").progress.status == Progress.WAITING && texts(list).contains("全部暂停"));
        // long press, then confirm: the upload is gone
        row(rows(list, UploadTransferFragment.class), "del.txt").performLongClick();
        // The long press asks for confirmation, and confirming removes the task from the queue at
        // once.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button).performClick();
        assertNull(upload("del.txt"));
        waitUntil(() -> !texts(list).contains("del.txt"));
        // a tap pauses, another resumes
        row(rows(list, UploadTransferFragment.class), "big.txt").performClick();
        waitUntil(() -> upload("big.txt").progress.status == Progress.PAUSE);
        row(rows(list, UploadTransferFragment.class), "big.txt").performClick();
        waitUntil(() -> upload("big.txt").progress.status == Progress.WAITING);
        // Releasing the queues lets big.txt upload; the deleted del.txt never reaches the box.
        busy.countDown();
        File box = new File(servers.boxDir(), PHONE);
        waitUntil(() -> page(list, UploadFinishFragment.class).getDataSize() == 1);
        assertArrayEquals(big, Files.readAllBytes(new File(box, "big.txt").toPath()));
        assertFalse(new File(box, "del.txt").exists());
        // The local source file is no longer held open after the upload has finished.
        assertFalse(held(bigFile));
        // the finished upload opens from the box
        list.findViewById(R.id.ll_upload_finish).performClick();
        assertTrue(texts(list).containsAll(Arrays.asList("big.txt", "清空记录")));
        // a long press is used up: no tap follows
        assertTrue(row(rows(list, UploadFinishFragment.class), "big.txt").performLongClick());
        row(rows(list, UploadFinishFragment.class), "big.txt").performClick();
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OpenFileActivity.class.getName(), open.getComponent().getClassName());
        // A finished upload opens by its path on the box, not by the local file.
        assertEquals("/" + PHONE + "/big.txt", ((FileNameSortModle) open.getSerializableExtra("key_data")).getUri());
        // On the finished page, rl_right clears the upload records.
        list.findViewById(R.id.rl_right).performClick();
        assertTrue(UploadManager.getInstance().getAll().isEmpty());
        waitUntil(() -> !texts(list).contains("big.txt"));
    }

    @Test
    public void mobileDataSwitchOffPausesAndAsks() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_more).performClick();
        idle();
        Switch mobile = main.findViewById(R.id.choice_switch);
        // The mobile-data switch starts off.
        assertFalse(mobile.isChecked());
        mobile.performClick();
        // Turning the switch on stores the permission in Session.
        assertTrue(Session.getCheckNet());
        CountDownLatch busy = busy();
        byte[] bytes = transfers("m.bin");
        waitUntil(() -> upload("m.bin").progress.status == Progress.WAITING && download().progress.status == Progress.WAITING);
        idle();
        // The phone is moved onto mobile data before the switch is turned back off.
        network(ConnectivityManager.TYPE_MOBILE, false);
        // Turning the switch off on mobile data pauses the queued upload and download, clears the
        // stored permission and shows a dialog.
        mobile.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowMsgSystemDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.not_open_4g_hint), ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(Progress.PAUSE, upload("m.bin").progress.status);
        assertEquals(Progress.PAUSE, download().progress.status);
        assertFalse(Session.getCheckNet());
        TransferListActivity list = launch(TransferListActivity.class, null);
        row(rows(list, UploadTransferFragment.class), "m.bin").performClick();
        // Tapping a paused upload on mobile data with the switch off only toasts; the task stays
        // paused.
        assertEquals("未允许使用移动网络上传下载", toast());
        assertEquals(Progress.PAUSE, upload("m.bin").progress.status);
        // A waiting download tapped on mobile data, after the warning, with the switch off: paused.
        download().start();
        list.findViewById(R.id.ll_download).performClick();
        tap(row(rows(list, DownloadTransferFragment.class), "readme.txt"));
        // With the switch still off, the tap pauses the download instead of letting it run.
        assertEquals(Progress.PAUSE, download().progress.status);
        // Confirming the dialog turns the switch and the stored permission back on, so both
        // transfers can run once the queues are released.
        ask.findViewById(R.id.tv_right).performClick();
        waitUntil(mobile::isChecked);
        assertTrue(Session.getCheckNet());
        busy.countDown();
        waitUntil(() -> upload("m.bin").progress.status == Progress.FINISH && download().progress.status == Progress.FINISH);
        assertArrayEquals(bytes, Files.readAllBytes(new File(servers.boxDir(), PHONE + "/m.bin").toPath()));
    }

    @Test
    public void unfinishedTransfersRestartAfterANetworkChange() throws Exception {
        main();
        // the phone loses its network, and the box with it: the transfers fail
        servers.cloud.box(BOX1).online = false;
        byte[] bytes = transfers("n.bin");
        waitUntil(() -> upload("n.bin").progress.status == Progress.ERROR && download().progress.status == Progress.ERROR);
        // -1 stands for no connection at all.
        network(-1, true);
        idle();
        // back home: the box and the Wi-Fi return
        servers.cloud.box(BOX1).online = true;
        // When the box is online again and Wi-Fi returns, the failed transfers restart by
        // themselves and finish.
        network(ConnectivityManager.TYPE_WIFI, true);
        waitUntil(() -> upload("n.bin").progress.status == Progress.FINISH && download().progress.status == Progress.FINISH);
        assertArrayEquals(bytes, Files.readAllBytes(new File(servers.boxDir(), PHONE + "/n.bin").toPath()));
        // The download is read from the local path stored in its progress record.
        assertEquals("家庭存储盒子使用说明", new String(Files.readAllBytes(new File(download().progress.filePath).toPath()), "UTF-8"));
    }
}
