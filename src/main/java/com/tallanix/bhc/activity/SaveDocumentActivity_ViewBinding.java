/*
 * Binds the title bar, the folder row, the path text and the name field of a SaveDocumentActivity
 * to its fields when built, and nulls the same four fields on unbind.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class SaveDocumentActivity_ViewBinding implements Unbinder {
  private SaveDocumentActivity target;

  @UiThread
  public SaveDocumentActivity_ViewBinding(SaveDocumentActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveDocumentActivity_ViewBinding(SaveDocumentActivity target, View source) {
    this.target = target;

    // Each required lookup throws at construction if its id is missing or the view has another
    // class, and the quoted field name appears in the message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mRlChoiceDir = Utils.findRequiredViewAsType(source, R.id.rl_choice_dir, "field 'mRlChoiceDir'", RelativeLayout.class);
    target.mTvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mTvPath'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveDocumentActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same four fields the constructor set; keep both lists in step.
    target.mTitleView = null;
    target.mRlChoiceDir = null;
    target.mTvPath = null;
    target.mEtName = null;
  }
}
