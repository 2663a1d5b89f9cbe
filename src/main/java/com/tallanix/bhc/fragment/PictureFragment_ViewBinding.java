/*
 * Binds a PictureFragment's views: the constructor finds six required views by id in source and
 * assigns them to the fragment's fields, and unbind sets those fields back to null. Each binding
 * object can be unbound only once.
 */
package com.tallanix.bhc.fragment;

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
import com.tallanix.bhc.view.UploadFileProgressView;

public class PictureFragment_ViewBinding implements Unbinder {
  private PictureFragment target;

  @UiThread
  public PictureFragment_ViewBinding(PictureFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a required view is missing or has the
    // wrong type.
    target.mTvThisTitle = Utils.findRequiredViewAsType(source, R.id.tv_this_title, "field 'mTvThisTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mUploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'mUploadProgress'", UploadFileProgressView.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    target.mLlMian = Utils.findRequiredViewAsType(source, R.id.ll_mian, "field 'mLlMian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureFragment target = this.target;
    // A second unbind call throws; target is cleared first so the binding no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvThisTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mUploadProgress = null;
    target.mLlAdd = null;
    target.mLlMian = null;
  }
}
