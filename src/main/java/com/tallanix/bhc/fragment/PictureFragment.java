/*
 * Lists the photos and videos stored on the backups box under "/photoes/" plus the session phone
 * number as a four-column grid, and runs the automatic gallery backup. getData reads the saved
 * boxes and shows a bind-device prompt when there are none; otherwise it fetches the folder
 * through WebDavHttp. setView and groupData then build year, month and flat lists, and sortRefresh
 * copies the one matching sortType into mList, which the adapter shows. After a load with gallery
 * backup on, the server's last backup time drives checkAndBackups, which queues newer local files.
 * Progress messages reach setshowProgress, which submits mBackupsTime when nothing failed.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.upload.UpLoadVedioActivity;
import com.tallanix.bhc.adaper.PictureFragmentAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.CreatDirectPopupWindow;
import com.tallanix.bhc.dialog.SortPopwindow;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttp;
import com.tallanix.bhc.listener.OnCreateDirectPopupListener;
import com.tallanix.bhc.modle.BackUpsTimeInfo;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.util.UploadUtils;
import com.tallanix.bhc.view.UploadFileProgressView;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileExplorer;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.imp.local.LocalFileExplorer;
import com.seltevik.zlplibrary.base.BaseSwipeFragment;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.PermissionUtils;
import com.seltevik.zlplibrary.utils.UIUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Handles its own clicks, grid item clicks, long presses on images, HTTP replies and
 * BroadNotifyUtils messages. It registers as a message receiver in initData and unregisters in
 * onDestroy.
 */
