/*
 * Lists, in a RecyclerView, the finished downloads that belong to the signed-in phone number, and
 * passes clicks on a row or its more button to an OnOperatorListener. updateData rebuilds the list
 * from the download database through OkDownload.restore and getTask, reports it through onTaskSize
 * and redraws every row. Each bound row registers a ListDownloadListener under a tag of the form
 * type_progressTag. When a download finishes, that listener reloads the list and asks the media
 * scanner to index the file. unRegister drops the listeners for every task in OkDownload's task
 * map, building the tag the same way.
 */
package com.tallanix.bhc.adaper;

import android.content.Context;
import android.media.MediaScannerConnection;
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

import com.tallanix.bhc.R;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.download.DownloadListener;
import com.tallanix.bhc.download.DownloadTask;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.CircleProgressBar;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFinishAdapter extends RecyclerView.Adapter<DownloadFinishAdapter.ViewHolder> {

    /**
     * Only this value of type loads data in updateData; any other type keeps the current list but
     * still notifies the listener and redraws.
     */
    public static final int TYPE_FINISH = 1;

    /**
     * Set by updateData and used both to pick the data source and as the prefix of every listener
     * tag, so unRegister only rebuilds matching tags while type is the value the rows were bound
     * with.
     */
    private int type;
    private Context context;
    private List<DownloadTask> values = new ArrayList<>();//已完成的下载任务列表
    public OnOperatorListener mOnOperatorListener;

    public DownloadFinishAdapter(Context context) {
        this.context = context;
    }

    /**
     * The listener receives the adapter's own list, not a copy, before the rows are redrawn.
     */
    public void updateData(int type) {
        this.type = type;
        if (type == TYPE_FINISH) {
            getTask(OkDownload.restore(DownloadManager.getInstance().getFinished()));
        }
        if (mOnOperatorListener != null)
            mOnOperatorListener.onTaskSize(values);
        notifyDataSetChanged();
    }

    /**
     * Keeps only tasks whose extra1 model carries the session's phone number. Tasks without an
     * extra1 model are skipped.
     */
    private void getTask(List<DownloadTask> tasks) {
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask temp : tasks) {
            // extra1 is cast without a check, so every finished task must carry either null or a
            // FileNameSortModle there.
            FileNameSortModle t2 = (FileNameSortModle) temp.progress.extra1;
            if (t2 != null && Session.getCellPhone().equals(t2.getCellPhone())) {
                //只显示本账号下载的文件
                list.add(temp);
            }
        }
        // The field is replaced with a new list rather than cleared, so a list handed out earlier
        // by getValues or onTaskSize keeps its old contents.
        this.values = list;
    }

    public int getTaskSize() {
        return values.size();
    }

    public List<DownloadTask> getValues() {
        return values;
    }

    @Override
    public DownloadFinishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_down_list, parent, false);
        return new DownloadFinishAdapter.ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(DownloadFinishAdapter.ViewHolder holder, int position) {
        final DownloadTask task = values.get(position);
        // For type 1 and a progress tag of abc the tag is 1_abc. A new String is built on each
        // bind, and the listener compares it with the holder's tag by reference, so only the
        // listener from the holder's latest bind passes that check.
        final String tag = createTag(task);
        // A listener is registered on every bind, including when a recycled holder is rebound to a
        // different task.
        task.register(new DownloadFinishAdapter.ListDownloadListener(tag, holder));
        holder.setTag(tag);
        holder.setTask(task);
        holder.setPosition(position);
        holder.bind();
        // The finished state is drawn here directly; later redraws come from the listener's
        // onProgress.
        holder.refresh(task.progress);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperatorListener != null)
                    mOnOperatorListener.onItemClickListener(task);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnOperatorListener != null)
                    mOnOperatorListener.onLongClickListener(task);
                // Returning true consumes the long press, so no click follows when the press ends.
                return true;
            }
        });
    }

    public void unRegister() {
        // Goes through every task OkDownload knows, not only those in values, and rebuilds each
        // tag with the current type.
        for (DownloadTask t : OkDownload.getInstance().getTaskMap().values()) {
            t.unRegister(createTag(t));
        }
    }

    private String createTag(DownloadTask task) {
        return type + "_" + task.progress.tag;
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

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
        private String tag;
        private DownloadTask task;
        private int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void bind() {
            Progress progress = task.progress;
            FileNameSortModle modle = (FileNameSortModle) progress.extra1;
            if (modle != null) {
                // For /sdcard/download/a.pdf the name shown is a.pdf; lastIndexOf returns -1 when
                // there is no slash, so the whole path is kept.
                mTvFileName.setText(progress.filePath.substring(progress.filePath.lastIndexOf("/") + 1));
                // Only IMAGE loads a thumbnail from the local file, with the picture icon as
                // fallback; every other category gets a fixed icon.
                switch (modle.getCategory()) {
                    case VIDEO:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_tv, mIvImg);
                        break;
                    case AUDIO:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_music, mIvImg);
                        break;
                    case IMAGE:
                        GlideManager.loadLocalImg(new File(progress.filePath), mIvImg, R.mipmap.ic_file_picture);
                        break;
                    case PDF:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_pdf, mIvImg);
                        break;
                    case DOC:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_word, mIvImg);
                        break;
                    case PPT:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_ppt, mIvImg);
                        break;
                    case XLS:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_excel, mIvImg);
                        break;
                    case ZIP:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file, mIvImg);
                        break;
                    case DOCUMENT:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_txt, mIvImg);
                        break;
                    default:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_other, mIvImg);
                        break;
                }
            } else {
                // Without an extra1 model the stored fileName is shown and the generic icon is
                // used.
                mTvFileName.setText(progress.fileName);
                GlideManager.loadLocalImg(R.mipmap.ic_file_other, mIvImg);
            }
        }

        /**
         * Draws the row as finished: the size appears twice around a slash, taken from the model
         * when one is present and otherwise from progress.totalSize, and the progress ring and
         * status icons are hidden so only the more button shows.
         */
        public void refresh(Progress progress) {
            FileNameSortModle t = (FileNameSortModle) progress.extra1;
            String str;
            if (t != null) {
                str = Utils.formetFileSize(t.getSize());
            } else {
                str = Utils.formetFileSize(progress.totalSize);
            }
            mTvHasDownloadPd.setText(str + "/" + str);
            mRlProgress.setVisibility(View.GONE);
            mIvStatus.setVisibility(View.GONE);
            mIvStatusOperator.setVisibility(View.GONE);
            mLlMore.setVisibility(View.VISIBLE);
            // The more button's listener is replaced on every refresh and reads the holder's task
            // field, so it always acts on the task bound last.
            mLlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnOperatorListener != null)
                        mOnOperatorListener.onClickMore(task);
                }
            });
        }

        public void restart() {
            task.restart();
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return this.tag;
        }
    }

    private class ListDownloadListener extends com.tallanix.bhc.download.DownloadListener {
        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }//不处理

        @Override
        public void onProgress(Progress progress) {
            // Reference comparison with the holder's current tag ignores progress from listeners
            // whose holder has since been rebound.
            if (tag == holder.getTag()) holder.refresh(progress);
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed; the row keeps its finished look.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Reloading brings the newly finished task into the list; this call runs before the
            // local MIME string below is declared, so type here is still the adapter's field.
            updateData(type);
            // 通知媒体库扫描下载完成的文件
            Utils.d("path:" + file.getAbsolutePath());
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            // MimeTypeMap returns null for an unknown extension, and that value is passed to the
            // scanner as it is.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{file.getAbsolutePath()},
                    new String[]{type},
                    null);
        }

        @Override
        public void onRemove(Progress progress) {
        }//不处理
    }

    public void remove(boolean isDeleteFile, final DownloadTask task) {
        task.remove(isDeleteFile);
        // The list is reloaded from the download database instead of one entry being removed, so
        // the rows and the onTaskSize callback follow the stored data.
        updateData(type);
    }

    public void setOnOperatorListener(OnOperatorListener mOnOperatorListener) {
        this.mOnOperatorListener = mOnOperatorListener;
    }

    public interface OnOperatorListener {
        void onItemClickListener(DownloadTask task);

        void onLongClickListener(DownloadTask task);

        void onClickMore(DownloadTask task);

        /**
         * Receives the adapter's own list after each reload, including an empty one.
         */
        void onTaskSize(List<DownloadTask>lists);
    }
}
