/*
 * Drives sign-in and account screens end to end: each test launches a screen, types and taps
 * through it, and checks both the UI text and the records the CloudServer instance in `servers`
 * holds for the phone. The four private helpers chain together. `pswLogin` feeds `setPassword`,
 * and `enterCode` hands its next screen to `setPassword` in the password-setting tests. The tests
 * also share state across screens through `Session` (login key, phone number), `MyApplication`'s
 * DAO session and the CloudServer's user, message and app-version maps, which tests edit before
 * launching a screen.
 */
package com.tallanix.bhc.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.seltevik.zlplibrary.utils.Utils;
import com.tallanix.bhc.AppTestBase;
import com.tallanix.bhc.MainActivity;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.login.FastLoginOneActivity;
import com.tallanix.bhc.activity.login.FastLoginTwoActivity;
import com.tallanix.bhc.activity.login.PswLoginActivity;
import com.tallanix.bhc.activity.login.SettingPswActivity;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.activity.MsgCenterActivity;
import com.tallanix.bhc.activity.MsgCenterDetailsActivity;
import com.tallanix.bhc.activity.VersionUpdateActivity;
import com.tallanix.bhc.activity.more.ClearCacheActivity;
import com.tallanix.bhc.activity.more.OtherSettingActivity;
import com.tallanix.bhc.activity.more.UserMsgActivity;
import com.tallanix.bhc.dialog.ContactServiceDialog;
import com.tallanix.bhc.modle.MsgInfo;
import com.tallanix.bhc.util.FileUtils;
import com.tallanix.bhc.greendao.UploadInfo;
import com.tallanix.bhc.modle.UserInfo;
import com.tallanix.bhc.stub.CloudServer;
import com.tallanix.bhc.util.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and account jobs through the app's screens against the cloud stand-in. */
public class AccountJobsTest extends AppTestBase {

    /** On the code screen: waits for the code sent, types what the stand-in issued, returns the next screen. */
    private static <T extends Activity> T enterCode(FastLoginTwoActivity two, String phone) throws Exception {
        // Polls until CloudServer has issued a code for this phone, so the typed code is the real
        // one even when sending happens on another thread.
        waitUntil(() -> CloudServer.lastCode(phone) != null);
        type(two, R.id.et_code, CloudServer.lastCode(phone));
        click(two, R.id.bt_next);
        waitUntil(() -> shadowOf(two).peekNextStartedActivity() != null);
        // The client's stored login key must match the key the server holds for the user, proving
        // the code step completed a real sign-in.
        assertEquals(servers.cloud.user(phone, false).loginkey, Session.getLoginKey());
        assertEquals(phone, Session.getCellPhone());
        // The generic return lets callers take the next screen as whatever they expect, for
        // example `SettingPswActivity` for a new phone or `MainActivity` for the seed user.
        return next(two);
    }

    /** Logs in on PswLogin; returns it once the stand-in answered (next screen started or error shown). */
    private static PswLoginActivity pswLogin(String phone, String psw) throws Exception {
        PswLoginActivity login = launch(PswLoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_psw, psw);
        click(login, R.id.bt_next);
        // Either outcome ends the wait, so one helper serves both the wrong-password and
        // right-password cases; callers decide which one they expect.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || shown(login, R.id.tv_error));
        return login;
    }

    /** Sets a password on SettingPsw (a bad one refused), reaches the main screen, then logs in with it. */
    private static void setPassword(SettingPswActivity set, String phone, String psw) throws Exception {
        // "12" is too short to pass the password format check, so the screen must refuse it with a
        // toast before the real password is tried.
        type(set, R.id.et_psw, "12");
        click(set, R.id.bt_next);
        assertEquals("密码格式不正确", toast());
        type(set, R.id.et_psw, psw);
        click(set, R.id.bt_next);
        waitUntil(() -> shadowOf(set).peekNextStartedActivity() != null);
        // The server keeps the MD5 of the plain password, not the password itself.
        assertEquals(Utils.getMD5(psw), servers.cloud.user(phone, false).password);
        assertTrue(next(set) instanceof MainActivity);
        // Logging in again with the new password proves the stored hash matches what the login
        // screen sends.
        assertTrue(next(pswLogin(phone, psw)) instanceof MainActivity);
    }

    /** The seed user on the main screen, on the given tab. */
    private static MainActivity openMain(int tab) throws Exception {
        MainActivity main = main();
        click(main, tab);
        // Lets the tab switch and any posted work settle before the caller reads the screen.
        idle();
        return main;
    }

