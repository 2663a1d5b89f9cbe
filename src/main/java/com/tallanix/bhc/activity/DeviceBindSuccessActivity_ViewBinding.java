/*
 * Fills DeviceBindSuccessActivity's title and upload-button fields from views found by id, and
 * clears them on unbind.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class DeviceBindSuccessActivity_ViewBinding implements Unbinder {
    private DeviceBindSuccessActivity target;
    @UiThread
    public DeviceBindSuccessActivity_ViewBinding(DeviceBindSuccessActivity target) {
        // Defaults the lookup root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceBindSuccessActivity_ViewBinding(DeviceBindSuccessActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
        // Fails fast with an exception if bt_upload is absent or is not a Button.
        target.mBtUpload = Utils.findRequiredViewAsType(source,R.id.bt_upload,"field 'mBtUpload'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceBindSuccessActivity target = this.target;
        // Prevents unbinding twice. The target is dropped before the fields are cleared.
        if (target ==null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mBtUpload = null;

    }
}
