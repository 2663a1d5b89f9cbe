/*
 * Drives box binding and box settings end to end through the app's activities on Robolectric,
 * checking each outcome both on screen and in the CloudServer records that box() returns. The
 * private helpers form a chain the tests reuse: boxesTab opens the boxes tab, details or scan move
 * on from it, activate enters the activation code, and bound finishes a bind and waits for the box
 * to reach both the local table and the tab's list. Each helper hands the next activity on through
 * next(), so they must be called in the order the screens appear. Tests change the shared server
 * records before or during a run; for example, isNeedUpgrade is set before the tab lists the
 * boxes.
 */
package com.tallanix.bhc.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.seltevik.zlplibrary.utils.Utils;
import com.tallanix.bhc.AppTestBase;
import com.tallanix.bhc.MainActivity;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.DeviceBindSuccessActivity;
import com.tallanix.bhc.activity.InputDeviceAcrtiveCodeActivity;
import com.tallanix.bhc.activity.InputDevicePswActivity;
import com.tallanix.bhc.activity.ScanActivity;
import com.tallanix.bhc.activity.more.BindMemberListActivity;
import com.tallanix.bhc.activity.more.ChangeDevicePswActivity;
import com.tallanix.bhc.activity.more.FamilyStorageDetailsActivity;
import com.tallanix.bhc.activity.more.ForgetBoxPswActivity;
import com.tallanix.bhc.activity.more.UnbindBoxInputPswActivity;
import com.tallanix.bhc.fragment.FamilyStorageFragment;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.stub.CloudServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a box and its settings through the app's screens against the cloud and box stand-ins. */
public class BoxJobsTest extends AppTestBase {
    /**
     * Box id that bindNewBox scans and activates; its activation code and stored password are read
     * from its CloudServer record through box().
     */
    private static final String NEW_BOX = "BX20190003";

    /**
     * Looks the id up in the shared cloud server on every call, so assertions see the changes the
     * app's requests made to the record.
     */
    private static CloudServer.Box box(String boxId) {
        return servers.cloud.box(boxId);
    }

    /**
     * Scans every row of the app's local box table for an exact box id; bound() and the unbind
     * test use it to wait for the local copy to be added or dropped.
     */
    private static boolean stored(String boxId) {
        for (BoxCloudListInfo b : MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll()) {
            if (b.getBoxId().equals(boxId)) {
                return true;
            }
        }
        return false;
    }

    /** The main screen of the signed-in seed user, on the boxes tab once the boxes are listed. */
    private static MainActivity boxesTab() throws Exception {
        // Waiting for a known box name shows that the list has loaded, not only that the tab was
        // switched.
        MainActivity main = main();
        click(main, R.id.ll_family_storage);
        waitUntil(() -> texts(main).contains("客厅盒子"));
        return main;
    }

    /** The boxes of the boxes tab's list, laid out tall enough for every row. */
    private static RecyclerView list(MainActivity main) {
        // The fragment is read from a private field of MainActivity. Laying the list out 5000 tall
        // turns every row into a child view, so row() can find any box by scanning the children.
        FamilyStorageFragment tab = ReflectionHelpers.getField(main, "mFamilyStorageFragment");
        return layout(tab.getView().findViewById(R.id.recyclerView), 5000);
    }

    private static boolean listed(MainActivity main, String name) {
        // Reads the adapter's data rather than the laid-out children, so a box counts as listed
        // even before its row is bound; comparing from name means a box with a null name gives
        // false.
        for (Object box : ((BaseQuickAdapter) list(main).getAdapter()).getData()) {
            if (name.equals(((BoxCloudListInfo) box).getBoxName())) {
                return true;
            }
        }
        return false;
    }

