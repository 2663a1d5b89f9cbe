/*
 * Shows files of one category (video, picture, music, document or other) and lets the user act on
 * them. Data comes from one of two places: the server's collection list, or a WebDAV listing of
 * each location passed in the intent, fetched one after another into mTempList. Either way the
 * entries become FileNameSortModle items, which getFilter narrows to the chosen category and
 * setGridOrList sorts by size and lays out before they are copied into mList, the list the adapter
 * shows. A child click first asks the server whether the item is collected, then opens an operator
 * popup whose choice starts rename, delete, recycle, collection, move, copy, download or share.
 * mOperatorModel and mRemoveMode carry the chosen item across these asynchronous callbacks and the
 * path-picker activity.
 */
package com.tallanix.bhc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.DirectListNewAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.dialog.ShowTipsDialog;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.GarbageInfo;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileExplorer;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;
import com.seltevik.zlplibrary.base.BaseSwipeActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件筛选
 */
public class FilterActivity extends BaseSwipeActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HttpCallback, BroadNotifyUtils.MessageReceiver {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created once in initRecyclerView over mList; every refresh notifies it after changing mList
     * in place.
     */
    private DirectListNewAdapter mAdapter;
    private List<FileInfo> mDispFileList;
    /**
     * Collects converted entries across the sequential per-location requests in getFilterData;
     * cleared in getData before each new chain so a refresh does not append to old results.
     */
    private List<FileNameSortModle> mTempList = new ArrayList<>();
    /**
     * Backs the adapter and the span lookup, so it must be changed with clear/addAll rather than
     * replaced by a new list.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();
    /**
     * Rebuilt on each image tap with every image currently shown, in display order, for the image
     * viewer.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>();
    private FileExplorer mFileExplorer;
    /**
     * false means list rows (span 3), true means grid cells (span 1); toggled by the title bar's
     * right button.
     */
    private boolean mIsGrid;
    /**
     * The item whose child view was last clicked; the collection check, the popup and the recycle
     * chain all act on it, so a second tap before a callback returns changes their target.
     */
    private FileNameSortModle mOperatorModel;
    /**
     * The item being moved or copied; kept here because onActivityResult reads it after
     * ChoiceRemovePathActivity returns.
     */
    private FileNameSortModle mRemoveMode;
    /**
     * Locations to scan, read from the intent; null or empty makes getData show the empty view
     * without any request.
     */
    private List<FileNameSortModle> mFileNameSortModleList;
    /**
     * Position in mFileNameSortModleList of the location currently being listed.
     */
    private int mIndex;
    /**
     * One of the Constants.FILTER_* values; picks both the title and the category test in
     * getFilter.
     */
    private int filterType;
    /**
     * Name the server returned for the item inside the recycle folder; set before addToGarbage
     * builds its destination path.
     */
    private String mFileGarbageName;
    private View mEmptyView;
    // 是否是我的常用文件筛选
    private boolean mIsMyfunTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initData() {
        // "key_data" may be absent, leaving the list null; getData checks for this.
        mFileNameSortModleList = (List<FileNameSortModle>) getIntent().getSerializableExtra("key_data");
        filterType = getIntent().getIntExtra("key_filter_type", 0);
        mIsMyfunTime = getIntent().getBooleanExtra("key_is_my_fun_time", false);
    }

