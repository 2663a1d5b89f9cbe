/*
 * Looks up each of CollecStationActivity's five bound views by id under a root view and assigns it
 * to the activity's package-private field. unbind clears them again.
 */
package com.tallanix.bhc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.view.TitleView;

public class CollecStationActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bindings are live. It is null after unbind.
     */
    private CollecStationActivity target;

    @UiThread
    public CollecStationActivity_ViewBinding(CollecStationActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollecStationActivity_ViewBinding(CollecStationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted field name appears in that error.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollecStationActivity target = this.target;
        // Calling unbind a second time throws instead of clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views. Any later use of them in the activity would
        // dereference null.
        target.mTitleView = null;
        target.mRecyclerView = null;
        target.mTvSort = null;
        target.mLlMain = null;
        target.mSwipeRefreshLayout = null;
    }
}
