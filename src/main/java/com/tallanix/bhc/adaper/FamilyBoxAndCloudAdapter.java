/*
 * Binds FileNameSortModle items into one RecyclerView that mixes five row layouts: section
 * headers, a shared-space entry, file and folder rows, a tag row with a sort label, and square
 * grid tiles. The constructor maps each view type to a layout, and convert casts the item and
 * sends the holder to the matching set* method by that same view type. The sortType field is state
 * shared by the header and tag rows, which both read it to label the current sort, and setSortType
 * changes it and redraws every row. Taps on the sort labels and "more" buttons are registered as
 * child clicks, so the screen that owns the adapter handles them.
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

public class FamilyBoxAndCloudAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Values 1, 2 and 3 choose the time, name and size sort labels in header and tag rows, and any
     * other value leaves the label text as it was. The default of 1 shows the time label.
     */
    private int sortType = 1;
    /**
     * TYPE_* values are compared with model.getTitleType() to choose the content inside a layout.
     * They are not view types: TYPE_SHARE_TITLE and VIEW_TITLE_LIST are both 3 but are checked in
     * different switches.
     */
    public static final int TYPE_ITEM = 6;
    public static final int TYPE_PERSONAL = 5; //个人空间
    public static final int TYPE_SHARE_TITLE = 3; //共享空间title
    public static final int TYPE_SHARE_ITEM = 4; //共享空间
    /**
     * VIEW_* values are the item view types that the constructor maps to layouts and that
     * convertByViewType switches on.
     */
    public static final int VIEW_TITLE = 1;
    public static final int VIEW_NORMAL_LIST = 2;
    public static final int VIEW_TITLE_LIST = 3;
    public static final int VIEW_TAGS = 4;
    public static final int VIEW_GRID = 5;
    /**
     * SPAN_3 divides the usable screen width when setGrid sizes a tile, and SPAN_1 is not read in
     * this class.
     */
    public static final int SPAN_1 = 1;
    public static final int SPAN_3 = 3;

    /**
     * Redraws every row, not just one, because the sort label can appear in the personal header
     * and in the tag row wherever they sit in the list.
     */
    public void setSortType(int sortType){
        this.sortType = sortType;
        notifyDataSetChanged();
    }

    /**
     * A new row kind needs both a layout entry here and a case in convertByViewType, or its rows
     * are inflated but never filled.
     */
    public FamilyBoxAndCloudAdapter(List data) {
        super(data);
        addItemType(VIEW_TITLE, R.layout.item_family_storage_header_title);
        addItemType(VIEW_NORMAL_LIST, R.layout.item_family_storage);
        addItemType(VIEW_TITLE_LIST, R.layout.item_share_expand_layout);
        addItemType(VIEW_TAGS, R.layout.item_tags_layout);
        addItemType(VIEW_GRID, R.layout.item_file_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data list must be a FileNameSortModle, because any other type throws
        // ClassCastException here.
        FileNameSortModle model = (FileNameSortModle) item;
        convertByViewType(helper,model);
    }

    protected void convertByViewType(BaseViewHolder helper, FileNameSortModle model){
        // A view type with no case here leaves the recycled row showing whatever it held before.
        switch (helper.getItemViewType()){
            case VIEW_TITLE:
                setViewTitle(helper, model);
                break;

            case VIEW_TITLE_LIST:
                setTitleList(helper, model);
                break;

            case VIEW_NORMAL_LIST:
                setNormalList(helper, model);
                break;

            case VIEW_TAGS:
                setTags(helper, model);
                break;

            case VIEW_GRID:
                setGrid(helper, model);
                break;
        }
    }

    private void setViewTitle(BaseViewHolder helper, FileNameSortModle model){
        ImageView imageView=helper.getView(R.id.iv_item_type);
        TextView textView=helper.getView(R.id.tv_type_name);
        TextView tvSort = helper.getView(R.id.tv_sort);
        TextView tvStorageCopy = helper.getView(R.id.tv_storage_copy);
        // Only the personal header shows the sort label and accepts taps on it, while the shared
        // title hides both extra views. Any other title type leaves the views untouched.
        switch (model.getTitleType()){
            case TYPE_PERSONAL:
                imageView.setImageResource(R.mipmap.ic_label_personal);
                textView.setText(mContext.getString(R.string.personal_space));
                tvStorageCopy.setVisibility(View.GONE);
                tvSort.setVisibility(View.VISIBLE);
                switch (sortType){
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
                // Registers tv_sort as a child click target, so the list's item-child click
                // listener receives the tap with this row's position.
                helper.addOnClickListener(R.id.tv_sort);
                break;
            case TYPE_SHARE_TITLE:
                imageView.setImageResource(R.mipmap.ic_label_share);
                textView.setText(mContext.getString(R.string.share_space));
                tvStorageCopy.setVisibility(View.GONE);
                tvSort.setVisibility(View.GONE);
                break;
        }
    }

    private void setTitleList(BaseViewHolder helper, FileNameSortModle model){
        ImageView imageView=helper.getView(R.id.iv_img);
        TextView textView=helper.getView(R.id.tv_has_use);
        // Only TYPE_SHARE_ITEM rows are drawn, and this layout's other title types get no text or
        // icon.
        switch (model.getTitleType()){
            case TYPE_SHARE_ITEM:
                GlideManager.loadLocalImg(R.mipmap.ic_file_yellow,imageView);
                helper.setText(R.id.tv_name,mContext.getString(R.string.share_space));
                textView.setVisibility(View.GONE);
                break;
        }
    }

    private void setNormalList(BaseViewHolder helper,FileNameSortModle model){
        // Removes the literal markers EXIT_COLLECTION and EXIT_GARBAGE wherever they occur, so
        // "reportEXIT_GARBAGE.pdf" shows as "report.pdf". The file name must not be null.
        helper.setText(R.id.tv_name,model.getFileName().replace("EXIT_COLLECTION","").replace("EXIT_GARBAGE",""));
        ImageView imageView=helper.getView(R.id.iv_img);
        // Folders show only a timestamp and files show a combined size-and-time line. Both
        // branches set both views' visibility because a recycled holder may still carry the other
        // case.
        if(model.isDir()){
            helper.getView(R.id.tv_size_and_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss",model.getLastModified()));
            GlideManager.loadLocalImg(R.mipmap.ic_file_file,imageView);
        }else {
            helper.getView(R.id.tv_size_and_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            helper.setText(R.id.tv_size_and_time, mContext.getString(R.string.size_and_time, Utils.formetFileSize(model.getSize()),
                    DateFormat.format("yyyy-MM-dd HH:mm:ss",model.getLastModified())));
            // Only IMAGE files load a remote thumbnail, and every other category gets a bundled
            // icon. Categories not listed fall to the generic icon.
            switch (model.getCategory()){
                case VIDEO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv,imageView);
                    break;
                case AUDIO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_music,imageView);
                    break;
                case IMAGE:
                    GlideUrl glideUrl = CommenUtils.getGlideUrlHead(model, 200.0f);
                    // Box items use the loadNetImg overload that takes an extra 0.1f argument, and
                    // all other items use the three-argument form. Both pass ic_file_picture.
                    if (model.getModleType() == Constants.MODLE_TYPE_BOX) {
                        GlideManager.loadNetImg(glideUrl, imageView, R.mipmap.ic_file_picture, 0.1f);
                    } else {
                        GlideManager.loadNetImg(glideUrl, imageView, R.mipmap.ic_file_picture);
                    }
                    break;
                case PDF:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_pdf,imageView);
                    break;
                case DOC:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_word,imageView);
                    break;
                case PPT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_ppt,imageView);
                    break;
                case XLS:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_excel,imageView);
                    break;
                case ZIP:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file,imageView);
                    break;
                case DOCUMENT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt,imageView);
                    break;
                default:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_other,imageView);
                    break;
            }
        }
        // The "more" area is registered for child clicks on both folder and file rows.
        helper.addOnClickListener(R.id.ll_more);
    }

    private void setTags(BaseViewHolder helper, FileNameSortModle model){
        // The row is filled only when the model has tags or the size sort is active. Otherwise
        // nothing is set, and the recycled views keep their old content.
        if(!TextUtils.isEmpty(model.getTags()) || sortType == 3){
            TextView tvSort = (TextView) helper.getView(R.id.tv_sort);
            // The sort label shows only when this row sits at layout position 1, for example right
            // after a header at position 0. At every other position it is hidden.
            if(helper.getLayoutPosition()==1){
                tvSort.setVisibility(View.VISIBLE);
            }else {
                tvSort.setVisibility(View.GONE);
            }
            switch (sortType){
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
            helper.setText(R.id.tv_tags,model.getTags());
            helper.addOnClickListener(R.id.tv_sort);
        }

    }

    private void setGrid(BaseViewHolder helper,FileNameSortModle model){
        RelativeLayout relativeLayout = helper.getView(R.id.rl_layout);
        ImageView imageView=helper.getView(R.id.iv_img);
        TextView tvFileName = helper.getView(R.id.tv_file_name);
        LinearLayout.LayoutParams linearLayout= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Tile height is (window width − 40dp) / 3. For example, a 1080px screen at density 3
        // gives (1080 − 120) / 3 = 320px.
        linearLayout.height = (UIUtils.getWindowWidth(mContext) - UIUtils.dip2px(mContext, 40.0f)) / SPAN_3;
        relativeLayout.setLayoutParams(linearLayout);
        LinearLayout.LayoutParams mLinearLayout= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Replaces the item root's layout params on every bind with 5dp left, 5dp top, 6dp right
        // and 5.5dp bottom margins, so the three tiles per line share the 40dp removed above.
        mLinearLayout.setMargins(UIUtils.dip2px(mContext, 5.0f), UIUtils.dip2px(mContext, 5.0f), UIUtils.dip2px(mContext, 6.0f), UIUtils.dip2px(mContext, 5.5f));
        helper.itemView.setLayoutParams(mLinearLayout);
        // Only TYPE_ITEM tiles get text and an icon, while other tiles still get the sizing above
        // and the click below.
        if(model.getTitleType() == TYPE_ITEM){
            tvFileName.setText(model.getFileName().replace("EXIT_COLLECTION","").replace("EXIT_GARBAGE",""));
            helper.setText(R.id.tv_time,DateFormat.format("yyyy-MM-dd HH:mm:ss",model.getLastModified()));
            // The size text is set even for folders, and the folder branch then hides it.
            helper.setText(R.id.tv_size, Utils.formetFileSize(model.getSize()));
            if(model.isDir()){
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                GlideManager.loadLocalImg(R.mipmap.ic_file_file2,imageView);

            }else {
                helper.getView(R.id.tv_size).setVisibility(View.VISIBLE);
                // Icons are loaded only when canLoadImage(mContext) returns true. Otherwise the
                // ImageView keeps its previous image.
                if(AndroidLifecycleUtils.canLoadImage(mContext)) {
                    switch (model.getCategory()){
                        case VIDEO:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_tv2,imageView);
                            break;
                        case AUDIO:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_music2,imageView);
                            break;
                        case IMAGE:
                            GlideUrl glideUrl = CommenUtils.getGlideUrlHead(model,200.0f);
                            if (model.getModleType() == Constants.MODLE_TYPE_BOX) {
                                GlideManager.loadNetImg(glideUrl,imageView,R.mipmap.ic_file_picture2,0.1f);
                            } else {
                                GlideManager.loadNetImg(glideUrl,imageView,R.mipmap.ic_file_picture2);
                            }
                            break;
                        case PDF:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_pdf2,imageView);
                            break;
                        case DOC:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_word2,imageView);
                            break;
                        case PPT:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_ppt2,imageView);
                            break;
                        case XLS:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_excel2,imageView);
                            break;
                        case ZIP:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file2,imageView);
                            break;
                        case DOCUMENT:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_txt2,imageView);
                            break;
                        default:
                            GlideManager.loadLocalImg(R.mipmap.ic_file_other_2,imageView);
                            break;
                    }
                }

            }
        }
        // The more button is registered for child clicks on every tile, whatever its title type.
        helper.addOnClickListener(R.id.iv_more);

    }

}
