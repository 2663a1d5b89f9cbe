/*
 * Binds eight view fields of a DirectListNewActivity to views found by resource id, and clears
 * them again on unbind. The constructor fills the activity's fields once. unbind drops the stored
 * activity and sets every bound field back to null, so each binding instance can be unbound only
 * once.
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

public class DirectListNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, and that null is what
   * marks the binding as already cleared.
   */
  private DirectListNewActivity target;

  @UiThread
  public DirectListNewActivity_ViewBinding(DirectListNewActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectListNewActivity_ViewBinding(DirectListNewActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view has another type, so a field is never silently left null.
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
    DirectListNewActivity target = this.target;
    // The check runs before the reference is cleared, so a second unbind call throws instead of
    // clearing fields twice.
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
