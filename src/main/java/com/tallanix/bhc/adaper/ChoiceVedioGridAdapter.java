/*
 * Shows a grid of local files to pick from and keeps the picked files as a list of their paths.
 * Each cell shows a square Glide thumbnail whose side is the screen width split into four columns,
 * worked out once in the constructor. Binding checks the shared path list to draw the check mark.
 * A tap first asks the optional listener, passing the count the pick would reach, and only a true
 * answer or a missing listener toggles the path and redraws that one cell.
 */
package com.tallanix.bhc.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.tallanix.bhc.R;
import com.talvito.wuyunxing.webdav.library.FileInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class ChoiceVedioGridAdapter extends RecyclerView.Adapter<ChoiceVedioGridAdapter.ViewHolder> {
    
    private RequestManager glide;
    private List<FileInfo> mInfoList;
    /**
     * Paths of the picked files. A file counts as picked when its path is in this list, so two
     * files with the same path share one state.
     */
    private List<String> selectInfos;
    private int columnNumber = 4;
    private int imageSize;
    /**
     * Only the value 4 turns on the duration label in onBindViewHolder.
     */
    private int type;

    private OnItemCheckListener onItemCheckListener = null;

    public ChoiceVedioGridAdapter(Context mContext, RequestManager glide,List<FileInfo> mInfoList,int type) {
        this.mInfoList = mInfoList;
        this.glide = glide;
        selectInfos = new ArrayList<>();
        this.type = type ;
        setColumnNumber(mContext, columnNumber);

    }


    /**
     * Returns the live list, not a copy, so a caller's edits change what cells show once the
     * adapter is notified.
     */
    public List<String> getSelectInfos() {
        return selectInfos;
    }


    /**
     * Replaces the whole pick with the given paths and redraws every cell; null leaves nothing
     * picked.
     */
    public void setChoiceAll(List<String> paths){
        selectInfos.clear();
        if(paths != null) selectInfos.addAll(paths);
        notifyDataSetChanged();
    }
    public void clearChoiceAll(){
        selectInfos.clear();
        notifyDataSetChanged();
    }


    /**
     * Reads the display width in pixels from the window manager to size the thumbnails.
     */
    private void setColumnNumber(Context context, int columnNumber) {
        this.columnNumber = columnNumber;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int widthPixels = dm.widthPixels;

        // Integer division: 1080 px over 4 columns gives 270 px, and any remainder is dropped.
        imageSize = widthPixels / columnNumber;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_choice_upload_pic, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FileInfo fileInfo = mInfoList.get(position);
        if(type == 4){
            // The duration is stored in the file's map as a string of milliseconds, which
            // getVedioTime parses as a long.
            String time = (String) fileInfo.map().get("duration");
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(getVedioTime(time));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }

        // When the context can no longer take an image request, the load is skipped and the view
        // keeps its previous image.
        if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .override(imageSize, imageSize)
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo);
            // setDefaultRequestOptions sets the defaults of the shared RequestManager, so later
            // loads through it also get this crop, size and placeholder. The 0.7 thumbnail shows a
            // copy at 70% of that size first.
            glide.setDefaultRequestOptions(options)
                    .load(new File(fileInfo.getPath()))
                    .thumbnail(0.7f)
                    .into(holder.ivPhoto);
        }

        final boolean isSelected = isSelected(fileInfo);
        holder.vSelected.setSelected(isSelected);
        if(holder.vSelected.isSelected()) {
            holder.ivView.setVisibility(View.VISIBLE);
        } else {
            holder.ivView.setVisibility(View.GONE);
        }
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enable = true;
                // The position is read at click time, because the position given to this bind can
                // be stale after items move.
                final int adapterPosition = holder.getAdapterPosition();
                if (onItemCheckListener != null) {
                    // The third argument is the count after this tap: with 3 picked, an unpicked
                    // file passes 4 and a picked one passes 2.
                    enable = onItemCheckListener.onItemCheck(adapterPosition, fileInfo,
                            selectInfos.size() + (isSelected(fileInfo) ? -1 : 1));
                }
                // A false answer from the listener leaves both the pick and the cell unchanged.
                if (enable) {
                    toggleSelection(fileInfo);
                    // Redraws only this cell, which re-runs binding to update the check mark and
                    // overlay.
                    notifyItemChanged(adapterPosition);
                }
            }
        });
    }

    private void toggleSelection(FileInfo info) {
        if (selectInfos.contains(info.getPath())) {
            selectInfos.remove(info.getPath());
        } else {
            selectInfos.add(info.getPath());
        }
    }

    private boolean isSelected(FileInfo info) {
        return selectInfos.contains(info.getPath());
    }

    /**
     * Turns milliseconds into a clock string. 75000 is 75 s, below 3600, so "mm:ss" gives "01:15".
     * 3725000 is 3725 s, so "HH:mm:ss" gives "01:02:05".
     */
    private String getVedioTime(String time){
        long longTime = Long.valueOf(time);
        long second = longTime / 1000;
        SimpleDateFormat sdf = null;
        if(second<3600){
            sdf = new SimpleDateFormat("mm:ss");
        }else{
            sdf = new SimpleDateFormat("HH:mm:ss");
        }
        // The value is a duration, so format it without the local time zone offset
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(longTime));
    }

    @Override
    public int getItemCount() {
        return mInfoList.size() == 0 ? 0 : mInfoList.size();
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto; // The photo.
        private View vSelected;  // The selected dot.
        private ImageView ivView;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_pic);
            vSelected = itemView.findViewById(R.id.iv_choice);
            ivView = (ImageView) itemView.findViewById(R.id.iv_view);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }


    public interface OnItemCheckListener {
        /**
         * Returns whether the tap may change the pick; selectedItemCount is the count as it would
         * be after the change.
         */
        boolean onItemCheck(int position, FileInfo file, int selectedItemCount);
    }
}