    @Override
    protected void initView() {
        BroadNotifyUtils.addReceiver(this);
        bindRefreshLayout(mSwipeRefreshLayout, mRecyclerView);
        // A filterType outside the five handled values leaves the title unset, and getFilter will
        // then keep nothing.
        switch (filterType) {
            case Constants.FILTER_VIDEO:
                mTitleView.setTitle(getString(R.string.video));
                break;
            case Constants.FILTER_PICTURE:
                mTitleView.setTitle(getString(R.string.picture));
                break;
            case Constants.FILTER_MUSIC:
                mTitleView.setTitle(getString(R.string.music));
                break;
            case Constants.FILTER_DOCUMENT:
                mTitleView.setTitle(getString(R.string.document));
                break;
            case Constants.FILTER_OTHER:
                mTitleView.setTitle(getString(R.string.other));
                break;
        }
        // The layout starts as a list, so the button shows the grid icon, the mode a tap switches
        // to.
        mTitleView.setRightResId(R.mipmap.ic_view_grid);
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        // Three spans per row: a span size of 1 puts three cells in a row, a span size of 3 fills
        // a row with one item.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new DirectListNewAdapter(mList);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Reads the span size that setGridOrList stored on each item, so layout changes
                // need only new span sizes and a notify.
                return mList.get(i).getSpanSize();
            }
        });
        // Inflated once and reused as the adapter's empty view whenever a load yields nothing.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Collection mode ignores the passed locations entirely; its result arrives in
        // onHttpResponse under API.queryCollections.
        if (mIsMyfunTime) {
            // 获取常用收藏
            MyHttp.queryCollections(this);
        } else {
            // Nothing to scan: clear the list, show the empty view and end the pull-to-refresh
            // without showing a loading dialog.
            if (mFileNameSortModleList == null || mFileNameSortModleList.size() == 0) {
                mList.clear();
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.notifyDataSetChanged();
                stopRefresh();
                return;
            }
            showLoadDialog();
            // Restarts the chain at the first location; getFilterData advances mIndex itself.
            mIndex = 0;
            mTempList.clear();
            getFilterData(mFileNameSortModleList.get(mIndex));
        }
    }

    /**
     * Lists one location and, in its success callback, calls itself for the next one, so requests
     * run strictly one at a time. With three locations the calls go 0, 1, 2, and only after the
     * third answers does updateFileListView receive all accumulated entries.
     */
    private void getFilterData(final FileNameSortModle fileModel) {
        // Builds the request URL and authorization header for this location's own path.
        UploadMsg uploadMsg = CommenUtils.getUrlAndAuth(fileModel, fileModel.getPath());
        MyHttp.getProfindFile(uploadMsg.getUrl(), uploadMsg.getAuth(), 2, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse baseResponse) {
            }

            @Override
            public void onHttpResponse(BaseResponse baseResponse) {
                List<FileInfo> list = (List<FileInfo>) baseResponse.getData();
                List<FileNameSortModle> modles = transforData(list, fileModel);
                // Appends rather than replaces, so entries from earlier locations are kept.
                mTempList.addAll(modles);
                mIndex++;
                if (mIndex < mFileNameSortModleList.size()) {
                    getFilterData(mFileNameSortModleList.get(mIndex));
                } else {
                    updateFileListView(mTempList);
                }
            }

            // A failure stops the chain and shows what was gathered so far: if the second of three
            // locations fails, only the first location's files appear.
            @Override
            public void onError(BaseResponse baseResponse) {
                updateFileListView(mTempList);
            }
        });
    }

    /**
     * dispFileList 数据整理
     */
    private void updateFileListView(List<FileNameSortModle> dispFileList) {
        // Shared end point for both data sources; it always stops the refresh spinner and loading
        // dialog first, even when the result is empty.
        stopRefresh();
        dismissLoadDialog();
        // getFilter returns an empty list for null input, which is how the error paths clear the
        // screen.
        List<FileNameSortModle> infoList = getFilter(dispFileList);
        Utils.d("infoSize:" + infoList.size());
        if (infoList.size() == 0) {
            mList.clear();
            mAdapter.setEmptyView(mEmptyView);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Sorts and assigns span sizes before copying into mList, so the adapter never sees an
        // unsorted or unsized item.
        setGridOrList(infoList);
        mList.clear();
        mList.addAll(infoList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts by size first, then sets span size and item type on every item for the current mode:
     * grid gives span 1 with type 2, list gives span 3 with type 1.
     */
    private void setGridOrList(List<FileNameSortModle> infoList) {
        sortByDes(infoList);
        for (int i = 0; i < infoList.size(); i++) {
            FileNameSortModle info = infoList.get(i);
            if (mIsGrid) {
                info.setSpanSize(1);
                info.setItemType(2);
            } else {
                info.setSpanSize(3);
                info.setItemType(1);
            }
        }
    }

    // 按文件大小排序
    private void sortByDes(List<FileNameSortModle> list){
        Collections.sort(list, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle file1, FileNameSortModle file2) {
                long value1 = file1.getSize();
                long value2 = file2.getSize();
                // Negates the ascending comparison so larger files come first: sizes 5, 20, 10 end
                // up as 20, 10, 5; equal sizes compare as 0, and Collections.sort keeps their
                // order.
                return -(value1<value2?-1:(value1>value2?1:0));
            }
        });
    }

    // 获取分类文件
    private List<FileNameSortModle> getFilter(List<FileNameSortModle> dispFileList) {
        // Always returns a new list, so the caller can sort and mutate it without touching the
        // input.
        List<FileNameSortModle> list = new ArrayList<>();
        if (dispFileList == null || dispFileList.size() == 0) {
            return list;
        }
        for (int i = 0; i < dispFileList.size(); i++) {
            FileNameSortModle infoNew = dispFileList.get(i);
            // Checked per item; an unrecognised filterType matches no case, so nothing is added.
            switch (filterType) {
                case Constants.FILTER_VIDEO:
                    // 视频
                    if (infoNew.getCategory() == FileCategory.VIDEO) {
                        list.add(infoNew);
                    }
                    break;
                case Constants.FILTER_PICTURE:
                    //  图片
                    if (infoNew.getCategory() == FileCategory.IMAGE) {
                        list.add(infoNew);
                    }
                    break;
                case Constants.FILTER_MUSIC:
                    // 音频
                    if (infoNew.getCategory() == FileCategory.AUDIO) {
                        list.add(infoNew);
                    }
                    break;
                case Constants.FILTER_DOCUMENT:
                    // 文档
                    if (infoNew.getCategory() == FileCategory.DOCUMENT || infoNew.getCategory() == FileCategory.DOC
                            || infoNew.getCategory() == FileCategory.PDF || infoNew.getCategory() == FileCategory.PPT
                            || infoNew.getCategory() == FileCategory.XLS) {
                        list.add(infoNew);
                    }
                    break;
                case Constants.FILTER_OTHER:
                    // 其他
                    if (infoNew.getCategory() != FileCategory.VIDEO && infoNew.getCategory() != FileCategory.IMAGE && infoNew.getCategory() != FileCategory.AUDIO
                            && infoNew.getCategory() != FileCategory.DOCUMENT && infoNew.getCategory() != FileCategory.DOC
                            && infoNew.getCategory() != FileCategory.PDF && infoNew.getCategory() != FileCategory.PPT && infoNew.getCategory() != FileCategory.XLS){
                        list.add(infoNew);
                    }
                    break;
            }
        }
        return list;
    }

    /**
     * 数据转换
     */
    private List<FileNameSortModle> transforData(List<FileInfo> info, FileNameSortModle model) {
        // A null listing yields an empty list, so a failed parse just adds nothing to mTempList.
        List<FileNameSortModle> list = new ArrayList<>();
        if (info == null) {
            return list;
        }
        for (int i = 0; i < info.size(); i++) {
            FileNameSortModle newInfo = new FileNameSortModle();
            FileInfo oldInfo = info.get(i);
            // Drops entries CommenUtils.filterFile rejects and anything whose path lies in a
            // ".garbage" folder, so recycled files never appear here.
            if (CommenUtils.filterFile(oldInfo.getPath(), oldInfo.getName()) && !oldInfo.getPath().contains(".garbage")) {
                newInfo.setFileName(oldInfo.getName());
                newInfo.setSize(oldInfo.size());
                newInfo.setLastModified(oldInfo.lastModified());
                newInfo.setCategory(oldInfo.category());
                newInfo.setDir(oldInfo.isDir());
                newInfo.setFile(oldInfo.isFile());
                newInfo.setUri(oldInfo.getUri());
                newInfo.setPath(oldInfo.getPath());
                newInfo.setParent(oldInfo.getParent());
                // Box id, online flag and model type come from the location being listed, not from
                // the WebDAV entry, so later operations authenticate against that location.
                newInfo.setBoxId(model.getBoxId());
                newInfo.setOnline(model.isOnline());
                newInfo.setModleType(model.getModleType());
                list.add(newInfo);
            }
        }
        return list;
    }

    @Override
    protected void afterInitView() {
        // Listeners are attached after initView so they refer to the adapter created in
        // initRecyclerView.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mTitleView.getRightRl().setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the full load; the action callbacks also call it to show changes.
        getData();
    }

    @Override
    public void onMessage(int msgId, Bundle bundle) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int i) {
        FileNameSortModle modle = mAdapter.getData().get(i);
        // Explanation items are not opened.
        if (modle.isExplain()) {
            return;
        }
        if (modle.isDir()) {
            // Directories open a directory list screen; everything below handles files by
            // category.
            ActivityJumpUtils.jumpToDirectListNewActivity(this, modle);
        } else {
            switch (modle.getCategory()) {
                case IMAGE:
                    // Builds the image list from all shown items so the viewer can page through
                    // every image. If images sit at adapter positions 0, 2 and 5 and position 5 is
                    // tapped, imgPathList has three entries and selectIndex becomes 2.
                    imgPathList.clear();
                    for (int j = 0; j < mAdapter.getData().size(); j++) {
                        FileNameSortModle modle1 = mAdapter.getData().get(j);
                        if (modle1.getCategory() == FileCategory.IMAGE) {
                            imgPathList.add(modle1);
                        }
                    }
                    if (imgPathList == null || imgPathList.size() == 0) {
                        return;
                    }
                    int selectIndex = 0;
                    for (int j = 0; j < imgPathList.size(); j++) {
                        // Matches by URI; if none matches, selectIndex stays 0 and the viewer
                        // opens on the first image.
                        if (imgPathList.get(j).getUri().equals(modle.getUri())) {
                            selectIndex = j;
                            break;
                        }
                    }
                    ActivityJumpUtils.jumpToShowUploadImgActivity(this, imgPathList, selectIndex);
                    break;
                case VIDEO:
                case AUDIO:
                    ActivityJumpUtils.jumpToVedioPlayerActivity(this, modle);
                    break;
                case DOCUMENT:
                case PDF:
                case DOC:
                case PPT:
                case XLS:
                    // Clears the open-with-other-app flag so the file opens in the in-app viewer.
                    modle.setOpenOtherStyle(false);
                    ActivityJumpUtils.jumpToOpenFileActivity(this, modle);
                    break;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Only records the item and asks the server; the popup opens in onHttpResponse once the
        // collection state is known, because its menu depends on it.
        mOperatorModel = mAdapter.getData().get(i);
        showLoadDialog();
        // Encodes file as 0 and folder as 1, and expansion-cloud items as 1, others 0.
        MyHttp.isCollection(mOperatorModel.getPath(), mOperatorModel.isFile() ? 0 : 1, mOperatorModel.getFileName(), mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, mOperatorModel.getBoxId(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                if (mIsGrid) {
                    mIsGrid = false;
                    mTitleView.setRightResId(R.mipmap.ic_view_grid);
                } else {
                    mIsGrid = true;
                    mTitleView.setRightResId(R.mipmap.ic_view_list);
                }
                // Only span sizes and item types change; the items are re-sorted but not reloaded.
                setGridOrList(mList);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void reNameFile(final FileNameSortModle fileModel) {
        final AddNewDirectDialog addNewDirectDialog = new AddNewDirectDialog(this);
        addNewDirectDialog.show();
        addNewDirectDialog.setTitle(getString(R.string.rename));
        addNewDirectDialog.setIsFile(fileModel.isFile());
        addNewDirectDialog.setEditText(fileModel.getFileName());
        // The confirm handler builds the new URI by keeping everything up to the last "/" and
        // appending the typed name: "/box/docs/a.txt" renamed to "b.txt" becomes
        // "/box/docs/b.txt".
        addNewDirectDialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String fileName, EditText editText) {
                KeyboardUtils.hideInputSoft(FilterActivity.this, editText);
                String auth = CommenUtils.getAuthorization(fileModel);
                String newUri = fileModel.getUri().substring(0, fileModel.getUri().lastIndexOf("/") + 1) + fileName;
                Utils.d("fileName:" + fileName + ",newuri:" + newUri);
                showLoadDialog();
                CommenUtils.reName(FilterActivity.this, auth, fileModel.getUri(), newUri, fileModel, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        dismissLoadDialog();
                        Utils.showToast(FilterActivity.this, getString(R.string.rename_success));
                        getData();
                    }

                    @Override
                    public void onError(BaseResponse baseResponse) {
                        dismissLoadDialog();
                        // A 403 shows the server's own message; any other error shows the generic
                        // rename failure text.
                        if (baseResponse.getErrcode() == 403) {
                            Utils.showToast(FilterActivity.this, baseResponse.getInfo());
                        } else {
                            Utils.showToast(FilterActivity.this, getString(R.string.rename_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * Last step of the recycle chain (getGarbageFileName, then garbageIsExist, then this). It
     * moves the item to "/" + phone number + "/.garbage/" + mFileGarbageName, so mFileGarbageName
     * must already hold the server-assigned name.
     */
    private void addToGarbage(final FileNameSortModle modle) {
        UploadMsg msg = CommenUtils.getUrlAndAuth(modle, "");
        CommenUtils.addCollection(this, msg.getAuth(), modle.getPath(), "/" + Session.getCellPhone() + "/.garbage/" + mFileGarbageName, modle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissLoadDialog();
                Utils.showToast(FilterActivity.this, getString(R.string.add_garbage_success));
                // Refreshes so the recycled item, now under ".garbage", drops out of the listing.
                onRefresh();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                dismissLoadDialog();
                if (baseResponse.getErrcode() == 403) {
                    Utils.showToast(FilterActivity.this, baseResponse.getInfo());
                } else {
                    Utils.showToast(FilterActivity.this, getString(R.string.add_garbage_faile));
                }
            }
        });
    }


    // 删除文件夹或者文件
    private void deleteDirOrFile(final FileNameSortModle listModel) {
        // Deletion only runs after the user confirms in the dialog.
        final ShowTipsDialog dialog = new ShowTipsDialog(this);
        dialog.setContent(getString(R.string.share_delete_content));
        dialog.setTitle(getString(R.string.harm_tips));
        dialog.setBtText(getString(R.string.confirm_delete));
        dialog.show();
        dialog.setOnShowTipsClickListener(new ShowTipsDialog.OnShowTipsClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                showLoadDialog();
                String auth = CommenUtils.getAuthorization(listModel);
                CommenUtils.delete(auth, listModel, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        dismissLoadDialog();
                        Utils.showToast(FilterActivity.this, getString(R.string.delete_success));
                        getData();
                    }

                    @Override
                    public void onError(BaseResponse baseResponse) {
                        dismissLoadDialog();
                        if (baseResponse.getErrcode() == 403) {
                            Utils.showToast(FilterActivity.this, baseResponse.getInfo());
                        } else {
                            Utils.showToast(FilterActivity.this, getString(R.string.delete_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加到收藏
     */
    private void addToCollection(FileNameSortModle modle) {
        showLoadDialog();
        // Same flag encoding as the collection check; success and failure arrive in onHttpResponse
        // and onError under API.addCollection.
        MyHttp.addCollection(modle.getPath(), modle.getLastModified(), modle.getSize(), modle.isFile() ? 0 : 1, modle.getFileName(), modle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, modle.getBoxId(), this);
    }

    // 删除收藏
    private void removeFromCollection(FileNameSortModle modle) {
        showLoadDialog();
        // Result arrives under API.delCollection, which refreshes the list on success.
        MyHttp.delCollection(modle.getPath(), modle.isFile() ? 0 : 1, modle.getFileName(), modle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, modle.getBoxId(), this);
    }

    // 移动
    private void removeChoicePath(FileNameSortModle model) {
        // Choice path type 0 marks a move; onActivityResult reads it back from mRemoveMode to
        // choose toRemove.
        model.setChoicePathType(0);
        mRemoveMode = model;
        Intent intent = new Intent(FilterActivity.this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", model);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    // 复制
    private void copyChoicePath(FileNameSortModle model) {
        // Choice path type 1 marks a copy, routed to toCopy on return.
        model.setChoicePathType(1);
        mRemoveMode = model;
        Intent intent = new Intent(FilterActivity.this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", model);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    /**
     * Moves by renaming the item's URI into the chosen folder: destination "/box/new" and file
     * "a.txt" give "/box/new/a.txt".
     */
    private void toRemove(String newPath) {
        String oldPath = mRemoveMode.getUri();
        String auth = CommenUtils.getAuthorization(mRemoveMode);
        Utils.d("oldPath:" + oldPath + ",destPath:" + newPath);
        showLoadDialog();
        CommenUtils.reName(FilterActivity.this, auth, oldPath, newPath + "/" + mRemoveMode.getFileName(), mRemoveMode, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissLoadDialog();
                Utils.showToast(FilterActivity.this, getString(R.string.remove_success));
                getData();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                dismissLoadDialog();
                if (baseResponse.getErrcode() == 403) {
                    Utils.showToast(FilterActivity.this, baseResponse.getInfo());
                } else {
                    Utils.showToast(FilterActivity.this, getString(R.string.remove_fail));
                }
            }
        });
    }

    private void toCopy(String newPath) {
        String oldPath = mRemoveMode.getUri();
        String auth = CommenUtils.getAuthorization(mRemoveMode);
        showLoadDialog();
        CommenUtils.copy(FilterActivity.this, auth, oldPath, newPath + "/" + mRemoveMode.getFileName(), mRemoveMode, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The server may report that the copy is still running; its info text is compared
                // to the doing_copy string to choose which toast to show.
                if (getString(R.string.doing_copy).equals(baseResponse.getInfo())) {
                    Utils.showToast(FilterActivity.this, getString(R.string.doing_copy));
                } else {
                    Utils.showToast(FilterActivity.this, getString(R.string.copy_file_success));
                }
                getData();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                dismissLoadDialog();
                if (baseResponse.getErrcode() == 403) {
                    Utils.showToast(FilterActivity.this, baseResponse.getInfo());
                } else {
                    Utils.showToast(FilterActivity.this, getString(R.string.copy_file_fail));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.request_choice_path:
                    if (data != null) {
                        String newPath = data.getStringExtra("key_path");
                        // An empty path just reloads; otherwise the stored choice path type picks
                        // move or copy, and any other value does nothing.
                        if (TextUtils.isEmpty(newPath)) {
                            getData();
                        } else {
                            if (mRemoveMode.getChoicePathType() == 0) {
                                toRemove(newPath);
                            } else if (mRemoveMode.getChoicePathType() == 1) {
                                toCopy(newPath);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBefore(BaseResponse baseResponse, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse baseResponse, int id) {
        // Each callback is told apart by request id, since one HttpCallback serves all of this
        // screen's requests.
        if (id == API.isCollection.id) {
            dismissLoadDialog();
            // Any non-zero result counts as collected; the popup is opened only after this flag is
            // set.
            int isCollection = (int) baseResponse.getData();
            mOperatorModel.setCollect(isCollection == 0 ? false : true);
            toOpenOperatorWindow();
        } else if (id == API.addGarbage.id) {
            // The server returns the name for the item inside the garbage station. The loading
            // dialog stays open through garbageIsExist and is dismissed when the station check
            // fails or in addToGarbage's callbacks.
            mFileGarbageName = (String) baseResponse.getData();
            garbageIsExist();
        } else if (id == API.addCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this, getString(R.string.add_collection_success));
            onRefresh();
        } else if (id == API.delCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this, getString(R.string.remove_collection_success));
            onRefresh();
        } else if (id == API.queryCollections.id) {
            // Collection mode ends here: the list is converted and shown, and a date parse failure
            // anywhere clears the screen.
            try {
                dismissLoadDialog();
                stopRefresh();
                List<GarbageInfo> list = (List<GarbageInfo>) baseResponse.getData();
                List<FileNameSortModle> newList = transferData(list);
                updateFileListView(newList);
            } catch (ParseException e) {
                e.printStackTrace();
                updateFileListView(null);
            }
        }
    }

    @Override
    public void onError(BaseResponse baseResponse, int id) {
        // Every failed request closes the loading dialog; a failed collection check shows no toast
        // and opens no popup.
        dismissLoadDialog();
        if (id == API.addGarbage.id) {
            Utils.showToast(this, getString(R.string.add_garbage_faile));
        } else if (id == API.addCollection.id) {
            Utils.showToast(this, getString(R.string.add_collection_fail));
        } else if (id == API.delCollection.id) {
            Utils.showToast(this, getString(R.string.remove_collection_fail));
        } else if (id == API.queryCollections.id) {
            // Clears the list and shows the empty view when the collection list cannot be loaded.
            updateFileListView(null);
        }
    }

    //  list数据转换
    public static List<FileNameSortModle> transferData(List<GarbageInfo> infos) throws ParseException {
        List<FileNameSortModle> newList = new ArrayList<>();
        if (infos == null || infos.size() == 0) {
            return newList;
        }
        for (int i = 0; i < infos.size(); i++) {
            FileNameSortModle newModle = new FileNameSortModle();
            GarbageInfo garbageInfo = infos.get(i);
            // 过滤掉以”.“开头的文件及文件夹
            if (garbageInfo.getFileName().startsWith(".") || garbageInfo.getFileName().endsWith(".Upload_Backup_Package_Name") || garbageInfo.getHref().contains("EXIT_GARBAGE") || garbageInfo.getHref().contains(".garbage")) {
                continue;
            }
            newModle.setFileName(garbageInfo.getFileName());
            newModle.setFileGarbageName(garbageInfo.getFileGarbageName());
            newModle.setSize(garbageInfo.getContentLength());
            Calendar calendar = Calendar.getInstance();
            // Dates must match "yyyy-MM-dd HH:mm:ss" exactly, otherwise parse throws.
            calendar.setTimeInMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(garbageInfo.getModificationDate()).getTime());
            newModle.setLastModified(calendar);
            // Resource type 0 means a file; any other value means a folder.
            newModle.setDir(garbageInfo.getResourceType() == 0 ? false : true);
            newModle.setFile(garbageInfo.getResourceType() == 0 ? true : false);
            // Only files get a category, guessed from the file name, since the server record
            // carries none.
            if (newModle.isFile()) {
                FileCategory category = FileUtil.filterFileCategory(garbageInfo.getFileName());
                newModle.setCategory(category);
            }
            newModle.setUri(garbageInfo.getHref());
            newModle.setPath(garbageInfo.getHref());
            // Parent keeps the trailing slash: href "/box/docs/a.txt" gives parent "/box/docs/".
            newModle.setParent(garbageInfo.getHref().substring(0, garbageInfo.getHref().lastIndexOf("/") + 1));
            newModle.setBoxId(garbageInfo.getBoxId());
            // isExtend 1 maps to model type 3, anything else to 1.
            newModle.setModleType(garbageInfo.getIsExtend() == 1 ? 3 : 1);
            newList.add(newModle);
        }
        return newList;
    }

    /**
     * Middle step of the recycle chain: confirms the recycle folder exists before moving; on
     * failure it closes the still-open loading dialog and reports failure.
     */
    private void garbageIsExist() {
        CommenUtils.garbageStationIsExist(mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                addToGarbage(mOperatorModel);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                dismissLoadDialog();
                Utils.showToast(FilterActivity.this, getString(R.string.add_garbage_faile));
            }
        });
    }

    private void toOpenOperatorWindow() {
        OperatorPopupWindow popupWindow = new OperatorPopupWindow(this, mOperatorModel);
        popupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the screen to 30% opacity while the popup shows; the dismiss listener restores full
        // opacity.
        Utils.setBackgroundAlpha(0.3f, FilterActivity.this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1.0f, FilterActivity.this);
            }
        });
        popupWindow.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String str) {
                // Menu choices are identified by comparing the chosen label to string resources,
                // so a label change must match these resources.
                if (str.equals(getString(R.string.rename))) {
                    reNameFile(mOperatorModel);
                } else if (str.equals(getString(R.string.delete))) {
                    // Explanation items are never deleted even if the delete option is chosen.
                    if (!mOperatorModel.isExplain()) {
                        deleteDirOrFile(mOperatorModel);
                    }
                } else if (str.equals(getString(R.string.add_to_garbage))) {
                    // Starts the recycle chain rather than moving directly, because the
                    // destination name must come from the server first.
                    getGarbageFileName(mOperatorModel);
                } else if (str.equals(getString(R.string.add_to_collect))) {
                    addToCollection(mOperatorModel);
                } else if (str.equals(getString(R.string.remove_form_collect))) {
                    removeFromCollection(mOperatorModel);
                } else if (str.equals(getString(R.string.remove))) {
                    removeChoicePath(mOperatorModel);
                } else if (str.equals(getString(R.string.copyfile))) {
                    copyChoicePath(mOperatorModel);
                } else if (str.equals(getString(R.string.download))) {
                    CommenUtils.downloadFile(mOperatorModel, FilterActivity.this);
                } else if (str.equals(getString(R.string.open_other_style))) {
                    ActivityJumpUtils.jumpToShareFileActivity(FilterActivity.this, mOperatorModel);
                } else if (str.equals(getString(R.string.share))) {
                    ActivityJumpUtils.jumpToShareFileActivity(FilterActivity.this, mOperatorModel);
                }
            }
        });
    }

    /**
     * 获取放入垃圾站文件的名称
     */
    private void getGarbageFileName(FileNameSortModle listModel) {
        // First step of the recycle chain; the loading dialog stays open until garbageIsExist or
        // addToGarbage finishes. The last argument passes the item's collection state as 1 or 0.
        showLoadDialog();
        MyHttp.addGarbage(listModel.getPath(), listModel.getLastModified(),
                listModel.getSize(), listModel.isFile() ? 0 : 1, listModel.getFileName(),
                listModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, listModel.getBoxId(),
                listModel.isCollect() ? 1 : 0, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addReceiver call in initView so the destroyed activity no longer receives
        // broadcasts.
        BroadNotifyUtils.removeReceiver(this);
    }
}
