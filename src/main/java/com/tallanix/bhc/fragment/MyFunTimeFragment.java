/*
 * Shows the files returned by the server's collection query as a sectioned, sortable list or
 * three-column grid, and runs file operations on a chosen row. A load starts in getData, is
 * guarded by the isFirst and refreshData flags, and goes through getBoxList, which checks the
 * local box table before calling MyHttp.queryCollections. The answer arrives in onHttpResponse or
 * onError, is converted by transferData, and is then grouped by updateFileListView and one of the
 * sortBy methods. switchListOrGrid writes the result into mList, the list the adapter draws. Row
 * menus, the sort popup, the move/copy picker result and the camera permission flow all lead back
 * to onRefresh, which reloads through getData.
 */
package com.tallanix.bhc.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.tallanix.bhc.activity.ChoiceRemovePathActivity;
import com.tallanix.bhc.adaper.FamilyBoxAndCloudAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.SortHelper;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.dialog.ShowMsgDialog;
import com.tallanix.bhc.dialog.SortPopwindow;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.GarbageInfo;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.MyGridLayoutManager;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.PermissionUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 功能：   收藏文件列表
 */

public class MyFunTimeFragment extends BaseSwipeFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HttpCallback, BroadNotifyUtils.MessageReceiver {
    /**
     * Wired to the RecyclerView by bindRefreshLayout in initRecyclerView; a pull calls onRefresh,
     * and stopRefresh ends the spinner when the query answers, fails, or finds no device.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Title text whose colour goes from transparent to opaque as the list scrolls; the scroll
     * listener in afterInitView drives it.
     */
    @BindView(R.id.tv_this_title)
    TextView mTvThisTitle;
    /**
     * Inflated in initRecyclerView and hidden there; updateFileListView makes it visible only once
     * a non-empty list arrives. It holds the search bar, the grid toggle and the five category
     * filters.
     */
    private View mHeaderView;

