/*
 * Checks runtime permissions for an Activity or support Fragment and reports the outcome through
 * PermissionCheckCallBack. Every check and result method hands its arguments to route, which
 * collects the denied permissions and calls one callback method. The check methods and
 * onRequestMorePermissionsResult read the current grant state, while the single-permission result
 * methods read the grantResults the system delivered. requestPermissionsWrapper starts a request,
 * and the two dialogs explain a denial or lead to the app's settings page.
 */
package com.seltevik.zlplibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for an Activity or a support Fragment ("host"). Every check ends in one
 * callback: all granted; some denied and the system would show a rationale (denied before);
 * or some denied without rationale (never asked yet, or denied with "don't ask again").
 */
public class PermissionUtils {

    /**
     * Exactly one of these runs per route call. The two denial methods receive only the denied
     * permissions, in request order.
     */
    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static void checkPermission(Activity activity, String permission, PermissionCheckCallBack callBack) {
        route(activity, new String[]{permission}, null, callBack);
    }

    public static void checkPermission(Fragment fragment, String permission, PermissionCheckCallBack callBack) {
        route(fragment, new String[]{permission}, null, callBack);
    }

    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        route(activity, permissions, null, callBack);
    }

    /** After a request of several permissions: routes by their state now. */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        // No grantResults are passed, so the outcome is judged by checkSelfPermission at this
        // moment, not by what the system delivered.
        route(activity, permissions, null, callBack);
    }

    public static void onRequestPermissionResult(Activity activity, String permission, int[] grantResults, PermissionCheckCallBack callBack) {
        // The single permission's result is read from grantResults[0]. An empty array counts as
        // denied.
        route(activity, new String[]{permission}, grantResults, callBack);
    }

    public static void onRequestPermissionResult(Fragment fragment, String permission, int[] grantResults, PermissionCheckCallBack callBack) {
        route(fragment, new String[]{permission}, grantResults, callBack);
    }

    public static void requestPermissionsWrapper(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissionsWrapper(Fragment fragment, String[] permissions, int requestCode) {
        // Uses the fragment's own requestPermissions, so the result is delivered to the fragment's
        // onRequestPermissionsResult.
        fragment.requestPermissions(permissions, requestCode);
    }

    /** Why the permission is needed; "确定" runs okClick (usually the request). */
    public static void showExplainDialog(Activity activity, String msg, DialogInterface.OnClickListener okClick) {
        // The negative button has no listener, so it only closes the dialog. setCancelable(false)
        // stops back presses from dismissing it without a choice.
        new AlertDialog.Builder(activity).setTitle("需要权限").setMessage(msg)
                .setPositiveButton("确定", okClick).setNegativeButton("取消", null)
                .setCancelable(false).show();
    }

    /** Asks to grant the permission in the app's settings page; "取消" runs cancelClick. */
    public static void showToAppSettingDialog(final Activity activity, String msg, DialogInterface.OnClickListener cancelClick) {
        new AlertDialog.Builder(activity).setTitle("需要权限").setMessage(msg)
                .setPositiveButton("前往", (dialog, which) -> toAppSetting(activity))
                .setNegativeButton("取消", cancelClick)
                .setCancelable(false).show();
    }

    public static void toAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** grantResults null: the permissions' current state decides. */
    private static void route(Object host, String[] permissions, int[] grantResults, PermissionCheckCallBack callBack) {
        Context context = host instanceof Fragment ? ((Fragment) host).getContext() : (Activity) host;
        List<String> denied = new ArrayList<>();
        // This becomes true once any one denied permission would show a rationale, and then the
        // whole denied list goes to onUserHasAlreadyTurnedDown.
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            // Without grantResults the current state decides. With them, entry i belongs to
            // permissions[i], and a missing entry counts as denied; a cancelled request gives an
            // empty array, for example.
            boolean granted = grantResults == null
                    ? ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED
                    : i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permissions[i]);
                rationale |= host instanceof Fragment
                        ? ((Fragment) host).shouldShowRequestPermissionRationale(permissions[i])
                        : ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, permissions[i]);
            }
        }
        String[] list = denied.toArray(new String[0]);
        // Example: A and B are requested, A is granted and B was denied once before. The list is
        // [B], rationale is true, and onUserHasAlreadyTurnedDown(B) runs. If B was never asked, or
        // is set to don't ask again, the last branch runs instead.
        if (list.length == 0) {
            callBack.onHasPermission();
        } else if (rationale) {
            callBack.onUserHasAlreadyTurnedDown(list);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(list);
        }
    }
}
