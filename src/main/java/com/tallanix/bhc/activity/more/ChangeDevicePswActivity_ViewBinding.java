/*
 * ButterKnife binding class that fills the @BindView fields of ChangeDevicePswActivity from a view
 * tree and clears them again. The one-argument constructor looks up views from the activity's
 * window decor view, and the two-argument one from any given root. unbind nulls every field it set
 * and may run only once.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

import rokudol.com.pswtext.PswText;

public class ChangeDevicePswActivity_ViewBinding implements Unbinder {
  private ChangeDevicePswActivity target;

  @UiThread
  public ChangeDevicePswActivity_ViewBinding(ChangeDevicePswActivity target) {
    // The decor view is the root of the whole window, so it can find every view in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDevicePswActivity_ViewBinding(ChangeDevicePswActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change that drops or retypes one of these views fails here during binding.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTvPswTitle = Utils.findRequiredViewAsType(source, R.id.tv_psw_title, "field 'mTvPswTitle'", TextView.class);
    target.mPswConfirm = Utils.findRequiredViewAsType(source, R.id.psw_confirm, "field 'mPswConfirm'", PswText.class);
    target.mTvPswNotMatch = Utils.findRequiredViewAsType(source, R.id.tv_psw_not_match, "field 'mTvPswNotMatch'", TextView.class);
    target.mLlPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'mLlPsw'", LinearLayout.class);
    target.mBtReturn = Utils.findRequiredViewAsType(source, R.id.bt_return, "field 'mBtReturn'", Button.class);
    target.mLlChangeSuccess = Utils.findRequiredViewAsType(source, R.id.ll_change_success, "field 'mLlChangeSuccess'", LinearLayout.class);
    target.mTvForgetPsw = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'mTvForgetPsw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDevicePswActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds on to the activity.
    this.target = null;

    // Clearing the fields lets the views be released along with the binding.
    target.mTitleView = null;
    target.mTvPswTitle = null;
    target.mPswConfirm = null;
    target.mTvPswNotMatch = null;
    target.mLlPsw = null;
    target.mBtReturn = null;
    target.mLlChangeSuccess = null;
    target.mTvForgetPsw = null;
  }
}
