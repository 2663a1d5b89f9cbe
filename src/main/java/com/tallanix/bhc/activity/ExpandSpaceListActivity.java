/*
 * Shows one box's expanded cloud space as a single list. Rows from the WebDAV "archive" directory
 * come first under a backups header, followed by rows from the directory named after the session
 * cell phone, grouped by time, name or size. Loading is a chain: getRemoteFileList prepares the
 * explorer for one directory, getAndDisplayFileList lists it off the UI thread, the archive pass
 * starts the personal pass, and the personal pass calls updateFileListView, which sorts and hands
 * rows to switchListOrGrid. Row taps open viewers or sub-lists, while the more button fetches
 * collection state before opening an operations popup. Rename, move, copy, delete and garbage
 * actions all finish by reloading through onRefresh.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.ExpandSpaceAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.SortHelper;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.CreatDirectPopupWindow;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.dialog.ShowTipsDialog;
import com.tallanix.bhc.dialog.SortPopwindow;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.listener.OnCreateDirectPopupListener;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.MyGridLayoutManager;
import com.talvito.wuyunxing.webdav.library.FileBrowserFactory;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileExplorer;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitPath;
import com.seltevik.zlplibrary.base.BaseSwipeActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Acts as its own click, item, HTTP and broadcast listener, so onClick, onItemClick,
 * onItemChildClick, onHttpResponse, onError and onMessage are the entry points that start every
 * reload and file action.
 */
