/*
 * Binds the eight views that ChoiceRemovePathActivity declares with @BindView to its fields by
 * resource id, and clears them again on unbind.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class ChoiceRemovePathActivity_ViewBinding implements Unbinder {
  private ChoiceRemovePathActivity target;

  /**
   * Looks the views up under the activity window's decor view.
   */
  @UiThread
  public ChoiceRemovePathActivity_ViewBinding(ChoiceRemovePathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceRemovePathActivity_ViewBinding(ChoiceRemovePathActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTvAddDirect = Utils.findRequiredViewAsType(source, R.id.tv_add_direct, "field 'mTvAddDirect'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLlDest = Utils.findRequiredViewAsType(source, R.id.ll_dest, "field 'mLlDest'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvChoiceDest = Utils.findRequiredViewAsType(source, R.id.tv_choice_dest, "field 'mTvChoiceDest'", TextView.class);
    target.mTvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceRemovePathActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbinding.
    target.mTitleView = null;
    target.mTvAddDirect = null;
    target.mLlBottom = null;
    target.mLlDest = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvChoiceDest = null;
    target.mTvRemove = null;
  }
}
