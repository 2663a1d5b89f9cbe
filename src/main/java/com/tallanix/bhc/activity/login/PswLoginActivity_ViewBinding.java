/*
 * Connects PswLoginActivity's @BindView fields to the views in its layout and releases them again.
 * Each field is looked up by its resource id and cast to its declared widget type, and unbind
 * clears the fields once.
 */
package com.tallanix.bhc.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class PswLoginActivity_ViewBinding implements Unbinder {
    private PswLoginActivity target;

    @UiThread
    public PswLoginActivity_ViewBinding(PswLoginActivity target) {
        // With no source view given, the lookup uses the activity window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PswLoginActivity_ViewBinding(PswLoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once with the quoted field name if the id is missing or
        // the view is the wrong type, rather than leaving a null field.
        target.mIvSee = Utils.findRequiredViewAsType(source, R.id.iv_see, "field 'mIvSee'", ImageView.class);
        target.mLlSee = Utils.findRequiredViewAsType(source, R.id.ll_see, "field 'mLlSee'", LinearLayout.class);
        target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
        target.mBtNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mBtNext'", Button.class);
        target.mIvClearPsw = Utils.findRequiredViewAsType(source, R.id.iv_clear_psw, "field 'mIvClearPsw'", ImageView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mLlForgetPsw = Utils.findRequiredViewAsType(source, R.id.ll_forget_psw, "field 'mLlForgetPsw'", LinearLayout.class);
        target.mLlClearPhone = Utils.findRequiredViewAsType(source, R.id.ll_clear_phone, "field 'mLlClearPhone'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PswLoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was already set
        // to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop referring to its views after unbinding.
        target.mIvSee = null;
        target.mLlSee = null;
        target.mEtPsw = null;
        target.mBtNext = null;
        target.mIvClearPsw = null;
        target.mTvError = null;
        target.mEtPhone = null;
        target.mLlForgetPsw = null;
        target.mLlClearPhone = null;
    }
}
