/*
 * Shows finished uploads in a pull-to-refresh list from UploadFinishAdapter, reloaded with
 * updateData(1) at start, on pull, on the refresh_file_upload_complete broadcast and after
 * clearing. Tapping a row or its more button first asks the server about the file's path through
 * MyHttp.getFileList. A successful tap opens the file by category, while more opens an operation
 * popup with sharing on when the file was found and off on a 404. The onTask callback toggles the
 * empty view, and TransferListActivity calls onUploadFinish to delete every record.
 */
package com.tallanix.bhc.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.more.TransferListActivity;
import com.tallanix.bhc.adaper.UploadFinishAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.UploadFinishPopupWindow;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UploadFinishFragment extends BaseSwipeFragment implements TransferListActivity.OnUploadFinishLitener,
        UploadFinishAdapter.OnOperatorListener, BroadNotifyUtils.MessageReceiver {


    /**
     * These four views are assigned from the layout by UploadFinishFragment_ViewBinding and set
     * back to null when it unbinds.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private UploadFinishAdapter mAdapter;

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
        // Sets the core size of the shared singleton pool to 1, the same value
        // UploadTransferFragment sets.
        okUpload.getThreadPool().setCorePoolSize(1);
        mAdapter = new UploadFinishAdapter(mActivity);
        // Rows load before the size check below, so the first empty view matches the data; every
        // reload in this fragment passes 1, where UploadTransferFragment passes 2.
        mAdapter.updateData(1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        if (mAdapter.getTaskSize() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterInitView() {
        // Listeners are registered only after initView has created the adapter; the cast requires
        // the host to be a TransferListActivity and fails otherwise.
        mAdapter.setOnOperatorListener(this);
        ((TransferListActivity)getActivity()).setOnUploadFinishLitener(this);
    }

    @Override
    public void onRefresh() {
        mAdapter.updateData(1);
        stopRefresh();
    }

    @Override
    public void onMessage(int type, Bundle args) {
        switch (type) {
            // request to reload the finished uploads
            case Constants.refresh_file_upload_complete:
                mAdapter.updateData(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without removeReceiver, later broadcasts would still reach this destroyed fragment; the
        // adapter's unRegister is called as well.
        BroadNotifyUtils.removeReceiver(this);
        mAdapter.unRegister();
    }

    @Override
    public void onItemClickListener(UploadTask task) {
        // extra1 of the task's progress holds the uploaded file's model; without it there is
        // nothing to look up, so the tap only shows a not-found toast.
        final FileNameSortModle file = (FileNameSortModle) task.progress.extra1;
        if (file == null) {
            Utils.showToast(mActivity, getString(R.string.not_find_file));
            return;
        }
        // Path and uri are rebuilt on the model held by the task: upload path /docs and name a.pdf
        // give /docs/a.pdf, which is also the path checked on the server.
        file.setPath(file.getUploadPath() + "/" + file.getFileName());
        file.setUri(file.getUploadPath() + "/" + file.getFileName());
        UploadMsg msg = CommenUtils.getUrlAndAuth(file, file.getUploadPath() + "/" + file.getFileName());
        // The listing call acts as an existence check: success opens the file, a 404 shows a
        // not-found toast, and any other error shows nothing.
        MyHttp.getFileList(msg.getUrl(), msg.getAuth(), 0, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse response) {

            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                openFile(file);
            }

            @Override
            public void onError(BaseResponse response) {
                if (response.getErrcode() == 404) {
                    Utils.showToast(mActivity, getString(R.string.not_find_file));
                }
            }
        });
    }

    private void openFile(FileNameSortModle file) {

        // Without a category no viewer can be chosen, so a toast is shown; categories other than
        // VIDEO, IMAGE and DOCUMENT open nothing.
        if (file.getCategory() == null) {
            Utils.showToast(mActivity, getString(R.string.not_find_file));
            return;
        }
        switch (file.getCategory()) {
            case VIDEO:
                ActivityJumpUtils.jumpToVedioPlayerActivity(mActivity, file);

                break;
            case IMAGE:
                // The image viewer takes a list and a start index, so the single file goes into a
                // one-element list starting at 0.
                List<FileNameSortModle> files = new ArrayList<>();
                files.add(file);
                ActivityJumpUtils.jumpToShowUploadImgActivity(mActivity, files, 0);

                break;
            case DOCUMENT:
                file.setOpenOtherStyle(false);
                ActivityJumpUtils.jumpToOpenFileActivity(mActivity, file);
                break;
            default:

                break;
        }
    }

    @Override

    public void onLongClickListener(UploadTask task) {

    }


    @Override
    public void onClickMore(final UploadTask task) {
        // Repeats the tap's path rebuild and server check, but here the result only sets the
        // popup's share flag: true when found, false on a 404; other errors open no popup.
        final FileNameSortModle file = (FileNameSortModle) task.progress.extra1;
        if (file == null) {
            Utils.showToast(mActivity, getString(R.string.not_find_file));
            return;
        }
        file.setPath(file.getUploadPath() + "/" + file.getFileName());
        file.setUri(file.getUploadPath() + "/" + file.getFileName());
        UploadMsg msg = CommenUtils.getUrlAndAuth(file, file.getUploadPath() + "/" + file.getFileName());
        MyHttp.getFileList(msg.getUrl(), msg.getAuth(), 0, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse response) {

            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                showOperatorDialog(task, true);
            }

            @Override
            public void onError(BaseResponse response) {
                if (response.getErrcode() == 404) {
                    showOperatorDialog(task, false);
                }
            }
        });
    }

    private void showOperatorDialog(final UploadTask task, boolean share) {
        FileNameSortModle file = (FileNameSortModle) task.progress.extra1;
        UploadFinishPopupWindow operationPopupWindow = new UploadFinishPopupWindow(mActivity
                , file, share);
        operationPopupWindow.showAtLocation(mRlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The activity background is dimmed to 0.3 alpha while the popup is up; the dismiss
        // listener below restores it to 1.
        Utils.setBackgroundAlpha(0.3f, mActivity);
        operationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f,
                        mActivity);
            }
        });
        operationPopupWindow.setOnDeleteListener(new UploadFinishPopupWindow.OnDeleteListener() {
            @Override
            public void onDelete() {
                // When the popup reports a delete, the task is removed from the adapter too.
                mAdapter.remove(task);
            }
        });
    }

    @Override
    public void onTask(List<UploadTask<?>> tasks) {
        // A null or empty task list shows the empty view; any task hides it.
        if (tasks == null || tasks.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    public void clearAllRecord() {
        // remove is called on every task the adapter holds, then the list is reloaded so the view
        // reflects the removals.
        for (UploadTask task : mAdapter.getValues()) {
            task.remove();
        }
        mAdapter.updateData(1);
    }

    @Override
    public void onUploadFinish() {
        // After the records are cleared, the activity's operator text is reset with an empty label
        // and false.
        clearAllRecord();
        ((TransferListActivity)getActivity()).setOperatorText("", false);
    }

    public int getDataSize() {
        return mAdapter.getTaskSize();
    }
}
