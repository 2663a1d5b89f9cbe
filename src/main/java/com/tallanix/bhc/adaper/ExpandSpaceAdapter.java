/*
 * Binds file entries, each a FileNameSortModle, in three row layouts picked by view type: a plain
 * list row, a tag header row and a grid cell. convert casts each item, and convertItem sends it to
 * the matching setter by the holder's view type. Rows show a cleaned file name, size or date, and
 * an icon picked by file category; image files load a thumbnail from a URL that CommenUtils
 * builds. The sort mode set through setSortType only changes the label in tag header rows. Taps on
 * the more, sort and look-more views are registered with the base adapter as child clicks.
 */
package com.tallanix.bhc.adaper;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.seltevik.zlplibrary.utils.UIUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.List;

public class ExpandSpaceAdapter extends BaseMultiItemQuickAdapter {

    public static final int TYPE_ITEM = 1;
    //家庭存储
    public static final int VIEW_NORMAL_LIST = 2;
    public static final int VIEW_TAGS = 4;
    public static final int VIEW_GRID = 5;
    public static final int SPAN_1 = 1;
    public static final int SPAN_3 = 3;

    // 1: 按时间, 2: 按名称, 3: 按大小
    private int sortType = 1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be a FileNameSortModle, since the cast is unchecked.
        FileNameSortModle modle = (FileNameSortModle) item;
        convertItem(helper, modle);
    }

    /**
     * Only these three view types have layouts; an item of any other type has no layout to
     * inflate.
     */
    public ExpandSpaceAdapter(List data) {
        super(data);
        addItemType(VIEW_NORMAL_LIST, R.layout.item_family_storage);
        addItemType(VIEW_TAGS, R.layout.item_tags_layout);
        addItemType(VIEW_GRID, R.layout.item_file_grid);
    }

    protected void convertItem(BaseViewHolder holder, final FileNameSortModle t) {
        // A view type outside these three binds nothing.
        switch (holder.getItemViewType()) {
            case VIEW_NORMAL_LIST:
                setNormalList(holder, t);
                break;
            case VIEW_TAGS:
                setTags(holder, t);
                break;
            case VIEW_GRID:
                setGrid(holder, t);
                break;
        }
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        // Rebinds every row so that tag header rows pick up the new label.
        notifyDataSetChanged();
    }

    private void setGrid(BaseViewHolder holder, FileNameSortModle t) {
        RelativeLayout mRlGridView = (RelativeLayout) holder.getView(R.id.rl_layout);
        ImageView mIvImg = (ImageView) holder.getView(R.id.iv_img);
        TextView mTvFileName = (TextView) holder.getView(R.id.tv_file_name);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Three cells share the window width minus 40dp. For a 1080-pixel window where 40dp comes
        // to 120 pixels, each cell is (1080 - 120) / 3 = 320 pixels tall.
        params.height = (UIUtils.getWindowWidth(mContext) - UIUtils.dip2px(mContext, 40)) / 3;
        mRlGridView.setLayoutParams(params);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Utils.d("position:" + holder.getLayoutPosition());
        mParams.setMargins(UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 6), UIUtils.dip2px(mContext, 5.5f));
        // These params replace the item view's layout params on every bind, so any margins given
        // in the layout file are overridden.
        holder.itemView.setLayoutParams(mParams);
        // Only entries with titleType 1 get a name, time, size and icon; other entries only get
        // the sizing above and the more click.
        if (t.getTitleType() == 1) {
            // The two markers are removed only from the displayed text; the model's file name
            // keeps them.
            String name = t.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", "");
            mTvFileName.setText(name);
            holder.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss", t.getLastModified()));
            holder.setText(R.id.tv_size, Utils.formetFileSize(t.getSize()));
            // Folders hide the size and use a folder icon; the size text set above stays in the
            // hidden view.
            if (t.isDir()) {
                holder.getView(R.id.tv_size).setVisibility(View.GONE);
                GlideManager.loadLocalImg(R.mipmap.ic_file_file2, mIvImg);
            } else {
                holder.getView(R.id.tv_size).setVisibility(View.VISIBLE);
                switch (t.getCategory()) {
                    case VIDEO:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_tv2, mIvImg);
                        break;
                    case AUDIO:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_music2, mIvImg);
                        break;
                    case DOCUMENT:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_txt2, mIvImg);
                        break;
                    case XLS:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_excel2, mIvImg);
                        break;
                    case ZIP:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file2, mIvImg);
                        break;
                    case PDF:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_txt2, mIvImg);
                        break;
                    case IMAGE:
                        // Both model types use the same URL with the picture icon as placeholder;
                        // box-type models pass an extra 0.1f to loadNetImg.
                        GlideUrl url = CommenUtils.getGlideUrlHead(t, 200);
                        if (t.getModleType() == Constants.MODLE_TYPE_BOX)
                            GlideManager.loadNetImg(url, mIvImg, R.mipmap.ic_file_picture2, 0.1f);
                        else
                            GlideManager.loadNetImg(url, mIvImg, R.mipmap.ic_file_picture2);
                        break;
                    case PPT:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_ppt2, mIvImg);
                        break;
                    case DOC:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_word2, mIvImg);
                        break;
                    default:
                        GlideManager.loadLocalImg(R.mipmap.ic_file_other_2, mIvImg);
                        break;
                }
            }
        }
        // Registered on every cell, titled or not, so taps on iv_more reach the base adapter as
        // child clicks.
        holder.addOnClickListener(R.id.iv_more);
    }

    private void setNormalList(BaseViewHolder holder, FileNameSortModle t) {
        String name = t.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", "");
        holder.setText(R.id.tv_name, name);
        ImageView mIvImg = (ImageView) holder.getView(R.id.iv_img);
        // Folders show only the time view and files only the combined size-and-time view; each
        // branch sets both visibilities because rows are reused.
        if (t.isDir()) {
            holder.getView(R.id.tv_size_and_time).setVisibility(View.GONE);
            holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss", t.getLastModified()));
            GlideManager.loadLocalImg(R.mipmap.ic_file_file, mIvImg);
        } else {
            holder.getView(R.id.tv_size_and_time).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
            // The size_and_time string resource is filled with the formatted size first and then
            // the formatted date.
            holder.setText(R.id.tv_size_and_time, mContext.getString(R.string.size_and_time, Utils.formetFileSize(t.getSize()), DateFormat.format("yyyy-MM-dd HH:mm:ss", t.getLastModified())));
            switch (t.getCategory()) {
                case VIDEO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv, mIvImg);
                    break;
                case AUDIO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_music, mIvImg);
                    break;
                case DOCUMENT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt, mIvImg);
                    break;
                case XLS:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_excel, mIvImg);
                    break;
                case ZIP:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file, mIvImg);
                    break;
                case PDF:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt, mIvImg);
                    break;
                case IMAGE:
                    GlideUrl url = CommenUtils.getGlideUrlHead(t, 200);
                    // As in the grid cell, box-type models pass an extra 0.1f to loadNetImg and
                    // others use the plain call.
                    if (t.getModleType() == Constants.MODLE_TYPE_BOX)
                        GlideManager.loadNetImg(url, mIvImg, R.mipmap.ic_file_picture, 0.1f);
                    else
                        GlideManager.loadNetImg(url, mIvImg, R.mipmap.ic_file_picture);
                    break;
                case PPT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_ppt, mIvImg);
                    break;
                case DOC:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_word, mIvImg);
                    break;
                default:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_other, mIvImg);
            }
        }
        holder.addOnClickListener(R.id.ll_more);
    }

    private void setTags(BaseViewHolder holder, FileNameSortModle t) {
        // A tag row is filled when it has tags or when sorting by size (3); otherwise its views
        // are left as they were.
        if (!TextUtils.isEmpty(t.getTags()) || sortType == 3) {
            TextView mTvSort = (TextView) holder.getView(R.id.tv_sort);
            // The sort label shows only on the row at layout position 1, whatever that row's tag
            // is.
            if (holder.getLayoutPosition() == 1) {
                mTvSort.setVisibility(View.VISIBLE);
            } else {
                mTvSort.setVisibility(View.GONE);
            }
            // Any sortType other than 1, 2 or 3 leaves the label text as it was.
            switch (sortType) {
                case 1:
                    mTvSort.setText(mContext.getString(R.string.sort_time));
                    break;
                case 2:
                    mTvSort.setText(mContext.getString(R.string.sort_name));
                    break;
                case 3:
                    mTvSort.setText(mContext.getString(R.string.sort_size));
                    break;
                default:
                    break;
            }
            holder.setText(R.id.tv_tags, t.getTags());
            holder.addOnClickListener(R.id.tv_sort);
            // The look-more view shows only when the tag text equals the backups_file string for
            // the current locale.
            holder.setVisible(R.id.tv_look_more, mContext.getString(R.string.backups_file).equals(t.getTags()));
            holder.addOnClickListener(R.id.tv_look_more);
        }
    }
}
