/*
 * Browses one remote folder tree inside a single activity, starting from the FileNameSortModle
 * passed under "key_data", and lets the user open, move, copy, rename, delete, recycle, collect,
 * share and download entries. getRemoteFileList fetches the listing of mCurrentPath.
 * updateFileListView turns it into adapter rows through transforData. Folder clicks and back
 * presses only change mCurrentPath and fetch again. Row actions run in order: onItemChildClick
 * stores mOperatorModel and asks the server for its collection state, and onHttpResponse then
 * opens OperatorPopupWindow, whose choice reaches the matching helper. Broadcasts received in
 * onMessage and the results of other screens trigger fresh listings.
 */
package com.tallanix.bhc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.DirectListNewAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.CreatDirectPopupWindow;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.dialog.ShowTipsDialog;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.listener.OnCreateDirectPopupListener;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.seltevik.zlplibrary.base.BaseSwipeActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DirectListNewActivity extends BaseSwipeActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HttpCallback, BroadNotifyUtils.MessageReceiver {
    /**
     * Rows backing the adapter; the same instance is handed to the adapter and read by the span
     * lookup, so updateFileListView refills it in place (clear then addAll) instead of replacing
     * it.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();//要显示的文件列表
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private DirectListNewAdapter mAdapter;
    private View mEmptyView;
    /**
     * Folder being listed; it starts at the entry model's path, moves down on folder clicks and up
     * on back, and is the base for new folders, new documents, uploads and search.
     */
    private String mCurrentPath;//当前的路径
    /**
     * False means list mode and true means grid mode; transforData reads it to give each row its
     * span and item type, and the switch icon toggles it.
     */
    private boolean mIsGrid;
    /**
     * Set just before opening search so the next onResume fetches the listing once, then cleared
     * there.
     */
    private boolean mIsRefresh;
    private LinearLayout mLlSearch;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    private ImageView mIvSwitch;
    /**
     * Entry path captured once in initData; back navigation climbs until mCurrentPath equals it
     * again and then finishes the activity.
     */
    private String oringePath;
    @BindView(R.id.iv_transfer)
    ImageView mIvTransfer;
    @BindView(R.id.rl_transfer)
    RelativeLayout mRlTransfer;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    /**
     * Row picked through an item child click; the asynchronous collection check, the operator
     * popup and the recycle chain all act on it after the click returns.
     */
    private FileNameSortModle mOperatorModel;//需要被操作的model
    private FileNameSortModle mFileModle;//传递过来的model对象，需要查询文件操作
    /**
     * Row waiting for a destination from ChoiceRemovePathActivity; its choicePathType (0 move, 1
     * copy) decides what onActivityResult does with the returned path.
     */
    private FileNameSortModle mChoicePathModel;
    /**
     * Name returned by the addGarbage request and used as the last segment of the recycle
     * destination path.
     */
    private String mFileGarbageName;
    /**
     * Raw listing from the last successful fetch, used for name-collision checks and for
     * re-rendering when the view mode changes; an error leaves the previous value in place.
     */
    private List<FileInfo> mCurDirFileList; //当前目录下的文件列表
    /**
     * Image rows of the current listing in display order, rebuilt by transforData and passed whole
     * to the image viewer together with the clicked index.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>();//图片的path链接

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_direct_list_new;
    }

    @Override
    protected void initData() {
        mFileModle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        // Only box models are reclassified: the stored record for this box id decides whether the
        // box or the box-cloud type is used for every later request; unique() expects at most one
        // matching record.
        if (mFileModle.getModleType() == Constants.MODLE_TYPE_BOX) {
            BoxCloudListInfoDao cloudListInfoDao = MyApplication.getDaoSession().getBoxCloudListInfoDao();
            BoxCloudListInfo cloudListInfo = cloudListInfoDao.queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(mFileModle.getBoxId())).unique();
            if (cloudListInfo.getIsOnline()) {
                mFileModle.setModleType(Constants.MODLE_TYPE_BOX);
            } else {
                mFileModle.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
            }
        }
        // Both paths start equal, so the first back press at this level finishes the activity
        // instead of climbing.
        mCurrentPath = mFileModle.getPath();
        oringePath = mCurrentPath;
        Utils.d("parent:" + mFileModle.getParent() + ",uri:" + mFileModle.getUri() + ",path:" + mFileModle.getPath());
    }

    @Override
    protected void initView() {
        // Registers this activity for onMessage; onDestroy removes it, so each registration is
        // paired with a removal.
        BroadNotifyUtils.addReceiver(this);
        bindRefreshLayout(mSwipeRefreshLayout, mRecyclerView);
        // Shows the red transfer icon at start only when a transfer manager exists and has a task
        // running; onMessage swaps the icon later.
        if (((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager() != null && ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().isHasTaskTransfer()) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission_red);
        }
        initTitle();
        initRecyclerView();
        // The first fetch starts only after initRecyclerView, because updateFileListView uses
        // mAdapter and mEmptyView.
        showLoadDialog();
        getRemoteFileList();
    }

    private void initTitle() {
        // Title is recomputed from the current path and the entry model, so each path change must
        // call this again.
        String showFilePath = CommenUtils.getFileShowPath(this, mCurrentPath, mFileModle);
        mTvTitle.setText(showFilePath);
    }

    private void initRecyclerView() {
        // A fixed 3-column grid: list mode gives each row span 3 so it fills the width, grid mode
        // gives span 1 so three rows share a line.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new DirectListNewAdapter(mList);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return mList.get(i).getSpanSize();
            }
        });
        // The header carries the search entry and the view switch icon; the empty view is inflated
        // once here and attached only when a listing comes back empty.
        View view = LayoutInflater.from(this).inflate(R.layout.header_search, null);
        mLlSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        mIvSwitch = (ImageView) view.findViewById(R.id.iv_switch_view);
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mAdapter.addHeaderView(view);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
    }

    @Override
    protected void afterInitView() {
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRlRight.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mIvSwitch.setOnClickListener(this);
        mRlLeft.setOnClickListener(this);
        mRlTransfer.setOnClickListener(this);
    }

    private void getRemoteFileList() {
        // URL and auth come from the entry model plus the current path, so every subfolder is
        // fetched with the same box or cloud context.
        UploadMsg msg = CommenUtils.getUrlAndAuth(mFileModle, mCurrentPath);
        MyHttp.getProfindFile(msg.getUrl(), msg.getAuth(), 1, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse response) {

            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                // The response data is cast to a FileInfo list and kept in mCurDirFileList before
                // rendering, so rename, new folder and view switching see the same listing.
                List<FileInfo> list = (List<FileInfo>) response.getData();
                mCurDirFileList = list;
                updateFileListView(list);
            }

            @Override
            public void onError(BaseResponse response) {
                // On failure the message is shown and null is rendered, which clears the rows and
                // shows the empty view instead of leaving the previous folder's entries.
                Utils.showToast(DirectListNewActivity.this, response.getInfo());
                updateFileListView(null);
            }
        });
    }

    /**
     * 刷新列表
     */
    private void updateFileListView(List<FileInfo> list) {
        // Both the loading dialog and the swipe indicator are stopped on every outcome, so callers
        // only start them. Example: a null list gives an empty result, the empty view is set, and
        // mList is cleared before the adapter is notified.
        dismissLoadDialog();
        stopRefresh();
        List<FileNameSortModle> returnList = transforData(list);
        if (returnList.size() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
        mList.clear();
        mList.addAll(returnList);
        mAdapter.notifyDataSetChanged();
    }

    private List<FileNameSortModle> transforData(List<FileInfo> list) {
        // Each FileInfo that CommenUtils.filterFile accepts becomes one row; rejected entries are
        // dropped. Box id, online flag and model type are copied from the entry model so child
        // rows act in the same context. imgPathList is cleared only when a list is given, so a
        // null list keeps the previous images.
        List<FileNameSortModle> returnList = new ArrayList<>();
        if (list != null) {
            imgPathList.clear();
            for (int i = 0; i < list.size(); i++) {
                FileNameSortModle newModle = new FileNameSortModle();
                FileInfo addInfo = list.get(i);
                if (CommenUtils.filterFile(addInfo.getPath(), addInfo.getName())) {
                    newModle.setFileName(addInfo.getName());
                    newModle.setSize(addInfo.size());
                    newModle.setLastModified(addInfo.lastModified());
                    newModle.setCategory(addInfo.category());
                    newModle.setDir(addInfo.isDir());
                    newModle.setFile(addInfo.isFile());
                    newModle.setUri(addInfo.getUri());
                    newModle.setPath(addInfo.getPath());//设置path
                    newModle.setParent(addInfo.getParent());
                    newModle.setBoxId(mFileModle.getBoxId());
                    newModle.setOnline(mFileModle.isOnline());
                    newModle.setModleType(mFileModle.getModleType());
                    // Example: grid mode gives span 1 and item type 2, three rows per line; list
                    // mode gives span 3 and item type 1, one row per line.
                    if (mIsGrid) {
                        newModle.setSpanSize(1);
                        newModle.setItemType(2);
                    } else {
                        newModle.setSpanSize(3);
                        newModle.setItemType(1);
                    }
                    // Images are also collected in listing order so the viewer can page through
                    // them in the same order.
                    if (newModle.getCategory() == FileCategory.IMAGE) {
                        imgPathList.add(newModle);
                    }
                    returnList.add(newModle);
                }
            }
        }

        return returnList;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches without the loading dialog; the swipe indicator is stopped in
        // updateFileListView.
        getRemoteFileList();
    }

    /**
     * 条目点击事件
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileNameSortModle curItemModle = (FileNameSortModle) adapter.getData().get(position);
        if (curItemModle.isDir()) {
            // Folders under the backups root open another activity instead of navigating here,
            // typed as expand cloud. Example: folder "/b/dev" gives path and uri "/b/dev/" plus
            // the cell phone, with parent "/b/dev".
            if (mFileModle.isBackUpsRoot()) {//备份根目录下，进去之后路径是path+cellPhone
                FileNameSortModle passModle = new FileNameSortModle();
                passModle.setBoxId(curItemModle.getBoxId());
                passModle.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                passModle.setPath(curItemModle.getPath() + "/" + Session.getCellPhone());
                passModle.setUri(curItemModle.getPath() + "/" + Session.getCellPhone());
                passModle.setParent(curItemModle.getPath());
                ActivityJumpUtils.jumpToFamilyStorageActivity(this, passModle);
            } else {
                // Other folders are opened in place: the path changes, the title follows and the
                // listing is fetched again; back navigation undoes this by trimming the last
                // segment.
                mCurrentPath = curItemModle.getPath();//设置当前路径
                showLoadDialog();
                initTitle();
                getRemoteFileList();
                Utils.d("mcurrentPaht:" + mCurrentPath);
            }
        } else {
            // Files open by category; any category not listed opens nothing, but the recently-used
            // update below still runs.
            switch (curItemModle.getCategory()) {
                case IMAGE:
                    if (imgPathList == null || imgPathList.size() == 0) return;
                    // The clicked image is found by uri; if none matches, the index stays 0 and
                    // the viewer starts at the first image.
                    int currentSelectIndex = 0;
                    for (int i = 0; i < imgPathList.size(); i++) {
                        FileNameSortModle obj = imgPathList.get(i);
                        if (curItemModle.getUri().equals(obj.getUri())) {
                            currentSelectIndex = i;
                            break;
                        }
                    }
                    ActivityJumpUtils.jumpToShowUploadImgActivity(this, imgPathList, currentSelectIndex);
                    break;
                case VIDEO:
                case AUDIO:
                    ActivityJumpUtils.jumpToVedioPlayerActivity(this, curItemModle);
                    break;
                case PDF:
                case DOCUMENT:
                case XLS:
                case PPT:
                case DOC:
                    curItemModle.setOpenOtherStyle(false);
                    ActivityJumpUtils.jumpToOpenFileActivity(this, curItemModle);
                    break;
            }
            // The recently-used date is updated for any clicked file whose path neither contains
            // "shared" anywhere nor starts with "/archive"; contains matches substrings too, so a
            // name holding "shared" is also skipped.
            if (!curItemModle.getPath().contains("shared") && !curItemModle.getPath().startsWith("/archive")) {
                CommenUtils.updateRecentlyDate(curItemModle);
            }
        }
    }

    /**
     * 操作点击事件
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeated taps are ignored so only one collection check and one popup start per
        // action.
        if (Utils.clickByMistake()) return;
        mOperatorModel = (FileNameSortModle) adapter.getData().get(position);

        showLoadDialog();
        // Asks the server whether the row is collected, passing 0 for a file or 1 for a folder,
        // and 1 for the expand-cloud type or 0 otherwise; onHttpResponse receives the answer and
        // opens the operator popup.
        MyHttp.isCollection(mOperatorModel.getPath(), mOperatorModel.isFile() ? 0 : 1, mOperatorModel.getFileName(), mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, mOperatorModel.getBoxId(), this);
    }


    /**
     * 选择移动文件/文件夹点击事件
     *
     * @param fileNameSortModle
     */
    private void choiceRemovePath(FileNameSortModle fileNameSortModle) {
        // Move and copy share one request code; the type stored on mChoicePathModel is what tells
        // them apart when the result arrives.
        fileNameSortModle.setChoicePathType(0);
        mChoicePathModel = fileNameSortModle;
        Intent intent = new Intent(DirectListNewActivity.this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", fileNameSortModle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    /**
     * 选择复制文件/文件夹点击事件
     *
     * @param fileNameSortModle
     */
    private void copyChoicePath(FileNameSortModle fileNameSortModle) {
        // Copy uses type 1 so onActivityResult routes the returned path to toCopy.
        fileNameSortModle.setChoicePathType(1);
        mChoicePathModel = fileNameSortModle;
        Intent intent = new Intent(DirectListNewActivity.this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", fileNameSortModle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or editor changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.request_choice_path:
                    if (data != null) {
                        String path = data.getStringExtra("key_path");
                        // An empty returned path only re-lists the folder; otherwise the stored
                        // choice type picks move or copy, and any other type does nothing.
                        if (TextUtils.isEmpty(path)) {
                            getRemoteFileList();
                        } else {
                            if (mChoicePathModel.getChoicePathType() == 0) {
                                toRemove(path);
                            } else if (mChoicePathModel.getChoicePathType() == 1) {
                                toCopy(path);
                            }
                        }
                    }
                    break;
                case Constants.request_save_document:
                    if (data != null) {
                        String path = data.getStringExtra("key_path");
                        String name = data.getStringExtra("key_name");
                        String content = data.getStringExtra("key_data");
                        Utils.d("path:" + path + ",name:" + name + ",content:" + content);
                        // The entry model itself is marked as not a folder before being passed as
                        // upload context, and that change stays on mFileModle afterwards.
                        mFileModle.setDir(false);
                        CommenUtils.uploadDoc(this, content, name, path, mFileModle);
                    }
                    break;
            }
        }
    }

    /**
     * 移动文件到指定位置
     *
     * @param newPath
     */
    private void toRemove(String newPath) {
        // A move is a rename of the source uri to the chosen folder plus the same name. Example:
        // uri ".../a/report.txt" with newPath "/b" gives "/b/report.txt". On success the folder is
        // re-listed and refresh_remove_success is broadcast.
        showLoadDialog();
        String uri = mChoicePathModel.getUri();//src path
        String destUri = newPath + "/" + mChoicePathModel.getFileName();//dest path
        String auth = CommenUtils.getAuthorization(mChoicePathModel);
        showLoadDialog();
        CommenUtils.reName(this, auth, uri, destUri, mChoicePathModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                Utils.showToast(DirectListNewActivity.this, getString(R.string.remove_success));
                getRemoteFileList();
                BroadNotifyUtils.sendReceiver(Constants.refresh_remove_success, null);
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                // A 403 shows the server's own message; every other error shows the generic move
                // failure text. The other file actions handle errors the same way.
                if (response.getErrcode() == 403) {
                    Utils.showToast(DirectListNewActivity.this, response.getInfo());
                } else {
                    Utils.showToast(DirectListNewActivity.this, getString(R.string.remove_fail));
                }
            }
        });
    }

    /**
     * 复制文件到指定位置
     *
     * @param newPath
     */
    private void toCopy(String newPath) {
        // Copies the source uri to the chosen folder under the same name, with the destination
        // built the same way as for a move.
        showLoadDialog();
        String uri = mChoicePathModel.getUri();//src path
        String destUri = newPath + "/" + mChoicePathModel.getFileName();//dest path
        String auth = CommenUtils.getAuthorization(mChoicePathModel);
        showLoadDialog();
        CommenUtils.copy(this, auth, uri, destUri, mChoicePathModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                // When the response info equals the doing_copy string, that text is shown instead
                // of the success text; either way the folder is re-listed and code 1010 is
                // broadcast.
                if(getString(R.string.doing_copy).equals(response.getInfo())){
                    Utils.showToast(DirectListNewActivity.this, getString(R.string.doing_copy));
                }else{
                    Utils.showToast(DirectListNewActivity.this, getString(R.string.copy_file_success));
                }
                onRefresh();
                BroadNotifyUtils.sendReceiver(1010, null);
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(DirectListNewActivity.this, response.getInfo());
                } else {
                    Utils.showToast(DirectListNewActivity.this, getString(R.string.copy_file_fail));
                }
            }
        });
    }

    /**
     * 重命名文件
     *
     * @param fileNameSortModle
     */
    private void reNameFile(final FileNameSortModle fileNameSortModle) {
        // The dialog is pre-filled with the current name; nothing is sent until the user confirms
        // in onSure.
        AddNewDirectDialog dialog = new AddNewDirectDialog(this);
        dialog.show();
        dialog.setTitle(getString(R.string.rename));
        dialog.setIsFile(fileNameSortModle.isFile());
        dialog.setEditText(fileNameSortModle.getFileName());
        dialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String str, EditText editText) {
                KeyboardUtils.hideInputSoft(DirectListNewActivity.this, editText);
                // If the typed name matches an entry of the last listing,
                // CommenUtils.getNewFileName builds a different one, passing whether the row is a
                // folder.
                boolean isExist = CommenUtils.isFileNameExist(str, mCurDirFileList);
                String fileName = str;
                if (isExist) {//文件名存在，则需要重新组装新名字
                    fileName = CommenUtils.getNewFileName(DirectListNewActivity.this, str, fileNameSortModle.isDir(), mCurDirFileList);
                }

                showLoadDialog();
                // Keeps the old uri up to and including its last slash and appends the new name.
                // Example: ".../a/old.txt" with "new.txt" gives ".../a/new.txt".
                String newUri = fileNameSortModle.getUri().substring(0, fileNameSortModle.getUri().lastIndexOf("/") + 1) + fileName;
                Utils.d("newUri:" + newUri);
                String auth = CommenUtils.getAuthorization(fileNameSortModle);
                CommenUtils.reName(DirectListNewActivity.this, auth, fileNameSortModle.getUri(), newUri, fileNameSortModle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Utils.showToast(DirectListNewActivity.this, getString(R.string.rename_success));
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(DirectListNewActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(DirectListNewActivity.this, getString(R.string.rename_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加到回收站
     *
     * @param fileNameSortModle
     */
    private void addToGarbage(final FileNameSortModle fileNameSortModle) {
        // Last step of the recycle chain (getGarbageFileName, the addGarbage response,
        // garbageIsExist, then this method). The row is moved to "/", the cell phone, "/.garbage/"
        // and the name from the server; the loading dialog opened at the start stays up until this
        // finishes.
        UploadMsg msg = CommenUtils.getUrlAndAuth(fileNameSortModle, "");
        String auth = msg.getAuth();
        String oldPath = fileNameSortModle.getPath();
        String newPath = "/" + Session.getCellPhone() + "/.garbage/" + mFileGarbageName;
        CommenUtils.addCollection(this, auth, oldPath, newPath, fileNameSortModle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(DirectListNewActivity.this, getString(R.string.add_garbage_success));
                getRemoteFileList();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(DirectListNewActivity.this, response.getInfo());
                } else {
                    Utils.showToast(DirectListNewActivity.this, getString(R.string.add_garbage_faile));
                }
            }
        });
    }

    /**
     * 删除文件
     *
     * @param fileNameSortModle
     */
    private void deleteDirOrFile(final FileNameSortModle fileNameSortModle) {
        // Deletion needs confirmation first; only the dialog's button starts the request.
        final ShowTipsDialog tipsDialog = new ShowTipsDialog(this);
        tipsDialog.setContent(getString(R.string.share_delete_content));
        tipsDialog.setTitle(getString(R.string.harm_tips));
        tipsDialog.setBtText(getString(R.string.confirm_delete));
        tipsDialog.show();
        tipsDialog.setOnShowTipsClickListener(new ShowTipsDialog.OnShowTipsClickListener() {
            @Override
            public void onClick() {
                tipsDialog.dismiss();
                showLoadDialog();
                String auth = CommenUtils.getAuthorization(fileNameSortModle);
                // On success no dismiss is called here, because getRemoteFileList ends in
                // updateFileListView, which closes the loading dialog.
                CommenUtils.delete(auth, fileNameSortModle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Utils.showToast(DirectListNewActivity.this, getString(R.string.delete_success));
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(DirectListNewActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(DirectListNewActivity.this, getString(R.string.delete_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加到收藏
     *
     * @param fileNameSortModle
     */
    private void addToCollection(FileNameSortModle fileNameSortModle) {
        showLoadDialog();
        // Sends path, time, size, 0 for file or 1 for folder, name, the expand-cloud flag and box
        // id; the result comes back through onHttpResponse or onError under the addCollection id.
        MyHttp.addCollection(fileNameSortModle.getPath(), fileNameSortModle.getLastModified(), fileNameSortModle.getSize(), fileNameSortModle.isFile() ? 0 : 1, fileNameSortModle.getFileName(), fileNameSortModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, fileNameSortModle.getBoxId(), this);
    }

    /**
     * 从收藏中删除
     *
     * @param fileNameSortModle
     */
    private void removeFromCollection(FileNameSortModle fileNameSortModle) {
        showLoadDialog();
        // The result arrives under the delCollection id, and success re-lists the folder to show
        // the new collection state.
        MyHttp.delCollection(fileNameSortModle.getPath(), fileNameSortModle.isFile() ? 0 : 1, fileNameSortModle.getFileName(), fileNameSortModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, fileNameSortModle.getBoxId(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch_view:
                // Switching mode re-renders the last listing without a network call; if no listing
                // has arrived yet, the empty view is shown.
                if (mIsGrid) {
                    mIsGrid = false;
                    mIvSwitch.setImageResource(R.mipmap.ic_view_grid);
                } else {
                    mIsGrid = true;
                    mIvSwitch.setImageResource(R.mipmap.ic_view_list);
                }
                updateFileListView(mCurDirFileList);
                break;
            case R.id.ll_search:
                toSearch();
                break;
            case R.id.rl_left:
                // The title-bar back button mirrors the hardware back key: at the entry path it
                // finishes, otherwise it trims the last segment. Example: "/a/b/c" becomes "/a/b".
                if (oringePath.equals(mCurrentPath)) {
                    this.finish();
                } else {
                    mCurrentPath = mCurrentPath.substring(0, mCurrentPath.lastIndexOf("/"));
                    initTitle();
                    showLoadDialog();
                    getRemoteFileList();
                }
                break;
            case R.id.rl_right:
                showOperatorWindow();
                break;
            case R.id.rl_transfer:
                ActivityJumpUtils.jumpToTransferListActivity(this);
                break;
        }
    }

    private void showOperatorWindow() {
        CreatDirectPopupWindow window = new CreatDirectPopupWindow(this);
        // The menu is shown at the bottom and the window is dimmed to 0.3 alpha; the dismiss
        // listener restores full alpha.
        window.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, DirectListNewActivity.this);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, DirectListNewActivity.this);
            }
        });

        window.setOnCreateDirectPopupListener(new OnCreateDirectPopupListener() {
            @Override
            public void onUpLoadPic() {
                uploadImg();
            }

            @Override
            public void onUpLoadVideo() {
                uploadVideo();
            }

            @Override
            public void onSaveImgToPhone() {

            }

            @Override
            public void onCreate() {
                addNewDirect();
            }

            @Override
            public void onCreateDocument() {
                // The new document is targeted at the folder being viewed, with box id and type
                // from the entry model.
                FileNameSortModle model = new FileNameSortModle();
                model.setModleType(mFileModle.getModleType());
                model.setBoxId(mFileModle.getBoxId());
                model.setPath(mCurrentPath);//path
                model.setUri(mCurrentPath);
                model.setParent(mFileModle.getParent());
                ActivityJumpUtils.jumpToCreateDocumentActivity(DirectListNewActivity.this, model);
            }

            @Override
            public void onDeleteFile() {

            }
        });
    }

    private void addNewDirect() {
        // After confirmation the name is checked against the last listing (as a folder), and the
        // folder is created at the current path plus "/" plus the final name using the entry
        // model's auth.
        final AddNewDirectDialog dialog = new AddNewDirectDialog(this);
        dialog.show();
        dialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String str, EditText editText) {
                KeyboardUtils.hideInputSoft(DirectListNewActivity.this, editText);
                showLoadDialog();
                boolean isExist = CommenUtils.isFileNameExist(str, mCurDirFileList);
                String fileName = str;
                if (isExist) {//文件名存在，则需要重新组装新名字
                    fileName = CommenUtils.getNewFileName(DirectListNewActivity.this, str, true, mCurDirFileList);
                }
                String newUri = mCurrentPath + "/" + fileName;
                Utils.d("newUri:" + newUri);
                String auth = CommenUtils.getAuthorization(mFileModle);
                CommenUtils.addNewDir(auth, mFileModle, newUri, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success just re-lists, which also dismisses the loading dialog.
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(DirectListNewActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(DirectListNewActivity.this, getString(R.string.new_folder_fail));
                        }
                    }
                });
            }
        });
    }

    private void toSearch() {
        // The flag makes onResume fetch the current folder again after search, since changes made
        // there would not be shown otherwise.
        mIsRefresh = true;
        FileNameSortModle model = new FileNameSortModle();
        model.setBoxId(mFileModle.getBoxId());
        model.setModleType(mFileModle.getModleType());
        model.setPath(mCurrentPath);//path
        model.setUri(mCurrentPath);//path
        ActivityJumpUtils.jumpToSearchActivity(this, model);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after creation skips this because the flag starts false, so only
        // initView's fetch runs.
        if (mIsRefresh) {
            mIsRefresh = false;
            showLoadDialog();
            getRemoteFileList();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        String uploadPath = mCurrentPath;
        Utils.d("uploadPath:" + uploadPath);
        // Uploads target the folder being viewed; the image and video entries differ only in the
        // numeric argument, 3 here and 4 below.
        ActivityJumpUtils.jumpToUpLoadVedioActivity(this, uploadPath, 3, mFileModle.getBoxId(), mFileModle.getModleType());
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        String uploadPath = mCurrentPath;
        Utils.d("uploadPath:" + uploadPath);
        ActivityJumpUtils.jumpToUpLoadVedioActivity(this, uploadPath, 4, mFileModle.getBoxId(), mFileModle.getModleType());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back climbs one level and consumes the key while below the entry path; at the entry path
        // it calls finish and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!oringePath.equals(mCurrentPath)) {
                mCurrentPath = mCurrentPath.substring(0, mCurrentPath.lastIndexOf("/"));
                initTitle();
                showLoadDialog();
                getRemoteFileList();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessage(int what, Bundle bundle) {
        // Upload completion and a finished move both re-list the current folder.
        if (what == Constants.refresh_file_upload_complete || what == Constants.refresh_remove_success) {
            getRemoteFileList();
        }
        if (what == Constants.refresh_box_list) {
            // The box's online state is re-read as in initData, but only while the type is still
            // the box type; once it is box cloud this block leaves it alone. The listing is
            // fetched either way.
            if (mFileModle.getModleType() == Constants.MODLE_TYPE_BOX) {
                BoxCloudListInfoDao cloudListInfoDao = MyApplication.getDaoSession().getBoxCloudListInfoDao();
                BoxCloudListInfo cloudListInfo = cloudListInfoDao.queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(mFileModle.getBoxId())).unique();
                if (cloudListInfo.getIsOnline()) {
                    mFileModle.setModleType(Constants.MODLE_TYPE_BOX);
                } else {
                    mFileModle.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
                }
            }
            getRemoteFileList();
        }

        // The transfer icon turns red while transfers run and back to normal when they finish.
        if (what == Constants.download_upload_doing) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission_red);
        }
        if (what == Constants.download_upload_finish) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addReceiver call in initView so a destroyed activity gets no more
        // messages.
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onBefore(BaseResponse response, int requestId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int requestId) {
        // Responses are told apart by request id. The collection check's data is an int: 0 means
        // not collected and any other value means collected, and the popup opens only after the
        // flag is set.
        if (requestId == API.isCollection.id) {
            dismissLoadDialog();
            int status = (int) response.getData();
            if (status == 0) {
                mOperatorModel.setCollect(false);
            } else {
                mOperatorModel.setCollect(true);
            }
            toOpenOperatorWindow();
        } else if (requestId == API.addGarbage.id) {
            // The loading dialog stays up here because the recycle chain continues in
            // garbageIsExist.
            mFileGarbageName = (String) response.getData();
            garbageIsExist();
        } else if (requestId == API.addCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this, getString(R.string.add_collection_success));
            getRemoteFileList();
        } else if (requestId == API.delCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this, getString(R.string.remove_collection_success));
            getRemoteFileList();
        }
    }

    @Override
    public void onError(BaseResponse response, int requestId) {
        // Every error closes the loading dialog; a failed collection check shows no toast and does
        // not open the popup.
        dismissLoadDialog();
        if (requestId == API.addGarbage.id) {
            Utils.showToast(this, getString(R.string.add_garbage_faile));
        } else if (requestId == API.addCollection.id) {
            Utils.showToast(this, getString(R.string.add_collection_fail));
        } else if (requestId == API.delCollection.id) {
            Utils.showToast(this, getString(R.string.remove_collection_fail));
        }
    }

    private void garbageIsExist() {
        // The recycle bin is checked before the move; only success goes on to addToGarbage, and
        // failure ends the chain with the recycle failure text.
        CommenUtils.garbageStationIsExist(mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                addToGarbage(mOperatorModel);
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(DirectListNewActivity.this, getString(R.string.add_garbage_faile));
            }
        });
    }

    private void toOpenOperatorWindow() {
        // The popup is built from mOperatorModel after its collection flag is set, so it can offer
        // add or remove collection.
        OperatorPopupWindow window = new OperatorPopupWindow(this, mOperatorModel);
        window.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, DirectListNewActivity.this);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, DirectListNewActivity.this);
            }
        });

        window.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String content) {
                // The chosen label is compared with string resources, so each label the popup
                // sends must equal one of these strings exactly; open_other_style and share both
                // open the share screen.
                if (content.equals(getString(R.string.rename))) {
                    reNameFile(mOperatorModel);
                } else if (content.equals(getString(R.string.delete))) {
                    deleteDirOrFile(mOperatorModel);
                } else if (content.equals(getString(R.string.add_to_garbage))) {
                    getGarbageFileName(mOperatorModel);
                } else if (content.equals(getString(R.string.add_to_collect))) {
                    addToCollection(mOperatorModel);
                } else if (content.equals(getString(R.string.remove_form_collect))) {
                    removeFromCollection(mOperatorModel);
                } else if (content.equals(getString(R.string.remove))) {
                    choiceRemovePath(mOperatorModel);
                } else if (content.equals(getString(R.string.copyfile))) {
                    copyChoicePath(mOperatorModel);
                } else if (content.equals(getString(R.string.download))) {
                    CommenUtils.downloadFile(mOperatorModel, DirectListNewActivity.this);
                } else if (content.equals(getString(R.string.open_other_style))) {
                    ActivityJumpUtils.jumpToShareFileActivity(DirectListNewActivity.this, mOperatorModel);
                } else if (content.equals(getString(R.string.share))) {
                    ActivityJumpUtils.jumpToShareFileActivity(DirectListNewActivity.this, mOperatorModel);
                }
            }
        });
    }

    /**
     * 统一获取文件名的地方
     */
    private void getGarbageFileName(FileNameSortModle fileNameSortModle) {
        showLoadDialog();
        // First step of recycling: it sends the row's details and 1 or 0 for its collection flag,
        // and the server returns the name to store under, which onHttpResponse keeps in
        // mFileGarbageName.
        MyHttp.addGarbage(fileNameSortModle.getPath(), fileNameSortModle.getLastModified(), fileNameSortModle.getSize(), fileNameSortModle.isFile() ? 0 : 1, fileNameSortModle.getFileName(), fileNameSortModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, fileNameSortModle.getBoxId(), fileNameSortModle.isCollect() ? 1 : 0, this);
    }
}
