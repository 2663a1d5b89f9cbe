/*
 * Fills the view fields of VersionUpdateActivity from a layout and later clears them. Construction
 * looks up each of eleven views by resource id and stores it in the matching activity field, and
 * unbind nulls the same fields again. The target reference doubles as the bound flag, so unbind
 * may run only once per binding.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;

public class VersionUpdateActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private VersionUpdateActivity target;
    
    @UiThread
    public VersionUpdateActivity_ViewBinding(final VersionUpdateActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public VersionUpdateActivity_ViewBinding(final VersionUpdateActivity target, final View view) {
        this.target = target;
        // Each lookup fails with an exception if the id is absent from the view tree or the view
        // is not of the given class; the quoted field name goes into that error message.
        target.mIvDismiss = Utils.findRequiredViewAsType(view, R.id.iv_dismiss, "field 'mIvDismiss'", ImageView.class);
        target.mLlDismiss = Utils.findRequiredViewAsType(view, R.id.ll_dismiss, "field 'mLlDismiss'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mUpdateMust = Utils.findRequiredViewAsType(view, R.id.update_must, "field 'mUpdateMust'", TextView.class);
        target.mUpdateProgressbar = Utils.findRequiredViewAsType(view, R.id.update_progressbar, "field 'mUpdateProgressbar'", ProgressBar.class);
        target.mBtLeft = Utils.findRequiredViewAsType(view, R.id.bt_left, "field 'mBtLeft'", Button.class);
        target.mBtRight = Utils.findRequiredViewAsType(view, R.id.bt_right, "field 'mBtRight'", Button.class);
        target.mDialogRoot = Utils.findRequiredViewAsType(view, R.id.dialog_root, "field 'mDialogRoot'", LinearLayout.class);
        target.mTvProgress = Utils.findRequiredViewAsType(view, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mRlProgress = Utils.findRequiredViewAsType(view, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        final VersionUpdateActivity target = this.target;
        // A null target means unbind already ran for this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a second call hits the check above and throws instead of
        // silently repeating the work.
        this.target = null;
        // Dropping every view reference lets the activity's views be released even if the activity
        // object stays reachable.
        target.mIvDismiss = null;
        target.mLlDismiss = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mUpdateMust = null;
        target.mUpdateProgressbar = null;
        target.mBtLeft = null;
        target.mBtRight = null;
        target.mDialogRoot = null;
        target.mTvProgress = null;
        target.mRlProgress = null;
    }
}
