/*
 * Asks for a password to unbind a box whose id arrives in the intent extra "key_boxId". When the
 * password entry reports completion, the password and box id go to MyHttp.unbindBox with this
 * activity as callback, and a loading dialog is shown. On success it broadcasts event 1005, shows
 * a toast, jumps to the main activity and finishes. On error it dismisses the dialog and clears
 * the entry so the user can type again.
 */
package com.tallanix.bhc.activity.more;

import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import rokudol.com.pswtext.PswText;

public class UnbindBoxInputPswActivity extends BaseActivity implements HttpCallback{

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.psw_confirm)
    PswText mPswConfirm;
    @BindView(R.id.tv_psw_not_match)
    TextView mTvPswNotMatch;

    private String mBoxId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_unbind_box_input_psw;
    }

    @Override
    protected void initData() {
        // Null if the extra is absent, and it is passed to the request unchecked.
        mBoxId = getIntent().getStringExtra("key_boxId");
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.unbind_device));
        // Opens the keyboard on the password field so the user can start typing at once.
        KeyboardUtils.showSoftInput(this,viewHolder.getView(R.id.psw_confirm));
    }

    @Override
    protected void afterInitView() {
        mPswConfirm.setInputCallBack(new PswText.InputCallBack() {
            @Override
            public void onInputFinish(String psw) {
                // Fires each time entry completes, so after an error clears the field, a new entry
                // sends a fresh request.
                unBindBox(psw);
            }
        });
    }

    private void unBindBox(String psw){
        showLoadDialog();
        MyHttp.unbindBox(mBoxId,psw,this);
    }

    @Override
    public void onBefore(BaseResponse response, int requestId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int requestId) {
        dismissLoadDialog();
        // Only the unbind request is acted on here, but the dialog is dismissed for any request
        // id.
        if (requestId == API.unbindBox.id) {
            KeyboardUtils.hideInputSoft(this,viewHolder.getView(R.id.psw_confirm));
            BroadNotifyUtils.sendReceiver(1005, null);
            Utils.showToast(this,getString(R.string.unbind_success));
            ActivityJumpUtils.jumpToMainAcitity(this);
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int requestId) {
        dismissLoadDialog();
        mPswConfirm.clearPsw();
    }
}
