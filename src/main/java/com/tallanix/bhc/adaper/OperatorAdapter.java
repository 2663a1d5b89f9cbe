/*
 * Binds operation-menu rows, each a plain label string, by showing the text and choosing an icon
 * by comparing that text with localized string resources.
 */
package com.tallanix.bhc.adaper;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;

public class OperatorAdapter extends BaseQuickAdapter {
    public OperatorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Strings, and because equals is called on the label, a null item throws.
        String data = (String)item;
        convertOperator(helper, data);
    }

    protected void convertOperator(BaseViewHolder helper, String data) {

        helper.setText(R.id.tv_operator,data);
        ImageView ivImg = helper.getView(R.id.iv_img);

        // abtainRes stays 0 when the label matches no resource, so setImageResource(0) leaves the
        // icon empty.
        int abtainRes=0;
        // Matching is by exact text, so labels must come from the same string resources in the
        // current locale. The three delete-style labels share one icon.
        if(data.equals(mContext.getString(R.string.add_to_collect))){
            abtainRes = R.mipmap.ic_label_collection_add;
        }else if(data.equals(mContext.getString(R.string.remove_form_collect))){
            abtainRes = R.mipmap.ic_label_collection_reduce;
        }else if(data.equals(mContext.getString(R.string.rename))){
            abtainRes = R.mipmap.ic_label_rename;
        }else if(data.equals(mContext.getString(R.string.remove))){
            abtainRes = R.mipmap.ic_move;
        }else if(data.equals(mContext.getString(R.string.download))){
            abtainRes = R.mipmap.ic_save;
        }else if(data.equals(mContext.getString(R.string.delete))){
            abtainRes = R.mipmap.ic_label_delete;
        }else if(data.equals(mContext.getString(R.string.add_to_garbage))){
            abtainRes = R.mipmap.ic_label_delete;
        }else if(data.equals(mContext.getString(R.string.recently_delete))){
            abtainRes = R.mipmap.ic_label_delete;
        }else if(data.equals(mContext.getString(R.string.copyfile))){
            abtainRes = R.mipmap.ic_label_copy;
        }else if(data.equals(mContext.getString(R.string.open_other_style))){
            abtainRes = R.mipmap.ic_label_other;
        }else if(data.equals(mContext.getString(R.string.share))){
            abtainRes = R.mipmap.ic_file_share;
        }

        ivImg.setImageResource(abtainRes);
    }
}
