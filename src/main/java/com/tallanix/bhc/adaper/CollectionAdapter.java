/*
 * Binds one file or folder to each row of a quick-adapter list. It strips two marker words from
 * the name, shows a date for folders or size plus date for files, and picks a local icon by
 * category or loads a remote preview for images. Two flags decide whether the row's more button
 * and divider line show. Both are read on every bind, and the setters don't notify, so a change
 * reaches only rows bound after it or after the caller refreshes the list.
 */
package com.tallanix.bhc.adaper;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.seltevik.zlplibrary.utils.Utils;

public class CollectionAdapter extends BaseQuickAdapter<FileNameSortModle, BaseViewHolder> {

    /**
     * The more button is shown by default and the divider line is hidden by default.
     */
    private boolean setMoreVisible = true;
    private boolean setLineVisible = false;

    /**
     * The id is the row layout handed to the base adapter.
     */
    public CollectionAdapter(int id) {
        super(id);
    }

    public void setSetMoreVisible(boolean setMoreVisible) {
        this.setMoreVisible = setMoreVisible;
    }

    public void setSetLineVisible(boolean setLineVisible) {
        this.setLineVisible = setLineVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileNameSortModle item) {
        bindFileItem(helper, item);
    }

    protected void bindFileItem(BaseViewHolder holder, FileNameSortModle modle) {
        // Both marker words are removed wherever they occur, and only the displayed text changes.
        holder.setText(R.id.tv_name,modle.getFileName().replace("EXIT_COLLECTION","").replace("EXIT_GARBAGE",""));
        ImageView iv = (ImageView) holder.getView(R.id.iv_img);
        if (modle.isDir()) {
            // Folders show the date alone in their own field, while files use the combined size
            // and date field. Each branch hides the other field because rows are reused.
            holder.getView(R.id.tv_size_and_time).setVisibility(View.GONE);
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
                    // Image files get a preview from a GlideUrl built from the item with 200f. Box
                    // items pass the extra 0.1f argument, and others use the shorter form.
                    GlideUrl glideHead = CommenUtils.getGarbageGlideUrlHead(modle,200f);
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
                    // Any category not listed above falls back to the generic icon.
                    GlideManager.loadLocalImg(R.mipmap.ic_file_other, iv);
                    break;
            }
        }
        LinearLayout llMore =  (LinearLayout) holder.getView(R.id.ll_more);
        if (setMoreVisible){
            llMore.setVisibility(View.VISIBLE);}else {
            llMore.setVisibility(View.GONE);}
        // Registers the more area so its taps reach the adapter's child-click listener instead of
        // the row click.
        holder.addOnClickListener(R.id.ll_more);
        // Both branches set the line, since a reused row would otherwise keep the previous item's
        // state.
        if (setLineVisible){
            holder.setVisible(R.id.ll_line,true);
        }else {
            holder.setVisible(R.id.ll_line,false);
        }
    }

}