public class ExpandSpaceListActivity extends BaseSwipeActivity implements View.OnClickListener,BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener,HttpCallback,BroadNotifyUtils.MessageReceiver{

    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.rl_transfer)
    RelativeLayout mRlTransfer;
    @BindView(R.id.iv_transfer)
    ImageView mIvTransfer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Wraps mList with the header and footer views added in initRecyclerView.
     */
    private ExpandSpaceAdapter mAdapter;
    private View mEmptyView,mMFooterView,mHeaderView;
    private LinearLayout mLlSearch;
    private ImageView mIvGrid;
    private TextView mTvDirNum,mTvSotrageCopy;
    /**
     * The rows on screen, in display order: group header rows mixed with file rows. Only
     * switchListOrGrid refills it, updateFileListView empties it, and the span lookup indexes it
     * directly.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();
    private SortPopwindow mPopWindow;
    /**
     * Refilled on each image tap with every image row currently in the adapter, so the viewer can
     * page through all of them.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>();
    /**
     * mRemoveModle keeps the entry chosen for move or copy until the path picker returns.
     * mOperatorModel is the entry whose more button was tapped, and every operations-popup action
     * and garbage callback works on it.
     */
    private FileNameSortModle mRemoveModle,mOperatorModel;
    /**
     * Name returned by the addGarbage request; addToGarbage appends it to the garbage folder path.
     */
    private String mFileGarbageName;

    /**
     * Converted rows of the archive directory, always placed first under the backups header by
     * getBackUpsData.
     */
    private List<FileNameSortModle> archiveList = new ArrayList<>();
    /**
     * Converted rows of the personal directory; the sort methods tag and reorder these models in
     * place.
     */
    private List<FileNameSortModle> personalList = new ArrayList<>();
    /**
     * Raw listing of the personal directory, kept so new folder names and renames can be checked
     * for clashes.
     */
    private List<FileInfo> personalInfoList = new ArrayList<>();



    /**
     * Each explorer is created once and reused across reloads; both are set back to null only when
     * creating one fails, so the next load builds them again.
     */
    private FileExplorer mArchiveFileExplorer = null;
    private FileExplorer mPersonalFileExplorer = null;

    /**
     * mCurDirFileList holds the raw result of the latest ls, and updateFileListView treats null as
     * a failed load; mDispFileList is the same result read back on the UI thread.
     */
    private List<FileInfo> mCurDirFileList = null;
    private List<FileInfo> mDispFileList = null;
    /**
     * Set before leaving for search or filter screens so onResume reloads the list on return.
     */
    private boolean mIsRefresh;
    /**
     * False gives full-width list rows, true gives three-per-row grid cells; switchListOrGrid
     * applies it.
     */
    private boolean isGrid;
    /**
     * Selects the directory that the next getAndDisplayFileList lists: true for archive, false for
     * the personal directory.
     */
    private boolean mIsArchiveData = true;
    /**
     * Connection details for the box, filled once in initData and read by every explorer, request
     * and model built here.
     */
    private BoxCloudListInfo mBoxCloudListInfo;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_expand_space_list;
    }

    @Override
    protected void initData() {
        String boxId = getIntent().getStringExtra("key_boxId");
        mBoxCloudListInfo = new BoxCloudListInfo();


        mBoxCloudListInfo.setBoxId(boxId);
        mBoxCloudListInfo.setWebdavUrl("webdav.example:8444");
        mBoxCloudListInfo.setWebdavAccount(boxId);
        mBoxCloudListInfo.setWebdavPassword(Session.getLoginKey()+","+Session.getCellPhone());
    }

    @Override
    protected void initView() {
        BroadNotifyUtils.addReceiver(this);

        // Both checks are needed: the manager may be null, and only an active transfer switches
        // the icon.
        if(((MyApplication)MyApplication.getContext()).getUploadDownloadTransferManager()!=null && ((MyApplication)MyApplication.getContext()).getUploadDownloadTransferManager().isHasTaskTransfer()){
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission_red);
        }

        mTvTitle.setText(CommenUtils.getBoxName(mBoxCloudListInfo.getBoxId())+">"+getString(R.string.expand_space));


        bindRefreshLayout(mSwipeRefreshLayout, mRecyclerView);

        initRecyclerView();
        // The loading dialog opened here is closed by updateFileListView once both directories are
        // listed, or when loading fails.
        showLoadDialog();
        getRemoteFileList("archive");

    }



    private void initRecyclerView() {
        // Three spans per row: a span size of 3 fills a whole row for list mode, and 1 takes a
        // third of a row for grid mode.
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(this,3));
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_short, null);
        mAdapter = new ExpandSpaceAdapter(mList);
        // Span size is read from each row's model, so headers and list rows set to 3 span the full
        // width, while grid cells set to 1 sit three abreast.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                FileNameSortModle modle = mList.get(i);
                return modle.getSpanSize();
            }
        });
        // The header carries the category buttons, the search bar, the grid toggle and the
        // storage-copy button; the footer carries the folder and file count.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_family_storage_new, null);
        mMFooterView = LayoutInflater.from(this).inflate(R.layout.footer_family_storage, null);

        mHeaderView.findViewById(R.id.tv_video).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_picture).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_music).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_document).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_other).setOnClickListener(this);
        mTvSotrageCopy = mHeaderView.findViewById(R.id.tv_storage_copy);
        // Made visible for this screen; tapping it sends the storage backup request handled in
        // onClick.
        mTvSotrageCopy.setVisibility(View.VISIBLE);

        mTvDirNum = mMFooterView.findViewById(R.id.tv_dir_count);
        mLlSearch = mHeaderView.findViewById(R.id.ll_search);
        mIvGrid = mHeaderView.findViewById(R.id.iv_grid);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mMFooterView);
        // Keeps the header shown above the empty view, so search, filters and the grid toggle stay
        // reachable when there are no rows.
        mAdapter.setHeaderAndEmpty(true);
        // Stays hidden until updateFileListView has rows to show.
        mMFooterView.setVisibility(View.GONE);
        mRecyclerView.setAdapter(mAdapter);




        mAdapter.setNewData(mList);

    }

    @Override
    protected void afterInitView() {
        mRlLeft.setOnClickListener(this);
        mRlRight.setOnClickListener(this);
        mRlTransfer.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mIvGrid.setOnClickListener(this);
        mTvSotrageCopy.setOnClickListener(this);

    }


    // Loads the archive directory first; its result then triggers loading the personal directory.
    private void getRemoteFileList(final String dirName) {
        // Runs on the UI thread first. It shows the loading dialog unless the pull-to-refresh
        // spinner is already visible, and clears the previous results so a failed load cannot
        // redisplay stale rows.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    showLoadDialog();
                }
                mCurDirFileList = null;
                mDispFileList = null;
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Boolean>() {
            @Override
            public Boolean then(Task<Void> task){
                // This flag is written here on a background thread and set again on the UI thread
                // just before getAndDisplayFileList, which reads it once to decide which explorer
                // to list and which list gets the result. Any name other than "archive" or the cell
                // phone leaves the flag and both explorers as they were, yet still returns true.
                if(dirName.equals("archive")){
                    mIsArchiveData = true;
                    if (mArchiveFileExplorer == null) {
                        // The explorer is rooted at "/<dirName>/" in the box's expanded cloud, so
                        // the later cd(".") lists that directory itself.
                        JackrabbitPath  cloudPath = CommenUtils.getMirroExpandCloudPath(false,mBoxCloudListInfo.getBoxId(),"/"+dirName+"/");
                        mArchiveFileExplorer = FileBrowserFactory.createJackrabbitFileExplorer(cloudPath, ExpandSpaceListActivity.this
                                ,null,null,null,null);
                    }
                }else{
                    if(dirName.equals(Session.getCellPhone())){
                        mIsArchiveData = false;
                        if (mPersonalFileExplorer == null) {
                            JackrabbitPath  cloudPath = CommenUtils.getMirroExpandCloudPath(false,mBoxCloudListInfo.getBoxId(),"/"+dirName+"/");
                            mPersonalFileExplorer = FileBrowserFactory.createJackrabbitFileExplorer(cloudPath, ExpandSpaceListActivity.this
                                    ,null,null,null,null);
                        }
                    }
                }
                return true;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task){
                // Reached when creating an explorer throws. Step one already nulled
                // mCurDirFileList, so updateFileListView shows the empty view. Both explorers are
                // dropped so the next load rebuilds them.
                if (task.isFaulted()) {
                    updateFileListView();
                    mArchiveFileExplorer = null;
                    mPersonalFileExplorer = null;
                } else if (task.isCompleted()) {
                    if (task.getResult()) {
                        if (dirName.equals("archive") || dirName.equals(Session.getCellPhone())) {
                            mIsArchiveData = dirName.equals("archive");
                        }
                        // Lists the explorer's root directory; on the archive pass this in turn
                        // starts the personal pass.
                        getAndDisplayFileList(".");
                    } else {
                        updateFileListView();
                        mArchiveFileExplorer = null;
                        mPersonalFileExplorer = null;
                    }
                } else {
                    updateFileListView();
                    mArchiveFileExplorer = null;
                    mPersonalFileExplorer = null;
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Lists one directory with the explorer picked by mIsArchiveData and stores the converted
     * rows. The archive pass chains into the personal pass, and only the personal pass redraws, so
     * the screen updates once per reload.
     */
    private void getAndDisplayFileList(final String dirPath) {
        // Captured once so all three steps agree on the directory, even if mIsArchiveData changes
        // while the listing runs in the background.
        final boolean isArchiveData = mIsArchiveData;
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                mCurDirFileList = null;
                mDispFileList = null;
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, List<FileInfo>>() {
            @Override
            public List<FileInfo> then(Task<Void> task) {
                if(isArchiveData){
                    // cd and ls run on a background thread; a null explorer or a network error
                    // faults this step instead of throwing on the UI thread.
                    mArchiveFileExplorer.cd(dirPath);
                    mCurDirFileList = mArchiveFileExplorer.ls("-l");
                }else{
                    mPersonalFileExplorer.cd(dirPath);
                    mCurDirFileList = mPersonalFileExplorer.ls("-l");
                }
                return mCurDirFileList;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<FileInfo>, Void>() {
            @Override
            public Void then(Task<List<FileInfo>> task) {
                // In Bolts a faulted task also counts as completed and carries no result, so
                // mDispFileList stays null and transforData yields an empty list for that
                // directory.
                if (task.isCompleted()) {
                    try {
                        mDispFileList = task.getResult();
                    } catch (Exception e) {
                        dismissLoadDialog();
                        e.printStackTrace();
                    }
                }

                if (isArchiveData) {
                    // Cleared before transforData runs, so on the archive pass the footer's folder
                    // count adds zero archive rows.
                    archiveList.clear();
                    archiveList.addAll(transforData(mDispFileList));
                    // The archive rows are stored and the personal directory is requested next;
                    // the list is not redrawn yet.
                    getRemoteFileList(Session.getCellPhone());
                } else {
                    personalList.clear();
                    personalList.addAll(transforData(mDispFileList));
                    // The raw FileInfo entries are kept too, for name-clash checks; a failed
                    // listing leaves this list empty.
                    personalInfoList.clear();
                    if (mDispFileList != null) {
                        personalInfoList.addAll(mDispFileList);
                    }
                    Utils.d("archiveList:" + archiveList.size() + ",personList:" + personalList.size());
                    // Both directories are loaded at this point, so the combined list is built.
                    updateFileListView();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Stops the loading indicators and rebuilds mList from archiveList and personalList using the
     * current sortType. It makes no network call, which is why the sort popup can call it
     * directly.
     */
    private void updateFileListView() {
        dismissLoadDialog();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Rows show only if the latest listing returned a list and at least one directory has
        // rows; otherwise mList is emptied and the empty view appears. Example: 2 archive rows
        // plus an empty but non-null personal listing show the backups group alone.
        if (mCurDirFileList != null && (archiveList.size() != 0 ||personalList.size() != 0)) {
            mHeaderView.setVisibility(View.VISIBLE);
            mMFooterView.setVisibility(View.VISIBLE);
            // 1 groups by age, 2 by first letter, 3 by size; sortType starts at 1.
            switch (sortType){
                case 1:
                    sortByTime();
                    break;
                case 2:
                    sortByName();
                    break;
                case 3:
                    sortBySize();
                    break;
            }
        } else {
            mList.clear();
            mAdapter.setEmptyView(mEmptyView);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Buckets only the personal rows by age and tags each with its bucket label. getBackUpsData
     * puts the archive rows first, unchanged.
     */
    private void sortByTime() {
        List<FileNameSortModle> inithreeDayList = new ArrayList<>();
        List<FileNameSortModle> inmonthList = new ArrayList<>();
        List<FileNameSortModle> moreList = new ArrayList<>();
        for (int i = 0;i<personalList.size();i++) {
            FileNameSortModle model = personalList.get(i);

            // Age in milliseconds before now. 259200000 ms is 72 hours and 2592000000 ms is 30
            // days. Example: a file changed 10 days ago is 864000000 ms old, so it fails the first
            // test and lands in the middle bucket.
            long differentTime = System.currentTimeMillis() - model.getLastModified().getTimeInMillis();
            if (differentTime <= 259200000) {
                model.setTags(getString(R.string.three_day_inner));
                inithreeDayList.add(model);
            } else if (differentTime<=2592000000L) {
                model.setTags(getString(R.string.one_month_inner));
                inmonthList.add(model);
            }else {
                model.setTags(getString(R.string.one_month_more));
                moreList.add(model);
            }
        }

        List<FileNameSortModle> tempList = getBackUpsData();

        // A bucket header is added only for a non-empty bucket, followed by that bucket's rows
        // newest first.
        if (inithreeDayList.size() > 0) {
            tempList.add(new FileNameSortModle(4,3,getString(R.string.three_day_inner)));
            sortByDes(inithreeDayList);
            tempList.addAll(inithreeDayList);
        }

        if (inmonthList.size() > 0) {
            tempList.add(new FileNameSortModle(4,3,getString(R.string.one_month_inner)));
            sortByDes(inmonthList);
            tempList.addAll(inmonthList);
        }

        if (moreList.size() > 0) {
            tempList.add(new FileNameSortModle(4,3,getString(R.string.one_month_more)));
            sortByDes(moreList);
            tempList.addAll(moreList);
        }


        switchListOrGrid(tempList);

    }

    /**
     * Sorts newest first by negating the ascending sign. Example: times 2000 and 1000 give ret
     * 1000, then sign 1, negated to -1, so the 2000 row comes first. Returning only the sign
     * avoids casting a long difference to int, which could overflow.
     */
    private void sortByDes(List<FileNameSortModle> list) {
        Collections.sort(list, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle model, FileNameSortModle other) {
                long ret = model.getLastModified().getTimeInMillis()-(other.getLastModified().getTimeInMillis());
                return -(ret >= 0 ? (ret > 0 ? 1 : 0) : -1);
            }
        });
    }

    /**
     * Starts every sorted list: a backups header followed by all archive rows, or an empty list
     * when the archive has no rows. It returns a new list, so callers can append to it.
     */
    private List<FileNameSortModle> getBackUpsData(){
        List<FileNameSortModle> tempList = new ArrayList<>();
        if (archiveList.size() > 0) {
            tempList.add(new FileNameSortModle(4,3,getString(R.string.backups_file)));
            tempList.addAll(archiveList);
        }
        return tempList;
    }

    /**
     * Applies the grid or list setting to file rows (titleType 1) only; header rows keep their own
     * span. The models are changed in place. The new list is built before mList.clear(), which is
     * what lets onClick pass mList itself as the argument.
     */
    private void switchListOrGrid(List<FileNameSortModle> backUpsData){
        List<FileNameSortModle> sortData = new ArrayList<>();
        for (int i = 0;i<backUpsData.size();i++){
            FileNameSortModle  model = backUpsData.get(i);
            if (isGrid) {
                if (model.getTitleType() == 1) {
                    // Grid cell: span 1 of 3 with item type 5. A list row instead gets full span 3
                    // with item type 2, the same values transforData sets.
                    model.setSpanSize(1);
                    model.setItemType(5);
                }
            } else {
                if (model.getTitleType() == 1) {
                    model.setSpanSize(3);
                    model.setItemType(2);
                }
            }
            sortData.add(model);
        }
        mList.clear();
        mList.addAll(sortData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the personal rows by letter and inserts a header row whenever a tag differs from the
     * previous row's tag. Example: tags A, A, B give header A, row, row, header B, row. The loop
     * relies on getNameSort returning one tag per personalList entry, in the same order.
     */
    private void sortByName() {
        List<FileNameSortModle> tempList = getBackUpsData();
        List<String> nameSort = getNameSort(personalList);
        for(int i = 0;i<personalList.size();i++){
            // With an empty personalList the loop never runs, so no header is added and nameSort
            // is never read.
            if (i == 0){
                FileNameSortModle titleModle = new FileNameSortModle(4,3,0);
                titleModle.setTags(nameSort.get(0));
                tempList.add(titleModle);
            }else {
                if (!nameSort.get(i).equals(nameSort.get(i-1))) {
                    FileNameSortModle titleModle = new FileNameSortModle(4,3,0);
                    titleModle.setTags(nameSort.get(i));
                    tempList.add(titleModle);
                }
            }
            FileNameSortModle model = personalList.get(i);
            model.setTags(nameSort.get(i));
            tempList.add(model);
        }
        switchListOrGrid(tempList);
    }

    /**
     * The sort key removes the EXIT_COLLECTION and EXIT_GARBAGE markers from file names, so marked
     * entries sort among plain names. The same list is handed to SortHelper for sorting and then
     * for tags.
     */
    private List<String> getNameSort(List<FileNameSortModle> list) {
        SortHelper<FileNameSortModle> sortHelper = new SortHelper<FileNameSortModle>() {
            @Override
            public String sortField(FileNameSortModle sortModel) {
                return sortModel.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", "");
            }
        };
        sortHelper.sortByLetter(list);
        return sortHelper.getTags(list);
    }

    /**
     * Sorts personalList ascending in place, so this order stays in the cached list until another
     * sort or reload. Example: sizes 200 and 100 give ret 100, sign 1, so the 100 row is placed
     * first.
     */
    private void sortBySize() {
        Collections.sort(personalList, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle model, FileNameSortModle other) {
                long ret = model.getSize()-(other.getSize());
                return ret >= 0 ? (ret > 0 ? 1 : 0) : -1;
            }
        });
        List<FileNameSortModle> tempList = getBackUpsData();
        // One header with an empty tag separates the size-ordered personal rows from the backups
        // group.
        FileNameSortModle model = new FileNameSortModle(4,3,0);
        model.setTags("");
        tempList.add(model);
        tempList.addAll(personalList);
        switchListOrGrid(tempList);
    }

    /**
     * Converts a listing into file rows, skipping entries that CommenUtils.filterFile rejects, and
     * writes folder and file counts into the footer. Null or empty input returns an empty list and
     * leaves the footer text unchanged.
     */
    private List<FileNameSortModle> transforData(List<FileInfo> filesList) {
        List<FileNameSortModle> sortList = new ArrayList<>();
        if (filesList == null || filesList.size() == 0) {
            return sortList;
        }
        int fileNum = 0;
        int dirNum = 0;
        for (int i = 0; i < filesList.size(); i++) {
            FileNameSortModle model = new FileNameSortModle();
            FileInfo info = filesList.get(i);
            // Only entries for which filterFile returns true are counted and converted.
            boolean isFilter = CommenUtils.filterFile(info.getPath(),info.getName());
            if(isFilter){
                if (info.isDir()) {
                    dirNum++;
                }
                if (info.isFile()) {
                    fileNum++;
                }

                model.setFileName(info.getName());
                model.setSize(info.size());
                model.setLastModified(info.lastModified());
                model.setCategory(info.category());
                model.setDir(info.isDir());
                model.setFile(info.isFile());
                model.setUri(info.getUri());
                model.setPath(info.getPath());
                model.setParent(info.getParent());
                model.setBoxId(mBoxCloudListInfo.getBoxId());
                model.setOnline(mBoxCloudListInfo.getIsOnline());
                // Every row starts as a full-width list row with titleType 1. switchListOrGrid and
                // onItemClick use that value to tell file rows from header rows.
                model.setItemType(2);
                model.setSpanSize(3);
                model.setTitleType(1);
                model.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                // expandType 1 marks entries directly under /archive/, which onItemClick opens
                // differently from personal entries (expandType 2).
                if (model.getParent().equals("/archive/")) {
                    model.setExpandType(1);
                }else {
                    model.setExpandType(2);
                }

                sortList.add(model);
            }
        }
        // The folder count adds archiveList.size(). On the archive pass that list was just
        // cleared, so it adds 0; on the personal pass it adds the archive rows. Example: 3 archive
        // rows and a personal listing with 2 folders and 5 files show 5 folders and 5 files,
        // because the personal pass writes last.
        mTvDirNum.setText(String.format(getString(R.string.file_and_direct_num), String.valueOf(dirNum+archiveList.size()), String.valueOf(fileNum)));

        return sortList;
    }

    @Override
    public void onRefresh() {
        getRemoteFileList("archive");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_storage_copy:
                showLoadDialog();
                // The reply arrives in onHttpResponse, which shows the server's message and
                // reloads the list.
                MyHttp.storageBackUps(mBoxCloudListInfo.getBoxId(),this);
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_transfer:
                ActivityJumpUtils.jumpToTransferListActivity(this);
                break;
            case R.id.ll_search:
                toSearch();
                break;
            case R.id.rl_right:
                operator();
                break;
            // Flips the mode, shows the icon for the other mode, and reshapes the rows already on
            // screen without reloading.
            case R.id.iv_grid:
                if (isGrid) {
                    isGrid = false;
                    mIvGrid.setImageResource(R.mipmap.ic_view_grid);
                } else {
                    isGrid = true;
                    mIvGrid.setImageResource(R.mipmap.ic_view_list);
                }
                switchListOrGrid(mList);
                break;
            case R.id.tv_video:
                // The category buttons open the filter screen for the personal directory with type
                // 1 to 5.
                filterFile(1);
                break;
            case R.id.tv_picture:
                filterFile(2);
                break;
            case R.id.tv_music:
                filterFile(3);
                break;
            case R.id.tv_document:
                filterFile(4);
                break;
            case R.id.tv_other:
                filterFile(5);
                break;

        }
    }

    /**
     * Opens the bottom create/upload popup over a background dimmed to 0.3 opacity; dismissing it
     * restores full opacity. Picture and video uploads, new folders and new documents all target
     * the personal directory "/<cell phone>".
     */
    private void operator() {
        CreatDirectPopupWindow popupWindow = new CreatDirectPopupWindow(this);
        popupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, ExpandSpaceListActivity.this);
            }
        });
        popupWindow.setOnCreateDirectPopupListener(new OnCreateDirectPopupListener() {
            @Override
            public void onUpLoadPic() {
                ExpandSpaceListActivity.this.upLoadImg();
            }

            @Override
            public void onSaveImgToPhone() {

            }

            @Override
            public void onDeleteFile() {

            }

            @Override
            public void onUpLoadVideo() {
                ExpandSpaceListActivity.this.uploadVedio();
            }

            @Override
            public void onCreate() {
                ExpandSpaceListActivity.this.addNewDirect();
            }

            @Override
            public void onCreateDocument() {
                // Describes the personal directory root as the place for the new document before
                // opening the document editor.
                FileNameSortModle model = new FileNameSortModle();
                model.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                model.setBoxId(mBoxCloudListInfo.getBoxId());
                model.setPath("/"+Session.getCellPhone());
                model.setUri("/"+Session.getCellPhone());
                model.setParent("/");
                ActivityJumpUtils.jumpToCreateDocumentActivity(ExpandSpaceListActivity.this,model);
            }
        });
    }

    /**
     * Passes one model describing the personal directory. mIsRefresh makes onResume reload the
     * list when the user returns.
     */
    private void filterFile(int type){
        mIsRefresh = true;
        List<FileNameSortModle> tempData = new ArrayList<>();
        FileNameSortModle model = new FileNameSortModle();
        model.setBoxId(mBoxCloudListInfo.getBoxId());
        model.setOnline(mBoxCloudListInfo.getIsOnline());
        model.setPath("/"+ Session.getCellPhone());
        model.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
        tempData.add(model);
        ActivityJumpUtils.jumpToFilterActivity(this,tempData,type,false);
    }

    private void toSearch() {
        // Set so returning from search reloads the list in onResume.
        mIsRefresh = true;
        FileNameSortModle model = new FileNameSortModle();
        model.setBoxId(mBoxCloudListInfo.getBoxId());
        model.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
        model.setPath("/"+ Session.getCellPhone());
        model.setUri("/"+ Session.getCellPhone());
        model.setParent("/");
        ActivityJumpUtils.jumpToSearchActivity(this,model);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsRefresh) {
            mIsRefresh = false;
            onRefresh();
        }
    }

    /**
     * Both uploads target the personal directory and the same box; the two calls differ only in
     * the third argument.
     */
    private void upLoadImg() {
        ActivityJumpUtils.jumpToUpLoadVedioActivity(this,"/"+Session.getCellPhone(),3,mBoxCloudListInfo.getBoxId(),3);
    }

    private void uploadVedio() {
        ActivityJumpUtils.jumpToUpLoadVedioActivity(this,"/"+Session.getCellPhone(),4,mBoxCloudListInfo.getBoxId(),3);
    }

    /**
     * Asks for a folder name and creates the folder under the personal directory. A name already
     * in personalInfoList is replaced by CommenUtils.getNewFileName first, so the target is
     * "/<cell phone>/<name>". Success reloads the list; a 403 shows the server's message, and
     * other failures show a generic toast.
     */
    private void addNewDirect() {
        AddNewDirectDialog dialog = new AddNewDirectDialog(this);
        dialog.show();
        dialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String name, EditText mEtInputName) {
                // Hides the keyboard before the loading dialog covers the screen.
                KeyboardUtils.hideInputSoft(ExpandSpaceListActivity.this,mEtInputName);
                showLoadDialog();
                String newName = name;
                if (CommenUtils.isFileNameExist(newName,personalInfoList)) {
                    newName = CommenUtils.getNewFileName(ExpandSpaceListActivity.this,newName,true,personalInfoList);
                }
                FileNameSortModle modle = new FileNameSortModle();
                modle.setBoxId(mBoxCloudListInfo.getBoxId());
                modle.setUri("/"+Session.getCellPhone());
                modle.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                String newUri = modle.getUri()+"/"+newName;
                Utils.d("newUri:"+newUri);
                CommenUtils.addNewDir(CommenUtils.getUrlAndAuth(modle,"").getAuth(),modle,newUri, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoadDialog();
                        onRefresh();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(ExpandSpaceListActivity.this,response.getInfo());
                        }else {
                            Utils.showToast(ExpandSpaceListActivity.this,getString(R.string.new_folder_fail));
                        }
                    }
                });
            }
        });

    }


    @Override
    public void onMessage(int code, Bundle bundle) {
        if (code == Constants.refresh_file_upload_complete || code == Constants.refresh_remove_success) {
            onRefresh();
        }

        if(code == Constants.download_upload_doing){
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission_red);
        }

        if(code == Constants.download_upload_finish){
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onBefore(BaseResponse response, int apiId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int apiId) {
        dismissLoadDialog();
        if(apiId == API.storageBackups.id){
            dismissLoadDialog();
            Utils.showToast(this,response.getInfo());
            getRemoteFileList("archive");
        }else if (apiId == API.isCollection.id) {
            {
                dismissLoadDialog();
                // A reply of 0 means not collected; any other value means collected.
                int result = (int)response.getData();
                mOperatorModel.setCollect(result==0?false:true);
                toOpenOperatorWindow();
            }
        } else if (apiId == API.addGarbage.id) {
            // Stored for addToGarbage, which runs only after garbageIsExist succeeds.
            mFileGarbageName = (String) response.getData();
            garbageIsExist();
        } else if (apiId == API.addCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this, getString(R.string.add_collection_success));
            onRefresh();
        } else if (apiId == API.delCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this, getString(R.string.remove_collection_success));
            onRefresh();
        }
    }

    @Override
    public void onError(BaseResponse response, int apiId) {
        dismissLoadDialog();
        if (apiId == API.addGarbage.id) {
            Utils.showToast(this, getString(R.string.add_garbage_faile));
        } else if (apiId == API.addCollection.id) {
            Utils.showToast(this, getString(R.string.add_collection_fail));
        } else if (apiId == API.delCollection.id) {
            Utils.showToast(this, getString(R.string.remove_collection_fail));
        }
    }


    /**
     * Checks the garbage location for mOperatorModel; the move runs only on success, so a failed
     * check leaves the file where it is.
     */
    private void garbageIsExist(){
        CommenUtils.garbageStationIsExist(mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                addToGarbage(mOperatorModel);
            }

            @Override
            public void onError(BaseResponse response) {
                Utils.showToast(ExpandSpaceListActivity.this,getString(R.string.add_garbage_faile));
            }
        });
    }

    /**
     * Shows the operations popup for mOperatorModel and picks an action by comparing the chosen
     * label with localized strings. A label that matches none of these does nothing. Share and
     * open-other-style both go to the share screen.
     */
    private void toOpenOperatorWindow() {
        OperatorPopupWindow popupWindow = new OperatorPopupWindow(this, mOperatorModel);
        popupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, ExpandSpaceListActivity.this);
            }
        });
        popupWindow.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String name) {
                if (name.equals(getString(R.string.rename))) {
                    ExpandSpaceListActivity.this.reNameFile(mOperatorModel);
                } else if (name.equals(getString(R.string.delete))) {
                    ExpandSpaceListActivity.this.deleteDirOrFile(mOperatorModel);
                } else if (name.equals(getString(R.string.add_to_garbage))) {
                    ExpandSpaceListActivity.this.getGarbageFileName(mOperatorModel);
                } else if (name.equals(getString(R.string.add_to_collect))) {
                    ExpandSpaceListActivity.this.addToCollection(mOperatorModel);
                } else if (name.equals(getString(R.string.remove_form_collect))) {
                    ExpandSpaceListActivity.this.removeFromCollection(mOperatorModel);
                } else if (name.equals(getString(R.string.remove))) {
                    ExpandSpaceListActivity.this.choiceRemovePath(mOperatorModel);
                } else if (name.equals(getString(R.string.copyfile))) {
                    ExpandSpaceListActivity.this.copyChoicePath(mOperatorModel);
                } else if (name.equals(getString(R.string.download))) {
                    CommenUtils.downloadFile(mOperatorModel, ExpandSpaceListActivity.this);
                } else if (name.equals(getString(R.string.open_other_style))) {
                    ActivityJumpUtils.jumpToShareFileActivity(ExpandSpaceListActivity.this, mOperatorModel);
                } else if (name.equals(getString(R.string.share))) {
                    ActivityJumpUtils.jumpToShareFileActivity(ExpandSpaceListActivity.this, mOperatorModel);
                }
            }
        });
    }

    /**
     * First step of moving an entry to garbage: asks the server for a garbage entry name. The
     * flags sent are 0 for a file and 1 for a folder, 1 when the model belongs to the expanded
     * cloud, and 1 when the entry is collected.
     */
    private void getGarbageFileName(FileNameSortModle model) {
        showLoadDialog();
        MyHttp.addGarbage(model.getPath(),model.getLastModified(),model.getSize(), model.isFile() ? 0 : 1, model.getFileName(), (model.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0), model.getBoxId(),model.isCollect() ? 1 : 0, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileNameSortModle tempMode = (FileNameSortModle) mAdapter.getData().get(position);
        if (tempMode.getTitleType() == 1) {
            if (tempMode.isDir()) {
                FileNameSortModle modle = new FileNameSortModle();
                if (tempMode.getExpandType() == 1) {
                    modle.setBoxId(tempMode.getBoxId());
                    modle.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                    // Example: an archive folder at "/archive/x" opens "/archive/x/<cell phone>"
                    // with parent "/archive/x/".
                    modle.setPath(tempMode.getPath()+"/"+Session.getCellPhone());
                    modle.setUri(tempMode.getPath()+"/"+Session.getCellPhone());
                    modle.setParent(tempMode.getPath()+"/");
                    ActivityJumpUtils.jumpToFamilyStorageActivity(this,mBoxCloudListInfo,modle);
                } else if (tempMode.getExpandType() == 2) {
                    ActivityJumpUtils.jumpToDirectListNewActivity(this, tempMode);
                }

            } else {
                // Categories not listed here open nothing, but such files still reach the
                // recent-use update below.
                switch (tempMode.getCategory()) {
                    case IMAGE:
                        // Gathers image rows from the adapter's current data so the viewer pages
                        // through what is on screen. The tapped image's index is found by URI and
                        // stays 0 if no URI matches.
                        imgPathList.clear();
                        for (int k = 0; k < mAdapter.getData().size(); k++) {
                            FileNameSortModle modle = (FileNameSortModle) mAdapter.getData().get(k);
                            if (modle.getCategory() == FileCategory.IMAGE) {
                                imgPathList.add(modle);
                            }
                        }
                        if (imgPathList == null || imgPathList.size() == 0) {
                            return;
                        }
                        int filePosition = 0;
                        for (int j = 0; j < imgPathList.size(); j++) {
                            FileNameSortModle modle = imgPathList.get(j);
                            if (tempMode.getUri().equals(modle.getUri())) {
                                filePosition = j;
                                break;
                            }
                        }
                        ActivityJumpUtils.jumpToShowUploadImgActivity(this, imgPathList, filePosition);
                        break;
                    case DOCUMENT:
                    case PDF:
                    case PPT:
                    case DOC:
                    case XLS:
                        tempMode.setOpenOtherStyle(false);
                        ActivityJumpUtils.jumpToOpenFileActivity(this, tempMode);
                        break;
                    case VIDEO:
                    case AUDIO:
                        ActivityJumpUtils.jumpToVedioPlayerActivity(this, tempMode);
                        break;
                }
                // Recent-use dates are only recorded for paths that do not start with "/archive/"
                // and do not contain "shared".
                if (!tempMode.getPath().startsWith("/archive/") && !tempMode.getPath().contains("shared")) {
                    CommenUtils.updateRecentlyDate(tempMode);
                }
            }
        }
    }

    /**
     * The current grouping, read by updateFileListView and passed to the sort popup and the
     * adapter; starts at 1, time.
     */
    private int sortType = 1;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (Utils.clickByMistake()) return;
        switch (view.getId()) {
            case R.id.iv_more:
            case R.id.ll_more:
                // The entry is saved first because the popup opens only after the isCollection
                // reply arrives in onHttpResponse.
                mOperatorModel = (FileNameSortModle)mAdapter.getData().get(position);
                showLoadDialog();
                MyHttp.isCollection(mOperatorModel.getPath(),mOperatorModel.isFile()?0:1,mOperatorModel.getFileName(),mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD?1:0,mOperatorModel.getBoxId(),this);
                break;
            case R.id.tv_look_more:
                // Rewrites the tapped row's own model in place into a descriptor of the archive
                // root, marked with setBackUpsRoot(true), before opening the directory list.
                FileNameSortModle model = (FileNameSortModle)mAdapter.getData().get(position);
                model.setBoxId(mBoxCloudListInfo.getBoxId());
                model.setFileName(getString(R.string.backups_file));
                model.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                model.setPath("/archive");
                model.setUri("/archive");
                model.setParent("/");
                model.setBackUpsRoot(true);
                ActivityJumpUtils.jumpToDirectListNewActivity(this, model);
                break;
            case R.id.tv_sort:
                OnClickLintener listener = new OnClickLintener();
                // Kept in mPopWindow so OnClickLintener can dismiss it after a choice.
                mPopWindow = new SortPopwindow(view,this,listener,sortType,0,2);
                break;
        }
    }

    /**
     * Marks the model for copy (1), where choiceRemovePath marks 0 for move, and opens the path
     * picker. onActivityResult reads the mark back from mRemoveModle.
     */
    private void copyChoicePath(FileNameSortModle model) {
        model.setChoicePathType(1);
        mRemoveModle = model;
        Intent intent = new Intent(this,ChoiceRemovePathActivity.class);
        intent.putExtra("key_data",model);
        startActivityForResult(intent,Constants.request_choice_path);
    }

    private void choiceRemovePath(FileNameSortModle model) {
        model.setChoicePathType(0);
        mRemoveModle = model;
        Intent intent = new Intent(this,ChoiceRemovePathActivity.class);
        intent.putExtra("key_data",model);
        startActivityForResult(intent,Constants.request_choice_path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.request_save_document:
                    if(data != null){
                        String path = data.getStringExtra("key_path");
                        String name = data.getStringExtra("key_name");
                        String content = data.getStringExtra("key_data");
                        Utils.d("path:"+path+",name:"+name+",content:"+content);
                        FileNameSortModle tempData = new FileNameSortModle();
                        tempData.setBoxId(mBoxCloudListInfo.getBoxId());
                        tempData.setUri("/"+Session.getCellPhone());
                        tempData.setPath("/"+Session.getCellPhone());
                        tempData.setDir(false);
                        tempData.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                        CommenUtils.uploadDoc(this,content,name,path,tempData);
                    }
                    break;
                case Constants.request_choice_path:
                    if(data != null) {
                        String location = data.getStringExtra("key_path");
                        if (TextUtils.isEmpty(location)) {
                            onRefresh();
                        }else {
                            if (mRemoveModle.getChoicePathType() == 0) {
                                toRemove(location);
                            } else if (mRemoveModle.getChoicePathType() == 1) {
                                toCopy(location);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copies mRemoveModle into the picked folder and keeps its name. Example: location "/dest" and
     * name "a.txt" give the target "/dest/a.txt".
     */
    private void toCopy(String location) {
        showLoadDialog();
        String from = mRemoveModle.getUri();
        String auth = CommenUtils.getAuthorization(mRemoveModle);
        String to = location + "/" + mRemoveModle.getFileName();
        showLoadDialog();
        CommenUtils.copy(this, auth, from, to,mRemoveModle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                // A success whose message equals the doing_copy text means the copy is still
                // running, so that text is shown instead of the success text.
                if (getString(R.string.doing_copy).equals(response.getInfo())) {
                    Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.doing_copy));
                } else {
                    Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.copy_file_success));
                }
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(ExpandSpaceListActivity.this, response.getInfo());
                } else {
                    Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.copy_file_fail));
                }
            }
        });
    }

    /**
     * Moves the entry by calling CommenUtils.reName from its current URI to the same name inside
     * the picked folder; a 403 reply shows the server's message.
     */
    private void toRemove(String location) {
        showLoadDialog();
        String from = mRemoveModle.getUri();
        String auth = CommenUtils.getAuthorization(mRemoveModle);
        String to = location + "/" + mRemoveModle.getFileName();
        showLoadDialog();
       CommenUtils.reName(this, auth, from, to,mRemoveModle,new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.remove_success));
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(ExpandSpaceListActivity.this, response.getInfo());
                } else {
                    Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.remove_fail));
                }
            }
        });
    }

    /**
     * Prefills the dialog with the current name. A new name that clashes is replaced by
     * getNewFileName, checked only against personalInfoList.
     */
    private void reNameFile(final FileNameSortModle model) {
        AddNewDirectDialog dialog = new AddNewDirectDialog(this);
        dialog.show();
        dialog.setTitle(getString(R.string.rename));
        dialog.setIsFile(model.isFile());
        dialog.setEditText(model.getFileName());
        dialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String name, EditText mEtInputName) {
                KeyboardUtils.hideInputSoft(ExpandSpaceListActivity.this,mEtInputName);

                String newName = name;
                if (CommenUtils.isFileNameExist(newName,personalInfoList)) {
                    newName = CommenUtils.getNewFileName(ExpandSpaceListActivity.this,newName,model.isDir(),personalInfoList);
                }


                showLoadDialog();
                // Keeps the URI up to and including its last slash and appends the new name.
                // Example: "/p/docs/old.txt" renamed to "new.txt" gives "/p/docs/new.txt".
                String newUri = model.getUri().substring(0, model.getUri().lastIndexOf("/") + 1) + newName;
                Utils.d("newUri:" + newUri);
                String auth = CommenUtils.getAuthorization(model);
                CommenUtils.reName(ExpandSpaceListActivity.this, auth, model.getUri(), newUri, model,new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // No dismissLoadDialog here: onRefresh reloads, and updateFileListView
                        // closes the dialog when the reload ends.
                        Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.rename_success));
                        onRefresh();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(ExpandSpaceListActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.rename_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * Moves the entry into the .garbage folder of the personal directory under the server-supplied
     * name, calling CommenUtils.addCollection with the model's path as the source.
     */
    private void addToGarbage(FileNameSortModle model) {
        CommenUtils.addCollection(this, CommenUtils.getUrlAndAuth(model,"").getAuth(), model.getPath(), "/"+Session.getCellPhone()+"/.garbage" + "/" + mFileGarbageName, model,new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.add_garbage_success));
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(ExpandSpaceListActivity.this, response.getInfo());
                } else {
                    Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.add_garbage_faile));
                }
            }
        });
    }

    /**
     * Deletes only after the confirmation dialog's button is pressed. On success the reload closes
     * the loading dialog, as in rename.
     */
    private void deleteDirOrFile(final FileNameSortModle model) {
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
                String auth = CommenUtils.getAuthorization(model);

                CommenUtils.delete(auth,model,new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.delete_success));
                        onRefresh();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(ExpandSpaceListActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(ExpandSpaceListActivity.this, getString(R.string.delete_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * The reply is handled in onHttpResponse or onError by API id; success reloads the list.
     */
    private void addToCollection(FileNameSortModle model) {
        showLoadDialog();
        MyHttp.addCollection(model.getPath(),model.getLastModified(),model.getSize(), model.isFile() ? 0 : 1, model.getFileName(), (model.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0), model.getBoxId(), this);
    }

    private void removeFromCollection(FileNameSortModle model) {
        showLoadDialog();
        MyHttp.delCollection(model.getPath(), model.isFile() ? 0 : 1,  model.getFileName(), (model.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0), model.getBoxId(), this);
    }

    /**
     * Handles the sort popup: stores the new sortType, closes the popup, rebuilds the list from
     * the cached rows without reloading, and tells the adapter which sort is active.
     */
    class OnClickLintener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_sort_name:
                    sortType = 2;
                    mPopWindow.dismiss();
                    updateFileListView();
                    mAdapter.setSortType(sortType);
                    break;
                case R.id.tv_sort_size:
                    sortType = 3;
                    mPopWindow.dismiss();
                    updateFileListView();
                    mAdapter.setSortType(sortType);
                    break;
                case R.id.tv_sort_time:
                    sortType = 1;
                    mPopWindow.dismiss();
                    updateFileListView();
                    mAdapter.setSortType(sortType);
                    break;
            }
        }
    }
}
