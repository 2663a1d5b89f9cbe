/*
 * Changes a box's settings password through one PIN-style input that is reused across steps, with
 * currenttype holding the step. Step 0 takes the old password and checks it on the server. Step 1
 * takes the new password, and step 2 takes it again and compares the two before the change request
 * goes out. Step 3 is the success screen. Server callbacks move the step forward, while the title
 * bar's left button and the Back key both call resetState to move back. Coming back from
 * ForgetBoxPswActivity with RESULT_OK skips step 0 and makes the change request send no old
 * password.
 */
package com.tallanix.bhc.activity.more;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import rokudol.com.pswtext.PswText;

/**
 * @Description: 修改设备设置密码
 */
public class ChangeDevicePswActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_psw_title)
    TextView mTvPswTitle;
    @BindView(R.id.psw_confirm)
    PswText mPswConfirm;
    @BindView(R.id.tv_psw_not_match)
    TextView mTvPswNotMatch;
    @BindView(R.id.ll_psw)
    LinearLayout mLlPsw;
    @BindView(R.id.bt_return)
    Button mBtReturn;
    @BindView(R.id.ll_change_success)
    LinearLayout mLlChangeSuccess;
    @BindView(R.id.tv_forget_psw)
    TextView mTvForgetPsw;
    /**
     * The current step, starting at 0 (the old-password step); the switches below compare it
     * against the literals 0 to 3, which equal the type_* values.
     */
    private int currenttype;
    private String oldPsw;
    private String newPsw;
    private String newSecondPsw;
    private String mBoxId;
    private String mFirstPhone;
    /**
     * Set only after a successful return from ForgetBoxPswActivity; it makes changePsw send null
     * in place of the old password.
     */
    private boolean isForgetPsw;
    private int type_old_psw=0;
    private int type_first_new_psw=1;
    private int type_second_new_psw=2;
    private int type_change_success=3;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_device_psw;
    }

    @Override
    protected void initData() {
        mFirstPhone = getIntent().getStringExtra("key_cellphone");
        mBoxId = getIntent().getStringExtra("key_boxId");
        //手机号为空，隐藏忘记密码
        if (TextUtils.isEmpty(mFirstPhone)) {
            // Without a phone number the forgot-password screen cannot be used, so the link is
            // hidden from the start.
            mTvForgetPsw.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.change_device_bind_psw));

        KeyboardUtils.showSoftInput(this,viewHolder.getView(R.id.psw_confirm));
        mTvForgetPsw.getPaint().setFlags(8);
        mTvForgetPsw.getPaint().setAntiAlias(true);
    }

    @Override
    protected void afterInitView() {
        mBtReturn.setOnClickListener(this);
        mTitleView.setLeftClickListener(this);
        mTvForgetPsw.setOnClickListener(this);

        // Fires once a complete password has been typed, and the current step decides where the
        // value goes.
        mPswConfirm.setInputCallBack(new PswText.InputCallBack() {
            @Override
            public void onInputFinish(String psw) {
                switch (currenttype) {
                    case 0:
                        oldPsw = psw;
                        //验证旧密码
                        checkOldPsw();
                        break;
                    case 1:
                        newPsw = psw;
                        // Clearing the input lets the same field take the repeated password.
                        currenttype = type_second_new_psw;
                        mTvPswTitle.setText(getString(R.string.again_input_psw));
                        mPswConfirm.clearPsw();
                        break;
                    case 2:
                        newSecondPsw = psw;
                        currenttype = type_second_new_psw;
                        // On a mismatch the step stays at 2, so the user simply retypes the
                        // confirmation; newPsw is kept.
                        if (!newPsw.equals(newSecondPsw)) {
                            //两次输入的密码不匹配
                            mTvPswNotMatch.setVisibility(View.VISIBLE);
                            newSecondPsw = "";
                            mPswConfirm.clearPsw();
                            return;
                        }
                        mTvPswNotMatch.setVisibility(View.GONE);//匹配成功
                        Utils.d("new password confirmed");
                        // Reached only when both entries are equal, so newSecondPsw and newPsw
                        // hold the same value.
                        changePsw();
                        break;
                }
            }
        });
    }

    //验证旧密码
    private void checkOldPsw() {
        showLoadDialog();
        MyHttp.checkBoxPasswordExist(mBoxId, oldPsw, this);
    }

    //修改密码
    private void changePsw() {
        showLoadDialog();
        KeyboardUtils.hideInputSoft(this,viewHolder.getView(R.id.psw_confirm));
        // The keyboard is hidden before the request so it does not cover the success layout.
        MyHttp.changeDevicePsw(mBoxId, isForgetPsw ? null : oldPsw, newSecondPsw, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_return:
                finish();
                break;
            // The title bar's left button goes back one step, like the Back key, and does not
            // always close the screen.
            case R.id.rl_left:
                resetState();
                break;
            case R.id.tv_forget_psw:
                Intent intent = new Intent(this, ForgetBoxPswActivity.class);
                intent.putExtra("key_cellphone", mFirstPhone);
                // The result comes back under request code 1000 in onActivityResult.
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * Steps back one level: 1 goes to 0 and clears both passwords, 2 goes to 1 and clears the new
     * ones, and 0 or 3 closes the screen. For example, Back on the confirm step returns to "set
     * new password" with the mismatch hint hidden.
     */
    private void resetState() {
        mPswConfirm.clearPsw();
        KeyboardUtils.hideInputSoft(this,viewHolder.getView(R.id.psw_confirm));
        switch (currenttype) {
            case 1:
                currenttype = type_old_psw;
                mTvPswTitle.setText(getString(R.string.input_old_psw));
                oldPsw = "";
                newPsw = "";
                // The forgot link shows again only on step 0 and only when a phone number exists.
                mTvForgetPsw.setVisibility(TextUtils.isEmpty(mFirstPhone) ? View.GONE : View.VISIBLE);
                break;
            case 2:
                currenttype = type_first_new_psw;
                mTvPswNotMatch.setVisibility(View.GONE);
                mTvPswTitle.setText(getString(R.string.set_new_psw));
                newPsw = "";
                newSecondPsw = "";
                mTvForgetPsw.setVisibility(View.GONE);
                break;
            case 0://旧密码
            case 3://修改密码成功
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here so it runs the step logic and does not close the activity
                // directly; other keys get the default handling.
                resetState();
                b=true;
                break;
            default:
                b=super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

    @Override
    public void onBefore(BaseResponse response, int apiId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int apiId) {
        dismissLoadDialog();

        if(apiId==API.changeBoxPsw.id){
            // Moving to step 3 makes the next Back or left-button press close the screen through
            // resetState.
            currenttype=type_change_success;
            //修改成功
            mLlPsw.setVisibility(View.GONE);
            mLlChangeSuccess.setVisibility(View.VISIBLE);
            mTvForgetPsw.setVisibility(View.GONE);
        }else if(apiId==API.checkBoxPasswordExist.id){
            //原密码正确
            currenttype=type_first_new_psw;
            mTvPswTitle.setText(getString(R.string.set_new_psw));
            mPswConfirm.clearPsw();
            mTvForgetPsw.setVisibility(View.GONE);
            KeyboardUtils.hideInputSoft(this,viewHolder.getView(R.id.psw_confirm));
        }

    }

    @Override
    public void onError(BaseResponse response, int apiId) {
        dismissLoadDialog();
        // A failed change drops the whole flow back to step 0, so the old password must be entered
        // and checked again; newPsw is not cleared here.
        if(apiId==API.changeBoxPsw.id){
            //修改失败
            currenttype=type_old_psw;
            mPswConfirm.clearPsw();
            oldPsw="";
            mTvPswTitle.setText(getString(R.string.input_old_psw));
            mTvForgetPsw.setVisibility(TextUtils.isEmpty(mFirstPhone) ? View.GONE : View.VISIBLE);
        }else if(apiId==API.checkBoxPasswordExist.id){
            // A wrong old password keeps step 0 and only clears the input for another try.
            mPswConfirm.clearPsw();
            oldPsw="";
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the forgot screen, leaves the current
        // step as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    isForgetPsw = true;
                    // Jumps past the old-password check straight to setting a new password.
                    currenttype = type_first_new_psw;
                    mTvPswTitle.setText(getString(R.string.set_new_psw));
                    mPswConfirm.clearPsw();
                    mTvForgetPsw.setVisibility(View.GONE);
                    KeyboardUtils.hideInputSoft(this,viewHolder.getView(R.id.psw_confirm));
                    break;
            }
        }
    }

}
