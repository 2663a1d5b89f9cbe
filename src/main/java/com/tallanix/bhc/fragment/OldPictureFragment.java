/*
 * Shows the image files stored on every box recorded in the local database as one list, and lets
 * the user open an image or go to the device-binding scan screen. getData starts a sweep:
 * getFamilyData builds one model per box record, then getRemoteFileList and getAndDisplayFileList
 * run box by box, chained through mIndex, opening a WebDAV explorer and listing image entries into
 * tempList. After the last box, updateFileListView copies tempList into mList, which the adapter
 * displays. isRefresh is cleared when a sweep starts and set again when it ends, so only one sweep
 * runs at a time.
 */
package com.tallanix.bhc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.FamilyStorageAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.FileBrowserFactory;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileExplorer;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitAllFileExplorer;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitPath;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.PermissionUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

//图片
public class OldPictureFragment extends BaseSwipeFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BroadNotifyUtils.MessageReceiver, JackrabbitAllFileExplorer.OnErroListener {
    private FamilyStorageAdapter mAdapter;
    private Button mBtBindStorage;
    private TextView mTvHint;
    private View mHeader, mEmptyView;
    /**
     * Position in mFileModelList of the box being listed; set to 0 when a sweep starts and
     * advanced after each box's listing finishes.
     */
    private int mIndex;
    /**
     * One model per box record, rebuilt on each sweep; each carries only the box id and the online
     * or cloud type.
     */
    private ArrayList<FileNameSortModle> mFileModelList;

