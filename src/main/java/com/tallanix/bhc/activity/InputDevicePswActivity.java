/*
 * Collects a device password in a PswText and binds the device with it. The intent flag picks one
 * of two modes. In enter mode, one completed entry is sent. In set mode, the password must be
 * typed twice and both entries must match before it is sent. bindBox shows a loading dialog and
 * issues the request. Success broadcasts the bind event, opens the success screen and finishes. An
 * error clears the entry for another try.
 */
package com.tallanix.bhc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.view.TitleView;

import rokudol.com.pswtext.PswText;

/**
 * 输入设备绑定的密码
 */
public class InputDevicePswActivity extends BaseActivity implements HttpCallback{
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_psw_title)
    TextView mTvPswTitle;
    @BindView(R.id.psw_confirm)
    PswText mPswConfirm;
    @BindView(R.id.tv_psw_not_match)
    TextView mTvPswNotMatch;

    /**
     * When true, the screen asks for an existing password. When false, it sets a new one.
     */
    private boolean hasSetPsw;
    /**
     * In set mode this stays true until the first entry is captured. It is never reset, so after a
     * mismatch only the confirmation is typed again and compared with the stored first entry.
     */
    private boolean isFirsInput = true;
    private String mFirstPsw;
    private String mBoxId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_device_psw;
    }

    @Override
    protected void initData() {
        // If the extra is absent this defaults to false, which means set-password mode.
        hasSetPsw = getIntent().getBooleanExtra("key_data",false);
        mBoxId = getIntent().getStringExtra("key_boxId");
    }

    @Override
    protected void initView() {
        if (hasSetPsw) {//输入密码
            mTitleView.setTitle(getString(R.string.device_bind));
            mTvPswTitle.setText(getString(R.string.input_psw));
        } else {//设置密码
            mTitleView.setTitle(getString(R.string.set_device_bind_psw));
            mTvPswTitle.setText(getString(R.string.setting_psw));
        }
        // The keyboard is opened right away so digits can be typed without tapping the field.
        KeyboardUtils.showSoftInput(this, viewHolder.getView(R.id.psw_confirm));
    }

    @Override
    protected void afterInitView() {
        mPswConfirm.setInputCallBack(new PswText.InputCallBack() {
            @Override
            public void onInputFinish(String psw) {
                if(hasSetPsw) {//输入密码
                    bindBox(psw);
                    KeyboardUtils.hideInputSoft(InputDevicePswActivity.this,viewHolder.getView(R.id.psw_confirm));
                } else  {//设置密码
                    if(isFirsInput) {
                        // The first entry is stored, the field is cleared and the prompt switches
                        // to asking again. Nothing is sent yet.
                        mFirstPsw = psw;
                        isFirsInput = false;
                        mPswConfirm.clearPsw();
                        mTvPswTitle.setText(getString(R.string.again_input_psw));
                    } else {
                        // For example, a first entry of 1234 and a second of 1243 shows the
                        // mismatch text and clears the field. Typing 1234 then sends 1234.
                        if(!mFirstPsw.equals(psw)) {
                            mTvPswNotMatch.setVisibility(View.VISIBLE);
                            mPswConfirm.clearPsw();
                        } else {
                            bindBox(mFirstPsw);
                            KeyboardUtils.hideInputSoft(InputDevicePswActivity.this,viewHolder.getView(R.id.psw_confirm));
                        }
                    }
                }

            }
        });
    }

    private void bindBox(String psw) {
        showLoadDialog();
        MyHttp.bindBox(mBoxId,psw,this);
    }

    @Override
    public void onBefore(BaseResponse response, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        // The id is not checked, because the bind request is the only request this activity sends.
        dismissLoadDialog();
        // Broadcasts the bind-success constant with no extra data before moving on.
        BroadNotifyUtils.sendReceiver(Constants.bind_device_success,null);
        ActivityJumpUtils.jumpToDeviceBindSuccessActivity(this);
        finish();
    }

    @Override
    public void onError(BaseResponse response, int id) {
        dismissLoadDialog();
        // The entry is cleared so the user can retry. In set mode the first password is kept, so
        // the retry is compared against it.
        mPswConfirm.clearPsw();
    }
}
