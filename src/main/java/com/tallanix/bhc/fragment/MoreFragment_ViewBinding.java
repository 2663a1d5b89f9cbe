/*
 * Connects MoreFragment's @BindView fields to views in its inflated layout and disconnects them
 * again. The constructor looks up each id in the given root view and assigns the typed view to the
 * matching fragment field; a missing id or wrong view type fails at once. unbind nulls the same
 * fields and may run only once.
 */
package com.tallanix.bhc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.tallanix.bhc.view.MyScrollView;
import com.tallanix.bhc.view.ShapeImageView;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private MoreFragment target;

  /**
   * Must run on the UI thread after the layout holding every listed id has been inflated.
   */
  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error message when the view is
    // absent or of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ShapeImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mChoiceSwitch = Utils.findRequiredViewAsType(source, R.id.choice_switch, "field 'mChoiceSwitch'", Switch.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mRlTransferList = Utils.findRequiredViewAsType(source, R.id.rl_transfer_list, "field 'mRlTransferList'", RelativeLayout.class);
    target.mRlUserMsg = Utils.findRequiredViewAsType(source, R.id.rl_user_msg, "field 'mRlUserMsg'", RelativeLayout.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mRlCollection = Utils.findRequiredViewAsType(source, R.id.rl_collection, "field 'mRlCollection'", RelativeLayout.class);
    target.mBtOutLogin = Utils.findRequiredViewAsType(source, R.id.bt_out_login, "field 'mBtOutLogin'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'mIvService'", ImageView.class);
    target.mRlBackups = Utils.findRequiredViewAsType(source, R.id.rl_backups, "field 'mRlBackups'", RelativeLayout.class);
    target.mRlOtherSetting = Utils.findRequiredViewAsType(source, R.id.rl_other_setting, "field 'mRlOtherSetting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the destroyed view tree; any later
    // use of these fields throws NullPointerException.
    target.mTvTitle = null;
    target.mIvPhoto = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mChoiceSwitch = null;
    target.mScrollView = null;
    target.mRlTransferList = null;
    target.mRlUserMsg = null;
    target.mTv1 = null;
    target.mRlCollection = null;
    target.mBtOutLogin = null;
    target.mRecyclerView = null;
    target.mIvService = null;
    target.mRlBackups = null;
    target.mRlOtherSetting = null;
  }
}
