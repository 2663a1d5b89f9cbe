/*
 * Binds the seven view fields of FastLoginTwoActivity from a view tree by resource id and nulls
 * them on unbind. The target reference is held until unbind and then cleared, so a binding can be
 * undone only once and a second unbind throws.
 */
package com.tallanix.bhc.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class FastLoginTwoActivity_ViewBinding implements Unbinder
{
    private FastLoginTwoActivity target;
    
    @UiThread
    public FastLoginTwoActivity_ViewBinding(final FastLoginTwoActivity target) {
        // Uses the window's decor view as root so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public FastLoginTwoActivity_ViewBinding(final FastLoginTwoActivity target, final View view) {
        this.target = target;
        // Fails with an exception if the id is missing or the view has another type; the quoted
        // field name appears in the message.
        target.mTvGetCode = Utils.findRequiredViewAsType(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        target.mBtNext = Utils.findRequiredViewAsType(view, R.id.bt_next, "field 'mBtNext'", Button.class);
        target.mTvCodeSend = Utils.findRequiredViewAsType(view, R.id.tv_code_send, "field 'mTvCodeSend'", TextView.class);
        target.mTvError = Utils.findRequiredViewAsType(view, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mIvClear = Utils.findRequiredViewAsType(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        target.mEtCode = Utils.findRequiredViewAsType(view, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mTvChangeType = Utils.findRequiredViewAsType(view, R.id.tv_change_type, "field 'mTvChangeType'", TextView.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        final FastLoginTwoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so any repeat call is caught by the check above.
        this.target = null;
        target.mTvGetCode = null;
        target.mBtNext = null;
        target.mTvCodeSend = null;
        target.mTvError = null;
        target.mIvClear = null;
        target.mEtCode = null;
        target.mTvChangeType = null;
    }
}
