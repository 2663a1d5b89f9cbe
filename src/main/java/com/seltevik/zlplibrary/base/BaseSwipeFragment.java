/*
 * Applies the same refresh wiring to fragments. It builds on the no-lazy, no-immersion base, so
 * initData runs at once in onViewCreated. Views come from getView(), which is already set when
 * initView runs, so binding there works.
 */
package com.seltevik.zlplibrary.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seltevik.zlplibrary.R;

/**
 * @desc 含有下拉刷新过程的 fragment
 */

public abstract class BaseSwipeFragment extends BaseNoImmersionAndNoLazyFragment {

    protected SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;

    public SwipeRefreshLayout bindRefreshLayout(int refreshLayoutId) {
        // Returns null without binding when called before the fragment's view exists.
        return getView() != null ? bindRefreshLayout((SwipeRefreshLayout) getView().findViewById(refreshLayoutId)) : null;
    }

    public SwipeRefreshLayout bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setColorSchemeResources(R.color.color_5781f4);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseSwipeFragment.this.onRefresh();
            }
        });
        return this.refreshLayout;
    }


    public SwipeRefreshLayout bindRefreshLayout(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setColorSchemeResources(R.color.color_5781f4);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseSwipeFragment.this.onRefresh();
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
        // Needs mRecyclerView from the two-argument bind; each call adds another listener.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Uses the fragment's context rather than the application context when asking
                    // Glide for the request manager.
                    Glide.with(getContext()).pauseRequests();
                } else {
                    Glide.with(getContext()).resumeRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * onRefresh is reached through this runnable only on the delayed path.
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
                // Deferred through the view's queue so the spinner shows after layout, then
                // onRefresh runs.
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
