/*
 * Binds FileNameSortModle items into a single-layout list of files and folders, showing the
 * cleaned name, a time or size-and-time line, and a category icon or remote image thumbnail. Two
 * flags set by the owning screen show or hide the "more" area and the divider line on every row.
 * They are read only while a row binds, so a change reaches rows on screen only after they are
 * bound again.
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

public class FamilyStorageAdapter extends BaseQuickAdapter {
    /**
     * The more area shows by default and the divider line is hidden by default.
     */
    private boolean setMoreVisible = true;
    private boolean setLineVisible = false;

    public FamilyStorageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        FileNameSortModle model = (FileNameSortModle) item;
        bindStorageItem(helper,model);
    }

    /**
     * Neither setter refreshes the list, so call them before data arrives or notify the adapter
     * afterwards.
     */
    public void setSetMoreVisible(boolean setVisible){
        this.setMoreVisible = setVisible;
    }

    public void setSetLineVisible(boolean setVisible){
        this.setLineVisible = setVisible;
    }


    protected void bindStorageItem(BaseViewHolder helper,FileNameSortModle item){
        // Strips the literal EXIT_COLLECTION and EXIT_GARBAGE markers from the shown name, and a
        // null name throws here.
        helper.setText(R.id.tv_name,item.getFileName().replace("EXIT_COLLECTION","").replace("EXIT_GARBAGE",""));
        ImageView imageView=helper.getView(R.id.iv_img);
        // Both branches set the visibility of both text views because holders are recycled between
        // folder and file rows.
        if(item.isDir()){
            helper.getView(R.id.tv_size_and_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss",item.getLastModified()));
            GlideManager.loadLocalImg(R.mipmap.ic_file_file,imageView);

        }else {
            helper.getView(R.id.tv_size_and_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            helper.setText(R.id.tv_size_and_time, mContext.getString(R.string.size_and_time, Utils.formetFileSize(item.getSize()),
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", item.getLastModified())));

            // IMAGE files load a remote thumbnail, and other categories use bundled icons. Any
            // category not listed gets ic_file_other.
            switch (item.getCategory()){
                case VIDEO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv,imageView);
                    break;
                case AUDIO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_music,imageView);
                    break;
                case IMAGE:
                    GlideUrl glideUrl = CommenUtils.getGlideUrlHead(item,200.0f);
                    // Box items call the loadNetImg overload with an extra 0.1f argument, and
                    // other items use the three-argument form.
                    if (item.getModleType() == Constants.MODLE_TYPE_BOX) {
                        GlideManager.loadNetImg(glideUrl,imageView,R.mipmap.ic_file_picture,0.1f);
                    } else {
                        GlideManager.loadNetImg(glideUrl,imageView,R.mipmap.ic_file_picture);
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
        LinearLayout llMore = (LinearLayout) helper.getView(R.id.ll_more);
        // Both branches set the visibility explicitly so a recycled row never keeps the previous
        // flag's state.
        if(setMoreVisible){
            llMore.setVisibility(View.VISIBLE);
        }else {
            llMore.setVisibility(View.GONE);

        }
        // The click is registered even when ll_more is GONE, but a GONE view cannot be tapped.
        helper.addOnClickListener(R.id.ll_more);
        if(setLineVisible){
            helper.setVisible(R.id.ll_line,true);
        }else {
            helper.setVisible(R.id.ll_line,false);

        }
    }
}
