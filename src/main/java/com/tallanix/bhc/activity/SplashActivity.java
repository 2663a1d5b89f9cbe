/*
 * Launch screen that shows full screen with the status bar hidden. After three seconds, or once
 * the user confirms a restart dialog when launched with the "key_restart" category, it asks for
 * storage-write and phone-state permissions. When both are held it goes to the fast-login screen
 * or the main screen, depending on the stored login key. If the first check finds a permission
 * denied, the user gets either an explanation dialog or a direct request. Answers arrive in
 * onRequestPermissionsResult, where a further denial shows an app-settings dialog whose button
 * closes the screen.
 */
package com.tallanix.bhc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gyf.barlibrary.BarHide;
import com.tallanix.bhc.R;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.PermissionUtils;
import com.seltevik.zlplibrary.utils.Utils;

public class SplashActivity extends BaseActivity {

    /**
     * Both permissions are always checked and requested together, as one array.
     */
    private final String PERMISSION_WITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final String PERMISSION_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Matched in onRequestPermissionsResult to pick out this screen's own request.
     */
    private final int REQUEST_CODE = 1000;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    requestWriteSotrageAndPhonStatePermission();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        immersionInitOnly = true;
        // 关闭警告框系统
        Session.setIsShowWarningDialog(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed message, so a splash that is closed early never starts the
        // permission flow.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        mImmersionBar.fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentBar()
                .init();

        // A restart launch shows the confirm dialog instead of the three-second timer.
        if (getIntent().hasCategory("key_restart")) {
            restartDilog();
        } else {
            mHandler.sendEmptyMessageDelayed(0,3000);
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing login key also leads to fast login.
     * finish removes the splash so Back does not return to it.
     */
    private void gotoMain() {
        if (TextUtils.isEmpty(Session.getLoginKey())){
            ActivityJumpUtils.jumpToFastLoginOneActivity(SplashActivity.this);
        }else {
            ActivityJumpUtils.jumpToMainAcitity(SplashActivity.this);
        }
        finish();
    }

    private void requestWriteSotrageAndPhonStatePermission() {
        PermissionUtils.checkMorePermissions(this, new String[]{PERMISSION_WITE_STORAGE,PERMISSION_PHONE_STATE}, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoMain();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // One denied permission gives the storage label or the phone label. Two or more,
                // or an empty array, give the combined label. For example, only READ_PHONE_STATE
                // denied picks the phone label.
                String permissionName = "存储权限";
                if(permission.length==1) {
                    Utils.d(permission[0]);
                    if(permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        permissionName = "存储权限";
                    }else{
                        permissionName = "电话权限";
                    }
                }
                else {
                    permissionName = "存储权限与电话权限";
                }
                // After the explanation is read, both permissions are requested again with
                // REQUEST_CODE.
                PermissionUtils.showExplainDialog(SplashActivity.this, getString(R.string.need_permission,permissionName), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestPermissionsWrapper(SplashActivity.this, new String[]{PERMISSION_WITE_STORAGE,PERMISSION_PHONE_STATE}, REQUEST_CODE);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // In this branch both are requested again at once, with no explanation dialog.
                PermissionUtils.requestPermissionsWrapper(SplashActivity.this, new String[]{PERMISSION_WITE_STORAGE,PERMISSION_PHONE_STATE}, REQUEST_CODE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes only reach super.
        if (requestCode == REQUEST_CODE) {
            PermissionUtils.onRequestMorePermissionsResult(SplashActivity.this, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    gotoMain();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    // Same labelling rule as in the first check: one permission gives its own
                    // label, otherwise the combined label.
                    String permissionName = "存储权限";
                    if(permission.length==1) {
                        Utils.d(permission[0]);
                        if(permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            permissionName = "存储权限";
                        }else{
                            permissionName = "电话权限";
                        }
                    }
                    else {
                        permissionName = "存储权限与电话权限";
                    }
                    // The listener supplied here only finishes this activity, so the app does not
                    // go on without both permissions.
                    PermissionUtils.showToAppSettingDialog(SplashActivity.this, getString(R.string.apply_permission_,permissionName), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    // Uses the same labelling and settings dialog as the branch above.
                    String permissionName = "存储权限";
                    if(permission.length==1) {
                        Utils.d(permission[0]);
                        if(permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            permissionName = "存储权限";
                        }else{
                            permissionName = "电话权限";
                        }
                    }
                    else {
                        permissionName = "存储权限与电话权限";
                    }
                    PermissionUtils.showToAppSettingDialog(SplashActivity.this, getString(R.string.apply_permission_,permissionName), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Not cancelable, so the user has to choose. Cancel closes the splash. Confirm starts the
     * permission check at once, skipping the three-second delay.
     */
    private void restartDilog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("哇哦~程序出错啦！");
        builder.setMessage("是否重新启动？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestWriteSotrageAndPhonStatePermission();
            }
        });
        builder.setCancelable(false).create().show();
    }
}
