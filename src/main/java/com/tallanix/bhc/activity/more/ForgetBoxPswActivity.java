/*
 * Screen that confirms the phone number passed in by asking the server for an SMS code and then
 * validating the code the user types. onResume either requests a code automatically or restores
 * the resend countdown from preferences, and onPause saves it. A successful code request starts a
 * 60-second countdown that keeps the get-code button disabled. A successful validation returns
 * RESULT_OK to the caller and closes the screen. Both requests report back through the
 * HttpCallback methods, which tell them apart by request id.
 */
package com.tallanix.bhc.activity.more;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.PreferenceUtils;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

public class ForgetBoxPswActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.ll_clear)
    LinearLayout mLlClear;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.tv_error)
    TextView mTvError;
    /**
     * Phone number read from the "key_cellphone" extra; it is both shown and sent with both
     * requests, and is null if the extra is absent.
     */
    private String mPhone;
    /**
     * At most one countdown is kept; startCountTimer cancels the old one before replacing it, so
     * two timers never fight over the button text.
     */
    private CountDownTimer mTimer;
    /**
     * Seconds left before another code may be requested; saved in onPause and rebuilt in onResume.
     */
    private long currentTimer;
    /**
     * Limits the automatic code request in onResume to the first resume of this instance.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_box_psw;
    }

    @Override
    protected void initData() {
        mPhone = getIntent().getStringExtra("key_cellphone");
    }

    @Override
    protected void initView() {
        mImmersionBar.keyboardEnable(true).init();
        mTitleView.setTitle(getString(R.string.change_device_bind_psw));
        mTvPhone.setText(mPhone);
    }

    @Override
    protected void afterInitView() {
        mBtNext.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mLlClear.setOnClickListener(this);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text, so clearing the
                // field also hides it.
                if (s.length() > 0) {
                    mLlClear.setVisibility(View.VISIBLE);
                } else {
                    mLlClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The loading dialog opened here is closed in onHttpResponse or onError.
     */
    private void getCode() {
        showLoadDialog();
        MyHttp.getMsgCode(mPhone, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                mTvError.setVisibility(View.GONE);
                getCode();
                break;
            case R.id.ll_clear:
                mEtCode.getText().clear();
                break;
            case R.id.bt_next:
                mTvError.setVisibility(View.GONE);
                toNext();
                break;
        }
    }

    /**
     * Trimming means input of only spaces is rejected with a toast and no request is sent.
     */
    private void toNext() {
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Utils.showToast(this, getString(R.string.code_not_empty));
            return;
        }
        MyHttp.validMessageCode(mPhone, code, this);
    }

    /**
     * timer is in seconds and ticks once per second; the integer division truncates, so 4500 ms
     * left shows "4s". When onResume passes 0, the countdown ends at once and onFinish restores
     * the clickable "get again" state.
     */
    private void startCountTimer(long timer) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(timer * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTimer = millisUntilFinished / 1000;
                mTvGetCode.setText(millisUntilFinished / 1000 + "s");
                mTvGetCode.setBackgroundResource(R.drawable.shape_gray_radius_6);
                mTvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                currentTimer = 0;
                mTvGetCode.setText(getString(R.string.again_get_code));
                mTvGetCode.setBackgroundResource(R.drawable.shape_normal_button);
                mTvGetCode.setClickable(true);
            }
        };
        mTimer.start();
    }

    @Override
    public void onBefore(BaseResponse response, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        dismissLoadDialog();
        if (id == API.getMsgCode.id) {
            // The resend wait starts only after the server accepted the code request, not when the
            // button is tapped.
            startCountTimer(60);
        } else if (id == API.validMessageCode.id) {
            // The empty intent carries no data; only the result code tells the caller that
            // validation passed.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int id) {
        dismissLoadDialog();
        if (id == API.validMessageCode.id) {
            // Only this error code on validation shows the inline error and clears the input;
            // every other failure just closes the loading dialog.
            if (response.getErrcode() == Constants.request_error_msgCode) {
                mTvError.setVisibility(View.VISIBLE);
                mEtCode.getText().clear();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The wall-clock pause time and the remaining seconds are stored under fixed keys, so a
        // countdown also carries over to a later visit to this screen.
        PreferenceUtils.putLong(this, "msg_code_timer_box", System.currentTimeMillis());
        PreferenceUtils.putLong(this, "msg_code_current_box", currentTimer);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentTimer = PreferenceUtils.getLong(this, "msg_code_current_box", 0L);
        // With no stored pause time the default is now, so the elapsed time counts as zero.
        long pauseTimer = PreferenceUtils.getLong(this, "msg_code_timer_box", System.currentTimeMillis());
        // Example: 40 s were left and the pause was 15 s ago, so 25 s remain; had the pause been
        // 50 s ago the result would be -10, clamped to 0 below.
        currentTimer = currentTimer - ((System.currentTimeMillis() - pauseTimer) / 1000);
        if (currentTimer < 0) currentTimer = 0;
        // Only the first resume with no countdown left requests a code. Later resumes at 0 go to
        // startCountTimer(0), which just re-enables the button.
        if (currentTimer == 0 && isFirst) {
            isFirst = false;
            getCode();
        } else {
            startCountTimer(currentTimer);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching views after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
