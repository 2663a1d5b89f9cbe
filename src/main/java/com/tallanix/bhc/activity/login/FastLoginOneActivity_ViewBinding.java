/*
 * Binds the five view fields of FastLoginOneActivity from a view tree and clears them on unbind.
 * The target field is null exactly when bindings are cleared, which makes unbind a one-time call.
 */
package com.tallanix.bhc.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class FastLoginOneActivity_ViewBinding implements Unbinder
{
    private FastLoginOneActivity target;
    
    @UiThread
    public FastLoginOneActivity_ViewBinding(final FastLoginOneActivity target) {
        // Searches from the window's decor view, so every view in the activity window is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public FastLoginOneActivity_ViewBinding(final FastLoginOneActivity target, final View view) {
        this.target = target;
        // Throws if the id is missing or the view is not the given class; the quoted text names
        // the field in that message.
        target.mBtNext = Utils.findRequiredViewAsType(view, R.id.bt_next, "field 'mBtNext'", Button.class);
        target.mTvPswLogin = Utils.findRequiredViewAsType(view, R.id.tv_psw_login, "field 'mTvPswLogin'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mTvError = Utils.findRequiredViewAsType(view, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mLlClear = Utils.findRequiredViewAsType(view, R.id.ll_clear, "field 'mLlClear'", LinearLayout.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        final FastLoginOneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null first so a repeat unbind throws at the check above.
        this.target = null;
        target.mBtNext = null;
        target.mTvPswLogin = null;
        target.mEtPhone = null;
        target.mTvError = null;
        target.mLlClear = null;
    }
}
