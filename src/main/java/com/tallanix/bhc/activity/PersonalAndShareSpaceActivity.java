/*
 * Lists one directory of a box's personal or shared space over WebDAV and runs file operations on
 * its entries. initData takes the passed model and reads the box's online flag from the local
 * database. initView builds the adapter and calls getRemoteFileList, whose PROPFIND result goes
 * through updateFileListView, transforData, one of three sorts and switchListOrGrid into mList,
 * the list the adapter shows. mCurDirFileList keeps the last raw result, so a new sort choice
 * re-renders without a request. An entry's "more" button first asks the server whether it is
 * collected, then opens a popup; most operations that succeed end by calling getRemoteFileList
 * again, and broadcasts and onResume also trigger reloads.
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
import com.tallanix.bhc.adaper.FamilyBoxAndCloudAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.SortHelper;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.CreatDirectPopupWindow;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.dialog.ShowTipsDialog;
import com.tallanix.bhc.dialog.SortPopwindow;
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
 * Serves as click listener for the title bar and header views, item and child listener for the
 * adapter, HttpCallback for the MyHttp requests (told apart by API id), and broadcast receiver,
 * registered in initView and removed in onDestroy.
 */
public class PersonalAndShareSpaceActivity extends BaseSwipeActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        HttpCallback, BroadNotifyUtils.MessageReceiver {


    private View mEmptyView;
    private View mMFooterView;
    private FamilyBoxAndCloudAdapter mAdapter;
    /**
     * Last raw listing. It becomes null after a failed request. It is reused by the sort popup and
     * by the duplicate-name check when a folder is created.
     */
    private List<FileInfo> mCurDirFileList = null;
    /**
     * 1 sorts by time, 2 by name, 3 by size. It selects the branch in updateFileListView and is
     * handed to the adapter and the sort popup. It starts at 1, so the first load is grouped by
     * age.
     */
    private int sortType = 1;
    private View mHeaderView;
    /**
     * Set before leaving for the search or filter screens so that onResume reloads once on return.
     * It stays false on first start, so the initial load from initView is not repeated.
     */
    private boolean mIsRefresh;
    /**
     * Directory that every refresh lists. It is copied from the passed model once and never
     * reassigned.
     */
    private String rootPath;
    private TextView mTvDirNum;
    private LinearLayout mLlSearch;
    /**
     * Entry whose "more" button was tapped last. The isCollection response, the operator popup and
     * the garbage flow all read it, and a later "more" tap replaces it.
     */
    private FileNameSortModle mOperatorModel;
    /**
     * Model of the directory being shown, received as the "key_data" extra. Its model type is
     * reset from the box's online state here and again on a box-list broadcast.
     */
    private FileNameSortModle mFileModel;

