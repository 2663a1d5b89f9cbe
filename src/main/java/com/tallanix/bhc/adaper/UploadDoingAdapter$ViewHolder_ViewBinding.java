/*
 * Connects the fields of the upload list's row holder to the child views of the inflated row, and
 * clears them again. The constructor looks up each view by id under source and casts it to the
 * field's type. unbind releases every field, and the bindings can be cleared only once.
 */
package com.tallanix.bhc.adaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.tallanix.bhc.view.CircleProgressBar;

public class UploadDoingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings have already been cleared.
   */
  private UploadDoingAdapter.ViewHolder target;

  @UiThread
  public UploadDoingAdapter$ViewHolder_ViewBinding(UploadDoingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error that the required lookup raises when the id is
    // missing from source or its view has a different type.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleProgressBar.class);
    target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
    target.mIvStatusOperator = Utils.findRequiredViewAsType(source, R.id.iv_status_operator, "field 'mIvStatusOperator'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvHasUploadPg = Utils.findRequiredViewAsType(source, R.id.tv_has_upload_pg, "field 'mTvHasUploadPg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDoingAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views once the binding is
    // released.
    target.mIvImg = null;
    target.mTvProgress = null;
    target.mProgressbar = null;
    target.mRlProgress = null;
    target.mIvStatusOperator = null;
    target.mLlMore = null;
    target.mTvFileName = null;
    target.mIvStatus = null;
    target.mTvHasUploadPg = null;
  }
}
