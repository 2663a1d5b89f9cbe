/*
 * Lets the user pick a destination folder on a WebDAV server, one folder level per activity
 * instance, and returns the choice as the "key_path" extra. The starting FileNameSortModle arrives
 * as "key_data". initData derives rootPath from it, and getRemoteFileList fetches that folder's
 * listing. updateFileListView then fills the shared mList, either with fixed top-level entries or
 * with the filtered sub-folders. Tapping a folder starts another instance for it with
 * startActivityForResult. Each instance relays a child's OK result to its own caller and finishes,
 * so a confirm or cancel deep in the chain closes every level.
 */
package com.tallanix.bhc.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.ChoiceRemovePathAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.seltevik.zlplibrary.base.BaseSwipeActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceRemovePathActivity extends BaseSwipeActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_add_direct)
    TextView mTvAddDirect;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_dest)
    LinearLayout mLlDest;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_choice_dest)
    TextView mTvChoiceDest;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;

    /**
     * Inflated once in initView, and attached whenever the rebuilt list ends up empty or the
     * listing fails.
     */
    private View mEmptyView;

    private ChoiceRemovePathAdapter mAdapter;

    /**
     * Folder this instance shows. Its choicePathRoot, parent and modleType decide rootPath, the
     * bottom bar and which entries are listed, and its oldPath is carried to every deeper level.
     */
    private FileNameSortModle mModle;

    /**
     * Raw listing from the last successful request. addNewDirect checks new names against it, so
     * before the first success it is still the initial empty list.
     */
    private List<FileInfo> mCurDirFileList = new ArrayList<>();
    /**
     * Folder path with a trailing slash; it is the listing target and, minus that slash, the
     * chosen result.
     */
    private String rootPath;
    /**
     * The same list object is handed to the adapter in initView and on every refresh;
     * updateFileListView clears and refills it in place.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();

    /**
     * Reset to false at the start of every listing request.
     */
    private boolean mIsFail;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_remove;
    }

    @Override
    protected void initData() {
        // If the caller put no FileNameSortModle under "key_data", the next line throws a
        // NullPointerException.
        mModle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        if (mModle.isChoicePathRoot()) {
            mLlBottom.setVisibility(View.GONE);
            // At the top level the listing is the user's own folder, named after
            // Session.getCellPhone().
            rootPath = "/" + Session.getCellPhone() + "/";
            // Remembers the starting path so transforData can hide that folder here and at every
            // deeper level, since onItemClick copies oldPath onward.
            mModle.setOldPath(mModle.getPath());
            mTvChoiceDest.setText(CommenUtils.getBoxName(mModle.getBoxId()) + ">");
        } else {
            // The bottom bar is also hidden for /archive itself and for its direct children;
            // anything deeper shows it.
            if ("/archive".equals(mModle.getPath()) ||
                    "/archive/".equals(mModle.getParent())) {
                mLlBottom.setVisibility(View.GONE);
            } else {
                mLlBottom.setVisibility(View.VISIBLE);
            }
            // Children of /archive/ list their per-user subfolder: path "/archive/box1" becomes
            // rootPath "/archive/box1/<cell phone>/". Other folders just gain a trailing slash, so
            // "/docs" becomes "/docs/".
            if (mModle.getParent().equals("/archive/")) {
                rootPath = mModle.getPath() + "/" + Session.getCellPhone() + "/";
            } else {
                rootPath = mModle.getPath() + "/";
            }
            mTvChoiceDest.setText(CommenUtils.getFileShowPath(this, mModle.getPath(), mModle));
        }
        Utils.d("parent:" + mModle.getParent() + ",uri:" + mModle.getUri() + ",path:" + mModle.getPath() +
                ",rootPath:" + rootPath);
    }

    @Override
    protected void initView() {
        bindRefreshLayout(mSwipeRefreshLayout);
        mTitleView.setRightContent(getString(R.string.cancel));
        mTitleView.setTitle(getString(R.string.choice_path));
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChoiceRemovePathAdapter(R.layout.item_remove_list);
        mRecyclerView.setAdapter(mAdapter);

        // Labels the confirm button by choicePathType: 0 gives remove, 1 gives copy and 2 gives
        // confirm. Any other value leaves the layout's text.
        if (mModle.getChoicePathType() == 0) {
            mTvRemove.setText(getString(R.string.remove));
        } else if (mModle.getChoicePathType() == 1) {
            mTvRemove.setText(getString(R.string.copyfile));
        } else if (mModle.getChoicePathType() == 2) {
            mTvRemove.setText(getString(R.string.sure));
        }
        // Binds the adapter to mList before the first load; updateFileListView later refills this
        // same list.
        mAdapter.setNewData(mList);
        getRemoteFileList();
    }

    @Override
    protected void afterInitView() {
        mAdapter.setOnItemClickListener(this);
        mTvAddDirect.setOnClickListener(this);
        mTvRemove.setOnClickListener(this);
        mTitleView.setRightClickListener(this);
    }

    private void getRemoteFileList() {
        showLoadDialog();
        // Builds the request URL and authorization header from the current folder and rootPath.
        final UploadMsg modle = CommenUtils.getUrlAndAuth(mModle, rootPath);
        mIsFail = false;
        MyHttp.getProfindFile(modle.getUrl(), modle.getAuth(), 1, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse response) {

            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                dismissLoadDialog();
                // Unchecked cast. The callback data is taken to be the folder's FileInfo entries,
                // and it is kept in mCurDirFileList for the name checks in addNewDirect.
                List<FileInfo> list = (List<FileInfo>) response.getData();
                mCurDirFileList = list;
                updateFileListView(mCurDirFileList);
            }

            @Override
            public void onError(BaseResponse response) {
                // While set, onClick rejects the new-folder and confirm buttons with a toast.
                mIsFail = true;
                dismissLoadDialog();
                // A null list makes updateFileListView clear the entries and show the empty view.
                updateFileListView(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed with Back or without a result returns a non-OK code, so this level stays
        // open for further browsing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case Constants.request_choice_path:
                if (data != null) {
                    // Relays the child's choice to this activity's caller and closes this level,
                    // so the chain unwinds one activity at a time. The empty string sent on cancel
                    // is relayed too.
                    String path = data.getStringExtra("key_path");
                    Intent intent = new Intent();
                    intent.putExtra("key_path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    private void updateFileListView(List<FileInfo> list) {
        dismissLoadDialog();
        stopRefresh();
        // mList is the adapter's own data list, so clearing it also empties what the adapter
        // holds.
        mList.clear();
        if (list == null) {
            // This is always true after the clear above, so a failed listing always shows the
            // empty view.
            if (mList.size() == 0) {
                mAdapter.setEmptyView(mEmptyView);
            }
            return;
        }
        switch (mModle.getModleType()) {
            case Constants.MODLE_TYPE_EXPAND_CLOUD:
                // For this type, the top level and the children of /archive/ show two fixed
                // entries instead of the server listing. These branches are reached only when the
                // listing succeeded.
                if (mModle.isChoicePathRoot()) {
                    {
                        FileNameSortModle modle = new FileNameSortModle();
                        modle.setFileName(getString(R.string.backups_file));
                        modle.setModleType(mModle.getModleType());
                        modle.setBoxId(mModle.getBoxId());
                        modle.setPath("/archive");
                        modle.setUri("/archive");
                        modle.setParent("/");
                        mList.add(modle);
                    }
                    {
                        FileNameSortModle modle = new FileNameSortModle();
                        modle.setFileName(getString(R.string.personal_space));
                        modle.setModleType(mModle.getModleType());
                        modle.setBoxId(mModle.getBoxId());
                        modle.setPath("/" + Session.getCellPhone());
                        modle.setUri("/" + Session.getCellPhone());
                        modle.setParent("/");
                        mList.add(modle);
                    }
                    Utils.d("--origSize:" + mList.size());
                    mAdapter.setNewData(mList);
                } else if (mModle.getParent().equals("/archive/")) {
                    {
                        FileNameSortModle modle = new FileNameSortModle();
                        modle.setFileName(getString(R.string.share_space));
                        modle.setModleType(mModle.getModleType());
                        modle.setBoxId(mModle.getBoxId());
                        modle.setPath(mModle.getPath() + "/shared");
                        modle.setUri(mModle.getPath() + "/shared");
                        modle.setParent(mModle.getPath());
                        mList.add(modle);
                    }
                    {
                        FileNameSortModle modle = new FileNameSortModle();
                        modle.setFileName(getString(R.string.personal_space));
                        modle.setModleType(mModle.getModleType());
                        modle.setBoxId(mModle.getBoxId());
                        modle.setPath(mModle.getPath() + "/" + Session.getCellPhone());
                        modle.setUri(mModle.getPath() + "/" + Session.getCellPhone());
                        modle.setParent(mModle.getPath());
                        mList.add(modle);
                    }
                    Utils.d("--origSize:" + mList.size());
                    mAdapter.setNewData(mList);
                } else {
                    // Deeper expand-cloud folders list the filtered server entries; the return
                    // below skips the shared code after the switch.
                    mList.addAll(transforData(list));
                    Utils.d("--listSize--" + mList.size());
                    mAdapter.setNewData(mList);
                    if (mList.size() == 0) {
                        mAdapter.setEmptyView(mEmptyView);
                    }
                }
                return;
            case Constants.MODLE_TYPE_BOX:
            case Constants.MODLE_TYPE_BOX_CLOUD:
                // Box types show the shared and personal entries only at the top level. Below it
                // they break out to the generic listing after the switch.
                if (mModle.isChoicePathRoot()) {
                    {
                        FileNameSortModle modle = new FileNameSortModle();
                        modle.setFileName(getString(R.string.share_space));
                        modle.setModleType(mModle.getModleType());
                        modle.setBoxId(mModle.getBoxId());
                        modle.setPath("/shared");
                        modle.setUri("/shared");
                        modle.setParent("/");
                        mList.add(modle);
                    }
                    {
                        FileNameSortModle modle = new FileNameSortModle();
                        modle.setFileName(getString(R.string.personal_space));
                        modle.setModleType(mModle.getModleType());
                        modle.setBoxId(mModle.getBoxId());
                        modle.setPath("/" + Session.getCellPhone());
                        modle.setUri("/" + Session.getCellPhone());
                        modle.setParent("/");
                        mList.add(modle);
                    }
                    Utils.d("--origSize:" + mList.size());
                    mAdapter.setNewData(mList);
                    return;
                }
                break;
            default:
                break;
        }
        // Reached for box types below the top level and for any other modle type.
        mList.addAll(transforData(list));
        Utils.d("--listSize--" + mList.size());
        mAdapter.setNewData(mList);
        if (mList.size() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    /**
     * Converts the server listing into adapter entries, keeping only directories; the input list
     * must be non-null.
     */
    private List<FileNameSortModle> transforData(List<FileInfo> list) {
        List<FileNameSortModle> result = new ArrayList<>();
        FileNameSortModle modle;

        for (int i = 0; i < list.size(); i++) {
            modle = new FileNameSortModle();
            FileInfo info = list.get(i);
            // Skips names with the EXIT_GARBAGE prefix, plain files, dot-names, and the folder
            // whose path equals oldPath, so the starting folder never appears as a destination.
            if (info.getName().startsWith("EXIT_GARBAGE")) {
                continue;
            }
            if (!info.isDir() || mModle.getOldPath().equals(info.getPath()) || info.getName().startsWith(".")) {
                continue;
            }
            modle.setFileName(info.getName());
            modle.setSize(info.size());
            modle.setLastModified(info.lastModified());
            modle.setCategory(info.category());
            modle.setDir(info.isDir());
            modle.setFile(info.isFile());
            modle.setUri(info.getUri());
            modle.setPath(info.getPath());
            modle.setParent(info.getParent());
            // The box id comes from the current folder, not from the server entry. onItemClick
            // fills in modleType, choicePathType and oldPath later.
            modle.setBoxId(mModle.getBoxId());

            result.add(modle);
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reruns the same request; updateFileListView stops the spinner once it
        // answers.
        getRemoteFileList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reuses the adapter's entry as the next level's model. It copies over the mode, the
        // starting path and the modle type, and marks the entry non-root so the child's initData
        // takes the non-root branch.
        FileNameSortModle modle = (FileNameSortModle) adapter.getData().get(position);
        modle.setChoicePathType(mModle.getChoicePathType());
        modle.setChoicePathRoot(false);
        modle.setOldPath(mModle.getOldPath());
        modle.setModleType(mModle.getModleType());

        Intent intent = new Intent(this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", modle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    @Override
    public void onClick(View view) {
        // After a failed listing only the new-folder and confirm buttons are blocked; the other
        // buttons still work.
        if (mIsFail && (view.getId() == R.id.tv_add_direct || view.getId() == R.id.tv_remove)) {
            Utils.showToast(this, "操作失败");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_add_direct:
                addNewDirect();
                break;
            case R.id.tv_remove:
                //确定选择的路径
                Intent intent = new Intent();
                // Drops rootPath's trailing slash, so "/docs/" is returned as "/docs".
                intent.putExtra("key_path", rootPath.substring(0, rootPath.length() - 1));
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The right title button returns OK with an empty path, which every parent relays,
            // closing the whole chain.
            case R.id.rl_right:
                intent = new Intent();
                intent.putExtra("key_path", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_left:
                // Only the top level answers the left button with an empty path; deeper levels do
                // nothing in this switch.
                if (mModle.isChoicePathRoot()) {
                    intent = new Intent();
                    intent.putExtra("key_path", "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void addNewDirect() {
        final AddNewDirectDialog dialog = new AddNewDirectDialog(this);
        dialog.show();
        dialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String newName, EditText et) {
                KeyboardUtils.hideInputSoft(ChoiceRemovePathActivity.this, et);
                showLoadDialog();
                String newFileName = newName;
                // On a name clash with the last listing, CommenUtils supplies a replacement name.
                if (CommenUtils.isFileNameExist(newFileName, mCurDirFileList)) {
                    newFileName = CommenUtils.getNewFileName(ChoiceRemovePathActivity.this,
                            newFileName, true, mCurDirFileList);
                }
                // Built from mModle's URI rather than rootPath. The authorization comes from
                // getUrlAndAuth called with an empty path.
                String folderPath = mModle.getUri() + "/" + newFileName;
                String authorization = CommenUtils.getUrlAndAuth(mModle, "").getAuth();
                CommenUtils.addNewDir(authorization, mModle, folderPath, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoadDialog();
                        // Reloads the listing so the new folder shows and mCurDirFileList includes
                        // it for the next name check.
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        // A 403 shows the server's own message; every other failure shows a
                        // generic one.
                        if (response.getErrcode() == 403) {
                            Utils.showToast(ChoiceRemovePathActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(ChoiceRemovePathActivity.this, getString(R.string.new_folder_fail));
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // At the top level, Back returns OK with an empty path. Deeper levels just close, and
            // since no OK result is set, the parent stays open.
            if (mModle.isChoicePathRoot()) {
                Intent intent = new Intent();
                intent.putExtra("key_path", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
