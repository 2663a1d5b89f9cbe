/*
 * Drives the file-viewing and payment flows through the app's real activities under Robolectric,
 * against the servers set up by AppTestBase. Most tests first write files into a server directory.
 * They then open a folder screen the way the list screens do, tap a row by file name, and check
 * the activity started next: the image pager, the player, the document opener or the recharge
 * centre. Asynchronous listings, image loads and toasts are awaited with waitUntil rather than
 * fixed sleeps. The duration helper must register metadata before the player opens, because the
 * lookup only matches the exact URL and header set.
 */
package com.tallanix.bhc.jobs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tallanix.bhc.AppTestBase;
import com.tallanix.bhc.MainActivity;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.DirectListNewActivity;
import com.tallanix.bhc.activity.OpenFileActivity;
import com.tallanix.bhc.activity.OpenOtherAppFileActivity;
import com.tallanix.bhc.activity.OpenWebViewActivity;
import com.tallanix.bhc.activity.more.OtherPayStyleActivity;
import com.tallanix.bhc.activity.more.RechargeCenterActivity;
import com.tallanix.bhc.activity.upload.ShowUploadPicActivity;
import com.tallanix.bhc.dialog.ShowTipsDialog;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.player.VedioPlayerActivity;
import com.tallanix.bhc.stub.CloudServer;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.FileUtils;
import com.tallanix.bhc.util.Session;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewing files and the payment screens against the stand-ins. */
public class ViewPayJobsTest extends AppTestBase {

    /**
     * Second box, used for the offline cases: its files are written under
     * servers.cloud.boxDir(BOX2) and its requests go to the cloud port with the mirror-expand
     * authorization.
     */
    private static final String BOX2 = "BX20190002";

