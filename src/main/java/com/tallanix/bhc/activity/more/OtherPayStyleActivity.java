/*
 * Lets the user pick one of two payment routes for the package passed in as the serializable
 * "key_data" extra. Each image opens the package's matching payment address in the web-view
 * screen. With no package, taps are ignored.
 */
package com.tallanix.bhc.activity.more;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.TaocanInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.view.TitleView;

public class OtherPayStyleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.iv_pc)
    ImageView mIvPc;
    /**
     * Null when the extra is missing or holds null; onClick checks this before any use.
     */
    private TaocanInfo mTaocanInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_pay_style;
    }

    @Override
    protected void initData() {
        mTaocanInfo = (TaocanInfo) getIntent().getSerializableExtra("key_data");
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.more_pay));
    }

    @Override
    protected void afterInitView() {
        mIvWechat.setOnClickListener(this);
        mIvPc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Guard so neither payment getter runs on a null package.
        if (mTaocanInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_wechat:
                // The WeChat image opens getPay_wechat() and the PC image opens getPay_pc(); both
                // pass an empty string as the last argument.
                ActivityJumpUtils.jumpToOpenWebViewActivity(this, mTaocanInfo.getPay_wechat(), "");
                break;
            case R.id.iv_pc:
                ActivityJumpUtils.jumpToOpenWebViewActivity(this, mTaocanInfo.getPay_pc(), "");
                break;
        }
    }
}
