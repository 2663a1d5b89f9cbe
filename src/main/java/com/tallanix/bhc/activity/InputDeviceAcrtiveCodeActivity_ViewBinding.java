/*
 * Binds the title bar, clear icon, code field, error text and next button of an
 * InputDeviceAcrtiveCodeActivity by id, and nulls them on unbind. The activity's click and text
 * listeners use these fields, so they must be bound before afterInitView runs. unbind can succeed
 * only once per instance.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class InputDeviceAcrtiveCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private InputDeviceAcrtiveCodeActivity target;

  @UiThread
  public InputDeviceAcrtiveCodeActivity_ViewBinding(InputDeviceAcrtiveCodeActivity target) {
    // Looks up views under the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDeviceAcrtiveCodeActivity_ViewBinding(InputDeviceAcrtiveCodeActivity target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is another
    // type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'mTvCodeError'", TextView.class);
    target.mBtNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mBtNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDeviceAcrtiveCodeActivity target = this.target;
    // The check precedes clearing the reference, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIvClear = null;
    target.mEtCode = null;
    target.mTvCodeError = null;
    target.mBtNext = null;
  }
}
