/*
 * Lists photo or video directories so the user can pick one. Each row shows the directory name,
 * its item count and a cover loaded from the first entry's path, and the row at selectPosition is
 * marked. For upload type 4, a row also shows the first entry's duration as a clock time.
 * setSelectPosition rebinds all rows but setUploadType does not, so the upload type must be set
 * before the rows bind to take effect.
 */
package com.tallanix.bhc.adaper;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.modle.PhotoDirInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ChoiceDirImgVideoAdapter extends BaseQuickAdapter {

    /**
     * The layout position of the marked row. It starts at 0, so the first row is marked until this
     * is changed.
     */
    private int selectPosition;
    private int uploadType;


    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public ChoiceDirImgVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDirInfo(helper, (PhotoDirInfo) item);
    }

    protected void bindDirInfo(BaseViewHolder helper, PhotoDirInfo item) {
        helper.setText(R.id.tv_dir_name, item.getName());
        ImageView imageView = helper.getView(R.id.iv_img);
        // A null or empty photo list counts as zero items.
        if (item.getPhotoList() != null && item.getPhotoList().size() != 0) {
            helper.setText(R.id.tv_photos_num, mContext.getString(R.string.photos_num, String.valueOf(item.getPhotoList().size())));
            GlideManager.loadLocalImg(new File(item.getPhotoList().get(0).getPath()), imageView, R.drawable.empty_photo);
        } else {
            helper.setText(R.id.tv_photos_num, mContext.getString(R.string.photos_num, String.valueOf(0)));
            GlideManager.loadLocalImg(new File(""), imageView, R.drawable.empty_photo);
        }
        if (selectPosition == helper.getLayoutPosition()) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }

        if (uploadType == 4 && item.getPhotoList() != null && item.getPhotoList().size() != 0) {//视频
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            // The duration is read from the first entry's map and cast to String, so it must be
            // stored as text holding milliseconds.
            helper.setText(R.id.tv_time, getVedioTime((String) item.getPhotoList().get(0).map().get("duration")));
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        }
    }

    private String getVedioTime(String duration) {
        // Long.valueOf throws NumberFormatException if the text is not a whole number.
        long totalMillis = Long.valueOf(duration);
        // Confine format by second.
        long s = totalMillis / 1000;
        SimpleDateFormat formatter = null;
        // Under an hour, only minutes and seconds are shown: 125000 ms gives s = 125 and "02:05".
        // 3725000 ms gives s = 3725 and "01:02:05".
        if (s < 3600) {
            formatter = new SimpleDateFormat("mm:ss");
        } else {
            formatter = new SimpleDateFormat("HH:mm:ss");
        }
        // The duration is formatted as a time since the epoch, so it must not be shifted by the local zone.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return formatter.format(new Date(totalMillis));
    }
}
