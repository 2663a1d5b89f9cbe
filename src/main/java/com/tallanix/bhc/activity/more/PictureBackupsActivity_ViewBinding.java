/*
 * Wires the views of PictureBackupsActivity's layout into its fields by id and clears them again
 * on unbind. Each lookup uses Butter Knife's required-view helper, which throws if the id is
 * missing or the view is not of the requested type, so a layout change surfaces as soon as the
 * binding is built.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class PictureBackupsActivity_ViewBinding implements Unbinder {
  private PictureBackupsActivity target;

  /**
   * Binds against the activity's window decor view, so every id is searched across the whole
   * window content.
   */
  @UiThread
  public PictureBackupsActivity_ViewBinding(PictureBackupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root that each id is looked up under; the quoted field name is used
   * only in the exception message when a lookup fails.
   */
  @UiThread
  public PictureBackupsActivity_ViewBinding(PictureBackupsActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mChoiceSwitch = Utils.findRequiredViewAsType(source, R.id.choice_switch, "field 'mChoiceSwitch'", Switch.class);
    target.mCheckboxPhoto = Utils.findRequiredViewAsType(source, R.id.checkbox_photo, "field 'mCheckboxPhoto'", CheckBox.class);
    target.mRlBackupsPhoto = Utils.findRequiredViewAsType(source, R.id.rl_backups_photo, "field 'mRlBackupsPhoto'", RelativeLayout.class);
    target.mCheckboxPhotoVideo = Utils.findRequiredViewAsType(source, R.id.checkbox_photo_video, "field 'mCheckboxPhotoVideo'", CheckBox.class);
    target.mRlBackupsPhotoVideo = Utils.findRequiredViewAsType(source, R.id.rl_backups_photo_video, "field 'mRlBackupsPhotoVideo'", RelativeLayout.class);
    target.mTvBackupsHint = Utils.findRequiredViewAsType(source, R.id.tv_backups_hint, "field 'mTvBackupsHint'", TextView.class);
    target.mBtSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'mBtSure'", Button.class);
  }

  /**
   * Nulls each bound field so the activity no longer holds its views; a second call finds target
   * already null and throws, so unbind must run at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    PictureBackupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mChoiceSwitch = null;
    target.mCheckboxPhoto = null;
    target.mRlBackupsPhoto = null;
    target.mCheckboxPhotoVideo = null;
    target.mRlBackupsPhotoVideo = null;
    target.mTvBackupsHint = null;
    target.mBtSure = null;
  }
}
