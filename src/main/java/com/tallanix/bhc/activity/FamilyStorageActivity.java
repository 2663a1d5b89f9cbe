/*
 * Lists one remote folder of a storage box, groups and sorts its entries, and runs file operations
 * on them. A listing request through MyHttp feeds updateFileListView. That method converts and
 * filters the entries in transforData, orders them by time, name or size according to sortType,
 * and hands the rows to switchListOrGrid. switchListOrGrid sets each row's layout for list or grid
 * mode and refills mList, the list the adapter was given. The raw listing is cached in
 * mCurDirFileList, so re-sorting and name-clash checks need no new request. Fields such as
 * mOperatorModel and mRemoveModle hold the chosen item between the asynchronous steps of an
 * operation, and most successful operations end by fetching the listing again.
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.BackupsDetailsAdapter;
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
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.listener.OnCreateDirectPopupListener;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.MyGridLayoutManager;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.seltevik.zlplibrary.base.BaseSwipeActivity;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own click listener for the title bar and header views, receives adapter row and
 * child-view clicks, handles MyHttp results (which are told apart by request id), and receives
 * app-wide broadcast messages through BroadNotifyUtils.
 */
public class FamilyStorageActivity extends BaseSwipeActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        HttpCallback, BroadNotifyUtils.MessageReceiver {
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_transfer)
    RelativeLayout mRlTransfer;
    @BindView(R.id.iv_transfer)
    ImageView mIvTransfer;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;

    /**
     * Folder this screen shows, read from the starting intent. Its box id, modle type, uri and
     * parent are copied onto the models built for rows, uploads, documents and filters, so those
     * carry the same box context.
     */
    private FileNameSortModle mFileModel;
    private BackupsDetailsAdapter mAdapter;
    private View mHeaderView, mMFooterView;
    private TextView mTvDirNum;
    /**
     * Raw entries from the last successful listing. Sorting from the popup re-runs
     * updateFileListView on this cache, and new-folder and rename use it to detect name clashes. A
     * failed request leaves the previous contents here.
     */
    private List<FileInfo> mCurDirFileList = new ArrayList<>();
    /**
     * Current order: 1 groups by modification age, 2 groups by name tag, 3 orders by size. It is
     * changed only from the sort popup and is read by updateFileListView.
     */
    private int sortType = 1;
    private SortPopwindow mPopWindow;
    /**
     * Image rows handed to the image viewer. It is rebuilt on every image click from the adapter's
     * current data.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>();
    /**
     * Checked and cleared in onResume. When it is set, that pass requests the user's box cloud
     * info.
     */
    private boolean mRefreshExpandInfo;
    private LinearLayout mLlSearch;
    /**
     * Set before opening the filter or search screen so that the next onResume fetches the listing
     * again. It starts false, so the first onResume does not repeat the fetch already made in
     * initView.
     */
    private boolean mIsRefresh;
    /**
     * True while rows are shown as grid cells. It is read by switchListOrGrid and flipped by the
     * grid icon.
     */
    private boolean isGrid;
    private ImageView mIvGrid;
    /**
     * Row whose "more" button was tapped. It stays set through the collection check, the popup and
     * the chosen operation, including the garbage request chain.
     */
    private FileNameSortModle mOperatorModel;
    /**
     * Name returned by the addGarbage request, used as the file name under the .garbage folder in
     * addToGarbage.
     */
    private String mFileGarbageName;
    /**
     * Rows currently displayed, including the fixed leading rows and the section headers. The
     * adapter was built on this list, so it is refilled in place and never replaced.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();
    /**
     * Path whose contents are listed. It is fixed in initData and used for every refresh.
     */
    private String rootPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_family_storage;
    }

    @Override
    protected void initData() {
        // The intent must carry a FileNameSortModle under "key_data", since getPath is called on
        // it straight away. A missing extra fails here, before any view is set up.
        mFileModel = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        rootPath = mFileModel.getPath();
    }

    @Override
    protected void initView() {
        // Paired with removeReceiver in onDestroy. Once registered, upload, remove and transfer
        // messages reach onMessage.
        BroadNotifyUtils.addReceiver(this);
        // Sets the transfer icon to red if transfers were already pending when the screen opened.
        // onMessage only sees messages sent after registration.
        if (((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager() != null &&
                ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().isHasTaskTransfer()) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission_red);
        }
        String showPathName = CommenUtils.getFileShowPath(this, mFileModel.getPath(), mFileModel);
        mTvTitle.setText(showPathName);
        bindRefreshLayout(mSwipeRefreshLayout, mRecyclerView);
        initRecyclerView();
        // The loading dialog is dismissed in updateFileListView, whether the request succeeds or
        // fails.
        showLoadDialog();
        getRemoteFileList();
    }

    @Override
    protected void afterInitView() {
        mRlLeft.setOnClickListener(this);
        mRlRight.setOnClickListener(this);
        mRlTransfer.setOnClickListener(this);
        // mLlSearch, mIvGrid and mHeaderView are created in initRecyclerView, so these listeners
        // can only be attached after initView has run.
        mLlSearch.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mIvGrid.setOnClickListener(this);
        mHeaderView.findViewById(R.id.iv_open_expand).setOnClickListener(this);
    }

    private void initRecyclerView() {
        // The layout is built with 3, matching the span sizes the rows use. A row with span 3
        // fills a line, and rows with span 1 sit three to a line.
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(this,3));
        mAdapter = new BackupsDetailsAdapter(mList);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each row's span comes from its own model. transforData and switchListOrGrid set
                // it to 3 in list mode, and switchListOrGrid sets it to 1 for grid cells.
                return mList.get(position).getSpanSize();
            }
        });
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_family_storage_new, null);
        mMFooterView = LayoutInflater.from(this).inflate(R.layout.footer_family_storage, null);
        mHeaderView.findViewById(R.id.tv_video).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_picture).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_music).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_document).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_other).setOnClickListener(this);
        mTvDirNum = (TextView) mMFooterView.findViewById(R.id.tv_dir_count);
        mLlSearch = (LinearLayout) mHeaderView.findViewById(R.id.ll_search);
        mIvGrid = (ImageView) mHeaderView.findViewById(R.id.iv_grid);
        // Header and footer stay hidden until the first successful listing makes them visible.
        // They stay hidden if that listing fails.
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mMFooterView);
        mHeaderView.setVisibility(View.GONE);
        mMFooterView.setVisibility(View.GONE);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter receives the same mList object again. switchListOrGrid relies on this by
        // refilling mList and calling notifyDataSetChanged.
        mAdapter.setNewData(mList);
    }

    private void getRemoteFileList() {
        // URL and authorization are derived from the starting model and rootPath. Pull-to-refresh,
        // message-driven refreshes and the follow-ups after operations all reuse this same folder.
        UploadMsg urlAndAuth = CommenUtils.getUrlAndAuth(mFileModel, rootPath);
        MyHttp.getProfindFile(urlAndAuth.getUrl(), urlAndAuth.getAuth(), 1, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse baseResponse) {

            }

            @Override
            public void onHttpResponse(BaseResponse baseResponse) {
                // The response data is cast to a FileInfo list without checking. It is cached
                // before display, so later re-sorts start from the unfiltered server entries.
                List<FileInfo> fileInfos = (List<FileInfo>) baseResponse.getData();
                mCurDirFileList = fileInfos;
                updateFileListView(fileInfos);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                Utils.showToast(FamilyStorageActivity.this, baseResponse.getInfo());
                // Passing null shows the empty view and leaves the rows from any earlier success
                // in place.
                updateFileListView(null);
            }
        });
    }

    private void updateFileListView(List<FileInfo> fileList) {
        // Runs first for both outcomes, so every listing request clears the loading dialog and the
        // pull-to-refresh spinner.
        dismissLoadDialog(); //菊花消失
        stopRefresh();  //刷新完毕
        if(fileList == null){ //空界面
            View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
            mAdapter.setEmptyView(emptyView);
        }else{
            // Shown even when the folder turns out to be empty. The sort methods then hide only
            // the footer.
            mHeaderView.setVisibility(View.VISIBLE);
            mMFooterView.setVisibility(View.VISIBLE);
            // Filters and converts the entries and writes the directory and file counts into the
            // footer.
            List<FileNameSortModle> mDirInfoList = transforData(fileList);
            // Each branch builds the full row list itself and ends in switchListOrGrid. A sortType
            // outside 1 to 3 leaves the display unchanged.
            switch (sortType) {
                case 1:
                    sortByTime(mDirInfoList);
                    break;
                case 2:
                    sortByName(mDirInfoList);
                    break;
                case 3:
                    sortBySize(mDirInfoList);
                    break;
            }
        }
    }

    // 时间排序
    private void sortByTime(List<FileNameSortModle> mDirInfoList) {
        List<FileNameSortModle> threeInnerList = new ArrayList<>();
        List<FileNameSortModle> oneInnerList = new ArrayList<>();
        List<FileNameSortModle> oneMore = new ArrayList<>();
        for (int i = 0; i < mDirInfoList.size(); i++) {
            FileNameSortModle dirInfo = mDirInfoList.get(i);
            // Age in milliseconds since the entry was last modified.
            long currentTime = System.currentTimeMillis() - dirInfo.getLastModified().getTimeInMillis();
            // 259200000 ms is three days (3 × 24 × 3600 × 1000), and 2592000000 is thirty days.
            // For example, a file changed two days ago has an age of 172800000 and lands in the
            // first bucket. One changed ten days ago has an age of 864000000 and lands in the
            // second. One changed forty days ago lands in the third.
            if (currentTime <= 259200000) {    //三天内
                dirInfo.setTags(getString(R.string.three_day_inner));
                threeInnerList.add(dirInfo);
            } else if (currentTime <= 2592000000L) {  //一个月内
                dirInfo.setTags(getString(R.string.one_month_inner));
                oneInnerList.add(dirInfo);
            } else {    //一个月外
                dirInfo.setTags(getString(R.string.one_month_more));
                oneMore.add(dirInfo);
            }
        }
        // Starts the result with the two fixed leading rows, plus the file-list title row when
        // there are entries.
        List<FileNameSortModle> list = getShareData(mDirInfoList);
        // With no entries, only the fixed rows are shown and the footer with the counts is hidden.
        if (mDirInfoList.size() == 0) {
            mMFooterView.setVisibility(View.GONE);
            switchListOrGrid(list);
        } else {
            // Buckets are appended newest first, each behind its own header row, and empty buckets
            // get no header. Within each bucket, sortDes puts the most recent entry first.
            if (threeInnerList.size() > 0) {
                FileNameSortModle title = new FileNameSortModle(4, 3, getString(R.string.three_day_inner));
                list.add(title);
                sortDes(threeInnerList);
                list.addAll(threeInnerList);
            }
            if (oneInnerList.size() > 0) {
                FileNameSortModle title = new FileNameSortModle(4, 3, getString(R.string.one_month_inner));
                list.add(title);
                sortDes(oneInnerList);
                list.addAll(oneInnerList);
            }
            if (oneMore.size() > 0) {
                FileNameSortModle title = new FileNameSortModle(4, 3, getString(R.string.one_month_more));
                list.add(title);
                sortDes(oneMore);
                list.addAll(oneMore);
            }
            switchListOrGrid(list);
        }
    }

    private void sortDes(List<FileNameSortModle> list) {
        // Compares explicitly instead of subtracting, so large timestamps cannot overflow. The
        // later time sorts first, e.g. times 200 and 100 give 200, 100.
        Collections.sort(list, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle o1, FileNameSortModle o2) {
                long time1, time2;
                time1 = o1.getLastModified().getTimeInMillis();
                time2 = o2.getLastModified().getTimeInMillis();
                if (time1 < time2) {
                    return 1;
                } else if (time1 > time2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    private List<FileNameSortModle> getShareData(List<FileNameSortModle> mDirInfoList) {
        List<FileNameSortModle> list = new ArrayList<>();
        // Every listing begins with these two fixed rows, whatever the folder holds or how it is
        // sorted.
        FileNameSortModle shareRecord = new FileNameSortModle(1, 3, 3);
        FileNameSortModle shareDeal = new FileNameSortModle(3, 3, 4);
        list.add(shareRecord);
        list.add(shareDeal);
        // The title row over the file list is added only when there is at least one entry.
        if (mDirInfoList != null && mDirInfoList.size() > 0) {  //文件列表 标题
            FileNameSortModle title = new FileNameSortModle(1, 3, 5);
            list.add(title);
        }
        return list;
    }

    private void switchListOrGrid(List<FileNameSortModle> list) {
        // Builds the rows in a separate list first, because the grid toggle and setExpandSpadeSize
        // pass mList itself, and mList is cleared below before it is refilled.
        List<FileNameSortModle> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FileNameSortModle model = list.get(i);
            // Grid mode makes file rows (titleType 6) and titleType 4 rows one-column cells of
            // item type 5. All other rows keep their span and type.
            if (isGrid) {   //全部显示方块
                if (model.getTitleType() == 6
                        || model.getTitleType() == 4) {
                    model.setSpanSize(1);
                    model.setItemType(5);
                }
            } else {
                if (model.getTitleType() == 6) {
                    model.setSpanSize(3);
                    model.setItemType(2);
                } else if (model.getTitleType() == 4) {
                    model.setSpanSize(3);
                    model.setItemType(3);
                }
            }
            listData.add(model);
        }
        // Refills in place so the adapter, which holds mList, sees the new rows after
        // notifyDataSetChanged.
        mList.clear();
        mList.addAll(listData);
        mAdapter.notifyDataSetChanged();

    }

    // 名称排序
    private void sortByName(List<FileNameSortModle> mDirInfoList) {
        // Sorts mDirInfoList in place by letter and returns one tag per entry, index for index.
        // The loop below depends on that alignment.
        List<String> sort = getNameSort(mDirInfoList);
        List<FileNameSortModle> list = getShareData(mDirInfoList);
        if (mDirInfoList.size() == 0) {
            mMFooterView.setVisibility(View.GONE);
            switchListOrGrid(list);
        } else {
            for (int i = 0; i < mDirInfoList.size(); i++) {
                // A header row is inserted before the first entry and again wherever the tag
                // changes. For example, tags A, A, B give header A, entry, entry, header B, entry.
                // This assumes the letter sort has made equal tags adjacent.
                if (i == 0) {
                    FileNameSortModle title = new FileNameSortModle(4, 3, 0);
                    title.setTags(sort.get(0));
                    list.add(title);
                } else {
                    if (!sort.get(i).equals(sort.get(i - 1))) {
                        FileNameSortModle title = new FileNameSortModle(4, 3, 0);
                        title.setTags(sort.get(i));
                        list.add(title);
                    }
                }
                FileNameSortModle dirInfo = mDirInfoList.get(i);
                dirInfo.setTags(sort.get(i));
                list.add(dirInfo);
            }
            switchListOrGrid(list);
        }
    }

    private List<String> getNameSort(List<FileNameSortModle> mDirInfoList) {
        SortHelper<FileNameSortModle> sortHelper = new SortHelper<FileNameSortModle>() {
            @Override
            public String sortField(FileNameSortModle dirInfo) {
                // The name used for sorting drops the substrings EXIT_COLLECTION and EXIT_GARBAGE,
                // so names carrying them sort as if those parts were absent.
                String fileName = dirInfo.getFileName()
                        .replace("EXIT_COLLECTION", "")
                        .replace("EXIT_GARBAGE", "");
                return fileName;
            }
        };
        sortHelper.sortByLetter(mDirInfoList);
        List<String> sort = sortHelper.getTags(mDirInfoList);
        return sort;
    }

    // 大小排序
    private void sortBySize(List<FileNameSortModle> mDirInfoList) {
        // Orders by size, smallest first, comparing instead of subtracting so large sizes cannot
        // overflow. For example, sizes 300 and 100 come out as 100, 300.
        Collections.sort(mDirInfoList, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle o1, FileNameSortModle o2) {
                long size1 = o1.getSize();
                long size2 = o2.getSize();
                if (size1 > size2) {
                    return 1;
                } else if (size1 < size2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        List<FileNameSortModle> list = getShareData(mDirInfoList);
        if (mDirInfoList.size() == 0) {
            mMFooterView.setVisibility(View.GONE);
            switchListOrGrid(list);
        } else {
            // Size order has a single header with an empty tag above all entries.
            FileNameSortModle title = new FileNameSortModle(4, 3, 0);
            title.setTags("");
            list.add(title);
            list.addAll(mDirInfoList);
            switchListOrGrid(list);
        }
    }

    private List<FileNameSortModle> transforData(List<FileInfo> fileInfoList) {
        List<FileNameSortModle> list = new ArrayList<>();
        // Returns before the footer text is set, so an empty folder leaves the previous counts in
        // place. The sort methods hide the footer in this case.
        if (fileInfoList == null || fileInfoList.size() == 0) {
            return list;
        }
        int dirNum = 0, fileNum = 0;
        for (int i = 0; i < fileInfoList.size(); i++) {
            FileNameSortModle dirInfo = new FileNameSortModle();
            FileInfo fileInfo = fileInfoList.get(i);
            Utils.d("path:" + fileInfo.getPath() + ",name:" + fileInfo.getName());
            // Entries rejected by CommenUtils.filterFile are left out of both the rows and the
            // counts.
            if (CommenUtils.filterFile(fileInfo.getPath(), fileInfo.getName())) {
                // An entry is counted as a directory, a file, both or neither, according to its
                // two flags, which are checked separately.
                if (fileInfo.isDir()) { //目录
                    dirNum += 1;
                }
                if (fileInfo.isFile()) {
                    fileNum += 1;
                }
                dirInfo.setFileName(fileInfo.getName());
                dirInfo.setSize(fileInfo.size());
                dirInfo.setLastModified(fileInfo.lastModified());
                dirInfo.setCategory(fileInfo.category());
                dirInfo.setDir(fileInfo.isDir());
                dirInfo.setFile(fileInfo.isFile());
                dirInfo.setUri(fileInfo.getUri());
                dirInfo.setPath(fileInfo.getPath());
                dirInfo.setParent(fileInfo.getParent());
                // New rows start in list layout. titleType 6 is what marks a row as a file entry
                // for switchListOrGrid and onItemClick.
                dirInfo.setItemType(2);
                dirInfo.setSpanSize(3);
                dirInfo.setTitleType(6);
                // Copies the box context from the folder, so operations started from a row reach
                // the same box.
                dirInfo.setModleType(mFileModel.getModleType());
                dirInfo.setBoxId(mFileModel.getBoxId());
                dirInfo.setOnline(mFileModel.isOnline());
                list.add(dirInfo);
            }
        }
        // Directory count first, then file count, as the format string's arguments.
        mTvDirNum.setText(
                String.format(getString(R.string.file_and_direct_num), String.valueOf(dirNum), String.valueOf(fileNum)));
        return list;
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Also called directly after collection and garbage operations. Like every listing
        // request, it ends in updateFileListView, which stops the spinner.
        getRemoteFileList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                addOperator();
                break;
            case R.id.rl_transfer:
                ActivityJumpUtils.jumpToTransferListActivity(this);
                break;
            case R.id.tv_video:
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
            case R.id.ll_search:
                toSearch();
                break;
            case R.id.iv_open_expand:
                ActivityJumpUtils.jumpToRechargeCenterActivity(this, mFileModel.getBoxId(), Session.getCellPhone(), 2);
                break;
            case R.id.iv_grid:
                // Flips the mode and shows the icon for the other mode, so the icon always offers
                // the switch back.
                if (isGrid) {
                    isGrid = false;
                    mIvGrid.setImageResource(R.mipmap.ic_view_grid);
                } else {
                    isGrid = true;
                    mIvGrid.setImageResource(R.mipmap.ic_view_list);
                }
                // Re-lays the rows already on screen without a new request.
                switchListOrGrid(mList);
                break;
        }
    }

    private void filterFile(int category) {
        // Makes onResume refresh on return, since files may have changed while the filter screen
        // was open.
        mIsRefresh = true;
        List<FileNameSortModle> list = new ArrayList<>();
        FileNameSortModle fileModel = new FileNameSortModle();
        fileModel.setBoxId(mFileModel.getBoxId());
        fileModel.setPath(mFileModel.getPath());
        // The filter screen receives one model with the box and path, marked as the expand-cloud
        // type whatever type this folder has. The number passed alongside picks the category: 1
        // video, 2 picture, 3 music, 4 document, 5 other.
        fileModel.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
        list.add(fileModel);
        ActivityJumpUtils.jumpToFilterActivity(this, list, category, false);
    }

    private void addOperator() {
        CreatDirectPopupWindow popupWindow = new CreatDirectPopupWindow(this);
        popupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window while the popup is open. The dismiss listener restores full opacity.
        Utils.setBackgroundAlpha(0.3f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1.0f, FamilyStorageActivity.this);
            }
        });
        popupWindow.setOnCreateDirectPopupListener(new OnCreateDirectPopupListener() {
            @Override
            public void onUpLoadPic() {
                upLoadImg();
            }

            @Override
            public void onSaveImgToPhone() {

            }

            @Override
            public void onUpLoadVideo() {
                uploadVedio();
            }

            @Override
            public void onCreate() {
                addNewDirect();
            }

            @Override
            public void onDeleteFile() {

            }

            @Override
            public void onCreateDocument() {
                // The new document's model takes the current folder's type, box, path, uri and
                // parent.
                FileNameSortModle model = new FileNameSortModle();
                model.setModleType(mFileModel.getModleType());
                model.setBoxId(mFileModel.getBoxId());
                model.setPath(mFileModel.getPath());
                model.setUri(mFileModel.getUri());
                model.setParent(mFileModel.getParent());
                ActivityJumpUtils.jumpToCreateDocumentActivity(FamilyStorageActivity.this, model);
            }
        });
    }

    private void toSearch() {
        if (mAdapter != null) {
            // Makes onResume refresh the listing after returning from search.
            mIsRefresh = true;
            ActivityJumpUtils.jumpToSearchActivity(this, mFileModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before its request, so a later onResume without a new trigger does
        // nothing.
        if (mIsRefresh) {
            mIsRefresh = false;
            getRemoteFileList();
        }
        if (mRefreshExpandInfo) {
            mRefreshExpandInfo = false;
            // The reply arrives in onHttpResponse under API.getUserBindBoxCloudInfo, which
            // dismisses this dialog.
            showLoadDialog();
            MyHttp.getUserBindBoxCloudInfo(this);
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImg() {
        // Same jump as uploadVedio, except this one passes 3 and uploadVedio passes 4.
        ActivityJumpUtils.jumpToUpLoadVedioActivity(this, mFileModel.getPath(),
                3, mFileModel.getBoxId(),
                mFileModel.getModleType());
    }

    private void uploadVedio() {
        ActivityJumpUtils.jumpToUpLoadVedioActivity(this, mFileModel.getPath(),
                4, mFileModel.getBoxId(),
                mFileModel.getModleType());
    }

    private void addNewDirect() {
        AddNewDirectDialog addNewDirectDialog = new AddNewDirectDialog(this);
        addNewDirectDialog.show();
        addNewDirectDialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String dir, EditText editText) {
                KeyboardUtils.hideInputSoft(FamilyStorageActivity.this, editText);
                showLoadDialog();
                String fileName = dir;
                // If the typed name already exists in the cached listing, the name
                // CommenUtils.getNewFileName returns is used instead.
                if (CommenUtils.isFileNameExist(dir, mCurDirFileList)) {
                    fileName = CommenUtils.getNewFileName(FamilyStorageActivity.this, dir, true, mCurDirFileList);
                }
                // The new folder's uri is the current folder's uri plus "/" and the name. For
                // example, ".../docs" and "new" give ".../docs/new".
                String newUri = mFileModel.getUri() + "/" + fileName;
                Utils.d("newUri:" + newUri);
                String authorization = CommenUtils.getAuthorization(mFileModel);
                CommenUtils.addNewDir(authorization, mFileModel, newUri, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The dialog is dismissed here, and the following listing request shows no
                        // dialog of its own, only the refreshed rows.
                        dismissLoadDialog();
                        getRemoteFileList();

                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        // For a 403, the server's own message is shown. Any other failure gets the
                        // generic new-folder failure text.
                        if (response.getErrcode() == 403) {
                            Utils.showToast(FamilyStorageActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(FamilyStorageActivity.this, getString(R.string.new_folder_fail));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onMessage(int message, Bundle bundle) {
        // Upload completion and removal success reload the listing. The transfer messages only
        // switch the icon between its active (red) and idle images.
        if (message == Constants.refresh_file_upload_complete || message == Constants.refresh_remove_success) {
            getRemoteFileList();
        }
        if (message == Constants.download_upload_doing) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission_red);
        }
        if (message == Constants.download_upload_finish) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initView, so no messages reach this screen once it is
        // destroyed.
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onBefore(BaseResponse baseResponse, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse baseResponse, int id) {
        // All MyHttp requests made with this activity as callback end here, told apart by request
        // id. Ids not listed are ignored.
        if (id == API.getUserBindBoxCloudInfo.id) {
            dismissLoadDialog();
            List<BoxCloudInfo> boxCloudInfos = (List<BoxCloudInfo>) baseResponse.getData();
            setExpandSpadeSize(boxCloudInfos);
        } else if (id == API.storageBackups.id) {
            dismissLoadDialog();
            Utils.showToast(this, baseResponse.getInfo());
        } else if (id == API.isCollection.id) {
            dismissLoadDialog();
            // A non-zero count marks the item as collected. This is set before the popup is built
            // from mOperatorModel.
            int count = (int) baseResponse.getData();
            mOperatorModel.setCollect(count == 0 ? false : true);
            toOpenOperatorWindow();
        } else if (id == API.addGarbage.id) {
            // No dismissLoadDialog here, because the chain continues through garbageIsExist and
            // addToGarbage, which dismiss it when they finish or fail.
            mFileGarbageName = (String) baseResponse.getData();
            // 判断垃圾站是否存在
            garbageIsExist();
        } else if (id == API.addCollection.id) {
            // After adding to or removing from the collection, the listing is fetched again
            // through onRefresh.
            dismissLoadDialog();
            Utils.showToast(this, getString(R.string.add_collection_success));
            onRefresh();
        } else if (id == API.delCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this, getString(R.string.remove_collection_success));
            onRefresh();
        }
    }

    @Override
    public void onError(BaseResponse baseResponse, int id) {
        // Always dismisses the dialog. Only the garbage and collection requests show a failure
        // message, and other failing ids fail silently.
        dismissLoadDialog();
        if (id == API.addGarbage.id) {
            Utils.showToast(this, getString(R.string.add_garbage_faile));
        } else if (id == API.addCollection.id) {
            Utils.showToast(this, getString(R.string.add_collection_fail));
        } else if (id == API.delCollection.id) {
            Utils.showToast(this, getString(R.string.remove_collection_fail));
        }
    }

    private void garbageIsExist() {
        // Second step of the garbage chain: the item moves only after this check succeeds. A
        // failure ends the chain with the garbage failure message.
        CommenUtils.garbageStationIsExist(mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                addToGarbage(mOperatorModel);
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(FamilyStorageActivity.this, getString(R.string.add_garbage_faile));
            }
        });
    }

    private void toOpenOperatorWindow() {
        //底部弹框
        OperatorPopupWindow popupWindow = new OperatorPopupWindow(this, mOperatorModel);
        popupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1.0f, FamilyStorageActivity.this);
            }
        });
        popupWindow.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String text) {
                // Picks the action by comparing the chosen label with string resources, so labels
                // must equal those strings exactly. Both open_other_style and share open the share
                // screen.
                if (text.equals(getString(R.string.rename))) {
                    // 重命名
                    reNameFile(mOperatorModel);
                } else if (text.equals(getString(R.string.delete))) {
                    // 删除文件
                    deleteDirOrFile(mOperatorModel);
                } else if (text.equals(getString(R.string.add_to_garbage))) {
                    // 加入垃圾站
                    getGarbageFileName(mOperatorModel);
                } else if (text.equals(getString(R.string.add_to_collect))) {
                    // 加入收藏
                    addToCollection(mOperatorModel);
                } else if (text.equals(getString(R.string.remove_form_collect))) {
                    // 从收藏中移除
                    removeFromCollection(mOperatorModel);
                } else if (text.equals(getString(R.string.remove))) {
                    // 移动
                    choiceRemovePath(mOperatorModel);
                } else if (text.equals(getString(R.string.copyfile))) {
                    // 复制
                    copyChoicePath(mOperatorModel);
                } else if (text.equals(getString(R.string.download))) {
                    // 下载
                    CommenUtils.downloadFile(mOperatorModel, FamilyStorageActivity.this);
                } else if (text.equals(getString(R.string.open_other_style))) {
                    // 分享
                    ActivityJumpUtils.jumpToShareFileActivity(FamilyStorageActivity.this, mOperatorModel);
                } else if (text.equals(getString(R.string.share))) {
                    // 分享
                    ActivityJumpUtils.jumpToShareFileActivity(FamilyStorageActivity.this, mOperatorModel);
                }
            }
        });

    }

    private void getGarbageFileName(FileNameSortModle model) {
        showLoadDialog();
        // First step of the garbage chain. The flags are sent as ints: 0 for a file and 1
        // otherwise, 1 for the expand-cloud type and 0 otherwise, and 1 if collected and 0
        // otherwise.
        MyHttp.addGarbage(model.getPath(), model.getLastModified(),
                model.getSize(), model.isFile() ? 0 : 1,
                model.getFileName(), model.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0,
                model.getBoxId(), model.isCollect() ? 1 : 0, this);
    }

    private void setExpandSpadeSize(List<BoxCloudInfo> boxCloudInfos) {
        // A null or empty list changes nothing and does not re-lay the rows.
        if (boxCloudInfos != null && boxCloudInfos.size() > 0) {
            for (int k = 0; k < boxCloudInfos.size(); k++) {
                // Attaches the info whose box id matches this folder. If several match, the last
                // one wins.
                if (boxCloudInfos.get(k).getBoxId().equals(mFileModel.getBoxId())) {
                    mFileModel.setBoxCloudInfo(boxCloudInfos.get(k));
                }
            }
            // Re-lays the current rows so the display can pick up the updated model.
            switchListOrGrid(mList);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Utils.d("position:" + position);
        // The position indexes the adapter's data, which is mList including the fixed and header
        // rows. Rows that are neither titleType 4 nor titleType 6 are ignored.
        FileNameSortModle fileModel = (FileNameSortModle) mAdapter.getData().get(position);
        // titleType 4 rows open the shared space. The row's model is rewritten with the folder's
        // type and box and a path under the folder's parent before the jump.
        if (fileModel.getTitleType() == 4) {
            // 进入共享空间
            fileModel.setModleType(mFileModel.getModleType());
            fileModel.setBoxId(mFileModel.getBoxId());
            fileModel.setFileName(getString(R.string.share_space));
            // Concatenates without adding a separator, so the parent must already end with one.
            // For example, "/box/" gives "/box/shared".
            fileModel.setPath(mFileModel.getParent() + "shared");
            fileModel.setUri(mFileModel.getParent() + "shared");
            fileModel.setParent(mFileModel.getParent());
            ActivityJumpUtils.jumpToDirectListNewActivity(this, fileModel);
        } else if (fileModel.getTitleType() == 6) {
            // Directories open another directory-list screen. Files open by category, and
            // categories not listed open nothing.
            if (fileModel.isDir()) {
                ActivityJumpUtils.jumpToDirectListNewActivity(this, fileModel);
            } else {
                switch (fileModel.getCategory()) {
                    case IMAGE:
                        // Gathers every image row in display order, so the viewer can swipe
                        // through the whole folder's images.
                        imgPathList.clear();
                        for (int k = 0; k < mAdapter.getData().size(); k++) {
                            FileNameSortModle model = (FileNameSortModle) mAdapter.getData().get(k);
                            if (model.getCategory() == FileCategory.IMAGE) {
                                imgPathList.add(model);
                            }
                        }
                        if (imgPathList == null || imgPathList.size() == 0) {
                            return;
                        }
                        // Finds the clicked image by uri. If no uri matches, the viewer starts at
                        // the first image.
                        int curImgIndex = 0;
                        for (int i = 0; i < imgPathList.size(); i++) {
                            FileNameSortModle imgModle = imgPathList.get(i);
                            if (fileModel.getUri().equals(imgModle.getUri())) {
                                curImgIndex = i;
                                break;
                            }
                        }
                        ActivityJumpUtils.jumpToShowUploadImgActivity(this, imgPathList, curImgIndex);
                        break;
                    case VIDEO:
                    case AUDIO:
                        ActivityJumpUtils.jumpToVedioPlayerActivity(this, fileModel);
                        break;
                    case DOCUMENT:
                        // 文档
                    case PDF:
                        // PDF
                    case DOC:
                        // DOC
                    case PPT:
                        // PPT
                    case XLS:
                        // EXCEL
                        fileModel.setOpenOtherStyle(false);
                        ActivityJumpUtils.jumpToOpenFileActivity(this, fileModel);
                        break;
                }
                // Runs after the switch for every file that is not under /archive and whose path
                // has no "shared", whatever its category.
                if (!fileModel.getPath().startsWith("/archive")
                        && !fileModel.getPath().contains("shared")) { //不是档案库，不是共享空间文件
                    CommenUtils.updateRecentlyDate(fileModel);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are skipped whenever Utils.clickByMistake() returns true.
        if (!Utils.clickByMistake()) {
            switch (view.getId()) {
                case R.id.ll_more:
                case R.id.iv_more:
                    // 打开底部弹窗
                    mOperatorModel = (FileNameSortModle) mAdapter.getData().get(position);
                    showLoadDialog();
                    MyHttp.isCollection(mOperatorModel.getPath(), mOperatorModel.isFile() ? 0 : 1,
                            mOperatorModel.getFileName(),
                            mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0,
                            mOperatorModel.getBoxId(), this);
                    break;
                // The sort popup shows the current sortType, and its choices are handled by
                // OnClickLintener.
                case R.id.tv_sort:
                    // 弹出排序
                    mPopWindow = new SortPopwindow(view, this, new OnClickLintener(),
                            sortType, 0, 2);
                    break;
                // The backup request's reply is shown as a toast from onHttpResponse under
                // API.storageBackups.
                case R.id.tv_storage_copy:
                    // 档案库备份
                    storageBackUps();
                    break;
            }
        }
    }

    private void storageBackUps() {
        showLoadDialog();
        // Backs up the whole box by its id, not just this folder.
        MyHttp.storageBackUps(mFileModel.getBoxId(), this);
    }

    /**
     * Handles sort popup choices. Each one sets sortType before calling updateFileListView, so the
     * switch there applies the new order to the cached listing without a new request.
     */
    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sort_name:
                    // 名称排序
                    sortType = 2;
                    // Dismissing also ends the use of this popup. A new one is built on the next
                    // sort click.
                    mPopWindow.dismiss();
                    updateFileListView(mCurDirFileList);
                    mAdapter.setSortType(sortType);
                    break;
                case R.id.tv_sort_size:
                    // 大小排序
                    sortType = 3;
                    mPopWindow.dismiss();
                    updateFileListView(mCurDirFileList);
                    mAdapter.setSortType(sortType);
                    break;
                case R.id.tv_sort_time:
                    // 时间排序
                    sortType = 1;
                    mPopWindow.dismiss();
                    updateFileListView(mCurDirFileList);
                    mAdapter.setSortType(sortType);
                    break;
            }
        }
    }

    /**
     * Item chosen for move or copy. It is kept while the path chooser is open, and
     * onActivityResult reads it when the chooser returns.
     */
    private FileNameSortModle mRemoveModle;

    private void copyChoicePath(FileNameSortModle model) {
        // 复制到
        model.setChoicePathType(1);
        // choicePathType 1 means copy, and onActivityResult sends it to toCopy. choiceRemovePath
        // sets 0, which goes to toRemove.
        mRemoveModle = model;
        Intent intent = new Intent(this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", model);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    private void choiceRemovePath(FileNameSortModle model) {
        // 移动
        model.setChoicePathType(0);
        mRemoveModle = model;
        Intent intent = new Intent(this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", model);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so nothing is moved, copied or uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.request_choice_path://移动，复制
                    if (data != null) {
                        String path = data.getStringExtra("key_path");
                        // An empty chosen path does no move or copy and only reloads the listing.
                        if (TextUtils.isEmpty(path)) {
                            getRemoteFileList();
                            return;
                        }
                        // Types other than 0 and 1 do nothing.
                        if (mRemoveModle.getChoicePathType() == 0) {
                            toRemove(path);
                        } else if (mRemoveModle.getChoicePathType() == 1) {
                            toCopy(path);
                        }
                    }
                    break;
                case Constants.request_save_document:  //选择保存位置
                    if (data != null) {
                        String path = data.getStringExtra("key_path");
                        String name = data.getStringExtra("key_name");
                        String content = data.getStringExtra("key_data");
                        Utils.d("path:" + path + ",name:" + name + ",content:" + content);
                        // Marks the folder model as not a directory before it is used for the
                        // document upload. The change stays on mFileModel afterwards.
                        mFileModel.setDir(false);
                        CommenUtils.uploadDoc(this, content, name, path, mFileModel);
                    }
                    break;
            }
        }
    }

    private void toCopy(String path) {
        showLoadDialog();
        String sorceUri = mRemoveModle.getUri();
        String auth = CommenUtils.getAuthorization(mRemoveModle);
        // The destination keeps the item's name under the chosen folder. For example, "/box/docs"
        // and "a.txt" give "/box/docs/a.txt".
        String destUri = path + "/" + mRemoveModle.getFileName();
        showLoadDialog();
        CommenUtils.copy(FamilyStorageActivity.this, auth, sorceUri, destUri,
                mRemoveModle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A reply whose info equals the doing_copy text means the copy is still in
                        // progress, so that text is shown instead of the success message.
                        if(getString(R.string.doing_copy).equals(response.getInfo())){
                            Utils.showToast(FamilyStorageActivity.this, getString(R.string.doing_copy));
                        }else{
                            Utils.showToast(FamilyStorageActivity.this, getString(R.string.copy_file_success));
                        }
                        // The dialog is dismissed by the listing request's updateFileListView, not
                        // here.
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(FamilyStorageActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(FamilyStorageActivity.this, getString(R.string.copy_file_fail));
                        }
                    }
                });
    }

    private void toRemove(String path) {
        showLoadDialog();
        String sourceUri = mRemoveModle.getUri();
        String auth = CommenUtils.getAuthorization(mRemoveModle);
        // A move is done with CommenUtils.reName from the item's uri to the chosen folder plus the
        // same name.
        String destUri = path + "/" + mRemoveModle.getFileName();
        showLoadDialog();
        CommenUtils.reName(FamilyStorageActivity.this, auth, sourceUri, destUri,
                mRemoveModle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Utils.showToast(FamilyStorageActivity.this,
                                getString(R.string.remove_success));
                        getRemoteFileList();

                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(FamilyStorageActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(FamilyStorageActivity.this, getString(R.string.remove_fail));
                        }
                    }
                });
    }

    // 重命名
    private void reNameFile(FileNameSortModle model) {
        AddNewDirectDialog addNewDirectDialog = new AddNewDirectDialog(this);
        addNewDirectDialog.show();
        addNewDirectDialog.setTitle(getString(R.string.rename));
        // The dialog is pre-filled with the current name and told whether the item is a file.
        addNewDirectDialog.setIsFile(model.isFile());
        addNewDirectDialog.setEditText(model.getFileName());
        addNewDirectDialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String fileName, EditText editText) {
                KeyboardUtils.hideInputSoft(FamilyStorageActivity.this, editText);
                String destName = fileName;
                // A clashing name, including the item's own unchanged name, is replaced by
                // getNewFileName's result, which is given the item's directory flag.
                if (CommenUtils.isFileNameExist(fileName, mCurDirFileList)) {
                    destName = CommenUtils.getNewFileName(FamilyStorageActivity.this,
                            fileName, model.isDir(), mCurDirFileList);
                }
                showLoadDialog();
                // Keeps the uri up to and including the last "/" and appends the new name. For
                // example, ".../docs/a.txt" renamed to "b.txt" gives ".../docs/b.txt".
                String newUri = model.getUri().substring(0, model.getUri().lastIndexOf("/") + 1) + destName;
                Utils.d("newUri:" + newUri);
                String authorization = CommenUtils.getAuthorization(model);

                CommenUtils.reName(FamilyStorageActivity.this, authorization,
                        model.getUri(), newUri, model, new CommenUtils.OnResponseListener() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                Utils.showToast(FamilyStorageActivity.this, getString(R.string.rename_success));
                                getRemoteFileList();
                            }

                            @Override
                            public void onError(BaseResponse response) {
                                dismissLoadDialog();
                                if (response.getErrcode() == 403) {
                                    Utils.showToast(FamilyStorageActivity.this, response.getInfo());
                                } else {
                                    Utils.showToast(FamilyStorageActivity.this, getString(R.string.rename_fail));
                                }
                            }
                        });
            }
        });
    }

    private void addToGarbage(FileNameSortModle model) {
        // The source is the model's path, not its uri, and the authorization comes from
        // getUrlAndAuth with an empty path.
        String sourceUri = model.getPath();
        String auth = CommenUtils.getUrlAndAuth(model, "").getAuth();
        // The destination is the .garbage folder under the session's phone number, using the name
        // the server returned in the first step.
        String destUri = "/" + Session.getCellPhone() + "/.garbage/" + mFileGarbageName;
        CommenUtils.addCollection(this, auth, sourceUri, destUri, model, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(FamilyStorageActivity.this, getString(R.string.add_garbage_success));
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(FamilyStorageActivity.this, response.getInfo());
                } else {
                    Utils.showToast(FamilyStorageActivity.this, getString(R.string.add_garbage_faile));
                }
            }
        });
    }

    private void deleteDirOrFile(FileNameSortModle model) {
        ShowTipsDialog showTipsDialog = new ShowTipsDialog(this);
        // Nothing is deleted until the confirm button in this dialog is pressed.
        showTipsDialog.setContent(getString(R.string.share_delete_content));
        showTipsDialog.setTitle(getString(R.string.harm_tips));
        showTipsDialog.setBtText(getString(R.string.confirm_delete));
        showTipsDialog.show();
        showTipsDialog.setOnShowTipsClickListener(new ShowTipsDialog.OnShowTipsClickListener() {
            @Override
            public void onClick() {
                // Closes the confirm dialog before the loading dialog appears. On success, the
                // listing refresh dismisses the loading dialog.
                showTipsDialog.dismiss();
                showLoadDialog();
                String authorization = CommenUtils.getAuthorization(model);
                CommenUtils.delete(authorization, model, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Utils.showToast(FamilyStorageActivity.this, getString(R.string.delete_success));
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(FamilyStorageActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(FamilyStorageActivity.this, getString(R.string.delete_fail));
                        }
                    }
                });
            }
        });
    }

    private void addToCollection(FileNameSortModle model) {
        showLoadDialog();
        // Sends the same path, time, size and flag encoding as getGarbageFileName, without the
        // collect flag. The result is handled in onHttpResponse or onError.
        MyHttp.addCollection(model.getPath(), model.getLastModified(),
                model.getSize(), model.isFile() ? 0 : 1,
                model.getFileName(), model.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0,
                model.getBoxId(), this);
    }

    private void removeFromCollection(FileNameSortModle model) {
        showLoadDialog();
        // Identifies the item by path, file flag, name, type flag and box id. Success shows a
        // toast and refreshes the listing.
        MyHttp.delCollection(model.getPath(), model.isFile() ? 0 : 1,
                model.getFileName(), model.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0,
                model.getBoxId(), this);
    }
}
