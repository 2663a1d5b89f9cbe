/*
 * Binds MyFunTimeFragment's view fields: the constructor finds each listed id in the root view and
 * assigns the typed view to the fragment, failing at once if one is absent or mistyped. unbind
 * clears the same six fields and throws if called a second time.
 */
package com.tallanix.bhc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class MyFunTimeFragment_ViewBinding implements Unbinder {
  private MyFunTimeFragment target;

  /**
   * Runs on the UI thread once the fragment's layout, which must contain all six ids, is inflated.
   */
  @UiThread
  public MyFunTimeFragment_ViewBinding(MyFunTimeFragment target, View source) {
    this.target = target;

    target.mTvThisTitle = Utils.findRequiredViewAsType(source, R.id.tv_this_title, "field 'mTvThisTitle'", TextView.class);
    target.mTvBindDevice = Utils.findRequiredViewAsType(source, R.id.tv_bind_device, "field 'mTvBindDevice'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlMian = Utils.findRequiredViewAsType(source, R.id.ll_mian, "field 'mLlMian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFunTimeFragment target = this.target;
    // The target is nulled before the fields, so a repeated call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvThisTitle = null;
    target.mTvBindDevice = null;
    target.mRlTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLlMian = null;
  }
}
