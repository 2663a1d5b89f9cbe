/*
 * Binds a gallery list with three row kinds: month headers, square thumbnails and year or month
 * group cards. Each item is cast to FileNameSortModle, and convertByViewType routes it by view
 * type to one of three binders. The sort mode is set from outside through setSortType, which
 * rebinds every row. Group cards read that mode to decide how to walk the nested model lists to
 * their cover file. A long press on a thumbnail passes the item and its current position to an
 * optional listener.
 */
package com.tallanix.bhc.adaper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.seltevik.zlplibrary.utils.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 相册
 */

public class PictureFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Row kinds, each tied to its own layout in the constructor; the view type of a row comes from
     * the item it shows.
     */
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_SORT_DEFAULT = 2;
    public static final int ITEM_TYPE_SORT_MONTH_YEAR = 3;

    /**
     * Span counts for a grid; 4 matches the quarter-window width that setDefaultView gives each
     * thumbnail.
     */
    public static final int SPAN_SIZE_1 = 1;
    public static final int SPAN_SIZE_4 = 4;

    /**
     * The "Ori" formats parse the model's file name, and the other two render the parsed value for
     * display. A month title needs a name shaped "yyyy-MM", and a year card needs one shaped
     * "yyyy".
     */
    private SimpleDateFormat formatOriMonth = new SimpleDateFormat("yyyy-MM");//原始的时间格式
    private SimpleDateFormat formatOriYear = new SimpleDateFormat("yyyy");//原始的时间格式
    private SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy年MM月");//最终显示的时间格式
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy年");//最终显示的时间格式
    /**
     * Starts at 4. setMonthYearView acts only on 5 (by year) and 6 (by month); any other value
     * leaves a group card without its time text or cover image.
     */
    private int sortType = 4;

    /**
     * notifyDataSetChanged rebinds all rows, so group cards already on screen pick up the new
     * mode.
     */
    public void setSortType(int type) {
        sortType = type;
        notifyDataSetChanged();
    }

    public PictureFragmentAdapter(List data) {
        super(data);
        addItemType(ITEM_TYPE_TITLE, R.layout.item_gallery_title);
        addItemType(ITEM_TYPE_SORT_DEFAULT, R.layout.item_gallery_normal);
        addItemType(ITEM_TYPE_SORT_MONTH_YEAR, R.layout.item_gallery_year_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a FileNameSortModle, or this cast throws ClassCastException.
        convertByViewType(helper, (FileNameSortModle) item);
    }

    protected void convertByViewType(BaseViewHolder helper, FileNameSortModle data) {
        // View types with no case here are left unbound.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_TITLE:
                setTitleView(helper, data);
                break;
            case ITEM_TYPE_SORT_DEFAULT:
                setDefaultView(helper, data);
                break;
            case ITEM_TYPE_SORT_MONTH_YEAR:
                setMonthYearView(helper, data);
                break;
        }
    }

    //标题
    private void setTitleView(BaseViewHolder helper, FileNameSortModle data) {
        // If the name doesn't parse, only the stack trace is printed, and the recycled title keeps
        // whatever text it showed before.
        try {
            //这里获取到的时间
            helper.setText(R.id.tv_title, formatMonth.format(new Date(formatOriMonth.parse((data.getFileName())).getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //默认
    private void setDefaultView(BaseViewHolder helper, final FileNameSortModle data) {
        // Makes each cell square at a quarter of the window width; for example, a 1080 px window
        // gives 270 × 270 cells.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = UIUtils.getWindowWidth(mContext) / 4;
        params.height = params.width;
        helper.itemView.setLayoutParams(params);
        ImageView iv = helper.getView(R.id.iv_img);
        // With a null category, no image is loaded and any earlier long-click listener is cleared.
        if (data.getCategory() != null) {
            switch (data.getCategory()) {
                case IMAGE:
                    GlideUrl glideUrlHead = CommenUtils.getGlideUrlHead(data, (float) 200.0);
                    // Box-type items take the loadNetImg overload with the extra 0.1f argument,
                    // and other items load without it. Both use the same placeholder.
                    if (data.getModleType() == Constants.MODLE_TYPE_BOX) {
                        GlideManager.loadNetImg(glideUrlHead, iv, R.mipmap.ic_file_picture2, 0.1f);
                    } else {
                        GlideManager.loadNetImg(glideUrlHead, iv, R.mipmap.ic_file_picture2);
                    }
                    break;
                case VIDEO:
                    //加载视频图片
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv2, iv);
                    break;
                // Other categories load nothing, so a recycled ImageView keeps its earlier
                // picture.
                default:
                    break;
            }
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read when the press happens, so it follows moves made after
                    // binding. Returning true consumes the press, so no click follows.
                    if (mOnImgLongClickListener != null){
                        mOnImgLongClickListener.onLongClick(data,helper.getLayoutPosition());
                    }
                    return true;
                }
            });
        } else {
            helper.itemView.setOnLongClickListener(null);
        }
    }

    //按年月分组
    private void setMonthYearView(BaseViewHolder helper, FileNameSortModle data) {
        ImageView iv = helper.getView(R.id.iv_img);
        // Stays null unless sortType is 5 or 6, and then the method returns after setting the
        // photo count.
        FileNameSortModle itemData = null;
        try {
            // In year mode the group holds month models, and each month holds files; the cover is
            // the first file of the first month. An empty list throws IndexOutOfBoundsException,
            // which the ParseException catch does not handle.
            if (sortType == 5) {//按年
                FileNameSortModle monthModle = data.getModelList().get(0);
                itemData = monthModle.getModelList().get(0);
                helper.setText(R.id.tv_time, formatYear.format(new Date(formatOriYear.parse((data.getFileName())).getTime())));
            } else if (sortType == 6) {//按月
                // In month mode the group holds files directly, and the first one is the cover.
                itemData = data.getModelList().get(0);
                helper.setText(R.id.tv_time, formatMonth.format(new Date(formatOriMonth.parse((data.getFileName())).getTime())));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The count is set whatever the sort mode or the parse result, so it shows even when no
        // cover loads.
        helper.setText(R.id.tv_photos_num, mContext.getString(R.string.photos_num, String.valueOf(data.getPhotosNum())));
        // A cover with no box id or no category loads nothing, and the view keeps its previous
        // image.
        if (itemData != null) {
            if (TextUtils.isEmpty(itemData.getBoxId()) || itemData.getCategory() == null) {
                return;
            }
        } else {
            return;
        }
        // This switch has no default, so categories other than IMAGE and VIDEO load nothing.
        switch (itemData.getCategory()) {
            case IMAGE:
                GlideUrl glideUrlHead = CommenUtils.getGlideUrlHead(itemData, (float) 200.0);
                if (itemData.getModleType() == Constants.MODLE_TYPE_BOX) {
                    GlideManager.loadNetImg(glideUrlHead, iv, R.mipmap.ic_file_picture2, 0.1f);
                } else {
                    GlideManager.loadNetImg(glideUrlHead, iv, R.mipmap.ic_file_picture2);
                }
                break;
            case VIDEO:
                //加载视频图片
                GlideManager.loadLocalImg(R.mipmap.ic_file_tv2, iv);
                break;
        }
    }

    /**
     * Gets the long-pressed model and the adapter position it held at the moment of the press.
     */
    public interface OnImgLongClickListener{
        void onLongClick(FileNameSortModle fileNameSortModle,int position);
    }

    /**
     * Null until a listener is set; long presses made before that are still consumed but go
     * nowhere.
     */
    private OnImgLongClickListener mOnImgLongClickListener;
    public void setOnImgLongClickListener(OnImgLongClickListener onImgLongClickListener){
        this.mOnImgLongClickListener = onImgLongClickListener;
    }
}
