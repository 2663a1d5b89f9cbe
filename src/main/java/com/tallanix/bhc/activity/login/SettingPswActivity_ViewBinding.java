/*
 * Connects SettingPswActivity's four @BindView fields to views found by resource id, casting each
 * to its declared type, and clears them in unbind.
 */
package com.tallanix.bhc.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class SettingPswActivity_ViewBinding implements Unbinder {
    private SettingPswActivity target;
    @UiThread
    public SettingPswActivity_ViewBinding(SettingPswActivity target) {
        // The lookup defaults to the activity window's decor view, so the content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingPswActivity_ViewBinding(SettingPswActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field name if its id is missing or the view
        // has a different type.
        target.mIvSee = Utils.findRequiredViewAsType(source, R.id.iv_see, "field 'mIvSee'", ImageView.class);
        target.mLlSee = Utils.findRequiredViewAsType(source, R.id.ll_see, "field 'mLlSee'", LinearLayout.class);
        target.mBtNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mBtNext'", Button.class);
        target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPswActivity target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSee = null;
        target.mLlSee = null;
        target.mBtNext = null;
        target.mEtPsw = null;
    }
}
