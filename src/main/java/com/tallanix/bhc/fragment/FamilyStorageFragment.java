/*
 * Shows the storage boxes bound to the user, read from the local database, and adds cloud-space
 * details fetched over HTTP. getData or pull-to-refresh loads the rows through getCloudList. Its
 * HTTP result arrives in onHttpResponse and is merged by boxId in setData, which then asks each
 * online box for its used size. Row clicks open personal, shared or expansion space, the operator
 * popup, or an upgrade prompt when the box needs one. The add row and the empty-view button both
 * pass a camera permission check before the scanner opens, and broadcast messages trigger reloads
 * and upload-progress updates.
 */
package com.tallanix.bhc.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.FamilyStorageListAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.ShowMsgHasTitleDialog;
import com.tallanix.bhc.dialog.StorageOperatorPopwindow;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudInfo;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.UploadFileProgressView;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.PermissionUtils;
import com.seltevik.zlplibrary.utils.UIUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 云端空间
 */
public class FamilyStorageFragment extends BaseSwipeFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, HttpCallback, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.tv_this_title)
    TextView                 mTvThisTitle;
    @BindView(R.id.ll_add)
    LinearLayout             mLlAdd;
    @BindView(R.id.recyclerView)
    RecyclerView             mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout       mSwipeRefreshLayout;
    @BindView(R.id.upload_progress)
    UploadFileProgressView   mUploadProgress;
    /**
     * The camera permission and the request code that sends its result to the REQUEST_CODE_CAMERA
     * branch of onRequestPermissionsResult.
     */
    private final String PERMISSION_CAMERA     = Manifest.permission.CAMERA;
    private final int    REQUEST_CODE_CAMERA = 1;
    /**
     * Last per-box cloud info returned by getUserBindBoxCloudInfo; setData copies matching entries
     * onto the mList items.
     */
    private              List<BoxCloudInfo>     mBoxSizeInfo;
    /**
     * Snapshot of every box row loaded from the local database by getCloudList; it is replaced on
     * each load, while mList keeps the same instance.
     */
    private              List<BoxCloudListInfo> mBoxCloudListInfoList = new ArrayList<>();
    private              FamilyStorageListAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter and
     * setData work on the same row objects.
     */
    private              List<BoxCloudListInfo>   mList                = new ArrayList<>();
    private              View                     mHeaderView;
    private              View                     mEmptyView;
    private              Button                   mBtBindDevice;
    /**
     * Set before leaving for a space or expansion screen so that onResume reloads the list once on
     * return; onResume then clears it.
     */
    private boolean mIsRefresh;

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

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_family_storage;
    }

    @Override
    protected void initData() {
        // Registers for app broadcasts delivered to onMessage; onDestroy removes the registration,
        // so the two calls must stay paired.
        BroadNotifyUtils.addReceiver(this);
    }

    @Override
    protected void initView() {
        mImmersionBar.fitsSystemWindows(true).transparentStatusBar().statusBarDarkFont(true).statusBarColor(R.color.color_ffffff).init();
        bindRefreshLayout(mSwipeRefreshLayout);
        initRecyclerViewAndHeader();
    }

    /**
     * Loads only while the fragment is resumed; otherwise it posts message 0, and the handler
     * calls back here, so the request is retried on each loop pass until the fragment resumes.
     * synchronized serialises callers of this public entry point.
     */
    public synchronized void getData() {
        if (!isResumed()) {
            handler.sendEmptyMessage(0);
        } else {
            // The loading dialog opened here is closed by getCloudList when the database is empty,
            // and by onHttpResponse or onError otherwise.
            showLoadDialog();
            getCloudList();
        }
    }

    /**
     * Creates mEmptyView, mBtBindDevice and mAdapter, which afterInitView and getCloudList use, so
     * this must run before them; mList becomes the adapter's data.
     */
    private void initRecyclerViewAndHeader() {
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_background, null);
        mBtBindDevice = mEmptyView.findViewById(R.id.bt_bind_storage);
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_family_storage_list, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FamilyStorageListAdapter(R.layout.item_storage_device_list);
        // With false, the header is not shown while the empty view is displayed.
        mAdapter.setHeaderAndEmpty(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHeaderView(mHeaderView);
        mAdapter.setNewData(mList);
    }

    /**
     * Reads every stored box from the local DAO session. With none, the loading and refresh
     * indicators close here, because no HTTP call follows, and the adapter switches to the empty
     * view. Otherwise mList is refilled and cloud info is requested, and the indicators close in
     * the HTTP callbacks.
     */
    private void getCloudList() {
        mBoxCloudListInfoList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        Utils.d("boxListSize:" + mBoxCloudListInfoList.size());
        if (mBoxCloudListInfoList.size() == 0) {
            dismissLoadDialog();
            stopRefresh();
            // Null clears the adapter data so the empty view can appear.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mEmptyView);
            mAdapter.notifyDataSetChanged();
        } else {
            // Cleared and refilled rather than replaced, so mList stays both the adapter's list
            // and the object that setData changes.
            mList.clear();
            mList.addAll(mBoxCloudListInfoList);
            mAdapter.setNewData(mList);
            getStorageSize();
        }
    }

    private void getStorageSize() {
        // The result comes back through this fragment's onHttpResponse under
        // API.getUserBindBoxCloudInfo.id.
        MyHttp.getUserBindBoxCloudInfo(this);
    }

    @Override
    protected void afterInitView() {
        mLlAdd.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mBtBindDevice.setOnClickListener(this);

        // Fades the title in as the list scrolls down. totalDy sums every dy, so the colour
        // depends on the total offset since this listener was added.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: after scrolls of 40 and 50 pixels, totalDy is 90 and the fraction is
                // 0.75, so the title is three quarters of the way from transparent to
                // color_343434. From 120 upward it stays at full colour.
                totalDy += dy;
                if (totalDy <= 120) {
                    //根据totalDy计算一个渐变比例fraction，用于颜色渐变
                    float fraction = totalDy / (float) 120;
                    //根据fraction计算出color中间过渡色
                    int color = ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getActivity(), R.color.color_343434), fraction);
                    mTvThisTitle.setTextColor(color);
                } else {
                    //滑动距离超过120之后，使用最终颜色
                    int color = ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getActivity(), R.color.color_343434), 1f);
                    mTvThisTitle.setTextColor(color);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getCloudList();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsRefresh) {
            mIsRefresh = false;
            getData();
        }
    }

    @Override
    public void onClick(View view) {
        // The empty-view bind button and the add row share one path: the camera permission check,
        // then the scan screen.
        switch (view.getId()) {
            case R.id.bt_bind_storage:
            case R.id.ll_add:
                //6.0才用动态权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requesCameraPermission();
                } else {
                    gotoScan();
                }
                break;
        }
    }

    private void gotoScan() {
        ActivityJumpUtils.jumpToScanActivity(getActivity());
    }

    /**
     * 请求摄像头权限
     */
    private void requesCameraPermission() {
        // There are three outcomes. If permission is already granted, the scanner opens. If it was
        // refused before, an explanation is shown and its confirm button asks again. If it was
        // refused with don't-ask, the system request is made directly. Results arrive in
        // onRequestPermissionsResult under REQUEST_CODE_CAMERA.
        PermissionUtils.checkPermission(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoScan();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.showExplainDialog(getActivity(), getString(R.string.need_permission, "相机权限"),
                        (dialog, which) -> PermissionUtils.requestPermissionsWrapper(FamilyStorageFragment.this,
                                new String[]{PERMISSION_CAMERA},
                                REQUEST_CODE_CAMERA));
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermissionsWrapper(FamilyStorageFragment.this, new String[]{PERMISSION_CAMERA}, REQUEST_CODE_CAMERA);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                PermissionUtils.onRequestPermissionResult(this, PERMISSION_CAMERA, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        gotoScan();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        // The negative listener does nothing, so cancelling only closes the
                        // dialog.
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
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so back or an outside tap does not close it. Its positive
     * button opens this app's settings page, and its negative button runs the caller's listener.
     */
    private void showToAppSettingDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage(message)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(activity);
                    }
                })
                .setNegativeButton("取消", listener)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onMessage(int message, Bundle bundle) {
        if (message == Constants.refresh_box_list) {
            getData();
        }

        if (message == Constants.show_upload_progress && bundle != null) {
            mUploadProgress.upDataProgress(mActivity, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onBefore(BaseResponse response, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        dismissLoadDialog();
        stopRefresh();
        if (id == API.getUserBindBoxCloudInfo.id) {
            // The data is cast to a list of BoxCloudInfo, which setData matches to rows by boxId.
            mBoxSizeInfo = (List<BoxCloudInfo>) response.getData();
            setData(mBoxSizeInfo);
        } else if (id == API.storageBackups.id) {
            Utils.showToast(mActivity, response.getInfo());
        }
    }

    @Override
    public void onError(BaseResponse response, int id) {
        dismissLoadDialog();
        stopRefresh();
    }

    /**
     * Merges cloud info into the rows, then requests the used size of each online box. When any
     * box is online, the list is redrawn only from those per-box responses.
     */
    private void setData(List<BoxCloudInfo> boxSizeInfo) {
        // With no cloud info nothing is merged, the add row keeps its current visibility and the
        // adapter is not notified.
        if (boxSizeInfo == null || boxSizeInfo.size() == 0) {
            return;
        }
        mLlAdd.setVisibility(View.VISIBLE);
        // Nested scan by boxId: each row takes the first info with its id, so later duplicates are
        // ignored and unmatched rows keep their previous info. With 3 rows and 4 infos this makes
        // at most 12 comparisons.
        for (int i = 0; i < mList.size(); i++) {
            BoxCloudListInfo boxCloudListInfo = mList.get(i);
            for (int j = 0; j < boxSizeInfo.size(); j++) {
                if (boxCloudListInfo.getBoxId().equals(boxSizeInfo.get(j).getBoxId())) {
                    boxCloudListInfo.setBoxCloudInfo(boxSizeInfo.get(j));
                    break;
                }
            }
        }
        // has becomes true when any row is online; size requests are sent only in that case.
        boolean has = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsOnline()) {
                has = true;
                break;
            }
        }

        if (has) {
            for (int i = 0; i < mList.size(); i++) {
                BoxCloudListInfo boxInfo = mList.get(i);
                if (boxInfo.getIsOnline()) {
                    // Each online box is queried at its own WebDAV boot path. Each response
                    // arrives separately, updates its own row and redraws the whole list.
                    MyHttp.getStorageSize(CommenUtils.getWebdavBootPath(boxInfo.getWebdavUrl()), new HttpCallback() {
                        @Override
                        public void onBefore(BaseResponse response, int id) {

                        }

                        @Override
                        public void onHttpResponse(BaseResponse response, int id) {
                            long data = (long) response.getData();
                            // A row without matched cloud info has nowhere to store the size, so
                            // that response is dropped.
                            if (boxInfo.getBoxCloudInfo() != null) {
                                boxInfo.getBoxCloudInfo().setUsedCloudSize(data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(BaseResponse response, int id) {

                        }
                    });
                }
            }
        } else {
            // With every box offline no size requests are made, so the merged info is drawn here.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final BoxCloudListInfo info = (BoxCloudListInfo) mAdapter.getData().get(position);
        if (info != null && info.getBoxCloudInfo() != null) {
            if (info.getBoxCloudInfo().getIsNeedUpgrade() == 2) {
                showUpdateBoxTisDialog(info);
            } else {
                switch (view.getId()) {
                    case R.id.ll_personal:
                        mIsRefresh = true;
                        toPersonalSpce(position);
                        break;
                    case R.id.ll_share:
                        mIsRefresh = true;
                        toShareSpace(position);
                        break;
                    case R.id.rl_storage_view:
                        showOperator(view, position);
                        break;
                    case R.id.ll_expand:
                        mIsRefresh = true;
                        toExpandSpace(position);
                        break;
                }
            }
        }
    }

    /**
     * The title shows the OTA version prefixed with "v". The confirm button sends the upgrade
     * request only when the box is online; an offline box gets a hint toast instead.
     */
    private void showUpdateBoxTisDialog(BoxCloudListInfo info) {
        final ShowMsgHasTitleDialog dialog = new ShowMsgHasTitleDialog(mActivity);
        dialog.getTvTitle().setVisibility(View.VISIBLE);
        dialog.getTvTitle().setText(getString(R.string.version_update));
        dialog.setContent(getString(R.string.shoul_update_box_version_hint, "v" + info.getBoxCloudInfo().getOtaVersion()));
        dialog.getTvLeft().setText(getString(R.string.cancel));
        dialog.getTvRight().setText(getString(R.string.now_update));
        dialog.show();
        dialog.setOnShowClicListener(new ShowMsgHasTitleDialog.OnShowClicListener() {
            @Override
            public void onLeft() {
                dialog.dismiss();
            }

            @Override
            public void onRight() {
                dialog.dismiss();
                if (info.getIsOnline()) {
                    String url = CommenUtils.getWebdavBootPath(info.getWebdavUrl());
                    Utils.d("url:"+url);
                    showLoadDialog();
                    String token = Utils.getMD5("updateBoxVersion" + "<UPDATE_BOX_SECRET>");
                    // The request URL drops the last five characters of the boot path, so that
                    // path must be at least five characters long or substring throws. The response
                    // returns through onHttpResponse.
                    MyHttp.updateBoxVersion(url.substring(0,url.length()-5), token, FamilyStorageFragment.this);
                } else {
                    Utils.showToast(mActivity, getString(R.string.not_wifi_hint));
                }
            }
        });
    }

    /**
     * The row's arrow points up while the operator popup is open and points down again when the
     * popup closes by any route.
     */
    private void showOperator(View view, final int position) {
        final ImageView iv_arrow = view.findViewById(R.id.iv_arrow);
        iv_arrow.setImageResource(R.mipmap.ic_up_gray);
        mAdapter.notifyDataSetChanged();

        final StorageOperatorPopwindow popWindow = new StorageOperatorPopwindow(mActivity);
        // The x offset is the row width minus 119 dp, so a 360 dp row gives 241 dp. The y offset
        // of -8 dp lifts the popup 8 dp over the row's bottom edge.
        popWindow.showAsDropDown(view, view.getWidth() - UIUtils.dip2px(mActivity, 119), -UIUtils.dip2px(mActivity, 8));
        popWindow.setOnOperatorListener(new StorageOperatorPopwindow.OnOperatorListener() {
            @Override
            public void onBackUps() {
                popWindow.dismiss();
                // The row is read again from the adapter at click time, using the position
                // captured when the popup opened.
                BoxCloudListInfo boxCloudListInfo = (BoxCloudListInfo) mAdapter.getData().get(position);
                // A backup request is sent only when the expansion cloud state is 1. Otherwise the
                // user goes to the recharge centre with the same arguments toExpandSpace uses.
                if (boxCloudListInfo.getBoxCloudInfo() != null && boxCloudListInfo.getBoxCloudInfo().getExtendCloudState() == 1) {
                    showLoadDialog();
                    MyHttp.storageBackUps(boxCloudListInfo.getBoxId(), FamilyStorageFragment.this);
                } else {
                    ActivityJumpUtils.jumpToRechargeCenterActivity(getActivity(), boxCloudListInfo.getBoxId(), Session.getCellPhone(), 2);
                }
            }

            @Override
            public void onLookMsg() {
                popWindow.dismiss();
                final BoxCloudListInfo boxCloudListInfo = (BoxCloudListInfo) mAdapter.getData().get(position);
                ActivityJumpUtils.jumpToFamilyStorageDetailsActivity(getActivity(), boxCloudListInfo);
            }
        });

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_arrow.setImageResource(R.mipmap.ic_down_gray);
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Opens the box's shared folder, rooted at /shared with parent /. BOX type is used when the
     * box is online and BOX_CLOUD otherwise, and the expansion flag is true only for state 1. Rows
     * without cloud info do nothing.
     */
    private void toShareSpace(int position) {
        BoxCloudListInfo boxCloudListInfo = (BoxCloudListInfo) mAdapter.getData().get(position);
        if (boxCloudListInfo.getBoxCloudInfo() != null) {
            FileNameSortModle fileNameSortModle = new FileNameSortModle();
            fileNameSortModle.setBoxId(boxCloudListInfo.getBoxId());
            fileNameSortModle.setPath("/shared");
            fileNameSortModle.setUri("/shared");
            fileNameSortModle.setParent("/");
            fileNameSortModle.setOpenExpandCloud(boxCloudListInfo.getBoxCloudInfo().getExtendCloudState() == 1);
            fileNameSortModle.setOnline(boxCloudListInfo.getIsOnline());
            if (boxCloudListInfo.getIsOnline()) {
                fileNameSortModle.setModleType(Constants.MODLE_TYPE_BOX);
            } else {
                fileNameSortModle.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
            }
            ActivityJumpUtils.jumpToPersonalAndShareSpaceActivity(mActivity, fileNameSortModle);
        }
    }

    /**
     * Works like toShareSpace, except the root is a folder named after the session's cell phone.
     */
    private void toPersonalSpce(int position) {
        BoxCloudListInfo boxCloudListInfo = (BoxCloudListInfo) mAdapter.getData().get(position);
        if (boxCloudListInfo.getBoxCloudInfo() != null) {
            FileNameSortModle fileNameSortModle = new FileNameSortModle();
            fileNameSortModle.setBoxId(boxCloudListInfo.getBoxId());
            fileNameSortModle.setPath("/" + Session.getCellPhone());
            fileNameSortModle.setUri("/" + Session.getCellPhone());
            fileNameSortModle.setParent("/");
            fileNameSortModle.setOpenExpandCloud(boxCloudListInfo.getBoxCloudInfo().getExtendCloudState() == 1);
            fileNameSortModle.setOnline(boxCloudListInfo.getIsOnline());
            if (boxCloudListInfo.getIsOnline()) {
                fileNameSortModle.setModleType(Constants.MODLE_TYPE_BOX);
            } else {
                fileNameSortModle.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
            }
            ActivityJumpUtils.jumpToPersonalAndShareSpaceActivity(mActivity, fileNameSortModle);
        }
    }

    /**
     * Expansion state 1 opens the expansion list. Any other state leads to the recharge centre
     * with the same arguments as the popup's backup option. Rows without cloud info do nothing.
     */
    private void toExpandSpace(int position) {
        BoxCloudListInfo boxCloudListInfo = (BoxCloudListInfo) mAdapter.getData().get(position);
        if (boxCloudListInfo.getBoxCloudInfo() != null) {
            if (boxCloudListInfo.getBoxCloudInfo().getExtendCloudState() != 1) {
                ActivityJumpUtils.jumpToRechargeCenterActivity(getActivity(), boxCloudListInfo.getBoxId(), Session.getCellPhone(), 2);
            } else {
                ActivityJumpUtils.jumpToExpandSpaceListActivity(mActivity, boxCloudListInfo.getBoxId());
            }
        }
    }
}
