/*
 * Lets the user choose a password for the phone number passed in through the key_phone extra. The
 * eye control toggles plain-text display, and the next button runs toNextStep. That step checks
 * the password with Utils.checkPsw and then sends MyHttp.setAndChangePsw. A successful response
 * opens the main screen and closes the screens registered with AppSkipManager.
 */
package com.tallanix.bhc.activity.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.manager.AppSkipManager;
import com.seltevik.zlplibrary.utils.Utils;

public class SettingPswActivity extends BaseActivity implements View.OnClickListener, HttpCallback{
    @BindView(R.id.iv_see)
    ImageView mIvSee;
    @BindView(R.id.ll_see)
    LinearLayout mLlSee;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.bt_next)
    Button mBtNext;
    /**
     * True while the password shows as plain text. It starts false, so the first tap reveals it.
     */
    private boolean hasSee;
    /**
     * Set in initData from the key_phone extra. It stays null if the starting intent did not
     * supply it, and it is sent as given with the request.
     */
    private String mPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_psw;
    }

    @Override
    protected void initData() {
        mPhone = getIntent().getStringExtra("key_phone");
    }

    @Override
    protected void initView() {
        // Registering here lets finishLoginActivity close this screen after the password is set.
        AppSkipManager.addLoginActivity(this);
        mImmersionBar
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_ffffff).init();
    }

    @Override
    protected void afterInitView() {
        //关联点击事件
        mLlSee.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_see:
                //查看密码
                if (hasSee) {
                    //隐藏密码
                    //返回隐藏密码的TransformationMethod
                    mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSee.setImageResource(R.mipmap.ic_entry_see);
                    hasSee = false;
                    mEtPsw.setSelection(mEtPsw.getText().length());
                } else {
                    //显示密码
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvSee.setImageResource(R.mipmap.ic_entry_clos);
                    hasSee = true;
                    // The cursor returns to the end of the text after the display mode changes.
                    mEtPsw.setSelection(mEtPsw.getText().length());
                }
                break;
            case R.id.bt_next:
                //判断正确后跳转到下一步
                toNextStep();
                break;
        }
    }

    /**
     * 设置密码跳转到下一步
     */
    private void toNextStep() {
        // Trimmed like the login screen's password, so both screens hash the same text for the
        // same input.
        String psw = mEtPsw.getText().toString().trim();
        if (!Utils.checkPsw(psw)) {
            //密码不正确
            Utils.showToast(SettingPswActivity.this, getString(R.string.set_psw_not_correct));
        } else {
            //设置密码
            showLoadDialog();
            // The dialog shown before the request is closed in onHttpResponse or onError.
            MyHttp.setAndChangePsw(mPhone, Utils.getMD5(psw), this);
        }
    }

    @Override
    public void onBefore(BaseResponse baseResponse, int apiId) {

    }

    @Override
    public void onHttpResponse(BaseResponse baseResponse, int apiId) {
        dismissLoadDialog();
        //设置密码成功
        if (apiId == API.setAndChangePsw.id){
            //跳转到主界面,同时关闭登录流程的activity
            ActivityJumpUtils.jumpToMainAcitity(SettingPswActivity.this);
            AppSkipManager.finishLoginActivity();
        }
    }

    @Override
    public void onError(BaseResponse baseResponse, int apiId) {
        // On failure the dialog closes with no message, and the user stays on this screen with the
        // password still entered.
        dismissLoadDialog();
    }
}