    private final String PERMISSION_CAMERA = android.Manifest.permission.CAMERA;//摄像头权限
    private final int REQUEST_CODE_CAMERA = 1;//摄像头权限
    /**
     * tempList gathers the images of all boxes during a sweep; mList is the list the adapter shows
     * once getFamilyData passes it to setNewData; mDispFileList holds the current box's listing.
     */
    private List<BoxCloudListInfo> mBoxCloudListInfos = new ArrayList<>();
    private List<FileNameSortModle> tempList = new ArrayList<>();
    private List<FileNameSortModle> mList = new ArrayList<>();
    private List<FileNameSortModle> mDispFileList = null;
    /**
     * Cleared and recreated for each box, so it always points at the box at mIndex.
     */
    private FileExplorer mFileExplorer = null;
    /**
     * True when no sweep is running; getData starts a sweep only while it is true.
     */
    private boolean isRefresh = true;
    @BindView(R.id.tv_this_title)
    TextView mTvThisTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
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
        return R.layout.fragment_picture;
    }

    @Override
    protected void initData() {
        BroadNotifyUtils.addReceiver(this);
    }

    @Override
    protected void initView() {
        mImmersionBar.fitsSystemWindows(true).transparentStatusBar().statusBarDarkFont(true).statusBarColor(R.color.color_ffffff).init();
        bindRefreshLayout(mSwipeRefreshLayout);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_family_storage_list, null);
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_background, null);
        TextView tv_header_title = (TextView) mHeader.findViewById(R.id.tv_header_title);
        tv_header_title.setText(getString(R.string.picture));
        TextView tv_title = (TextView) mEmptyView.findViewById(R.id.tv_title);
        ImageView tv_img = (ImageView) mEmptyView.findViewById(R.id.tv_img);
        mTvHint = (TextView) mEmptyView.findViewById(R.id.tv_hint);
        mBtBindStorage = (Button) mEmptyView.findViewById(R.id.bt_bind_storage);
        tv_title.setText(getString(R.string.picture));
        tv_img.setImageResource(R.mipmap.ic_no_picture);
        mBtBindStorage.setText(getString(R.string.bind_device));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FamilyStorageAdapter(R.layout.item_family_storage);
        mAdapter.setSetMoreVisible(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeader);
    }

    /**
     * Calls made while a sweep is running are dropped rather than queued, because isRefresh stays
     * false until updateFileListView, or the no-box branch, resets it.
     */
    public synchronized void getData() {
        if (!isResumed()) {
            handler.sendEmptyMessage(0);
        } else {
            if (isRefresh) {
                isRefresh = false;
                showLoadDialog();
                getFamilyData();
            }
        }
    }

    /**
     * 读取盒子的数据
     */
    private void getFamilyData() {
        // An empty result means no box is bound, and the not-bound view is shown instead of a
        // listing.
        mBoxCloudListInfos = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        if (mBoxCloudListInfos.size() > 0) {
            mFileModelList = new ArrayList<>();
            for (int i = 0; i < mBoxCloudListInfos.size(); i++) {
                FileNameSortModle modle = new FileNameSortModle();
                modle.setBoxId(mBoxCloudListInfos.get(i).getBoxId());
                // The type chosen here is passed to CommenUtils.getBoxCloudExpandPath to build the
                // box path, and it is copied onto every image found on that box.
                if (mBoxCloudListInfos.get(i).getIsOnline()) {
                    modle.setModleType(Constants.MODLE_TYPE_BOX);
                } else {
                    modle.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
                }
                mFileModelList.add(modle);
            }
            mIndex = 0;
            tempList.clear();
            // Binding the adapter to mList itself lets updateFileListView refresh the screen by
            // changing mList in place and calling notifyDataSetChanged.
            mAdapter.setNewData(mList);
            // Only the first box is started here; each later box is started by the previous one's
            // completion in getAndDisplayFileList.
            getRemoteFileList(mFileModelList.get(mIndex));
        } else {
            // With no boxes the sweep ends at once, so the dialog, spinner and isRefresh guard
            // must be reset here or later refreshes would be ignored.
            dismissLoadDialog();
            stopRefresh();
            isRefresh = true;
            initNotBindService();
        }
    }

    @Override
    protected void afterInitView() {
        mAdapter.setOnItemClickListener(this);
        mBtBindStorage.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of all vertical scroll deltas since the listener was added, used as the scroll
            // offset.
            int totalScrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScrollY += dy;
                mTvThisTitle.setText(getString(R.string.picture));
                // The title fades in over the first 120 pixels: at totalScrollY 60, scale is 0.5
                // and the colour is halfway between transparent and the title colour; past 120 it
                // is fully opaque.
                if (totalScrollY <= 120) {
                    final float scale = totalScrollY / 120f;
                    mTvThisTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getActivity(), R.color.color_343434), scale));
                } else {
                    mTvThisTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getActivity(), R.color.color_343434), 1));
                }
            }
        });
    }

    /**
     * 获取远端文件列表并显示。
     */
    private void getRemoteFileList(final FileNameSortModle boxModle) {
        // Three steps: clear the fields on the UI thread, build the explorer on a background
        // thread, then choose the next step on the UI thread.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // 清理变量。
                mDispFileList = null;
                mFileExplorer = null;
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new Continuation<Void, Boolean>() {
                    @Override
                    public Boolean then(Task<Void> task) throws Exception {
                        // 重新打开服务。
                        if (mFileExplorer == null) {
                            // The explorer is rooted at a folder named after the session's phone
                            // number inside the box's path.
                            JackrabbitPath jackrabbitPath = CommenUtils.getBoxCloudExpandPath(boxModle, "/" + Session.getCellPhone() + "/");
                            mFileExplorer = FileBrowserFactory.createJackrabbitAllFileExplorer(jackrabbitPath, getActivity(), null, null, null);
                        }
                        return true;
                    }
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> task) throws Exception {
                        // If the explorer cannot be built, the whole sweep stops with whatever
                        // mList already holds; the remaining boxes are not visited and tempList is
                        // not shown.
                        if (task.isFaulted()) {
                            mFileExplorer = null;
                            updateFileListView(mList);
                        } else if (task.isCompleted() && task.getResult()) {
                            // 正确启动服务。
                            getAndDisplayFileList(boxModle);
                        } else {
                            // 未正确启动服务。
                            mFileExplorer = null;
                            updateFileListView(mList);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取远程文件并依次加到列表
     */
    private void getAndDisplayFileList(final FileNameSortModle boxModle) {
        // Same thread pattern: clear on the UI thread, list on a background thread, then collect
        // results and move on on the UI thread.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mDispFileList = null;
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new Continuation<Void, List<FileNameSortModle>>() {
                    @Override
                    public List<FileNameSortModle> then(Task<Void> task) throws Exception {
                        // The explorer's current directory is listed once with ls("-l"), and the
                        // entries are converted and filtered by transforData.
                        mFileExplorer.cd(".");
                        List<FileInfo> retList = mFileExplorer.ls("-l");
                        mDispFileList = transforData(retList, boxModle);
                        return mDispFileList;
                    }
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<List<FileNameSortModle>, Void>() {
                    @Override
                    public Void then(Task<List<FileNameSortModle>> task) throws Exception {
                        // mDispFileList was set to null in the first step and is assigned in the
                        // background only after transforData returns, so a box whose listing fails
                        // adds nothing and the sweep goes on.
                        if (task.isCompleted()) {
                            try {
                                mDispFileList = task.getResult();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mDispFileList != null) {
                            tempList.addAll(mDispFileList);
                        }
                        // Example with two boxes: after box 0, mIndex becomes 1 and box 1 is
                        // listed; after box 1, mIndex becomes 2, which equals the size, so
                        // tempList is shown.
                        mIndex += 1;
                        if (mIndex < mFileModelList.size()) {
                            getRemoteFileList((mFileModelList.get(mIndex)));
                        } else {
                            Utils.d("oldFragmentpicSize:" + tempList.size());
                            updateFileListView(tempList);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 转化为需要的数据集合
     */
    private List<FileNameSortModle> transforData(List<FileInfo> mList, FileNameSortModle boxModle) {
        // The parameter mList hides the field of the same name; here it is the raw explorer
        // listing.
        List<FileNameSortModle> resultList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            FileNameSortModle fileModle = new FileNameSortModle();
            FileInfo fileInfo = mList.get(i);
            // Only image entries are kept, and any whose name starts with, or whose path contains,
            // EXIT_GARBAGE are dropped.
            if (fileInfo.category() != FileCategory.IMAGE) continue;
            if (!fileInfo.getName().startsWith("EXIT_GARBAGE") && !fileInfo.getPath().contains("EXIT_GARBAGE")) {
                fileModle.setFileName(fileInfo.getName());
                fileModle.setSize(fileInfo.size());
                fileModle.setLastModified(fileInfo.lastModified());
                fileModle.setCategory(fileInfo.category());
                fileModle.setDir(fileInfo.isDir());
                fileModle.setFile(fileInfo.isFile());
                fileModle.setUri(fileInfo.getUri());
                fileModle.setPath(fileInfo.getPath());
                fileModle.setParent(fileInfo.getParent());
                // Box id and type are copied so each image records which box it came from and how
                // that box was reached.
                fileModle.setBoxId(boxModle.getBoxId());
                fileModle.setModleType(boxModle.getModleType());
                resultList.add(fileModle);
            }
        }
        return resultList;
    }

    /**
     * 更新界面
     */
    private void updateFileListView(List<FileNameSortModle> list) {
        // Every sweep ends here, except the no-box branch in getFamilyData, so the guard, load
        // dialog and pull-to-refresh spinner are all reset.
        isRefresh = true;
        dismissLoadDialog();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The empty view is set up, but the copy below still runs, so an empty list also clears
        // the old entries.
        if (list == null || list.size() == 0) {
            initEmptyFamily();
        }
        // The failure paths pass mList itself; clearing it and then adding from it would empty the
        // list, so the copy is skipped.
        if (list != mList) {
            mList.clear();
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 无设备
     */
    private void initNotBindService() {
        // Clears the adapter's data before showing the empty view; getFamilyData binds mList again
        // on the next sweep that finds boxes.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mEmptyView);
        mTvHint.setText(getString(R.string.not_bind_device));
        mBtBindStorage.setVisibility(View.VISIBLE);
        mBtBindStorage.setText(getString(R.string.now_bind));
    }

    /**
     * 展示空家数据
     */
    private void initEmptyFamily() {
        // Reuses the empty view from the not-bound case but hides the bind button, since boxes
        // exist and only images are missing.
        mAdapter.setEmptyView(mEmptyView);
        mTvHint.setText(getString(R.string.not_content));
        mBtBindStorage.setVisibility(View.GONE);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Pairs with addReceiver in initData so broadcasts stop reaching this fragment once its
        // views are gone.
        BroadNotifyUtils.removeReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is matched in mList by URI to get the start index for the viewer, which
        // receives all of mList; if no URI matches, the index stays 0.
        FileNameSortModle fileNameSortModle = (FileNameSortModle) mAdapter.getData().get(position);
        int idx = 0;
        for (int i = 0; i < mList.size(); i++) {
            FileNameSortModle item = mList.get(i);
            if (fileNameSortModle.getUri().equals(item.getUri())) {
                idx = i;
                break;
            }
        }
        ActivityJumpUtils.jumpToShowUploadImgActivity(getActivity(), mList, idx);
        CommenUtils.updateRecentlyDate(fileNameSortModle);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps caught by Utils.clickByMistake are ignored.
        if (Utils.clickByMistake()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_bind_storage://绑定
                // Runtime permission checks exist only from API 23; on older versions the
                // permission is granted at install, so the scan opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    requesCameraPermission();
                } else {
                    gotoScan();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void gotoScan() {
        ActivityJumpUtils.jumpToScanActivity(getActivity());
    }

    /**
     * 请求Camera权限
     */
    private void requesCameraPermission() {
        // If already granted, the scan opens. If denied once, an explanation is shown before
        // asking again. If denied with "don't ask again", the request is made directly.
        PermissionUtils.checkPermission(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoScan();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.showExplainDialog(getActivity(), getString(R.string.need_permission, "相机权限"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestPermissionsWrapper(OldPictureFragment.this, new String[]{PERMISSION_CAMERA}, REQUEST_CODE_CAMERA);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermissionsWrapper(OldPictureFragment.this, new String[]{PERMISSION_CAMERA}, REQUEST_CODE_CAMERA);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA://相机权限
                // After the system prompt, a grant opens the scan, and either kind of denial
                // offers a dialog that leads to the app's settings page.
                PermissionUtils.onRequestPermissionResult(OldPictureFragment.this, PERMISSION_CAMERA, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        gotoScan();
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
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; the positive button opens the app
     * settings, and the negative button runs the listener passed in.
     */
    private void showToAppSettingDialog(final Activity activity, String msg, DialogInterface.OnClickListener ondismis) {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage(msg)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(activity);
                    }
                })
                .setNegativeButton("取消", ondismis)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onError(int code, String message) {
        // Errors reported by the WebDAV explorer are passed on to CommenUtils.getCloudResponse.
        CommenUtils.getCloudResponse(message);
    }

    @Override
    public void onMessage(int what, Bundle b) {
        switch (what) {
            // A box-list refresh broadcast starts a new sweep, unless one is already running.
            case Constants.refresh_box_list://刷新数据
                Utils.d("=====PictureFragment====");
                getData();
                break;
        }
    }
}
