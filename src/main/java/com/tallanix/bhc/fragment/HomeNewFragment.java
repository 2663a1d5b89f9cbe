/*
 * Drives the home screen: a three-column RecyclerView whose header holds a banner, category
 * shortcuts and an explain-document row, and whose body lists up to four recently viewed files and
 * up to four collected files, each group under a title row. getData reads the bound boxes from the
 * local database. With none, it shows the footer's bind-device view. Otherwise it asks the server
 * for collections, and onHttpResponse passes the parsed reply to updateFileListView, which
 * rebuilds mList from local recently-viewed records plus those collections. File actions start
 * from a popup opened on mOperatorModel, and move or copy go through ChoiceRemovePathActivity with
 * the source kept in mRemoveMode until onActivityResult. Most successful edits end in getData so
 * the list is rebuilt.
 */
package com.tallanix.bhc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.ChoiceRemovePathActivity;
import com.tallanix.bhc.adaper.HomeNewFragmentAdapter;
import com.tallanix.bhc.common.BannerImageLoader;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.greendao.RecentlyViewInfo;
import com.tallanix.bhc.greendao.RecentlyViewInfoDao;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.BannerInfo;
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.PermissionUtils;
import com.seltevik.zlplibrary.utils.UIUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own click, adapter-item, HTTP and broadcast listener, so all these callbacks share
 * this instance's fields, mOperatorModel and mRemoveMode above all.
 */