    /** A box folder opened as the list screens open one (key_data). */
    private static DirectListNewActivity folder(String boxId, String path) {
        // The model is built like a directory row: modle type 1 and dir true, with path and uri
        // both set to the folder path, so the list screen requests that folder on the given box.
        FileNameSortModle m = new FileNameSortModle();
        m.setBoxId(boxId);
        m.setModleType(1);
        m.setPath(path);
        m.setUri(path);
        m.setDir(true);
        return launch(DirectListNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), DirectListNewActivity.class).putExtra("key_data", m));
    }

    /** Waits for a listing and taps the row named name (below the list's one header), as the user does. */
    private static void tap(DirectListNewActivity list, String name) throws Exception {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // The listing arrives asynchronously, so this polls until the name is present in the
        // adapter's data before touching any view.
        waitUntil(() -> row(adapter, name) >= 0);
        // Adapter positions are data index plus one because of the header row. The RecyclerView is
        // laid out at height 1920 first, since findViewHolderForAdapterPosition only returns
        // holders that have been laid out.
        layout(rv, 1920).findViewHolderForAdapterPosition(row(adapter, name) + 1).itemView.performClick();
    }

    /**
     * Linear scan that returns the first data index whose file name equals name, or -1 if there is
     * none. Every item is cast to FileNameSortModle, and name must not be null because equals is
     * called on it.
     */
    private static int row(BaseQuickAdapter adapter, String name) {
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(((FileNameSortModle) data.get(i)).getFileName())) return i;
        }
        return -1;
    }

    /** The image shown in the pager for a file, with the GlideUrl it was asked with. */
    private static ImageView page(ShowUploadPicActivity pager, String name) throws Exception {
        // Only pages currently attached as children of the pager are searched. A page matches when
        // its request URL contains name as a substring.
        ViewGroup vp = pager.findViewById(R.id.vp_photos);
        for (int i = 0; i < vp.getChildCount(); i++) {
            ImageView iv = vp.getChildAt(i).findViewById(R.id.iv_pager);
            if (glideUrl(iv).toStringUrl().contains(name)) return iv;
        }
        // Thrown as AssertionError so a missing page fails the test like any other assertion.
        throw new AssertionError("no page for " + name);
    }

    /**
     * Reads Glide's private fields by reflection. The ImageView tag holds the current request.
     * When a thumbnail was also requested, that request is a ThumbnailRequestCoordinator whose
     * full field holds the main SingleRequest. The SingleRequest's model field is the object that
     * was passed to load.
     */
    private static GlideUrl glideUrl(ImageView iv) throws Exception {
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        Object request = iv.getTag();
        if (request instanceof ThumbnailRequestCoordinator) {
            Field full = ThumbnailRequestCoordinator.class.getDeclaredField("full");
            full.setAccessible(true);
            request = full.get(request);
        }
        // The cast throws ClassCastException if the image was loaded from anything other than a
        // GlideUrl.
        return (GlideUrl) model.get(request);
    }

    @Test
    public void imagesPagerSaveAndDelete() throws Exception {
        main();
        File photos = new File(servers.boxDir(), "photoes/" + PHONE);
        // Reuses the existing photo.png bytes so both files are valid PNGs that Glide can decode
        // into a BitmapDrawable.
        byte[] png = Files.readAllBytes(new File(servers.boxDir(), PHONE + "/photo.png").toPath());
        Files.write(new File(photos, "a.png").toPath(), png);
        Files.write(new File(photos, "b.png").toPath(), png);
        DirectListNewActivity list = folder(BOX1, "/photoes/" + PHONE);
        tap(list, "b.png");
        ShowUploadPicActivity pager = next(list);
        // The counter 2/2 shows that the pager opened on the tapped file, as the second of the two
        // images.
        assertTrue(texts(pager).contains("2/2"));
        ImageView b = page(pager, "b.png");
        waitUntil(() -> b.getDrawable() instanceof BitmapDrawable);
        assertEquals("http://127.0.0.1:8080/photoes/" + PHONE + "/b.png", glideUrl(b).toStringUrl());
        assertEquals(CommenUtils.getHeaderString("box0001", "dav0001"), glideUrl(b).getHeaders().get("Authorization"));

        // A long press opens the popup. Its save item copies the image into
        // FileUtils.dir_save_download_file, and the toast names that absolute path; the copy must
        // have the source's byte length.
        b.performLongClick();
        popup().getContentView().findViewById(R.id.tv_save).performClick();
        File saved = new File(FileUtils.dir_save_download_file, "b.png");
        waitUntil(() -> ("已保存至" + saved.getAbsolutePath()).equals(toast()));
        assertEquals(png.length, saved.length());

        // Delete removes the file from the box directory. The pager then shows 1/1, so the page
        // count shrinks along with the deletion.
        b.performLongClick();
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> !new File(photos, "b.png").exists());
        waitUntil(() -> "删除成功".equals(toast()));
        assertTrue(texts(pager).contains("1/1"));

        // BOX2 is offline: its images come from the cloud mirror, signed in as the box with the login key.
        Files.write(new File(servers.cloud.boxDir(BOX2), PHONE + "/c.png").toPath(), png);
        DirectListNewActivity offline = folder(BOX2, "/" + PHONE);
        tap(offline, "c.png");
        ImageView c = page(next(offline), "c.png");
        waitUntil(() -> c.getDrawable() instanceof BitmapDrawable);
        // Offline images are requested with an ImageRatio=1 query parameter and carry the
        // mirror-expand authorization rather than the local header.
        assertEquals("http://127.0.0.1:8443/" + PHONE + "/c.png?ImageRatio=1", glideUrl(c).toStringUrl());
        assertEquals(CommenUtils.getMirroExpandCloudAuthorization(BOX2), glideUrl(c).getHeaders().get("Authorization"));
    }

    @Test
    public void videoAndAudio() throws Exception {
        main();
        // The files hold 4096 zero bytes. The 4000 ms durations asserted below come from the
        // metadata registered by duration(), keyed by URL plus headers.
        Files.write(new File(servers.boxDir(), PHONE + "/v.mp4").toPath(), new byte[4096]);
        Files.write(new File(servers.cloud.boxDir(BOX2), PHONE + "/a.mp3").toPath(), new byte[4096]);
        // gone.mp3 exists when the listing loads but is deleted after its row is tapped, which
        // drives the player into its error path.
        Files.write(new File(servers.cloud.boxDir(BOX2), PHONE + "/gone.mp3").toPath(), new byte[4096]);
        // The player reads the duration of exactly this URL with exactly these headers.
        duration("http://127.0.0.1:8080/" + PHONE + "/v.mp4", CommenUtils.getHeaderString("box0001", "dav0001"));
        duration("http://127.0.0.1:8443/" + PHONE + "/a.mp3", CommenUtils.getMirroExpandCloudAuthorization(BOX2));

        DirectListNewActivity list = folder(BOX1, "/" + PHONE);
        tap(list, "v.mp4");
        VedioPlayerActivity player = next(list);
        PLVideoTextureView video = player.findViewById(R.id.video_texture_view);
        waitUntil(video::isPlaying);
        assertEquals(4000, video.getDuration());
        assertTrue(texts(player).contains("v.mp4"));
        // The first child of the landscape controller holds the controls: child 0 toggles play and
        // pause, and child 1 is the seek bar.
        ViewGroup controls = (ViewGroup) ((ViewGroup) player.findViewById(R.id.media_controller_land)).getChildAt(0);
        // A touch down on the video is sent first, as a user would send it, before the
        // controller's buttons are clicked.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        controls.getChildAt(0).performClick();
        assertFalse(video.isPlaying());
        controls.getChildAt(0).performClick();
        assertTrue(video.isPlaying());
        ((SeekBar.OnSeekBarChangeListener) player.findViewById(R.id.media_controller_land)).onProgressChanged((SeekBar) controls.getChildAt(1), 900, true);
        assertTrue(video.getCurrentPosition() >= 3600);
        View restart = player.findViewById(R.id.iv_restart);
        // Once the position is near the end, playback completes: the restart button becomes
        // visible and the video stops.
        waitUntil(() -> restart.getVisibility() == View.VISIBLE);
        assertFalse(video.isPlaying());
        restart.performClick();
        assertTrue(video.isPlaying() && restart.getVisibility() == View.GONE);
        // Back finishes the activity and also stops playback.
        player.findViewById(R.id.ll_back).performClick();
        assertTrue(player.isFinishing() && !video.isPlaying());

        DirectListNewActivity offline = folder(BOX2, "/" + PHONE);
        tap(offline, "a.mp3");
        PLVideoTextureView audio = ((VedioPlayerActivity) next(offline)).findViewById(R.id.video_texture_view);
        waitUntil(audio::isPlaying);
        assertEquals(4000, audio.getDuration());
        tap(offline, "gone.mp3");
        // Deleting between the tap and fetching the next activity makes the source fail, so the
        // source-error toast is expected.
        new File(servers.cloud.boxDir(BOX2), PHONE + "/gone.mp3").delete();
        next(offline);
        waitUntil(() -> "当前视频源有问题".equals(toast()));
    }

    @Test
    public void documents() throws Exception {
        main();
        // A 200000-byte file is downloaded by OpenFileActivity into FileUtils.dir_download. After
        // the activity finishes, its progress dialog must be at 100 and hidden.
        byte[] pdf = new byte[200000];
        Arrays.fill(pdf, (byte) 'x');
        Files.write(new File(servers.boxDir(), PHONE + "/doc.pdf").toPath(), pdf);
        DirectListNewActivity list = folder(BOX1, "/" + PHONE);
        tap(list, "doc.pdf");
        OpenFileActivity open = next(list);
        waitUntil(open::isFinishing);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.getProgress() == 100 && !progress.isShowing());
        File got = new File(FileUtils.dir_download, "doc.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(got.toPath()));
        // After the download it starts ACTION_VIEW with the PDF MIME type and a FileProvider
        // content URI for the downloaded file under the app's authority.
        Intent view = shadowOf(open).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(FileProvider.getUriForFile(open, "com.tallanix.bhc.fileprovider", got), view.getData());

        // The finished download opens directly, without a request.
        FileNameSortModle local = new FileNameSortModle();
        local.setOpenLocalFile(true);
        local.setPath(got.getAbsolutePath());
        local.setFileName("doc.pdf");
        OpenFileActivity direct = launch(OpenFileActivity.class, new Intent(open, OpenFileActivity.class).putExtra("key_data", local));
        Intent viewDirect = shadowOf(direct).getNextStartedActivity();
        assertEquals(view.getData(), viewDirect.getData());
        assertEquals("application/pdf", viewDirect.getType());
        assertTrue(direct.isFinishing());

        // No app on the phone opens it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(list, "doc.pdf");
        OpenFileActivity none = next(list);
        waitUntil(none::isFinishing);
        assertEquals("没有可打开文件的应用", toast());
    }

    @Test
    public void fileSharedIn() throws Exception {
        // A SEND intent for a PNG content URI must resolve first to OpenOtherAppFileActivity
        // through the manifest filters.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/7"));
        List<ResolveInfo> apps = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        assertEquals(OpenOtherAppFileActivity.class.getName(), apps.get(0).activityInfo.name);
        OpenOtherAppFileActivity in = launch(OpenOtherAppFileActivity.class, send.setClassName(RuntimeEnvironment.getApplication(), apps.get(0).activityInfo.name));
        assertFalse(in.isFinishing());
        List<String> logged = new ArrayList<>();
        // Launching it keeps it open and logs the MIME type and URI under the tag zlp, which is
        // read back from ShadowLog.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zlp")) logged.add(item.msg);
        assertTrue(logged.contains("mimeType:image/png,uri:content://media/external/images/media/7"));
    }

    /** The recharge centre as AJU opens it for BOX1 and the seed user. */
    private static RechargeCenterActivity recharge(int type) throws Exception {
        // type selects the centre's mode; the test below checks modes 1, 2 and 3. The method waits
        // for the plan list to load, then lays it out so that plan rows are bound and their texts
        // can be read.
        RechargeCenterActivity r = launch(RechargeCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeCenterActivity.class)
                .putExtra("key_boxId", BOX1).putExtra("key_cellphone", PHONE).putExtra("type", type));
        RecyclerView plans = r.findViewById(R.id.recyclerView);
        waitUntil(() -> plans.getAdapter().getItemCount() > 0);
        layout(plans, 1920);
        return r;
    }

    @Test
    public void rechargeCentreAndOtherPayMethods() throws Exception {
        login();
        // Mode 1 lists BOX1 with a date and two plans with their prices.
        assertTrue(texts(recharge(1)).containsAll(Arrays.asList("云盘续费", "续费设备序列号", BOX1, "2099-12-31", "1年", "199元", "2年", "369元")));
        RechargeCenterActivity open = recharge(2);
        assertTrue(texts(open).containsAll(Arrays.asList("开通扩展空间", "充值设备序列号", "--", "1T/1年", "299元", "2T/1年", "499元")));
        open.findViewById(R.id.tv_copy_account).performClick();
        assertEquals("复制成功", toast());
        // The copy button puts BOX1 as plain text in the first clipboard item.
        ClipboardManager clip = (ClipboardManager) open.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(BOX1, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Online pay starts ACTION_VIEW on the cloud server's pay page for this box and phone. The
        // page is then fetched directly to check the server's text and that extendCloudState is
        // still 0.
        open.findViewById(R.id.bt_online_pay).performClick();
        Intent pay = shadowOf(open).getNextStartedActivity();
        String url = CloudServer.BASE + "/pay?boxId=" + BOX1 + "&cellphone=" + PHONE;
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(url, pay.getDataString());
        // The \A delimiter makes a single next() call return the whole response body.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("订单待支付"));
        }
        assertEquals(0, servers.cloud.box(BOX1).extendCloudState);

        // Once the expansion is marked paid, mode 3 shows the box's cloudExpire value from the
        // server model.
        CloudServer.setExpandPaidForTest(BOX1);
        assertTrue(texts(recharge(3)).containsAll(Arrays.asList("扩展空间续费", servers.cloud.box(BOX1).cloudExpire, "1T/1年")));

        // The other pay methods open their pages in the app's web view.
        open.findViewById(R.id.tv_more_pay).performClick();
        OtherPayStyleActivity other = next(open);
        for (int id : new int[]{R.id.iv_wechat, R.id.iv_pc}) {
            other.findViewById(id).performClick();
            OpenWebViewActivity web = next(other);
            assertEquals(url + (id == R.id.iv_wechat ? "&way=wechat" : "&way=pc"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void expiryReminderOncePerDay() throws Exception {
        // An expiry 10 days ahead (10 × 86400000 ms), in the yyyy-MM-dd format the server uses,
        // makes the main screen show the reminder dialog.
        String soon = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 10L * 86400000));
        servers.cloud.box(BOX1).mirrorExpire = soon;
        MainActivity main = main();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowTipsDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips(tips).containsAll(Arrays.asList("服务即将到期", "客厅盒子的云镜像服务将于" + soon + "过期", "立即续费")));
        // The dialog button dismisses it and opens the recharge centre, which shows the box and
        // the same date.
        tips.findViewById(R.id.tv_button).performClick();
        assertFalse(tips.isShowing());
        RechargeCenterActivity renew = next(main);
        waitUntil(() -> texts(renew).containsAll(Arrays.asList("云盘续费", BOX1, soon)));

        // Started again the same day: no reminder.
        servers.cloud.box(BOX1).mirrorExpire = "2020-01-01";
        // A restart on the same day leaves the latest dialog as the old one, even though the
        // expiry changed.
        main();
        assertEquals(tips, ShadowDialog.getLatestDialog());

        // A day later the box is past expiry.
        Session.setLastApplyTime(System.currentTimeMillis() - 25L * 3600000);
        main();
        waitUntil(() -> ShadowDialog.getLatestDialog() != tips);
        assertTrue(tips(ShadowDialog.getLatestDialog()).containsAll(Arrays.asList("服务已到期", "客厅盒子的云镜像服务已于2020-01-01过期")));
    }

    /**
     * Returns the title, content and button texts, in that order.
     */
    private static List<String> tips(Dialog d) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_title, R.id.tv_content, R.id.tv_button}) out.add(((TextView) d.findViewById(id)).getText().toString());
        return out;
    }

    /**
     * Registers a duration of 4000 under a DataSource built from this URL plus exactly this header
     * map. A lookup with another URL or another header set finds no metadata.
     */
    private static void duration(String url, String auth) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", auth);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, headers), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
    }
}
