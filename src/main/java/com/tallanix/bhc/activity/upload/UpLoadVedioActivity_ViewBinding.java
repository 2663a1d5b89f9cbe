/*
 * Binds eleven views of UpLoadVedioActivity to its fields and later clears them. The one-argument
 * constructor takes the window's decor view as the search root and hands off to the two-argument
 * constructor, which looks up each view by id and casts it to its field's type. unbind nulls those
 * same fields and the stored target. The constructor must run before the activity touches any of
 * these fields, and unbind can succeed only once.
 */
package com.tallanix.bhc.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class UpLoadVedioActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity, and nulled by unbind, which is how a second call
   * is detected.
   */
  private UpLoadVedioActivity target;

  @UiThread
  public UpLoadVedioActivity_ViewBinding(UpLoadVedioActivity target) {
    // The lookups search the whole window from the decor view, so the activity's content layout
    // must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadVedioActivity_ViewBinding(UpLoadVedioActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes ButterKnife throw
    // with the quoted field name in its message, so the layout and these fields must change
    // together.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mBtUpload = Utils.findRequiredViewAsType(source, R.id.bt_upload, "field 'mBtUpload'", Button.class);
    target.mBtPreview = Utils.findRequiredViewAsType(source, R.id.bt_preview, "field 'mBtPreview'", Button.class);
    target.mTvHasChoice = Utils.findRequiredViewAsType(source, R.id.tv_has_choice, "field 'mTvHasChoice'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mTvDirName = Utils.findRequiredViewAsType(source, R.id.tv_dir_name, "field 'mTvDirName'", TextView.class);
    target.mRlChoiceDir = Utils.findRequiredViewAsType(source, R.id.rl_choice_dir, "field 'mRlChoiceDir'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mIvView = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'mIvView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadVedioActivity target = this.target;
    // A second unbind finds the target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no references to these views, so none of them may be
    // used again.
    target.mTitleView = null;
    target.mBtUpload = null;
    target.mBtPreview = null;
    target.mTvHasChoice = null;
    target.mContainer = null;
    target.mTvDirName = null;
    target.mRlChoiceDir = null;
    target.mRecyclerView = null;
    target.mRlBottom = null;
    target.mIv = null;
    target.mIvView = null;
  }
}
