/*
 * Connects eight view fields of a FamilyStorageActivity to the views with matching ids, and
 * disconnects them on unbind. The constructor performs all lookups and stores the activity. unbind
 * clears that reference first, then nulls each field, so calling it twice throws.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class FamilyStorageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, and a null here means the bindings were
   * cleared.
   */
  private FamilyStorageActivity target;

  @UiThread
  public FamilyStorageActivity_ViewBinding(FamilyStorageActivity target) {
    // The decor view is the default root for the lookups, so the layout must be inflated into the
    // window before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyStorageActivity_ViewBinding(FamilyStorageActivity target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException, with the quoted field name in the message, when the
    // id is not found or the view is not of the requested class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    target.mIvTransfer = Utils.findRequiredViewAsType(source, R.id.iv_transfer, "field 'mIvTransfer'", ImageView.class);
    target.mRlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'mRlTransfer'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyStorageActivity target = this.target;
    // A guard so that a repeated unbind fails loudly instead of acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLlMain = null;
    target.mRlLeft = null;
    target.mRlRight = null;
    target.mIvTransfer = null;
    target.mRlTransfer = null;
    target.mTvTitle = null;
  }
}
