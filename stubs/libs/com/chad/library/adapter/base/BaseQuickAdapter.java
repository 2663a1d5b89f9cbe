// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (RecyclerView adapter base class).
// Rows come from a layout and a data list; one header and one footer row (each a vertical stack of
// views), an empty view, item and child clicks, and load-more asked for when the last item is bound.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x10000111, FOOTER = 0x10000333, EMPTY = 0x10000555;
    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout header, footer;
    private FrameLayout empty;
    private boolean headerAndEmpty, footerAndEmpty, loadMoreEnabled, loading, loadEnd;
    private OnItemClickListener itemClick;
    private OnItemChildClickListener childClick;
    private RequestLoadMoreListener loadMore;
    private SpanSizeLookup spanSizeLookup;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Span of a data item; positions are data indexes. Header, footer and empty rows fill a line. */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    int itemType(int index) {
        return 0;
    }

    int layoutFor(int type) {
        return layoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = loadEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    private static int count(ViewGroup box) {
        return box != null && box.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showEmpty() {
        return count(empty) == 1 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1 + (headerAndEmpty ? count(header) : 0) + (footerAndEmpty ? count(footer) : 0);
        }
        return count(header) + mData.size() + count(footer);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            int h = headerAndEmpty ? count(header) : 0;
            return position < h ? HEADER : position == h ? EMPTY : FOOTER;
        }
        int i = position - count(header);
        return i < 0 ? HEADER : i < mData.size() ? itemType(i) : FOOTER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = viewType == HEADER ? header : viewType == FOOTER ? footer : viewType == EMPTY ? empty : null;
        boolean item = view == null;
        if (item) {
            view = LayoutInflater.from(mContext).inflate(layoutFor(viewType), parent, false);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // This stub always builds a plain BaseViewHolder and casts it to K, while the library
        // creates an instance of the K subclass itself.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (item) {
            view.setOnClickListener(v -> {
                int p = holder.getLayoutPosition() - count(header);
                if (itemClick != null && p >= 0) itemClick.onItemClick(this, v, p);
            });
        }
        return holder;
    }

    void childClick(View v, int layoutPosition) {
        int p = layoutPosition - count(header);
        if (childClick != null && p >= 0) childClick.onItemChildClick(this, v, p);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER || type == FOOTER || type == EMPTY) return;
        int i = position - count(header);
        convert(holder, mData.get(i));
        // This stub asks for more when the last data item is bound and never adds a load-more row;
        // the library appends its own load-more footer row and asks when that row is bound.
        if (loadMoreEnabled && loadMore != null && !loading && !loadEnd && i == mData.size() - 1) {
            loading = true;
            holder.itemView.post(loadMore::onLoadMoreRequested);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER || type == FOOTER || type == EMPTY) return grid.getSpanCount();
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position - count(header));
                }
            });
        }
    }

    private LinearLayout stack(LinearLayout box, View view, boolean replace) {
        if (box == null) {
            box = new LinearLayout(view.getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (replace && box.getChildCount() > 0) box.removeViewAt(0);
        box.addView(view, replace ? 0 : box.getChildCount());
        notifyDataSetChanged();
        return box;
    }

    public void addHeaderView(View view) {
        header = stack(header, view, false);
    }

    public void setHeaderView(View view) {
        header = stack(header, view, true);
    }

    public void addFooterView(View view) {
        footer = stack(footer, view, false);
    }

    public void setFooterView(View view) {
        footer = stack(footer, view, true);
    }

    public void setEmptyView(View view) {
        if (empty == null) {
            empty = new FrameLayout(view.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        empty.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        empty.addView(view);
        notifyDataSetChanged();
    }

    /** Whether the header row stays above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        setHeaderFooterEmpty(isHeadAndEmpty, false);
    }

    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        footerAndEmpty = isFootAndEmpty;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClick = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClick = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    /**
     * In this stub the RecyclerView is ignored and load-more stays off until
     * setEnableLoadMore(true); the library's setOnLoadMoreListener turns load-more on by itself.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMore = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreFail() {
        // This stub only clears the loading flag; there is no fail row to tap for a retry, as the
        // library shows.
        loading = false;
    }

    /** No more pages: load-more stays off until setNewData. */
    public void loadMoreEnd(boolean gone) {
        // gone is ignored in this stub, as there is no end row to show or hide.
        loading = false;
        loadEnd = true;
    }
}
