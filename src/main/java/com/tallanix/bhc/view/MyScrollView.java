/*
 * Passes each scroll position change of the ScrollView on to the one registered listener, after
 * the view's own handling.
 */
package com.tallanix.bhc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position changes.
 */
public class MyScrollView extends ScrollView {
    /**
     * Only one listener is held, and setting it again replaces it. While it is null, scroll
     * changes are not reported.
     */
    private ScrollViewListener mScrollViewListener;

    public interface ScrollViewListener {
        void onScrollViewChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call runs first, so the view's scroll handling is done before the listener is
        // called.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollViewChanged(this, x, y, oldx, oldy);
        }
    }
}
