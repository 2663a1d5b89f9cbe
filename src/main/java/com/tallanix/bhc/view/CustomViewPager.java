/*
 * A ViewPager whose paging can be switched off, and which can disable a linked SwipeRefreshLayout
 * while a finger moves across it. It also re-measures every child with the pager's own measure
 * specs.
 */
package com.tallanix.bhc.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

    private boolean mIsCanScroll = true;
    private SwipeRefreshLayout swipeRefreshLayout;


    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refresh is turned off on every move and back on at up or cancel, so a horizontal swipe
        // does not start a pull-to-refresh, and refresh works again once the gesture ends.
        if (swipeRefreshLayout!= null){
            switch (ev.getAction()) {
                //手指抬起
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swipeRefreshLayout.setEnabled(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    swipeRefreshLayout.setEnabled(false);//滑动时设置false
                    break;
            }
        }
        // With paging off, the event is still consumed but the pages do not move.
        return mIsCanScroll ? super.onTouchEvent(ev) : true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, touches are never intercepted, so they reach the child views.
        return mIsCanScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    public void setScanScroll(boolean mIsCanScroll) {
        this.mIsCanScroll = mIsCanScroll;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets the same width and height constraints the pager itself received.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
