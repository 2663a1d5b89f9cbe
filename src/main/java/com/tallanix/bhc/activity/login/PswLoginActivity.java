/*
 * Signs a user in with a phone number and password, reusing the last stored phone number to
 * prefill the form. Taps go through onClick: toLogin checks the input and sends MyHttp.toLogin,
 * and the answer comes back through the HttpCallback methods onHttpResponse and onError. A success
 * stores the login key and phone in Session, opens the main screen and closes the login screens.
 * The forget-password link instead goes to the fast-login screen with the phone number once it
 * passes the same check.
 */
package com.tallanix.bhc.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.LoginInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.manager.AppSkipManager;
import com.seltevik.zlplibrary.utils.Utils;

public class PswLoginActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.iv_see)
    ImageView mIvSee;
    @BindView(R.id.ll_see)
    LinearLayout mLlSee;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.iv_clear_psw)
    ImageView mIvClearPsw;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_forget_psw)
    LinearLayout mLlForgetPsw;
    @BindView(R.id.ll_clear_phone)
    LinearLayout mLlClearPhone;
    /**
     * True while the password is shown as plain text. It starts false, so the first tap on ll_see
     * reveals the password, and the ic_entry_see and ic_entry_clos icons swap in step with this
     * flag.
     */
    private boolean hasSee;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_psw_login;
    }

    @Override
    protected void initView() {
        // Registers this screen with AppSkipManager, so the finishLoginActivity call after a
        // successful login can close it together with the other login screens registered the same
        // way.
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
        mLlClearPhone.setOnClickListener(this);
        mIvClearPsw.setOnClickListener(this);
        mLlForgetPsw.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear control shows only while the phone field holds at least one character.
                // GONE frees its space once the field is empty.
                if (s.length() > 0) {
                    mLlClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mLlClearPhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvClearPsw.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPsw.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Prefills the phone saved by the last successful login. The selection puts the cursor
        // after the last digit, so typing appends.
        if (!TextUtils.isEmpty(Session.getCellPhone())) {
            mEtPhone.setText(Session.getCellPhone());
            mEtPhone.setSelection(Session.getCellPhone().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_see:
                //查看密码
                if (hasSee) {
                    //隐藏密码
                    //返回隐藏密码的TransformationMethod
                    mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSee.setImageResource(R.mipmap.ic_entry_see);
                    hasSee = false;
                    // After the display mode changes, the cursor goes back to the end of the text
                    // so further typing appends.
                    mEtPsw.setSelection(mEtPsw.getText().length());
                } else {
                    //显示密码
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvSee.setImageResource(R.mipmap.ic_entry_clos);
                    hasSee = true;
                    mEtPsw.setSelection(mEtPsw.getText().length());
                }
                break;
            case R.id.bt_next:
                //使用密码登录
                toLogin();
                break;
            case R.id.ll_clear_phone:
                //清除输入的手机号
                mEtPhone.getText().clear();
                break;
            case R.id.iv_clear_psw:
                //清除输入的密码
                mEtPsw.getText().clear();
                break;
            case R.id.ll_forget_psw:
                //判断当前手机号,跳转到快速登录界面
                String phone = mEtPhone.getText().toString().trim();
                // The same Utils.isPhoneNumber check as in toLogin guards the jump, so an invalid
                // number only shows the inline error.
                if (!Utils.isPhoneNumber(phone)) {
                    //手机号错误
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getString(R.string.input_correct_phone));
                } else {
                    // INVISIBLE rather than GONE keeps the error line's space, so the layout does
                    // not shift when the message comes and goes.
                    mTvError.setVisibility(View.INVISIBLE);
                    ActivityJumpUtils.jumpToFastLoginTwoActivity(PswLoginActivity.this, phone, getString(R.string.reset_psw));
                }
                break;
        }
    }

    /**
     * 使用密码登录
     */
    private void toLogin() {
        // Both fields are trimmed, so leading and trailing spaces never reach the phone check or
        // the password hash.
        String phone = mEtPhone.getText().toString().trim();
        String psw = mEtPsw.getText().toString().trim();
        // The phone is checked before the password: with a bad phone and an empty password, only
        // the phone error shows and no toast appears.
        if (!Utils.isPhoneNumber(phone)) {
            //手机号错误
            mTvError.setVisibility(View.VISIBLE);
            mTvError.setText(getString(R.string.input_correct_phone));
        } else {
            mTvError.setVisibility(View.INVISIBLE);
            //手机号正确,调用登录网络
            if (TextUtils.isEmpty(psw)) {
                //密码为空
                Utils.showToast(PswLoginActivity.this, getString(R.string.psw_not_empty));
            } else {
                //调用登录
                showLoadDialog();
                // The trimmed password goes through Utils.getMD5 before the request. The loading
                // dialog shown above is dismissed in onHttpResponse or onError.
                MyHttp.toLogin(phone, "", Utils.getMD5(psw), 1, this);
            }
        }
    }

    @Override
    public void onBefore(BaseResponse baseResponse, int apiId) {

    }

    @Override
    public void onHttpResponse(BaseResponse baseResponse, int apiId) {
        // The dialog is dismissed before the apiId check, so it closes whatever request answered.
        dismissLoadDialog();
        //登录成功
        if (apiId == API.toLogin.id) {
            // The cast to LoginInfo relies on this branch handling only the toLogin response.
            LoginInfo application = (LoginInfo) baseResponse.getData();
            //保存loginkey
            Session.setLoginKey(application.getLoginkey());
            //保存手机号
            Session.setCellPhone(mEtPhone.getText().toString().trim());
            //跳转走
            ActivityJumpUtils.jumpToMainAcitity(PswLoginActivity.this);
            // The main screen is started before the login screens are closed.
            AppSkipManager.finishLoginActivity();
        }
    }

    @Override
    public void onError(BaseResponse baseResponse, int apiId) {
        dismissLoadDialog();
        // Only the wrong-credentials error code gets an inline message. Any other error just
        // closes the dialog and leaves the form as it was.
        if (apiId == API.toLogin.id && baseResponse.getErrcode() == Constants.request_error_pswCode) {
            //用户或密码错误
            mTvError.setVisibility(View.VISIBLE);
            mTvError.setText(getString(R.string.psw_input_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through PswLoginActivity_ViewBinding, which searches this
        // activity's window decor view.
        ButterKnife.bind(this);
    }
}
