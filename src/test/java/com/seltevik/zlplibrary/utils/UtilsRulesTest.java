/*
 * Checks the helper library's validators, MD5 and size formatting directly, then drives its
 * permission helpers against a Robolectric activity whose grants and rationale flags the test
 * sets. route turns the callbacks each call fires into one string, so one assertion checks both
 * the outcome and the permissions it carried.
 */
package com.seltevik.zlplibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input rules, MD5, size formatting and the permission routing of the helper library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    @Test
    public void inputRules() {
        // Phone numbers pass with 11 digits starting with 1; a leading 2, 10 or 12 digits, a
        // letter or empty input each fail.
        assertTrue(Utils.isPhoneNumber("13812345678"));
        for (String s : new String[]{"23812345678", "1381234567", "138123456789", "1381234567a", ""}) {
            assertFalse(s, Utils.isPhoneNumber(s));
        }
        // Passwords are 6 to 16 letters or digits: 5 or 17 characters fail, as do a space, an
        // underscore and non-Latin characters.
        assertTrue(Utils.checkPsw("abc123"));
        assertTrue(Utils.checkPsw("Abcdefgh12345678"));
        for (String s : new String[]{"abc12", "Abcdefgh123456789", "abc 123", "abc_123", "密码123456"}) {
            assertFalse(s, Utils.checkPsw(s));
        }
        assertTrue(Utils.isDeviceAcrtiveCode("AB12CD34"));
        assertFalse(Utils.isDeviceAcrtiveCode("AB12"));
        assertFalse(Utils.isDeviceAcrtiveCode("AB12-CD34"));
        for (String s : new String[]{"a/b", "a\\b", "a:b", "a*b", "a?b", "a\"b", "a<b", "a|b", "a#b", "a%b"}) {
            assertTrue(s, Utils.isHasSpecialChar(s));
        }
        // Spaces, hyphens, dots and non-Latin text are not flagged.
        assertFalse(Utils.isHasSpecialChar("照片 2020-01.jpg"));
    }

    @Test
    public void md5AndSizes() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.getMD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.getMD5("abc"));
        // Under 1024 the size stays whole bytes; from 1024 it is divided and shown with two
        // decimals: 1536 / 1024 = 1.5 gives "1.50KB", and 13 << 28 = 3.25 × 2^30 gives "3.25GB".
        assertEquals("0B", Utils.formetFileSize(0));
        assertEquals("1023B", Utils.formetFileSize(1023));
        assertEquals("1.00KB", Utils.formetFileSize(1024));
        assertEquals("1.50KB", Utils.formetFileSize(1536));
        assertEquals("5.00MB", Utils.formetFileSize(5L << 20));
        assertEquals("3.25GB", Utils.formetFileSize(13L << 28));
    }

    @Test
    public void permissionRouting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String cam = Manifest.permission.CAMERA, phone = Manifest.permission.READ_PHONE_STATE;
        // No rationale flag is set yet, so a denial here counts as one the user is not to be asked
        // about again.
        shadowOf(activity).grantPermissions(cam);
        shadowOf(activity).denyPermissions(phone);
        assertEquals("has", route(cb -> PermissionUtils.checkPermission(activity, cam, cb)));
        assertEquals("dontAsk[" + phone + "]", route(cb -> PermissionUtils.checkMorePermissions(activity, new String[]{cam, phone}, cb)));
        // With the rationale flag on, the same denial becomes a plain refusal.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(phone, true);
        assertEquals("down[" + phone + "]", route(cb -> PermissionUtils.onRequestMorePermissionsResult(activity, new String[]{cam, phone}, cb)));
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // These route by the result array, not the grant state: camera is granted, yet its denied
        // result without rationale gives dontAsk.
        assertEquals("has", route(cb -> PermissionUtils.onRequestPermissionResult(activity, phone, new int[]{granted}, cb)));
        assertEquals("down[" + phone + "]", route(cb -> PermissionUtils.onRequestPermissionResult(activity, phone, new int[]{denied}, cb)));
        assertEquals("dontAsk[" + cam + "]", route(cb -> PermissionUtils.onRequestPermissionResult(activity, cam, new int[]{denied}, cb)));
    }

    private interface Call {
        void run(PermissionUtils.PermissionCheckCallBack cb);
    }

    /**
     * The callback must fire before run returns; none gives "" and two would concatenate, so each
     * equality also proves a single call.
     */
    private static String route(Call call) {
        StringBuilder out = new StringBuilder();
        call.run(new PermissionUtils.PermissionCheckCallBack() {
            public void onHasPermission() {
                out.append("has");
            }

            public void onUserHasAlreadyTurnedDown(String... p) {
                out.append("down").append(Arrays.toString(p));
            }

            public void onUserHasAlreadyTurnedDownAndDontAsk(String... p) {
                out.append("dontAsk").append(Arrays.toString(p));
            }
        });
        return out.toString();
    }
}
