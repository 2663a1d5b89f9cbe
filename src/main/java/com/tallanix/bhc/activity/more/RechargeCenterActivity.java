/*
 * Shows recharge or expansion packages for one box and lets the user pay for them. The intent's
 * box id, phone number and type are read first; initView then sets the title, creates the list
 * adapter and starts the package request. When the reply arrives, setView fills the list and
 * labels according to the same type and reveals the content. A scroll listener fades the title bar
 * in over the first 120 pixels, and click handlers copy the account, go back, or start a payment
 * using the loaded package info.
 */
package com.tallanix.bhc.activity.more;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.TaocanAdapter;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.TaocanInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.view.MyScrollView;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;

public class RechargeCenterActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_more_pay)
    TextView mTvMorePay;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_copy_account)
    TextView mTvCopyAccount;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_due_time)
    TextView mTvDueTime;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bt_online_pay)
    Button mBtOnlinePay;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_boxId)
    TextView mTvBoxId;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    /**
     * Phone number from the intent, sent with the box id in the package request.
     */
    private String mCellPhone;

    private TaocanAdapter mAdapter;
    /**
     * Reply to the package request; null until a successful response reaches onHttpResponse, and
     * read by setView and the payment click handlers.
     */
    private TaocanInfo mInfo;
    private String mBoxId;
    /**
     * Page mode from the intent extra "type": 1 selects the mirror list, 2 and 3 the extend list,
     * and any other value, including the default 0, leaves the title and list at their layout
     * defaults.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so the flag already holds true while the base class's
        // onCreate runs.
        immersionInitOnly = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge_center;
    }

    @Override
    protected void initData() {
        // Extra keys must match those used by whoever starts this activity; a missing string extra
        // yields null, which is then passed to the request and shown as the account.
        mBoxId = getIntent().getStringExtra("key_boxId");
        mCellPhone = getIntent().getStringExtra("key_cellphone");
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(R.id.top_view).init();
        switch (mType) {
            case 1:
                mTvTitle.setText(getString(R.string.continue_expand));
                break;
            case 2:
                mTvTitle.setText(getString(R.string.open_expand_space));
                break;
            case 3:
                mTvTitle.setText(getString(R.string.expand_space_continue_money));
                break;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaocanAdapter(R.layout.item_tao_can);
        mRecyclerView.setAdapter(mAdapter);
        // The loading dialog stays up until onHttpResponse or onError dismisses it.
        showLoadDialog();
        MyHttp.getTaocan(mBoxId, mCellPhone, this);
    }

    @Override
    protected void afterInitView() {
        mTvCopyAccount.setOnClickListener(this);
        mRlLeft.setOnClickListener(this);
        mBtOnlinePay.setOnClickListener(this);
        mTvMorePay.setOnClickListener(this);
        mScrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollViewChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Fades the bar over the first 120 pixels of scroll; for example, y = 60 gives
                // alpha 0.5, so the title and bar colors sit halfway between transparent and their
                // full colors. Past 120 both are fully opaque, and the back icon and status bar
                // switch to their dark variants.
                if (y <= 120) {
                    float alpha = (float) y / 120;
                    mTvTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(RechargeCenterActivity.this, R.color.color_343434), alpha));
                    mRlTitle.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(RechargeCenterActivity.this, R.color.color_ffffff), alpha));
                    mIvLeft.setImageResource(R.mipmap.bg_payment_back);
                    mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.color_00ffffff).init();
                } else {
                    // Blending with a ratio of 1 yields the full target color, matching the end of
                    // the fade.
                    mTvTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(RechargeCenterActivity.this, R.color.color_343434), 1));
                    mRlTitle.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(RechargeCenterActivity.this, R.color.color_ffffff), 1));
                    mIvLeft.setImageResource(R.mipmap.ic_back_gary);
                    mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.color_ffffff).init();
                }
            }
        });
    }


    /**
     * Nothing needs to happen before the request starts.
     */
    @Override
    public void onBefore(BaseResponse response, int code) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int code) {
        // The dialog is dismissed for any response code, but only the reply matching
        // API.getCloudAccount.id is treated as package data.
        dismissLoadDialog();
        if (code == API.getCloudAccount.id) {
            mInfo = (TaocanInfo) response.getData();
            setView();
        }
    }

    /**
     * On failure only the dialog is dismissed; mInfo stays null and setView is not called, so the
     * content keeps its layout visibility.
     */
    @Override
    public void onError(BaseResponse response, int code) {
        dismissLoadDialog();
    }

    /**
     * Fills the page from mInfo and must only run after it has been set. Type 1 shows the mirror
     * list and the expiry time. Types 2 and 3 show the extend list with orange styling; type 2
     * shows "--" as the due time, and type 3 shows the cloud expiry time.
     */
    private void setView() {
        mTvAccount.setText(mBoxId);
        if (mType == 1) {
            mAdapter.setType(1);
            mAdapter.setNewData(mInfo.getMirror_list());
            mTvDueTime.setText(mInfo.getExpire_time());
            mTvBoxId.setText(getString(R.string.continue_sn_num));
        } else if (mType == 2 || mType == 3) {
            mAdapter.setType(2);
            mAdapter.setNewData(mInfo.getExtend_list());
            mIvTitle.setImageResource(R.mipmap.bg_payment_dilatation);
            mTvCopyAccount.setTextColor(ContextCompat.getColor(this, R.color.color_ff8535));
            mTvCopyAccount.setBackgroundResource(R.drawable.shape_orange_radius_6);
            mBtOnlinePay.setBackgroundResource(R.drawable.shape_orange_button);
            mTvMorePay.setTextColor(ContextCompat.getColor(this, R.color.color_ff8535));
            if (mType == 2) {
                mTvDueTime.setText("--");
                mTvBoxId.setText(getString(R.string.recharge_sn_num));
            } else {
                mTvDueTime.setText(mInfo.getCloud_expire_time());
                mTvBoxId.setText(getString(R.string.continue_sn_num));
            }
        }
        // The scroll content and the other-payment link are made visible here, only after mInfo
        // exists.
        mScrollView.setVisibility(View.VISIBLE);
        mTvMorePay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_account:
                ClipboardManager boxIdCmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the box id as plain text with no label.
                ClipData cfgIdCmbData = ClipData.newPlainText(null, mBoxId);
                boxIdCmb.setPrimaryClip(cfgIdCmbData);
                Utils.showToast(this, getString(R.string.copy_success));
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_more_pay:
                // Passes the loaded package info on to the other-payment screen, so it relies on
                // setView having run.
                ActivityJumpUtils.jumpToOtherPayStyleActivity(this, mInfo);
                break;
            case R.id.bt_online_pay:
                // Opens the pay URL from the package info with ACTION_VIEW, letting the system
                // pick an app that can handle it.
                Uri uri = Uri.parse(mInfo.getPay_url());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }
}
