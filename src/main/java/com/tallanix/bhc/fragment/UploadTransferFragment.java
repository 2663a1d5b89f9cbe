/*
 * Shows uploads still in progress in a pull-to-refresh list from UploadDoingAdapter, loaded with
 * updateData(2) at start and on pull. Long-pressing a row asks through DeleteDialog before
 * removing it from the adapter. TransferListActivity calls onUploadDoing to flip isAllPause
 * between pausing and restarting every upload on the shared OkUpload. On a mobile connection that
 * flip may wait for the right button of a warning dialog.
 */
package com.tallanix.bhc.fragment;

import android.net.ConnectivityManager;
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
import com.tallanix.bhc.adaper.UploadDoingAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.DeleteDialog;
import com.tallanix.bhc.task.XExecutor;
import com.tallanix.bhc.transmission.UploadDownloadTransferService;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.List;

public class UploadTransferFragment extends BaseSwipeFragment implements TransferListActivity.OnUploadDoingListener,
        UploadDoingAdapter.OnOperatorListener, XExecutor.OnAllTaskEndListener,
        BroadNotifyUtils.MessageReceiver {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private UploadDoingAdapter mAdapter;

    /**
     * False until setStatus first runs, matching the all_pause label set in initView; only
     * setStatus changes it, and getStatu reports it.
     */
    private boolean isAllPause;

    private OkUpload okUpload;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_upload_transfer;
    }

    @Override
    protected void initView() {
        BroadNotifyUtils.addReceiver(this);
        bindRefreshLayout(mSwipeRefreshLayout);
        okUpload = OkUpload.getInstance();
        // Same core size the finished-uploads fragment sets on the shared pool.
        okUpload.getThreadPool().setCorePoolSize(1);
        mAdapter = new UploadDoingAdapter(mActivity);
        mAdapter.updateData(2);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        if (mAdapter.getTaskSize() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            // With tasks present the operator label starts as all_pause, so the first accepted
            // press pauses everything.
            mLlEmpty.setVisibility(View.GONE);
            ((TransferListActivity) getActivity()).setOperatorText(getString(R.string.all_pause), true);
        }
    }

    @Override
    protected void afterInitView() {
        // Registered on the singleton, so it is removed again in onDestroy; onAllTaskEnd here
        // takes no action.
        okUpload.addOnAllTaskEndListener(this);
        mAdapter.setOnOperatorListener(this);
        ((TransferListActivity) getActivity()).setOnUploadDoingListener(this);
    }

    @Override
    public void onRefresh() {
        mAdapter.updateData(2);
        stopRefresh();
    }

    /**
     * Broadcasts are received, but every type is ignored.
     */
    @Override
    public void onMessage(int type, Bundle args) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
        // OkUpload is a process-wide singleton, so without this removal it would keep the
        // destroyed fragment as a listener.
        okUpload.removeOnAllTaskEndListener(this);
        mAdapter.unRegister();
    }

    @Override
    public void onItemClickListener(UploadTask task) {

    }

    @Override

    public void onLongClickListener(UploadTask task) {
        // Long press is the only row action here; taps and the more button do nothing.
        showDeleteDialog(task);
    }

    private void showDeleteDialog(final UploadTask task) {
        DeleteDialog dialog = new DeleteDialog(mActivity);
        dialog.show();
        // The listener is attached after show; confirming removes the task from the adapter.
        dialog.setOnShowTipsClickListener(new DeleteDialog.OnShowTipsClickListener() {
            @Override
            public void onClick() {
                mAdapter.remove(task);
            }
        });
    }

    @Override

    public void onClickMore(UploadTask task) {
    }

    @Override
    public void onTask(List<UploadTask<?>> tasks) {
        // A null or empty list shows the empty view; any task hides it.
        if (tasks == null || tasks.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    public boolean getStatu() {
        return isAllPause;
    }

    public int getDataSize() {
        return mAdapter.getTaskSize();
    }

    @Override
    public void onUploadDoing() {
        // When getCheckNet is false on mobile and no warning has been shown, show_4g_dialog is
        // broadcast with type 1; when it is true on mobile with no warning shown, type 2 is
        // broadcast. Both wait for the dialog's right button. Every other case, including any
        // non-mobile connection, toggles at once.
        if (!Session.getCheckNet() && NetUtil.getNetworkType(mActivity) == ConnectivityManager.TYPE_MOBILE) {
            if (!Session.getIsShowWarningDialog()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // ask for the mobile network warning dialog
                BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);
                ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager()
                        .setOnWarningDialogListener(new UploadDownloadTransferService.OnWarningDialogListener() {
                            // The left button leaves the uploads untouched; only the right one
                            // toggles them.
                            @Override
                            public void onLeft() {
                            }

                            @Override
                            public void onRight() {
                                setStatus();
                            }
                        });
            } else if (Session.getIsShowWarningDialog()) {
                // Reached whenever the warning was already shown, since the test above is the
                // negation of the inner one; uploads stay as they are and only a toast appears.
                Utils.showToast(mActivity, getString(R.string.promise_4g_upload_download));
            }
        } else if (Session.getCheckNet() && !Session.getIsShowWarningDialog()
                && NetUtil.getNetworkType(mActivity) == ConnectivityManager.TYPE_MOBILE) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);
            ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager()
                    .setOnWarningDialogListener(new UploadDownloadTransferService.OnWarningDialogListener() {
                        @Override
                        public void onLeft() {
                        }

                        @Override
                        public void onRight() {
                            setStatus();
                        }
                    });
        } else {
            setStatus();
        }
    }

    /**
     * From false, isAllPause becomes true, the label switches to restart_upload and pauseAll runs;
     * the next call sets false, shows all_pause and runs startAll.
     */
    private void setStatus() {
        if (isAllPause) {
            isAllPause = false;
            ((TransferListActivity) getActivity()).setOperatorText(getString(R.string.all_pause), true);
            OkUpload.getInstance().startAll();
        } else {
            isAllPause = true;
            ((TransferListActivity) getActivity()).setOperatorText(getString(R.string.restart_upload), true);
            OkUpload.getInstance().pauseAll();
        }
    }

    @Override
    public void onAllTaskEnd() {

    }
}
