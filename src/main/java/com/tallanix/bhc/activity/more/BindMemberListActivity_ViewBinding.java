/*
 * Binds the title bar and the member list of a BindMemberListActivity to its fields when built,
 * and nulls both on unbind. The one-argument constructor searches the activity's whole window.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class BindMemberListActivity_ViewBinding implements Unbinder {
  private BindMemberListActivity target;

  @UiThread
  public BindMemberListActivity_ViewBinding(BindMemberListActivity target) {
    // The decor view holds the activity's content only after its layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMemberListActivity_ViewBinding(BindMemberListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes these required lookups throw here.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMemberListActivity target = this.target;
    // A repeated unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
  }
}
