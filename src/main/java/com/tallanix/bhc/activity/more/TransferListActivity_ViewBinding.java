/*
 * Wires the seven view fields of a TransferListActivity to the views in its layout and clears them
 * again. The one-argument constructor looks the views up under the window's decor view, and the
 * other looks them up under any given root. Each lookup throws an exception naming the field if
 * the id is missing or the view has another type. unbind can be called only once, and afterwards
 * the fields are null.
 */
package com.tallanix.bhc.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.tallanix.bhc.view.CustomViewPager;
import com.seltevik.zlplibrary.view.TitleView;

public class TransferListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses it to tell whether the bindings are still live.
   */
  private TransferListActivity target;

  @UiThread
  public TransferListActivity_ViewBinding(TransferListActivity target) {
    // The decor view is the top of the activity's window, so every id in its content layout can be
    // found from here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferListActivity_ViewBinding(TransferListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mLlUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'mLlUpload'", LinearLayout.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.mLlUploadFinish = Utils.findRequiredViewAsType(source, R.id.ll_upload_finish, "field 'mLlUploadFinish'", LinearLayout.class);
    target.mLlDownloadFinish = Utils.findRequiredViewAsType(source, R.id.ll_download_finish, "field 'mLlDownloadFinish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferListActivity target = this.target;
    // A second call finds target already null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLlUpload = null;
    target.mLlDownload = null;
    target.mLlTitle = null;
    target.mViewPager = null;
    target.mLlUploadFinish = null;
    target.mLlDownloadFinish = null;
  }
}
