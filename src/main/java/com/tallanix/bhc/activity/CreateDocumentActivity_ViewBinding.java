/*
 * Assigns CreateDocumentActivity's title and text-input fields from views found by id, and clears
 * them again on unbind.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class CreateDocumentActivity_ViewBinding implements Unbinder {
    private CreateDocumentActivity target;

    @UiThread
    public CreateDocumentActivity_ViewBinding(CreateDocumentActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateDocumentActivity_ViewBinding(CreateDocumentActivity target, View source) {
        this.target = target;

        // Throws if a required view is missing or has the wrong type.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateDocumentActivity target = this.target;
        // Guards against a second unbind. After the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mEtContent = null;
    }
}