public class HomeNewFragment extends BaseSwipeFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HttpCallback, BroadNotifyUtils.MessageReceiver {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ll_main)
    LinearLayout mLlMain;

    private View mHeaderView;
    private View mFooterView;
    private Banner mBanner;

    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;

    @BindView(R.id.ll_view)
    LinearLayout mLlView; // 视图切换按钮
    @BindView(R.id.iv_grid)
    ImageView mIvGrid;  // 图标/列表切换按钮

    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;
    @BindView(R.id.iv_un_read)
    ImageView mIvUnRead;

    private HomeNewFragmentAdapter mAdapter;

    // 尾部布局
    private Button mBtBindDevice; // 绑定设备按钮
    private RelativeLayout mRlExplain;

    /**
     * File the operation popup acts on; set from an item's more button or to the local explain
     * entry, and read again by the isCollection and addGarbage replies that arrive later.
     */
    private FileNameSortModle mOperatorModel;

    /**
     * Held across startActivityForResult so that onActivityResult still has the source uri, file
     * name and choicePathType.
     */
    private FileNameSortModle mRemoveMode; // 移动复制路径

    /**
     * Counts of collection and recently-viewed entries placed in mList; mRecentlySize also locates
     * the second title row at index mRecentlySize + 1 for sortByList and sortByGrid.
     */
    private int mCollectSize;
    private int mRecentlySize;

    /**
     * Starts false, so the first layout is the list view; the ll_view button toggles it.
     */
    private boolean mIsGrid; // 图标/列表视图的标记

    // 相机
    private final String PERMISSION_CAMERA = "android.permission.CAMERA";
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    private final int REQUEST_CODE_CAMERA = 1;

    private List<FileNameSortModle> mList = new ArrayList<>();
    /**
     * Refilled on each image tap with the image entries currently in the adapter, then handed to
     * the image viewer.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>(); // 所有图片集合

    /**
     * Starts false; a true value makes getData skip one load and clear it.
     */
    private boolean isFirst; //第一次不刷新
    /**
     * Set by filterFile and the look-more links; onResume clears it and reloads through getData.
     */
    private boolean refresh;// 回来的时候刷新记录
    /**
     * Set when opening the message centre; onResume clears it and asks for the unread count again.
     */
    private boolean refreshMsg; // msg界面返回刷新
    /**
     * Gate against overlapping collection queries. getData clears it, and it is set true again
     * when the box check finds nothing or the queryCollections request answers or fails.
     */
    private boolean mRefreshCollection = true;

    /**
     * Rows of the local box table, reloaded by getBoxListInfo and read by getRecentelyData to pick
     * recently-viewed records per box.
     */
    private List<BoxCloudListInfo> mBoxCloudListInfo = new ArrayList<>();
    /**
     * Name returned by the addGarbage request; addToGarbage appends it to the user's .garbage
     * folder path.
     */
    private String mFileGarbageName;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_new_fragment;
    }

    @Override
    protected void initView() {
        // Paired with removeReceiver in onDestroyView; onMessage uses the registration to reload
        // when the box list changes.
        BroadNotifyUtils.addReceiver(this);

        // 初始化沉浸栏
        mImmersionBar.fitsSystemWindows(true).transparentStatusBar().statusBarDarkFont(true).statusBarColor(R.color.color_ffffff).init();

        // 下拉刷新
        bindRefreshLayout(mSwipeRefreshLayout);

        // The adapter must exist before initHeader and initFooter run, because they attach their
        // views to it.
        initRecyclerview();

        initHeader();
        initFooter();

        // Banner and unread count are requested once here; their replies land in onHttpResponse.
        getBanner();
        getMsgCount();
    }

    private void initRecyclerview() {
        // Three spans per row: grid cells take span 1 (three per row), while list rows take span 3
        // (a full row), as set by sortByGrid and sortByList.
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(mActivity, 3));
        mAdapter = new HomeNewFragmentAdapter(mList);

        // 设置每项所占列数
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each entry carries its own span, written by sortByList or sortByGrid; the title
                // rows keep the span they were built with.
                return mList.get(position).getSpanSize();
            }
        });

        // 设置头尾部可见
        mAdapter.setHeaderFooterEmpty(true, true);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setNewData(mList);
    }

    // 头部布局
    private void initHeader() {
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_home_banner, null);
        mHeaderView.findViewById(R.id.tv_video).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_picture).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_music).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_document).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_other).setOnClickListener(this);
        mHeaderView.findViewById(R.id.ll_explain_more).setOnClickListener(this);
        mBanner = (Banner) mHeaderView.findViewById(R.id.banner);

        mRlExplain = (RelativeLayout) mHeaderView.findViewById(R.id.rl_explain);

        // Once the user deletes the explain entry from the popup, the Session flag keeps this row
        // hidden on later launches.
        if (Session.getIsDeleteExplainFile()) {
            mRlExplain.setVisibility(View.GONE);
        } else {
            mRlExplain.setVisibility(View.VISIBLE);
        }

        mAdapter.addHeaderView(mHeaderView);
    }

    private void initFooter() {
        mFooterView = LayoutInflater.from(mActivity).inflate(com.tallanix.bhc.R.layout.footer_view_home, null);
        mAdapter.setFooterView(mFooterView);
        // Hidden until setNotBindView shows it; it carries the bind-device button used when no box
        // is bound.
        mFooterView.setVisibility(View.GONE);
        mBtBindDevice= (Button) mFooterView.findViewById(R.id.bt_bind_storage);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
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
     * Reload entry point used by refresh, broadcasts, onResume and edit callbacks. When not
     * resumed, it defers through the handler. When resumed and no collection query is pending, it
     * closes the gate, resets the list to the bound-but-empty layout and starts getBoxListInfo. A
     * call made while the gate is closed is dropped, not queued.
     */
    public synchronized void getData() {
        if (isFirst) {
            isFirst = false;
        } else {
            if (!isResumed()) {
                // 如果Fragment没有显示，则通过handler再调用此方法
                handler.sendEmptyMessage(0);
            } else {
                // 开始刷新，false则不再刷新，等刷新结束后赋值为true，再继续刷新。
                if (mRefreshCollection) {
                    mRefreshCollection = false;
                    // Shows both title rows with no collections while the query runs; the reply's
                    // updateFileListView replaces this.
                    updateFileListView(new ArrayList<FileNameSortModle>());
                    getBoxListInfo(); // 获取所有的boxid
                }
            }
        }
    }

    private void getBoxListInfo() {
        // Reloaded from the database on each call so getRecentelyData sees the current boxes.
        mBoxCloudListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        if (mBoxCloudListInfo != null && mBoxCloudListInfo.size() > 0) {
            // 如果绑定有盒子就查询收藏
            MyHttp.queryCollections(this);
        } else {
            // No request follows, so the gate is reopened here; null tells updateFileListView to
            // show the not-bound layout.
            mRefreshCollection = true;
            updateFileListView(null);
        }
    }

    // http返回集合转化完成后更新ui
    private void updateFileListView(List<FileNameSortModle> list) {
        // Used for both the interim reset and the final result, so it ends any loader and
        // pull-to-refresh spinner in either case.
        dismissLoadDialog();
        stopRefresh(); // 下拉刷新
        mHeaderView.setVisibility(View.VISIBLE); // 还原头部布局
        mFooterView.setVisibility(View.GONE);

        // 还原无数据时的ui
        mList.clear();

        // null means no bound box; an empty or filled list means bound. The two layouts differ in
        // title rows and footer.
        if (list == null) {
            // 没绑定云盒
            setNotBindView(new ArrayList<FileNameSortModle>());
        } else {
            // 已绑定云盒
            setHasBindView(list);
        }
    }

    /**
     * Zero counts make the sort methods skip indices 0 and 1; the empty list passed in leaves
     * nothing to restyle anyway.
     */
    private void setNotBindView(List<FileNameSortModle> list) {
        mCollectSize = 0;
        mRecentlySize = 0;

        mList.addAll(list);

        // 设置两种视图互共
        if (mIsGrid) {
            sortByGrid(); // 宫格视图
        } else {
            sortByList(); // 列表视图
        }

        // The footer's bind button is the way forward when no box exists.
        mFooterView.setVisibility(View.VISIBLE);
        mAdapter.setSize(0, 0);
        mAdapter.notifyDataSetChanged();
    }

    private void setHasBindView(List<FileNameSortModle> list) {
        // 添加最近浏览标题
        FileNameSortModle modle = new FileNameSortModle(1, 3, 2);
        // Index 0 is this recently-viewed title, which sortByList and sortByGrid rely on.
        mList.add(modle);

        // Recently-viewed rows come from the local database, not the server, and are capped at
        // four before filtering.
        List<RecentlyViewInfo> recentList = getRecentelyData();
        List<FileNameSortModle> tempList = transforData(recentList);

        // Counted after transforData filtering, so it is the real number of rows between the
        // titles; for example, four records with one filtered out give 3, placing the collection
        // title at index 4.
        mRecentlySize = tempList.size();

        // 添加最近浏览的文件
        mList.addAll(tempList);

        // 添加收藏标题
        FileNameSortModle modle1 = new FileNameSortModle(1, 3, 1);
        // This title sits at index mRecentlySize + 1.
        mList.add(modle1);

        if (list.size() == 0) {
            mCollectSize = 0;
        } else {
            for (int i = 0; i < list.size(); i++) {
                // Marks each one as a collection row (title type 3), against 4 for recently-viewed
                // rows in transforData.
                list.get(i).setTitleType(3);
            }

            // 添加收藏文件
            if (list.size() > 4) {
                mList.addAll(list.subList(0, 4));
                mCollectSize = 4;
            } else {
                mList.addAll(list);
                mCollectSize = list.size();
            }
        }

        // 设置两种视图互共
        if (mIsGrid) {
            sortByGrid(); // 宫格视图
        } else {
            sortByList(); // 列表视图
        }

        Utils.d("collectSize:" + mCollectSize + ",recentlySize:" + mRecentlySize);
        // Passes the shown counts, not the reply size, to the adapter.
        mAdapter.setSize(mCollectSize, tempList.size());
        mAdapter.notifyDataSetChanged();
    }

    // 获取explain文档model
    private FileNameSortModle getExplainModel() {
        boolean isDeleteExplainFile = Session.getIsDeleteExplainFile();
        if (!isDeleteExplainFile) {
        }

        // Builds a fresh local entry on each call: a PDF with an empty path, the explain string as
        // its name, a fixed size of 444416 bytes and the current time as its modification date.
        FileNameSortModle modle = new FileNameSortModle();
        modle.setFile(true);
        modle.setPath("");
        modle.setCategory(FileCategory.PDF);
        modle.setFileName(getString(R.string.explain_file_name));
        // The explain flag makes the popup's delete action hide the header row instead of calling
        // deleteDirOrFile.
        modle.setExplain(true);
        modle.setSize(444416L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        modle.setLastModified(calendar);

        return modle;
    }

    // 查询最近浏览
    private List<RecentlyViewInfo> getRecentelyData() {
        // Stays empty when no box is bound.
        List<RecentlyViewInfo> list = new ArrayList<>();
        if (mBoxCloudListInfo != null && mBoxCloudListInfo.size() > 0) {
            for (int i = 0; i < mBoxCloudListInfo.size(); i++) {
                BoxCloudListInfo cloudListInfo = mBoxCloudListInfo.get(i);
                // Records must match both the box id and the session phone, so each signed-in user
                // sees only their own history per box.
                List<RecentlyViewInfo> tempList = MyApplication.getDaoSession().getRecentlyViewInfoDao()
                        .queryBuilder()
                        .where(RecentlyViewInfoDao.Properties.BoxId.eq(cloudListInfo.getBoxId()),
                                RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone()))
                        .list();
                list.addAll(tempList);
            }

            // 从大到小按照日期进行排序,浏览时间作为排序因子
            Collections.sort(list, new Comparator<RecentlyViewInfo>() {
                @Override
                public int compare(RecentlyViewInfo o1, RecentlyViewInfo o2) {
                    long time1 = o1.getReviewTime();
                    long time2 = o2.getReviewTime();
                    // flag is 1, 0 or -1 as time1 is greater than, equal to or smaller than time2;
                    // negating it sorts newest first. Times 100 and 200 compare as 1, putting 200
                    // ahead.
                    int flag = time1 >= time2 ? (time1 > time2 ? 1 : 0) : -1;
                    return -flag;
                }
            });

            if (list.size() > 4) {
                // Keeps the four newest across all boxes; subList is a view over the merged list.
                list = list.subList(0, 4);
            }
        }
        return list;
    }

    /**
     * Maps database records to list entries and drops any that CommenUtils.filterFile rejects, so
     * the result can be shorter than the input; null input gives an empty list.
     */
    private List<FileNameSortModle> transforData(List<RecentlyViewInfo> list) {
        List<FileNameSortModle> result = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FileNameSortModle modle = new FileNameSortModle();

                RecentlyViewInfo info = list.get(i);
                if (CommenUtils.filterFile(info.getPath(), info.getFileName())) {
                    modle.setRecently(true);
                    modle.setFileName(info.getFileName());
                    modle.setSize(info.getSize());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(info.getLastModified());
                    modle.setLastModified(calendar);
                    modle.setDir(info.getIsDir());
                    modle.setFile(info.getIsFile());
                    modle.setUri(info.getUri());
                    modle.setPath(info.getPath());
                    modle.setParent(info.getParent());
                    modle.setBoxId(info.getBoxId());
                    modle.setOnline(info.getIsOnline());
                    modle.setModleType(info.getModleType());
                    modle.setTitleType(4); // 最近浏览类型

                    int fileType = info.getFileType();
                    // Stored file-type codes map onto FileCategory; unknown codes become OTHERS,
                    // which onItemClick does not open.
                    switch (fileType) {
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
                            modle.setCategory(FileCategory.OTHERS); //etc
                            break;
                    }

                    result.add(modle);
                }
            }
        }
        return result;
    }

    @Override
    protected void afterInitView() {
        // Wired here because mBtBindDevice and mRlExplain are only assigned by initFooter and
        // initHeader during initView.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mLlView.setOnClickListener(this);
        mRlMsg.setOnClickListener(this);
        mBtBindDevice.setOnClickListener(this);
        mLlAdd.setOnClickListener(this);
        mRlExplain.setOnClickListener(this);
    }

    private void getBanner() {
        MyHttp.getBannerList(this);
    }

    private void getMsgCount() {
        MyHttp.getUnReadMsgCount(this);
    }

    /**
     * Builds the banner from the reply list; a click opens the link at the same index in a web
     * view.
     */
    private void setBanner(final List<BannerInfo> bannerInfos) {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < bannerInfos.size(); i++) {
            imageUrls.add(bannerInfos.get(i).getImgurl());
        }

        // 设置相对布局Banner的长宽比为346:100

        mBanner.setPadding(0,0,0,0);
        // Height is window width × 50 / 173 in integer math, the 346:100 ratio; a width of 1080
        // pixels gives 312.
        RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.getWindowWidth(mActivity)*50/173);
        mBanner.setLayoutParams(param);
        mBanner.setPadding(0,0,0,0);
        // Images rotate every 3000 ms.
        mBanner.setImages(imageUrls)
                .setDelayTime(3000)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ActivityJumpUtils.jumpToOpenWebViewActivity(mActivity, bannerInfos.get(position).getLinkUrl(),"");
                    }
                })
                .start();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the list and the banner but not the unread count.
        getData();
        getBanner();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initView.
        BroadNotifyUtils.removeReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video:
                // Codes 1 to 5 (video, picture, music, document, other) become the filter screen's
                // starting position.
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
            case R.id.ll_explain_more:
                explainMore();
                break;

            // Flips the flag and icon, then restyles the existing entries in place; no reload is
            // needed.
            case R.id.ll_view:
                // 设置视图
                if (mIsGrid) {
                    // 列表视图
                    mIsGrid = false;
                    mIvGrid.setImageResource(R.mipmap.ic_view_grid);
                    sortByList();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // 网格视图
                    mIsGrid = true;
                    mIvGrid.setImageResource(R.mipmap.ic_view_list);
                    sortByGrid();
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_msg:
                // 消息中心
                refreshMsg = true;
                ActivityJumpUtils.jumpToMsgCenterActivity(mActivity);
                break;

            // The footer bind button and the add button both start QR scanning; from API 23 the
            // camera permission is checked at run time first.
            case R.id.bt_bind_storage:
            case R.id.ll_add:
                if (Build.VERSION.SDK_INT >= 23) {
                    requesCameraPermission();
                } else {
                    gotoScan();
                }
                break;
            case R.id.rl_explain:
                openExplain();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the explain PDF directly in the in-app viewer.
     */
    private void openExplain() {
        FileNameSortModle modle = getExplainModel();
        modle.setOpenOtherStyle(false);
        ActivityJumpUtils.jumpToOpenFileActivity(getActivity(), modle);
    }

    /**
     * Opens the popup for the explain entry without first asking the server for its collection
     * state.
     */
    private void explainMore() {
        mOperatorModel = getExplainModel();
        toOpenOperatorWindow();
    }

    // 筛选文件
    private void filterFile(int position) {
        // 要刷新
        refresh = true;
        // Builds one entry per bound box pointing at the user's root folder, plus a second entry
        // for the extended cloud when extendCloudState is 1; two boxes, one of them extended, give
        // three entries.
        List<FileNameSortModle> list = new ArrayList<>();
        List<BoxCloudListInfo> boxList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        Utils.d("boxSize:" + boxList.size());

        if (boxList != null && boxList.size() > 0) {
            for (int i = 0; i < boxList.size(); i++) {
                // 添加公有云
                FileNameSortModle modle = new FileNameSortModle();
                modle.setBoxId(boxList.get(i).getBoxId());
                modle.setOnline(boxList.get(i).getIsOnline());
                modle.setPath("/" + Session.getCellPhone());
                // Online boxes get MODLE_TYPE_BOX and offline ones MODLE_TYPE_BOX_CLOUD.
                if (boxList.get(i).getIsOnline()) {
                    modle.setModleType(Constants.MODLE_TYPE_BOX);
                } else {
                    modle.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
                }
                list.add(modle);

                if (boxList.get(i).getExtendCloudState() == 1) {
                    // 添加私有云
                    FileNameSortModle modle1 = new FileNameSortModle();
                    modle1.setBoxId(boxList.get(i).getBoxId());
                    modle1.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                    modle1.setOnline(boxList.get(i).getIsOnline());
                    modle1.setPath("/" + Session.getCellPhone());
                    list.add(modle1);
                }
            }
        }

        ActivityJumpUtils.jumpToFilterActivity(mActivity, list, position, false);
    }

    // 将list设置为列表视图
    private void sortByList() {
        // Restyles every row except indices 0 and mRecentlySize + 1, the two titles from
        // setHasBindView, as full-width rows. With three recent and four collected: size 9, titles
        // at 0 and 4, and rows 1-3 and 5-8 become item type 2 with span 3.
        for (int i = 0; i < mList.size(); i++) {
            // 排除两个标题栏
            if (i == 0 || i == mRecentlySize + 1) {
            } else {
                mList.get(i).setItemType(2);
                mList.get(i).setSpanSize(3);
            }
        }
    }

    private void sortByGrid() {
        // Same walk as sortByList, but as one-span grid cells (item type 3, span 1), three per row
        // on the 3-span layout manager.
        for (int i = 0; i < mList.size(); i++) {
            // 排除两个标题栏
            if (i == 0 || i == mRecentlySize + 1) {
            } else {
                mList.get(i).setItemType(3);
                mList.get(i).setSpanSize(1);
            }
        }
    }

    // 跳转扫码界面
    private void gotoScan() {
        ActivityJumpUtils.jumpToScanActivity(getActivity());
    }

    // 识别二维码权限
    private void requesCameraPermission() {
        // With permission, scanning starts at once. If it was declined before, an explanation is
        // shown and confirming requests it again. If declined with don't-ask, it is requested
        // directly. The system answer then comes to onRequestPermissionsResult.
        PermissionUtils.checkPermission(this, PERMISSION_CAMERA,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        gotoScan();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionUtils.showExplainDialog(getActivity(), getString(R.string.need_permission, "相机权限"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestPermissionsWrapper(HomeNewFragment.this,
                                        new String[]{PERMISSION_CAMERA},
                                        REQUEST_CODE_CAMERA);
                            }
                        });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(
                            String... permission) {
                        PermissionUtils.requestPermissionsWrapper(HomeNewFragment.this, new String[]{PERMISSION_CAMERA}, REQUEST_CODE_CAMERA);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // A grant opens the scanner; either refusal offers a jump to the app settings, and
                // that dialog's cancel button does nothing.
                PermissionUtils.onRequestPermissionResult(this, PERMISSION_CAMERA, grantResults,
                        new PermissionUtils.PermissionCheckCallBack() {
                            @Override
                            public void onHasPermission() {
                                gotoScan();
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDown(
                                    String... permission
                            ) {
                                showToAppSettingDialog(getActivity(), getString(R.string.apply_permission_, "相机权限"),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk(
                                    String... permission
                            ) {
                                showToAppSettingDialog(getActivity(), getString(R.string.apply_permission_, "相机"),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            }
                        });
                break;

            default:
                break;
        }
    }

    private void showToAppSettingDialog(final Activity activity, String msg, DialogInterface.OnClickListener cancelClick) {
        // Not cancelable, so the user must pick one of the two buttons; the positive one opens
        // this app's system settings page.
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage(msg)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(activity);
                    }
                })
                .setNegativeButton("取消", cancelClick)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onItemChildClick(
            BaseQuickAdapter adapter,
            View view,
            int position
    ) {
        // Ignores rapid repeat taps so the loader and collection query are not started twice.
        if (Utils.clickByMistake()) {
            // 如果按钮点击多次
            return;
        }

        FileNameSortModle modle = (FileNameSortModle) mAdapter.getData().get(position);

        switch (view.getId()) {
            case R.id.ll_more:
            case R.id.iv_more:
                // 先查询是否已收藏，再弹出操作窗口
                mOperatorModel = (FileNameSortModle) mAdapter.getData().get(position);
                showLoadDialog();
                // Asks the server whether the item is collected before showing the popup, so the
                // popup can offer add or remove. The numeric arguments are 0 for a file and 1 for
                // a folder, then 1 for the extended cloud and 0 otherwise.
                MyHttp.isCollection(mOperatorModel.getPath(), mOperatorModel.isFile() ? 0 : 1,
                        mOperatorModel.getFileName(), mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0,
                        mOperatorModel.getBoxId(), this);
                break;
            case R.id.tv_look_more:
                refresh = true; // 查看更多要刷新
                // Title types 1 and 2 open the collection list and the recently-viewed list.
                if (modle.getTitleType() == 1) {
                    // 更多收藏
                    ActivityJumpUtils.jumpToHomeLookMoreActivity(getActivity(), 1);
                } else if (modle.getTitleType() == 2) {
                    // 最近浏览
                    ActivityJumpUtils.jumpToHomeLookMoreActivity(getActivity(), 2);
                }

                break;
            default:
                break;
        }
    }

    // 删除最近浏览
    private void deleteRecently(FileNameSortModle modle) {
        // Matches on box id, session phone and path; limit(1) with unique() yields that record or
        // null.
        RecentlyViewInfo infos = MyApplication.getDaoSession().getRecentlyViewInfoDao()
                .queryBuilder()
                .where(RecentlyViewInfoDao.Properties.BoxId.eq(modle.getBoxId()),
                        RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone()),
                        RecentlyViewInfoDao.Properties.Path.eq(modle.getPath()))
                .limit(1)
                .unique();

        if (infos != null) {
            MyApplication.getDaoSession().getRecentlyViewInfoDao().delete(infos);
        }
        // Success is reported even when no record matched, and the list reloads.
        Utils.showToast(mActivity, getString(R.string.delete_success));
        getData();
    }

    //重命名
    private void reNameFile(final FileNameSortModle fileModel) {
        final AddNewDirectDialog dialog = new AddNewDirectDialog(getActivity());
        dialog.show();

        dialog.setTitle(getString(R.string.rename));
        dialog.setIsFile(fileModel.isFile());
        dialog.setEditText(fileModel.getFileName()); // 设置默认文件名
        dialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String fileName, EditText editText) {
                KeyboardUtils.hideInputSoft(getActivity(), editText);
                String uri = fileModel.getUri();
                // Keeps everything through the last slash and appends the new name: '/dav/u/a.txt'
                // renamed to 'b.txt' becomes '/dav/u/b.txt'. With no slash, lastIndexOf gives -1
                // and the new uri is the bare name.
                int lastIndex = uri.lastIndexOf("/");
                String substring = uri.substring(0, lastIndex + 1);
                String newUri = substring + fileName;

                String auth = CommenUtils.getAuthorization(fileModel);

                showLoadDialog();
                CommenUtils.reName(mActivity, auth, fileModel.getUri(), newUri, fileModel, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse basePathModleResponse) {
                        dismissLoadDialog();
                        Utils.showToast(mActivity, getString(R.string.rename_success));
                        getData();
                    }

                    @Override
                    public void onError(BaseResponse baseErrorResponse) {
                        dismissLoadDialog();
                        // A 403 shows the server's own message; other failures show a generic one.
                        if (baseErrorResponse.getErrcode() == 403) {
                            Utils.showToast(mActivity, baseErrorResponse.getInfo());
                        } else {
                            Utils.showToast(mActivity, getString(R.string.rename_fail));
                        }
                    }
                });
            }
        });
    }

    // 添加到垃圾箱
    private void addToGarbage(FileNameSortModle modle) {
        // Only the auth value of the built message is used.
        UploadMsg msg = CommenUtils.getUrlAndAuth(modle, "");
        // Last step of the garbage flow (getGarbageFileName, the addGarbage reply,
        // garbageIsExist): the target is /<session phone>/.garbage/<name>, using the name from the
        // addGarbage reply.
        CommenUtils.addCollection(mActivity, msg.getAuth(), modle.getPath(), "/" + Session.getCellPhone() + "/.garbage/" + mFileGarbageName,
                modle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse basePathModleResponse) {
                        dismissLoadDialog();
                        Utils.showToast(mActivity, getString(R.string.add_garbage_success));
                        getData();
                    }

                    @Override
                    public void onError(BaseResponse baseErrorResponse) {
                        dismissLoadDialog();
                        if (baseErrorResponse.getErrcode() == 403) {
                            Utils.showToast(mActivity, baseErrorResponse.getInfo());
                        } else {
                            Utils.showToast(mActivity, getString(R.string.add_garbage_faile));
                        }
                    }
                });
    }

    private void deleteDirOrFile(FileNameSortModle modle) {
        showLoadDialog();
        String auth = CommenUtils.getAuthorization(modle);
        CommenUtils.delete(auth, modle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse basePathModleResponse) {
                Utils.showToast(mActivity, getString(R.string.delete_success));
                getData();
            }

            @Override
            public void onError(BaseResponse baseErrorResponse) {
                dismissLoadDialog();
                if (baseErrorResponse.getErrcode() == 403) {
                    Utils.showToast(mActivity, baseErrorResponse.getInfo());
                } else {
                    Utils.showToast(mActivity, getString(R.string.delete_fail));
                }
            }
        });
    }

    private void addToCollection(FileNameSortModle modle) {
        showLoadDialog();
        // The reply arrives in onHttpResponse or onError under API.addCollection; the file/folder
        // and extended-cloud flags follow the same rule as isCollection.
        MyHttp.addCollection(modle.getPath(), modle.getLastModified(), modle.getSize(), modle.isFile() ? 0 : 1,
                modle.getFileName(), modle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, modle.getBoxId(), this);
    }


    private void removeFromCollection(FileNameSortModle modle) {
        showLoadDialog();
        // The reply arrives under API.delCollection; success shows a toast and reloads.
        MyHttp.delCollection(modle.getPath(), modle.isFile() ? 0 : 1, modle.getFileName(),
                modle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, modle.getBoxId(), this);
    }


    // 移动文件
    private void removeChoicePath(FileNameSortModle modle) {
        // Type 0 marks a move; onActivityResult reads it back from mRemoveMode to choose toRemove.
        modle.setChoicePathType(0); // 移动
        mRemoveMode = modle;
        Intent intent = new Intent(getActivity(), ChoiceRemovePathActivity.class);
        // The chosen folder comes back in the key_path extra.
        intent.putExtra("key_data", modle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    // 拷贝文件
    private void copyChoicePath(FileNameSortModle modle) {
        // Type 1 marks a copy, routed to toCopy.
        modle.setChoicePathType(1); // 复制
        mRemoveMode = modle;
        Intent intent = new Intent(getActivity(), ChoiceRemovePathActivity.class);
        intent.putExtra("key_data", modle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    // 移动到指定路径
    private void toRemove(String path) {
        String oStr = mRemoveMode.getUri(); // 原始路径
        // The destination is the chosen folder plus the original name: '/u/docs' and 'a.pdf' give
        // '/u/docs/a.pdf'. The move itself is a rename from the old uri.
        String dStr = path + "/" + mRemoveMode.getFileName(); // 新的路径

        showLoadDialog();
        String auth = CommenUtils.getAuthorization(mRemoveMode);
        CommenUtils.reName(mActivity, auth, oStr, dStr, mRemoveMode, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse basePathModleResponse) {
                dismissLoadDialog();
                Utils.showToast(mActivity, getString(R.string.remove_success));
                getData();
            }

            @Override
            public void onError(BaseResponse baseErrorResponse) {
                dismissLoadDialog();
                if (baseErrorResponse.getErrcode() == 403) {
                    Utils.showToast(mActivity, baseErrorResponse.getInfo());
                } else {
                    Utils.showToast(mActivity, getString(R.string.remove_fail));
                }
            }
        });
    }

    // 拷贝到指定路径
    private void toCopy(String path) {
        String oStr = mRemoveMode.getUri(); // 原始路径
        // Same destination rule as toRemove, sent as a copy.
        String dStr = path + "/" + mRemoveMode.getFileName(); // 新的路径

        String auth = CommenUtils.getAuthorization(mRemoveMode);
        showLoadDialog();
        CommenUtils.copy(mActivity, auth, oStr, dStr, mRemoveMode, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse basePathModleResponse) {
                dismissLoadDialog();
                // A reply info equal to the doing_copy text means the copy is still running, so
                // that text is shown instead of success; the list reloads either way.
                if (getString(R.string.doing_copy).equals(basePathModleResponse.getInfo())) {
                    Utils.showToast(mActivity, getString(R.string.doing_copy));
                } else {
                    Utils.showToast(mActivity, getString(R.string.copy_file_success));
                }
                getData();
            }

            @Override
            public void onError(BaseResponse baseErrorResponse) {
                dismissLoadDialog();
                if (baseErrorResponse.getErrcode() == 403) {
                    Utils.showToast(mActivity, baseErrorResponse.getInfo());
                } else {
                    Utils.showToast(mActivity, getString(R.string.copy_file_fail));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled picker leaves everything as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.request_choice_path:
                    if (data != null) {
                        String newPath = data.getStringExtra("key_path");
                        // An empty path only reloads; otherwise the saved choicePathType picks
                        // move or copy.
                        if (TextUtils.isEmpty(newPath)) {
                            getData();
                        } else {
                            if (mRemoveMode.getChoicePathType() == 0) {
                                // 移动路径
                                toRemove(newPath);
                            } else if (mRemoveMode.getChoicePathType() == 1) {
                                // 复制路径
                                toCopy(newPath);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(
            BaseQuickAdapter adapter,
            View view,
            int position
    ) {
        FileNameSortModle modle = (FileNameSortModle) mAdapter.getData().get(position);
        // Rows of item type 1 are ignored; sortByList and sortByGrid only assign types 2 and 3.
        if (modle.getItemType() == 1) {
            return;
        }

        // Folders open in the directory list; files are routed by category.
        if (modle.isDir()) {
            ActivityJumpUtils.jumpToDirectListNewActivity(getActivity(), modle);
        } else {
            // 将文件分门别类
            switch (modle.getCategory()) {
                case PDF:
                case PPT:
                case XLS:
                case DOC:
                case DOCUMENT:
                    modle.setOpenOtherStyle(false);
                    ActivityJumpUtils.jumpToOpenFileActivity(getActivity(), modle);

                    break;
                case VIDEO:
                case AUDIO:
                    ActivityJumpUtils.jumpToVedioPlayerActivity(getActivity(), modle);
                    break;
                case IMAGE:
                    // Gathers every image entry in the current adapter data, recently viewed and
                    // collected alike, so the viewer can page through them.
                    imgPathList.clear();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        FileNameSortModle model = (FileNameSortModle) mAdapter.getData().get(i);
                        if (model.getCategory() == FileCategory.IMAGE) {
                            imgPathList.add(model);
                        }
                    }
                    if (imgPathList == null || imgPathList.size() == 0) {
                        break;
                    }

                    // Finds the tapped image by uri equality; if none matches, the viewer starts
                    // at index 0.
                    int position2 = 0;
                    for (int i = 0; i < imgPathList.size(); i++) {
                        if (imgPathList.get(i).getUri().equals(modle.getUri())) {
                            position2 = i;
                            break;
                        }
                    }
                    ActivityJumpUtils.jumpToShowUploadImgActivity(getActivity(), imgPathList, position2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMessage(int type, Bundle message) {
        // A refresh_box_list broadcast triggers a reload.
        if (type == Constants.refresh_box_list) {
            Utils.d("=== HomeNewFragment======");
            getData();
        }
    }

    @Override
    public void onBefore(BaseResponse response, int requestCode) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int requestCode) {
        // Dispatches on the request id of each MyHttp call registered with this callback.
        if (requestCode == API.getBannerList.id) {
            setBanner((List<BannerInfo>) response.getData());
        } else if (requestCode == API.getUnReadMsgCount.id) {
            int count = (Integer) response.getData();
            // The badge is visible for any non-zero count.
            if (count == 0) {
                mIvUnRead.setVisibility(View.INVISIBLE);
            } else {
                mIvUnRead.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == API.isCollection.id) {
            dismissLoadDialog();
            int res = (Integer) response.getData();
            // 0 means not collected; the popup builds its actions from this flag.
            mOperatorModel.setCollect(res == 0 ? false : true);
            toOpenOperatorWindow();
        } else if (requestCode == API.addGarbage.id) {
            // The server-given garbage name is stored first because addToGarbage reads it after
            // garbageIsExist succeeds.
            mFileGarbageName = (String) response.getData();
            garbageIsExist();
        } else if (requestCode == API.addCollection.id) {
            dismissLoadDialog();
            Utils.showToast(mActivity, getString(R.string.add_collection_success));
            getData();
        } else if (requestCode == API.delCollection.id) {
            dismissLoadDialog();
            Utils.showToast(mActivity, getString(R.string.remove_collection_success));
            getData();
        } else if (requestCode == API.queryCollections.id) {
            try {
                // The gate reopens before parsing, so a parse failure cannot leave getData
                // blocked.
                mRefreshCollection = true;
                List<FileNameSortModle> list = CommenUtils.transferData((List) response.getData());
                Utils.d("---list---" + list.size());
                updateFileListView(list);

            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure is shown as bound with no collections.
                updateFileListView(new ArrayList<FileNameSortModle>());
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int requestCode) {
        // The loader is dismissed first; only the edit requests show a toast, and banner, unread
        // and isCollection failures show nothing else.
        dismissLoadDialog();
        if (requestCode == API.addGarbage.id) {
            Utils.showToast(mActivity, getString(R.string.add_garbage_faile));
        } else if (requestCode == API.addCollection.id) {
            Utils.showToast(mActivity, getString(R.string.add_collection_fail));
        } else if (requestCode == API.delCollection.id) {
            Utils.showToast(mActivity, getString(R.string.remove_collection_fail));
        } else if (requestCode == API.queryCollections.id) {
            // Reopening the gate lets the next getData run; the interim list stays on screen.
            mRefreshCollection = true;
            stopRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before its reload so the next resume does not repeat it.
        if (refreshMsg) {
            refreshMsg = false;
            getMsgCount();
        }
        if (refresh) {
            refresh = false;
            getData();
        }
    }

    // 判断垃圾桶是否存在
    private void garbageIsExist() {
        // Step two of the garbage flow: addToGarbage runs only if the garbage folder exists;
        // otherwise the loader closes with a failure toast.
        CommenUtils.garbageStationIsExist(mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse basePathModleResponse) {
                // 如果垃圾桶目录存在
                addToGarbage(mOperatorModel);
            }

            @Override
            public void onError(BaseResponse baseErrorResponse) {
                dismissLoadDialog();
                Utils.showToast(mActivity, getString(R.string.add_garbage_faile));
            }
        });
    }

    private void toOpenOperatorWindow() {
        // Dims the activity to 0.3 alpha while the popup shows and restores full alpha on dismiss.
        OperatorPopupWindow window = new OperatorPopupWindow(getActivity(), mOperatorModel);
        window.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, getActivity());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, getActivity());
            }
        });
        window.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String operateStr) {
                // The popup reports the chosen label text, which is matched here against string
                // resources, so each label must equal its resource exactly.
                if (operateStr.equals(getString(R.string.rename))) {
                    // 重命名
                    reNameFile(mOperatorModel);
                } else if (operateStr.equals(getString(R.string.delete))) {
                    // 删除
                    if (mOperatorModel.isExplain()) {
                        // The explain entry exists only locally: deleting it stores the flag and
                        // hides the header row, with no server call.
                        Session.setIsDeleteExplainFile(true);
                        mRlExplain.setVisibility(View.GONE);
                    } else {
                        deleteDirOrFile(mOperatorModel);
                    }
                } else if (operateStr.equals(getString(R.string.recently_delete))) {
                    // 移除最近浏览
                    deleteRecently(mOperatorModel); // 删除最近浏览
                } else if (operateStr.equals(getString(R.string.add_to_garbage))) {
                    // 添加到垃圾箱
                    getGarbageFileName(mOperatorModel);
                } else if (operateStr.equals(getString(R.string.add_to_collect))) {
                    // 添加到收藏
                    addToCollection(mOperatorModel);
                } else if (operateStr.equals(getString(R.string.remove_form_collect))) {
                    // 取消收藏
                    removeFromCollection(mOperatorModel);
                } else if (operateStr.equals(getString(R.string.remove))) {
                    // 移动
                    removeChoicePath(mOperatorModel);
                } else if (operateStr.equals(getString(R.string.copyfile))) {
                    // 复制
                    copyChoicePath(mOperatorModel);
                } else if (operateStr.equals(getString(R.string.download))) {
                    // 下载
                    CommenUtils.downloadFile(mOperatorModel, mActivity);
                }else if (operateStr.equals(getString(R.string.open_other_style))){
                    // 其他方式打开
                    ActivityJumpUtils.jumpToShareFileActivity(mActivity, mOperatorModel);
                }else if (operateStr.equals(getString(R.string.share))){
                    ActivityJumpUtils.jumpToShareFileActivity(mActivity, mOperatorModel);
                }
            }
        });
    }

    // 获取garbage名称
    private void getGarbageFileName(FileNameSortModle modle) {
        showLoadDialog();
        // Step one of the garbage flow: the reply carries a name and leads to garbageIsExist; the
        // last argument passes the collected flag as 1 or 0.
        MyHttp.addGarbage(modle.getPath(), modle.getLastModified(), modle.getSize(), modle.isFile() ? 0 : 1,
                modle.getFileName(), modle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, modle.getBoxId(),
                modle.isCollect() ? 1 : 0, this);
    }
}
