/*
 * ButterKnife binding for ClearCacheActivity that assigns its three @BindView fields from a view
 * tree and nulls them in unbind. The one-argument constructor uses the activity's decor view as
 * the root.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class ClearCacheActivity_ViewBinding implements Unbinder {
  private ClearCacheActivity target;

  @UiThread
  public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearCacheActivity_ViewBinding(ClearCacheActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or has another view type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mBtClearCache = Utils.findRequiredViewAsType(source, R.id.bt_clear_cache, "field 'mBtClearCache'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearCacheActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared only after the target reference is dropped, so a failed repeat call never
    // touches the activity.
    target.mTitleView = null;
    target.mTvCacheSize = null;
    target.mBtClearCache = null;
  }
}
