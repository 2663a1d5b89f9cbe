/*
 * Shows files and folders in one of two styles chosen by each item's type: type 1 uses the list
 * layout and type 2 the grid layout. The base adapter inflates the layout for that type, and
 * binding then dispatches on the holder's view type. It fills either a list row with name, date or
 * size and date, and icon, or a grid cell sized to a third of the screen width with margins set
 * per column. Both styles strip two marker words from the name and choose an icon by category,
 * loading a remote preview for images.
 */
package com.tallanix.bhc.adaper;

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

public class DirectListNewAdapter extends BaseMultiItemQuickAdapter<FileNameSortModle, BaseViewHolder> {

    /**
     * These values must match the item type each model reports, because the base adapter looks up
     * the layout by that number.
     */
    public static final int TYPE_LIST = 1;
    public static final int SPAN_SIZE_1 = 1;
    public static final int TYPE_GRID = 2;
    public static final int SPAN_SIZE_3 = 3;

    public DirectListNewAdapter(List data) {
        super(data);
        // Registers one layout per type; a type with no entry here has no layout to inflate.
        addItemType(TYPE_LIST, R.layout.item_family_storage);
        addItemType(TYPE_GRID, R.layout.item_file_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileNameSortModle item) {
        convertByViewType(helper, item);
    }

    protected void convertByViewType(BaseViewHolder holder, FileNameSortModle modle) {
        // View types other than these two are left unbound.
        switch (holder.getItemViewType()){
            case TYPE_LIST:
                setListView(holder,modle);
                break;
            case TYPE_GRID:
                setGridView(holder,modle);
                break;
        }
    }

    private void setListView(BaseViewHolder holder, FileNameSortModle modle){
        // Follows the same steps as the collection adapter's row, but image previews come from
        // getGlideUrlHead, and the more control's visibility and the divider line are not touched.
        holder.setText(R.id.tv_name,modle.getFileName().replace("EXIT_COLLECTION","").replace("EXIT_GARBAGE",""));
        ImageView iv = (ImageView) holder.getView(R.id.iv_img);
        if (modle.isDir()) {
            holder.getView(R.id.tv_size_and_time).setVisibility(View.GONE);
            // Each branch hides the field the other uses, because rows are reused between folders
            // and files.
            holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss", modle.getLastModified()));
            GlideManager.loadLocalImg(R.mipmap.ic_file_file, iv);
        } else {
            holder.getView(R.id.tv_size_and_time).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
            holder.setText(R.id.tv_size_and_time, mContext.getString(R.string.size_and_time, Utils.formetFileSize(modle.getSize()), DateFormat.format("yyyy-MM-dd HH:mm:ss", modle.getLastModified())));
            switch (modle.getCategory()) {
                case VIDEO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv, iv);
                    break;
                case AUDIO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_music, iv);
                    break;
                case IMAGE:
                    GlideUrl glideHead = CommenUtils.getGlideUrlHead(modle,200f);
                    // Box items pass the extra 0.1f argument to the net loader, and others use its
                    // shorter form.
                    if(modle.getModleType() == Constants.MODLE_TYPE_BOX){
                        GlideManager.loadNetImg(glideHead, iv, R.mipmap.ic_file_picture, 0.1f);
                    }else {
                        GlideManager.loadNetImg(glideHead, iv,R.mipmap.ic_file_picture);
                    }
                    break;
                case PDF:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_pdf, iv);
                    break;
                case DOC:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_word, iv);
                    break;
                case PPT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_ppt, iv);
                    break;
                case XLS:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_excel, iv);
                    break;
                case ZIP:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file, iv);
                    break;
                case DOCUMENT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt, iv);
                    break;
                default:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_other, iv);
                    break;
            }
        }
        // Only taps on ll_more are forwarded as child clicks.
        holder.addOnClickListener(R.id.ll_more);
    }

    private void setGridView(BaseViewHolder holder, FileNameSortModle modle){
        RelativeLayout rlLayout = (RelativeLayout) holder.getView(R.id.rl_layout);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
        TextView txtName = (TextView) holder.getView(R.id.tv_file_name);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the next line replaces the height with
        // a fixed value.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(-1, -2);
        // Cell height is a third of the window width less 40 dp. On a 1080 px screen at density 3,
        // 40 dp is 120 px, so (1080 - 120) / 3 = 320 px.
        llParams.height = (UIUtils.getWindowWidth(mContext) - UIUtils.dip2px(mContext,40)) / 3;
        rlLayout.setLayoutParams(llParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // The column comes from the layout position modulo 3, so it matches the on-screen column
        // only when every row holds three grid cells counted from position 0.
        int position = holder.getLayoutPosition() % 3;
        // Column 0 gets 5 dp left and 10 dp right, column 1 gets 10 dp left and 5 dp right, and
        // column 2 gets 5 dp on both sides. Every cell gets 10 dp below and no top margin.
        switch (position) {
            case 0:
                params.setMargins(UIUtils.dip2px(mContext,5), 0, UIUtils.dip2px(mContext,10), UIUtils.dip2px(mContext,10));
                break;
            case 1:
                params.setMargins(UIUtils.dip2px(mContext,10), 0, UIUtils.dip2px(mContext,5), UIUtils.dip2px(mContext,10));
                break;
            case 2:
                params.setMargins(UIUtils.dip2px(mContext,5), 0, UIUtils.dip2px(mContext,5), UIUtils.dip2px(mContext,10));
                break;
        }
        // The item view's params are replaced on every bind, so margins from the layout file do
        // not apply.
        holder.itemView.setLayoutParams(params);
        txtName.setText(modle.getFileName().replace("EXIT_COLLECTION","").replace("EXIT_GARBAGE",""));
        // Date and size are set on every cell. Folders then hide the size field and files show it
        // again, since cells are reused.
        holder.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss", modle.getLastModified()));
        holder.setText(R.id.tv_size, Utils.formetFileSize(modle.getSize()));
        if (modle.isDir()) {
            holder.getView(R.id.tv_size).setVisibility(View.GONE);
            // Grid cells use the icon variants whose names end in 2, apart from the list icons.
            GlideManager.loadLocalImg(R.mipmap.ic_file_file2, imageView);
        } else {
            holder.getView(R.id.tv_size).setVisibility(View.VISIBLE);
            switch (modle.getCategory()) {
                case VIDEO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv2, imageView);
                    break;
                case AUDIO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_music2, imageView);
                    break;
                case IMAGE:
                    GlideUrl glideHead = CommenUtils.getGlideUrlHead(modle,200f);
                    if(modle.getModleType() == Constants.MODLE_TYPE_BOX){
                        GlideManager.loadNetImg(glideHead, imageView, R.mipmap.ic_file_picture2, 0.1f);
                    }else {
                        GlideManager.loadNetImg(glideHead, imageView,R.mipmap.ic_file_picture2);
                    }
                    break;
                case PDF:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_pdf2, imageView);
                    break;
                case DOC:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_word2, imageView);
                    break;
                case PPT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_ppt2, imageView);
                    break;
                case XLS:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_excel2, imageView);
                    break;
                case ZIP:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file2, imageView);
                    break;
                case DOCUMENT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt2, imageView);
                    break;
                default:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_other_2, imageView);
                    break;
            }
        }
        // The grid forwards taps on iv_more, while the list row forwards ll_more.
        holder.addOnClickListener(R.id.iv_more);
    }
}
