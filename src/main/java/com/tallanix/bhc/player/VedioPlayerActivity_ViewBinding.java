/*
 * Binds the player activity's annotated view fields to views found by id. The constructor looks up
 * each id under a root view and assigns the typed result to the matching field. unbind clears
 * every one of those fields and refuses to run a second time.
 */
package com.tallanix.bhc.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VedioPlayerActivity_ViewBinding implements Unbinder {
  private VedioPlayerActivity target;

  @UiThread
  public VedioPlayerActivity_ViewBinding(VedioPlayerActivity target) {
    // Uses the window's decor view as the root, so all seven ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VedioPlayerActivity_ViewBinding(VedioPlayerActivity target, View source) {
    this.target = target;

    // The string names the field; the lookup is required, so a missing view or one of the wrong
    // type fails here.
    target.mVideoTextureView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'mVideoTextureView'", PLVideoTextureView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTvLandTitle = Utils.findRequiredViewAsType(source, R.id.tv_land_title, "field 'mTvLandTitle'", TextView.class);
    target.mMediaControllerLand = Utils.findRequiredViewAsType(source, R.id.media_controller_land, "field 'mMediaControllerLand'", MediaController.class);
    target.mContainerLand = Utils.findRequiredViewAsType(source, R.id.container_land, "field 'mContainerLand'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LinearLayout.class);
    target.mIvRestart = Utils.findRequiredViewAsType(source, R.id.iv_restart, "field 'mIvRestart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioPlayerActivity target = this.target;
    // The cleared target marks bindings already released, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTextureView = null;
    target.mLlBack = null;
    target.mTvLandTitle = null;
    target.mMediaControllerLand = null;
    target.mContainerLand = null;
    target.mLoadingView = null;
    target.mIvRestart = null;
  }
}
