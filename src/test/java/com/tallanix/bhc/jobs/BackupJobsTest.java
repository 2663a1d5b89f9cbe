/*
 * Tests gallery backup from the phone to the box. It covers backup settings, archiving to the paid
 * expand cloud, the backup run with its progress and completion record, and browsing, sorting and
 * deleting backed-up files. Each test starts with media on the phone and Wi-Fi set by `phone()`,
 * opens the main screen, and checks files written under the box folder `servers.boxDir()` and the
 * per-user records CloudServer keeps. `backedUp` rebuilds the folder and file name the backup
 * writes, so tests can compare bytes directly, while `row` and `popup` reach list rows and popup
 * entries. `close()` destroys the main screen after each test unless the test already did.
 */
package com.tallanix.bhc.jobs;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.format.DateFormat;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seltevik.zlplibrary.utils.Utils;
import com.tallanix.bhc.AppTestBase;
import com.tallanix.bhc.MainActivity;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.BacksUpPhotoDetailsActivity;
import com.tallanix.bhc.activity.more.PictureBackupsActivity;
import com.tallanix.bhc.activity.more.RechargeCenterActivity;
import com.tallanix.bhc.activity.upload.ShowUploadPicActivity;
import com.tallanix.bhc.activity.upload.UpLoadVedioActivity;
import com.tallanix.bhc.backups.OkBackups;
import com.tallanix.bhc.fragment.FamilyStorageFragment;
import com.tallanix.bhc.fragment.PictureFragment;
import com.tallanix.bhc.stub.CloudServer;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.UploadFileProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gallery backups: settings, archive to the expand cloud, the backup run, the backed-up gallery. */
public class BackupJobsTest extends AppTestBase {
    @Before
    public void phone() {
        // Runs before every test, so each one starts with the phone's media and network in place.
        phoneMedia();
        network(ConnectivityManager.TYPE_WIFI, false);
    }

