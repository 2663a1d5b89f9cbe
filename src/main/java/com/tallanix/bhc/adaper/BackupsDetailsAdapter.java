/*
 * Renders a mixed list of FileNameSortModle entries for a storage browser: section headers, list
 * rows, share-space rows, a sort and tag bar, and grid cells. The constructor maps each view type
 * to a layout. convert casts every item and dispatches on the holder's view type to one setter per
 * type. The setters choose an icon from the item's title type, directory flag and category,
 * loading either a local icon or a network thumbnail through GlideManager, and they register child
 * click targets for the host to handle. The sortType field, changed through setSortType, is read
 * only by the tag bar.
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

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class BackupsDetailsAdapter extends BaseMultiItemQuickAdapter {
    /**
     * View types that the items report to the base adapter. Each one is bound to a layout in the
     * constructor and dispatched in convertByViewType.
     */
    public static final int VIEW_TITLE = 1;
    public static final int VIEW_NORMAL_LIST = 2;
    public static final int VIEW_TITLE_LIST = 3;
    public static final int VIEW_TAGS = 4;
    public static final int VIEW_GRID = 5;

    /**
     * Title types come from getTitleType and follow their own numbering, so TYPE_PERSONAL sharing
     * the value 5 with VIEW_GRID links nothing between them.
     */
    public static final int TYPE_PERSONAL = 5;
    public static final int TYPE_SHARE_TITLE = 3;
    public static final int TYPE_SHARE_ITEM = 4;
    public static final int TYPE_ITEM = 6;

    public static final int SPAN_1 = 1;
    public static final int SPAN_3 = 3;
    /**
     * The values 1, 2 and 3 select the time, name and size labels in setTags. It starts at 1, so
     * the label reads as time sorting until setSortType is called.
     */
    private int sortType = 1;

    /**
     * A new view type needs both an addItemType call here and a case in convertByViewType, or it
     * has no layout or no binding.
     */
    public BackupsDetailsAdapter(List data) {
        super(data);
        addItemType(VIEW_TITLE, R.layout.item_family_storage_header_title);
        addItemType(VIEW_NORMAL_LIST, R.layout.item_family_storage);
        addItemType(VIEW_TITLE_LIST, R.layout.item_share_expand_layout);
        addItemType(VIEW_TAGS, R.layout.item_tags_layout);
        addItemType(VIEW_GRID, R.layout.item_file_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data list must be a FileNameSortModle, or this cast throws
        // ClassCastException when the row binds.
        convertByViewType(helper, (FileNameSortModle) item);
    }

    protected void convertByViewType(BaseViewHolder helper, FileNameSortModle item) {
        // A view type with no case binds nothing.
        switch (helper.getItemViewType()) {
            case VIEW_TITLE:
                setViewTitle(helper, item);
                break;
            case VIEW_NORMAL_LIST:
                setNormalList(helper, item);
                break;
            case VIEW_TITLE_LIST:
                setTitleList(helper, item);
                break;
            case VIEW_TAGS:
                setTags(helper, item);
                break;
            case VIEW_GRID:
                setGrid(helper, item);
                break;
        }
    }

    /**
     * Rebinds every row so the tag bar shows the new label. A value outside 1 to 3 sets no label
     * text.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        notifyDataSetChanged();
    }

    /**
     * Binds a grid cell. It sizes the cell to a fixed height and margins, then fills in the name,
     * time, size and icon according to the title type.
     */
    private void setGrid(BaseViewHolder helper, final FileNameSortModle item) {
        RelativeLayout rlLayout = helper.getView(R.id.rl_layout);
        ImageView imageView = helper.getView(R.id.iv_img);
        TextView tvFileName = helper.getView(R.id.tv_file_name);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The height is a third of the window width less 40dp. If dip2px turns 40dp into 120px, a
        // 1080px-wide window gives (1080 - 120) / 3 = 320px.
        int i = (UIUtils.getWindowWidth(mContext) - UIUtils.dip2px(mContext, 40)) / 3;
        params.height = i;
        rlLayout.setLayoutParams(params);
        // These margins replace the item view's layout params on every bind, not only on the
        // first.
        LinearLayout.LayoutParams semiCircleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        semiCircleLayoutParams.setMargins(UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 6), UIUtils.dip2px(mContext, 5.5f));
        helper.itemView.setLayoutParams(semiCircleLayoutParams);
        // Share-space entries get a fixed label and the yellow folder icon, with no time or size.
        // Title types other than TYPE_SHARE_ITEM and TYPE_ITEM receive only the sizing and the
        // more-button listener.
        if (item.getTitleType() == TYPE_SHARE_ITEM) {
            tvFileName.setText(mContext.getString(R.string.share_space));
            helper.getView(R.id.tv_size).setVisibility(View.GONE);
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            GlideManager.loadLocalImg(R.mipmap.ic_file_yellow2, imageView);
        } else if (item.getTitleType() == TYPE_ITEM) {
            // Both marker strings are stripped wherever they appear in the name, so
            // "a.txtEXIT_GARBAGE" is shown as "a.txt".
            tvFileName.setText(item.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", ""));
            // Time and size are set before the directory check. Directories then hide the size, so
            // only files show both values.
            helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss", item.getLastModified()));
            helper.setText(R.id.tv_size, Utils.formetFileSize(item.getSize()));
            if (item.isDir()) {
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                GlideManager.loadLocalImg(R.mipmap.ic_file_file2, imageView);
            } else {
                helper.getView(R.id.tv_size).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                // When canLoadImage returns false, no icon is loaded at all for a file cell.
                if (AndroidLifecycleUtils.canLoadImage(mContext)) {
                    switch (item.getCategory()) {
                        case AUDIO:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_music2, imageView);
                            break;
                        case VIDEO:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_tv2, imageView);
                            break;
                        case IMAGE:
                            // Image files get a network thumbnail built from the item with 200f,
                            // and the picture icon is passed along. Items of the box model type
                            // use the overload that takes an extra 0.1f argument.
                            GlideUrl glideUrlHead = CommenUtils.getGlideUrlHead(item, 200f);
                            if (item.getModleType() == Constants.MODLE_TYPE_BOX) {
                                GlideManager.loadNetImg(glideUrlHead, imageView, R.mipmap.ic_file_picture2, 0.1f);
                            } else {
                                GlideManager.loadNetImg(glideUrlHead, imageView, R.mipmap.ic_file_picture2);
                            }
                            break;
                        case DOCUMENT:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_txt2, imageView);
                            break;
                        case ZIP:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file2, imageView);
                            break;
                        case PPT:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_ppt2, imageView);
                            break;
                        case XLS:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_excel2, imageView);
                            break;
                        case DOC:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_word2, imageView);
                            break;
                        // PDF reuses the plain-text icon, the same one DOCUMENT uses.
                        case PDF:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_txt2, imageView);
                            break;
                        default:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_other_2, imageView);
                            break;
                    }
                }
            }
        }
        // The more button is registered for every title type, so its clicks reach the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.iv_more);
    }

    /**
     * Binds a list row. Unlike the grid, it loads icons without the canLoadImage check and shows a
     * file's size and time as one combined string.
     */
    private void setNormalList(final BaseViewHolder helper, final FileNameSortModle item) {
        helper.setText(R.id.tv_name, item.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", ""));
        ImageView imageView = helper.getView(R.id.iv_img);


        // Directories show only the modification time, in its own view. Files hide that view and
        // show the combined size-and-time text instead.
        if (item.isDir()) {
            helper.getView(R.id.tv_size_and_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss", item.getLastModified()));
            GlideManager.loadLocalImg(R.mipmap.ic_file_file, imageView);
        } else {
            helper.getView(R.id.tv_size_and_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            // The size_and_time string is filled with the formatted size first and the timestamp
            // second.
            helper.setText(R.id.tv_size_and_time, mContext.getString(R.string.size_and_time, Utils.formetFileSize(item.getSize()), DateFormat.format("yyyy-MM-dd HH:mm:ss", item.getLastModified())));

            switch (item.getCategory()) {
                case AUDIO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_music, imageView);
                    break;
                case VIDEO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv, imageView);
                    break;
                case IMAGE:
                    GlideUrl glideUrlHead = CommenUtils.getGlideUrlHead(item, 200f);
                    if (item.getModleType() == Constants.MODLE_TYPE_BOX) {
                        GlideManager.loadNetImg(glideUrlHead, imageView, R.mipmap.ic_file_picture, 0.1f);
                    } else {
                        GlideManager.loadNetImg(glideUrlHead, imageView, R.mipmap.ic_file_picture);
                    }
                    break;
                case DOCUMENT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt, imageView);
                    break;
                case ZIP:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file, imageView);
                    break;
                case PPT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_ppt, imageView);
                    break;
                case XLS:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_excel, imageView);
                    break;
                case DOC:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_word, imageView);
                    break;
                case PDF:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt, imageView);
                    break;
                default:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_other, imageView);
                    break;
            }
        }
        // The whole ll_more area is the click target here, unlike the iv_more icon used in the
        // grid.
        helper.addOnClickListener(R.id.ll_more);
    }

    /**
     * The tag bar is bound only when the item has tags or the sort is by size. Otherwise nothing
     * in the row is touched.
     */
    private void setTags(BaseViewHolder helper, final FileNameSortModle item) {
        if (!TextUtils.isEmpty(item.getTags()) || sortType == 3) {
            TextView tvSort = helper.getView(R.id.tv_sort);
            // Only the row at layout position 4 shows the sort label; every other tag row hides
            // it.
            if (helper.getLayoutPosition() == 4) {
                tvSort.setVisibility(View.VISIBLE);
            } else {
                tvSort.setVisibility(View.GONE);
            }
            switch (sortType) {
                case 1:
                    tvSort.setText(mContext.getString(R.string.sort_time));
                    break;
                case 2:
                    tvSort.setText(mContext.getString(R.string.sort_name));
                    break;
                case 3:
                    tvSort.setText(mContext.getString(R.string.sort_size));
                    break;
            }
            // The tags can be empty here when sortType is 3, because that alone satisfies the
            // condition above.
            helper.setText(R.id.tv_tags, item.getTags());
            helper.addOnClickListener(R.id.tv_sort);
        }
    }

    /**
     * Only share-space items are styled. For any other title type this row is left unbound.
     */
    private void setTitleList(BaseViewHolder helper, final FileNameSortModle item) {
        ImageView iv = helper.getView(R.id.iv_img);
        TextView tvHasUse = helper.getView(R.id.tv_has_use);
        if (item.getTitleType() == TYPE_SHARE_ITEM) {
            GlideManager.loadLocalImg(R.mipmap.ic_file_yellow, iv);
            helper.setText(R.id.tv_name, mContext.getString(R.string.share_space));
            tvHasUse.setVisibility(View.GONE);
        }
    }

    /**
     * Header icon and name follow the title type, and other title types leave them untouched. The
     * copy action is visible only on the share title, but its click listener is registered on
     * every title row.
     */
    private void setViewTitle(final BaseViewHolder helper, final FileNameSortModle item) {
        ImageView ivItemType = helper.getView(R.id.iv_item_type);
        TextView tvTypeName = helper.getView(R.id.tv_type_name);
        helper.setVisible(R.id.tv_storage_copy, item.getTitleType() == TYPE_SHARE_TITLE);
        helper.addOnClickListener(R.id.tv_storage_copy);
        switch (item.getTitleType()) {
            case TYPE_PERSONAL:
                ivItemType.setImageResource(R.mipmap.ic_label_personal);
                tvTypeName.setText(mContext.getString(R.string.personal_space));
                break;
            case TYPE_SHARE_TITLE:
                ivItemType.setImageResource(R.mipmap.ic_label_share);
                tvTypeName.setText(mContext.getString(R.string.share_space));
                break;
        }
    }
}
