/*
 * An Android screen that shows one of two file lists in a three-column grid: the user's collection
 * list fetched from the server, or recently viewed files read from the local greenDAO database,
 * chosen by the "type" intent extra. Both sources end in setData, which appends rows to mList, the
 * same list the adapter draws, and applies the current grid or list layout to them. Tapping a row
 * opens the folder, image gallery, player or document viewer. Tapping an item's child view first
 * asks the server whether the item is collected, and only then opens a popup of operations. Move,
 * copy, rename, delete, trash and collect each end in onRefresh, which clears and reloads the
 * list.
 */
package com.tallanix.bhc.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.DirectListNewAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.greendao.RecentlyViewInfo;
import com.tallanix.bhc.greendao.RecentlyViewInfoDao;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.MyGridLayoutManager;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.seltevik.zlplibrary.base.BaseSwipeActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own HttpCallback, so every MyHttp request started here reports back through
 * onHttpResponse or onError, told apart by the API id. Per-operation state sits in fields between
 * a request and its callback, so only one operation is tracked at a time.
 */
public class HomeLookMoreActivity extends BaseSwipeActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HttpCallback {


    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.titleView)
    TitleView mTitleView;

    /**
     * Built once in initRecyclerView around mList itself, so changes to mList show after a notify
     * call.
     */
    private DirectListNewAdapter mAdapter;
    /**
     * Set by toSearch so that onResume reloads the list once on return from search, then cleared.
     */
    private boolean mIsRefresh;
    /**
     * Backing data for the adapter; it is only appended to by setData and only emptied by
     * onRefresh, so each load must be preceded by a clear to avoid duplicate rows.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();
    /**
     * 1 selects the collection list; any other value, including the default 0 when the extra is
     * missing, selects recently viewed files.
     */
    private int mType;
    private LinearLayout mLlSearch;
    private ImageView mIvSwitchView;
    /**
     * Item whose child view was last tapped; the isCollection reply, the popup and the trash chain
     * all read it after the request returns.
     */
    private FileNameSortModle mOperatorModel;
    /**
     * Name returned by the addGarbage request, used by addToGarbage to build the path under
     * .garbage.
     */
    private String mFileGarbageName;
    /**
     * False (list rows) at start; flipped by the switch icon in the header.
     */
    private boolean mIsGrid;
    /**
     * Shown only when loading the collection list fails or its data cannot be parsed.
     */
    private View mEmptyView;
    /**
     * Item waiting for a move or copy target; set before ChoiceRemovePathActivity starts and read
     * again in onActivityResult.
     */
    private FileNameSortModle mRemoveMode;
    /**
     * Reused buffer of every image row, rebuilt on each image tap and passed to the image viewer.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_look_more;
    }

    @Override
    protected void initData() {
        // Read before initView runs, because initView picks the title and the data source from
        // mType.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        // bindRefreshLayout connects the swipe gesture to this screen; the recycler view must
        // exist before either loader calls setData.
        bindRefreshLayout(mSwipeRefreshLayout, mRecyclerView);
        initRecyclerView();
        if (mType == 1) {
            mTitleView.setTitle(getString(R.string.my_moment));
            showLoadDialog();
            getBoxListInfo();
        } else {
            mTitleView.setTitle(getString(R.string.last_review));
            showLoadDialog();
            getRecentlyData();
        }
    }

    private void initRecyclerView() {
        // Three spans per row: list rows take all three, grid cells take one, so a grid shows
        // three items per row.
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(this, 3));
        mAdapter = new DirectListNewAdapter(mList);
        // Each row's span comes from the model itself, which swithGirdOrListView sets, so the
        // layout changes without changing the layout manager.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mList.get(position).getSpanSize();
            }
        });
        // The header holds the search entry and the view switch icon; their references are kept
        // for click wiring in afterInitView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_search, null);
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mLlSearch = (LinearLayout) headerView.findViewById(R.id.ll_search);
        mIvSwitchView = (ImageView) headerView.findViewById(R.id.iv_switch_view);
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        // Passing the same mList keeps adapter data and mList as one object, which the click
        // handlers rely on when they read mAdapter.getData().
        mAdapter.setNewData(mList);
    }

    private void getBoxListInfo() {
        // Sends the collection query; rows arrive in onHttpResponse under API.queryCollections, or
        // onError shows the empty view.
        MyHttp.queryCollections(this);
    }

    /**
     * Common end of both loaders: it closes the loading dialog and the refresh spinner before
     * updating the list.
     */
    private void setData(List<FileNameSortModle> result) {
        dismissLoadDialog();
        stopRefresh();
        // Appends rather than replaces, so callers rely on onRefresh having cleared mList first.
        mList.addAll(result);
        // Newly built models carry no layout of their own, so the current grid or list choice is
        // applied to every row again before drawing.
        swithGirdOrListView();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rewrites item type and span for every row to match mIsGrid: grid gives type 2 with span 1,
     * list gives type 1 with span 3.
     */
    private void swithGirdOrListView() {
        for (int i = 0; i < mList.size(); i++) {
            // Rows whose file name contains EXIT_GARBAGE keep the type and span they already have
            // in either mode.
            if (!mList.get(i).getFileName().contains("EXIT_GARBAGE")) {
                if (mIsGrid) {
                    mList.get(i).setItemType(2);
                    mList.get(i).setSpanSize(1);
                } else {
                    mList.get(i).setItemType(1);
                    mList.get(i).setSpanSize(3);
                }
            }
        }
    }

    /**
     * Runs synchronously on the calling thread, so the loading dialog that initView or onRefresh
     * just opened is closed straight away.
     */
    private void getRecentlyData() {
        dismissLoadDialog();
        stopRefresh();
        List<BoxCloudListInfo> boxCloudListInfoList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        List<RecentlyViewInfo> list = new ArrayList<>();
        // With no stored boxes nothing is loaded and setData is not called, so the list stays
        // empty after a refresh.
        if (boxCloudListInfoList != null && boxCloudListInfoList.size() > 0) {
            for (int i = 0; i < boxCloudListInfoList.size(); i++) {
                BoxCloudListInfo boxCloudListInfo = boxCloudListInfoList.get(i);
                // Collects, for each stored box, the records that match both that box id and the
                // phone number of the current session.
                List<RecentlyViewInfo> recentlyViewInfos = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder().where(RecentlyViewInfoDao.Properties.BoxId.eq(boxCloudListInfo.getBoxId()), RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone())).list();
                list.addAll(recentlyViewInfos);
            }
            // Sorts newest review first: for review times 100 and 200, compare(100, 200) sets i to
            // -1 and returns 1, so the row with 200 comes first.
            Collections.sort(list, new Comparator<RecentlyViewInfo>() {
                @Override
                public int compare(RecentlyViewInfo modle, RecentlyViewInfo t1) {
                    long f1 = modle.getReviewTime();
                    long f2 = t1.getReviewTime();
                    int i = (f1 >= f2) ? (f1 > f2 ? 1 : 0) : -1;
                    return -i;
                }
            });
            // Records that the filter rejects are dropped here, so the list can be shorter than
            // the number of records queried.
            List<FileNameSortModle> resultList = transforData(list);
            setData(resultList);
        }
    }

    private void getRecentelyData() {
        dismissLoadDialog();
        stopRefresh();
        List<BoxCloudListInfo> boxCloudListInfoList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        List<RecentlyViewInfo> list = new ArrayList<>();
        if (boxCloudListInfoList != null && boxCloudListInfoList.size() > 0) {
            for (int i = 0; i < boxCloudListInfoList.size(); i++) {
                BoxCloudListInfo boxCloudListInfo = boxCloudListInfoList.get(i);
                List<RecentlyViewInfo> recentlyViewInfos = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder().where(RecentlyViewInfoDao.Properties.BoxId.eq(boxCloudListInfo.getBoxId()), RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone())).list();
                list.addAll(recentlyViewInfos);
            }

            Collections.sort(list, new Comparator<RecentlyViewInfo>() {
                @Override
                public int compare(RecentlyViewInfo modle, RecentlyViewInfo t1) {
                    long f1 = modle.getReviewTime();
                    long f2 = t1.getReviewTime();
                    int i = (f1 >= f2) ? (f1 > f2 ? 1 : 0) : -1;
                    return -i;
                }
            });
        }
        List<FileNameSortModle> resultList = transforData(list);
        setData(resultList);
    }

    /**
     * Converts database records into list models, keeping their order; a null list gives an empty
     * result.
     */
    private List<FileNameSortModle> transforData(List<RecentlyViewInfo> list) {
        List<FileNameSortModle> resultList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FileNameSortModle modle = new FileNameSortModle();
                RecentlyViewInfo recentlyViewInfo = list.get(i);
                // Records for which CommenUtils.filterFile returns false are left out of the
                // result.
                boolean showFile = CommenUtils.filterFile(recentlyViewInfo.getPath(), recentlyViewInfo.getFileName());
                if (showFile) {
                    modle.setRecently(true);
                    modle.setFileName(recentlyViewInfo.getFileName());
                    modle.setSize(recentlyViewInfo.getSize());
                    // The record stores last-modified time as epoch milliseconds, and the model
                    // holds a Calendar, so a new one is built per row.
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(recentlyViewInfo.getLastModified());
                    modle.setLastModified(instance);
                    modle.setDir(recentlyViewInfo.getIsDir());
                    modle.setFile(recentlyViewInfo.getIsFile());
                    modle.setUri(recentlyViewInfo.getUri());
                    modle.setPath(recentlyViewInfo.getPath());
                    modle.setParent(recentlyViewInfo.getParent());
                    modle.setBoxId(recentlyViewInfo.getBoxId());
                    modle.setOnline(recentlyViewInfo.getIsOnline());
                    modle.setModleType(recentlyViewInfo.getModleType());
                    // Every recent row gets title type 4 and the recently flag, which marks it as
                    // coming from local history rather than the server.
                    modle.setTitleType(4);
                    // Maps the stored file type constant to a FileCategory; any value not listed,
                    // as well as ZIP, decides how onItemClick opens the file, with unknown values
                    // becoming OTHERS.
                    switch (recentlyViewInfo.getFileType()) {
                        case Constants.FILE_TYPE_IMAGE:
                            modle.setCategory(FileCategory.IMAGE);
                            break;
                        case Constants.FILE_TYPE_VIDEO:
                            modle.setCategory(FileCategory.VIDEO);
                            break;
                        case Constants.FILE_TYPE_AUDIO:
                            modle.setCategory(FileCategory.AUDIO);
                            break;
                        case Constants.FILE_TYPE_DOCUMENT:
                            modle.setCategory(FileCategory.DOCUMENT);
                            break;
                        case Constants.FILE_TYPE_PDF:
                            modle.setCategory(FileCategory.PDF);
                            break;
                        case Constants.FILE_TYPE_DOC:
                            modle.setCategory(FileCategory.DOC);
                            break;
                        case Constants.FILE_TYPE_PPT:
                            modle.setCategory(FileCategory.PPT);
                            break;
                        case Constants.FILE_TYPE_XLS:
                            modle.setCategory(FileCategory.XLS);
                            break;
                        case Constants.FILE_TYPE_ZIP:
                            modle.setCategory(FileCategory.ZIP);
                            break;
                        default:
                            modle.setCategory(FileCategory.OTHERS);
                            break;
                    }
                    resultList.add(modle);
                }
            }
        }
        return resultList;
    }

    @Override
    protected void afterInitView() {
        // Click wiring is done here, after initView has created the adapter and the header views
        // it refers to.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mLlSearch.setOnClickListener(this);
        mIvSwitchView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Directories open a folder view; files are routed by category, and ZIP or OTHERS rows
        // match no case, so tapping them does nothing.
        FileNameSortModle fileNameSortModle = mAdapter.getData().get(i);
        if (fileNameSortModle.isDir()) {
            ActivityJumpUtils.jumpToDirectListNewActivity(this, fileNameSortModle);
        } else {
            switch (fileNameSortModle.getCategory()) {
                case IMAGE:
                    // Gathers every image row in display order so the viewer can page through all
                    // images on the screen, not only the tapped one.
                    imgPathList.clear();
                    for (int index = 0; index < (mAdapter.getData()).size(); index++) {
                        FileNameSortModle allFileNameSortModle = mAdapter.getData().get(index);
                        if (FileCategory.IMAGE == allFileNameSortModle.getCategory()) {
                            imgPathList.add(allFileNameSortModle);
                        }
                    }
                    if (imgPathList == null || imgPathList.size() == 0) {
                        return;
                    }
                    // The start index is found by matching uri; if no image shares the tapped uri,
                    // the viewer starts at index 0.
                    int position = 0;
                    for (int index = 0; index < imgPathList.size(); index++) {
                        FileNameSortModle allFileNameSortModle = imgPathList.get(index);
                        if (allFileNameSortModle.getUri().equals(fileNameSortModle.getUri())) {
                            position = index;
                            break;
                        }
                    }
                    ActivityJumpUtils.jumpToShowUploadImgActivity(this, imgPathList, position);
                    break;
                // Audio and video both open the same player screen.
                case VIDEO:
                case AUDIO:
                    ActivityJumpUtils.jumpToVedioPlayerActivity(this, fileNameSortModle);
                    break;
                case DOCUMENT:
                case PDF:
                case DOC:
                case PPT:
                case XLS:
                    // Clears the open-other-style flag so the file opens in the in-app viewer.
                    fileNameSortModle.setOpenOtherStyle(false);
                    ActivityJumpUtils.jumpToOpenFileActivity(this, fileNameSortModle);
                    break;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only goes on when Utils.clickByMistake() returns false; the popup itself opens later,
        // from the isCollection reply.
        if (!Utils.clickByMistake()) {
            mOperatorModel = (FileNameSortModle) mAdapter.getData().get(i);
            showLoadDialog();
            // Arguments encode file as 0 and directory as 1, and the expand-cloud module as 1 and
            // any other module as 0; the reply sets the collect flag that decides the popup's
            // collect or uncollect entry.
            MyHttp.isCollection(mOperatorModel.getPath(), mOperatorModel.isFile() ? 0 : 1,
                    mOperatorModel.getFileName(), mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0,
                    mOperatorModel.getBoxId(), this);
        }
    }

    /**
     * 选择移除的路径
     *
     * @param fileNameSortModle
     */
    private void choiceRemovePath(FileNameSortModle fileNameSortModle) {
        //移动类型 0（移动） 1（复制）
        fileNameSortModle.setChoicePathType(0);
        // Kept so onActivityResult knows which item and which mode (move or copy) the chosen path
        // belongs to.
        mRemoveMode = fileNameSortModle;
        Intent intent = new Intent(this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", fileNameSortModle);
        // The chosen folder returns in onActivityResult under the same request code.
        startActivityForResult(intent, Constants.request_choice_path);
    }

    private void copyChoicePath(FileNameSortModle fileNameSortModle) {
        //移动类型 0（移动） 1（复制）
        fileNameSortModle.setChoicePathType(1);
        mRemoveMode = fileNameSortModle;
        Intent intent = new Intent(this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", fileNameSortModle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or non-OK results and null data do nothing; an empty path only reloads the
        // list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.request_choice_path:
                    if (data != null) {
                        String result = data.getStringExtra("key_path");
                        if (!TextUtils.isEmpty(result)) {
                            // Choice path type 0 leads to a move, type 1 to a copy; any other
                            // value does nothing.
                            if (mRemoveMode.getChoicePathType() == 0) {
                                toRemove(result);
                            } else if (mRemoveMode.getChoicePathType() == 1) {
                                toCopy(result);
                            }
                        } else {
                            onRefresh();
                        }
                    }
                    break;
            }
        }
    }

    private void deleteRecently(FileNameSortModle fileNameSortModle) {
        // Deletes at most one local history record that matches box, session phone and path; the
        // success toast and reload happen whether or not a row was found.
        RecentlyViewInfo unique = MyApplication.getDaoSession().getRecentlyViewInfoDao()
                .queryBuilder()
                .where(RecentlyViewInfoDao.Properties.BoxId.eq(fileNameSortModle.getBoxId()),
                        RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone()),
                        RecentlyViewInfoDao.Properties.Path.eq(fileNameSortModle.getPath()))
                .limit(1)
                .unique();
        if (unique != null) {
            MyApplication.getDaoSession().getRecentlyViewInfoDao().delete(unique);
        }
        Utils.showToast(this, getString(R.string.delete_success));
        onRefresh();
    }

    /**
     * 移动
     *
     * @param targetPath
     */
    private void toRemove(String targetPath) {
        // The move is a rename of the item's uri to a path in the chosen folder that keeps the
        // item's file name.
        String authorization = CommenUtils.getAuthorization(mRemoveMode);
        String source = mRemoveMode.getUri();
        // For a chosen folder "/docs" and file name "a.txt" the target becomes "/docs/a.txt".
        targetPath = targetPath + "/" + mRemoveMode.getFileName();
        showLoadDialog();
        CommenUtils.reName(this, authorization, source, targetPath, mRemoveMode, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(HomeLookMoreActivity.this, getString(R.string.remove_success));
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                // On error 403 the server's own message is shown; any other failure shows the
                // generic move failure text.
                if (response.getErrcode() == 403) {
                    Utils.showToast(HomeLookMoreActivity.this, response.getInfo());
                } else {
                    Utils.showToast(HomeLookMoreActivity.this, getString(R.string.remove_fail));
                }
            }
        });
    }

    private void toCopy(String path) {
        showLoadDialog();
        // Copies the item's uri to the chosen folder plus "/" plus the file name, as the move
        // does.
        String existingPath = mRemoveMode.getUri();
        String authorization = CommenUtils.getAuthorization(mRemoveMode);
        showLoadDialog();
        CommenUtils.copy(this, authorization, existingPath, path + "/" + mRemoveMode.getFileName(), mRemoveMode, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                // When the server info equals the doing_copy text, that text is shown in place of
                // the success message; either way the list reloads.
                if (getString(R.string.doing_copy).equals(response.getInfo())) {
                    Utils.showToast(HomeLookMoreActivity.this, getString(R.string.doing_copy));
                } else {
                    Utils.showToast(HomeLookMoreActivity.this, getString(R.string.copy_file_success));
                }
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(HomeLookMoreActivity.this, response.getInfo());
                } else {
                    Utils.showToast(HomeLookMoreActivity.this, getString(R.string.copy_file_fail));
                }
            }
        });
    }

    private void reNameFile(FileNameSortModle fileNameSortModle) {
        AddNewDirectDialog addNewDirectDialog = new AddNewDirectDialog(this);
        addNewDirectDialog.show();
        addNewDirectDialog.setTitle(getString(R.string.rename));
        addNewDirectDialog.setIsFile(fileNameSortModle.isFile());
        addNewDirectDialog.setEditText(fileNameSortModle.getFileName());
        addNewDirectDialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String s, EditText editText) {
                // The keyboard is hidden before the request starts so the loading dialog is not
                // covered.
                KeyboardUtils.hideInputSoft(HomeLookMoreActivity.this, editText);
                String uri = fileNameSortModle.getUri();
                // Keeps everything up to and including the last slash and swaps the name:
                // ".../photos/a.jpg" with "b.jpg" gives ".../photos/b.jpg"; a uri with no slash
                // gives just the new name.
                String target = uri.substring(0, uri.lastIndexOf("/") + 1) + s;
                String authorization = CommenUtils.getAuthorization(fileNameSortModle);
                showLoadDialog();
                CommenUtils.reName(HomeLookMoreActivity.this, authorization, fileNameSortModle.getUri(), target, fileNameSortModle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoadDialog();
                        Utils.showToast(HomeLookMoreActivity.this, getString(R.string.rename_success));
                        onRefresh();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(HomeLookMoreActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(HomeLookMoreActivity.this, getString(R.string.rename_fail));
                        }
                    }
                });
            }
        });
    }

    private void addToGarbage(FileNameSortModle operatorModel) {
        // Target is "/" plus the session phone plus "/.garbage/" plus the name from addGarbage;
        // the loading dialog opened by getGarbageFileName stays up until this request ends.
        String target = "/" + Session.getCellPhone() + "/.garbage/" + mFileGarbageName;
        // The auth value comes from getUrlAndAuth with an empty second argument, not from
        // getAuthorization as in the other operations.
        String authorization = CommenUtils.getUrlAndAuth(operatorModel, "").getAuth();
        CommenUtils.addCollection(this, authorization, operatorModel.getPath(), target, operatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(HomeLookMoreActivity.this, getString(R.string.add_garbage_success));
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(HomeLookMoreActivity.this, response.getInfo());
                } else {
                    Utils.showToast(HomeLookMoreActivity.this, getString(R.string.add_garbage_faile));
                }
            }
        });
    }

    private void deleteDirOrFile(FileNameSortModle operatorModel) {
        // Deletes the item on the server; on success the list reloads, on 403 the server message
        // is shown.
        String authorization = CommenUtils.getAuthorization(operatorModel);
        showLoadDialog();
        CommenUtils.delete(authorization, operatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(HomeLookMoreActivity.this, getString(R.string.delete_success));
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(HomeLookMoreActivity.this, response.getInfo());
                } else {
                    Utils.showToast(HomeLookMoreActivity.this, getString(R.string.delete_fail));
                }
            }
        });
    }

    private void addToCollection(FileNameSortModle fileNameSortModle) {
        showLoadDialog();
        // Arguments use the same encodings as isCollection, plus last-modified time and size; the
        // result returns in onHttpResponse or onError under API.addCollection.
        MyHttp.addCollection(fileNameSortModle.getPath(), fileNameSortModle.getLastModified(),
                fileNameSortModle.getSize(), fileNameSortModle.isFile() ? 0 : 1,
                fileNameSortModle.getFileName(), fileNameSortModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0,
                fileNameSortModle.getBoxId(), this);
    }

    private void removeFromCollection(FileNameSortModle fileNameSortModle) {
        showLoadDialog();
        // Reply comes back under API.delCollection, where a toast is shown and the list reloads.
        MyHttp.delCollection(fileNameSortModle.getPath(), fileNameSortModle.isFile() ? 0 : 1,
                fileNameSortModle.getFileName(), fileNameSortModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0,
                fileNameSortModle.getBoxId(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                toSearch();
                break;
            case R.id.iv_switch_view:
                // The icon shows the mode the next tap switches to: grid mode shows the list icon
                // and list mode shows the grid icon.
                if (mIsGrid) {
                    mIsGrid = false;
                    mIvSwitchView.setImageResource(R.mipmap.ic_view_grid);
                } else {
                    mIsGrid = true;
                    mIvSwitchView.setImageResource(R.mipmap.ic_view_list);
                }
                swithGirdOrListView();
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    private void toSearch() {
        // Flagged before leaving so the list reloads when this screen resumes, in case the search
        // screen changed files.
        mIsRefresh = true;
        FileNameSortModle fileNameSortModle = new FileNameSortModle();
        // Search type 1 searches the collection list and 2 the recent list, matching the mode of
        // this screen.
        if (mType == 1) {
            fileNameSortModle.setSearchType(1);
        } else {
            fileNameSortModle.setSearchType(2);
        }
        ActivityJumpUtils.jumpToSearchActivity(this, fileNameSortModle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once per search return; ordinary resumes skip the reload.
        if (mIsRefresh) {
            mIsRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first keeps the adapter from drawing stale rows and keeps
        // setData's append from doubling the list.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (mType == 1) {
            showLoadDialog();
            getBoxListInfo();
        } else {
            showLoadDialog();
            getRecentlyData();
        }
    }

    @Override
    public void onBefore(BaseResponse beforeResp, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        // The isCollection reply carries an int, where 0 means not collected and any other value
        // means collected; the popup opens only after this flag is set.
        if (id == API.isCollection.id) {
            dismissLoadDialog();
            int isCollect = (int) response.getData();
            mOperatorModel.setCollect(isCollect == 0 ? false : true);
            toOpenOperatorWindow();
        } else if (id == API.addGarbage.id) {
            // First step of the trash chain: store the name the server returned, then check the
            // trash folder before moving the item there.
            mFileGarbageName = (String) response.getData();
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
            try {
                // Server rows are converted by CommenUtils.transferData, which can throw
                // ParseException; in that case the list stays empty and the empty view is shown.
                List<FileNameSortModle> modleList = CommenUtils.transferData((List) response.getData());
                setData(modleList);
            } catch (ParseException e) {
                e.printStackTrace();
                dismissLoadDialog();
                stopRefresh();
                mAdapter.setEmptyView(mEmptyView);
            }
        }
    }

    @Override
    public void onError(BaseResponse beforeResp, int id) {
        // The dialog is closed for every failed request; isCollection and addGarbage failures open
        // no popup and start no trash move.
        dismissLoadDialog();
        if (id == API.addGarbage.id) {
            Utils.showToast(this, getString(R.string.add_garbage_faile));
        } else if (id == API.addCollection.id) {
            Utils.showToast(this, getString(R.string.add_collection_fail));
        } else if (id == API.delCollection.id) {
            Utils.showToast(this, getString(R.string.remove_collection_fail));
        } else if (id == API.queryCollections.id) {
            // A failed collection load stops the spinner and shows the empty view instead of
            // leaving a blank list.
            dismissLoadDialog();
            stopRefresh();
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    /**
     * 垃圾箱是否存在
     */
    private void garbageIsExist() {
        // Second step of the trash chain: on success the item is moved into the trash by
        // addToGarbage, on failure the dialog closes with the trash failure text.
        CommenUtils.garbageStationIsExist(mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                addToGarbage(mOperatorModel);
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(HomeLookMoreActivity.this, getString(R.string.add_garbage_faile));
            }
        });
    }

    private void toOpenOperatorWindow() {
        // Built from mOperatorModel, whose collect flag was just set, and shown at the bottom of
        // the root layout.
        OperatorPopupWindow window = new OperatorPopupWindow(this, mOperatorModel);
        window.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window to 0.3 while the popup is open; the dismiss listener sets it back to 1.
        Utils.setBackgroundAlpha(0.3f, this);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, HomeLookMoreActivity.this);
            }
        });
        window.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String text) {
                // Actions are matched by comparing the chosen label with localized string
                // resources, so labels and these resources must stay the same text.
                if (text.equals(getString(R.string.rename))) {
                    reNameFile(mOperatorModel);
                } else if (text.equals(getString(R.string.delete))) {
                    // Explain items are not deleted on the server: a session flag is set and the
                    // list reloads.
                    if (mOperatorModel.isExplain()) {
                        Session.setIsDeleteExplainFile(true);
                        onRefresh();
                    } else {
                        deleteDirOrFile(mOperatorModel);
                    }
                } else if (text.equals(getString(R.string.recently_delete))) {
                    deleteRecently(mOperatorModel);
                } else if (text.equals(getString(R.string.add_to_garbage))) {
                    getGarbageFileName(mOperatorModel);
                } else if (text.equals(getString(R.string.add_to_collect))) {
                    addToCollection(mOperatorModel);
                } else if (text.equals(getString(R.string.remove_form_collect))) {
                    removeFromCollection(mOperatorModel);
                } else if (text.equals(getString(R.string.remove))) {
                    choiceRemovePath(mOperatorModel);
                } else if (text.equals(getString(R.string.copyfile))) {
                    copyChoicePath(mOperatorModel);
                } else if (text.equals(getString(R.string.download))) {
                    // Download runs through CommenUtils with no list reload here.
                    CommenUtils.downloadFile(mOperatorModel, HomeLookMoreActivity.this);
                } else if (text.equals(getString(R.string.open_other_style))) {
                    // Open-other-style and share both lead to the same share screen with the same
                    // item.
                    ActivityJumpUtils.jumpToShareFileActivity(HomeLookMoreActivity.this, mOperatorModel);
                } else if (text.equals(getString(R.string.share))) {
                    ActivityJumpUtils.jumpToShareFileActivity(HomeLookMoreActivity.this, mOperatorModel);
                }
            }
        });
    }

    private void getGarbageFileName(FileNameSortModle operaModel) {
        showLoadDialog();
        // Starts the trash chain; the collect flag is sent as 1 or 0, and the reply goes to
        // onHttpResponse under API.addGarbage with the loading dialog still open.
        MyHttp.addGarbage(operaModel.getPath(), operaModel.getLastModified(),
                operaModel.getSize(), operaModel.isFile() ? 0 : 1, operaModel.getFileName(),
                operaModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, operaModel.getBoxId(),
                operaModel.isCollect() ? 1 : 0, this);
    }

}
