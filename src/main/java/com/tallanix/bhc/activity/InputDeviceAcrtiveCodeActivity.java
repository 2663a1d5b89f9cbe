/*
 * Screen for entering a device activation code. It checks the code locally, sends it to the server
 * with the box id of a scanned device, and on success opens the password screen. The device info
 * arrives in the launching intent and is read in initData. The clear icon and the next button
 * route through onClick. toNext validates the input, shows a loading dialog and fires the request.
 * Both result callbacks dismiss that dialog and react only to the submit-code request id.
 */
package com.tallanix.bhc.activity;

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
import com.tallanix.bhc.modle.ScanDeviceInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

/**
 * 输入设备激活码
 */
public class InputDeviceAcrtiveCodeActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    @BindView(R.id.titleView)
    TitleView mTitleView;

    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    @BindView(R.id.et_code)
    EditText mEtCode;

    @BindView(R.id.tv_code_error)
    TextView mTvCodeError;

    @BindView(R.id.bt_next)
    Button mBtNext;

    /**
     * Read from the intent extra "key_data". toNext and the response handler dereference it, so
     * the launching intent must carry a ScanDeviceInfo under that key.
     */
    private ScanDeviceInfo mScanDeviceInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_device_acrtive_code;
    }

    @Override
    protected void initData() {
        mScanDeviceInfo = (ScanDeviceInfo) getIntent().getSerializableExtra("key_data");
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.device_bind));
        // Enables the bar helper's keyboard handling before init() applies its settings.
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    protected void afterInitView() {
        mIvClear.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text. INVISIBLE keeps its layout
                // space, so the row does not shift while typing.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                toNext();
                break;
            case R.id.iv_clear:
                // Clearing the text fires onTextChanged with length 0, which hides the clear icon
                // again.
                mEtCode.getText().clear();
                break;
        }
    }

    private void toNext() {
        // The code is trimmed, so input of only spaces becomes empty and gets the "not empty"
        // toast rather than the format check.
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Utils.showToast(this, getString(R.string.device_code_not_empty));
        } else if (!Utils.isDeviceAcrtiveCode(code)) {
            Utils.showToast(this, getString(R.string.device_code_not_match));
        } else {
            // The dialog is shown before the request, and each callback dismisses it first.
            showLoadDialog();
            MyHttp.submitActiveCode(mScanDeviceInfo.getBoxId(), code, this);
        }
    }

    @Override
    public void onBefore(BaseResponse response, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        dismissLoadDialog();
        // Responses for other request ids are ignored.
        if (id == API.submitActiveCode.id) {
            Utils.showToast(this, response.getInfo());
            // An isFirstBind value of 0 passes true to the password screen, and any other value
            // passes false. Either way the box id is forwarded.
            if (mScanDeviceInfo.getIsFirstBind() == 0) {
                ActivityJumpUtils.jumpToInputDevicePswActivity(this, true, mScanDeviceInfo.getBoxId());
            } else {
                ActivityJumpUtils.jumpToInputDevicePswActivity(this, false, mScanDeviceInfo.getBoxId());
            }
            // The activity is finished so going back does not return to code entry.
            finish();
        }

    }

    @Override
    public void onError(BaseResponse response, int id) {
        dismissLoadDialog();
        if (id == API.submitActiveCode.id) {
            // Only the device-code error code shows the server's message and empties the field for
            // a new attempt. Other errors just close the dialog.
            if (response.getErrcode() == Constants.request_device_code_error) {
                mTvCodeError.setVisibility(View.VISIBLE);
                mTvCodeError.setText(response.getInfo());

                mEtCode.getText().clear();

            }
        }
    }
}