public class PictureFragment extends BaseSwipeFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,PictureFragmentAdapter.OnImgLongClickListener,HttpCallback, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.upload_progress)
    UploadFileProgressView mUploadProgress;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;

    @BindView(R.id.ll_mian)
    LinearLayout mLlMian;
    /**
     * Header label naming the current view; a click on it opens the sort popup, whose choice is
     * applied by OnClickLintener.
     */
    private TextView mTvSort;

    /**
     * Header row above the grid; it stays hidden until setView receives a non-empty listing.
     */
    private View mHeaderView;
    private Button mButton;
    /**
     * Shared empty view whose hint, button and sync link are reconfigured by unBindDevice,
     * unOpenBackUps and notData.
     */
    private View mEmptyView;
    private SortPopwindow mPopWindow;
    private  final String PERMISSION_CAMERA = "android.permission.CAMERA";
    private final int REQUEST_CODE_CAMERA = 1 ;
    private PictureFragmentAdapter mAdapter;
    /**
     * True once checkAndBackups starts a backup, false after the user starts a manual upload;
     * setshowProgress uses it to choose backup or upload wording.
     */
    private boolean mIsBackups;
    /** Start time of the automatic backup under way, until it is submitted. */
    private String mBackupsTime;
    /**
     * The list the adapter is bound to. sortRefresh overwrites its contents with one of the three
     * lists below, so its items are the same objects those lists hold.
     */
    private List<FileNameSortModle> mList = new ArrayList<>();
    /**
     * Year nodes, each holding month nodes, each holding file items; rebuilt from scratch by every
     * groupData call.
     */
    private List<FileNameSortModle> mYearList = new ArrayList<>();
    /**
     * The same month node objects found inside mYearList, flattened in year-then-month order.
     */
    private List<FileNameSortModle> mMonthList = new ArrayList<>();
    /**
     * Flat rows: a title row for each month followed by that month's files. showImg and the backup
     * methods also read it to see which categories the remote folder already holds.
     */
    private List<FileNameSortModle> mDefaultList = new ArrayList<>();
    /**
     * 4 shows mDefaultList, 5 shows mYearList and 6 shows mMonthList. The value drives both
     * sortRefresh and onItemClick and is changed only by OnClickLintener.
     */
    private int sortType = 4;
    @BindView(R.id.tv_this_title)
    TextView mTvThisTitle;
    /**
     * Action of the empty-view button: 1 starts the camera-permission and scan path, 2 opens the
     * backups settings, and 0 (set while a load begins) makes the click do nothing.
     */
    private int clickBtType;
    private TextView mTvHint;
    /**
     * Set before opening another screen that may change the folder; onResume reloads once and
     * clears it.
     */
    private boolean mIsRefresh;
    private TextView mTvSynSetHeader;
    private TextView mTvSynSetBg;
    /**
     * Explorer handed back by the last gallery load, whether it succeeded or failed.
     */
    private FileExplorer mFileExplorer;
    private static final int BIND_SERVICE = 1;
    private static final int SYNCH_GALLERY = 2;
    /**
     * Limits the loading dialog to the first getData call made while resumed.
     */
    private boolean isFirst = true;
    /**
     * getData starts getBoxList only while this is true. It is cleared just before that call and
     * set back at the end of getBoxList and in both gallery callbacks.
     */
    private boolean refreshBackupsData = true;



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_picture;
    }

    @Override
    protected void initData() {
        // Messages arrive in onMessage until onDestroy removes this receiver.
        BroadNotifyUtils.addReceiver(this);
    }

    @Override
    protected void initView() {

        mImmersionBar.fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)  //设置状态栏字体颜色
                .statusBarColor(R.color.color_ffffff)  //同理此处可以单独设置状态栏颜色
                .init();	//必须调用方可沉浸式

        initRecyclerView();

    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        bindRefreshLayout(mSwipeRefreshLayout);
        // Both views are inflated without a parent. The header is attached below; the empty view
        // is attached through setEmptyView by whichever empty state applies.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_gallery_fragment,null);
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_background,null);
        mHeaderView.setVisibility(View.GONE);
        TextView tvTitle = mEmptyView.findViewById(R.id.tv_title);
        ImageView ivImg = mEmptyView.findViewById(R.id.tv_img);
        tvTitle.setText(getString(R.string.my_moment));
        ivImg.setImageResource(R.mipmap.ic_no_picture);
        mButton = mEmptyView.findViewById(R.id.bt_bind_storage);
        mTvHint = mEmptyView.findViewById(R.id.tv_hint);

        mTvSort = mHeaderView.findViewById(R.id.tv_sort);
        mTvSynSetHeader = mHeaderView.findViewById(R.id.tv_syn_setting_header);


        mTvSynSetBg = mEmptyView.findViewById(R.id.tv_syn_setting_bg);
        // The sync-setting link starts visible. unBindDevice hides it, because there is no box to
        // sync to, and unOpenBackUps shows it again.
        mTvSynSetBg.setVisibility(View.VISIBLE);
        // Four columns. groupData gives title and group rows a span of 4, which fills a row, and
        // file rows a span of 1, which takes one cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mAdapter = new PictureFragmentAdapter(mList);

        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The span is read from the item at index i of mList, so every item must have its
                // span set before sortRefresh puts it there.
                return  mList.get(i).getSpanSize();
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // Binding mList itself lets sortRefresh change its contents and call notifyDataSetChanged
        // without handing the adapter a new list.
        mAdapter.setNewData(mList);
        mAdapter.setHeaderView(mHeaderView);
    }


    /**
     * Single entry point for every reload: pull to refresh, resume, box-list messages, finished
     * uploads and deletes. It is synchronized so overlapping callers run one at a time.
     */
    public synchronized void getData(){
        if (!isResumed()){
            // While the fragment is not resumed, message 0 makes the handler call getData again.
            // The call is retried from the main queue until the fragment resumes, and nothing is
            // loaded meanwhile.
            handler.sendEmptyMessage(0);
            return;
        }

        if(isFirst){
            isFirst = false;
            showLoadDialog();
        }

        if (refreshBackupsData){
            refreshBackupsData = false;
            getBoxList();
        }
    }

    /**
     * Reads every stored box from the local Dao. With none, it shows the bind-device state;
     * otherwise the first box becomes the backups box and the gallery is fetched. clickBtType is
     * reset to 0 so the button is inert during the load.
     */
    private void getBoxList() {
        clickBtType  = 0;
        List<BoxCloudListInfo> list = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        if(list == null || list.size() == 0){
            unBindDevice();
        } else {
            // This id is used afterwards by getGalleryData, the upload intents, uploadFile and
            // checkAndBackups.
            Session.setBackupsBoxId(list.get(0).getBoxId());
            getGalleryData();
        }
        // These run as soon as getGalleryData returns. setView dismisses the dialog and spinner
        // again once results arrive.
        refreshBackupsData = true;
        dismissLoadDialog();
        stopRefresh();

    }

    /**
     * Empty state for when gallery backup is switched off: the hint says there is no content and
     * the button (type 2) opens the backups settings.
     */
    private void unOpenBackUps() {
        clickBtType  = 2;
        mTvHint.setText(getString(R.string.not_content));
        mButton.setText(getString(R.string.synchronization_gallery));
        mButton.setVisibility(View.VISIBLE);
        // Passing null detaches mList from the adapter; setView hands it back before showing data.
        mAdapter.setNewData(null);
        mTvSynSetBg.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(mEmptyView) ;

    }

    /**
     * Empty state for when no box is stored: the button (type 1) leads to the camera permission
     * and then the scan screen.
     */
    private void unBindDevice() {
        clickBtType  = 1;

        mTvHint.setText(getString(R.string.not_bind_device));
        mButton.setText(getString(R.string.bind_device));
        mButton.setVisibility(View.VISIBLE);
        mTvSynSetBg.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mEmptyView) ;

    }


    /**
     * Picks the access mode for the query by checking the backups box's online flag against the
     * stored box list.
     */
    private void getGalleryData() {
        List<BoxCloudListInfo> list = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();

        FileNameSortModle query = new FileNameSortModle();

        if (list != null && list.size() != 0){
            for(int i = 0; i < list.size(); i ++){
                // Each box whose id equals the backups box id sets the mode: online gives
                // MODLE_TYPE_BOX, offline gives MODLE_TYPE_BOX_CLOUD. If no stored box matches,
                // this method leaves the mode unset.
                if(list.get(i).getBoxId().equals(Session.getBackupsBoxId())){
                    if (list.get(i).getIsOnline()){
                        query.setModleType(Constants.MODLE_TYPE_BOX);
                    } else {
                        query.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
                    }
                }
            }
        } else {
            query.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
        }
        query.setBoxId(Session.getBackupsBoxId());
        // Same remote folder that the upload intents and uploadFile write to, so uploaded files
        // appear in this listing.
        query.setPath( "/photoes/" + Session.getCellPhone());
        WebDavHttp.getInstance(mActivity).getGalleryDataList(query,new WebDavHttp.OnResponseListener() {
            @Override
            public void onSuccess(List<FileNameSortModle> modles, FileExplorer explorer) {
                Utils.d("models:"+modles.size());
                mFileExplorer = explorer;
                // Re-allows getData to start another load now that this one has answered.
                refreshBackupsData = true;
                setView(modles);
                // The backup check runs only after a successful load, because the backup methods
                // read mDefaultList to see whether the remote folder already holds images or
                // videos.
                if (Session.getIsBackupsGallery()){
                    checkIsNeedBackups();
                }

            }

            @Override
            public void onFail(List<FileNameSortModle> models, FileExplorer explorer) {
                dismissLoadDialog();
                mFileExplorer = explorer;
                refreshBackupsData = true;
                // A failed load is shown like an empty folder, through notData.
                setView(null);

            }
        });
    }

    private void  checkIsNeedBackups(){
        // The reply comes back to onHttpResponse, with this fragment as the callback, under
        // API.getLastBackupTime.id.
        MyHttp.getLastBackupsTime(this);

    }

    private void setView(List<FileNameSortModle> modles) {
        dismissLoadDialog();
        stopRefresh();
        // A null or empty listing goes to notData before the header is shown, so the header stays
        // in its previous state.
        if (modles  == null || modles.size() == 0){
            notData();
            return;
        }

        mHeaderView.setVisibility(View.VISIBLE);

        // Reattaches mList, which the empty states replaced with null, before groupData and
        // sortRefresh fill it.
        mAdapter.setNewData(mList);
        groupData(modles);
        sortRefresh();

    }

    private void sortRefresh() {
        // Replaces mList's contents with the list for the current view; an empty chosen list falls
        // back to notData. For example, with sortType 6 and two months, mList holds two full-width
        // month rows. Values other than 4, 5 and 6 leave mList as it is.
        switch (sortType){
            case 4:
                if (mDefaultList.size() != 0){
                    mList.clear();
                    mList.addAll(mDefaultList);
                    mAdapter.notifyDataSetChanged();
                }else{
                    notData();
                }
                break;
            case 5:
                if (mYearList.size() != 0){
                    mList.clear();
                    mList.addAll(mYearList);
                    mAdapter.notifyDataSetChanged();
                }else{
                    notData();
                }
                break;
            case 6:
                if (mMonthList.size() != 0){
                    mList.clear();
                    mList.addAll(mMonthList);
                    mAdapter.notifyDataSetChanged();
                }else{
                    notData();
                }
                break;
        }

    }


    private void notData() {
        // With gallery backup on, an empty folder only clears the grid and hides the button, since
        // there is nothing for the user to enable. With backup off, it shows the sync prompt
        // instead.
        if (Session.getIsBackupsGallery()){
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mTvHint.setText(getString(R.string.not_content));
            mButton.setVisibility(View.GONE);
            mAdapter.setEmptyView(mEmptyView) ;
        } else{
            unOpenBackUps();
        }
    }

    /**
     * 分组
     * @param modles
     */
    private void groupData(List<FileNameSortModle> modles) {
        // Builds the year to month to file tree from file names, sorts each level newest first,
        // then derives mMonthList and mDefaultList from it. The three lists are cleared first, so
        // repeated calls never mix in old results.
        mYearList.clear();
        mMonthList.clear();
        mDefaultList.clear();
        for (int i = 0; i < modles.size(); i ++){
            FileNameSortModle fileNameSortModle = modles.get(i);
            // Names shorter than 7 characters are skipped because the month key is the first 7
            // characters. Names not starting with "2" and names ending in ".webdavloader" are
            // skipped too.
            if ( fileNameSortModle.getFileName().length() < 7){
                continue;
            }

            if (!fileNameSortModle.getFileName().startsWith("2")){
                continue;
            }

            if (fileNameSortModle.getFileName().endsWith(".webdavloader")){
                continue;
            }
            // For "2019-03-12_101530.jpg" the year key is "2019" and the month key is "2019-03".
            String yearStr = fileNameSortModle.getFileName().substring(0, 4);
            String monthStr = fileNameSortModle.getFileName().substring(0, 7);

            // The first kept file creates a year node with a single month node holding it, both
            // with a count of 1.
            if (mYearList.size() == 0){
                List<FileNameSortModle> smallSortList = new ArrayList<>();
                smallSortList.add(fileNameSortModle);

                FileNameSortModle modle = new FileNameSortModle();
                modle.setFileName(monthStr);
                modle.setPhotosNum(1);
                modle.setModelList(smallSortList);

                FileNameSortModle yearModle = new FileNameSortModle();
                List<FileNameSortModle> monthTwoList = new ArrayList<>();
                monthTwoList.add(modle);

                yearModle.setFileName(yearStr);
                yearModle.setPhotosNum(1);
                yearModle.setModelList(monthTwoList);

                mYearList.add(yearModle);
            }else{
                // Otherwise the year is looked up by name. An existing month gets the file, and
                // both the month and year counts go up by one; a new month starts at 1 and the
                // year count goes up by one. For example, two files from 2019-03 and one from
                // 2019-05 give year 2019 a count of 3, with months 2019-03 at 2 and 2019-05 at 1.
                boolean isExitYear = false;
                for (int j = 0 ; j < mYearList.size(); j++) {
                    FileNameSortModle fileNameSmall = mYearList.get(j);
                    if (fileNameSmall.getFileName().equals(yearStr)){
                        isExitYear = true;
                        List<FileNameSortModle> monthSmalList = mYearList.get(j).getModelList();
                        boolean isExitMonth = false;
                        for (int k = 0; k < monthSmalList.size(); k++){
                            FileNameSortModle modle = monthSmalList.get(k);
                            if (modle.getFileName().equals(monthStr)) {
                                isExitMonth = true;
                                modle.getModelList().add(fileNameSortModle);
                                modle.setPhotosNum(modle.getPhotosNum() + 1);
                                fileNameSmall.setPhotosNum(fileNameSmall.getPhotosNum() + 1);
                                break;
                            }
                        }

                        if (!isExitMonth) {
                            List<FileNameSortModle> smallSortList = new ArrayList<>();
                            smallSortList.add(fileNameSortModle);
                            FileNameSortModle modle = new FileNameSortModle();
                            modle.setFileName(monthStr);
                            modle.setPhotosNum(1);
                            modle.setModelList(smallSortList);
                            monthSmalList.add(modle);
                            fileNameSmall.setPhotosNum(fileNameSmall.getPhotosNum() + 1);
                        }
                        break;
                    }
                }

                // A year not yet seen gets a new node built the same way as the first file's.
                if (!isExitYear){
                    List<FileNameSortModle> smallSortList = new ArrayList<>();
                    smallSortList.add(fileNameSortModle);

                    FileNameSortModle modle = new FileNameSortModle();
                    modle.setFileName(monthStr);
                    modle.setPhotosNum(1);
                    modle.setModelList(smallSortList);

                    FileNameSortModle yearModle = new FileNameSortModle();
                    List<FileNameSortModle> monthTwoList = new ArrayList<>();
                    monthTwoList.add(modle);

                    yearModle.setFileName(yearStr);
                    yearModle.setPhotosNum(1);
                    yearModle.setModelList(monthTwoList);
                    mYearList.add(yearModle);
                }
            }
        }

        // Years are sorted first, then the months inside each year, then the files inside each
        // month, so each level is newest first before it is flattened.
        sortData(mYearList, 5);

        // 遍历年份，对月份进行排序
        for (int i = 0; i < mYearList.size(); i++){
            List<FileNameSortModle> yearMonths =  mYearList.get(i).getModelList();
            sortData(yearMonths, 6);

            // 遍历月份 ，对月份下的图片进行排序
            for (int j = 0; j < yearMonths.size(); j++){
                List<FileNameSortModle> monthFiles =  yearMonths.get(j).getModelList();
                sortData(monthFiles, 4);
            }
        }

        // Year and month nodes are marked as full-width rows of type 3. The month nodes are
        // collected into mMonthList as the very objects held in mYearList.
        for (int i = 0 ; i < mYearList.size(); i ++){
            FileNameSortModle modle = mYearList.get(i);
            modle.setItemType(3);
            modle.setSpanSize(4);
            for (int j = 0 ; j < modle.getModelList().size(); j ++){
                FileNameSortModle monthModel = modle.getModelList().get(j);
                monthModel.setItemType(3);
                monthModel.setSpanSize(4);
                mMonthList.add(monthModel);
            }
        }

        // Each month contributes a title row (type 1, full width, carrying the month name) before
        // its first file, followed by its files as one-cell rows of type 2. For example, 2019-05
        // with one file and 2019-03 with two give five rows: title, file, title, file, file. Every
        // month node holds at least one file, so every month gets a title.
        for (int i = 0; i < mMonthList.size(); i ++){
            FileNameSortModle fileNameSortModle = mMonthList.get(i);

            for (int j = 0 ; j < fileNameSortModle.getModelList().size(); j ++){
                FileNameSortModle photoModle = fileNameSortModle.getModelList().get(j);
                photoModle.setItemType(2);
                photoModle.setSpanSize(1);
                if(j == 0){
                    FileNameSortModle fileNameTitle = new FileNameSortModle();
                    fileNameTitle.setFileName(fileNameSortModle.getFileName());
                    fileNameTitle.setItemType(1);
                    fileNameTitle.setSpanSize(4);
                    mDefaultList.add(fileNameTitle);
                }
                mDefaultList.add(photoModle);
            }
        }

        Utils.d("size:"+mDefaultList.size());


    }


    /**
     * 对一组大类数据进行排序（时间倒序）
     * @param modles
     */
    private void sortData(List<FileNameSortModle> modles, final int type) {
        // The comparator returns 1 when the first time is earlier, which puts the newest entries
        // first. In the year and month views, if either name fails to parse, both times stay 0 and
        // the pair compares as equal. In the default view each name gets its own time.
        Collections.sort(modles, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle fileNameSortModle, FileNameSortModle t1) {

                long mill1 = 0;
                long mill2 = 0;

                try {
                    switch (type){
                        case 5:// 按年排序
                            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
                            Date firstYear = formatYear.parse(fileNameSortModle.getFileName());
                            Date secondYear = formatYear.parse(t1.getFileName());
                            mill1 = firstYear.getTime();
                            mill2 = secondYear.getTime();
                            break;
                        case 6:// 按月排序
                            SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy-MM");
                            Date firstMonth = formatMonth.parse(fileNameSortModle.getFileName());
                            Date secondMonth = formatMonth.parse(t1.getFileName());

                            mill1 = firstMonth.getTime();
                            mill2 = secondMonth.getTime();
                            break;
                        case 4:// 按图片名中的时间排序
                            SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
                            // The pattern has 17 characters, and substring(0, 18) takes one more.
                            // DateFormat.parse(String) stops after the pattern and ignores the
                            // rest, so "2019-03-12_101530.jpg" parses from "2019-03-12_101530.".
                            // Names shorter than 18 characters, or that fail to parse, are
                            // treated as time 0.
                            mill1 = parseNameTime(formatAll, fileNameSortModle.getFileName());
                            mill2 = parseNameTime(formatAll, t1.getFileName());
                            break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (mill1 < mill2) {
                    return 1;
                } else if (mill1 > mill2) {
                    return -1;
                } else {
                    return 0;
                }

            }
        });
    }

    /**
     * Both the pattern and the parse use the device's default time zone, so names are ordered
     * consistently relative to one another.
     */
    private static long parseNameTime(SimpleDateFormat format, String name) {
        if (name.length() < 18) {
            return 0;
        }
        try {
            return format.parse(name.substring(0, 18)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    protected void afterInitView() {
        mButton.setOnClickListener(this);
        mTvSort.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mLlAdd.setOnClickListener(this);
        mAdapter.setOnImgLongClickListener(this);
        mTvSynSetHeader.setOnClickListener(this);
        mTvSynSetBg.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates every dy over the listener's lifetime, so scrolling back up reduces it
            // again.
            int scrollDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
                // The page title fades in over the first 120 px of scroll. At 60 px, alfa is 0.5
                // and the colour is halfway between transparent (0) and color_343434; past 120 px
                // it uses the full colour.
                if (scrollDistance <= 120) {

                    float alfa = (float) scrollDistance / 120;
                    mTvThisTitle.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(getActivity(), R.color.color_343434), alfa));
                } else {
                    mTvThisTitle.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(getActivity(), R.color.color_343434), 1f));
                }
            }
        });
    }


    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull to refresh and setshowProgress both reload through here.
        getData();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_bind_storage:
                // On API 23 and above, the camera permission is checked at runtime before
                // scanning; older versions go straight to the scan screen. With clickBtType 0 the
                // click does nothing.
                if (clickBtType  == 1){
                    if (Build.VERSION.SDK_INT >= 23) {
                        requesCameraPermission();
                    }else{
                        gotoScan();
                    }
                } else if(clickBtType == 2){
                    // Setting mIsRefresh makes onResume reload once the backups settings screen
                    // closes.
                    mIsRefresh = true;
                    ActivityJumpUtils.jumpToPictureBackupsActivity(mActivity);
                }
                break;
            case R.id.tv_sort:

                // The popup receives the current sortType and a listener that applies the user's
                // choice.
                OnClickLintener clickLintener = new OnClickLintener();
                mPopWindow = new SortPopwindow(view, getActivity(), clickLintener,  sortType, 0, UIUtils.dip2px(getActivity(), 6.0f));
                mPopWindow.setWindowByPhoto();

                break;

            case R.id.tv_syn_setting_header:
            case R.id.tv_syn_setting_bg:
                mIsRefresh = true;
                ActivityJumpUtils.jumpToPictureBackupsActivity(mActivity);
                break;
            case R.id.ll_add:
                addOperator();
                break;

        }
    }

    /**
     * Shows the bottom popup configured through setAddDirCreateDocInvissible and dims the window
     * to 0.3. On dismiss, the immersion bar and full alpha are restored. Only the picture and
     * video upload choices do anything.
     */
    private void addOperator(){
        CreatDirectPopupWindow uploadPopupWindow = new CreatDirectPopupWindow(mActivity);


        uploadPopupWindow.setAddDirCreateDocInvissible();
        uploadPopupWindow.showAtLocation(mLlMian, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        Utils.setBackgroundAlpha(0.3f, mActivity);
        uploadPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImmersionBar.fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                        .transparentStatusBar()  //透明状态栏，不写默认透明色
                        .statusBarDarkFont(true)  //设置状态栏字体颜色
                        .statusBarColor(R.color.color_ffffff)  //同理此处可以单独设置状态栏颜色
                        .init();	//必须调用方可沉浸式
                Utils.setBackgroundAlpha(1.0f,mActivity);
            }
        });

        uploadPopupWindow.setOnCreateDirectPopupListener(new OnCreateDirectPopupListener() {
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
            }

            @Override
            public void onCreateDocument() {
            }

            @Override
            public void onDeleteFile() {
            }

            @Override
            public void onSaveImgToPhone() {
            }
        });

    }

    private void upLoadImg() {
        // Clearing mIsBackups makes the progress view use upload wording rather than backup
        // wording. The intent targets the same remote folder and backups box as the gallery, and
        // this method differs from uploadVedio only in the "type" extra, 3 versus 4.
        mIsBackups = false;
        Intent intent = new Intent(mActivity, UpLoadVedioActivity.class);
        intent.putExtra("key_path", "/photoes/" + Session.getCellPhone());
        intent.putExtra("type", 3);
        intent.putExtra("key_boxId",Session.getBackupsBoxId());
        intent.putExtra("key_modle_type", 1);
        intent.putExtra("key_is_backups_file", true);
        startActivity(intent);
    }

    private void uploadVedio() {
        mIsBackups = false;
        Intent intent = new Intent(mActivity, UpLoadVedioActivity.class);
        intent.putExtra("key_path", "/photoes/" + Session.getCellPhone());
        intent.putExtra("type", 4);
        intent.putExtra("key_boxId",Session.getBackupsBoxId());
        intent.putExtra("key_modle_type", 1);
        intent.putExtra("key_is_backups_file", true);
        startActivity(intent);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Month title rows (type 1) carry no file and are ignored.
        FileNameSortModle fileNameSortModle = mList.get(position);

        if (fileNameSortModle.getItemType() == 1){
            return;
        }

        switch (sortType){
            // In the flat view, images open the viewer among all images, videos open the player,
            // and any other category does nothing.
            case 4:
                if (fileNameSortModle.getCategory()  == FileCategory.IMAGE){
                    showImg(position);
                    return;
                }

                if (fileNameSortModle.getCategory() == FileCategory.VIDEO){
                    ActivityJumpUtils.jumpToVedioPlayerActivity(mActivity, fileNameSortModle);
                }

                break;
            // In the year or month view, the clicked node, which holds its sub-list, is passed to
            // the details screen together with the view type.
            case 5:
                mIsRefresh = true;
                ActivityJumpUtils.jumpToBacksUpPhotoDetailsActivity(mActivity, fileNameSortModle, 5);
                break;
            case 6:
                mIsRefresh = true;
                ActivityJumpUtils.jumpToBacksUpPhotoDetailsActivity(mActivity, fileNameSortModle, 6);
                break;
        }
    }

    /**
     * Builds an image-only list from mDefaultList, skipping title rows because their category is
     * null, and finds the clicked item in it by uri. For rows [title, image A, video V, image B],
     * a click on B gives smallList [A, B] and newPosition 1. If no uri matches, the viewer opens
     * at 0.
     */
    private void showImg(int position) {
        FileNameSortModle fileNameSortModle = mList.get(position);

        List<FileNameSortModle> smallList = new ArrayList<>();
        for (int i = 0; i < mDefaultList.size(); i++) {
            FileNameSortModle item = mDefaultList.get(i);
            if (item.getCategory() == null){
                continue;
            }
            if (item.getCategory() == FileCategory.IMAGE) {

                smallList.add(item);
            }
        }

        if (smallList.size() == 0)
            return;

        int newPosition = 0;
        for (int i = 0; i < smallList.size(); i++) {
            if (smallList.get(i).getUri().equals(fileNameSortModle.getUri())) {
                newPosition = i;
                break;
            }
        }

        mIsRefresh = true;
        ActivityJumpUtils.jumpToShowUploadImgActivity(mActivity, smallList, newPosition);

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    getData();
                    break;
            }
        }

    };

    @Override
    public void onBefore(BaseResponse baseResponse, int id) {

    }

    @Override
    public void onHttpResponse(BaseResponse baseResponse, int id) {
        // Only the last-backup-time reply is acted on; any other reply delivered here, such as the
        // one for submitLastBackupsTime, is ignored.
        if(id == API.getLastBackupTime.id){
            checkAndBackups((List<BackUpsTimeInfo>)baseResponse.getData());
        }
    }

    @Override
    public void onError(BaseResponse baseResponse, int id) {

    }

    /**
     * 检查是否需要备份
     * @param lastBackupTimes
     */
    private void checkAndBackups(List<BackUpsTimeInfo> lastBackupTimes){
        // A backup starts only with a backups box, a network type of 1 and the gallery backup
        // switch on. The switch is checked again here because the reply arrives some time after
        // the load that requested it.
        if (TextUtils.isEmpty(Session.getBackupsBoxId())){
            return;
        }

        if(NetUtil.getNetworkType(mActivity) != 1) {
            return;
        }

        if (!Session.getIsBackupsGallery()){
          return;
        }

        String  lastTime = "";

        // Takes the entry whose device code equals this device's id. With no match, lastTime stays
        // empty, and the backup methods then send every local file.
        if( lastBackupTimes != null && lastBackupTimes.size() > 0){
            for (int i = 0 ; i < lastBackupTimes.size(); i++){
                if (lastBackupTimes.get(i).getDeviceCode().equals(Utils.getDeviceId(mActivity))){
                    lastTime = lastBackupTimes.get(i).getLastBackupTime();
                     break;
                }
            }
        }

        // Both local lists are loaded before the image and video switches are read.
        List<FileInfo> allImages = getLocalImg();
        List<FileInfo> allVedios = getLocalVedio();

        Utils.d("=====lastTime====" + lastTime);

        // Set before the branch is chosen, so it is also true when both switches are off and
        // nothing is uploaded.
        mIsBackups = true;

        // The image-only branch skips an empty image list. The other branches pass their lists
        // through, and the backup methods themselves upload nothing when the result is empty.
        if (Session.getIsBackupsImg() && !Session.getIsBackupsVedio()) {
            if (allImages.size() > 0){
                backUpsImg(lastTime, allImages);
            }
            return;
        }


        if (!Session.getIsBackupsImg() && Session.getIsBackupsVedio()) {
            backUpsVedio(lastTime,allVedios);
            return;
        }

        if (Session.getIsBackupsImg() && Session.getIsBackupsVedio()) {
            backUpsImgAndVedio(lastTime,allImages, allVedios);

            return;
        }
    }

    /**
     * 备份图片
     * @param lastTime
     * @param allImages
     */
    private void backUpsImg(String lastTime, List<FileInfo> allImages) {
        // Selects which local images to upload. With lastTime set and the remote listing already
        // holding an image, only images created after lastTime are sent; otherwise all of them
        // are. A remote folder with no images therefore gets every local image again.
        List<FileInfo> bacupsList = new ArrayList<>();
        if (!TextUtils.isEmpty(lastTime)) {

            try {
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // If lastTime cannot be parsed, bacupsList stays empty, so nothing is uploaded and
                // no start time is noted.
                Date mDate = mSimpleDateFormat.parse(lastTime);
                long lastTimeMill = mDate.getTime();

                boolean isContainImage = false;
                for(int i = 0; i < mDefaultList.size(); i++){
                    if (mDefaultList.get(i).getCategory()  == null){
                        continue;
                    }
                    if (mDefaultList.get(i).getCategory() == FileCategory.IMAGE) {
                        isContainImage = true;
                        break;
                    }
                }

                if (isContainImage){
                    for (int i = 0 ;i < allImages.size(); i++){
                        long time = allImages.get(i).createTime().getTimeInMillis();
                        // The comparison is strict, so a file created exactly at lastTime is
                        // skipped. With lastTime "2019-03-12 10:00:00" and images created at 09:00
                        // and 11:00 that day, only the 11:00 image is sent.
                        if (time > lastTimeMill){
                            bacupsList.add(allImages.get(i));
                        }
                    }
                } else {
                    bacupsList.addAll(allImages);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else {
            bacupsList.addAll(allImages);
        }

        if (bacupsList.size() > 0){
            uploadFile(bacupsList);
            // The start time is noted as soon as uploadFile returns, on this device's clock, and
            // submitted once the backup ends with no failure.
            submitTime();
        }
    }


    /**
     * 备份视频
     * @param lastTime
     * @param allVedios
     */
    private void backUpsVedio(String lastTime, List<FileInfo> allVedios) {
        // Same rules as backUpsImg, applied to videos and checked against FileCategory.VIDEO in
        // the remote listing.
        List<FileInfo> bacupsList = new ArrayList<>();
        if (!TextUtils.isEmpty(lastTime)) {

            try {
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date mDate = mSimpleDateFormat.parse(lastTime);
                long lastTimeMill = mDate.getTime();

                boolean isContainVideo = false;
                for(int i = 0; i < mDefaultList.size(); i++){
                    if (mDefaultList.get(i).getCategory()  == null){
                        continue;
                    }
                    if (mDefaultList.get(i).getCategory() == FileCategory.VIDEO) {
                        isContainVideo = true;
                        break;
                    }
                }

                if (isContainVideo){
                    for (int i = 0 ;i < allVedios.size(); i++){
                        long time = allVedios.get(i).createTime().getTimeInMillis();
                        if (time > lastTimeMill){
                            bacupsList.add(allVedios.get(i));
                        }
                    }
                } else {
                    bacupsList.addAll(allVedios);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else {
            bacupsList.addAll(allVedios);
        }

        if (bacupsList.size() > 0){
            uploadFile(bacupsList);
            submitTime();
        }
    }

    /**
     * 同时备份照片和视频
     * @param lastTime
     * @param allImages
     * @param allVedios
     */
    private void backUpsImgAndVedio(String lastTime, List<FileInfo> allImages, List<FileInfo> allVedios) {
        // Images and videos are decided independently. A remote folder with images but no videos
        // gets the new images plus all local videos, and images always come before videos in the
        // upload list.
        List<FileInfo> bacupsList = new ArrayList<>();
        if (!TextUtils.isEmpty(lastTime)) {

            try {
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date mDate = mSimpleDateFormat.parse(lastTime);
                long lastTimeMill = mDate.getTime();

                boolean isContainImage = false;
                for(int i = 0; i < mDefaultList.size(); i++){
                    if (mDefaultList.get(i).getCategory()  == null){
                        continue;
                    }
                    if (mDefaultList.get(i).getCategory() == FileCategory.IMAGE) {
                        isContainImage = true;
                        break;
                    }
                }

                if (isContainImage){
                    for (int i = 0 ;i < allImages.size(); i++){
                        long time = allImages.get(i).createTime().getTimeInMillis();
                        if (time > lastTimeMill){
                            bacupsList.add(allImages.get(i));
                        }
                    }
                } else {
                    bacupsList.addAll(allImages);
                }

                boolean isContainVideo = false;
                for(int i = 0; i < mDefaultList.size(); i++){
                    if (mDefaultList.get(i).getCategory()  == null){
                        continue;
                    }
                    if (mDefaultList.get(i).getCategory() == FileCategory.VIDEO) {
                        isContainVideo = true;
                        break;
                    }
                }

                if (isContainVideo){
                    for (int i = 0 ;i < allVedios.size(); i++){
                        long time = allVedios.get(i).createTime().getTimeInMillis();
                        if (time > lastTimeMill){
                            bacupsList.add(allVedios.get(i));
                        }
                    }
                } else {
                    bacupsList.addAll(allVedios);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else {
            bacupsList.addAll(allImages);
            bacupsList.addAll(allVedios);
        }

        if (bacupsList.size() > 0){
            uploadFile(bacupsList);
            submitTime();
        }
    }

    /**
     * 获取本地照片
     */
    private List<FileInfo> getLocalImg() {
        // Gathers images from every image bucket directory LocalFileExplorer reports, then sorts
        // them newest first by creation time.
        List<FileInfo> localFileList = new ArrayList<>();

        ArrayList<String> images = LocalFileExplorer.getImageBucketDir(getActivity());

        for (int i = 0; i < images.size(); i++){
            localFileList.addAll(LocalFileExplorer.getSelectPhotoList(getActivity(),images.get(i)));
        }

        if (localFileList.size() > 0){
            sortDesFileInfo(localFileList);
        }
        return localFileList;
    }

    /**
     * 获取本地视频
     */
    private List<FileInfo> getLocalVedio() {
        // Same as getLocalImg, for the video bucket directories.
        List<FileInfo> localFileList = new ArrayList<>();

        ArrayList<String> vedios = LocalFileExplorer.getVideoBucketDir(getActivity());

        for (int i = 0; i < vedios.size(); i++){
            localFileList.addAll(LocalFileExplorer.getSelectVideoList(getActivity(),vedios.get(i)));
        }

        if (localFileList.size() > 0){
            sortDesFileInfo(localFileList);
        }
        return localFileList;
    }


    /**
     * 上传备份文件
     */

    private void uploadFile(List<FileInfo> localFileList){
        // One UploadUtils per batch, writing to the same remote folder and backups box as the
        // gallery. The backup flag is set before upLoad starts the transfer.
        UploadUtils uploadUtils = new UploadUtils(localFileList, "/photoes/" + Session.getCellPhone(),  Session.getBackupsBoxId(),1);
        uploadUtils.setBackUps(true);
        uploadUtils.upLoad();
    }

    /** Notes the start time of the backup just queued; setshowProgress submits it once no file failed. */
    private void submitTime() {
        // Uses the same pattern the backup methods use to parse lastTime, taken from the device
        // clock in its default zone, so the submitted value can be compared with file creation
        // times on the next run.
        SimpleDateFormat  mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mBackupsTime = mSimpleDateFormat.format(new Date());
    }

    private void sortDesFileInfo( List<FileInfo> allList){
        // Negates an ascending comparison to sort newest first: creation times 100, 300 and 200
        // come out as 300, 200 and 100. Comparing with < and > rather than subtracting keeps large
        // millisecond values from overflowing an int.
        Collections.sort(allList, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo fileInfo, FileInfo t1) {

                long lm1 = fileInfo.createTime().getTimeInMillis();
                long lm2 = t1.createTime().getTimeInMillis();

                return  - (lm1 < lm2 ? -1 : (lm1 > lm2 ? 1 : 0));
            }
        });
    }

    @Override
    public void onLongClick(FileNameSortModle modle, int currentPosition) {
        // Any long-pressed image row gets the delete popup.
        showDelete(modle);
    }

    /**
     * Shows the bottom popup configured with setShowDelete and dims the window to 0.3, restoring
     * full alpha on dismiss. Only the delete choice acts.
     */
    private void showDelete(final FileNameSortModle modle) {
        CreatDirectPopupWindow uploadPopupWindow = new CreatDirectPopupWindow(mActivity);

        uploadPopupWindow.setShowDelete();
        uploadPopupWindow.showAtLocation(mLlMian, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        Utils.setBackgroundAlpha(0.3f, mActivity);
        uploadPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1.0f,mActivity);
            }
        });

        uploadPopupWindow.setOnCreateDirectPopupListener(new OnCreateDirectPopupListener() {
            @Override
            public void onUpLoadPic() {
            }

            @Override
            public void onUpLoadVideo() {
            }

            @Override
            public void onCreate() {
            }

            @Override
            public void onCreateDocument() {
            }

            @Override
            public void onDeleteFile() {
                toDelete(modle);
            }

            @Override
            public void onSaveImgToPhone() {
            }
        });
    }

    private void toDelete(FileNameSortModle modle) {
        // The authorization is derived from the item itself. Success reloads the listing through
        // getData and shows a toast; failure only shows a toast, and the grid is left unchanged.
        String authorization = CommenUtils.getAuthorization(modle);

        CommenUtils.delete(authorization, modle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                getData();
                Utils.showToast(mActivity, getString(R.string.delete_success));

            }

            @Override
            public void onError(BaseResponse baseResponse) {
                Utils.showToast(mActivity, getString(R.string.delete_fail));
            }
        });
    }

    private void requesCameraPermission() {
        // Granted goes straight to scanning. A previous refusal shows an explanation first and
        // then asks again, and "don't ask again" asks directly; both requests use
        // REQUEST_CODE_CAMERA, which onRequestPermissionsResult answers.
        PermissionUtils.checkPermission(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoScan();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.showExplainDialog(getActivity(), getString(R.string.need_permission,"相机权限"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestPermissionsWrapper(PictureFragment.this,
                                        new String[]{PERMISSION_CAMERA}, REQUEST_CODE_CAMERA);
                            }
                        });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermissionsWrapper(PictureFragment.this,new String[]{PERMISSION_CAMERA}, REQUEST_CODE_CAMERA);
            }
        });
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_CODE_CAMERA is handled. A grant goes to scanning, and either kind of denial
        // shows a dialog pointing to the app settings whose cancel button does nothing.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:

                PermissionUtils.onRequestPermissionResult(this, PERMISSION_CAMERA, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        gotoScan();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        showToAppSettingDialog(getActivity(),getString(R.string.apply_permission_, "相机权限"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Do Nothing
                                    }
                                });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        showToAppSettingDialog(getActivity(),getString(R.string.apply_permission_,"相机"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Do Nothing
                                    }
                                });
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showToAppSettingDialog(final Activity activity, String content, DialogInterface.OnClickListener cancel){
        // The dialog cannot be cancelled, so the user must pick one of the two buttons. The
        // positive button opens this app's settings page for the given activity.
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage(content)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(activity);
                    }
                })
                .setNegativeButton("取消", cancel)
                .setCancelable(false)
                .show();
    }

    private void gotoScan() {
        ActivityJumpUtils.jumpToScanActivity(getActivity());
    }

    @Override
    public void onMessage(int message, Bundle bundle) {
        // The three message checks are independent, and each message matches at most one of them.
        if (message == Constants.refresh_box_list) {
            getData();
        }

        if (message == Constants.show_back_ups_upload_progress) {
            // Progress messages without a bundle are ignored.
            if (bundle != null) {
                setshowProgress(bundle);
            }
        }

        if (message == Constants.dissmiss_back_ups_upload_progress){
            // Waits 2 seconds, then hides the progress view and clears the transfer manager's
            // backup data, using a fresh Handler on the current thread's looper.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mUploadProgress.setVisibility(View.GONE);
                    ((MyApplication) MyApplication.getContext()).getTransferManager().clearBackupsData();
                }
            }, 2000);
        }
    }


    /**
     * Shows progress for the current transfer. The status text depends on mIsBackups. At 100 or
     * more, the list is reloaded and the result is shown. The success count is total minus failed,
     * floored at 0, so 10 files with 3 failed gives 7. A backup with no failure submits its start
     * time. The view is hidden and the transfer manager's backup data is cleared after 3 seconds.
     */
    private void setshowProgress(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so any absent count or progress reads as 0.
        int allCount = bundle.getInt("key_all_count");
        int failCount = bundle.getInt("key_fail_count");
        int hasUpCount = bundle.getInt("key_has_up_count");
        int progress = bundle.getInt("key_progress");

        mUploadProgress.setVisibility(View.VISIBLE);
        // The result text and the check icon stay hidden while a transfer is in progress; they
        // appear only once progress reaches 100.
        mUploadProgress.getTvUploadResult().setVisibility(View.GONE);
        mUploadProgress.getIvImg().setVisibility(View.GONE);
        mUploadProgress.getTvUploadStatus().setTextColor(getResources().getColor(R.color.color_343434));

        if (mIsBackups){
            mUploadProgress.setStatus(getString(R.string.doing_backUps));
        } else {
            mUploadProgress.setStatus(getString(R.string.doing_upload));
        }

        mUploadProgress.setProgress(progress);
        mUploadProgress.setTvUploadFileNum(getString(R.string.file_num_progress, String.valueOf(hasUpCount),String.valueOf(allCount)));
        if (progress >= 100 ){
            // Reloads the listing so newly uploaded files appear.
            onRefresh();
            mUploadProgress.getIvImg().setVisibility(View.VISIBLE);
            mUploadProgress.getTvUploadStatus().setTextColor(getResources().getColor(R.color.color_39b628));

            if (mIsBackups){
                mUploadProgress.setStatus(getString(R.string.backUps_complete));
            } else {
                mUploadProgress.setStatus(getString(R.string.upload_success));
            }

            int successCount = allCount - failCount;
            if(successCount <= 0){
                successCount = 0;
            }
            mUploadProgress.setUploadResult(getString(R.string.upload_result, String.valueOf(successCount), String.valueOf(failCount)));
            // mBackupsTime is set only by submitTime, which only the backup methods call, so
            // manual uploads never submit. Clearing it after submitting stops a repeated 100%
            // message from submitting twice. After a failed backup it stays set until the next
            // submitTime overwrites it.
            if (failCount == 0 && mBackupsTime != null) {
                MyHttp.submitLastBackupsTime(Utils.getDeviceId(mActivity), mBackupsTime, this);
                mBackupsTime = null;
            }

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ((MyApplication) MyApplication.getContext()).getTransferManager().clearBackupsData();
                    mUploadProgress.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Maps the popup choice onto sortType: tv_sort_time gives 4 (the flat view), tv_sort_size
     * gives 6 (months) and tv_sort_name gives 5 (years). Each choice updates the header label,
     * closes the popup and passes the type to the adapter.
     */
    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_sort_time:
                    sortType = 4;
                    mTvSort.setText(getString(R.string.sort_default));
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    break;
                case R.id.tv_sort_size:
                    sortType = 6;
                    mTvSort.setText(getString(R.string.month_look));
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    break;
                case R.id.tv_sort_name:
                    sortType = 5;
                    mTvSort.setText(getString(R.string.year_look));
                    mPopWindow.dismiss();
                    mAdapter.setSortType(sortType);
                    break;

            }

            // Runs for any click, including ids not listed above, in which case sortType is
            // unchanged and the list is simply redrawn from the top.
            mRecyclerView.smoothScrollToPosition(0);
            sortRefresh();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after returning from a screen that set mIsRefresh, then clears the flag so
        // later resumes do not reload.
        if (mIsRefresh){
            mIsRefresh = false;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addReceiver in initData, so no messages reach the fragment after it is
        // destroyed.
        BroadNotifyUtils.removeReceiver(this);
    }
}
