/*
 * Shows each segment of a destination path as a row with a name and an icon. Only root segments
 * can get a special icon, chosen by matching their name against the share-space and personal-space
 * strings. The personal root falls back to the folder icon when it belongs to the expand-cloud
 * model and its path lacks "archive". Every other segment gets the folder icon.
 */
package com.tallanix.bhc.adaper;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.modle.FileNameSortModle;

public class ChoiceRemovePathAdapter extends BaseQuickAdapter {

    public ChoiceRemovePathAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPathItem(helper, (FileNameSortModle) item);
    }

    protected void bindPathItem(BaseViewHolder helper, FileNameSortModle item) {
        ImageView pic = helper.getView(R.id.iv_pic);
        if (item.isChoicePathRoot()) {
            if (mContext.getString(R.string.share_space).equals(item.getFileName())) {
                pic.setImageResource(R.mipmap.ic_route_save);
            } else if(mContext.getString(R.string.personal_space).equals(item.getFileName())){
                if (item.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD && !item.getPath().contains("archive")) {
                    pic.setImageResource(R.mipmap.ic_file_file);
                }else {
                    pic.setImageResource(R.mipmap.ic_route_personal);
                }
            }else {
                pic.setImageResource(R.mipmap.ic_file_file);
            }
        } else {
            pic.setImageResource(R.mipmap.ic_file_file);
        }

        // The marker strings are removed from the name the same way as in the storage list
        // adapters.
        helper.setText(R.id.tv_name, item.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", ""));
    }
}
