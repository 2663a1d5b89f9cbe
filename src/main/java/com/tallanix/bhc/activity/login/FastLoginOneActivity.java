/*
 * First step of the SMS-code login: the user enters a phone number, which is checked and then
 * passed to the second step along with the phone-validation title. A clear button tracks whether
 * the field has text, and the phone last saved in Session prefills the field. A second back press
 * within one second exits the app through AppSkipManager. The screen also adds itself to
 * AppSkipManager's login activities.
 */
package com.tallanix.bhc.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanix.bhc.R;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.manager.AppSkipManager;
import com.seltevik.zlplibrary.utils.Utils;

public class FastLoginOneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.tv_psw_login)
    TextView mTvPswLogin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.ll_clear)
    LinearLayout mLlClear;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fast_login_one;
    }

    @Override
    protected void initView() {
        // The second step's successful login calls AppSkipManager.finishLoginActivity.
        AppSkipManager.addLoginActivity(this);
        mImmersionBar.fitsSystemWindows(true).keyboardEnable(true).statusBarDarkFont(true).statusBarColor(
                R.color.color_ffffff).init();
    }

    @Override
    protected void afterInitView() {
        mBtNext.setOnClickListener(this);
        mTvPswLogin.setOnClickListener(this);
        mLlClear.setOnClickListener(this);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown whenever the field holds any character, including spaces; INVISIBLE rather
                // than GONE keeps its layout space so the input does not shift.
                if (s.length() > 0) {
                    mLlClear.setVisibility(View.VISIBLE);
                }
                else {
                    mLlClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //将上次保存的手机号带到输入框
        if (!TextUtils.isEmpty(Session.getCellPhone())) {
            mEtPhone.setText(Session.getCellPhone());
            // Places the cursor after the prefilled number so typing appends to it.
            mEtPhone.setSelection(Session.getCellPhone().length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Trimmed so leading or trailing spaces do not fail the phone check.
                String phone = mEtPhone.getText().toString().trim();
                if (!Utils.isPhoneNumber(phone)) {
                    // The error stays visible until a later valid number hides it.
                    mTvError.setVisibility(View.VISIBLE);
                }
                else {
                    mTvError.setVisibility(View.GONE);
                    ActivityJumpUtils.jumpToFastLoginTwoActivity(this, phone,
                            getString(R.string.phone_validate));
                }

                break;
            case R.id.ll_clear:
                mEtPhone.getText().clear();
                break;
            case R.id.tv_psw_login:
                ActivityJumpUtils.jumpToPswLoginActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Static, so the last back press time is shared by every instance of this screen; zero means
     * no earlier press.
     */
    private static long lastClickTime = 0;

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {//点击的是返回键
            try {
                long currentTimeMillis = System.currentTimeMillis();
                //一秒内连按两次返回键则退出app
                if (currentTimeMillis - lastClickTime < 1000) {
                    AppSkipManager.getAppSkipManager().AppExit(this);
                }
                else {
                    lastClickTime = currentTimeMillis;
                    Utils.showToast(this, ("再按一次退出App"));
                }
                // Consumes the back key in both branches, so a single press never closes this
                // screen; if anything above throws, control falls through to the default back
                // handling.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
