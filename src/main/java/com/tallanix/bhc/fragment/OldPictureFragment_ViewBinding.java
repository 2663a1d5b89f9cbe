/*
 * Connects OldPictureFragment to its layout: the constructor finds the title text, the list and
 * the pull-to-refresh layout by id in the given root view and stores them in the fragment's
 * fields, and unbind sets them back to null; unbind works once.
 */
package com.tallanix.bhc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class OldPictureFragment_ViewBinding implements Unbinder {
  private OldPictureFragment target;

  @UiThread
  public OldPictureFragment_ViewBinding(OldPictureFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from source or the view has
    // another type.
    target.mTvThisTitle = Utils.findRequiredViewAsType(source, R.id.tv_this_title, "field 'mTvThisTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mTvThisTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
