/*
 * Shows the current user's finished uploads in a RecyclerView list and passes row taps, long
 * presses and taps on the "more" area to an outside listener. updateData restores finished records
 * from the upload database through OkUpload.restore and keeps only tasks whose extra1 carries the
 * session's phone number. It then refreshes the list and reports the new rows through onTask. Each
 * bound row registers a ListUploadListener on its task under a tag built from the list type and
 * the task's progress tag, so progress events repaint the row and a finish event reloads the list.
 * unRegister later removes those listeners by the same tag.
 */
package com.tallanix.bhc.adaper;

import android.content.Context;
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

import com.bumptech.glide.load.model.GlideUrl;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UploadListener;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.CircleProgressBar;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadFinishAdapter extends RecyclerView.Adapter<UploadFinishAdapter.ViewHolder> {

    /**
     * getTask replaces this list as a whole instead of editing it in place, so a list handed out
     * earlier by getValues or onTask keeps its old contents.
     */
    private List<UploadTask<?>> values = new ArrayList<>();
    private Context context;
    /**
     * The only list type this adapter loads; updateData with any other value keeps the old rows
     * but still notifies.
     */
    public static final int TYPE_FINISH = 1;
    /**
     * -1 means updateData has not run yet, so ListUploadListener.onFinish skips reloading; it also
     * becomes the prefix of any tag made before then.
     */
    private int type = -1;

    public UploadFinishAdapter(Context context) {
        super();
        this.context = context;
    }

    public void updateData(int type) {
        this.type = type;

        if (type == TYPE_FINISH) {
            getTask(OkUpload.restore(UploadManager.getInstance().getFinished()));
        }

        // Both the adapter and the listener are notified for every type, so an unknown type simply
        // reports the previous rows again.
        notifyDataSetChanged();
        if (mOnOperatorListener != null) {
            mOnOperatorListener.onTask(values);
        }
    }

    /**
     * The parameter shadows the field. Tasks whose extra1 is null or not a FileNameSortModle are
     * dropped. For example, with three restored tasks of which two carry the session's phone,
     * values ends up as those two, in restored order.
     */
    private void getTask(List<UploadTask<?>> values) {
        List<UploadTask<?>> tasks = new ArrayList<>();
        for (UploadTask up : values) {
            Object extra1 = up.progress.extra1;
            if (extra1 instanceof FileNameSortModle && Session.getCellPhone().equals(((FileNameSortModle) extra1).getCellPhone())) {
                tasks.add(up);
            }
        }

        this.values = tasks;
    }


    public int getTaskSize() {
        return values.size();
    }

    public List<UploadTask<?>> getValues() {
        return values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_transfer_upload_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UploadTask task = values.get(position);
        // For example, type 1 and progress tag "abc" give "1_abc"; unRegister rebuilds the same
        // string to find this listener again.
        String tag = createTag(task);
        // The listener repaints only while the holder's tag still equals its own, so after the
        // holder is recycled for another task, this task's events stop changing the row.
        task.register(new ListUploadListener(tag, holder));
        holder.setTag(tag);
        holder.setTask(task);
        holder.bind();
        // Paints the current sizes at once instead of waiting for the next progress event.
        holder.refresh(task.progress);
        // Each click handler captures the final task, so a row always reports the task it was
        // bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOperatorListener != null) {
                    mOnOperatorListener.onItemClickListener(task);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnOperatorListener != null) {
                    mOnOperatorListener.onLongClickListener(task);
                }
                // Returning true consumes the long press, so no click follows when the finger lifts.
                return true;
            }
        });

        holder.mLlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperatorListener != null) {
                    mOnOperatorListener.onClickMore(task);
                }
            }
        });


    }

    /**
     * Walks every task OkUpload knows, not only the shown rows. It must run while type still has
     * the value used at bind time, or the rebuilt tags will not match.
     */
    public void unRegister() {
        Map<String, UploadTask<?>> taskMap = OkUpload.getInstance().getTaskMap();
        for (UploadTask<?> task : taskMap.values()) {
            String tag = createTag(task);
            task.unRegister(tag);
        }
    }

    private String createTag(UploadTask<?> task) {
        return type + "_" + task.progress.tag;
    }

    /**
     * Non-static, so remove can call the adapter's updateData with its current type.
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
        @BindView(R.id.iv_status_operator)
        ImageView mIvStatusOperator;
        @BindView(R.id.ll_more)
        LinearLayout mLlMore;

        @BindView(R.id.tv_file_name)
        TextView mTvFileName;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;
        @BindView(R.id.tv_has_upload_pg)
        TextView mTvHasUploadPg;

        private UploadTask task;
        private String tag;
        private int position;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTask(UploadTask task) {
            this.task = task;
        }


        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Reads the task from setTask, so setTask must be called before bind, as onBindViewHolder
         * does.
         */
        public void bind() {
            Progress progress = task.progress;
            FileNameSortModle fileNameSortModle = (FileNameSortModle) progress.extra1;
            if (fileNameSortModle != null) {
                mTvFileName.setText(fileNameSortModle.getFileName());

                GlideUrl glideUrl;
                switch (fileNameSortModle.getCategory()) {
                    case DOCUMENT:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_txt, mIvImg);
                        break;
                    case IMAGE:
                        // For images, path and uri are rewritten on the model held in extra1:
                        // upload path "/docs" and name "a.jpg" give "/docs/a.jpg". This happens
                        // before the thumbnail URL is built from the model.
                        fileNameSortModle.setPath(fileNameSortModle.getUploadPath() + "/" + fileNameSortModle.getFileName());
                        fileNameSortModle.setUri(fileNameSortModle.getUploadPath() + "/" + fileNameSortModle.getFileName());

                        glideUrl = CommenUtils.getGlideUrlHead(fileNameSortModle, 200);
                        if (fileNameSortModle.getModleType() == Constants.MODLE_TYPE_BOX) {
                            GlideManager.loadNetImg(glideUrl, mIvImg, R.mipmap.ic_file_picture, 0.1f);
                        } else {
                            GlideManager.loadNetImg(glideUrl, mIvImg, R.mipmap.ic_file_picture);
                        }
                        break;
                    case VIDEO:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_tv, mIvImg);

                        break;
                    default:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_other, mIvImg);
                        break;
                }
            }else{
                mTvFileName.setText(progress.fileName);
            }
        }

        /**
         * The text shows uploaded/total. The total comes from the model's size when extra1 is set,
         * otherwise from totalSize. The uploaded part is extra2 read as a Long. A finished task
         * shows total/total and ignores extra2.
         */
        public void refresh(Progress progress) {
            String sum = "";
            FileNameSortModle fileNameSortModle = (FileNameSortModle) progress.extra1;
            if (fileNameSortModle != null) {
                sum = Utils.formetFileSize(fileNameSortModle.getSize());
            } else {
                sum = Utils.formetFileSize(progress.totalSize);
            }

            String progressExtra2 = Utils.formetFileSize((Long) progress.extra2);

            if (progress.status == Progress.FINISH) {
                mTvHasUploadPg.setText(sum + "/" + sum);

            } else {
                mTvHasUploadPg.setText(progressExtra2 + "/" + sum);
            }

            // Runs whatever the status is, so the progress block is always hidden and the "more"
            // area shown.
            mRlProgress.setVisibility(View.GONE);
            mLlMore.setVisibility(View.VISIBLE);
        }


        /**
         * Deletes the task, then reloads the list through the adapter with its current type.
         */
        public void remove() {
            task.remove();
            updateData(type);
        }

        public void restart() {
            task.restart();
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }


    /**
     * Kept by the task under its tag and tied to the single row it was created for.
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
            // A recycled holder carries another task's tag, so events for this task are ignored
            // there.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed; the row is not changed.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(String s, Progress progress) {
            // Reloading lets a newly finished task appear in the filtered list; this is skipped
            // before the first updateData.
            if (type != -1) {
                updateData(type);
            }
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }


    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    /**
     * Does the same as ViewHolder.remove, but for a task the caller passes in, such as one
     * received through onClickMore.
     */
    public void remove(UploadTask task) {
        task.remove();
        updateData(type);
    }


    /**
     * Null until set; each callback site checks it, so events are dropped while no listener is
     * set.
     */
    public OnOperatorListener mOnOperatorListener;

    public void setOnOperatorListener(OnOperatorListener mOnOperatorListener) {
        this.mOnOperatorListener = mOnOperatorListener;
    }

    public interface OnOperatorListener {
        void onItemClickListener(UploadTask task);

        void onLongClickListener(UploadTask task);

        void onClickMore(UploadTask task);

        /**
         * Called after every updateData, including the reloads triggered by remove and onFinish.
         */
        void onTask(List<UploadTask<?>> values);
    }
}
