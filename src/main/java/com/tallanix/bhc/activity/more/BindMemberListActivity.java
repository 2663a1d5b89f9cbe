/*
 * Shows the members bound to one box, whose id arrives as the "key_boxId" intent extra. initData
 * starts a single request through MyHttp with this activity as the callback, and a loading dialog
 * covers the wait. On success, the returned list goes straight into BindMemberListAdapter, with a
 * shared empty view attached first when the list has no rows. On error, the dialog is closed and
 * the list stays as it was.
 */
package com.tallanix.bhc.activity.more;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.BindMemberListAdapter;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BindUserListInfo;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 绑定成员列表
 */
public class BindMemberListActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<BindUserListInfo.ListBean> mList=new ArrayList<>();
    private BindMemberListAdapter mAdapter;
    private View mEmptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_member_list;
    }

    @Override
    protected void initData() {
        // Whatever value the extra holds, including null when the caller left it out, is passed
        // unchanged into the request.
        String mBoxId = getIntent().getStringExtra("key_boxId");
        getBindMember(mBoxId);
    }

    private void getBindMember(String boxId) {
        // Both onHttpResponse and onError close this dialog, so every request path ends with it
        // dismissed.
        showLoadDialog();
        MyHttp.getBindMembers(boxId,this);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.has_bind_members));
        // Inflated once here and reused, so it exists before any response can arrive.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BindMemberListAdapter(R.layout.item_bind_members);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBefore(BaseResponse response, int apiId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int apiId) {
        dismissLoadDialog();
        // The response data is cast without a check, so the server result for this call must
        // really be a list of ListBean.
        mList = (List<BindUserListInfo.ListBean>) response.getData();
        //没有数据
        if (mList.size() == 0) {
            // The empty view is set only when the result has no rows; setNewData below still runs,
            // which clears any earlier rows.
            mAdapter.setEmptyView(mEmptyView);
        }
        mAdapter.setNewData(mList);
    }

    @Override
    public void onError(BaseResponse response, int apiId) {
        dismissLoadDialog();
    }
}
