/*
 * Binds the title, password entry and mismatch text fields of an UnbindBoxInputPswActivity to
 * their views by id. It searches the decor view unless a root is given, and unbind nulls the
 * fields. A missing view, or one of the wrong type, makes the lookup throw with the field name in
 * the message.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

import rokudol.com.pswtext.PswText;

public class UnbindBoxInputPswActivity_ViewBinding implements Unbinder {
  private UnbindBoxInputPswActivity target;

  @UiThread
  public UnbindBoxInputPswActivity_ViewBinding(UnbindBoxInputPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindBoxInputPswActivity_ViewBinding(UnbindBoxInputPswActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mPswConfirm = Utils.findRequiredViewAsType(source, R.id.psw_confirm, "field 'mPswConfirm'", PswText.class);
    target.mTvPswNotMatch = Utils.findRequiredViewAsType(source, R.id.tv_psw_not_match, "field 'mTvPswNotMatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindBoxInputPswActivity target = this.target;
    // Guards against a second unbind; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPswConfirm = null;
    target.mTvPswNotMatch = null;
  }
}
