/*
 * Fills the nine view fields of a download-list row holder from the views under a given root, and
 * empties them again on unbind. The constructor keeps the holder and looks up each view by id with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type. unbind
 * works once; a second call throws.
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

public class DownloadDoingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private DownloadDoingAdapter.ViewHolder target;

  @UiThread
  public DownloadDoingAdapter$ViewHolder_ViewBinding(DownloadDoingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the failure message, so a layout that lacks one of these ids
    // fails while the row is being created, not when the view is first used.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleProgressBar.class);
    target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mIvStatusOperator = Utils.findRequiredViewAsType(source, R.id.iv_status_operator, "field 'mIvStatusOperator'", ImageView.class);
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvHasDownloadPd = Utils.findRequiredViewAsType(source, R.id.tv_has_download_pd, "field 'mTvHasDownloadPd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDoingAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared, so a repeated
    // unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.mIvImg = null;
    target.mTvProgress = null;
    target.mProgressbar = null;
    target.mRlProgress = null;
    target.mLlMore = null;
    target.mIvStatusOperator = null;
    target.mTvFileName = null;
    target.mIvStatus = null;
    target.mTvHasDownloadPd = null;
  }
}
