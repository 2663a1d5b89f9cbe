/*
 * Binds the title bar, prompt text, password input and mismatch text of an InputDevicePswActivity
 * by id, and nulls them on unbind. A second unbind on the same instance throws.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

import rokudol.com.pswtext.PswText;

public class InputDevicePswActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null state marks the bindings as released.
   */
  private InputDevicePswActivity target;

  @UiThread
  public InputDevicePswActivity_ViewBinding(InputDevicePswActivity target) {
    // Uses the decor view as the root, which needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDevicePswActivity_ViewBinding(InputDevicePswActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the view is missing or of
    // another class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTvPswTitle = Utils.findRequiredViewAsType(source, R.id.tv_psw_title, "field 'mTvPswTitle'", TextView.class);
    target.mPswConfirm = Utils.findRequiredViewAsType(source, R.id.psw_confirm, "field 'mPswConfirm'", PswText.class);
    target.mTvPswNotMatch = Utils.findRequiredViewAsType(source, R.id.tv_psw_not_match, "field 'mTvPswNotMatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDevicePswActivity target = this.target;
    // Testing before clearing is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTvPswTitle = null;
    target.mPswConfirm = null;
    target.mTvPswNotMatch = null;
  }
}
