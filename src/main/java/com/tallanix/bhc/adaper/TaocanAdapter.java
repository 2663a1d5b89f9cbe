/*
 * Shows plan items in one of two styles chosen by type. Type 1 treats items as MirrorListBean and
 * draws them in blue; any other type treats them as ExtendListBean, shows size and time, and draws
 * them in orange. The type must match the item class, or the cast in convert throws.
 */
package com.tallanix.bhc.adaper;

import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.TaocanInfo;

/**
 * 套餐
 */
public class TaocanAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {



    /**
     * @param layoutResId The layout resource id of each item.
     */
    public TaocanAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Doesn't refresh the list, so set it before the data is bound, or notify afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to 0, which takes the ExtendListBean branch.
     */
    int type;
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        //布局的切换
        RelativeLayout rl_bg=helper.getView(R.id.rl_bg);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_money=helper.getView(R.id.tv_money);
        TextView tv1=helper.getView(R.id.tv1);

        // Type 1 shows only the time and price, all in blue, on the unbind-device background.
        if (type==1){
            TaocanInfo.MirrorListBean bean= (TaocanInfo.MirrorListBean) item;
            tv_time.setText(bean.getProduct_time());
            tv_money.setText(bean.getProduct_price());
            tv_time.setTextColor(ContextCompat.getColor(mContext,R.color.color_4786FA));
            tv_money.setTextColor(ContextCompat.getColor(mContext,R.color.color_4786FA));
            tv1.setTextColor(ContextCompat.getColor(mContext,R.color.color_4786FA));
            rl_bg.setBackgroundResource(R.drawable.shape_unbind_device);
        }else {
            TaocanInfo.ExtendListBean bean= (TaocanInfo.ExtendListBean) item;
            // Joins size and time with a slash: a size S and a time T show as "S/T".
            tv_time.setText(bean.getProduct_size()+"/"+bean.getProduct_time());
            tv_money.setText(bean.getProduct_price());
            tv_time.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff8535));
            tv_money.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff8535));
            tv1.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff8535));
            // The orange style goes with the cloud plan background.
            rl_bg.setBackgroundResource(R.drawable.shape_cloud_taocan);
        }

    }
}
