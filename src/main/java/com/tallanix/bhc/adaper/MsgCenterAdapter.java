/*
 * Binds message rows: the add time as a yyyy-MM-dd date, the title, the content and an unread
 * marker.
 */
package com.tallanix.bhc.adaper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.MsgInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgCenterAdapter extends BaseQuickAdapter {
    public MsgCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MsgInfo data = (MsgInfo)item;
        convertMsg(helper, data);
    }

    protected void convertMsg(BaseViewHolder helper, MsgInfo data) {

        // A new SimpleDateFormat on each bind uses the device's default locale and time zone, and
        // Date reads getAddtime() as epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(data.getAddtime());
        helper.setText(R.id.tv_time,format.format(date));
        helper.setText(R.id.tv_title,data.getTitle());
        helper.setText(R.id.tv_content,data.getContent());

        // Only isRead 0 shows the marker and any other value hides it. Both branches are set
        // because holders are reused.
        if(data.getIsRead()==0){
            helper.setVisible(R.id.iv_is_read,true);
        }else{
            helper.setVisible(R.id.iv_is_read,false);
        }
    }
}
