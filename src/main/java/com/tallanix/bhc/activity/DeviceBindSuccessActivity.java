/*
 * Confirms that a device was bound. The title's back item, the upload button and the hardware back
 * key all open the main screen and close this one. onKeyDown still passes the key on to the
 * superclass after doing so.
 */
package com.tallanix.bhc.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.view.TitleView;

/**
 * Listens for clicks on both the title's left item and the upload button.
 */
public class DeviceBindSuccessActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.bt_upload)
    Button mBtUpload;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_bind_success;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.device_bind_success));
    }

    @Override
    protected void afterInitView() {
        mTitleView.getLeftRl().setOnClickListener(this);
        mBtUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left:
            // Both ids fall through to the same action, so back and upload behave the same way.
            case R.id.bt_upload:
                ActivityJumpUtils.jumpToMainAcitity(this);
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key opens the main screen. Every key, including back, is still forwarded
        // to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            ActivityJumpUtils.jumpToMainAcitity(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
