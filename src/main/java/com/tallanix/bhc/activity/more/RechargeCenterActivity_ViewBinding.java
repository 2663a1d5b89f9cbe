/*
 * Wires RechargeCenterActivity's views into its fields by id and clears them on unbind. Each
 * lookup is required, so a missing id or an unexpected view type throws while the binding is built
 * rather than leaving a null field. The single-argument constructor searches the whole window, and
 * the two-argument one takes any root view that contains the layout.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.tallanix.bhc.view.MyScrollView;

public class RechargeCenterActivity_ViewBinding implements Unbinder {
  private RechargeCenterActivity target;

  /**
   * Uses the window decor view as the lookup root, so the activity's content view must already be
   * set before this runs.
   */
  @UiThread
  public RechargeCenterActivity_ViewBinding(RechargeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCenterActivity_ViewBinding(RechargeCenterActivity target, View source) {
    // Keeps the activity so that unbind can clear the same fields later.
    this.target = target;

    target.mTvCopyAccount = Utils.findRequiredViewAsType(source, R.id.tv_copy_account, "field 'mTvCopyAccount'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvDueTime = Utils.findRequiredViewAsType(source, R.id.tv_due_time, "field 'mTvDueTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMorePay = Utils.findRequiredViewAsType(source, R.id.tv_more_pay, "field 'mTvMorePay'", TextView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mBtOnlinePay = Utils.findRequiredViewAsType(source, R.id.bt_online_pay, "field 'mBtOnlinePay'", Button.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvBoxId = Utils.findRequiredViewAsType(source, R.id.tv_boxId, "field 'mTvBoxId'", TextView.class);
    // Uses the untyped lookup because mTopView is declared as a plain View, so no cast is needed.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
  }

  /**
   * Nulls every field that the constructor set, so the activity stops referencing its views.
   * Calling this a second time throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCopyAccount = null;
    target.mTvAccount = null;
    target.mTvDueTime = null;
    target.mRecyclerView = null;
    target.mIvLeft = null;
    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mTvMorePay = null;
    target.mIvTitle = null;
    target.mBtOnlinePay = null;
    target.mScrollView = null;
    target.mRlTitle = null;
    target.mTvBoxId = null;
    target.mTopView = null;
  }
}
