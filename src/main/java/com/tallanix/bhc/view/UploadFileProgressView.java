/*
 * Shows the state of a batch file upload: a status line, an "n of m" file count, a progress bar, a
 * result line and a done image. Construction inflates the layout into this view, binds the child
 * fields, registers the view with the application's transfer manager for both plain and backup
 * progress callbacks, and adds it as a BroadNotifyUtils receiver. Each transfer callback packs its
 * counts into a Bundle and broadcasts it under its own message key. upDataProgress reads that
 * Bundle layout to refresh the widgets, and at 100 it shows the result, then clears the manager's
 * data and hides the view. Detaching from the window undoes both registrations.
 */
package com.tallanix.bhc.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.transmission.TransferService;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;

public class UploadFileProgressView extends RelativeLayout implements
        TransferService.OnBackUsTransgerProgressListener, TransferService.OnTransferProgressListener, BroadNotifyUtils.MessageReceiver {
    private Context mContext;
    private View view;
    /**
     * Set by the two transfer callbacks to record which kind sent the last update; nothing in this
     * class reads it.
     */
    private boolean isBackUps;      //判断是否为备份状态


    /**
     * These fields are filled from the inflated layout by UploadFileProgressView_ViewBinding and
     * set back to null by its unbind, which is why the methods below check them for null.
     */
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_upload_status)
    TextView mTvUploadStatus;
    @BindView(R.id.tv_upload_file_num)
    TextView mTvUploadFileNum;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.rl_progress)
    RelativeLayout mRlProgress;
    @BindView(R.id.tv_upload_result)
    TextView mTvUploadResult;


    public UploadFileProgressView(Context context) {
        this(context, null);
    }

    public UploadFileProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadFileProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout as this view's child and returns this view,
        // so the bind below resolves the ids inside it.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_file_upload_progress_view, this);
        ButterKnife.bind(view);
        ((MyApplication) MyApplication.getContext()).getTransferManager().setOnTransferProgressListener(this);
        ((MyApplication) MyApplication.getContext()).getTransferManager().setOnBackUsTransgerProgressListener(this);
        BroadNotifyUtils.addReceiver(this);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the view to be built with an Activity context; any other
                // Context makes a click throw ClassCastException.
                ActivityJumpUtils.jumpToTransferListActivity((Activity) mContext);
            }
        });
    }


    /** Releases the message receiver and the transfer manager's hold on this view. */
    @Override
    protected void onDetachedFromWindow() {
        BroadNotifyUtils.removeReceiver(this);
        ((MyApplication) MyApplication.getContext()).getTransferManager().removeProgressListener(this);
        super.onDetachedFromWindow();
    }

    public void setStatus(String downloadStr) {
        // Empty or null text is ignored, so the current status stays on screen rather than being
        // blanked.
        if (mTvUploadStatus == null || TextUtils.isEmpty(downloadStr)) {
            return;
        }
        mTvUploadStatus.setText(downloadStr);
        invalidate();
    }

    public TextView getTvUploadStatus() {
        if (mTvUploadStatus == null) {
            return null;
        }
        return mTvUploadStatus;
    }

    public void setTvUploadFileNum(String text) {
        if (mTvUploadFileNum == null || TextUtils.isEmpty(text)) {
            return;
        }
        mTvUploadFileNum.setText(text);
        invalidate();
    }

    public void setProgress(int i) {
        if (mProgress == null) {
            return;
        }
        mProgress.setProgress(i);
        invalidate();
    }

    public void setUploadResult(String str) {
        if (mTvUploadResult == null || TextUtils.isEmpty(str)) {
            return;
        }
        // The result line is made visible here because setStart hides it at the start of each
        // update.
        getTvUploadResult().setVisibility(VISIBLE);
        mTvUploadResult.setText(str);
        invalidate();
    }


    /**
     * Resets the view to its in-progress look: the view is shown, the result line and done image
     * are hidden, and the status text gets the working color. It does nothing until the image and
     * status fields are bound.
     */
    public void setStart() {
        if (mIvImg == null || mTvUploadStatus == null) {
            return;
        }
        setVisibility(VISIBLE);
        getTvUploadResult().setVisibility(GONE);

        mIvImg.setVisibility(GONE);
        mTvUploadStatus.setTextColor(mContext.getResources().getColor(R.color.color_343434));
    }

    public ImageView getIvImg() {
        if (mIvImg == null) {
            return null;
        }
        return mIvImg;
    }

    /**
     * Switches to the finished look: the done image is shown and the status text turns to the
     * success color. The result line is left to setUploadResult.
     */
    public void setComplete() {
        if (mIvImg == null || mTvUploadStatus == null) {
            return;
        }
        mIvImg.setVisibility(VISIBLE);
        mTvUploadStatus.setTextColor(mContext.getResources().getColor(R.color.color_39b628));
    }


    public TextView getTvUploadResult() {
        if (mTvUploadResult == null) {
            return null;
        }
        return mTvUploadResult;
    }

    /**
     * 根据进度更新界面
     *
     * @param bundle
     */
    public void upDataProgress(Context context, Bundle bundle) {
        // The keys match the ones the transfer callbacks put in; a missing key reads as 0.
        int allNumber = bundle.getInt("key_all_count");
        int errorNumber = bundle.getInt("key_fail_count");
        int hasFinishedNumber = bundle.getInt("key_has_up_count");
        int progress = bundle.getInt("key_progress");

        // Every update first resets to the in-progress look, so a finished state cannot persist
        // once progress drops back below 100.
        setStart();
        setStatus(context.getString(R.string.doing_upload));
        setProgress(progress);
        setTvUploadFileNum(context.getString(R.string.file_num_progress,
                String.valueOf(hasFinishedNumber), String.valueOf(allNumber)));//设置进度文本

        if (progress >= 100) {
            setComplete();
            setStatus(context.getString(R.string.upload_success));
            // Example: 10 files with 3 failures give 7 successes; 12 failures out of 10 would give
            // -2, which is clamped to 0.
            int successNum = allNumber - errorNumber;
            if (successNum <= 0) {
                successNum = 0;
            }
            setUploadResult(context.getString(R.string.upload_result,
                    String.valueOf(successNum), String.valueOf(errorNumber)));

            //上传完成后，清除服务中的数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MyApplication) MyApplication.getContext()).getTransferManager().clearData();
                    view.setVisibility(GONE);
                }
            }, 3000);
        }
    }

    @Override
    public void onUpdateProgress(int allNumber, int hasFinishedNumber, int errorNumber, int progress) {
        // Callbacks only broadcast the counts and do not touch the widgets; the drawing happens in
        // whichever receiver handles the message key.
        isBackUps = false;
        Bundle bundle = new Bundle();
        bundle.putInt("key_all_count", allNumber);
        bundle.putInt("key_fail_count", errorNumber);
        bundle.putInt("key_has_up_count", hasFinishedNumber);
        bundle.putInt("key_progress", progress);
        BroadNotifyUtils.sendReceiver(Constants.show_upload_progress, bundle);
    }

    @Override
    public void onBackUpsUpdateProgress(int allNumber, int hasFinishedNumber, int errorNumber, int progress) {
        isBackUps = true;
        Bundle bundle = new Bundle();
        bundle.putInt("key_all_count", allNumber);
        bundle.putInt("key_fail_count", errorNumber);
        bundle.putInt("key_has_up_count", hasFinishedNumber);
        bundle.putInt("key_progress", progress);
        BroadNotifyUtils.sendReceiver(Constants.show_back_ups_upload_progress, bundle);
    }

    @Override
    public void onMessage(int messageKey, Bundle data) {
        // The manager's data is cleared at once, but the view is only hidden after 3000 ms, so the
        // last state stays visible briefly.
        if (messageKey == Constants.dissmiss_upload_progress) {
            ((MyApplication) MyApplication.getContext()).getTransferManager().clearData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(GONE);
                }
            }, 3000);
        }
        // This is a separate check, not an else: this key hides the view after 100 ms and leaves
        // the manager's data alone.
        if (messageKey == Constants.dissmiss_upload_progress_now) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(GONE);
                }
            }, 100);
        }
    }
}
