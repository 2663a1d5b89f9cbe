/*
 * Shows the current download tasks in a list backed by DownloadDoingAdapter, with an empty-state
 * view when the task list is empty. The fragment registers itself with the adapter for item events
 * and with the hosting TransferListActivity for its operator button, so the host must be a
 * TransferListActivity. A press on that button reaches onDownloadDoing, which either toggles
 * pause-all/start-all at once or first broadcasts a warning-dialog request and defers the toggle
 * to that dialog's right button. isAllPause holds the toggle state, and the host's button text is
 * switched to match. A long press opens a delete confirmation that removes the task through the
 * adapter.
 */
package com.tallanix.bhc.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.more.TransferListActivity;
import com.tallanix.bhc.adaper.DownloadDoingAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.DeleteDialog;
import com.tallanix.bhc.download.DownloadTask;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.transmission.UploadDownloadTransferService;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.List;

/**
 * 下载详情
 */

public class DownloadTransferFragment extends BaseSwipeFragment implements TransferListActivity.OnDownloadDoingListener, DownloadDoingAdapter.OnOperatorListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    private DownloadDoingAdapter mAdapter;

    /**
     * Starts false, so the first toggle pauses every task.
     */
    private boolean isAllPause;//是否全部暂停

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_download_transfer;
    }

    @Override
    protected void initView() {
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new DownloadDoingAdapter(mActivity);
        mAdapter.updateData(2);
        mRecyclerView.setAdapter(mAdapter);

        // Only sets the empty view visible here; when tasks exist, the layout's own visibility
        // stands until onTaskSize updates it.
        if (mAdapter.getTaskSize() == 0){
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads nothing; it only ends the refresh animation.
        stopRefresh();
    }

    @Override
    protected void afterInitView() {
        // Uses mAdapter, so it needs initView to have run first; the cast below fails if the host
        // is any other activity.
        mAdapter.setOnOperatorListener(this);
        ((TransferListActivity) getActivity()).setOnDownloadDoingListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MyApplication)MyApplication.getContext()).getUploadDownloadTransferManager().setOnWarningDialogListener(null);
        mAdapter.unRegister();
    }

    @Override
    public void onItemClickListener(DownloadTask downloadTask) {

    }

    @Override
    public void onClickMore(DownloadTask downloadTask) {

    }

    @Override
    public void onLongClickListener(final DownloadTask task) {
        showDeletDialog(task);

    }

    @Override
    public void onTaskSize(List<DownloadTask> data) {
        // A null list and an empty list both count as having no tasks.
        if (data == null || data.size() == 0){
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The task is removed only from the confirm callback; if the dialog is dismissed without it,
     * the task stays.
     */
    private void showDeletDialog(final DownloadTask task) {
        DeleteDialog deleteDialog = new DeleteDialog(mActivity);
        deleteDialog.show();
        deleteDialog.setOnShowTipsClickListener(new DeleteDialog.OnShowTipsClickListener() {
            @Override
            public void onClick() {
                mAdapter.remove(true,task);
            }
        });
    }

    /**
     * True after a pause-all, false after a start-all or before any toggle.
     */
    public boolean getStatu() {
        return isAllPause;
    }

    @Override
    public void onDownloadDoing() {
        // A network type of 0 with getCheckNet false either requests dialog type 1 (warning flag
        // unset) or shows a toast (flag set); neither path toggles now.
        if (!Session.getCheckNet() && NetUtil.getNetworkType(mActivity) == 0){
            if (!Session.getIsShowWarningDialog()){
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog,bundle);
                ((MyApplication)MyApplication.getContext()).getUploadDownloadTransferManager().setOnWarningDialogListener(new UploadDownloadTransferService.OnWarningDialogListener() {
                    @Override
                    public void onLeft() {}

                    @Override
                    public void onRight() {
                        // The toggle waits for the dialog's right button; the left button does
                        // nothing.
                        setStatus();
                    }
                });
            } else {
                if (Session.getIsShowWarningDialog()){
                    Utils.showToast(mActivity,getString(R.string.promise_4g_upload_download));
                }
            }

        } else if (Session.getCheckNet() && !Session.getIsShowWarningDialog() && NetUtil.getNetworkType(mActivity) == 0){
            // getCheckNet true, warning flag unset and network type 0 request dialog type 2; with
            // the flag set, the else branch toggles at once.
            Bundle bundle = new Bundle();
            bundle.putInt("type",2);
            BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);
            ((MyApplication)MyApplication.getContext()).getUploadDownloadTransferManager().setOnWarningDialogListener(new UploadDownloadTransferService.OnWarningDialogListener() {
                @Override
                public void onLeft() {}

                @Override
                public void onRight() {
                    setStatus();
                }
            });
        } else {
            // Any other case, such as a nonzero network type, toggles without a dialog.
            setStatus();
        }
    }

    private void setStatus(){
        // Example: from false, a call pauses all, sets true and shows restart_download; the next
        // call starts all, sets false and shows all_pause.
        if (isAllPause) {
            isAllPause = false;
            OkDownload.getInstance().startAll();
            ((TransferListActivity) getActivity()).setOperatorText(getString(R.string.all_pause),true);
        } else {
            isAllPause = true;
            OkDownload.getInstance().pauseAll();
            ((TransferListActivity) getActivity()).setOperatorText(getString(R.string.restart_download),true);
        }
    }

    public int getDataSize(){
        return mAdapter.getTaskSize();
    }
}
