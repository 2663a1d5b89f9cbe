/*
 * Dialog-style update screen fed a VersionInfo under "key_data". It shows the description and a
 * forced-update marker, downloads the APK with OkGo into FileUtils.dir_apk while showing a
 * percentage, and then installs it. doingDownLoad blocks dismissing, Back and a second download
 * while a request runs. For a forced update, dismissing closes every activity tracked by
 * AppSkipManager. On Android O and up, installing needs the unknown-sources permission; a dialog
 * sends the user to the system page, and onActivityResult runs installProcess again on return.
 */
package com.tallanix.bhc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.modle.VersionInfo;
import com.tallanix.bhc.util.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.seltevik.zlplibrary.manager.AppSkipManager;
import com.seltevik.zlplibrary.utils.UIUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;

/**
 * desc   : 版本更新界面
 */
public class VersionUpdateActivity extends Activity implements View.OnClickListener {

    /**
     * Listeners are attached only when this is non-null, so onClick only ever runs with a model
     * present.
     */
    private VersionInfo mInfo;
    /**
     * Set by a successful download and read by installApk.
     */
    private File mApkFile;
    private String mFileName;
    /**
     * True from the start of downloadApk until onError, or until onSuccess with a non-null file.
     */
    private boolean doingDownLoad;

    @BindView(R.id.dialog_root)
    LinearLayout mDialogRoot;
    @BindView(R.id.iv_dismiss)
    ImageView mIvDismiss;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.update_must)
    TextView mUpdateMust;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.update_progressbar)
    ProgressBar mUpdateProgressbar;
    @BindView(R.id.bt_left)
    Button mBtLeft;
    @BindView(R.id.bt_right)
    Button mBtRight;
    @BindView(R.id.ll_dismiss)
    LinearLayout mLlDismiss;
    @BindView(R.id.rl_progress)
    RelativeLayout mRlProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so finishAllActivity can also close this screen.
        AppSkipManager.getAppSkipManager().addActivity(this);
        setContentView(R.layout.activity_version_update);
        // Bound after setContentView, so the annotated views already exist.
        ButterKnife.bind(this);

        getData();
        initView();
    }

    private void getData() {
        mInfo = (VersionInfo) getIntent().getSerializableExtra("key_data");
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sets the window to 300 dp wide, converted to pixels for this screen's density.
        attributes.width = UIUtils.dip2px(this, 300.0F);
        window.setAttributes(attributes);

        if (mInfo != null) {
            // A value of 1 marks the update as forced.
            if (mInfo.getIsForceUpdate() == 1) {
                mUpdateMust.setVisibility(View.VISIBLE);
            }

            mTvContent.setText(mInfo.getDescription());

            mBtLeft.setOnClickListener(this);
            mBtRight.setOnClickListener(this);
            mLlDismiss.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
            case R.id.ll_dismiss:
                // The left button and the dismiss area share this branch.
                if(doingDownLoad){
                    Utils.showToast(this, "正在下载，请稍后...");
                }else {
                    if (mInfo.getIsForceUpdate() == 1) {
                        // 强制更新。点击取消就退出app
                        AppSkipManager.getAppSkipManager().finishAllActivity();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.bt_right:
                if(doingDownLoad){
                    Utils.showToast(this, "正在下载，请稍后...");
                }else {
                    mRlProgress.setVisibility(View.VISIBLE);

                    // 下载更新
                    mFileName = "exampleapp_v" + mInfo.getVersionNumber() + ".apk";
                    File file = new File(FileUtils.dir_apk+"/"+mFileName);
                    // Removes an earlier APK of the same name so the download writes a fresh file.
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadApk();
                }
                break;
        }
    }

    private void downloadApk() {
        // Set before the request is sent, so taps during the download are refused.
        doingDownLoad = true;
        OkGo.<File>get(mInfo.getDownloadUrl())
                .execute(new FileCallback(FileUtils.dir_apk + "/", mFileName) {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();
                        if (file!=null) {
                            doingDownLoad = false;
                            mApkFile = file;
                            // Installation starts only when the returned file exists on disk.
                            if (mApkFile.exists()) {
                                Utils.d("fileName:" + mApkFile.getName() + ",path:" + mApkFile.getAbsolutePath());
                                //开始安装（安卓7.0与7.0之前的版本存在差异）
                                installProcess();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Utils.d("downLoadError:"+response.getException().getMessage());
                        Utils.showToast(VersionUpdateActivity.this, "下载失败！");
                        doingDownLoad =false;
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // A fraction of 0.56 sets the bar to 56 and the label to "56%".
                        mUpdateProgressbar.setProgress((int) (progress.fraction * 100));
                        mTvProgress.setText((int) (progress.fraction * 100) + "%");
                    }
                });
    }


    /**
     * On N and above the APK is given through a FileProvider uri with a read grant; older releases
     * get a file uri. After the installer starts, every tracked activity is closed.
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.tallanix.bhc.fileprovider", mApkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        AppSkipManager.getAppSkipManager().finishAllActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back is consumed while a download runs, so the screen stays open.
        if(doingDownLoad){
            Utils.showToast(this, "下载中，请稍后...");
            return true;
        }else{
            // A forced update closes every tracked activity; otherwise only this screen closes.
            if (mInfo.getIsForceUpdate() == 1) {
                AppSkipManager.getAppSkipManager().finishAllActivity();
            }
            finish();
            return super.onKeyDown(keyCode, event);
        }
    }

    private void installProcess() {
        boolean haveInstallPermission;
        //兼容android8.0 先判断是否有安装未知来源应用的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Checks whether this app may request package installs.
            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //无权限  则去提示用户开启
                showSettingDialog();
            } else {
                //有权限 安装应用
                installApk();
            }
        } else {
            installApk();
        }
    }

    /**
     * Not cancelable, and its only button opens the unknown-sources settings page for this
     * package. That page's result comes back with request_setting_install.
     */
    private void showSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
        builder.setCancelable(false);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, Constants.request_setting_install);
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the check again on return. If the permission is still missing, the settings dialog
        // is shown again.
        if (requestCode == Constants.request_setting_install) {
            //判断有没有安装权限
            installProcess();
        }
    }
}
