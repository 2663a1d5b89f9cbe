/*
 * Loads one message by the id passed in the starting intent and shows its title, date and content.
 * initData reads the id and starts the request; MyHttp answers through onHttpResponse or onError,
 * both of which close the load dialog. Only a response carrying the getMsgDetails id fills the
 * views.
 */
package com.tallanix.bhc.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.MsgInfo;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgCenterDetailsActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_msg_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    private int msgId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_center_details;
    }

    @Override
    protected void initData() {
        // A missing extra yields id 0, which is still sent in the request.
        msgId = getIntent().getIntExtra("key_id", 0);
        getMsgDetails();
    }

    private void getMsgDetails() {
        showLoadDialog();
        MyHttp.getMsgDetails(msgId, this);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.msg_details));
    }

    @Override
    public void onBefore(BaseResponse result, int id) {
    }

    @Override
    public void onHttpResponse(BaseResponse result, int id) {
        dismissLoadDialog();
        if (id == API.getMsgDetails.id) {
            setView((MsgInfo) result.getData());
        }
    }

    @Override
    public void onError(BaseResponse result, int id) {
        dismissLoadDialog();

    }

    private void setView(MsgInfo data) {
        // A null result leaves the scroll view and text views untouched.
        if (data != null) {
            mScrollView.setVisibility(View.VISIBLE);
            mTvTitle.setText(data.getTitle());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//定义时间格式
            // The value is read as milliseconds since the epoch and shown as year-month-day in the
            // device's time zone.
            mTvTime.setText(formatter.format(new Date(data.getAddtime())));
            mTvContent.setText(data.getContent());
        }
    }
}
