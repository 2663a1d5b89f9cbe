/*
 * Second step of the SMS-code login: it requests a code for the phone passed in the intent, runs a
 * 60-second resend countdown on the get-code button, and submits the entered code to log in.
 * Network results come back through the HttpCallback methods, told apart by request id. After
 * login the title from the intent and the server's password flag choose between the
 * password-setting screen and the main screen. The countdown survives leaving the screen by
 * storing the pause time and seconds left in preferences and subtracting the elapsed time on
 * resume.
 */
package com.tallanix.bhc.activity.login;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.seltevik.zlplibrary.utils.PreferenceUtils;
import com.seltevik.zlplibrary.utils.Utils;

public class FastLoginTwoActivity extends BaseActivity
    implements View.OnClickListener, HttpCallback {

    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.tv_code_send)
    TextView mTvCodeSend;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_change_type)
    TextView mTvChangeType;
    /**
     * Phone number and title supplied by the previous screen under key_phone and key_title.
     */
    private String mPhone;
    private String mTitle;
    private CountDownTimer mTimer;
    /**
     * Seconds left on the countdown, updated each tick and saved in onPause.
     */
    private long currentTimer;
    /**
     * Lets only the first resume with no countdown left send a code request automatically.
     */
    private boolean isFirst = true;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fast_login_two;
    }

    @Override
    protected void initData() {
        mPhone = getIntent().getStringExtra("key_phone");
        mTitle = getIntent().getStringExtra("key_title");
    }

    @Override
    protected void initView() {
        AppSkipManager.addLoginActivity(this);
        mImmersionBar.fitsSystemWindows(true).keyboardEnable(true).statusBarDarkFont(true).statusBarColor(
                R.color.color_ffffff).init();
        mTvChangeType.setText(mTitle);
    }

    private void getCode() {
        // The loading dialog is dismissed again in onHttpResponse or onError.
        showLoadDialog();
        MyHttp.getMsgCode(mPhone, this);
    }

    @Override
    protected void afterInitView() {
        mTvGetCode.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mIvClear.setOnClickListener(this);

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                }
                else {
                    mIvClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.bt_next:
                nextStep();
                break;
            case R.id.iv_clear:
                mEtCode.getText().clear();
                break;
            default:
                break;
        }
    }


    private void nextStep() {
        String code = mEtCode.getText().toString().trim();
        // Trimmed first, so a code of only spaces counts as empty and is rejected without a
        // request.
        if (TextUtils.isEmpty(code)) {
            Utils.showToast(this, getString(R.string.code_not_empty));
        }
        else {
            showLoadDialog();
            MyHttp.toLogin(mPhone, code, "", 0, this);
        }
    }


    private void startCountTimer(long time) {
        // Cancelled first so a new start never leaves two timers updating the same button.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // With time 0 the timer finishes at once, so onFinish resets the button to its clickable
        // state.
        mTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Whole seconds left, rounded down; for example 59400 ms becomes 59.
                currentTimer = l / 1000;
                mTvGetCode.setText(l / 1000 + "s");
                mTvGetCode.setBackgroundResource(R.drawable.shape_button_empty_gary);
                mTvGetCode.setTextColor(ContextCompat.getColor(FastLoginTwoActivity.this,
                    R.color.color_c7c7c7));
                // Not clickable while counting, so a code cannot be requested again until
                // onFinish.
                mTvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                currentTimer = 0;
                mTvGetCode.setText(getString(R.string.again_get_code));
                mTvGetCode.setBackgroundResource(R.drawable.shape_unbind_device);
                mTvGetCode.setTextColor(ContextCompat.getColor(FastLoginTwoActivity.this,
                    R.color.color_5781f4));
                mTvGetCode.setClickable(true);
            }
        };
        mTimer.start();
    }

    @Override
    public void onBefore(BaseResponse baseResponse, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse baseResponse, int id) {
        if (id == API.getMsgCode.id) {
            dismissLoadDialog();
            // A successful send restarts the countdown at 60 seconds, replacing any timer started
            // in onResume.
            startCountTimer(60);
            mTvError.setVisibility(View.GONE);
            mTvCodeSend.setVisibility(View.VISIBLE);
            mTvCodeSend.setText(getString(R.string.code_has_send_to, mPhone));
        }
        else if (id == API.toLogin.id) {
            dismissLoadDialog();
            // The cast expects the login response data to be a LoginInfo.
            LoginInfo loginInfo = (LoginInfo) baseResponse.getData();
            Session.setLoginKey(loginInfo.getLoginkey());
            Session.setCellPhone(mPhone);
            // For the reset and change password flows the user always goes on to set a password;
            // otherwise only when isSetPassword is 0.
            if (mTitle.equals(getString(R.string.reset_psw)) || mTitle.equals(
                getString(R.string.change_psw))) {
                ActivityJumpUtils.jumpToSettingPswActivity(this, mPhone);
            }
            else {
                if (loginInfo.getIsSetPassword() == 0) {
                    ActivityJumpUtils.jumpToSettingPswActivity(this, mPhone);
                }    else {
                        ActivityJumpUtils.jumpToMainAcitity(this);
                        // Run after the main screen is opened, closing the login screens added to
                        // AppSkipManager.
                        AppSkipManager.finishLoginActivity();
                    }
                }
            }
        }


    @Override
    public void onError(BaseResponse baseResponse, int id) {
        dismissLoadDialog();
        // Only a login failure with the code-error value swaps the sent notice for the error text;
        // other failures just close the dialog.
        if (id == API.toLogin.id && baseResponse.getErrcode() == Constants.request_error_msgCode) {

            mTvCodeSend.setVisibility(View.GONE);
            mTvError.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating views after the screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    //页面不可见时，记录当前时间和剩下的倒计时
    @Override
    public void onPause() {
        super.onPause();
        // These preference keys are not tied to one instance, so a later instance of this screen
        // reads the same saved countdown.
        PreferenceUtils.putLong(this, "msg_code_timer", System.currentTimeMillis());
        PreferenceUtils.putLong(this, "msg_code_current", currentTimer);
    }

    //页面可见时，计算出剩下的倒计时
    @Override
    public void onResume() {
        super.onResume();
        currentTimer = PreferenceUtils.getLong(this, "msg_code_current", 0);
        long timer = PreferenceUtils.getLong(this, "msg_code_timer",
            System.currentTimeMillis());
        // Example: 45 seconds saved and a resume 20 seconds later gives 45 - 20 = 25; after 70
        // seconds it gives -25, clamped to 0 below. With nothing saved both defaults give 0.
        currentTimer = currentTimer - (System.currentTimeMillis() - timer) / 1000;
        if (currentTimer < 0) {
            currentTimer = 0;
        }
        // On the first resume with no countdown left a code is requested automatically; later
        // resumes at 0 only reset the button.
        if (currentTimer == 0 && isFirst) {
            isFirst = false;
            getCode();
        }
        // Restarts the countdown from the computed value; a value of 0 finishes at once and makes
        // the button clickable.
        startCountTimer(currentTimer);
    }
}
