/*
 * Activity base that links a SwipeRefreshLayout to the abstract onRefresh, both for user swipes
 * and for startRefresh calls. It can also pause Glide loads while a RecyclerView flings. Binding
 * needs the content view, so it fits in initView.
 */
package com.seltevik.zlplibrary.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seltevik.zlplibrary.R;

/**
 * @Desc 含有下拉刷新过程的Activity
 */

public abstract class BaseSwipeActivity extends BaseActivity {
    protected SwipeRefreshLayout refreshLayout;

    private RecyclerView mRecyclerView;

    public SwipeRefreshLayout bindRefreshLayout(int refreshLayoutId) {
        // The id must exist in the current layout; a null result fails at the color call below.
        return bindRefreshLayout((SwipeRefreshLayout) findViewById(refreshLayoutId));
    }

    public SwipeRefreshLayout bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setColorSchemeResources(R.color.color_5781f4);
        // On a swipe the widget shows its own spinner, which stays until stopRefresh.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseSwipeActivity.this.onRefresh();
            }
        });
        return this.refreshLayout;
    }

    /**
     * 绑定带有recyclerview的 refreshlayout
     */
    public SwipeRefreshLayout bindRefreshLayout(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setColorSchemeResources(R.color.color_5781f4);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseSwipeActivity.this.onRefresh();
            }
        });

        mRecyclerView = recyclerView;
        setGlidePauseRequests();
        return this.refreshLayout;
    }

    /**
     * 在recyclerview中使用Glide 加载图片时的优化
     */
    public void setGlidePauseRequests() {
        // Needs mRecyclerView, which only the two-argument bindRefreshLayout sets; each call adds
        // another listener.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pauses only while settling after a fling; idle and dragging both resume loading.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(getApplicationContext()).pauseRequests();
                } else {
                    Glide.with(getApplicationContext()).resumeRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * One shared runnable: two delayed startRefresh calls run onRefresh twice.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    };

    /**
     * 开启下拉刷新
     */
    public void startRefresh() {
        startRefresh(true);
    }

    public void startRefresh(boolean delay) {
        if (refreshLayout != null) {
            if (delay) {
                // Posting waits for the view's message queue, so the spinner shows after layout;
                // only this path calls onRefresh.
                refreshLayout.post(refreshRunnable);
            } else {
                // Shows the spinner only; onRefresh is not called.
                refreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public abstract void onRefresh();
}
