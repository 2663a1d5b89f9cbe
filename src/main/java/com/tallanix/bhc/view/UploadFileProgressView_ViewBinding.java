/*
 * Connects UploadFileProgressView's six child-view fields to the views in its inflated layout, and
 * later disconnects them. The constructor looks up each id under the source view and assigns the
 * typed result to the target's field; a missing id or a wrong view type makes the lookup throw.
 * unbind nulls every field and can be called only once per binding.
 */
package com.tallanix.bhc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class UploadFileProgressView_ViewBinding implements Unbinder {
  private UploadFileProgressView target;

  @UiThread
  public UploadFileProgressView_ViewBinding(UploadFileProgressView target) {
    // The target serves as its own search root, since the layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public UploadFileProgressView_ViewBinding(UploadFileProgressView target, View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvUploadStatus = Utils.findRequiredViewAsType(source, R.id.tv_upload_status, "field 'mTvUploadStatus'", TextView.class);
    target.mTvUploadFileNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_file_num, "field 'mTvUploadFileNum'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
    target.mTvUploadResult = Utils.findRequiredViewAsType(source, R.id.tv_upload_result, "field 'mTvUploadResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFileProgressView target = this.target;
    // A second unbind fails fast instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped first, so this binding keeps no reference to the view once
    // unbinding starts.
    this.target = null;

    // After this the view's null checks turn every setter into a no-op.
    target.mIvImg = null;
    target.mTvUploadStatus = null;
    target.mTvUploadFileNum = null;
    target.mProgress = null;
    target.mRlProgress = null;
    target.mTvUploadResult = null;
  }
}
