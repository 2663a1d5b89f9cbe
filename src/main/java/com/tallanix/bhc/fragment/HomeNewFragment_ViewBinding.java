/*
 * Binds eight HomeNewFragment view fields to the views with matching ids in the given root view,
 * and sets them back to null on unbind.
 */
package com.tallanix.bhc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeNewFragment target;

  @UiThread
  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when its id is absent or the view has a
    // different type, so the layout must hold all eight ids with these view classes.
    target.mRlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mRlMsg'", RelativeLayout.class);
    target.mLlView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'mLlView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mIvGrid = Utils.findRequiredViewAsType(source, R.id.iv_grid, "field 'mIvGrid'", ImageView.class);
    target.mIvUnRead = Utils.findRequiredViewAsType(source, R.id.iv_un_read, "field 'mIvUnRead'", ImageView.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the views can be released; any use of them after unbind meets null.
    target.mRlMsg = null;
    target.mLlView = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLlMain = null;
    target.mIvGrid = null;
    target.mIvUnRead = null;
    target.mLlAdd = null;
  }
}
