/*
 * Binds the title bar and the web view of an OpenWebViewActivity to its fields when this object is
 * built, and clears both fields again on unbind. Because each lookup is required, a layout without
 * either id, or with a view of another class there, fails at construction.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class OpenWebViewActivity_ViewBinding implements Unbinder {
  private OpenWebViewActivity target;

  @UiThread
  public OpenWebViewActivity_ViewBinding(OpenWebViewActivity target) {
    // Searches the activity's whole window, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenWebViewActivity_ViewBinding(OpenWebViewActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenWebViewActivity target = this.target;
    // A second unbind throws instead of passing silently, so each binding serves exactly one bind
    // and unbind cycle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mWebView = null;
  }
}
