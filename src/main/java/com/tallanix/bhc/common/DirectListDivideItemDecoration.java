package com.tallanix.bhc.common;

import android.content.Context;

/**
 * A divider below every row of a plain file list.
 */
public class DirectListDivideItemDecoration extends CollectDivideItemDecoration {

    public DirectListDivideItemDecoration(Context context) {
        super(context);
        setSortType(3);
    }
}
