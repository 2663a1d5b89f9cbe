/*
 * Settings screen with three rows: change password, check for updates and clear cache. The update
 * check shows a loading dialog and sends the current version name. The result then opens the
 * update screen or shows an up-to-date toast, and errors only close the dialog. The password row
 * opens the phone-login flow with the session's phone number.
 */
package com.tallanix.bhc.activity.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.VersionInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

public class OtherSettingActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.rl_change_psw)
    RelativeLayout mRlChangePsw;
    @BindView(R.id.tv_cur_version)
    TextView mTvCurVersion;
    @BindView(R.id.rl_check_version)
    RelativeLayout mRlCheckVersion;
    @BindView(R.id.rl_cache)
    RelativeLayout mRlCache;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_setting;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.other_setting));
        // The label uses the same version name that the update check sends.
        mTvCurVersion.setText("v " + CommenUtils.getVersionName(this));
    }

    @Override
    protected void afterInitView() {
        mRlChangePsw.setOnClickListener(this);
        mRlCheckVersion.setOnClickListener(this);
        mRlCache.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cache:
                ActivityJumpUtils.jumpToClearCacheActivity(this);
                break;
            case R.id.rl_check_version:
                showLoadDialog();
                // The first argument is the fixed value 1, and the second is the installed version
                // name.
                MyHttp.checkVersion(String.valueOf(1), CommenUtils.getVersionName(this), this);
                break;
            case R.id.rl_change_psw:
                // The tap is ignored when the session has no phone number, because the next screen
                // needs one.
                if (!TextUtils.isEmpty(Session.getCellPhone())) {
                    ActivityJumpUtils.jumpToFastLoginTwoActivity(this, Session.getCellPhone(), getString(R.string.change_psw));
                }
                break;
        }
    }

    @Override
    public void onBefore(BaseResponse response, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        dismissLoadDialog();
        if (id == API.checkVersion.id) {
            // The cast assumes checkVersion responses carry a VersionInfo.
            VersionInfo data = (VersionInfo) response.getData();
            // Only the value 1 opens the update screen; any other value shows the
            // already-up-to-date toast.
            if (data.getIsNeedUpgrade() == 1) {
                ActivityJumpUtils.jumpToVersionUpdateActivity(this, data);
            } else {
                Utils.showToast(this, getString(R.string.already_new_version));
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int id) {
        // Failures close the loading dialog so the screen stays usable; no message is shown here.
        dismissLoadDialog();
    }
}
