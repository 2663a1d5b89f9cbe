/*
 * Connects each @BindView field of FamilyStorageDetailsActivity to the view with the matching id,
 * and clears every one of those fields again on unbind.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class FamilyStorageDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null on unbind and checked there, so a second unbind is
     * detected.
     */
    private FamilyStorageDetailsActivity target;

    @UiThread
    public FamilyStorageDetailsActivity_ViewBinding(FamilyStorageDetailsActivity target) {
        // Searches the window's decor view, which holds everything the activity has inflated, so
        // the layout must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyStorageDetailsActivity_ViewBinding(FamilyStorageDetailsActivity target, View source) {
        this.target = target;

        // Field order matches the activity's declarations; a field added there needs a lookup here
        // and a matching null in unbind.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
        target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceType'", TextView.class);
        target.mTvBindAccount = Utils.findRequiredViewAsType(source, R.id.tv_bind_account, "field 'mTvBindAccount'", TextView.class);
        target.mTvStorageSpace = Utils.findRequiredViewAsType(source, R.id.tv_storage_space, "field 'mTvStorageSpace'", TextView.class);
        target.mTvStorageSize = Utils.findRequiredViewAsType(source, R.id.tv_storage_size, "field 'mTvStorageSize'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
        target.mRlBindMember = Utils.findRequiredViewAsType(source, R.id.rl_bind_member, "field 'mRlBindMember'", RelativeLayout.class);
        target.mTvUnbindBox = Utils.findRequiredViewAsType(source, R.id.tv_unbind_box, "field 'mTvUnbindBox'", TextView.class);
        target.mRlNotDevice = Utils.findRequiredViewAsType(source, R.id.rl_not_device, "field 'mRlNotDevice'", RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mRlDeviceDetails = Utils.findRequiredViewAsType(source, R.id.rl_device_details, "field 'mRlDeviceDetails'", RelativeLayout.class);
        target.mTvBoxCheck = Utils.findRequiredViewAsType(source, R.id.tv_box_check, "field 'mTvBoxCheck'", TextView.class);
        target.mTvBoxVersion = Utils.findRequiredViewAsType(source, R.id.tv_box_version, "field 'mTvBoxVersion'", TextView.class);
        target.mRlChangePsw = Utils.findRequiredViewAsType(source, R.id.rl_change_psw, "field 'mRlChangePsw'", RelativeLayout.class);
        target.mTvBindDevice = Utils.findRequiredViewAsType(source, R.id.tv_bind_device, "field 'mTvBindDevice'", TextView.class);
        target.mRlCheckVersion = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'mRlCheckVersion'", RelativeLayout.class);
        target.mTvBoxName = Utils.findRequiredViewAsType(source, R.id.tv_box_name, "field 'mTvBoxName'", TextView.class);
        target.mRlSetDeviceName = Utils.findRequiredViewAsType(source, R.id.rl_set_device_name, "field 'mRlSetDeviceName'", RelativeLayout.class);
        target.mLlBasicSetting = Utils.findRequiredViewAsType(source, R.id.ll_basic_setting, "field 'mLlBasicSetting'", LinearLayout.class);
        target.mRlExpand = Utils.findRequiredViewAsType(source, R.id.rl_expand, "field 'mRlExpand'", RelativeLayout.class);
        target.mTvOpenOrMoney = Utils.findRequiredViewAsType(source, R.id.tv_open_or_money, "field 'mTvOpenOrMoney'", TextView.class);
        target.mRlRecharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'mRlRecharge'", RelativeLayout.class);
        target.mRlLookInvoice = Utils.findRequiredViewAsType(source, R.id.rl_look_invoice, "field 'mRlLookInvoice'", RelativeLayout.class);
        target.mLlCloudService = Utils.findRequiredViewAsType(source, R.id.ll_cloud_service, "field 'mLlCloudService'", LinearLayout.class);
        target.mTvNotBind = Utils.findRequiredViewAsType(source, R.id.tv_not_bind, "field 'mTvNotBind'", TextView.class);
        target.mTvBoxSn = Utils.findRequiredViewAsType(source, R.id.tv_box_sn, "field 'mTvBoxSn'", TextView.class);
        // All 27 fields are set here before the activity uses any of them in afterInitView or
        // later.
        target.mTvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'mTvIpAddress'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FamilyStorageDetailsActivity target = this.target;
        // A second call throws IllegalStateException instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so this binding no longer refers to
        // the activity.
        this.target = null;

        // After unbind every bound field is null, so any later access to these views from the
        // activity finds null.
        target.mTitleView = null;
        target.mTvDeviceType = null;
        target.mTvBindAccount = null;
        target.mTvStorageSpace = null;
        target.mTvStorageSize = null;
        target.mProgressbar = null;
        target.mRlBindMember = null;
        target.mTvUnbindBox = null;
        target.mRlNotDevice = null;
        target.mScrollView = null;
        target.mRlDeviceDetails = null;
        target.mTvBoxCheck = null;
        target.mTvBoxVersion = null;
        target.mRlChangePsw = null;
        target.mTvBindDevice = null;
        target.mRlCheckVersion = null;
        target.mTvBoxName = null;
        target.mRlSetDeviceName = null;
        target.mLlBasicSetting = null;
        target.mRlExpand = null;
        target.mTvOpenOrMoney = null;
        target.mRlRecharge = null;
        target.mRlLookInvoice = null;
        target.mLlCloudService = null;
        target.mTvNotBind = null;
        target.mTvBoxSn = null;
        target.mTvIpAddress = null;
    }
}
