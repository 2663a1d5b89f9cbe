/*
 * Binds ShowUploadPicActivity's three view fields to views looked up by id, and sets them back to
 * null on unbind.
 */
package com.tallanix.bhc.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class ShowUploadPicActivity_ViewBinding implements Unbinder {
  private ShowUploadPicActivity target;

  @UiThread
  public ShowUploadPicActivity_ViewBinding(ShowUploadPicActivity target) {
    // With no root view given, the window's decor view is searched, covering the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowUploadPicActivity_ViewBinding(ShowUploadPicActivity target, View source) {
    this.target = target;

    // The required lookup fails with an exception when the id is missing or the view has another
    // type, instead of leaving the field null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'mViewPager'", ViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowUploadPicActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvIndex = null;
    target.mRlMain = null;
  }
}