    private LinearLayout mLlSearch;
    private ImageView mIvGrid;
    @BindView(R.id.ll_mian)
    LinearLayout mLlMian;
    /**
     * Used as the adapter's empty view both when no box is stored locally and when the query
     * returns nothing or fails.
     */
    private View mEmptyView;
    /**
     * False means full-width list rows, true means three-per-row grid cells; toggled by the grid
     * icon and read by switchListOrGrid.
     */
    private boolean isGrid;
    private FamilyBoxAndCloudAdapter mAdapter;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_bind_device)
    TextView mTvBindDevice;
    /**
     * Set before opening the search or filter screen; onResume clears it and reloads once when the
     * fragment comes back.
     */
    private boolean mIsRefresh;

    /**
     * Rebuilt on each image click from the image rows currently shown and handed to the image
     * viewer with the clicked row's position.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>();
    /**
     * File name returned by the addGarbage request; addToGarbage appends it to the trash folder
     * path to build the destination.
     */
    private String mFileGarbageName;
    /**
     * Row whose action menu was opened last; the trash steps read it again from asynchronous
     * callbacks rather than taking it as a parameter.
     */
    private FileNameSortModle mOperatorModel;
    /**
     * Row being moved or copied; kept across startActivityForResult so onActivityResult knows the
     * source and, via its choice path type, whether to move or copy.
     */
    private FileNameSortModle mRemoveModle;

    private final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera permission
     * answer.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    /**
     * The exact list the adapter shows. switchListOrGrid clears and refills it in place and the
     * span lookup indexes into it, so it must not be replaced by another list object.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_fun;
    }

    @Override
    protected void initData() {
        BroadNotifyUtils.addReceiver(this);
    }

    @Override
    protected void initView() {
        mImmersionBar
                .fitsSystemWindows(true).transparentStatusBar()
                .statusBarDarkFont(true).statusBarColor(R.color.color_ffffff)
                .init();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Three columns let every row pick a span: 3 fills a whole row, 1 takes a single grid
        // cell.
        bindRefreshLayout(mSwipeRefreshLayout, mRecyclerView);
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(mActivity, 3));
        mAdapter = new FamilyBoxAndCloudAdapter(mList);
        //每项占用的列数由数据本身指定
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Span values come from the row itself: transferData and switchListOrGrid set 3
                // for list rows and 1 for grid cells, and section headers are created with 3.
                return mList.get(i).getSpanSize();
            }
        });
        // 加 header
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_family_storage_new, null);
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_my_fun_empty, null);
        // All five category buttons share onClick, which maps each to a filter type from 1 to 5.
        mHeaderView.findViewById(R.id.tv_video).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_picture).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_music).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_document).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_other).setOnClickListener(this);
        mHeaderView.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
        // Only the header's title part is made visible; the whole header stays hidden until
        // updateFileListView receives data.
        mHeaderView.setVisibility(View.GONE);
        mLlSearch = mHeaderView.findViewById(R.id.ll_search);
        mIvGrid = mHeaderView.findViewById(R.id.iv_grid);

        mRecyclerView.setAdapter(mAdapter);
        // Handing the same mList object to the adapter is what lets switchListOrGrid change it in
        // place and just notify.
        mAdapter.setNewData(mList);


        mAdapter.setHeaderView(mHeaderView);
        // With false, BaseQuickAdapter does not draw the header together with the empty view, so
        // an empty result shows only the empty view.
        mAdapter.setHeaderAndEmpty(false);
    }

    /**
     * Ensures the blocking load dialog is shown only for the first load; later reloads rely on the
     * pull-to-refresh spinner.
     */
    private boolean isFirst = true;
    /**
     * Load guard: false while a collection query is in flight, so repeated getData calls start at
     * most one query.
     */
    private boolean refreshData = true;
    /**
     * Main-thread handler whose message 0 calls getData again. Since getData posts the message
     * again whenever the fragment is still not resumed, the retry keeps going until the fragment
     * is resumed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * While the fragment isn't resumed, the call posts message 0 to the handler and returns, and
     * the handler calls getData again. The load dialog is shown only on the first pass that gets
     * through. refreshData keeps a second query from starting while one is pending. It is set back
     * to true when the collection query answers or fails, and in getBoxList's no-device branch.
     */
    public synchronized void getData() {
        if (!isResumed()) {
            handler.sendEmptyMessage(0);
            return;
        }
        if (isFirst) {
            isFirst = false;
            showLoadDialog();
        }
        if (!refreshData) {
            return;
        }
        refreshData = false;
        getBoxList();
    }

    @Override
    protected void afterInitView() {
        mIvGrid.setOnClickListener(this);
        mTvBindDevice.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mLlSearch.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas since the listener was added; up-scrolls
            // subtract from it.
            int scrollDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollDistance += dy;

                // Fades the title in over the first 120 pixels of scroll. For example, at 60
                // pixels the ratio is 0.5 and the colour is a half-way blend of transparent and
                // the title colour; past 120 it stays fully opaque.
                if (scrollDistance <= 120) {
                    float percent = (float) scrollDistance / 120;
                    mTvThisTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getActivity(), R.color.color_343434), percent));
                } else {
                    mTvThisTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getActivity(), R.color.color_343434), 1f));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only when leaving for search or filter asked for it, so ordinary returns to this
        // screen do not query again.
        if (mIsRefresh) {
            mIsRefresh = false;
            getData();
        }
    }

    private void getBoxList() {
        // An empty local box table means no device is bound, so no server query is made.
        List<BoxCloudListInfo> cloudListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        if (cloudListInfo == null || cloudListInfo.size() == 0) {
            unBindDevice();
            // The no-device path must release the load guard and both loading indicators itself,
            // because no HTTP callback will arrive to do it.
            refreshData = true;
            dismissLoadDialog();
            stopRefresh();
        } else {
            mTvBindDevice.setVisibility(View.GONE);
            // The answer comes back in onHttpResponse or onError keyed by API.queryCollections.id.
            MyHttp.queryCollections(this);
        }
    }

    private void unBindDevice() {
        // Shows the empty view and the bind-device button; the scan flow started from that button
        // is how a device gets added.
        mAdapter.setEmptyView(mEmptyView);
        mTvBindDevice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_grid:
                // The icon shows the mode a tap will switch to. Passing mList itself is supported
                // because switchListOrGrid copies before clearing.
                if (isGrid) {
                    isGrid = false;
                    mIvGrid.setImageResource(R.mipmap.ic_view_grid);
                } else {
                    isGrid = true;
                    mIvGrid.setImageResource(R.mipmap.ic_view_list);
                }
                switchListOrGrid(mList);
                break;
            case R.id.ll_search:
                toSearch();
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
            case R.id.tv_bind_device:
                // From Android 6.0 camera access must be granted at runtime; on older versions it
                // is granted at install, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requesCameraPermission();
                } else {
                    gotoScan();
                }
                break;
        }
    }

    private void toSearch() {
        if (mAdapter != null) {
            // Marks the list for reload on return, since files may be changed from the search
            // screen; search type 1 is what this screen passes.
            mIsRefresh = true;
            FileNameSortModle modle = new FileNameSortModle();
            modle.setSearchType(1);
            ActivityJumpUtils.jumpToSearchActivity(mActivity, modle);
        }
    }

    private void filterFile(int type) {
        // Opens the filter screen with an empty list and the category number from onClick, and
        // marks the list for reload on return.
        mIsRefresh = true;
        ArrayList<FileNameSortModle> list = new ArrayList<>();
        ActivityJumpUtils.jumpToFilterActivity(mActivity, list, type, true);
    }

    @Override
    public void onBefore(BaseResponse response, int contentType) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int contentType) {
        // Responses are told apart by the request id in contentType; each operation sent from this
        // screen has its own branch.
        if (contentType == API.queryCollections.id) {
            try {
                // The guard and indicators are released before conversion so that a date parse
                // failure still leaves the screen ready for the next reload.
                refreshData = true;
                dismissLoadDialog();
                stopRefresh();
                // The unchecked cast relies on this request's data being a list of GarbageInfo.
                updateFileListView(transferData((List<GarbageInfo>) response.getData()));
            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure anywhere in the response discards the whole response and shows
                // the empty view.
                updateFileListView(null);
            }
        } else if (contentType == API.addGarbage.id) {
            // First step of moving to trash: the server answers with the name to use inside the
            // trash folder, then garbageIsExist checks the folder and addToGarbage moves the item.
            mFileGarbageName = (String) response.getData();
            garbageIsExist();
        } else if (contentType == API.addCollection.id) {
            dismissLoadDialog();
            Utils.showToast(mActivity, getString(R.string.add_collection_success));
            onRefresh();
        } else if (contentType == API.delCollection.id) {
            dismissLoadDialog();
            Utils.showToast(mActivity, getString(R.string.remove_collection_success));
            onRefresh();
        }
    }

    @Override
    public void onError(BaseResponse response, int contentType) {
        dismissLoadDialog();
        stopRefresh();
        if (contentType == API.queryCollections.id) {
            refreshData = true;
            updateFileListView(null);
        } else if (contentType == API.addGarbage.id) {
            Utils.showToast(mActivity, getString(R.string.add_garbage_faile));
        } else if (contentType == API.addCollection.id) {
            Utils.showToast(mActivity, getString(R.string.add_collection_fail));
        } else if (contentType == API.delCollection.id) {
            Utils.showToast(mActivity, getString(R.string.remove_collection_fail));
        }
    }

    /**
     * Turns server records into row models and drops hidden entries: names starting with a dot,
     * names ending with the backup package suffix, and hrefs containing EXIT_GARBAGE. Null or
     * empty input gives an empty list rather than null.
     */
    public static List<FileNameSortModle> transferData(List<GarbageInfo> list) throws ParseException {
        List<FileNameSortModle> newList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return newList;
        }
        for (int i = 0; i < list.size(); i++) {
            FileNameSortModle modle = new FileNameSortModle();
            GarbageInfo info = list.get(i);
            if (info.getFileName().startsWith(".") || info.getFileName().endsWith(".Upload_Backup_Package_Name") || info.getHref().contains("EXIT_GARBAGE")) {
                continue;
            }
            modle.setFileName(info.getFileName());
            modle.setFileGarbageName(info.getFileGarbageName());
            modle.setSize(info.getContentLength());

            // A new formatter per record parses the date as yyyy-MM-dd HH:mm:ss in the device's
            // default time zone; a record in any other form throws and abandons the whole
            // conversion.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(info.getModificationDate());
            c.setTimeInMillis(date.getTime());
            modle.setLastModified(c);
            // Resource type 0 means a file and anything else a directory; only files get a
            // category, which onItemClick switches on to choose a viewer.
            modle.setDir(info.getResourceType() != 0);
            modle.setFile(info.getResourceType() == 0);
            if (modle.isFile()) {
                modle.setCategory(FileUtil.filterFileCategory(info.getFileName()));
            }
            modle.setUri(info.getHref());
            modle.setPath(info.getHref());
            // The parent keeps the trailing slash, for example href /u/docs/a.txt gives /u/docs/.
            modle.setParent(info.getHref().substring(0, info.getHref().lastIndexOf("/") + 1));
            modle.setBoxId(info.getBoxId());
            // Model type 3 marks records flagged as extended (isExtend 1); all others become type
            // 1. The trash and collection requests map this back to isExtend by comparing it with
            // Constants.MODLE_TYPE_EXPAND_CLOUD.
            modle.setModleType(info.getIsExtend() == 1 ? 3 : 1);
            // Item type 2, span 3 and title type 6 describe a file row in list layout; title type
            // 6 is the marker switchListOrGrid and onItemClick use to tell file rows from section
            // headers.
            modle.setItemType(2);
            modle.setSpanSize(3);
            modle.setTitleType(6);
            newList.add(modle);
        }
        return newList;
    }

    /**
     * Last non-empty converted list; the sort popup re-sorts this list. An empty or failed result
     * does not replace it.
     */
    private List<FileNameSortModle> mCurrentList;

    /**
     * 1 sorts by time, 2 by name, 3 by size; also passed to the adapter, and the sort popup opens
     * with it selected.
     */
    private int sortType = 1;

    private void updateFileListView(List<FileNameSortModle> list) {
        Utils.d("listSize:" + (list == null ? "list is null " : list.size()));
        // Null and empty results both clear the shown rows in place and show the empty view; the
        // header's visibility is left as it was.
        if (list == null || list.size() == 0) {
            mList.clear();
            mAdapter.setNewData(mList);
            mAdapter.setEmptyView(mEmptyView);
            return;
        }
        mCurrentList = list;
        mHeaderView.setVisibility(View.VISIBLE);
        switch (sortType) {
            case 1:
                sortByTime(list); // 按时间
                break;
            case 2:
                sortByName(list); // 按文件名称
                break;
            case 3:
                sortBySize(list); // 按文件大小
                break;
        }
    }

    /**
     * Splits rows into three age buckets measured from now: up to 3 days, up to 30 days, and
     * older. For example, a file modified 5 days ago is 432,000,000 ms old, above 259,200,000 and
     * below 2,592,000,000, so it goes in the month bucket. Each non-empty bucket gets a header row
     * followed by its files, newest first.
     */
    private void sortByTime(List<FileNameSortModle> currentList) {
        List<FileNameSortModle> threeDaysList = new ArrayList<>();
        List<FileNameSortModle> monthList = new ArrayList<>();
        List<FileNameSortModle> olderList = new ArrayList<>();
        for (int i = 0; i < currentList.size(); i++) {
            FileNameSortModle modle = currentList.get(i);
            long time = System.currentTimeMillis() - modle.getLastModified().getTimeInMillis();
            // The 60L operand makes the product long arithmetic; 3 days is 259,200,000 ms and 30
            // days is 2,592,000,000 ms.
            if (time <= 60L * 60 * 24 * 3 * 1000) {  // 三天内
                modle.setTags(getString(R.string.three_day_inner));
                threeDaysList.add(modle);
            } else if (time > 60L * 60 * 24 * 3 * 1000 && time <= 60L * 60 * 24 * 30 * 1000) {  // 一个月内
                modle.setTags(getString(R.string.one_month_inner));
                monthList.add(modle);
            } else {
                modle.setTags(getString(R.string.one_month_more));
                olderList.add(modle);
            }
        }
        List<FileNameSortModle> list = new ArrayList<>();
        if (currentList.size() == 0) {
            switchListOrGrid(list);
        } else {
            if (threeDaysList.size() > 0) {
                // A header row is built with its label; the files in the bucket also carry the
                // same tag, which the adapter receives with each row.
                FileNameSortModle threeDaysHeader = new FileNameSortModle(4, 3, getString(R.string.three_day_inner));
                list.add(threeDaysHeader);
                sortByDes(threeDaysList);
                list.addAll(threeDaysList);
            }
            if (monthList.size() > 0) {
                FileNameSortModle monthHeader = new FileNameSortModle(4, 3, getString(R.string.one_month_inner));
                list.add(monthHeader);
                sortByDes(monthList);
                list.addAll(monthList);
            }
            if (olderList.size() > 0) {
                FileNameSortModle olderHeader = new FileNameSortModle(4, 3, getString(R.string.one_month_more));
                list.add(olderHeader);
                sortByDes(olderList);
                list.addAll(olderList);
            }
            switchListOrGrid(list);
        }
    }

    /**
     * Sorts the rows in place by letter and inserts a header wherever the tag changes. For
     * example, tags A, A, B give header A, file, file, header B, file. The first row always gets a
     * header.
     */
    private void sortByName(List<FileNameSortModle> currentList) {
        // tags.get(i) is read for each index of currentList, so this relies on getNameSort
        // returning one tag per row in the order the rows now have.
        List<String> tags = getNameSort(currentList);
        List<FileNameSortModle> list = new ArrayList<>();
        if (currentList.size() == 0) {
            switchListOrGrid(list);
        } else {
            for (int i = 0; i < currentList.size(); i++) {
                if (i == 0) {
                    FileNameSortModle modle = new FileNameSortModle(4, 3, 0);
                    modle.setTags(tags.get(0));
                    list.add(modle);
                } else if (!tags.get(i).equals(tags.get(i - 1))) {
                    FileNameSortModle modle = new FileNameSortModle(4, 3, 0);
                    modle.setTags(tags.get(i));
                    list.add(modle);
                }
                FileNameSortModle modle = currentList.get(i);
                modle.setTags(tags.get(i));
                list.add(modle);
            }
            switchListOrGrid(list);
        }
    }

    /**
     * Sorts ascending by size in place, so the sort popup also reorders mCurrentList, and puts one
     * header with an empty tag above all rows.
     */
    private void sortBySize(List<FileNameSortModle> list) {
        Collections.sort(list, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle o1, FileNameSortModle o2) {
                long size1 = o1.getSize();
                long size2 = o2.getSize();
                // Yields 1, 0 or -1 instead of subtracting, so large sizes cannot overflow an int
                // result.
                return size1 >= size2 ? size1 > size2 ? 1 : 0 : -1;
            }
        });
        List<FileNameSortModle> listSum = new ArrayList<>();
        if (list.size() == 0) {
            switchListOrGrid(listSum);
        } else {
            FileNameSortModle modle = new FileNameSortModle(4, 3, 0);
            modle.setTags("");
            listSum.add(modle);
            listSum.addAll(list);
            switchListOrGrid(listSum);
        }
    }

    /**
     * Sorts the list in place by its file names with the EXIT_COLLECTION and EXIT_GARBAGE markers
     * removed, then asks the helper for each row's section tag.
     */
    private List<String> getNameSort(List<FileNameSortModle> list) {
        SortHelper<FileNameSortModle> sortHelper = new SortHelper<FileNameSortModle>() {
            @Override
            public String sortField(FileNameSortModle fileNameSortModle) {
                return fileNameSortModle.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", "");
            }
        };
        sortHelper.sortByLetter(list);
        List<String> tags = sortHelper.getTags(list);
        return tags;
    }

    /**
     * Newest first: negating the ascending result reverses the order, and equal times compare as
     * 0.
     */
    private void sortByDes(List<FileNameSortModle> list) {
        Collections.sort(list, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle o1, FileNameSortModle o2) {
                long time1 = o1.getLastModified().getTimeInMillis();
                long time2 = o2.getLastModified().getTimeInMillis();
                return -(time1 >= time2 ? time1 > time2 ? 1 : 0 : -1);
            }
        });
    }

    /**
     * Only file rows (title type 6) change shape: grid gives span 1 and item type 5, list gives
     * span 3 and item type 2, and headers keep their own span. Rows are copied out before mList is
     * cleared because callers such as the grid toggle pass mList itself, which clearing first
     * would empty.
     */
    private void switchListOrGrid(List<FileNameSortModle> listSources) {
        List<FileNameSortModle> currentList = new ArrayList<>();
        for (int i = 0; i < listSources.size(); i++) {
            FileNameSortModle modle = listSources.get(i);
            if (isGrid) {
                if (modle.getTitleType() == 6) {
                    modle.setSpanSize(1);
                    modle.setItemType(5);
                }
            } else {
                if (modle.getTitleType() == 6) {
                    modle.setSpanSize(3);
                    modle.setItemType(2);
                }
            }
            currentList.add(modle);
        }
        mList.clear();
        mList.addAll(currentList);
        // The adapter gets the current sort type before redrawing.
        mAdapter.setSortType(sortType);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        FileNameSortModle modle = (FileNameSortModle) mAdapter.getData().get(i);
        // Header rows have another title type and ignore clicks.
        if (modle.getTitleType() == 6) {
            if (modle.isDir()) {
                ActivityJumpUtils.jumpToDirectListNewActivity(mActivity, modle);
            } else {
                switch (modle.getCategory()) {
                    case VIDEO:
                    case AUDIO:
                        ActivityJumpUtils.jumpToVedioPlayerActivity(mActivity, modle);
                        break;
                    case IMAGE:
                        // Builds the viewer's list from image rows currently shown and opens it at
                        // the clicked image, matched by URI; if no URI matches, the viewer opens
                        // at index 0.
                        imgPathList.clear();
                        for (int j = 0; j < mAdapter.getData().size(); j++) {
                            FileNameSortModle newModle = (FileNameSortModle) mAdapter.getData().get(j);
                            if (newModle.getCategory() == FileCategory.IMAGE) {
                                imgPathList.add(newModle);
                            }
                        }
                        if (imgPathList == null || imgPathList.size() == 0) {
                            return;
                        }
                        int index = 0;
                        for (int j = 0; j < imgPathList.size(); j++) {
                            FileNameSortModle newModle = imgPathList.get(j);
                            if (modle.getUri().equals(newModle.getUri())) {
                                index = j;
                                break;
                            }
                        }
                        ActivityJumpUtils.jumpToShowUploadImgActivity(mActivity, imgPathList, index);
                        break;
                    case DOCUMENT:
                    case PDF:
                    case DOC:
                    case PPT:
                    case XLS:
                        // Opens documents inside the app rather than offering other apps.
                        modle.setOpenOtherStyle(false);
                        ActivityJumpUtils.jumpToOpenFileActivity(mActivity, modle);
                        break;
                    default:
                        break;
                }
                // Runs for every file category after the switch, including categories the switch
                // leaves unopened.
                if (!modle.getPath().startsWith("/archive") && !modle.getPath().contains("shared")) {  // 共享文件和 系统备份文件不加入到最近文件
                    CommenUtils.updateRecentlyDate(modle);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Ignores taps that Utils.clickByMistake flags and taps while the adapter is empty, where
        // getData().get(i) would have nothing to return.
        if (Utils.clickByMistake() || baseQuickAdapter.getData().size() == 0) {
            return;
        }
        Utils.d("position:" + i);
        switch (view.getId()) {
            case R.id.iv_more:
            case R.id.ll_more:
                mOperatorModel = (FileNameSortModle) baseQuickAdapter.getData().get(i);
                // Every row here came from the collection query, so it is marked as collected
                // before the menu opens and the menu can show the collection options to match.
                mOperatorModel.setCollect(true);
                toOpenOperatorWindow();
                break;
            case R.id.tv_sort:
                OnClickLintener clickListener = new OnClickLintener();
                // The popup reports choices to OnClickLintener, which dismisses it through this
                // field; sort type 0 and 2 are passed as given.
                mPopWindow = new SortPopwindow(view, mActivity, clickListener, sortType, 0, 2);
                break;
        }
    }

    private void toOpenOperatorWindow() {
        // Dims the screen to 30% while the menu is open and restores it on dismiss.
        OperatorPopupWindow window = new OperatorPopupWindow(mActivity, mOperatorModel);
        window.showAtLocation(mLlMian, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        Utils.setBackgroundAlpha(0.3f, mActivity);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, mActivity);
            }
        });
        window.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String title) {
                // Actions are matched by comparing the tapped label with string resources, so menu
                // labels must equal these strings exactly. Both open_other_style and share go to
                // the share screen.
                if (title.equals(getString(R.string.rename))) {
                    reNameFile(mOperatorModel);
                } else if (title.equals(getString(R.string.delete))) {
                    deleteDirOrFile(mOperatorModel);
                } else if (title.equals(getString(R.string.add_to_garbage))) {
                    getGarbageFileName(mOperatorModel);
                } else if (title.equals(getString(R.string.add_to_collect))) {
                    addToCollection(mOperatorModel);
                } else if (title.equals(getString(R.string.remove_form_collect))) {
                    removeFromCollection(mOperatorModel);
                } else if (title.equals(getString(R.string.remove))) {
                    choiceRemovePath(mOperatorModel);
                } else if (title.equals(getString(R.string.copyfile))) {
                    copyChoicePath(mOperatorModel);
                } else if (title.equals(getString(R.string.download))) {
                    CommenUtils.downloadFile(mOperatorModel, mActivity);
                } else if (title.equals(getString(R.string.open_other_style))) {
                    ActivityJumpUtils.jumpToShareFileActivity(mActivity, mOperatorModel);
                } else if (title.equals(getString(R.string.share))) {
                    ActivityJumpUtils.jumpToShareFileActivity(mActivity, mOperatorModel);
                }
            }
        });
    }

    private void reNameFile(FileNameSortModle modle) {
        AddNewDirectDialog addNewDirectDialog = new AddNewDirectDialog(mActivity);
        addNewDirectDialog.show();
        addNewDirectDialog.setTitle(getString(R.string.rename));
        addNewDirectDialog.setIsFile(modle.isFile());
        addNewDirectDialog.setEditText(modle.getFileName());
        addNewDirectDialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String str, EditText editText) {
                KeyboardUtils.hideInputSoft(mActivity, editText);
                showLoadDialog();
                String newName = str;
                String newUri = modle.getUri().substring(0, modle.getUri().lastIndexOf("/") + 1) + newName;
                UploadMsg urlAndAuth = CommenUtils.getUrlAndAuth(modle, "");
                CommenUtils.reName(mActivity, urlAndAuth.getAuth(), modle.getUri(), newUri, modle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success leaves the load dialog up; the reload's collection query
                        // dismisses it when it answers.
                        Utils.showToast(mActivity, getString(R.string.rename_success));
                        onRefresh();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        // A 403 shows the server's own message; any other error shows the generic
                        // failure text.
                        if (response.getErrcode() == 403) {
                            Utils.showToast(mActivity, response.getInfo());
                        } else {
                            Utils.showToast(mActivity, getString(R.string.rename_fail));
                        }
                    }
                });
            }
        });
    }

    private void deleteDirOrFile(FileNameSortModle fileNameSortModle) {
        ShowMsgDialog dialog = new ShowMsgDialog(mActivity);
        dialog.setContent(getString(R.string.sure_complete_delete));
        dialog.show();
        // Deletion runs only after the right button confirms; the left button just closes the
        // dialog.
        dialog.setOnShowClicListener(new ShowMsgDialog.OnShowClicListener() {
            @Override
            public void onLeft() {
                dialog.dismiss();
            }

            @Override
            public void onRight() {
                dialog.dismiss();
                showLoadDialog();
                String basicAuth = CommenUtils.getAuthorization(fileNameSortModle);
                CommenUtils.delete(basicAuth, fileNameSortModle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Utils.showToast(mActivity, getString(R.string.delete_success));
                        onRefresh();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(mActivity, response.getInfo());
                        } else {
                            Utils.showToast(mActivity, getString(R.string.delete_fail));
                        }
                    }
                });
            }
        });
    }

    private void getGarbageFileName(FileNameSortModle fileNameSortModle) {
        // The load dialog stays up across all three trash steps and is dismissed by whichever step
        // fails or by the final success.
        showLoadDialog();
        String filePath = fileNameSortModle.getPath();
        Calendar lastModified = fileNameSortModle.getLastModified();
        long size = fileNameSortModle.getSize();
        int resourceType = fileNameSortModle.isFile() ? 0 : 1;
        String fileName = fileNameSortModle.getFileName();
        // isCollect is always 1 here, since the menu handler set the collected flag before the
        // menu opened.
        int isExtend = fileNameSortModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0;
        String boxId = fileNameSortModle.getBoxId();
        int isCollect = fileNameSortModle.isCollect() ? 1 : 0;
        MyHttp.addGarbage(filePath, lastModified, size, resourceType, fileName, isExtend, boxId, isCollect, this);
    }

    private void garbageIsExist() {
        // Confirms the trash folder is available for mOperatorModel before anything is moved into
        // it.
        CommenUtils.garbageStationIsExist(mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                addToGarbage(mOperatorModel);
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(mActivity, getString(R.string.add_garbage_faile));
            }
        });
    }

    private void addToGarbage(FileNameSortModle modle) {
        // Destination is the user's trash folder under their phone number, for example
        // /<phone>/.garbage/<name from server>.
        String destUri = "/" + Session.getCellPhone() + "/.garbage/" + mFileGarbageName;
        UploadMsg urlAndAuth = CommenUtils.getUrlAndAuth(modle, "");
        String basicAuthor = urlAndAuth.getAuth();
        // The item's current path and the trash destination are passed to
        // CommenUtils.addCollection along with the row.
        CommenUtils.addCollection(mActivity, basicAuthor, modle.getPath(), destUri, modle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(mActivity, getString(R.string.add_garbage_success));
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(mActivity, response.getInfo());
                } else {
                    Utils.showToast(mActivity, getString(R.string.add_garbage_faile));
                }
            }
        });
    }

    private void addToCollection(FileNameSortModle fileNameSortModle) {
        // The request carries the row's path, time, size, type and box; the result arrives in
        // onHttpResponse or onError under API.addCollection.id.
        showLoadDialog();
        String filePath = fileNameSortModle.getPath();
        Calendar lastModified = fileNameSortModle.getLastModified();
        long size = fileNameSortModle.getSize();
        int resourceType = fileNameSortModle.isFile() ? 0 : 1;
        String fileName = fileNameSortModle.getFileName();
        int isExtend = fileNameSortModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0;
        String boxId = fileNameSortModle.getBoxId();
        MyHttp.addCollection(filePath, lastModified, size, resourceType, fileName, isExtend, boxId, this);
    }

    private void removeFromCollection(FileNameSortModle fileNameSortModle) {
        // Unlike adding, removal sends no time or size; the result arrives under
        // API.delCollection.id.
        showLoadDialog();
        String filePath = fileNameSortModle.getPath();
        int resourceType = fileNameSortModle.isFile() ? 0 : 1;
        String fileName = fileNameSortModle.getFileName();
        int isExtend = fileNameSortModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0;
        String boxId = fileNameSortModle.getBoxId();
        MyHttp.delCollection(filePath, resourceType, fileName, isExtend, boxId, this);
    }

    /**
     * 选择复制路径
     *
     * @param fileNameSortModle 要复制的文件
     */
    private void copyChoicePath(FileNameSortModle fileNameSortModle) {
        // Choice type 1 marks a copy and 0 a move; onActivityResult reads it back from
        // mRemoveModle to decide which request to send.
        fileNameSortModle.setChoicePathType(1);
        mRemoveModle = fileNameSortModle;
        Intent intent = new Intent(mActivity, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", fileNameSortModle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    private void choiceRemovePath(FileNameSortModle fileNameSortModle) {
        fileNameSortModle.setChoicePathType(0);
        mRemoveModle = fileNameSortModle;
        Intent intent = new Intent(mActivity, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", fileNameSortModle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the path picker acts; an empty chosen path only reloads,
        // and a missing result intent does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.request_choice_path:  // 选择移动或复制路径
                    if (data != null) {
                        String destPath = data.getStringExtra("key_path");
                        if (!TextUtils.isEmpty(destPath)) {
                            if (mRemoveModle.getChoicePathType() == 0) {
                                toRemove(destPath);
                            } else if (mRemoveModle.getChoicePathType() == 1) {
                                toCopy(destPath);
                            }
                        } else {
                            onRefresh();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void toRemove(String destPath) {
        String srcUri = mRemoveModle.getUri();
        String basicAuthor = CommenUtils.getAuthorization(mRemoveModle);
        showLoadDialog();
        // Moving is done as a rename to the chosen folder, for example destination /u/new and file
        // a.txt give /u/new/a.txt.
        CommenUtils.reName(mActivity, basicAuthor, srcUri, destPath + "/" + mRemoveModle.getFileName(), mRemoveModle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                Utils.showToast(mActivity, getString(R.string.remove_success));
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(mActivity, response.getInfo());
                } else {
                    Utils.showToast(mActivity, getString(R.string.remove_fail));
                }
            }
        });
    }

    private void toCopy(String destPath) {
        String srcUri = mRemoveModle.getUri();
        String basicAuthor = CommenUtils.getAuthorization(mRemoveModle);
        showLoadDialog();
        // The destination is built the same way as for a move: chosen folder, a slash, then the
        // file name.
        CommenUtils.copy(mActivity, basicAuthor, srcUri, destPath + "/" + mRemoveModle.getFileName(), mRemoveModle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The server may report that the copy is still running, signalled by an info
                // string equal to the doing_copy text; the list reloads in either case.
                if (getString(R.string.doing_copy).equals(response.getInfo())) {
                    Utils.showToast(mActivity, getString(R.string.doing_copy));
                } else {
                    Utils.showToast(mActivity, getString(R.string.copy_file_success));
                }
                onRefresh();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(mActivity, response.getInfo());
                } else {
                    Utils.showToast(mActivity, getString(R.string.copy_file_fail));
                }
            }
        });
    }

    private SortPopwindow mPopWindow;

    /**
     * Each option stores the new sort type, closes the popup, tells the adapter and re-sorts
     * mCurrentList in place.
     */
    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_sort_name:
                    sortType = 2;
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    sortByName(mCurrentList);
                    break;
                case R.id.tv_sort_size:
                    sortType = 3;
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    sortBySize(mCurrentList);
                    break;
                case R.id.tv_sort_time:
                    sortType = 1;
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    sortByTime(mCurrentList);
                    break;
            }
        }
    }

    @Override
    public void onMessage(int what, Bundle data) {
        if (what == Constants.refresh_box_list) {
            getData();
        }
    }

    //动态请求相机权限
    private void requesCameraPermission() {
        // Three outcomes: already granted opens the scanner; denied before shows an explanation
        // whose button asks again; denied with never ask again requests directly.
        PermissionUtils.checkPermission(MyFunTimeFragment.this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                //有权限，执行...
                gotoScan();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //权限被拒绝执行...
                PermissionUtils.showExplainDialog(
                        getActivity(),
                        getString(R.string.need_permission, "相机权限"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestPermissionsWrapper(MyFunTimeFragment.this, new String[]{PERMISSION_CAMERA}, REQUEST_CODE_CAMERA);
                            }
                        });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermissionsWrapper(MyFunTimeFragment.this, new String[]{PERMISSION_CAMERA}, REQUEST_CODE_CAMERA);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:  //相机权限
                PermissionUtils.onRequestPermissionResult(this, PERMISSION_CAMERA, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        gotoScan();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        showToAppSettingDialog(getActivity(), getString(R.string.apply_permission_, "相机权限"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        showToAppSettingDialog(getActivity(), getString(R.string.apply_permission_, "相机"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Not cancellable, so the user must pick going to settings or cancelling; only the positive
     * button opens the app's settings page.
     */
    private void showToAppSettingDialog(Activity activity, String tipInfo, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage(tipInfo)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionUtils.toAppSetting(activity);
                    }
                })
                .setNegativeButton("取消", listener)
                .setCancelable(false)
                .show();
    }

    private void gotoScan() {
        // Opens the scanner used to bind a device; after binding, a refresh_box_list broadcast
        // reaches onMessage and reloads this list.
        ActivityJumpUtils.jumpToScanActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initData so broadcasts stop reaching a destroyed fragment.
        BroadNotifyUtils.removeReceiver(this);
    }
}
