/*
 * Looks up each child view of an upload list row by its id in the given root view and stores it in
 * the matching field of an UploadFinishAdapter.ViewHolder, then clears those fields again in
 * unbind. The constructor fills the fields that the adapter's bind and refresh code reads. unbind
 * works only once, because it drops the target reference and a second call throws.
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

public class UploadFinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null after it, which is how a repeated unbind is detected.
   */
  private UploadFinishAdapter.ViewHolder target;

  @UiThread
  public UploadFinishAdapter$ViewHolder_ViewBinding(UploadFinishAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the given class; the quoted field name
    // is used only in the failure message.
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
    UploadFinishAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so any later unbind call reaches the
    // exception above.
    this.target = null;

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
