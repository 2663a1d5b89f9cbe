/*
 * Binds four view fields of a HomeLookMoreActivity by id, namely its title bar, list, main
 * container and refresh layout, and clears them on unbind. unbind is single-use, and calling it
 * again throws.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class HomeLookMoreActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Being set to null in unbind marks the binding as cleared.
   */
  private HomeLookMoreActivity target;

  @UiThread
  public HomeLookMoreActivity_ViewBinding(HomeLookMoreActivity target) {
    // Defaults the lookup root to the window's decor view, which needs the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeLookMoreActivity_ViewBinding(HomeLookMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name if the view is absent or
    // of another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLookMoreActivity target = this.target;
    // Guards against a second unbind once the reference has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mLlMain = null;
    target.mSwipeRefreshLayout = null;
  }
}
