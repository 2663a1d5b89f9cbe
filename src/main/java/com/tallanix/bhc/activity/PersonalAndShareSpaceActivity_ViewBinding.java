/*
 * Looks up eight views of a PersonalAndShareSpaceActivity by id and stores them in its fields,
 * then on unbind sets the same eight fields back to null so the activity no longer holds the
 * views. Construction is the bind step. A binding object can be unbound once and cannot be reused.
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

public class PersonalAndShareSpaceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here is how unbind tells that the bindings
   * are already gone.
   */
  private PersonalAndShareSpaceActivity target;

  @UiThread
  public PersonalAndShareSpaceActivity_ViewBinding(PersonalAndShareSpaceActivity target) {
    // Uses the window's decor view as the root of every lookup, which finds nothing until the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAndShareSpaceActivity_ViewBinding(PersonalAndShareSpaceActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a view of another class throws here, and the quoted
    // field name appears in the message. A layout change therefore shows up at bind time rather
    // than as a null field later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    target.mIvTransfer = Utils.findRequiredViewAsType(source, R.id.iv_transfer, "field 'mIvTransfer'", ImageView.class);
    target.mRlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'mRlTransfer'", RelativeLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAndShareSpaceActivity target = this.target;
    // Reading the target into a local and then clearing the field makes a repeated unbind throw
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, in the same order; a field added to the
    // constructor needs its line here too.
    target.mRecyclerView = null;
    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mRlRight = null;
    target.mIvTransfer = null;
    target.mRlTransfer = null;
    target.mLlMain = null;
    target.mSwipeRefreshLayout = null;
  }
}