    private ImageView mIvOpenExpand, mIvGrid;
    /**
     * Copied from the model in initData. When true, the expand icon in the header is hidden.
     */
    private boolean isOpenExpand;
    /**
     * Grid or list mode. The iv_grid button toggles it and switchListOrGrid reads it. It starts in
     * list mode.
     */
    private boolean isGrid;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.iv_transfer)
    ImageView mIvTransfer;
    @BindView(R.id.rl_transfer)
    RelativeLayout mRlTransfer;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Kept so that OnClickLintener can dismiss the popup after a choice.
     */
    private SortPopwindow mPopWindow;
    /**
     * Name returned by the addGarbage request. addToGarbage uses it as the last segment of the
     * target path.
     */
    private String mFileGarbageName;
    /**
     * Entry chosen for move or copy. It is kept across startActivityForResult so that
     * onActivityResult knows the entry and, from its choice path type (0 move, 1 copy), the
     * operation.
     */
    private FileNameSortModle mRemoveModle;

    /**
     * Image rows of the current list, rebuilt on each image tap and handed to the image viewer.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>();
    /**
     * Adapter backing list holding section title rows and entry rows. It is changed only in place
     * (cleared and refilled), never reassigned, so the adapter keeps seeing the same instance.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_and_share_space;
    }

    @Override
    protected void initData() {
        // The model must be present in the intent; its box id is used straight away for the
        // database lookup.
        mFileModel = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        BoxCloudListInfoDao localdao = MyApplication.getDaoSession().getBoxCloudListInfoDao();
        // unique() expects at most one row for this box id. The online flag chooses between the
        // two model types, and the chosen type travels with mFileModel into getUrlAndAuth and into
        // each row that transforData builds.
        BoxCloudListInfo boxCloudListInfo = localdao.queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(mFileModel.getBoxId())).unique();
        boolean isOnline = boxCloudListInfo.getIsOnline();
        if (isOnline) {
            mFileModel.setModleType(Constants.MODLE_TYPE_BOX);
        } else {
            mFileModel.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
        }

        rootPath = mFileModel.getPath();

        // Only a true flag is copied; otherwise isOpenExpand keeps its default of false.
        if (mFileModel.isOpenExpandCloud()) {
            isOpenExpand = true;
        }
    }

    @Override
    protected void initView() {
        // Broadcasts are handled in onMessage. The matching removeReceiver is in onDestroy.
        BroadNotifyUtils.addReceiver(this);
        // Connects the swipe layout to the list; onRefresh below reloads the listing and
        // updateFileListView stops the spinner.
        bindRefreshLayout(mSwipeRefreshLayout, mRecyclerView);

        // Shows the red transfer icon only when the application's transfer manager exists and
        // reports a task. onMessage later switches the icon on the doing and finish broadcasts.
        if (((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager() != null
                && ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().isHasTaskTransfer()) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission_red);
        }

        // A path starting with /shared gets the share-space title and any other path the
        // personal-space title; filterFile applies the same test.
        if (mFileModel.getPath().startsWith("/shared")) {
            mTvTitle.setText(CommenUtils.getBoxName(mFileModel.getBoxId()) + ">" + getString(R.string.share_space));
        } else {
            mTvTitle.setText(CommenUtils.getBoxName(mFileModel.getBoxId()) + ">" + getString(R.string.personal_space));
        }
        // The adapter and header must exist before the request, because its callback writes into
        // mList and the footer. The loading dialog shown here is closed in updateFileListView on
        // both success and error.
        initRecyclerView();
        showLoadDialog();
        getRemoteFileList();
    }

    /**
     * mLlSearch, mIvGrid and mIvOpenExpand come from the header inflated in initRecyclerView, and
     * mAdapter is created there too. They are still null until that has run.
     */
    @Override
    protected void afterInitView() {
        mRlRight.setOnClickListener(this);
        mRlTransfer.setOnClickListener(this);
        mRlLeft.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mIvGrid.setOnClickListener(this);
        mIvOpenExpand.setOnClickListener(this);
    }

    private void initRecyclerView() {
        // Three spans per row. Each row's span size comes from its model: 3 fills the width (title
        // or list row) and 1 takes a third (grid cell).
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(this, 3));
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_short, null);
        mAdapter = new FamilyBoxAndCloudAdapter(mList);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return mList.get(i).getSpanSize();
            }
        });
        // The header holds the category shortcuts, search, grid toggle and expand icon. The footer
        // shows the folder and file counts written by transforData.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_family_storage_new, null);
        mMFooterView = LayoutInflater.from(this).inflate(R.layout.footer_family_storage, null);
        mHeaderView.findViewById(R.id.tv_video).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_picture).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_music).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_document).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_other).setOnClickListener(this);
        mTvDirNum = (TextView) mMFooterView.findViewById(R.id.tv_dir_count);

        mIvOpenExpand = (ImageView) mHeaderView.findViewById(R.id.iv_open_expand);
        mLlSearch = (LinearLayout) mHeaderView.findViewById(R.id.ll_search);
        mIvGrid = (ImageView) mHeaderView.findViewById(R.id.iv_grid);

        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mMFooterView);
        // Keeps the header shown while the empty view is visible, so search and the shortcuts stay
        // reachable in an empty directory.
        mAdapter.setHeaderAndEmpty(true);
        // The footer stays hidden until a non-empty listing arrives.
        mMFooterView.setVisibility(View.GONE);
        mRecyclerView.setAdapter(mAdapter);
        // setNewData receives the same mList instance the adapter was built with, so later
        // in-place changes show after notifyDataSetChanged.
        mAdapter.setNewData(mList);

        // For a model type other than 3, the expand icon is shown only while the expand cloud is
        // not open. For type 3 the icon keeps its layout visibility.
        if (mFileModel.getModleType() != 3) {
            if (isOpenExpand) {
                mIvOpenExpand.setVisibility(View.GONE);
            } else {
                mIvOpenExpand.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Lists rootPath with the URL and auth derived from mFileModel, passing 1 as the request's
     * numeric argument. Success and error both go through updateFileListView, so the loading
     * dialog and spinner are cleared either way.
     */
    private void getRemoteFileList() {
        UploadMsg apiUrlAndAuth = CommenUtils.getUrlAndAuth(mFileModel, rootPath);
        MyHttp.getProfindFile(apiUrlAndAuth.getUrl(), apiUrlAndAuth.getAuth(), 1, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse baseResponse) {

            }

            @Override
            public void onHttpResponse(BaseResponse baseResponse) {
                // The response data is cast to a list of FileInfo as delivered by the WebDAV
                // callback.
                List<FileInfo> fileInfoList = (List<FileInfo>) baseResponse.getData();
                updateFileListView(fileInfoList);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                // An error is rendered as an empty directory and sets mCurDirFileList to null,
                // then shows the server's message.
                updateFileListView(null);
                Utils.showToast(PersonalAndShareSpaceActivity.this, baseResponse.getInfo());
            }
        });
    }

    /**
     * Render step called after each listing and after each sort choice. It stores the raw list,
     * converts it, and on an empty result clears mList and shows the empty view. Otherwise it
     * reveals the header and footer and hands the list to the sort that matches sortType; each
     * sort ends in switchListOrGrid. A sortType outside 1 to 3 leaves the shown list unchanged.
     */
    private void updateFileListView(List<FileInfo> fileInfoList) {
        dismissLoadDialog();
        stopRefresh();
        // Stored before conversion so that a later sort choice can rebuild from the same data.
        mCurDirFileList = fileInfoList;

        List<FileNameSortModle> fileNameSortModleList = transforData(fileInfoList);
        // transforData returns an empty list for null input and when every entry is filtered out,
        // so both cases show the empty view.
        if (fileNameSortModleList == null || fileNameSortModleList.size() == 0) {
            mList.clear();
            mAdapter.setEmptyView(mEmptyView);
            mAdapter.notifyDataSetChanged();
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
            mMFooterView.setVisibility(View.VISIBLE);
            // The footer was made visible just above; each sort hides it again only on an empty
            // list, which this branch never passes.
            switch (sortType) {
                case 1 :
                    sortByTime(fileNameSortModleList);
                    break;
                case 2 :
                    sortByName(fileNameSortModleList);
                    break;
                case 3 :
                    sortBySize(fileNameSortModleList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Splits entries into three age buckets relative to now: at most 3 days, at most 30 days, and
     * older. It tags each entry with its bucket label, sorts each bucket newest first and puts a
     * title row before each non-empty bucket. Example: an entry modified 10 days ago has a
     * diffTime of 864,000,000 ms. That is above the three-day bound of 259,200,000 and below the
     * 30-day bound of 2,592,000,000, so the entry lands in the one-month bucket.
     */
    private void sortByTime(List<FileNameSortModle> fileNameSortModleList) {
        // The L suffix keeps the arithmetic in long. Thirty days is 2,592,000,000 ms, which is
        // more than int's maximum of 2,147,483,647.
        long thirdDates = 3L * 24 * 60 * 60 * 1000;
        long oneMonthDates = 30L * 24 * 60 * 60 * 1000;

        List<FileNameSortModle> sortModlesOneList = new ArrayList<>();
        List<FileNameSortModle> sortModlesTwoList = new ArrayList<>();
        List<FileNameSortModle> sortModlesThreeList = new ArrayList<>();

        for (int i = 0; i < fileNameSortModleList.size(); i++) {
            FileNameSortModle fileNameSortModle = fileNameSortModleList.get(i);
            // A timestamp in the future gives a negative diff and falls into the three-day bucket.
            long diffTime = System.currentTimeMillis() - fileNameSortModle.getLastModified().getTimeInMillis();
            if (diffTime <= thirdDates) {
                fileNameSortModle.setTags(getString(R.string.three_day_inner));
                sortModlesOneList.add(fileNameSortModle);
            } else if (diffTime <= oneMonthDates) {
                fileNameSortModle.setTags(getString(R.string.one_month_inner));
                sortModlesTwoList.add(fileNameSortModle);
            } else {
                fileNameSortModle.setTags(getString(R.string.one_month_more));
                sortModlesThreeList.add(fileNameSortModle);
            }
        }
        List<FileNameSortModle> modlesList = new ArrayList<>();
        // updateFileListView calls this only with a non-empty list; an empty one would just hide
        // the footer and show nothing.
        if (fileNameSortModleList.size() == 0) {
            mMFooterView.setVisibility(View.GONE);
            switchListOrGrid(modlesList);
        } else {
            if (sortModlesOneList.size() > 0) {
                // Full-width title row carrying the bucket label. switchListOrGrid reshapes only
                // rows with title type 6, the value transforData gives to real entries.
                FileNameSortModle modlesTitle = new FileNameSortModle(4, 3, getString(R.string.three_day_inner));
                modlesList.add(modlesTitle);
                sortByDes(sortModlesOneList);
                modlesList.addAll(sortModlesOneList);
            }

            if (sortModlesTwoList.size() > 0) {
                FileNameSortModle modlesTitle = new FileNameSortModle(4, 3, getString(R.string.one_month_inner));
                modlesList.add(modlesTitle);
                sortByDes(sortModlesTwoList);
                modlesList.addAll(sortModlesTwoList);
            }

            if (sortModlesThreeList.size() > 0) {
                FileNameSortModle modlesTitle = new FileNameSortModle(4, 3, getString(R.string.one_month_more));
                modlesList.add(modlesTitle);
                sortByDes(sortModlesThreeList);
                modlesList.addAll(sortModlesThreeList);
            }

            switchListOrGrid(modlesList);
        }
    }

    /**
     * Orders rows newest first within one bucket. The comparison is done without subtracting the
     * long times.
     */
    private void sortByDes(List<FileNameSortModle> modlesList) {
        //按照文件时间降序排列
        Collections.sort(modlesList, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle fileNameSortModle, FileNameSortModle t2) {
                long i1 = fileNameSortModle.getLastModified().getTimeInMillis();
                long i2 = t2.getLastModified().getTimeInMillis();
                // The ternary gives 1, 0 or -1 for ascending order and the minus reverses it.
                // Example: times 200 and 100 give 1, negated to -1, so 200 comes first.
                return -(i1 >= i2 ? i1 > i2 ? 1 : 0 : -1);
            }
        });
    }

    /**
     * Reshapes entry rows (title type 6) for the current mode: grid sets item type 5 with span 1,
     * list sets item type 2 with span 3. Title rows pass through unchanged. The result replaces
     * mList's contents, then the adapter gets sortType and redraws. The grid toggle calls this
     * with mList itself.
     */
    private void switchListOrGrid(List<FileNameSortModle> fileNameSortModleList) {
        List<FileNameSortModle> tempSortList = new ArrayList<>();
        for (int i = 0; i < fileNameSortModleList.size(); i++) {
            FileNameSortModle fileNameSortModle = fileNameSortModleList.get(i);
            if (isGrid) {
                if (fileNameSortModle.getTitleType() == 6) {
                    fileNameSortModle.setSpanSize(1);
                    fileNameSortModle.setItemType(5);
                }
            } else {
                if (fileNameSortModle.getTitleType() == 6) {
                    fileNameSortModle.setSpanSize(3);
                    fileNameSortModle.setItemType(2);
                }
            }
            tempSortList.add(fileNameSortModle);
        }
        // Copy first, clear second. When the argument is mList, clearing first would empty the
        // input before it was read.
        mList.clear();
        mList.addAll(tempSortList);
        mAdapter.setSortType(sortType);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * getNameSort sorts the list in place and returns one tag per entry in the same order. A title
     * row goes before the first entry and wherever an entry's tag differs from the previous one.
     * Example: tags A, A, B give title A, entry, entry, title B, entry.
     */
    private void sortByName(List<FileNameSortModle> fileNameSortModleList) {
        List<String> tags = getNameSort(fileNameSortModleList);
        List<FileNameSortModle> sortList = new ArrayList<>();
        if (fileNameSortModleList.size() == 0) {
            mMFooterView.setVisibility(View.GONE);
            switchListOrGrid(sortList);
        } else {
            for (int i = 0; i < fileNameSortModleList.size(); i++) {
                if (i == 0) {
                    // Full-width title row whose text is the tag set next.
                    FileNameSortModle nameSortModle = new FileNameSortModle(4, 3, 0);
                    nameSortModle.setTags(tags.get(0));
                    sortList.add(nameSortModle);
                } else {
                    // This comparison assumes entries with equal tags are adjacent, which the
                    // letter sort in getNameSort provides.
                    String tagOne = tags.get(i);
                    String tagTwo = tags.get(i - 1);
                    if (!tagOne.equals(tagTwo)) {
                        FileNameSortModle nameSortModle = new FileNameSortModle(4, 3, 0);
                        nameSortModle.setTags(tags.get(i));
                        sortList.add(nameSortModle);
                    }
                }
                // Each entry also carries its own tag, overwriting any tag left from an earlier
                // sort.
                FileNameSortModle dirListModle = fileNameSortModleList.get(i);
                dirListModle.setTags(tags.get(i));
                sortList.add(dirListModle);
            }
            switchListOrGrid(sortList);
        }
    }

    /**
     * Sorts by the first letter of the file name and reads the tags after sorting, so tag i
     * belongs to entry i of the sorted list.
     */
    private List<String> getNameSort(List<FileNameSortModle> datas) {

        // 按文件名首字母排序
        SortHelper<FileNameSortModle> sortHelper = new SortHelper<FileNameSortModle>() {
            @Override
            public String sortField(FileNameSortModle model) {
                // The sort key drops the literal EXIT_COLLECTION and EXIT_GARBAGE substrings, so
                // they have no effect on the letter order.
                return model.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", "");
            }
        };

        // Sorts datas in place; the caller's list is reordered.
        sortHelper.sortByLetter(datas);
        //得到排序后的首字母列表
        return sortHelper.getTags(datas);
    }

    /**
     * Sorts ascending by size, smallest first, then prepends one untitled title row so the view
     * has a single section.
     */
    private void sortBySize(List<FileNameSortModle> fileNameSortModleList) {
        // 根据大小排序
        Collections.sort(fileNameSortModleList, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle fileNameSortModle, FileNameSortModle t1) {
                long size1 = fileNameSortModle.getSize();
                long size2 = t1.getSize();
                // The same 1, 0, -1 ternary as sortByDes but without the minus, hence ascending.
                // Example: sizes 5 and 9 give -1, so 5 comes first.
                return size1 >= size2 ? size1 > size2 ? 1 : 0 : -1;
            }
        });

        List<FileNameSortModle> sortModles = new ArrayList<>();
        if (fileNameSortModleList.size() == 0) {
            mMFooterView.setVisibility(View.GONE);
            switchListOrGrid(sortModles);
        } else {
            FileNameSortModle modleTitle = new FileNameSortModle(4, 3, 0);
            // An empty tag: the one size section shows no label text.
            modleTitle.setTags("");
            sortModles.add(modleTitle);
            sortModles.addAll(fileNameSortModleList);

            switchListOrGrid(sortModles);
        }
    }

    /**
     * Builds one row model for each FileInfo that CommenUtils.filterFile accepts. It copies the
     * file fields, sets list-mode layout (item type 2, span 3, title type 6), and adds the model
     * type, box id and online flag from mFileModel. It counts folders and files among the accepted
     * entries for the footer. For null or empty input it returns an empty list and leaves the
     * footer text as it was.
     */
    private List<FileNameSortModle> transforData(List<FileInfo> fileInfoList) {

        int dirNum = 0;
        int fileNum = 0;
        List<FileNameSortModle> modles = new ArrayList<>();
        if (fileInfoList != null && fileInfoList.size() != 0) {
            for (int i = 0; i < fileInfoList.size(); i++) {
                FileNameSortModle fileNameSortModle = new FileNameSortModle();
                FileInfo fileInfo = fileInfoList.get(i);

                String filePath = fileInfo.getPath();
                String fileName = fileInfo.getName();

                // Rejected entries are skipped entirely: they are neither shown nor counted.
                boolean fitlerFile = CommenUtils.filterFile(filePath, fileName);
                if (fitlerFile) {
                    if (fileInfo.isDir()) {
                        dirNum++;
                    }
                    if (fileInfo.isFile()) {
                        fileNum++;
                    }
                    fileNameSortModle.setFileName(fileInfo.getName());
                    fileNameSortModle.setSize(fileInfo.size());
                    fileNameSortModle.setLastModified(fileInfo.lastModified());
                    fileNameSortModle.setCategory(fileInfo.category());
                    fileNameSortModle.setDir(fileInfo.isDir());
                    fileNameSortModle.setFile(fileInfo.isFile());
                    fileNameSortModle.setUri(fileInfo.getUri());
                    fileNameSortModle.setPath(fileInfo.getPath());
                    fileNameSortModle.setParent(fileInfo.getParent());
                    fileNameSortModle.setItemType(2);
                    fileNameSortModle.setSpanSize(3);
                    // Title type 6 marks a real entry. switchListOrGrid and onItemClick act only
                    // on rows with this value.
                    fileNameSortModle.setTitleType(6);
                    fileNameSortModle.setModleType(mFileModel.getModleType());
                    fileNameSortModle.setBoxId(mFileModel.getBoxId());
                    fileNameSortModle.setOnline(mFileModel.isOnline());
                    modles.add(fileNameSortModle);
                }

            }
            // The format string gets the folder count first and the file count second, both as
            // strings.
            mTvDirNum.setText(String.format(getString(R.string.file_and_direct_num), String.valueOf(dirNum), String.valueOf(fileNum)));
        }
        return modles;
    }


    /**
     * Pull-to-refresh reloads the same rootPath.
     */
    @Override
    public void onRefresh() {
        getRemoteFileList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The five category shortcuts pass ids 1 to 5 in the order video, picture, music,
            // document, other.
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
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                addOperator();
                break;
            case R.id.rl_transfer:
                ActivityJumpUtils.jumpToTransferListActivity(this);
                break;
            case R.id.ll_search:
                toSearch();
                break;
            // Flips the mode, sets the icon to the other mode, and reshapes the rows already in
            // mList without a request.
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
            case R.id.iv_open_expand:
                // Opens the recharge screen for this box with the session's cell phone and 2 as
                // arguments.
                ActivityJumpUtils.jumpToRechargeCenterActivity(this, mFileModel.getBoxId(), Session.getCellPhone(), 2);
                break;
            default:

                break;
        }
    }

    /**
     * Opens the filter screen for a category. It builds a one-element list describing the root of
     * this space, with box id, online flag and model type taken from the box row. If that row is
     * missing the list is empty. mIsRefresh is set so the listing reloads on return.
     */
    private void filterFile(int id) {
        mIsRefresh = true;
        List<FileNameSortModle> modlesList = new ArrayList<>();
        BoxCloudListInfoDao infoDao = MyApplication.getDaoSession().getBoxCloudListInfoDao();
        BoxCloudListInfo infos = infoDao.queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(mFileModel.getBoxId())).limit(1).unique();
        if (infos != null) {
            FileNameSortModle fileNameSortModle = new FileNameSortModle();
            fileNameSortModle.setBoxId(infos.getBoxId());
            fileNameSortModle.setOnline(infos.getIsOnline());
            // The filter starts at the space root (/shared, or "/" plus the session cell phone)
            // and not at rootPath, even when rootPath is deeper.
            if (mFileModel.getPath().startsWith("/shared")) {
                fileNameSortModle.setPath("/shared");
            } else {
                fileNameSortModle.setPath("/" + Session.getCellPhone());
            }
            if (infos.getIsOnline()) {
                fileNameSortModle.setModleType(Constants.MODLE_TYPE_BOX);
            } else {
                fileNameSortModle.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
            }
            modlesList.add(fileNameSortModle);
        }
        ActivityJumpUtils.jumpToFilterActivity(this, modlesList, id, false);
    }

    /**
     * Shows the create and upload popup at the bottom and dims the window to alpha 0.3; dismissing
     * it restores alpha 1. The picture and video choices open the upload screen, create opens the
     * new-folder dialog, and create document opens the document screen. The save-to-phone and
     * delete callbacks do nothing here.
     */
    private void addOperator() {
        CreatDirectPopupWindow mPopupWindow = new CreatDirectPopupWindow(this);
        mPopupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, PersonalAndShareSpaceActivity.this);
            }
        });
        // The listener may be set after showAtLocation because the callbacks fire only on later
        // taps in the popup.
        mPopupWindow.setOnCreateDirectPopupListener(new OnCreateDirectPopupListener() {
            @Override
            public void onUpLoadPic() {
                upLoadImg();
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
            public void onSaveImgToPhone() {

            }

            @Override
            public void onDeleteFile() {

            }

            @Override
            public void onCreateDocument() {
                // A fresh model with only the model type, box id, path, uri and parent copied from
                // mFileModel.
                FileNameSortModle modles = new FileNameSortModle();
                modles.setModleType(mFileModel.getModleType());
                modles.setBoxId(mFileModel.getBoxId());
                modles.setPath(mFileModel.getPath());
                modles.setUri(mFileModel.getUri());
                modles.setParent(mFileModel.getParent());
                ActivityJumpUtils.jumpToCreateDocumentActivity(PersonalAndShareSpaceActivity.this, modles);
            }
        });
    }

    /**
     * mIsRefresh makes onResume reload the listing after the search screen closes.
     */
    private void toSearch() {
        if (mAdapter != null) {
            mIsRefresh = true;
            ActivityJumpUtils.jumpToSearchActivity(this, mFileModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so each return triggers exactly one reload.
        if (mIsRefresh) {
            mIsRefresh = false;
            getRemoteFileList();
        }
    }

    /**
     * The upload target is the current directory's path. 3 and 4 are the type values passed for
     * pictures and videos respectively.
     */
    private void upLoadImg() {
        ActivityJumpUtils.jumpToUpLoadVedioActivity(this, mFileModel.getPath(), 3, mFileModel.getBoxId(), mFileModel.getModleType());
    }

    private void uploadVedio() {
        ActivityJumpUtils.jumpToUpLoadVedioActivity(this, mFileModel.getPath(), 4, mFileModel.getBoxId(), mFileModel.getModleType());
    }

    /**
     * On confirm it hides the keyboard and checks the typed name against mCurDirFileList. On a
     * clash it takes the replacement name from CommenUtils.getNewFileName, then creates the
     * folder. Success reloads the listing; a 403 shows the server's message and any other error a
     * generic failure toast.
     */
    private void addNewDirect() {
        AddNewDirectDialog openDialog = new AddNewDirectDialog(this);
        openDialog.show();
        openDialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String contentText, EditText editText) {
                KeyboardUtils.hideInputSoft(PersonalAndShareSpaceActivity.this, editText);
                showLoadDialog();
                /**
                 * 根据名字判断是否有重名
                 * */
                boolean hasNam = CommenUtils.isFileNameExist(contentText, mCurDirFileList);
                String directName;
                if (hasNam) {
                    directName = CommenUtils.getNewFileName(PersonalAndShareSpaceActivity.this, contentText, true, mCurDirFileList);
                } else {
                    directName = contentText;
                }

                // The folder address is built from mFileModel's uri plus "/" plus the name.
                // getUrlAndAuth is called with an empty path, and only its auth is used.
                String newUri = mFileModel.getUri() + "/" + directName;
                UploadMsg apiUrlAndAuth = CommenUtils.getUrlAndAuth(mFileModel, "");

                CommenUtils.addNewDir(apiUrlAndAuth.getAuth(), mFileModel, newUri, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The reload closes the loading dialog again inside updateFileListView.
                        dismissLoadDialog();
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(PersonalAndShareSpaceActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.new_folder_fail));
                        }
                    }
                });

            }
        });
    }

    /**
     * Upload-complete and remove-success broadcasts reload the list. A box-list change rereads the
     * box's online flag, resets mFileModel's model type and reloads, so the rebuilt rows carry the
     * new type. The transfer doing and finish broadcasts set the icon to red or normal.
     */
    @Override
    public void onMessage(int type, Bundle b) {
        if (type == Constants.refresh_file_upload_complete || type == Constants.refresh_remove_success) {
            getRemoteFileList();
        }
        // Rows already in mList keep the old model type until transforData rebuilds them from the
        // reload.
        if (type == Constants.refresh_box_list) {
            BoxCloudListInfoDao localdao = MyApplication.getDaoSession().getBoxCloudListInfoDao();
            BoxCloudListInfo boxCloudListInfo = localdao.queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(mFileModel.getBoxId())).unique();
            if (boxCloudListInfo.getIsOnline()) {
                mFileModel.setModleType(Constants.MODLE_TYPE_BOX);
            } else {
                mFileModel.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
            }
            getRemoteFileList();
        }
        if (type == Constants.download_upload_doing) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission_red);
        }

        if (type == Constants.download_upload_finish) {
            mIvTransfer.setImageResource(R.mipmap.ic_navigation_transmission);
        }
    }

    /**
     * Matches addReceiver in initView, so broadcasts stop reaching this activity once it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    /**
     * Only entry rows (title type 6) react, and title rows are ignored. A folder opens a nested
     * list screen. A file opens by category: video and audio in the player, document types in the
     * file viewer, images in the gallery. After a file tap, the recent-files record is updated
     * unless the path starts with /archive or contains "shared".
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes the adapter data, which is mList.
        FileNameSortModle modles = (FileNameSortModle) mAdapter.getData().get(i);
        if (modles.getTitleType() == 6) {
            if (modles.isDir()) {
                ActivityJumpUtils.jumpToDirectListNewActivity(this, modles);
            } else {
                FileCategory fileCategory = modles.getCategory();
                switch (fileCategory) {
                    case VIDEO:
                    case AUDIO:
                        ActivityJumpUtils.jumpToVedioPlayerActivity(this, modles);
                        break;
                    case DOCUMENT:
                    case XLS:
                    case PDF:
                    case DOC:
                    case PPT:
                        // The open-other-style flag is cleared so that the viewer opens the file
                        // in its normal mode.
                        modles.setOpenOtherStyle(false);
                        ActivityJumpUtils.jumpToOpenFileActivity(this, modles);
                        break;
                    case IMAGE:
                        // The gallery list is rebuilt on each tap from the current rows, so it
                        // follows the shown sort order and contains only image entries.
                        imgPathList.clear();
                        for (int j = 0; j < mAdapter.getData().size(); j++) {
                            FileNameSortModle model = (FileNameSortModle) mAdapter.getData().get(j);
                            if (model.getCategory() == FileCategory.IMAGE) {
                                imgPathList.add(model);
                            }
                        }
                        if (imgPathList == null || imgPathList.size() == 0) {
                            return;
                        }
                        // Finds the tapped image by URI and falls back to 0 if none matches.
                        // Example: images X, Y, Z with Y tapped give index 1.
                        int selectedIndex = 0;
                        for (int k = 0; k < imgPathList.size(); k++) {
                            FileNameSortModle fileNameSortModle = imgPathList.get(k);
                            if (modles.getUri().equals(fileNameSortModle.getUri())) {
                                selectedIndex = k;
                                break;
                            }
                        }
                        ActivityJumpUtils.jumpToShowUploadImgActivity(PersonalAndShareSpaceActivity.this, imgPathList, selectedIndex);
                        break;
                    default:

                        break;
                }
                // Uses startsWith for /archive but contains for "shared", so a path with "shared"
                // anywhere in it is left out of the recent-files update.
                String startPath = modles.getPath();
                if (!startPath.startsWith("/archive") && !startPath.contains("shared")) {
                    CommenUtils.updateRecentlyDate(modles);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        // Taps that Utils.clickByMistake reports are dropped.
        if (!Utils.clickByMistake()) {
            switch (view.getId()) {
                case R.id.ll_more:
                case R.id.iv_more:
                    mOperatorModel = (FileNameSortModle) baseQuickAdapter.getData().get(i);
                    showLoadDialog();
                    // The arguments are 0 for a file or 1 for a folder, and 1 when the model type
                    // is the expand cloud type (else 0). The result arrives in onHttpResponse,
                    // which opens the operator popup.
                    MyHttp.isCollection(mOperatorModel.getPath(), mOperatorModel.isFile() ? 0 : 1, mOperatorModel.getFileName(), mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, mOperatorModel.getBoxId(), this);
                    break;
                // The sort popup gets the current sortType to mark the choice, and OnClickLintener
                // to handle it.
                case R.id.tv_sort:
                    OnClickLintener itemClickLintener = new OnClickLintener();
                    mPopWindow = new SortPopwindow(view, this, itemClickLintener, sortType, 0, 2);

                    break;

                default:

                    break;
            }
        }
    }



    @Override
    public void onBefore(BaseResponse baseResponse, int i) {

    }

    /**
     * Responses to MyHttp requests are told apart by API id. isCollection records the collected
     * flag and opens the popup. addGarbage returns the garbage name and continues to
     * garbageIsExist with the loading dialog still shown. Adding or removing a collection shows a
     * toast and reloads.
     */
    @Override
    public void onHttpResponse(BaseResponse baseResponse, int i) {
        if (i == API.isCollection.id) {
            dismissLoadDialog();
            // The value is unboxed from Integer; any nonzero value counts as collected.
            int collect = (Integer) baseResponse.getData();
            mOperatorModel.setCollect(collect != 0);
            toOpenOperatorWindow();
        } else if (i == API.addGarbage.id) {
            mFileGarbageName = (String) baseResponse.getData();
            garbageIsExist();
        } else if (i == API.addCollection.id) {
            dismissLoadDialog();
            Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.add_collection_success));
            getRemoteFileList();
        } else if (i == API.delCollection.id) {
            dismissLoadDialog();
            Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.remove_collection_success));
            getRemoteFileList();
        }
    }

    /**
     * The dialog closes on any failure. An isCollection failure shows no toast and opens no popup.
     */
    @Override
    public void onError(BaseResponse baseResponse, int i) {
        dismissLoadDialog();
        if (i == API.addGarbage.id) {
            Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.add_garbage_faile));
        } else if (i == API.addCollection.id) {
            Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.add_collection_fail));

        } else if (i == API.delCollection.id) {
            Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.remove_collection_fail));

        }
    }

    /**
     * Opens the popup for mOperatorModel at the bottom with the window dimmed. The chosen label
     * text comes back and is compared with localized strings, so the labels must match these
     * resources exactly. "Open other style" and "share" both open the share screen.
     */
    private void toOpenOperatorWindow() {
        OperatorPopupWindow mPopupWindow = new OperatorPopupWindow(this, mOperatorModel);
        mPopupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, PersonalAndShareSpaceActivity.this);
            }
        });
        mPopupWindow.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String contetText) {
                if (contetText.equals(getString(R.string.rename))) {
                    reNameFile(mOperatorModel);
                } else if (contetText.equals(getString(R.string.delete))) {
                    deleteDirOrFile(mOperatorModel);
                } else if (contetText.equals(getString(R.string.add_to_garbage))) {
                    getGarbageFileName(mOperatorModel);
                } else if (contetText.equals(getString(R.string.add_to_collect))) {
                    addToCollection(mOperatorModel);
                } else if (contetText.equals(getString(R.string.remove_form_collect))) {
                    removeFromCollection(mOperatorModel);
                } else if (contetText.equals(getString(R.string.remove))) {
                    choiceRemovePath(mOperatorModel);
                } else if (contetText.equals(getString(R.string.copyfile))) {
                    copyChoicePath(mOperatorModel);
                } else if (contetText.equals(getString(R.string.download))) {
                    CommenUtils.downloadFile(mOperatorModel, PersonalAndShareSpaceActivity.this);
                } else if (contetText.equals(getString(R.string.open_other_style))) {
                    ActivityJumpUtils.jumpToShareFileActivity(PersonalAndShareSpaceActivity.this, mOperatorModel);
                } else if (contetText.equals(getString(R.string.share))) {
                    ActivityJumpUtils.jumpToShareFileActivity(PersonalAndShareSpaceActivity.this, mOperatorModel);
                }
            }

        });
    }

    /**
     * First step of moving to garbage. It sends path, time, size, folder flag, expand flag, box id
     * and collected flag. The returned name then passes through onHttpResponse, garbageIsExist and
     * addToGarbage.
     */
    private void getGarbageFileName(FileNameSortModle item) {
        showLoadDialog();
        MyHttp.addGarbage(item.getPath(), item.getLastModified(), item.getSize(),
                item.isFile() ? 0 : 1, item.getFileName(), item.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, item.getBoxId(),
                item.isCollect() ? 1 : 0, this);
    }

    /**
     * Second step. Only when CommenUtils.garbageStationIsExist succeeds does the move in
     * addToGarbage run; a failure ends the flow with the dialog closed and a failure toast.
     */
    private void garbageIsExist() {
        CommenUtils.garbageStationIsExist(mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                addToGarbage(mOperatorModel);
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.add_garbage_faile));
            }
        });
    }

    /**
     * Choice path type 1 marks a copy. The entry is sent to the folder picker and kept in
     * mRemoveModle for onActivityResult.
     */
    private void copyChoicePath(FileNameSortModle item) {
        item.setChoicePathType(1);
        mRemoveModle = item;
        Intent intent = new Intent(PersonalAndShareSpaceActivity.this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", item);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    /**
     * Choice path type 0 marks a move. The picker result is handled by onActivityResult.
     */
    private void choiceRemovePath(FileNameSortModle item) {
        item.setChoicePathType(0);
        mRemoveModle = item;
        Intent intent = new Intent(PersonalAndShareSpaceActivity.this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", item);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    /**
     * Acts only on RESULT_OK. For the path picker, a non-empty key_path moves or copies
     * mRemoveModle there according to its choice path type, and an empty path just reloads. For
     * document saving, the returned path, name and content are uploaded with
     * CommenUtils.uploadDoc.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.request_choice_path:
                    if (data != null) {
                        String path = data.getStringExtra("key_path");
                        if (!TextUtils.isEmpty(path)) {
                            if (mRemoveModle.getChoicePathType() == 0) {
                                toRemove(path);
                            } else if (mRemoveModle.getChoicePathType() == 1) {
                                toCopy(path);
                            }
                        } else {
                            getRemoteFileList();
                        }
                    }
                    break;
                case Constants.request_save_document:

                    if (data != null) {
                        String path = data.getStringExtra("key_path");
                        String name = data.getStringExtra("key_name");
                        String content = data.getStringExtra("key_data");
                        Utils.d("path:" + path + ",name:" + name + ",content:" + content);
                        // mFileModel is the same object used for listing, so the directory flag
                        // stays false after the upload.
                        mFileModel.setDir(false);
                        CommenUtils.uploadDoc(this, content, name, path, mFileModel);
                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Copies mRemoveModle's URI to the chosen path plus "/" plus its file name. Success reloads
     * the list, and the reload closes the loading dialog.
     */
    private void toCopy(String path) {
        String oldPath = mRemoveModle.getUri();
        String authorization = CommenUtils.getAuthorization(mRemoveModle);
        showLoadDialog();
        CommenUtils.copy(this, authorization, oldPath, path + "/" + mRemoveModle.getFileName(), mRemoveModle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A copy that is still running is told apart from a finished one only by the
                // response text being equal to the doing_copy string.
                if (getString(R.string.doing_copy).equals(response.getInfo())) {
                    Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.doing_copy));
                } else {
                    Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.copy_file_success));
                }
                getRemoteFileList();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(PersonalAndShareSpaceActivity.this, response.getInfo());
                } else {
                    Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.copy_file_fail));
                }
            }
        });
    }

    /**
     * A move is done as a rename to the chosen folder, keeping the same file name and using the
     * entry's authorization.
     */
    private void toRemove(String path) {
        String oldPath = mRemoveModle.getUri();
        String authorization = CommenUtils.getAuthorization(mRemoveModle);
        showLoadDialog();
        CommenUtils.reName(this, authorization, oldPath, path + "/" + mRemoveModle.getFileName(), mRemoveModle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.remove_success));
                getRemoteFileList();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(PersonalAndShareSpaceActivity.this, response.getInfo());
                } else {
                    Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.remove_fail));
                }
            }
        });
    }

    /**
     * Prefills the dialog with the current name and tells it whether the entry is a file. The new
     * URI keeps the old one up to and including its last "/" and appends the typed text. Example:
     * ".../docs/a.txt" renamed to "b.txt" gives ".../docs/b.txt".
     */
    private void reNameFile(FileNameSortModle item) {
        AddNewDirectDialog openDialog = new AddNewDirectDialog(this);
        openDialog.show();
        openDialog.setTitle(getString(R.string.rename));
        openDialog.setIsFile(item.isFile());
        openDialog.setEditText(item.getFileName());
        openDialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String contentText, EditText editText) {
                KeyboardUtils.hideInputSoft(PersonalAndShareSpaceActivity.this, editText);
                showLoadDialog();
                String uri = item.getUri();

                // lastIndexOf gives -1 when there is no slash, so lastIndex is 0 and the new URI
                // is the typed text alone.
                int lastIndex = uri.lastIndexOf("/") + 1;
                String prefUri = uri.substring(0, lastIndex);
                String modifyUri = prefUri + contentText;

                UploadMsg apiUrlAndAuth = CommenUtils.getUrlAndAuth(item, "");
                CommenUtils.reName(PersonalAndShareSpaceActivity.this, apiUrlAndAuth.getAuth(), item.getUri(), modifyUri, item, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.rename_success));
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(PersonalAndShareSpaceActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.rename_fail));
                        }
                    }
                });

            }
        });
    }

    /**
     * Final step of the garbage flow. It moves the entry from its path to "/" plus cell phone plus
     * "/.garbage/" plus the name from addGarbage, using CommenUtils.addCollection with the entry's
     * auth. Both outcomes close the dialog, and only success reloads.
     */
    private void addToGarbage(FileNameSortModle items) {
        UploadMsg apiUrlAndAuth = CommenUtils.getUrlAndAuth(items, "");
        String sourcePath = items.getPath();
        String targetPath = "/" + Session.getCellPhone() + "/.garbage/" + mFileGarbageName;

        CommenUtils.addCollection(this, apiUrlAndAuth.getAuth(), sourcePath, targetPath, items, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.add_garbage_success));
                getRemoteFileList();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(PersonalAndShareSpaceActivity.this, response.getInfo());
                } else {
                    Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.add_garbage_faile));
                }
            }
        });
    }

    /**
     * Shows a warning dialog; only the confirm button deletes, using the entry's authorization. On
     * success the reload closes the loading dialog, and a 403 shows the server's message.
     */
    private void deleteDirOrFile(FileNameSortModle item) {
        ShowTipsDialog tipsDialog = new ShowTipsDialog(this);
        tipsDialog.setContent(getString(R.string.share_delete_content));
        tipsDialog.setTitle(getString(R.string.harm_tips));
        tipsDialog.setBtText(getString(R.string.confirm_delete));
        tipsDialog.show();
        tipsDialog.setOnShowTipsClickListener(new ShowTipsDialog.OnShowTipsClickListener() {
            @Override
            public void onClick() {
                tipsDialog.dismiss();
                showLoadDialog();
                String authorization = CommenUtils.getAuthorization(item);
                CommenUtils.delete(authorization, item, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.delete_success));
                        getRemoteFileList();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(PersonalAndShareSpaceActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(PersonalAndShareSpaceActivity.this, getString(R.string.delete_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the entry's path, time, size, folder flag, name, expand flag and box id. The outcome
     * arrives in onHttpResponse or onError under the addCollection id.
     */
    private void addToCollection(FileNameSortModle item) {
        showLoadDialog();
        MyHttp.addCollection(item.getPath(), item.getLastModified(), item.getSize(),
                item.isFile() ? 0 : 1, item.getFileName(), item.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, item.getBoxId(), this);
    }

    /**
     * Same flags as addToCollection without time and size. The outcome arrives under the
     * delCollection id.
     */
    private void removeFromCollection(FileNameSortModle item) {
        showLoadDialog();
        MyHttp.delCollection(item.getPath(), item.isFile() ? 0 : 1, item.getFileName(), item.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, item.getBoxId(), this);
    }

    /**
     * Each sort choice sets sortType, closes the popup, tells the adapter and re-renders from
     * mCurDirFileList without a request. After a failed request that list is null, so any choice
     * shows the empty view. Other view ids do nothing.
     */
    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_sort_time:
                    sortType = 1;
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    updateFileListView(mCurDirFileList);
                    break;
                case R.id.tv_sort_name:
                    sortType = 2;
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    updateFileListView(mCurDirFileList);
                    break;
                case R.id.tv_sort_size:
                    sortType = 3;
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    updateFileListView(mCurDirFileList);
                    break;
            }
        }
    }

}
