/*
 * Shows, for the logged-in user, the tasks returned by okgo's getDownloading, and lets a tap on a
 * row start or pause its task. updateData reads those records, restores them as DownloadTask
 * objects and keeps only those whose extra1 model has the session's phone number. It then reports
 * the list to the listener and redraws. Each bound row registers a ListDownloadListener on its
 * task under a "type_tag" key; the listener pushes progress into that row's ViewHolder and reloads
 * the list when a download finishes. unRegister rebuilds the same keys from the current type, so
 * it must run while type still has the value used when binding.
 */
package com.tallanix.bhc.adaper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.model.GlideUrl;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.download.DownloadListener;
import com.tallanix.bhc.download.DownloadTask;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.transmission.UploadDownloadTransferService;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.CircleProgressBar;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDoingAdapter extends RecyclerView.Adapter<DownloadDoingAdapter.ViewHolder> {

    /**
     * The only type that loads tasks. updateData with any other type keeps the current list and
     * only renotifies. The value also prefixes listener tags.
     */
    public static final int TYPE_ING = 2;

    /**
     * Callbacks to the host. onTaskSize receives the filtered list after every updateData;
     * onClickMore and onLongClickListener fire from row views with that row's task.
     */
    public interface OnOperatorListener {
        void onClickMore(DownloadTask task);

        void onItemClickListener(DownloadTask task);

        void onLongClickListener(DownloadTask task);

        void onTaskSize(List<DownloadTask> values);
    }

    /**
     * May be null; every call site checks before use.
     */
    public OnOperatorListener mOnOperatorListener;
    private Context context;
    /**
     * getTask replaces this list as a whole instead of editing it, so a list handed out by
     * getValues no longer follows the adapter after the next update.
     */
    private List<DownloadTask> values;
    /**
     * Last type passed to updateData; remove, onFinish and createTag reuse it.
     */
    private int type;



    public DownloadDoingAdapter(Context context) {
        this.context = context;
        this.values = new ArrayList<>();
    }

    /**
     * Reloads from the download database on every call, so calling it again after a task changes
     * (remove, onFinish) is how the list picks up the change.
     */
    public void updateData(int type) {
        this.type = type;
        if (type == TYPE_ING) {
            // restore wraps each stored Progress in a DownloadTask; getTask then drops tasks that
            // belong to other users.
            getTask(OkDownload.restore(DownloadManager.getInstance().getDownloading()));
        }
        if (mOnOperatorListener != null) mOnOperatorListener.onTaskSize(values);
        notifyDataSetChanged();
    }

    //只保留当前登录用户的任务
    private void getTask(List<DownloadTask> tasks) {
        // Builds a local list and swaps it into the field only after the loop, so the adapter
        // never holds a half-filtered list.
        List<DownloadTask> values = new ArrayList<>();
        for (DownloadTask task : tasks) {
            // Tasks without a FileNameSortModle in extra1 are skipped. A null logged-in phone
            // number throws here.
            FileNameSortModle sortModle = (FileNameSortModle) task.progress.extra1;
            if (sortModle != null && Session.getCellPhone().equals(sortModle.getCellPhone())) {
                values.add(task);
            }
        }
        this.values = values;
    }

    public int getTaskSize() {
        return values.size();
    }

    public List<DownloadTask> getValues() {
        return values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transfer_down_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DownloadTask task = values.get(position);
        // The same String object goes to both the listener and the holder. ListDownloadListener
        // compares them by identity, so a listener from an earlier bind stops updating this holder
        // once the holder is rebound with a new tag object.
        String tag = createTag(task);
        task.register(new ListDownloadListener(tag, holder));//将下载的进度监听回调到view中
        holder.setTag(tag);
        holder.setTask(task);
        holder.setPosition(position);
        // bind sets the name and icon. refresh then sets the size text and status widgets from the
        // current progress, so the row is right before the first callback arrives.
        holder.bind();
        holder.refresh(task.progress);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether this starts or pauses depends on the task's status; see
                // ViewHolder.start.
                holder.start();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if(mOnOperatorListener!=null){
                    mOnOperatorListener.onLongClickListener(task);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also run when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Walks every task known to OkDownload, not only the listed ones. Tags are rebuilt with the
     * current type, so this removes only listeners registered while type had that same value.
     */
    public void unRegister() {
        //取消所有任务的监听注册
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister(createTag(task));
        }
    }

    /** 创建DownloadTask的Tag */
    private String createTag(DownloadTask task) {
        // For example, type 2 and progress tag "abc" give "2_abc".
        return type + "_" + task.progress.tag;
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    /**
     * Removes the task from OkDownload (and its file when isDeleteFile is true), then reloads so
     * the row disappears.
     */
    public void remove(boolean isDeleteFile,DownloadTask task) {
        task.remove(isDeleteFile);
        updateData(type);
    }
    public void setOnOperatorListener(OnOperatorListener mOnOperatorListener) {
        this.mOnOperatorListener = mOnOperatorListener;
    }

    /**
     * Forwards one task's events to the holder it was bound with. The holder reference outlives
     * that binding, hence the tag check in onProgress.
     */
    private class ListDownloadListener extends DownloadListener {

        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // The holder may since have been rebound to another task; its tag is then a different
            // object and the update is ignored.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            //刷新列表，并让媒体库扫描下载好的文件
            updateData(type);
            Utils.d("path:" + file.getAbsolutePath());
            // The extension comes from the path text; for example "/sdcard/Download/a.jpg" gives
            // "jpg" and then "image/jpeg". An unknown extension gives a null MIME type, which is
            // passed to scanFile as is.
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // A null callback means the scan result is not observed.
            MediaScannerConnection.scanFile(context,new String[]{file.getAbsolutePath()},new String[]{mimeType},null);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Holds one row's views plus the task, position and tag last set by onBindViewHolder. setTask
     * must come before bind, refresh's click handler and start, since all of them read task.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.progressbar)
        CircleProgressBar mProgressbar;
        @BindView(R.id.rl_progress)
        RelativeLayout mRlProgress;
        @BindView(R.id.ll_more)
        LinearLayout mLlMore;
        @BindView(R.id.iv_status_operator)
        ImageView mIvStatusOperator;
        @BindView(R.id.tv_file_name)
        TextView mTvFileName;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;
        @BindView(R.id.tv_has_download_pd)
        TextView mTvHasDownloadPd;

        private DownloadTask task;
        private int position;
        private String tag;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; an id missing from item_transfer_down_list fails here.
            ButterKnife.bind(this, itemView);
        }


        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void bind() {
            Progress progress = task.progress;
            FileNameSortModle sortModle = (FileNameSortModle) progress.extra1;
            if(sortModle!=null){
                // Takes the text after the last "/", so "/storage/x/report.pdf" shows
                // "report.pdf". A path with no "/" gives index -1 + 1 = 0, and the whole path is
                // shown.
                mTvFileName.setText(progress.filePath.substring(progress.filePath.lastIndexOf("/") + 1));
                // The icon is chosen by the model's category; categories not listed fall to
                // ic_file_other.
                switch (sortModle.getCategory()) {
                    case VIDEO:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_tv,mIvImg);
                        break;
                    case AUDIO:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_music,mIvImg);
                        break;
                    case IMAGE:
                        // Images get a network thumbnail built by getGlideUrlHead with 200f.
                        // Box-type models pass an extra 0.1f to loadNetImg and other types use the
                        // shorter overload, both with ic_file_picture.
                        GlideUrl glideUrlHead = CommenUtils.getGlideUrlHead(sortModle,200f);
                        if(sortModle.getModleType()==Constants.MODLE_TYPE_BOX) {
                            GlideManager.loadNetImg(glideUrlHead,mIvImg,R.mipmap.ic_file_picture,0.1f);
                        }else{
                            GlideManager.loadNetImg(glideUrlHead,mIvImg,R.mipmap.ic_file_picture);
                        }
                        break;
                    case PDF:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_pdf,mIvImg);
                        break;
                    case DOC:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_word,mIvImg);
                        break;
                    case PPT:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_ppt,mIvImg);
                        break;
                    case XLS:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_excel,mIvImg);
                        break;
                    case ZIP:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file,mIvImg);
                        break;
                    case DOCUMENT:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_txt,mIvImg);
                        break;
                    default:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_other,mIvImg);
                        break;
                }
            }else{
                mTvFileName.setText(progress.fileName);
            }
        }

        public void refresh(Progress progress) {
            FileNameSortModle sortModle = (FileNameSortModle) progress.extra1;
            String totalsize;
            // The total uses the model's size when a model exists, and progress.totalSize only
            // when it does not.
            if(sortModle!=null){
                totalsize = Utils.formetFileSize(sortModle.getSize());
            }else{
                totalsize = Utils.formetFileSize(progress.totalSize);
            }
            //更新进度
            String currentSize = Utils.formetFileSize(progress.currentSize);
            // The text reads "current/total", both formatted by formetFileSize.
            mTvHasDownloadPd.setText(currentSize + "/" + totalsize);
            // Statuses 0 and 1 look the same; 3 and 4 each get their own icon pair. Only 2 shows
            // the progress ring and hides the status icons. A status outside 0–4 leaves every view
            // as the previous refresh set it. mLlMore is hidden in each listed case.
            switch (progress.status) {
                case 0:
                    mRlProgress.setVisibility(View.GONE);
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.mipmap.ic_transmission_tisp_wite);
                    mIvStatusOperator.setVisibility(View.VISIBLE);
                    mIvStatusOperator.setImageResource(R.mipmap.ic_transmission_button_download);
                    mLlMore.setVisibility(View.GONE);
                    break;
                case 1:
                    mRlProgress.setVisibility(View.GONE);
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.mipmap.ic_transmission_tisp_wite);
                    mIvStatusOperator.setVisibility(View.VISIBLE);
                    mIvStatusOperator.setImageResource(R.mipmap.ic_transmission_button_download);
                    mLlMore.setVisibility(View.GONE);
                    break;
                case 2:
                    mRlProgress.setVisibility(View.VISIBLE);
                    mIvStatus.setVisibility(View.GONE);
                    mIvStatusOperator.setVisibility(View.GONE);
                    mLlMore.setVisibility(View.GONE);
                    // fraction is truncated after scaling, so 0.457 becomes 45 in both the text
                    // and the bar, whose max is 100.
                    mTvProgress.setText((int) (progress.fraction * 100) + "%");
                    mProgressbar.setMaxProgress(100);
                    mProgressbar.setProgress((int) (progress.fraction * 100));
                    break;
                case 3:
                    mRlProgress.setVisibility(View.GONE);
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.mipmap.ic_transmission_tisp_stop);
                    mIvStatusOperator.setVisibility(View.VISIBLE);
                    mIvStatusOperator.setImageResource(R.mipmap.ic_transmission_button_begin);
                    mLlMore.setVisibility(View.GONE);
                    break;
                case 4:
                    mRlProgress.setVisibility(View.GONE);
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.mipmap.ic_transmission_tisp_download);
                    mIvStatusOperator.setVisibility(View.VISIBLE);
                    mIvStatusOperator.setImageResource(R.mipmap.ic_transmission_button_gagin);
                    mLlMore.setVisibility(View.GONE);
                    break;
            }
            // Reattached on every refresh, including each progress callback. The click reads the
            // holder's task when it happens.
            mLlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnOperatorListener!=null){
                        mOnOperatorListener.onClickMore(task);
                    }
                }
            });
        }

        /**
         * Status 0, 3 or 4 starts the task; 1 or 2 pauses it. When NetUtil reports network type 0,
         * the action may instead wait behind a show_4g_dialog broadcast, and its onRight callback
         * performs the action later.
         */
        public void start() {
            Progress progress = task.progress;
            switch (progress.status) {
                case 0:
                case 3:
                case 4:
                    // Check-net off: if the warning flag is unset, broadcast with type 1 and start
                    // only in onRight. If the flag is set, show the toast and do not start.
                    if(!Session.getCheckNet()&& NetUtil.getNetworkType(context) == 0){
                        if(!Session.getIsShowWarningDialog()) {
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
                        }else{
                            if(Session.getIsShowWarningDialog()) Utils.showToast(context,context.getString(R.string.promise_4g_upload_download));
                        }
                        // Returning skips the closing refresh, so the row keeps its current look
                        // here.
                        return;
                    }else if(Session.getCheckNet()&&!Session.getIsShowWarningDialog()&& NetUtil.getNetworkType(context) == 0){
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
                    } else{
                        task.start();
                    }
                    break;
                case 1:
                case 2:
                    // Same checks as the start branch, except that with check-net off and the flag
                    // set the task is paused right after the toast instead of being held back.
                    if(!Session.getCheckNet()&& NetUtil.getNetworkType(context) == 0){
                        if(!Session.getIsShowWarningDialog()) {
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
                        }else{
                            if(Session.getIsShowWarningDialog()) Utils.showToast(context,context.getString(R.string.promise_4g_upload_download));
                            task.pause();
                        }
                        return;
                    }else if(Session.getCheckNet()&&!Session.getIsShowWarningDialog()&& NetUtil.getNetworkType(context) == 0){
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
                    }else{
                        task.pause();
                    }
                    break;
            }
            // Reached only when the action ran at once or the status was outside 0–4; redraws from
            // the same Progress object the task holds.
            refresh(progress);
        }

        public void restart() {
            task.restart();
        }


        /**
         * onBindViewHolder sets this to the same String object it gives to the row's listener.
         */
        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }


}