    /** Closes the main screen, so its tabs hear no later test's messages. */
    @After
    public void close() {
        // `backupRun` destroys the screen itself; destroying it twice would fail, so this only
        // runs when it is still alive.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The backup folder of the phone on the box, and the name a file taken at added (s) gets there. */
    private static File backedUp(String name, long added) {
        // The name is the time taken (seconds, turned into milliseconds for `DateFormat`) as
        // `yyyy-MM-dd_HHmmss`, then an underscore and the original file name, in the phone
        // number's folder under `photoes`.
        return new File(servers.boxDir(), "photoes/" + PHONE + "/" + DateFormat.format("yyyy-MM-dd_HHmmss", added * 1000) + "_" + name);
    }

    /** The row at a layout position of the list of a tab's screen, laid out as on a phone. */
    private static View row(MainActivity main, Class<? extends Fragment> tab, int position) {
        // Takes the first fragment of the requested type; if none is attached, the loop ends and
        // the error below is thrown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Lays the list out 1920 pixels tall first, so rows near the top have view holders
                // to tap.
                return layout(f.getView().findViewById(R.id.recyclerView), 1920).findViewHolderForLayoutPosition(position).itemView;
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    /** Taps an entry of the popup shown last. */
    private static void popup(int id) {
        popup().getContentView().findViewById(id).performClick();
        // Lets the tapped entry's work, such as opening a screen or starting a request, run before
        // the caller checks.
        idle();
    }

    @Test
    public void noBoxAsksToBind() throws Exception {
        // A phone number with no box, signed in directly with a key CloudServer makes for it.
        Session.setCellPhone("13900000000");
        Session.setLoginKey(CloudServer.loginKeyForTest("13900000000"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_more).performClick();
        // Waits until the profile with this number has loaded, so the tap below sees the user's
        // (empty) box list.
        waitUntil(() -> String.join(",", texts(main)).contains("13900000000"));
        main.findViewById(R.id.rl_backups).performClick();
        assertEquals("请先绑定设备", toast());
        // Without a bound box the backup settings screen must not open.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backupSettings() throws Exception {
        long taken = 1552356930L;
        byte[] photo = media(false, "Camera", "shot.jpg", 1000, taken);
        media(true, "Camera", "video.mp4", 1000, taken);
        MainActivity main = main();
        main.findViewById(R.id.ll_more).performClick();
        waitUntil(() -> texts(main).contains("小林"));
        main.findViewById(R.id.rl_backups).performClick();
        assertTrue(next(main) instanceof PictureBackupsActivity);

        main.findViewById(R.id.ll_gallery).performClick();
        waitUntil(() -> texts(main).contains("同步相册"));
        main.findViewById(R.id.bt_bind_storage).performClick();
        // Pauses the main screen while the settings screen is in front, as the platform would, so
        // resuming it later triggers the backup.
        controller.pause();
        PictureBackupsActivity settings = next(main);
        assertTrue(texts(settings).contains("照片将备份到设备 " + BOX1));
        settings.findViewById(R.id.choice_switch).performClick();
        settings.findViewById(R.id.bt_sure).performClick();
        // Turning backups on without choosing photos or videos is refused, and nothing is saved.
        assertEquals("请选择备份类型", toast());
        assertFalse(Session.getIsBackupsGallery() || settings.isFinishing());
        settings.findViewById(R.id.rl_backups_photo).performClick();
        settings.findViewById(R.id.bt_sure).performClick();
        // Only photos were chosen, so only the image flag is set.
        assertTrue(settings.isFinishing() && Session.getIsBackupsGallery() && Session.getIsBackupsImg() && !Session.getIsBackupsVedio());

        controller.resume();
        // Resuming starts the backup: the photo is counted as one success.
        waitUntil(() -> texts(main).contains("成功1个，失败0个"));
        assertArrayEquals(photo, Files.readAllBytes(backedUp("shot.jpg", taken).toPath()));
        // The video is skipped because video backup is off.
        assertFalse(backedUp("video.mp4", taken).exists());
    }

    @Test
    public void archiveToExpandCloud() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_family_storage).performClick();
        waitUntil(() -> texts(main).contains("客厅盒子") && texts(main).contains("开通扩容"));
        row(main, FamilyStorageFragment.class, 1).findViewById(R.id.rl_storage_view).performClick();
        // Before the expand space is paid for, the backup entry only opens the recharge screen.
        popup(R.id.tv_backups);
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeCenterActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen gets the box id and type 2.
        assertEquals(BOX1 + " 2", recharge.getStringExtra("key_boxId") + " " + recharge.getIntExtra("type", 0));
        assertTrue(servers.cloud.box(BOX1).archives.isEmpty());

        // Marks the expand space as paid for this box, so the same entry now archives.
        CloudServer.setExpandPaidForTest(BOX1);
        main.findViewById(R.id.ll_family_storage).performClick();
        // the box's row no longer offers to open the expand space (the other box's still does)
        waitUntil(() -> Collections.frequency(texts(main), "开通扩容") == 1);
        row(main, FamilyStorageFragment.class, 1).findViewById(R.id.rl_storage_view).performClick();
        popup(R.id.tv_backups);
        waitUntil(() -> "备份已完成".equals(toast()));
        // The archive's name is read from the server, and the phone's files are expected under
        // that name in the expand folder.
        String archive = servers.cloud.box(BOX1).archives.get(0);
        assertTrue(new File(servers.cloud.expandDir(BOX1), "archive/" + archive + "/" + PHONE + "/readme.txt").isFile());
    }

    @Test
    public void backupRun() throws Exception {
        Session.setIsBackupsGallery(true);
        Session.setIsBackupsImg(true);
        Session.setIsBackupsVedio(true);
        long taken = 1552356930L;
        // A 3 MiB photo (3 << 20 bytes) and a 12 MiB video (12 << 20), taken a minute apart, so
        // the transfer takes long enough to be seen in progress.
        byte[] photo = media(false, "Camera", "snap.jpg", 3 << 20, taken);
        byte[] video = media(true, "Camera", "clip.mp4", 12 << 20, taken + 60);
        MainActivity main = main();
        String device = Utils.getDeviceId(main);
        // the backup time is kept until the backup has ended
        CountDownLatch held = new CountDownLatch(1);
        // A task that holds the backup thread pool until the latch is released, so the server must
        // not record this device's backup before then.
        OkBackups.getInstance().getThreadPool().execute(holding(held));
        try {
            main.findViewById(R.id.ll_gallery).performClick();
            waitUntil(() -> texts(main).contains("正在备份"));
            // Gives the backup time to finish early by mistake, before checking that no backup
            // record exists yet.
            Thread.sleep(500);
            assertFalse(servers.cloud.user(PHONE, false).backups.containsKey(device));
        } finally {
            // Released in `finally`, so a failed check still lets the pool go on and the test can
            // end.
            held.countDown();
        }
        waitUntil(() -> backedUp("clip.mp4", taken + 60).exists() && backedUp("snap.jpg", taken).exists());
        assertArrayEquals(photo, Files.readAllBytes(backedUp("snap.jpg", taken).toPath()));
        assertArrayEquals(video, Files.readAllBytes(backedUp("clip.mp4", taken + 60).toPath()));
        // The device's backup record is written only after both files are on the box.
        waitUntil(() -> servers.cloud.user(PHONE, false).backups.containsKey(device));
        waitUntil(() -> texts(main).contains("备份完成") && texts(main).contains("成功2个，失败0个"));
        waitUntil(() -> !shown(main, R.id.upload_progress));

        // Sets an old modification time on the already backed-up photo, so rewriting it would
        // show.
        backedUp("snap.jpg", taken).setLastModified(1000000L);
        // A time one minute ahead, so the new photo is newer than the last backup.
        long now = System.currentTimeMillis() / 1000 + 60;
        byte[] later = media(false, "Camera", "later.jpg", 1000, now);
        main.findViewById(R.id.ll_home).performClick();
        // Leaving the gallery tab and opening it again starts another backup run.
        main.findViewById(R.id.ll_gallery).performClick();
        waitUntil(() -> backedUp("later.jpg", now).exists());
        assertArrayEquals(later, Files.readAllBytes(backedUp("later.jpg", now).toPath()));
        waitUntil(() -> texts(main).contains("成功1个，失败0个"));
        // The second run copies only the new photo; the older one keeps its marked time, and the
        // folder holds three files.
        assertEquals(1000000L, backedUp("snap.jpg", taken).lastModified());
        assertEquals(3, new File(servers.boxDir(), "photoes/" + PHONE).list().length);
        assertFalse(held(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Camera/later.jpg")));

        // closed, the screen's progress views let go of the messages and the transfer manager
        controller.pause().stop().destroy();
        // After destroy, the transfer manager no longer has a progress listener from the screen.
        assertNull(ReflectionHelpers.getField(((MyApplication) RuntimeEnvironment.getApplication()).getTransferManager(), "mOnBackUsTransgerProgressListener"));
        // No progress view may still be registered for broadcast messages.
        for (Object receiver : ((Map<?, ?>) ReflectionHelpers.getStaticField(BroadNotifyUtils.class, "sReceivers")).keySet()) {
            assertFalse(receiver instanceof UploadFileProgressView);
        }
    }

    @Test
    public void backedUpGallery() throws Exception {
        File dir = new File(servers.boxDir(), "photoes/" + PHONE);
        // Two files from one month of 2019 and one from 2018; their names give the time the
        // gallery groups by.
        for (String name : new String[]{"2019-03-12_101530_a.jpg", "2019-03-20_090000_b.jpg", "2018-07-01_120000_c.mp4"}) {
            Files.write(new File(dir, name).toPath(), name.getBytes());
        }
        MainActivity main = main();
        main.findViewById(R.id.ll_gallery).performClick();
        waitUntil(() -> texts(main).containsAll(Arrays.asList("2019年03月", "2018年07月")));

        row(main, PictureFragment.class, 2).performClick();
        ShowUploadPicActivity viewer = next(main);
        // The viewer counts within the photo's month group, which holds two items.
        assertTrue(texts(viewer).contains("1/2"));

        main.findViewById(R.id.tv_sort).performClick();
        popup(R.id.tv_sort_size);
        // Sorting by size keeps month groups, each with its item count.
        assertTrue(texts(main).containsAll(Arrays.asList("2019年03月", "2张", "2018年07月", "1张")));
        main.findViewById(R.id.tv_sort).performClick();
        popup(R.id.tv_sort_name);
        // Sorting by name groups by year, with the same counts.
        assertTrue(texts(main).containsAll(Arrays.asList("2019年", "2张", "2018年", "1张")));
        row(main, PictureFragment.class, 1).performClick();
        BacksUpPhotoDetailsActivity year = next(main);
        // Opening a year shows its month groups on the details screen.
        assertTrue(texts(year).containsAll(Arrays.asList("2019年", "2019年03月")));

        main.findViewById(R.id.tv_sort).performClick();
        popup(R.id.tv_sort_time);
        // With time order restored, row 2 is the later March file, which is the one deleted.
        row(main, PictureFragment.class, 2).performLongClick();
        popup(R.id.tv_delete);
        waitUntil(() -> "删除成功".equals(toast()));
        assertFalse(new File(dir, "2019-03-20_090000_b.jpg").exists());
        assertEquals(2, dir.list().length);

        click(main, R.id.ll_add);
        View add = popup().getContentView();
        assertTrue(add.findViewById(R.id.tv_upload_pic).isShown() && add.findViewById(R.id.tv_upload_video).isShown());
        // In the backup gallery the add menu offers photo and video upload but not creating a
        // folder.
        assertFalse(add.findViewById(R.id.ll_create).isShown());
        popup(R.id.tv_upload_pic);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(UpLoadVedioActivity.class.getName(), pick.getComponent().getClassName());
        // The upload screen is aimed at the phone's backup folder on the box.
        assertEquals("/photoes/" + PHONE, pick.getStringExtra("key_path"));
    }
}
