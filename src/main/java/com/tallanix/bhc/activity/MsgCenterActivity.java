/*
 * Shows the user's messages as a paged list with pull-to-refresh, load-more and a title-bar action
 * that marks every message read. initView builds the list and starts the first request, and MyHttp
 * reports back through onHttpResponse or onError, which tell the two requests apart by their API
 * id. The shared page counter drives paging: refresh sets it to 1, load-more raises it, and a
 * failed later page lowers it again. setData decides whether to replace or append rows and, from
 * the page size, whether more pages remain.
 */
package com.tallanix.bhc.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.MsgCenterAdapter;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.MsgInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.seltevik.zlplibrary.base.BaseSwipeActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.util.List;

public class MsgCenterActivity extends BaseSwipeActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,HttpCallback {

    private MsgCenterAdapter mAdapter;
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 1-based page number of the latest list request; setData and onError read it to tell a first
     * load from a later page.
     */
    private int page = 1;
    /**
     * Handed to the adapter as its empty view when the first page comes back with no rows.
     */
    private View mEmptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void initView() {
        bindRefreshLayout(mSwipeRefreshLayout);
        mTitleView.setTitle(getString(R.string.msg_center));
        mTitleView.setRightContent(getString(R.string.all_has_read));
        mTitleView.setRightTextColor(R.color.color_979797);

        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgCenterAdapter(R.layout.item_msg_center);
        // Load-more stays off until the first page has arrived (setData) or failed (onError), so
        // page 2 is not requested before page 1.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);

        // Both onHttpResponse and onError close this dialog.
        showLoadDialog();
        getMsgList();
    }

    private void getMsgList() {
        MyHttp.getMsgList(page,this);
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so setData replaces the list instead of appending to it.
        page = 1;
        getMsgList();
    }

    @Override
    protected void afterInitView() {
        mTitleView.getRightRl().setOnClickListener(this);

        mAdapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityJumpUtils.jumpToMsgCenterDetailsActivity(this,((MsgInfo) mAdapter.getData().get(position)).getId());
        ((ImageView) view.findViewById(R.id.iv_is_read)).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBefore(BaseResponse result, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse result, int id) {
        dismissLoadDialog();
        // Both requests report to this one callback, so the request id decides which result
        // arrived.
        if(id ==API.getMsgList.id){
            stopRefresh();
            setData((List<MsgInfo>) result.getData());
        }else if(id == API.readAllMsg.id){
            // A successful read-all marks each loaded row as read locally instead of fetching the
            // list again.
            List<MsgInfo> data = mAdapter.getData();
            for(int i=0;i<data.size();i++){
                data.get(i).setIsRead(1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(BaseResponse result, int id) {
        dismissLoadDialog();
        if(id ==API.getMsgList.id) {
            // A failed first load or refresh only ends the spinner; for a later page the counter
            // steps back so the next load-more asks for the same page again, e.g. page 3 fails,
            // page becomes 2, and the next request raises it to 3 again.
            if (page == 1) {
                mAdapter.setEnableLoadMore(true);
                stopRefresh();
            } else {
                page--;
                mAdapter.loadMoreFail();
            }
        }
    }

    private void setData(List<MsgInfo> data) {
        // A null list counts as an empty page.
        int size = data == null ? 0 : data.size();
        Utils.d("page:" + page + ",size:" + size);

        // Page 1 replaces all rows, and the read-all button is hidden when there is nothing to
        // mark.
        if (page == 1) {
            mAdapter.setNewData(data);
            if (size == 0) {
                mTitleView.getRightRl().setVisibility(View.INVISIBLE);
                mAdapter.setEmptyView(mEmptyView);
            }else{
                mTitleView.getRightRl().setVisibility(View.VISIBLE);
            }
            mAdapter.setEnableLoadMore(true);
            stopRefresh();
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // A page of fewer than 10 rows is taken as the last one: 7 rows end load-more, while a
        // full 10 leaves it open for another request.
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is requested after a 1000 ms delay; page is raised before the request so
        // setData and onError see the page being loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getMsgList();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_right:
                allHasRead();
                break;
        }
    }

    private void allHasRead() {
        showLoadDialog();
        MyHttp.allHasRead(this);
    }
}
