/*
 * Shows the detail and settings screen for one storage box, which arrives in the intent as a
 * BoxCloudListInfo under "key_data". initData either shows the not-found layout when the box id is
 * empty, or shows a loading dialog and requests the box details through MyHttp. The reply comes
 * back to onHttpResponse, is kept in mInfo, and setBoxMsg then fills the views from both mInfo and
 * the list entry. Most click handlers wait for mInfo and then open other screens with the box id.
 * Renaming and version update report back through the same HttpCallback, told apart by request id,
 * and the bind-device button passes a camera permission check before the scanner opens.
 */
package com.tallanix.bhc.activity.more;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.ShowTipsDialog;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.BoxDetailsInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.DateUtils;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.PermissionUtils;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

/**
 * 描述：我的盒子详情
 */
public class FamilyStorageDetailsActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_device_type)
    TextView mTvDeviceType;
    @BindView(R.id.tv_bind_account)
    TextView mTvBindAccount;
    @BindView(R.id.tv_storage_space)
    TextView mTvStorageSpace;
    @BindView(R.id.tv_storage_size)
    TextView mTvStorageSize;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.rl_bind_member)
    RelativeLayout mRlBindMember;
    @BindView(R.id.tv_unbind_box)
    TextView mTvUnbindBox;
    @BindView(R.id.rl_not_device)
    RelativeLayout mRlNotDevice;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.rl_device_details)
    RelativeLayout mRlDeviceDetails;
    @BindView(R.id.tv_box_check)
    TextView mTvBoxCheck;
    @BindView(R.id.tv_box_version)
    TextView mTvBoxVersion;
    @BindView(R.id.rl_change_psw)
    RelativeLayout mRlChangePsw;
    @BindView(R.id.tv_bind_device)
    TextView mTvBindDevice;
    @BindView(R.id.rl_check_version)
    RelativeLayout mRlCheckVersion;
    @BindView(R.id.tv_box_name)
    TextView mTvBoxName;
    @BindView(R.id.rl_set_device_name)
    RelativeLayout mRlSetDeviceName;
    @BindView(R.id.ll_basic_setting)
    LinearLayout mLlBasicSetting;
    @BindView(R.id.rl_expand)
    RelativeLayout mRlExpand;
    @BindView(R.id.tv_open_or_money)
    TextView mTvOpenOrMoney;
    @BindView(R.id.rl_recharge)
    RelativeLayout mRlRecharge;
    @BindView(R.id.rl_look_invoice)
    RelativeLayout mRlLookInvoice;
    @BindView(R.id.ll_cloud_service)
    LinearLayout mLlCloudService;
    @BindView(R.id.tv_not_bind)
    TextView mTvNotBind;
    @BindView(R.id.tv_box_sn)
    TextView mTvBoxSn;
    @BindView(R.id.tv_ip_address)
    TextView mTvIpAddress;

    /**
     * List entry taken from the intent; it supplies the box id, the online flag and the webdav
     * URL. initData reads it before any check, so the intent must carry this extra.
     */
    private BoxCloudListInfo mBoxCloudListInfo;
    /**
     * Box details from the getBoxMsg reply. It stays null until that reply arrives, so click
     * handlers test it before use.
     */
    private BoxDetailsInfo mInfo;
    /**
     * Used cloud size comes from the list entry, not from the details reply; it stays 0 when the
     * entry has no cloud info.
     */
    private long hasUseStorageSize;
    /**
     * Name sent with the last rename request; it is shown only once the server confirms the
     * rename.
     */
    private String mBoxName;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_family_storage_details;
    }

    @Override
    protected void initData() {
        mBoxCloudListInfo = (BoxCloudListInfo) getIntent().getSerializableExtra("key_data");

        if (!TextUtils.isEmpty(mBoxCloudListInfo.getBoxId())) {
            if (mBoxCloudListInfo.getBoxCloudInfo() != null) {
                hasUseStorageSize = mBoxCloudListInfo.getBoxCloudInfo().getUsedCloudSize();
            }
            // The loading dialog is closed in onHttpResponse or onError, whichever answers the
            // getBoxMsg call.
            showLoadDialog();
            MyHttp.getBoxMsg(mBoxCloudListInfo.getBoxId(), this);
        } else {
            // With an empty box id no request is sent, so mInfo stays null and the handlers that
            // need it do nothing.
            initNotBindBoxView();
        }
    }

    /**
     * Shows only the scroll view, the not-found block and its text; the detail sections keep
     * whatever visibility the layout gives them.
     */
    private void initNotBindBoxView() {
        mScrollView.setVisibility(View.VISIBLE);
        mRlNotDevice.setVisibility(View.VISIBLE);
        mTvNotBind.setVisibility(View.VISIBLE);
        mTitleView.setTitle(getString(R.string.not_find_device));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void afterInitView() {
        mTvUnbindBox.setOnClickListener(this);
        mRlBindMember.setOnClickListener(this);
        mTvBindDevice.setOnClickListener(this);
        mRlChangePsw.setOnClickListener(this);
        mRlSetDeviceName.setOnClickListener(this);
        mRlCheckVersion.setOnClickListener(this);
        mRlLookInvoice.setOnClickListener(this);
        mRlExpand.setOnClickListener(this);
        mRlRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unbind_box://解绑
                if (mInfo != null) {
                    ActivityJumpUtils.jumpToUnbindBoxInputPswActivity(FamilyStorageDetailsActivity.this, mInfo.getInfo().getBoxId());
                }
                break;
            case R.id.rl_bind_member://绑定成员
                if (mInfo != null) {
                    ActivityJumpUtils.jumpToBindMemberListActivity(FamilyStorageDetailsActivity.this, mInfo.getInfo().getBoxId());
                }
                break;
            case R.id.tv_bind_device://绑定设备
                // Runtime permissions exist only from API 23; on older systems the camera
                // permission is granted at install, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    requesCameraPermission();
                } else {
                    gotoScan();
                }
                break;
            case R.id.rl_expand://扩展容量
                if (mInfo != null) {
                    // Recharge type 2 is used when the extend cloud state is 0, and 3 for any
                    // other state; renewal below always passes 1.
                    int rechargeType;
                    if (mInfo.getInfo().getExtendCloudState() == 0) {
                        rechargeType = 2;
                    } else {
                        rechargeType = 3;
                    }
                    ActivityJumpUtils.jumpToRechargeCenterActivity(FamilyStorageDetailsActivity.this, mBoxCloudListInfo.getBoxId(), Session.getCellPhone(), rechargeType);
                }
                break;
            case R.id.rl_change_psw://修改登录密码
                if (mInfo != null) {
                    ActivityJumpUtils.jumpToChangeDevicePswActivity(FamilyStorageDetailsActivity.this, mInfo.getInfo().getBoxId(), mInfo.getInfo().getAdminAccount());
                }
                break;
            case R.id.rl_recharge://续费
                // Renewal needs only the list entry's box id, so unlike the other actions it does
                // not wait for mInfo.
                ActivityJumpUtils.jumpToRechargeCenterActivity(FamilyStorageDetailsActivity.this, mBoxCloudListInfo.getBoxId(), Session.getCellPhone(), 1);
                break;
            case R.id.rl_check_version://检查版本
                // Any non-zero upgrade flag opens the update dialog; the "already newest" toast
                // also appears when the details have not loaded yet.
                if (mInfo != null && mInfo.getInfo() != null && mInfo.getInfo().getIsNeedUpgrade() != 0) {
                    showNewVersion();
                } else {
                    Utils.showToast(FamilyStorageDetailsActivity.this, getString(R.string.already_new_version));
                }
                break;
            case R.id.rl_look_invoice://查看发票
                // lookInvoice does nothing while mInfo is null or the invoice URL is empty.
                lookInvoice();
                break;
            case R.id.rl_set_device_name://设置盒子名称
                showSetNameDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Builds a signed invoice URL: the sign is the MD5 of box id, then timestamp, then a fixed
     * key, concatenated in that order. The literal words TIMESTAMP and SIGN in bill_url are then
     * replaced with the timestamp and the hash, and the result is opened with ACTION_VIEW.
     */
    private void lookInvoice() {
        if (mInfo != null) {
            String bill_url = mInfo.getBill_url();
            if (!TextUtils.isEmpty(bill_url) && mBoxCloudListInfo != null) {
                // The timestamp uses the yyyyMMddHHmmss pattern, which gives 14 digits. The same
                // value goes into both the hash and the URL, so the two always match.
                String timestamp = DateUtils.DateTotime(System.currentTimeMillis(), "yyyyMMddHHmmss");
                String boxid = mBoxCloudListInfo.getBoxId();
                String sign = boxid + timestamp + "YOUR_INVOICE_SIGN_KEY";
                String md5 = Utils.getMD5(sign);

                Uri uri = Uri.parse(bill_url.replaceAll("TIMESTAMP", timestamp)
                        .replaceAll("SIGN", md5));

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * The dialog opens pre-filled with the name currently shown, trimmed.
     */
    private void showSetNameDialog() {
        AddNewDirectDialog dialog = new AddNewDirectDialog(FamilyStorageDetailsActivity.this, true);
        dialog.setBoxName(mTvBoxName.getText().toString().trim());
        dialog.setTitle(getString(R.string.set_box_name));
        dialog.show();
        dialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String name, EditText editText) {
                showLoadDialog();
                // An empty name falls back to the box id, the same fallback setBoxMsg uses for
                // display.
                if (TextUtils.isEmpty(name)) {
                    mBoxName = mBoxCloudListInfo.getBoxId();
                } else {
                    mBoxName = name;
                }
                KeyboardUtils.hideInputSoft(FamilyStorageDetailsActivity.this, editText);
                // The rename result arrives in the setUserBoxName branch of onHttpResponse, which
                // writes mBoxName into the view.
                MyHttp.setUserBoxName(mBoxCloudListInfo.getBoxId(), mBoxName, FamilyStorageDetailsActivity.this);
            }
        });
    }

    @Override
    public void onBefore(BaseResponse response, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        // Every response closes the loading dialog first, whichever request it answers.
        dismissLoadDialog();
        if (id == API.getBoxMsg.id) {
            // The data is cast to BoxDetailsInfo only for the getBoxMsg id; the other ids use the
            // response as it is.
            mInfo = (BoxDetailsInfo) response.getData();
            setBoxMsg();
        } else if (id == API.updateBoxVersion.id) {
            Utils.showToast(FamilyStorageDetailsActivity.this, response.getInfo());
        } else if (id == API.setUserBoxName.id) {
            mTvBoxName.setText(mBoxName);
            // After the server accepts the rename, a broadcast with code 1005 and no payload is
            // sent.
            BroadNotifyUtils.sendReceiver(1005, null);
        }
    }

    @Override
    public void onError(BaseResponse response, int id) {
        // A failed request only closes the dialog. mInfo and the views keep their earlier state,
        // so a failed rename leaves the old name shown.
        dismissLoadDialog();
    }


    /**
     * Needs mInfo and mInfo.getInfo() to be non-null. It makes the detail sections visible and
     * fills them from the details and the list entry.
     */
    private void setBoxMsg() {
        mScrollView.setVisibility(View.VISIBLE);
        mTvUnbindBox.setVisibility(View.VISIBLE);
        mRlDeviceDetails.setVisibility(View.VISIBLE);
        mLlBasicSetting.setVisibility(View.VISIBLE);
        mLlCloudService.setVisibility(View.VISIBLE);

        mTvStorageSize.setText(getString(R.string.storage_size, Utils.formetFileSize(hasUseStorageSize), mInfo.getInfo().getCapacity()));
        // Usage percentage, truncated to an int: 512 used of 1024 gives 50. 5 used of 1000 gives
        // 0.5, which truncates to 0.
        int progress = (int) ((hasUseStorageSize * 1.0 / mInfo.getInfo().getCapacitySize()) * 100);
        // Zero usage keeps the bar empty. Any usage under 1% is drawn as 1, so a small amount
        // still shows (the 5 of 1000 case above becomes 1).
        if (hasUseStorageSize == 0) {
            mProgressbar.setProgress(0);
        } else if (progress < 1) {
            mProgressbar.setProgress(1);
        } else {
            mProgressbar.setProgress(progress);
        }

        mTvBoxVersion.setText("v" + mInfo.getInfo().getCurVersion());

        if (TextUtils.isEmpty(mInfo.getInfo().getBoxName())) {
            mTvBoxName.setText(mBoxCloudListInfo.getBoxId());
        } else {
            mTvBoxName.setText(mInfo.getInfo().getBoxName());
        }
        // An empty admin account shows "--" in the same bound-account string.
        if (!TextUtils.isEmpty(mInfo.getInfo().getAdminAccount()))
            mTvBindAccount.setText(getString(R.string.bind_main_account, mInfo.getInfo().getAdminAccount()));
        else
            mTvBindAccount.setText(getString(R.string.bind_main_account, "--"));
        mTvBoxSn.setText(getString(R.string.device_sn, mBoxCloudListInfo.getBoxId()));
        if (mBoxCloudListInfo.getIsOnline()) {
            // Offline boxes, and URLs shorter than 5 characters, show "--". Otherwise the last 5
            // characters are cut, so a 20-character URL shows its first 15; a URL of exactly 5
            // characters shows an empty address.
            if (!TextUtils.isEmpty(mBoxCloudListInfo.getWebdavUrl()) && mBoxCloudListInfo.getWebdavUrl().length() > 4) {
                mTvIpAddress.setText(getString(R.string.ip_address, mBoxCloudListInfo.getWebdavUrl().substring(0, mBoxCloudListInfo.getWebdavUrl().length() - 5)));
            } else {
                mTvIpAddress.setText(getString(R.string.ip_address, "--"));
            }
        } else {
            mTvIpAddress.setText(getString(R.string.ip_address, "--"));
        }

        if (TextUtils.isEmpty(mBoxCloudListInfo.getBoxId())) {
            mTitleView.setTitle(getString(R.string.not_find_device));
        } else {
            // The title falls back to the details' box id, while the name row above falls back to
            // the list entry's box id.
            if (!TextUtils.isEmpty(mInfo.getInfo().getBoxName())) {
                mTitleView.setTitle(mInfo.getInfo().getBoxName());
            } else {
                mTitleView.setTitle(mInfo.getInfo().getBoxId());
            }
        }
        // The label follows the same extend cloud state test that picks recharge type 2 or 3 in
        // onClick.
        if (mInfo.getInfo().getExtendCloudState() == 0) {
            mTvOpenOrMoney.setText(getString(R.string.open_expand_space));
        } else {
            mTvOpenOrMoney.setText(getString(R.string.expand_space_continue_money));
        }
    }

    private final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    /**
     * Request code used when asking for the camera; onRequestPermissionsResult only handles this
     * value.
     */
    private final int REQUEST_CODE_CAMERA = 0x01;

    private void gotoScan() {
        ActivityJumpUtils.jumpToScanActivity(FamilyStorageDetailsActivity.this);
    }

    /**
     * 申请相机权限
     */
    private void requesCameraPermission() {
        // Three outcomes: granted opens the scanner, an earlier plain denial shows an explanation
        // first, and "don't ask again" requests at once.
        PermissionUtils.checkPermission(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoScan();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.showExplainDialog(
                        FamilyStorageDetailsActivity.this,
                        getString(R.string.need_permission, "相机权限"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Asks again only after the user presses the explanation dialog's
                                // button; the answer arrives in onRequestPermissionsResult.
                                PermissionUtils.requestPermissionsWrapper(
                                        FamilyStorageDetailsActivity.this,
                                        new String[]{PERMISSION_CAMERA},
                                        REQUEST_CODE_CAMERA);
                            }
                        });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // When the user chose "don't ask again", Android answers this request as denied
                // without a prompt, which leads to the settings dialog in
                // onRequestPermissionsResult.
                PermissionUtils.requestPermissionsWrapper(
                        FamilyStorageDetailsActivity.this,
                        new String[]{PERMISSION_CAMERA},
                        REQUEST_CODE_CAMERA);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Checks the grant results. A grant opens the scanner, and either kind of denial
                // offers the app settings page.
                PermissionUtils.onRequestPermissionResult(this, PERMISSION_CAMERA,
                        grantResults, new PermissionUtils.PermissionCheckCallBack() {
                            @Override
                            public void onHasPermission() {
                                gotoScan();
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDown(String... permission) {
                                // The cancel listener is empty, so cancel just closes the dialog
                                // and the scanner stays closed.
                                showToAppSettingDialog(FamilyStorageDetailsActivity.this, getString(R.string.apply_permission_, "相机权限"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                                showToAppSettingDialog(FamilyStorageDetailsActivity.this, getString(R.string.apply_permission_, "相机"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            }
                        });

                break;

            default:
                break;
        }
    }

    /**
     * Non-cancelable dialog: only its two buttons close it. The positive button opens this app's
     * system settings page, and the negative button runs the caller's listener.
     */
    private void showToAppSettingDialog(Activity activity, String message, DialogInterface.OnClickListener onCancleClick) {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage(message)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(activity);
                    }
                })
                .setNegativeButton("取消", onCancleClick)
                .setCancelable(false)
                .show();
    }

    private void showNewVersion() {
        ShowTipsDialog dialog = new ShowTipsDialog(FamilyStorageDetailsActivity.this);
        dialog.show();
        dialog.setTitle(getString(R.string.has_new_version));
        dialog.setBtText(getString(R.string.now_update));
        dialog.getTvContent().setVisibility(View.GONE);
        dialog.setOnShowTipsClickListener(new ShowTipsDialog.OnShowTipsClickListener() {
            @Override
            public void onClick() {
                // The update request needs the box's webdav URL; without it a toast says the box
                // cannot be reached.
                if (mBoxCloudListInfo != null && !TextUtils.isEmpty(mBoxCloudListInfo.getWebdavUrl())) {
                    String path = mBoxCloudListInfo.getWebdavUrl();
                    String webdavBootPath = CommenUtils.getWebdavBootPath(path);
                    showLoadDialog();
                    String sign = "updateBoxVersioney-cloud";
                    String md5 = Utils.getMD5(sign);
                    // Like the address shown in setBoxMsg, the boot path loses its last 5
                    // characters, so it must be at least 5 characters long. The reply's info text
                    // is shown as a toast in onHttpResponse.
                    MyHttp.updateBoxVersion(webdavBootPath.substring(0, webdavBootPath.length() - 5), md5, FamilyStorageDetailsActivity.this);
                } else {
                    Utils.showToast(FamilyStorageDetailsActivity.this, "连接不上盒子...");
                }
            }
        });
    }

}