    /** The boxes tab's row of the named box, once it carries the box's cloud info. */
    private static View row(MainActivity main, String name) throws Exception {
        // A one-slot array lets the lambda passed to waitUntil hand the match back, because a
        // lambda can capture only effectively final locals.
        View[] row = new View[1];
        waitUntil(() -> {
            RecyclerView rv = list(main);
            // The list is laid out again on each poll, so rows from newly arrived data get
            // checked; when several children match, the last one is kept.
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView tv = rv.getChildAt(i).findViewById(R.id.tv_storage_name);
                // Adapter position minus one indexes getData(), so the child at position 1 maps to
                // data item 0. A row whose item has no cloud info yet does not match, and the poll
                // runs again.
                int at = rv.getChildAdapterPosition(rv.getChildAt(i)) - 1;
                if (tv != null && tv.getText().toString().equals(name)
                        && ((BoxCloudListInfo) ((BaseQuickAdapter) rv.getAdapter()).getData().get(at)).getBoxCloudInfo() != null) {
                    row[0] = rv.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Details of the first box, from its row's menu on the boxes tab, once getBoxMsg answered. */
    private static FamilyStorageDetailsActivity details(MainActivity main) throws Exception {
        // The row tap opens a popup, and popup() returns that window so its details entry can be
        // pressed.
        row(main, "客厅盒子").findViewById(R.id.rl_storage_view).performClick();
        popup().getContentView().findViewById(R.id.tv_look_storage_msg).performClick();
        FamilyStorageDetailsActivity details = next(main);
        // The following assertions on the details screen depend on this button appearing first.
        waitUntil(() -> shown(details, R.id.tv_unbind_box));
        return details;
    }

    /** "+" on the boxes tab, CAMERA asked and granted, a frame with the box's QR code: the activation-code screen. */
    private static InputDeviceAcrtiveCodeActivity scan(MainActivity main, String boxId) throws Exception {
        FamilyStorageFragment tab = ReflectionHelpers.getField(main, "mFamilyStorageFragment");
        tab.getView().findViewById(R.id.ll_add).performClick();
        // The add button must request CAMERA first; granting it on the shadow application and
        // answering with result 0 (PERMISSION_GRANTED) lets MainActivity start ScanActivity.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        ScanActivity scan = next(main);
        // The scan activity's camera is taken from its private mCamera field, and its preview size
        // is set to 320x240 so that it agrees with the size of the frame that nv21 builds.
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        // A single preview frame carrying the QR code is enough for ScanActivity to finish and
        // start the activation-code screen.
        shadowOf(camera).invokePreviewCallback(nv21(boxId, 320, 240));
        waitUntil(scan::isFinishing);
        return next(scan);
    }

    /** A QR code of text in the luminance plane of a white NV21 frame. */
    private static byte[] nv21(String text, int width, int height) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution, so
        // 320x240 needs 76800 + 38400 = 115200 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 255 is white and chroma 128 is neutral, so the frame starts as a plain white image.
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (matrix.get(x, y)) {
                    // Dark modules get luma 0, and only the luma plane is written. For the 320x240
                    // frame that scan uses, the offsets centre the 200x200 code: (320 - 200) / 2 =
                    // 60 and (240 - 200) / 2 = 20.
                    frame[(y + 20) * width + x + 60] = 0;
                }
            }
        }
        return frame;
    }

    /** Enters the box's activation code: the password screen. */
    private static InputDevicePswActivity activate(InputDeviceAcrtiveCodeActivity code, String boxId) throws Exception {
        // The right code is taken from the box's server record; the success toast is checked only
        // after the code screen has finished.
        type(code, R.id.et_code, box(boxId).activationCode);
        click(code, R.id.bt_next);
        waitUntil(code::isFinishing);
        assertEquals("激活成功", toast());
        return next(code);
    }

    /**
     * Shared tail of both bind tests. The success screen must follow the password screen and the
     * server must list PHONE as a member of the box. Upload must start MainActivity, and the box
     * must then appear under the given name in both the local table and the list.
     */
    private static void bound(InputDevicePswActivity psw, MainActivity main, String boxId, String name) throws Exception {
        waitUntil(psw::isFinishing);
        DeviceBindSuccessActivity ok = next(psw);
        assertTrue(box(boxId).members.contains(PHONE));
        click(ok, R.id.bt_upload);
        assertEquals(MainActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> stored(boxId) && listed(main, name));
    }

    @Test
    public void bindNewBox() throws Exception {
        MainActivity main = boxesTab();
        InputDeviceAcrtiveCodeActivity code = scan(main, NEW_BOX);
        // Three refused entries in turn: an empty code, a code whose format is refused with a
        // toast, and a well-formed wrong code whose error appears inline in tv_code_error only
        // after a wait.
        click(code, R.id.bt_next);
        assertEquals("激活码不能为空", toast());
        type(code, R.id.et_code, "A1-B2");
        click(code, R.id.bt_next);
        assertEquals("激活码格式不正确", toast());
        type(code, R.id.et_code, "WRONG999");
        click(code, R.id.bt_next);
        waitUntil(() -> shown(code, R.id.tv_code_error));
        assertTrue(texts(code).contains("激活码错误"));
        InputDevicePswActivity psw = activate(code, NEW_BOX);
        assertTrue(texts(psw).contains("设置密码"));
        // A new box has no password, so the screen asks for one and then for a confirmation. The
        // mismatching 222222 keeps the screen on the confirmation step, and the next matching
        // entry completes the bind.
        type(psw, R.id.psw_confirm, "111111");
        assertTrue(texts(psw).contains("再次输入密码"));
        type(psw, R.id.psw_confirm, "222222");
        assertTrue(shown(psw, R.id.tv_psw_not_match));
        type(psw, R.id.psw_confirm, "111111");
        bound(psw, main, NEW_BOX, "新盒子");
        // The password set in the app is the one the server now stores for the box.
        assertEquals("111111", box(NEW_BOX).boxPassword);
    }

    @Test
    public void detailsMembersInvoice() throws Exception {
        FamilyStorageDetailsActivity details = details(boxesTab());
        for (String text : new String[]{"检查更新", "v1.0.0", "客厅盒子", "绑定主账号：" + PHONE, "设备SN：" + BOX1, "IP地址：127.0.0.1"}) {
            // Each text is passed as the assertion message, so a failure names the missing label.
            assertTrue(text, texts(details).contains(text));
        }
        assertFalse(texts(details).contains("已是最新版本"));
        // Only the text after the bar is pinned.
        assertTrue(((TextView) details.findViewById(R.id.tv_storage_size)).getText().toString().endsWith("|共912 GB"));

        click(details, R.id.rl_bind_member);
        BindMemberListActivity members = next(details);
        waitUntil(() -> texts(members).contains("账号：" + PHONE));

        click(details, R.id.rl_look_invoice);
        // The invoice leaves the app as an ACTION_VIEW intent carrying the bill URI.
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri bill = view.getData();
        // The timestamp is made at click time, so it is read back from the URI and only its length
        // of 14 is fixed. The sign is then recomputed as the MD5 of box id, timestamp and key in
        // that order, and comparing the whole string also fixes the order of the query parameters.
        String ts = bill.getQueryParameter("timestamp");
        assertEquals(14, ts.length());
        assertEquals("http://127.0.0.1/bill?boxId=" + BOX1 + "&timestamp=" + ts + "&sign=" + Utils.getMD5(BOX1 + ts + "YOUR_INVOICE_SIGN_KEY"), bill.toString());

        // a box tapped before its cloud info came
        BoxCloudListInfo bare = new BoxCloudListInfo();
        bare.setBoxId(BOX1);
        // Launched directly with only a box id under key_data; the SN line still appears after a
        // wait.
        FamilyStorageDetailsActivity early = launch(FamilyStorageDetailsActivity.class, new Intent().putExtra("key_data", bare));
        waitUntil(() -> texts(early).contains("设备SN：" + BOX1));

        // With no box id at all, the screen shows its no-device state with a bind button.
        FamilyStorageDetailsActivity none = launch(FamilyStorageDetailsActivity.class, new Intent().putExtra("key_data", new BoxCloudListInfo()));
        assertTrue(texts(none).contains("未发现设备"));
        assertTrue(shown(none, R.id.tv_bind_device));
    }

    @Test
    public void renameBox() throws Exception {
        FamilyStorageDetailsActivity details = details(boxesTab());
        click(details, R.id.rl_set_device_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_direct_name);
        // Eleven characters, one over the limit of 10: a toast appears and the dialog stays open.
        name.setText("一二三四五六七八九十一");
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("设备名称不能超过10个字符", toast());
        assertTrue(dialog.isShowing());
        name.setText("客厅新盒子");
        dialog.findViewById(R.id.tv_right).performClick();
        // The new name shows on the details screen and reaches the server record.
        waitUntil(() -> texts(details).contains("客厅新盒子"));
        assertEquals("客厅新盒子", box(BOX1).boxName);
    }

    /** The change-password screen from the details, after a wrong old password was refused (the entry cleared). */
    private static ChangeDevicePswActivity changePassword() throws Exception {
        FamilyStorageDetailsActivity details = details(boxesTab());
        click(details, R.id.rl_change_psw);
        ChangeDevicePswActivity change = next(details);
        assertTrue(shown(change, R.id.tv_forget_psw));
        // 000000 is a wrong old password here; the right one, 123456, is entered by
        // changeBoxPassword and the unbind test. The refusal is seen only as the entry being
        // cleared.
        type(change, R.id.psw_confirm, "000000");
        waitUntil(() -> ((TextView) change.findViewById(R.id.psw_confirm)).length() == 0);
        return change;
    }

    /**
     * The new-password step: an entry, a mismatching confirmation that keeps the screen waiting
     * for another confirmation, then a matching one. Success is ll_change_success showing and the
     * server record holding psw.
     */
    private static void setNew(ChangeDevicePswActivity change, String psw) throws Exception {
        assertTrue(texts(change).contains("设置新密码"));
        type(change, R.id.psw_confirm, psw);
        type(change, R.id.psw_confirm, "999999");
        assertTrue(shown(change, R.id.tv_psw_not_match));
        type(change, R.id.psw_confirm, psw);
        waitUntil(() -> shown(change, R.id.ll_change_success));
        assertEquals(psw, box(BOX1).boxPassword);
    }

    @Test
    public void changeBoxPassword() throws Exception {
        ChangeDevicePswActivity change = changePassword();
        assertTrue(texts(change).contains("输入密码"));
        type(change, R.id.psw_confirm, "123456");
        waitUntil(() -> texts(change).contains("设置新密码"));
        setNew(change, "111111");
    }

    @Test
    public void forgotBoxPasswordThenChangeWithoutOld() throws Exception {
        ChangeDevicePswActivity change = changePassword();
        click(change, R.id.tv_forget_psw);
        // The started intent is peeked at without being removed, and the same intent is later
        // passed to receiveResult so the result matches this request.
        Intent asked = shadowOf(change).peekNextStartedActivityForResult().intent;
        ForgetBoxPswActivity forget = next(change);
        waitUntil(() -> CloudServer.lastCode(PHONE) != null);
        click(forget, R.id.bt_next);
        assertEquals("验证码不能为空", toast());
        String sms = CloudServer.lastCode(PHONE);
        // Picks whichever of 111111 and 222222 differs from the real SMS code, so the entry is
        // wrong whatever code the server issued.
        type(forget, R.id.et_code, sms.equals("111111") ? "222222" : "111111");
        click(forget, R.id.bt_next);
        waitUntil(() -> shown(forget, R.id.tv_error));
        assertTrue(texts(forget).contains("验证码错误"));
        type(forget, R.id.et_code, sms);
        click(forget, R.id.bt_next);
        waitUntil(forget::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        // The result is handed to the change screen explicitly; RESULT_OK lets it skip the old
        // password and go straight to setting a new one.
        shadowOf(change).receiveResult(asked, Activity.RESULT_OK, new Intent());
        setNew(change, "222222");
    }

    @Test
    public void unbindThenBindAgainWithPasswordOnce() throws Exception {
        MainActivity main = boxesTab();
        FamilyStorageDetailsActivity details = details(main);
        click(details, R.id.tv_unbind_box);
        UnbindBoxInputPswActivity unbind = next(details);
        // A wrong password clears the entry and leaves the seed user a member on the server.
        type(unbind, R.id.psw_confirm, "000000");
        waitUntil(() -> ((TextView) unbind.findViewById(R.id.psw_confirm)).length() == 0);
        assertTrue(box(BOX1).members.contains(PHONE));
        type(unbind, R.id.psw_confirm, "123456");
        waitUntil(unbind::isFinishing);
        assertEquals("解绑成功", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(unbind).getNextStartedActivity().getComponent().getClassName());
        assertFalse(box(BOX1).members.contains(PHONE));
        // Unbinding removes the box from both the local table and the tab's list.
        waitUntil(() -> !stored(BOX1) && !listed(main, "客厅盒子"));

        // Rebinding the same box: it still has password 123456, so the password screen asks for it
        // once instead of asking to set and confirm one.
        InputDevicePswActivity psw = activate(scan(main, BOX1), BOX1);
        assertTrue(texts(psw).contains("输入密码"));
        type(psw, R.id.psw_confirm, "123456");
        bound(psw, main, BOX1, "客厅盒子");
    }

    @Test
    public void updateFromDetails() throws Exception {
        FamilyStorageDetailsActivity details = details(boxesTab());
        click(details, R.id.rl_check_version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_button in the version dialog starts the upgrade; the toast names the new version and
        // the server record holds it.
        dialog.findViewById(R.id.tv_button).performClick();
        waitUntil(() -> "升级成功，当前版本v1.0.1".equals(toast()));
        assertEquals("1.0.1", box(BOX1).curVersion);
    }

    @Test
    public void forcedUpdateFromBoxesTab() throws Exception {
        // The flags are set before boxesTab so that the list request returns them; both boxes need
        // an upgrade, so a tap on either row's ll_personal leads to the upgrade dialog.
        box(BOX1).isNeedUpgrade = 2;
        box("BX20190002").isNeedUpgrade = 2;
        MainActivity main = boxesTab();
        // For the second box, confirming the dialog only yields a toast.
        row(main, "书房盒子").findViewById(R.id.ll_personal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("请连接设备所在的WiFi", toast());
        row(main, "客厅盒子").findViewById(R.id.ll_personal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("v1.0.1"));
        dialog.findViewById(R.id.tv_right).performClick();
        // The first box upgrades: its flag drops to 0 and its version becomes 1.0.1.
        waitUntil(() -> box(BOX1).isNeedUpgrade == 0);
        assertEquals("1.0.1", box(BOX1).curVersion);
    }
}
