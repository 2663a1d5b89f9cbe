package com.tallanix.bhc.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of the file lists.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
