/*
 * Butter Knife binding for OtherPayStyleActivity that finds the title and both payment images by
 * id and assigns them to the activity's fields, then nulls them on unbind.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class OtherPayStyleActivity_ViewBinding implements Unbinder {
  private OtherPayStyleActivity target;

  @UiThread
  public OtherPayStyleActivity_ViewBinding(OtherPayStyleActivity target) {
    // Looks views up from the decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherPayStyleActivity_ViewBinding(OtherPayStyleActivity target, View source) {
    this.target = target;

    // Throws if a required view is absent or of another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    target.mIvPc = Utils.findRequiredViewAsType(source, R.id.iv_pc, "field 'mIvPc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPayStyleActivity target = this.target;
    // Guards against unbinding twice; the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIvWechat = null;
    target.mIvPc = null;
  }
}
