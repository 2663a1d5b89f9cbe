/*
 * Lists bound users with a single layout. Each item is cast to BindUserListInfo.ListBean, its
 * avatar URL is loaded with Glide into the photo view, and its cellphone is formatted into the
 * account_id string.
 */
package com.tallanix.bhc.adaper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.BindUserListInfo;

public class BindMemberListAdapter extends BaseQuickAdapter {
    public BindMemberListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMember(helper, (BindUserListInfo.ListBean) item);
    }

    protected void bindMember(BaseViewHolder helper, BindUserListInfo.ListBean item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        RequestOptions options = new RequestOptions();
        // The head icon serves as both placeholder and error image, so a failed load still shows
        // it. dontAnimate turns off Glide's transition when the image appears.
        options.dontAnimate().placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head);
        Glide.with(mContext).setDefaultRequestOptions(options).load(item.getImgurl()).into(photo);
        helper.setText(R.id.tv_account_id, mContext.getString(R.string.account_id, item.getCellphone()));
    }
}