    @Test
    public void smsLogin() throws Exception {
        FastLoginOneActivity one = launch(FastLoginOneActivity.class, null);
        // Ten digits fail the phone-number check, so no code request is made and the form-error
        // text appears on the same screen.
        type(one, R.id.et_phone, "2380000000");
        click(one, R.id.bt_next);
        assertTrue(texts(one).contains("请输入正确的手机号"));
        type(one, R.id.et_phone, PHONE);
        click(one, R.id.bt_next);
        FastLoginTwoActivity two = next(one);
        assertTrue(texts(two).contains("手机验证"));
        waitUntil(() -> shown(two, R.id.tv_code_send));
        assertTrue(texts(two).contains("验证码已发送至" + PHONE));
        click(two, R.id.bt_next);
        assertEquals("验证码不能为空", toast());
        String code = CloudServer.lastCode(PHONE);
        // Types a code certain to differ from the issued one: if "111111" was sent it types
        // "222222", otherwise "111111".
        type(two, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        click(two, R.id.bt_next);
        waitUntil(() -> shown(two, R.id.tv_error));
        assertTrue(texts(two).contains("验证码错误"));
        // A wrong code must leave the session without a login key.
        assertEquals("", Session.getLoginKey());
        assertTrue(enterCode(two, PHONE) instanceof MainActivity);
        // After signing in, both login screens close, so back navigation cannot return to them.
        assertTrue(one.isFinishing() && two.isFinishing());
    }

    @Test
    public void firstLoginSetsPassword() throws Exception {
        // A phone number the seed data does not hold, so the code step leads to setting a password
        // instead of the main screen.
        String phone = "13900000001";
        // Stores the number in the session so the first screen can go on without typing it.
        Session.setCellPhone(phone);
        FastLoginOneActivity one = launch(FastLoginOneActivity.class, null);
        click(one, R.id.bt_next);
        SettingPswActivity set = enterCode(next(one), phone);
        setPassword(set, phone, "secret99");
    }

    @Test
    public void passwordLogin() throws Exception {
        FastLoginOneActivity one = launch(FastLoginOneActivity.class, null);
        click(one, R.id.tv_psw_login);
        assertTrue(next(one) instanceof PswLoginActivity);
        // A wrong password keeps the user on the login screen with the username-or-password error.
        assertTrue(texts(pswLogin(PHONE, "wrong1")).contains("用户名或密码错误"));
        PswLoginActivity psw = pswLogin(PHONE, "abc123");
        assertEquals(servers.cloud.user(PHONE, false).loginkey, Session.getLoginKey());
        assertTrue(next(psw) instanceof MainActivity);
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        Session.setCellPhone(PHONE);
        PswLoginActivity psw = launch(PswLoginActivity.class, null);
        click(psw, R.id.ll_forget_psw);
        FastLoginTwoActivity two = next(psw);
        // The same code screen is reused; its title shows which flow started it (here, reset
        // password).
        assertTrue(texts(two).contains("重置密码"));
        setPassword(enterCode(two, PHONE), PHONE, "newpass1");
    }

    @Test
    public void changePasswordFromOtherSettings() throws Exception {
        MainActivity main = openMain(R.id.ll_more);
        click(main, R.id.rl_other_setting);
        OtherSettingActivity settings = next(main);
        click(settings, R.id.rl_change_psw);
        FastLoginTwoActivity two = next(settings);
        // Entered from settings, the code screen is titled "change password" but ends in the same
        // password-setting step.
        assertTrue(texts(two).contains("修改密码"));
        setPassword(enterCode(two, PHONE), PHONE, "changed7");
    }

    @Test
    public void logoutFromMore() throws Exception {
        // Seeds one upload record so the test can show that logging out empties that table.
        MyApplication.getDaoSession().getUploadInfoDao().insert(new UploadInfo());
        MainActivity main = openMain(R.id.ll_more);
        click(main, R.id.bt_out_login);
        idle();
        assertEquals("", Session.getLoginKey());
        // Logging out clears the stored uploads as well as the login key.
        assertEquals(0, MyApplication.getDaoSession().getUploadInfoDao().count());
        assertTrue(main.isFinishing() && next(main) instanceof FastLoginOneActivity);
        MainActivity again = openMain(R.id.ll_more);
        // Clears the key behind the screen's back; the next tap on a settings row must then notice
        // the missing login and return to the first login screen.
        Session.setLoginKey("");
        click(again, R.id.rl_other_setting);
        idle();
        assertTrue(again.isFinishing() && next(again) instanceof FastLoginOneActivity);
    }

    @Test
    public void moreShowsProfileAndBoxes() throws Exception {
        // Points the user's picture at a file served by CloudServer, to check it is handed on to
        // the profile screen.
        servers.cloud.user(PHONE, false).imgurl = CloudServer.BASE + "/files/banner1.png";
        MainActivity main = openMain(R.id.ll_more);
        long[] used = {0};
        // Sums the bytes of every regular file under the box folder; the one-element array lets
        // the lambda add to a total declared outside it.
        Files.walk(servers.boxDir().toPath()).filter(Files::isRegularFile).forEach(f -> used[0] += f.toFile().length());
        // The used figure must match that sum after the app's own size formatting, beside the
        // fixed total capacity.
        waitUntil(() -> texts(main).contains("已用" + Utils.formetFileSize(used[0]) + "|共912 GB"));
        List<String> seen = texts(main);
        // Both seeded boxes are listed, one shown online and one shown as cloud.
        assertTrue(seen.containsAll(Arrays.asList("小林", "账号：13800000000", "客厅盒子", "在线", "书房盒子", "云端")));
        click(main, R.id.rl_user_msg);
        // The profile screen receives the current `UserInfo` as the serializable extra "key_data".
        UserInfo info = (UserInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("key_data");
        assertEquals(CloudServer.BASE + "/files/banner1.png", info.getImgurl());
    }

    @Test
    public void editProfile() throws Exception {
        MainActivity main = openMain(R.id.ll_more);
        waitUntil(() -> texts(main).contains("小林"));
        click(main, R.id.rl_user_msg);
        UserMsgActivity edit = next(main);
        // A nickname of only a space counts as empty.
        type(edit, R.id.et_nick_name, " ");
        click(edit, R.id.bt_save);
        assertEquals("昵称不能为空", toast());
        // Eleven characters, one more than the ten-character limit the toast names.
        type(edit, R.id.et_nick_name, "一二三四五六七八九十十");
        click(edit, R.id.bt_save);
        assertEquals("昵称最多10个字符", toast());
        click(edit, R.id.rl_photo);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The picker is built from the exact intent the profile screen sent, so it sees the same
        // extras.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        File image = new File(servers.root, "files/banner1.png");
        // Answers the picker's system content request with a local image file, as the gallery app
        // would.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Hands the picker's result back to the profile screen under its original request.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        type(edit, R.id.et_nick_name, "林小林");
        click(edit, R.id.bt_save);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", toast());
        CloudServer.User user = servers.cloud.user(PHONE, false);
        assertEquals("林小林", user.name);
        String stored = user.imgurl.substring(user.imgurl.lastIndexOf('/') + 1);
        // The server must store the uploaded picture byte for byte under the name its new picture
        // URL ends in.
        assertTrue(Arrays.equals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(servers.root, "files/" + stored).toPath())));
        waitUntil(() -> texts(main).contains("林小林"));
        click(main, R.id.rl_user_msg);
        // The main screen refreshes the profile, so the next edit screen gets the new picture URL.
        assertEquals(user.imgurl, ((UserInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("key_data")).getImgurl());
    }

    @Test
    public void contactService() throws Exception {
        MainActivity main = openMain(R.id.ll_more);
        click(main, R.id.iv_service);
        // The dialog opens once the service contact details arrive, so the test waits for it
        // instead of checking right away.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ContactServiceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("box_service", ((TextView) dialog.findViewById(R.id.tv_official_account)).getText().toString());
        assertEquals("4000000000", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        dialog.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the official-account name on the clipboard as the first item.
        assertEquals("box_service", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void clearCache() throws Exception {
        login();
        OtherSettingActivity settings = launch(OtherSettingActivity.class, null);
        // Writes 3072 zero bytes, which the screen shows as 3.00KB.
        Files.write(new File(settings.getCacheDir(), "thumb.bin").toPath(), new byte[3072]);
        click(settings, R.id.rl_cache);
        ClearCacheActivity clear = next(settings);
        assertTrue(texts(clear).contains("3.00KB"));
        click(clear, R.id.bt_clear_cache);
        assertTrue(texts(clear).contains("0.00KB"));
        assertEquals(0, clear.getCacheDir().list().length);
        // With nothing left to clear, the button stops taking taps.
        assertFalse(clear.findViewById(R.id.bt_clear_cache).isClickable());
    }

    @Test
    public void updateAtStartDownloadsAndInstalls() throws Exception {
        // A newer version on the server makes the main screen offer an update as soon as it
        // starts.
        servers.cloud.state.app.put("versionNumber", "1.1");
        login();
        MainActivity start = launch(MainActivity.class, null);
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        VersionUpdateActivity update = next(start);
        assertTrue(texts(update).contains("1. 修复已知问题\n2. 优化传输速度"));
        click(update, R.id.bt_right);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The download has finished when the install dialog appears; the progress text has reached
        // 100%.
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_progress)).getText().toString());
        File apk = new File(FileUtils.dir_apk, "exampleapp_v1.1.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            // The downloaded file must be the archive the server sent; its first entry is checked
            // by name.
            assertEquals("version.txt", zip.entries().nextElement().getName());
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent allow = shadowOf(update).getNextStartedActivity();
        // The platform does not yet allow installing packages from this app, so tapping install
        // first opens the unknown-sources setting.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        // Grants the permission before returning from the setting, so the screen goes on to start
        // the installer.
        shadowOf(update.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(update).receiveResult(allow, Activity.RESULT_OK, null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package reaches the installer through the app's file provider, not as a raw file
        // path.
        assertEquals("com.tallanix.bhc.fileprovider", install.getData().getAuthority());
        assertTrue(update.isFinishing() && start.isFinishing());
    }

    @Test
    public void checkFromSettingsNewestOrForced() throws Exception {
        login();
        OtherSettingActivity settings = launch(OtherSettingActivity.class, null);
        click(settings, R.id.rl_check_version);
        // With the server's version unchanged, the check only reports that the app is up to date.
        waitUntil(() -> "已是最新版本".equals(toast()));
        servers.cloud.state.app.put("versionNumber", "2.0");
        // Marking the new version as forced changes the update screen's text and what its buttons
        // do.
        servers.cloud.state.app.put("isForceUpdate", "1");
        click(settings, R.id.rl_check_version);
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        VersionUpdateActivity update = next(settings);
        assertTrue(texts(update).contains("此版本为强制更新"));
        // A volume key leaves the forced update up; the app does not exit.
        update.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse("closed by a volume key", update.isFinishing() || settings.isFinishing());
        // On a forced update the left button closes the update screen and the settings screen
        // behind it.
        click(update, R.id.bt_left);
        assertTrue(update.isFinishing() && settings.isFinishing());
    }

    @Test
    public void messageCentre() throws Exception {
        // Adds nine messages, ids 4 to 12, each a day later than the one before; for example id 4
        // has time 1551398400000 + 4 × 86400000 = 1551744000000.
        for (int i = 4; i <= 12; i++) {
            CloudServer.Msg msg = new CloudServer.Msg();
            msg.id = i;
            msg.title = "通知" + i;
            msg.content = "内容" + i;
            msg.addtime = 1551398400000L + i * 86400000L;
            servers.cloud.state.messages.add(msg);
        }
        MainActivity main = openMain(R.id.ll_home);
        ImageView badge = main.findViewById(R.id.iv_un_read);
        // Unread messages make the badge appear on the home tab.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        click(main, R.id.rl_msg);
        MsgCenterActivity centre = next(main);
        RecyclerView rv = centre.findViewById(R.id.recyclerView);
        // The list loads in pages: it first holds 10 rows, and the next load brings the total to
        // 12, the nine added plus three more messages the server already held.
        waitUntil(() -> layout(rv, 40000).getAdapter().getItemCount() == 10);
        waitUntil(() -> layout(rv, 40000).getAdapter().getItemCount() == 12);
        // Newest first: id 12 has the latest time of the added messages.
        assertEquals("通知12", ((MsgInfo) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0)).getTitle());
        // The last row, position 11, is message 1; the tall layout makes sure a view holder exists
        // for it.
        rv.findViewHolderForAdapterPosition(11).itemView.performClick();
        MsgCenterDetailsActivity details = next(centre);
        waitUntil(() -> texts(details).contains("欢迎使用家庭存储盒子，文件随时随地访问。"));
        assertTrue(texts(details).contains("欢迎使用"));
        // Opening one message marks only that message read on the server.
        assertEquals(Collections.singleton(1), servers.cloud.user(PHONE, false).read);
        click(centre, R.id.rl_right);
        // The right-hand action marks every message read, all 12 of them.
        waitUntil(() -> servers.cloud.user(PHONE, false).read.size() == 12);
        // Pausing and resuming the main screen makes it check unread messages again, which hides
        // the badge.
        controller.pause().resume();
        waitUntil(() -> badge.getVisibility() == View.INVISIBLE);
    }
}
