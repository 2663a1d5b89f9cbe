/*
 * Binds FamilyStorageFragment's five @BindView fields to the views with matching ids in the given
 * root view, and sets them back to null on unbind.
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

/**
 * Holds the fragment until unbind; a null target marks the bindings as already cleared.
 */
public class FamilyStorageFragment_ViewBinding implements Unbinder {
  private FamilyStorageFragment target;

  @UiThread
  public FamilyStorageFragment_ViewBinding(FamilyStorageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if an id is missing from the layout
    // or its view has a different type.
    target.mTvThisTitle = Utils.findRequiredViewAsType(source, R.id.tv_this_title, "field 'mTvThisTitle'", TextView.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mUploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'mUploadProgress'", UploadFileProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyStorageFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled to release the views; the fragment must not use them after this.
    target.mTvThisTitle = null;
    target.mLlAdd = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mUploadProgress = null;
  }
}
