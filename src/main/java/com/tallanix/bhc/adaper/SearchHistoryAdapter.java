/*
 * Shows each search-history entry's key text in a single-layout list.
 */
package com.tallanix.bhc.adaper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.SearchHistoryInfo;

public class SearchHistoryAdapter extends BaseQuickAdapter{

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be SearchHistoryInfo, or this cast throws ClassCastException.
        convertHistory(helper, (SearchHistoryInfo) item);
    }

    protected void convertHistory(BaseViewHolder helper, SearchHistoryInfo item) {
        helper.setText(R.id.tv_search_key,item.getHistoryKey());
    }
}
