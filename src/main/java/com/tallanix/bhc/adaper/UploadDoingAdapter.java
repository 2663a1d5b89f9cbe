/*
 * Shows the signed-in user's unfinished uploads in a RecyclerView and lets each row start, pause
 * or open its task. updateData(TYPE_ING) restores the uploading records from the upload manager,
 * keeps those whose extra1 model carries the session's phone number, redraws, and hands the list
 * to the operator listener. Binding a row registers a ListUploadListener on its task under a
 * type-plus-task tag, so progress callbacks redraw that row and finish callbacks reload the whole
 * list. A tap on a row goes through ViewHolder.upload, which on network type 0 may broadcast a
 * warning-dialog request and leave the start or pause to the dialog's right button.
 */
package com.tallanix.bhc.adaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.transmission.UploadDownloadTransferService;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UploadListener;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.CircleProgressBar;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadDoingAdapter extends RecyclerView.Adapter<UploadDoingAdapter.ViewHolder> {

    /**
     * Only this type loads tasks in updateData; any other value leaves values as it was and only
     * redraws.
     */
    public static final int TYPE_ING = 2;

    /**
     * The rows in display order; getTask replaces the whole list rather than editing it, so a list
     * handed out earlier stops matching the rows after a reload.
     */
    private List<UploadTask<?>> values = new ArrayList<>();
    private Context context;

    public OnOperatorListener mOnOperatorListener;
    /**
     * Stays -1 until updateData runs. onFinish uses -1 to skip reloading, and createTag puts the
     * value into every listener tag.
     */
    private int type = -1;

    public UploadDoingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the mode, reloads the rows for TYPE_ING, then redraws, so the adapter and the listener
     * both see the new list.
     */
    public void updateData(int type) {
        this.type = type;

        if (type == TYPE_ING) {
            // restore turns the stored uploading records into upload tasks, which getTask then
            // filters by owner.
            getTask(OkUpload.restore(UploadManager.getInstance().getUploading()));
        }

        notifyDataSetChanged();

        // The listener receives the adapter's own list object, so changing it changes the rows the
        // adapter draws.
        if (mOnOperatorListener != null) {
            mOnOperatorListener.onTask(values);
        }
    }

    /**
     * Keeps tasks in their original order whose extra1 model has the session's phone number. With
     * session phone A and tasks whose models hold A, B and null, only the A task survives; tasks
     * without a model are always dropped.
     */
    private void getTask(List<UploadTask<?>> list) {
        List<UploadTask<?>> tasks = new ArrayList<>();
        for (UploadTask<?> task : list) {
            FileNameSortModle modle = (FileNameSortModle) task.progress.extra1;
            if (modle != null && Session.getCellPhone().equals(modle.getCellPhone())) {
                tasks.add(task);
            }

        }
        values = tasks;
    }

    public int getTaskSize(){
        return values.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<UploadTask<?>> getValues(){
        return values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_transfer_upload_list, viewGroup, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final UploadTask task = values.get(position);
        // Example: with type 2 and a task tagged "abc", the tag is "2_abc".
        String tag = createTag(task);
        // The holder keeps this same string object, and onProgress compares tags by reference, so
        // only the listener made in the latest bind of this holder redraws it.
        task.register(new ListUploadListener(tag, holder));
        holder.setTag(tag);
        //绑定
        holder.setTask(task);
        // bind sets the name and icon from the task; refresh then sets the status views and byte
        // counts.
        holder.bind();
        //刷新进度
        holder.refresh(task.progress);

        // What a tap does depends on the task's current status; see upload.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.upload();
            }
        });

        // A long press only reports the task to the listener and never starts or pauses it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnOperatorListener != null){
                    mOnOperatorListener.onLongClickListener(task);
                }

                // Returning true consumes the long press, so the click handler, and with it
                // upload(), does not also run on release.
                return true;
            }
        });

        // refresh hides this view in every status except FINISH, which leaves its visibility as it
        // was.
        holder.mLlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperatorListener != null){
                    mOnOperatorListener.onClickMore(task);
                }
            }
        });
    }

    /**
     * Walks every task known to OkUpload, not just the shown rows, and rebuilds each tag with the
     * current type. A listener registered while type held another value has a different tag and is
     * not matched here.
     */
    public void unRegister() {
        for (UploadTask task : OkUpload.getInstance().getTaskMap().values()) {
            task.unRegister(createTag(task));
        }
    }

    private String createTag(UploadTask task) {
        return  type + "_" + task.progress.tag;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although values is assigned a list from the start.
        return values == null ? 0 : values.size();
    }

    /**
     * Removes the task, then reloads and redraws the list and reports it to the listener.
     */
    public void remove(UploadTask task) {
        task.remove();
        updateData(type);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img) ImageView mIvImg;
        @BindView(R.id.tv_progress) TextView mTvProgress;
        @BindView(R.id.progressbar) CircleProgressBar mProgressbar;
        @BindView(R.id.rl_progress) RelativeLayout mRlProgress;
        @BindView(R.id.iv_status_operator) ImageView mIvStatusOperator;
        @BindView(R.id.ll_more) LinearLayout mLlMore;
        @BindView(R.id.tv_file_name) TextView mTvFileName;
        @BindView(R.id.iv_status) ImageView mIvStatus;
        @BindView(R.id.tv_has_upload_pg) TextView mTvHasUploadPg;
        private int position;
        private UploadTask task;
        private String tag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTask(UploadTask task) { this.task = task; }
        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Picks the icon from the model's category: a fixed icon for video, document and other
         * files, and the image file itself for images, with a picture icon as the placeholder.
         * Without a model, only the name is set from progress, and the image view keeps whatever
         * it showed before.
         */
        public void bind() {
            Progress progress = task.progress;
            FileNameSortModle fnsm = (FileNameSortModle) progress.extra1;
            if (fnsm != null) {
                mTvFileName.setText(fnsm.getFileName());

                switch (fnsm.getCategory()){
                    case VIDEO:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_tv, mIvImg);
                        break;
                    case IMAGE:
                        GlideManager.loadLocalImg(new File(fnsm.getPath()), mIvImg, R.mipmap.ic_file_picture);
                        break;
                    case DOCUMENT:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_txt, mIvImg);
                        break;
                    default:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_other, mIvImg);
                        break;
                }
            }else {
                mTvFileName.setText(progress.fileName);
            }
        }

        /**
         * Shows "current/total" bytes. The total comes from the model's size when a model exists,
         * else from progress.totalSize, and the current count comes from extra2. A finished task
         * shows the total on both sides.
         */
        public void refresh(Progress progress) {
            FileNameSortModle fnsm = (FileNameSortModle) progress.extra1;

            String totalSize_format = "";
            if (fnsm != null) {
                totalSize_format = Utils.formetFileSize(fnsm.getSize());
            } else {
                totalSize_format = Utils.formetFileSize(progress.totalSize);
            }
            String current_format = Utils.formetFileSize((Long) progress.extra2);

            if (progress.status == Progress.FINISH) {
                mTvHasUploadPg.setText(totalSize_format + "/" + totalSize_format);
            } else {
                mTvHasUploadPg.setText(current_format + "/" + totalSize_format);
            }

            switch (progress.status) {
                case Progress.NONE:
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.mipmap.ic_transmission_tisp_wite);
                    mIvStatusOperator.setVisibility(View.VISIBLE);
                    mIvStatusOperator.setImageResource(R.mipmap.ic_transmission_button_up);
                    mRlProgress.setVisibility(View.INVISIBLE);
                    mLlMore.setVisibility(View.GONE);
                    break;
                case Progress.WAITING:
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.mipmap.ic_transmission_tisp_wite);
                    mIvStatusOperator.setVisibility(View.VISIBLE);
                    mIvStatusOperator.setImageResource(R.mipmap.ic_transmission_button_up);
                    mRlProgress.setVisibility(View.INVISIBLE);
                    mLlMore.setVisibility(View.GONE);
                    break;
                case Progress.LOADING:
                    mIvStatus.setVisibility(View.GONE);
                    mIvStatusOperator.setVisibility(View.GONE);
                    mRlProgress.setVisibility(View.VISIBLE);
                    // The cast truncates: a fraction of 0.456 gives 45 and the label "45%".
                    String progressValue = (int) (progress.fraction * 100 ) + "%";
                    mTvProgress.setText(progressValue);
                    mProgressbar.setMaxProgress(100);
                    mProgressbar.setProgress((int) (progress.fraction * 100 ));
                    mLlMore.setVisibility(View.GONE);
                    break;
                // FINISH changes no views, so the row keeps whatever the previous status drew.
                case Progress.FINISH:
                    break;
                case Progress.ERROR:
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.mipmap.ic_transmission_tisp_fail);
                    mIvStatusOperator.setVisibility(View.VISIBLE);
                    mIvStatusOperator.setImageResource(R.mipmap.ic_transmission_button_gagin);
                    mRlProgress.setVisibility(View.INVISIBLE);
                    mLlMore.setVisibility(View.GONE);
                    break;
                case Progress.PAUSE:
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.mipmap.ic_transmission_tisp_stop);
                    mIvStatusOperator.setVisibility(View.VISIBLE);
                    mIvStatusOperator.setImageResource(R.mipmap.ic_transmission_button_begin);
                    mRlProgress.setVisibility(View.INVISIBLE);
                    mLlMore.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Toggles the task by status. NONE, PAUSE and ERROR start it; WAITING and LOADING pause
         * it; FINISH is passed to the listener. A warning-dialog branch can return early, which
         * skips the closing refresh.
         */
        public void upload() {
            Progress progress = task.progress;

            switch (progress.status) {
                case Progress.NONE:
                case Progress.PAUSE:
                case Progress.ERROR:

                    // With the network check off on network type 0: the first time, a type-1
                    // dialog request is broadcast and the start waits for the right button; once
                    // the dialog has been shown, only a toast appears and the task is not started.
                    if (!Session.getCheckNet() && NetUtil.getNetworkType(context) == 0) {
                        if (!Session.getIsShowWarningDialog()){
                            // The dialog listener is set after the broadcast; its right button
                            // starts this task and its left button does nothing.
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);

                            ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().setOnWarningDialogListener(new UploadDownloadTransferService.OnWarningDialogListener() {
                                @Override
                                public void onLeft() {

                                }

                                @Override
                                public void onRight() {
                                    task.start();
                                }
                            });

                        }else {
                            if (Session.getIsShowWarningDialog()){
                                Utils.showToast(context, context.getString(R.string.promise_4g_upload_download));
                            }
                        }

                        return;
                    }else if (Session.getCheckNet() && !Session.getIsShowWarningDialog() && NetUtil.getNetworkType(context) == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);

                        ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().setOnWarningDialogListener(new UploadDownloadTransferService.OnWarningDialogListener() {
                            @Override
                            public void onLeft() {

                            }

                            @Override
                            public void onRight() {
                                task.start();
                            }
                        });

                        return;
                    }

                    // Reached when neither dialog branch applies, so the task starts at once.
                    task.start();
                    break;

                case Progress.WAITING:
                case Progress.LOADING:

                    // The same gating as the start branch, except the right button pauses. Once
                    // the dialog has been shown, the task is paused at once.
                    if (!Session.getCheckNet() && NetUtil.getNetworkType(context) == 0) {
                        if (!Session.getIsShowWarningDialog()){
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);

                            ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().setOnWarningDialogListener(new UploadDownloadTransferService.OnWarningDialogListener() {
                                @Override
                                public void onLeft() {

                                }

                                @Override
                                public void onRight() {
                                    task.pause();
                                }
                            });

                        }else {
                            if (Session.getIsShowWarningDialog()){
                                task.pause();
                            }
                        }

                        return;
                    }else if (Session.getCheckNet() && !Session.getIsShowWarningDialog() && NetUtil.getNetworkType(context) == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);

                        ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().setOnWarningDialogListener(new UploadDownloadTransferService.OnWarningDialogListener() {
                            @Override
                            public void onLeft() {
                            }

                            @Override
                            public void onRight() {
                                task.pause();
                            }
                        });

                        return;
                    }

                    task.pause();
                    break;
                // A finished task has nothing to start or pause, so the tap is passed to the
                // listener.
                case Progress.FINISH:
                    if (mOnOperatorListener != null){
                        mOnOperatorListener.onItemClickListener(task);
                    }

                    break;
            }
            // Redraws the row right away from the task's progress object instead of waiting for
            // the next listener callback.
            refresh(progress);
        }

        /**
         * Does the same as the adapter's remove, using this row's task.
         */
        public void remove() {
            task.remove();
            updateData(type);
        }

        public void restart(){
            task.restart();
        }

        /**
         * onProgress compares this value by reference with its own tag, so it must be the exact
         * string object given to the row's listener.
         */
        public void setTag(String tag) { this.tag = tag;}

        public String getTag() {return tag;}
    }

    /**
     * Receives upload events for one task and one row; its tag decides whether progress may still
     * draw into that row.
     */
    private class ListUploadListener extends UploadListener<String> {

        private ViewHolder holder;

        ListUploadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Reference equality, not equals: a listener from an earlier bind of a reused holder
            // carries a different string object, so it no longer redraws the row.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Errors are only printed; this method does not redraw the row.
            if (throwable != null)  throwable.printStackTrace();
        }

        @Override
        public void onFinish(String s, Progress progress) {
            // Reloads the list only after updateData has set a type, then broadcasts that an
            // upload completed whether or not it reloaded.
            if (type != -1)  updateData(type);
            BroadNotifyUtils.sendReceiver(Constants.refresh_file_upload_complete, null);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    public void setOnOperatorListener(OnOperatorListener onOperatorListener){
        mOnOperatorListener = onOperatorListener;
    }

    /**
     * Callbacks for row taps, long presses and the "more" button, plus onTask, which receives the
     * list after every updateData.
     */
    public interface OnOperatorListener{
        void onItemClickListener(UploadTask task);
        void onClickMore(UploadTask task);
        void onLongClickListener(UploadTask task);
        void onTask(List<UploadTask<?>> values);
    }
}
