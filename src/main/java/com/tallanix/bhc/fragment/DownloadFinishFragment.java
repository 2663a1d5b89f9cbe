/*
 * Lists finished downloads and lets the user open them, open them in another app, delete them or
 * clear them all. The adapter holds the task data. This fragment reacts to the adapter's item
 * callbacks, to a download-success broadcast that triggers a reload, and to the host
 * TransferListActivity's clear request. Opening reads the file model stored as the task's extra1
 * and routes it by category to an image viewer, a media player or a document viewer. The
 * empty-state view follows the adapter's task count.
 */
package com.tallanix.bhc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.more.TransferListActivity;
import com.tallanix.bhc.adaper.DownloadFinishAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.DownFinishOperatorPopWindow;
import com.tallanix.bhc.download.DownloadTask;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.ShowImageInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.FileUtils;
import com.lzy.okgo.model.Progress;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFinishFragment extends BaseSwipeFragment implements TransferListActivity.OnDownloadFinishListener,
        DownloadFinishAdapter.OnOperatorListener, BroadNotifyUtils.MessageReceiver {
    private DownloadFinishAdapter mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_download_transfer;
    }

    @Override
    protected void initView() {
        bindRefreshLayout(mSwipeRefreshLayout);
        BroadNotifyUtils.addReceiver(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new DownloadFinishAdapter(mActivity);
        //加载数据
        mAdapter.updateData(1);
        mRecyclerView.setAdapter(mAdapter);
        // This only shows the empty view; hiding it later relies on onTaskSize.
        if (mAdapter.getTaskSize() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // The refresh ends at once without reloading; new data arrives through onMessage instead.
        stopRefresh();
    }

    @Override
    protected void afterInitView() {
        // The host must be TransferListActivity, since the activity is cast to register for its
        // clear-all callback.
        mAdapter.setOnOperatorListener(this);
        ((TransferListActivity) getActivity()).setOnDownloadFinishListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows when the fragment comes back to the foreground.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter registration and the broadcast receiver are undone here, so their callbacks
        // stop after destruction.
        mAdapter.unRegister();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onItemClickListener(DownloadTask task) {
        // Only finished tasks open; taps on tasks with any other status are ignored.
        if (task.progress.status == Progress.FINISH) {
            openFile(task);
        }
    }

    private void openFile(DownloadTask task) {
        File file = new File(task.progress.filePath);
        if (!file.exists()) {
            //可能已被自行删除
            Utils.showToast(mActivity, getString(R.string.not_find_file));
            return;
        }
        // The model was attached as extra1 when the download started; without it or its category,
        // there is nothing to route by.
        FileNameSortModle modle = (FileNameSortModle) task.progress.extra1;
        if (modle == null || modle.getCategory() == null) {
            return;
        }
        // The model is marked for local opening and given the downloaded file's absolute path
        // before it is passed to the viewers.
        modle.setOpenLocalFile(true);
        modle.setPath(file.getAbsolutePath());
        switch (modle.getCategory()) {
            case IMAGE:
                // The image viewer takes a list and a start index; here it gets a single entry at
                // index 0.
                List<ShowImageInfo> imageInfoList = new ArrayList<>();
                ShowImageInfo showInfo = new ShowImageInfo();
                showInfo.setPath(task.progress.filePath);
                imageInfoList.add(showInfo);
                ActivityJumpUtils.jumpToShowUploadPicActivity(mActivity, imageInfoList, 0);
                break;
            case AUDIO:
            case VIDEO:
                ActivityJumpUtils.jumpToVedioPlayerActivity(mActivity, modle);
                break;
            case DOC:
            case PPT:
            case XLS:
            case PDF:
            case DOCUMENT:
                ActivityJumpUtils.jumpToOpenFileActivity(mActivity, modle);
                break;
            // Categories not listed open nothing on tap; the chooser in openFileForOther covers
            // those.
            default:
                break;
        }
    }

    @Override
    public void onClickMore(DownloadTask task) {
        showDeletDialog(task);
    }

    @Override
    public void onLongClickListener(DownloadTask task) {

    }

    @Override
    public void onTaskSize(List<DownloadTask> list) {
        // A null list and an empty list both count as no tasks.
        if (list == null || list.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 删除dialog
     *
     * @param task
     */
    private void showDeletDialog(DownloadTask task) {
        DownFinishOperatorPopWindow popWindow = new DownFinishOperatorPopWindow(mActivity);
        popWindow.showAtLocation(mRlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity to 0.3 alpha while the popup is open; the dismiss listener restores
        // full opacity.
        Utils.setBackgroundAlpha(0.3f, mActivity);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, mActivity);
            }
        });
        popWindow.setOnDownFinishListenr(new DownFinishOperatorPopWindow.OnDownFinishListenr() {
            @Override
            public void onOpenOthers() {
                openFileForOther(task);
            }

            @Override
            public void onDelete() {
                // Deletion is handed to the adapter rather than done on the task here.
                mAdapter.remove(false, task);
            }
        });
    }

    @Override
    public void onMessage(int what, Bundle bundle) {
        // Other broadcasts are ignored; on a successful download, the list reloads so the new file
        // appears.
        if (what == Constants.download_file_success) {
            mAdapter.updateData(1);
        }
    }

    /**
     * 调用其它方式App打开文件
     *
     * @param task
     */
    private void openFileForOther(DownloadTask task) {
        Progress progress = task.progress;
        FileNameSortModle modle = (FileNameSortModle) task.progress.extra1;
        File file = new File(progress.filePath);
        if (!file.exists()) {
            //可能已被自行删除
            Utils.showToast(mActivity, getString(R.string.not_find_file));
            return;
        }
        // The MIME type comes from the file name's extension; MimeTypeMap returns null for an
        // extension it has no mapping for, and that null is passed on.
        String fileExtension = com.talvito.wuyunxing.webdav.library.play.util.Utils.getFileExtension(modle.getFileName());
        String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        startActionFileOther(mActivity, file, contentType);
    }

    /**
     * 用另一个应用查看或编辑sdcard文件
     *
     * @param context
     * @param file
     * @param contentType
     */
    public void startActionFileOther(Context context, File file, String contentType) {
        // With a null context there is nothing to start from, so the call does nothing.
        if (context != null) {
            Utils.d("contentType:" + contentType);
            // The intent is wrapped in a chooser, so the user picks the app each time.
            context.startActivity(Intent.createChooser(FileUtils.generateCommonIntent(context, file.getPath(), contentType),
                    "请选择打开方式"));
        }
    }

    /**
     * 清空下载文件
     */
    public void clearAllRecord() {
        List<DownloadTask> list = mAdapter.getValues();
        // Each task is removed on its own, and then the adapter reloads once at the end.
        for (DownloadTask task : list) {
            task.remove();
        }
        mAdapter.updateData(1);
    }

    @Override
    public void onDownloadFinish() {
        // Clearing also resets the host activity's operator text to empty and passes false.
        clearAllRecord();
        ((TransferListActivity) getActivity()).setOperatorText("", false);
    }

    public int getDataSize() {
        return mAdapter.getTaskSize();
    }
}
