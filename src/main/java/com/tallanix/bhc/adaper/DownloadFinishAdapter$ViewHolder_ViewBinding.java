/*
 * Connects each view field of a DownloadFinishAdapter.ViewHolder to its view in the row layout,
 * and clears those fields again when unbind is called. The constructor looks up nine views by id
 * under the given source view, each required and cast to its field's type. It keeps the holder so
 * that unbind can find it, and unbind may run only once.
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

public class DownloadFinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadFinishAdapter.ViewHolder target;

  @UiThread
  public DownloadFinishAdapter$ViewHolder_ViewBinding(DownloadFinishAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field name goes into that error message.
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
    DownloadFinishAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before the fields is what marks these bindings as cleared for any
    // later call.
    this.target = null;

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
