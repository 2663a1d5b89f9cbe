/*
 * Butter Knife binding for OtherSettingActivity. It looks up the title, the three setting rows and
 * the version label by id, writes them into the activity's fields, and nulls them again in unbind.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class OtherSettingActivity_ViewBinding implements Unbinder {
  private OtherSettingActivity target;

  @UiThread
  public OtherSettingActivity_ViewBinding(OtherSettingActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherSettingActivity_ViewBinding(OtherSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or not of the named class, so a layout change that
    // drops an id fails here rather than later.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mRlChangePsw = Utils.findRequiredViewAsType(source, R.id.rl_change_psw, "field 'mRlChangePsw'", RelativeLayout.class);
    target.mTvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'mTvCurVersion'", TextView.class);
    target.mRlCheckVersion = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'mRlCheckVersion'", RelativeLayout.class);
    target.mRlCache = Utils.findRequiredViewAsType(source, R.id.rl_cache, "field 'mRlCache'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherSettingActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTitleView = null;
    target.mRlChangePsw = null;
    target.mTvCurVersion = null;
    target.mRlCheckVersion = null;
    target.mRlCache = null;
  }
}
