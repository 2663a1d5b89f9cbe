/*
 * Shows the signed-in user's profile screen: a header with avatar, name and account, a switch
 * stored in Session that gates mobile-network transfers, a list of bound storage boxes, and
 * entries that open other screens. getData asks MyHttp for user info with this fragment as
 * callback, and onHttpResponse dispatches replies by requestId. The user-info reply fills the
 * header and then calls setDeivceMsg, which loads boxes from the local DAO and asks for cloud
 * info; refreshBoxList merges that reply into mList and requests used storage for each online box.
 * Broadcasts arriving through onMessage re-run these loads or flip the switch, and while Session
 * has no login key every tap only broadcasts not_login.
 */
package com.tallanix.bhc.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.MoreDeviceListAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.ContactServiceDialog;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudInfo;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.ServiceInfo;
import com.tallanix.bhc.modle.UserInfo;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.MyScrollView;
import com.tallanix.bhc.view.ShapeImageView;
import com.seltevik.zlplibrary.base.BaseNoImmersionAndNoLazyFragment;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.PermissionUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MoreFragment extends BaseNoImmersionAndNoLazyFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, HttpCallback, BroadNotifyUtils.MessageReceiver {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_photo)
    ShapeImageView mIvPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.choice_switch)
    Switch mChoiceSwitch;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.rl_transfer_list)
    RelativeLayout mRlTransferList;
    @BindView(R.id.rl_user_msg)
    RelativeLayout mRlUserMsg;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.rl_collection)
    RelativeLayout mRlCollection;
    @BindView(R.id.bt_out_login)
    Button mBtOutLogin;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView; after setDeivceMsg runs, its data is the same mList instance this
     * fragment mutates.
     */
    private MoreDeviceListAdapter mAdapter;
    /**
     * Last user-info reply; stays null until the first response, and while null a tap on
     * rl_user_msg does nothing.
     */
    private UserInfo mUserInfo;
    @BindView(R.id.iv_service)
    ImageView mIvService;
    private final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    /**
     * The permission requests below pass the literal 0x01, which equals this code, so their
     * results reach the matching case in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_CALL_PHONE = 0x01;
    /**
     * Set when the collection screen is opened so that the next onResume reloads the box list once
     * from the DAO.
     */
    private boolean isRefresh;
    /**
     * Latest customer-service detail; gotoCall reads the phone number from it, so a call does
     * nothing before a service reply has arrived.
     */
    private ServiceInfo.DetailBean mDetailBean;
    /**
     * List handed to the adapter; setDeivceMsg clears and refills it, and refreshBoxList mutates
     * its entries in place.
     */
    private List<BoxCloudListInfo> mList = new ArrayList<>();
    /**
     * Raw DAO result from the last setDeivceMsg; the backups entry only opens when it is
     * non-empty.
     */
    private List<BoxCloudListInfo> mBoxCloudListInfos = new ArrayList<>();
    @BindView(R.id.rl_backups)
    RelativeLayout mRlBackups;
    @BindView(R.id.rl_other_setting)
    RelativeLayout mRlOtherSetting;

    /**
     * Makes only the first resumed getData show the loading dialog; later refreshes run without
     * it.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroyView, so onMessage only reaches this fragment
        // while its views exist.
        BroadNotifyUtils.addReceiver(this);
        // Runs before afterInitView attaches the change listener, so this initial value neither
        // writes back to Session nor pauses transfers.
        mChoiceSwitch.setChecked(Session.getCheckNet());
        mImmersionBar
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题，任选其一  ，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)   //重点！！！！   这句是当状态栏颜色接近白色时，字体和图片是会看不clean的，所以这是状态栏字体颜色的模式
                .statusBarColor(R.color.color_ffffff)
                .init();


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MoreDeviceListAdapter(R.layout.item_family_storage_list);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * When the fragment is not resumed, posts message 0, whose handler calls getData again, so the
     * call keeps re-queuing through the main looper until the fragment resumes; once resumed it
     * requests user info, and the reply lands in onHttpResponse.
     */
    public synchronized void getData() {
        if (!isResumed()) {
            handler.sendEmptyMessage(0);
        } else {
            if (isFirst) {
                isFirst = false;
                showLoadDialog();
            }
            getUserInfo();
        }
    }

    private void getUserInfo() {
        MyHttp.getUserInfo(this);
    }

    @Override
    protected void afterInitView() {
        mRlUserMsg.setOnClickListener(this);
        mRlTransferList.setOnClickListener(this);
        mRlCollection.setOnClickListener(this);
        mBtOutLogin.setOnClickListener(this);
        mIvService.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRlBackups.setOnClickListener(this);
        mRlOtherSetting.setOnClickListener(this);
        mChoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off while NetUtil reports network type 0 pauses every
                // download and upload; turning it on resumes nothing. Either way the new value is
                // saved. setChecked calls from onMessage also pass through here.
                if (!isChecked)
                    if (NetUtil.getNetworkType(mActivity) == 0) {

                        OkDownload.getInstance().pauseAll();
                        OkUpload.getInstance().pauseAll();
                    }
                Session.setCheckNet(isChecked);
            }
        });

        mScrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollViewChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Fades the title in with scroll: the ratio y/120 blends from transparent 0 to
                // color_343434, so y = 60 gives a ratio of 0.5, halfway there, and any y above 120
                // is clamped to the full colour.
                if (y <= 120) {
                    mTvTitle.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(getActivity(), R.color.color_343434), (float) y / 120));
                } else {
                    mTvTitle.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(getActivity(), R.color.color_343434), (float) 1));
                }


            }
        });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // An empty login key stops every entry here; the not_login broadcast goes to whichever
        // receiver handles sign-in.
        if (TextUtils.isEmpty(Session.getLoginKey())) {
            BroadNotifyUtils.sendReceiver(Constants.not_login, null);
        } else {
            switch (view.getId()) {
                case R.id.rl_user_msg://个人资料
                    if (mUserInfo != null) {
                        ActivityJumpUtils.jumpToUserMsgActivity(getActivity(), mUserInfo);
                    }
                    break;
                case R.id.rl_transfer_list://传输列表
                    ActivityJumpUtils.jumpToTransferListActivity(getActivity());
                    break;
                case R.id.rl_collection://收藏空间
                    // Reload the box list on return, since the opened screen may change it.
                    isRefresh = true;
                    ActivityJumpUtils.jumpToCollecStationActivity(getActivity());
                    break;
                case R.id.bt_out_login://退出登录
                    // Session data is cleared before the broadcast, so receivers already see the
                    // logged-out state.
                    Session.clearUserMsg();
                    BroadNotifyUtils.sendReceiver(Constants.not_login, null);
                    break;
                case R.id.iv_service://联系客服
                    // The dialog is dismissed in onHttpResponse or onError, whichever arrives for
                    // this request.
                    showLoadDialog();
                    MyHttp.getServiceMsg(this);

                    break;
                case R.id.rl_backups:  //备份
                    if (mBoxCloudListInfos == null || mBoxCloudListInfos.size() == 0) {
                        Utils.showToast(mActivity, getString(R.string.please_bind_box));
                    } else {
                        ActivityJumpUtils.jumpToPictureBackupsActivity(mActivity);    //照片备份
                    }

                    break;
                case R.id.rl_other_setting:       //设置
                    ActivityJumpUtils.jumpToOtherSettingActivity(mActivity);
                    break;
            }
        }
    }

    /**
     * Fills the dialog with the service account and phone from the reply. Copy puts the account
     * text on the clipboard; call goes through the runtime permission flow on Android M and later,
     * where CALL_PHONE must be granted at runtime, and dials directly on older versions.
     */
    private void showServiceDialog(ServiceInfo.DetailBean detailBean) {
        ContactServiceDialog dialog = new ContactServiceDialog(getActivity());
        dialog.show();
        dialog.setTvOfficialAccount(detailBean.getWx());
        dialog.setTvPhone(detailBean.getPhone());
        dialog.setOnServiceClickListener(new ContactServiceDialog.OnServiceClickListener() {
            @Override
            public void onCopy() {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, detailBean.getWx());
                clipboardManager.setPrimaryClip(clipData);
                Utils.showToast(getActivity(), getString(R.string.copy_success));
            }

            @Override
            public void onCall() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requesCallPhonePermission();
                } else {
                    gotoCall();
                }
            }
        });
    }

    @Override
    public void onBefore(BaseResponse response, int requestId) {


    }


    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag so the box list reloads only on the first resume after the collection
        // screen.
        if (isRefresh) {
            isRefresh = false;
            setDeivceMsg();
        }
    }

    @Override
    public void onDestroyView() {
        BroadNotifyUtils.removeReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void onHttpResponse(BaseResponse response, int requestId) {
        // Routes each reply by request id; any other id is ignored.
        if (requestId == API.getUserInfo.id) {
            //获取用户资料
            dismissLoadDialog();
            mUserInfo = (UserInfo) response.getData();
            setUserMsg();
            // Every user-info refresh also reloads the box list, which in turn requests cloud
            // info.
            setDeivceMsg();

        } else if (requestId == API.getServiceMsg.id) {
            //获取客服信息
            dismissLoadDialog();
            mDetailBean = (ServiceInfo.DetailBean) response.getData();
            showServiceDialog(mDetailBean);
        } else if (requestId == API.getUserBindBoxCloudInfo.id) {
            // Unchecked cast; the box-cloud request is expected to return a list of BoxCloudInfo.
            refreshBoxList((List<BoxCloudInfo>) response.getData());
        }

    }

    /**
     * An empty or null reply returns without notifying the adapter. Each entry in mList takes the
     * first reply item with an equal boxId, so a reply of ids [A, B] against local boxes [B, C]
     * gives only B cloud info. If any box is online, one storage request goes out per online box
     * and each reply redraws the list; otherwise a single redraw happens here.
     */
    private void refreshBoxList(List<BoxCloudInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            BoxCloudListInfo boxCloudListInfo = mList.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (boxCloudListInfo.getBoxId().equals(list.get(j).getBoxId())) {
                    boxCloudListInfo.setBoxCloudInfo(list.get(j));
                    break;
                }
            }
        }
        boolean isOnline = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsOnline()) {
                isOnline = true;
                break;
            }
        }
        if (isOnline) {
            for (int i = 0; i < mList.size(); i++) {
                final BoxCloudListInfo boxInfo = mList.get(i);
                if (boxInfo.getIsOnline()) {
                    MyHttp.getStorageSize(CommenUtils.getWebdavBootPath(boxInfo.getWebdavUrl()), new HttpCallback() {
                        @Override
                        public void onBefore(BaseResponse response, int requestId) {

                        }

                        @Override
                        public void onHttpResponse(BaseResponse response, int requestId) {
                            // The reply data is cast to a long byte count of used storage.
                            long usedSize = (long) response.getData();
                            // Boxes that matched no cloud info get no usage value and trigger no
                            // redraw.
                            if (boxInfo.getBoxCloudInfo() != null) {
                                boxInfo.getBoxCloudInfo().setUsedCloudSize(usedSize);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(BaseResponse response, int requestId) {

                        }
                    });

                }
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setUserMsg() {
        if (mUserInfo != null) {
            // Re-syncs the switch with the stored value, which may have changed while this screen
            // was hidden.
            mChoiceSwitch.setChecked(Session.getCheckNet());
            RequestOptions options = new RequestOptions();
            options.dontAnimate()
                    .dontTransform()
                    .placeholder(R.mipmap.ic_head)
                    .error(R.mipmap.ic_head);
            // Uses the application context, so the load is not tied to this fragment's lifecycle;
            // ic_head shows while loading and when loading fails.
            Glide.with(MyApplication.getContext()).setDefaultRequestOptions(options).load(mUserInfo.getImgurl()).into(mIvPhoto);
            mTvId.setText(mActivity.getString(R.string.account_id, mUserInfo.getCellphone()));
            mTvName.setText(mUserInfo.getName());


        }
    }

    /**
     * With no stored boxes, a single placeholder entry with capacity 0 fills the list and no
     * network call is made. Otherwise the stored boxes are copied into mList, shown at once, and
     * cloud info is requested to fill sizes in refreshBoxList.
     */
    private void setDeivceMsg() {
        mBoxCloudListInfos = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        if (mBoxCloudListInfos == null || mBoxCloudListInfos.size() == 0) {
            BoxCloudListInfo cloudListInfo = new BoxCloudListInfo();
            cloudListInfo.setCapacitySize((long) 0);
            mList.clear();
            mList.add(cloudListInfo);
            mAdapter.setNewData(mList);
        } else {
            mList.clear();
            mList.addAll(mBoxCloudListInfos);
            mAdapter.setNewData(mList);
            mAdapter.notifyDataSetChanged();
            getStorageSize();
        }
    }

    private void getStorageSize() {
        MyHttp.getUserBindBoxCloudInfo(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The placeholder entry is clickable too and is passed on like a real box.
        BoxCloudListInfo item = (BoxCloudListInfo) adapter.getData().get(position);
        ActivityJumpUtils.jumpToFamilyStorageDetailsActivity(getActivity(), item);
    }

    /**
     * Shared by all requests: it only hides the loading dialog, so a failed box-info request
     * leaves the list as it was.
     */
    @Override
    public void onError(BaseResponse response, int requestId) {
        dismissLoadDialog();
    }

    /**
     * Only message 0 is handled, and it re-enters getData; see getData for the retry loop.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getData();
                    break;
            }
        }
    };

    /**
     * The checks are independent, so an action matching more than one constant would run each
     * branch.
     */
    @Override
    public void onMessage(int aciton, Bundle bundle) {
        if (aciton == Constants.refresh_user_msg) {
            getData();
        }
        if (aciton == Constants.refresh_box_list) {
            setDeivceMsg();
        }
        if (aciton == Constants.close_4g_transfer) {
            mChoiceSwitch.setChecked(false);
        }
        if (aciton == Constants.open_4g_transfer) {
            mChoiceSwitch.setChecked(true);
        }
    }

    /**
     * Already granted calls immediately; denied before shows an explanation whose confirm button
     * requests again; denied with no further asking requests again without explanation.
     */
    private void requesCallPhonePermission() {
        PermissionUtils.checkPermission(this, PERMISSION_CALL_PHONE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCall();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.showExplainDialog(getActivity(), getString(R.string.need_permission, getString(R.string.call_phone)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestPermissionsWrapper(MoreFragment.this, new String[]{PERMISSION_CALL_PHONE}, 0x01);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermissionsWrapper(MoreFragment.this, new String[]{PERMISSION_CALL_PHONE}, 0x01);
            }
        });
    }

    /**
     * Hyphens are removed before dialling, so "400-123-4567" becomes "4001234567". The permission
     * is rechecked here because ACTION_CALL needs it; without it the method returns silently.
     */
    private void gotoCall() {
        if (mDetailBean != null) {
            String phone = mDetailBean.getPhone().replace("-", "").trim();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            getActivity().startActivity(intent);
        }
    }

    /**
     * For request 0x01, a grant dials; either kind of denial offers a dialog leading to the app's
     * settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:// 判断用户是否同意获取权限
                PermissionUtils.onRequestPermissionResult(this, PERMISSION_CALL_PHONE, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        gotoCall();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        showToAppSettingDialog(getActivity(), getString(R.string.apply_permission_, "相机权限"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        showToAppSettingDialog(getActivity(), getString(R.string.apply_permission_, "相机"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });

            default:
                break;
        }
    }

    /**
     * Non-cancelable, so the user must choose: the positive button opens the app's settings page
     * and the negative button runs the given listener.
     */
    private void showToAppSettingDialog(final Activity activity, final String message, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle("需要权限").setMessage(message).setPositiveButton("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.toAppSetting(activity);
            }
        }).setNegativeButton("取消", listener).setCancelable(false).show();
    }

}
