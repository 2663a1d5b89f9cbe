/*
 * Searches file names inside a list that is loaded once per screen. The source of that list is
 * chosen by the search type of the "key_data" model in the launching intent: the server's
 * collection query, locally stored recently viewed records, or a WebDAV PROPFIND of the model's
 * path. The loaded list is kept in mOldModleList. Each search filters it by substring, records the
 * keyword in a local history of at most 20 rows, and replaces the history list with the result
 * list. Tapping a result opens it by category. Tapping an item's child view first asks the server
 * whether the item is collected, then shows an operator popup. Successful rename, delete, copy,
 * move, collect and trash operations set isRefresh and reload the list, and the reload re-runs the
 * current keyword.
 */
package com.tallanix.bhc.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.tallanix.bhc.adaper.FamilyStorageAdapter;
import com.tallanix.bhc.adaper.SearchHistoryAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.DirectListDivideItemDecoration;
import com.tallanix.bhc.dialog.AddNewDirectDialog;
import com.tallanix.bhc.dialog.OperatorPopupWindow;
import com.tallanix.bhc.dialog.ShowTipsDialog;
import com.tallanix.bhc.greendao.RecentlyViewInfo;
import com.tallanix.bhc.greendao.RecentlyViewInfoDao;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.GarbageInfo;
import com.tallanix.bhc.modle.SearchHistoryInfo;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;
import com.seltevik.zlplibrary.base.BaseActivity;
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
 * One instance is the listener for text edits, clicks, the keyboard search action and both
 * adapters' item clicks. It is also the HttpCallback for MyHttp calls, whose responses are told
 * apart by API id in onHttpResponse and onError.
 */
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener
        ,BaseQuickAdapter.OnItemChildClickListener , BaseQuickAdapter.OnItemClickListener,HttpCallback{

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    /**
     * Shows the stored search keywords, with a header view that carries the clear-history icon.
     */
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * Found inside the inflated header rather than bound by ButterKnife, so it exists only after
     * initView has run, and afterInitView can then attach its listener.
     */
    private ImageView mIvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;

    @BindView(R.id.rv_data)
    RecyclerView mRvData;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    private FamilyStorageAdapter mAdapter;
    /**
     * The full, unfiltered list from the last load, which gotoSearch filters. updateFileListView
     * replaces it on every load and never leaves it null.
     */
    private List<FileNameSortModle> mOldModleList = new ArrayList<>();
    /**
     * The launch model. Its search type picks the data source, and its path, model type and box id
     * are used for the WebDAV listing.
     */
    private FileNameSortModle mModle;
    private List<SearchHistoryInfo> mHistoryInfoList;
    /**
     * The item whose popup is being prepared or shown. It is set before the isCollection request
     * so the response handler knows which item to flag and show.
     */
    private FileNameSortModle mOperatorModel;
    /**
     * The item waiting for a copy or move while ChoiceRemovePathActivity is open; its
     * choicePathType is 1 for copy and 0 for move.
     */
    private FileNameSortModle mRemoveMode;
    /**
     * Set just before a reload. updateFileListView clears it and re-runs the current search once,
     * so the result list reflects the change.
     */
    private boolean isRefresh;
    /**
     * Name returned by the addGarbage request, used as the last path segment of the move target
     * under "/<phone>/.garbage/".
     */
    private String mFileGarbageName;
    /**
     * The image results in display order, handed to the image viewer so it can page through them.
     */
    private List<FileNameSortModle> imgPathList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // getOringeData dereferences this model without a null check, so the launching intent must
        // carry "key_data".
        mModle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.search));
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history);
        // Inflated with no parent; the header is added to the history adapter, so the delete icon
        // scrolls with the history rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_search_history,null);
        mIvDelete = headerView.findViewById(R.id.iv_delete);
        mHistoryAdapter.addHeaderView(headerView);
        mRvHistory.setAdapter(mHistoryAdapter);
        mAdapter = new FamilyStorageAdapter(R.layout.item_family_storage);
        mRvData.addItemDecoration(new DirectListDivideItemDecoration(this));
        mRvData.setAdapter(mAdapter);
        // Starts on the history view; refreshHistoryData also hides the result list.
        refreshHistoryData();
        // The load only fills mOldModleList; nothing is shown until a search is run.
        getOringeData();
    }

    private void getOringeData() {
        // Search type 1 uses the server's collection list, 2 uses recently viewed records from the
        // local database, and any other value lists the model's path over WebDAV.
        if (mModle.getSearchType() == 1){
            getCollectData();
        }else if (mModle.getSearchType() == 2){
            getRecentlyData();
        }else{
            getSearchData();
        }
    }

    private void getCollectData() {
        // The result comes back in onHttpResponse under API.queryCollections.id.
        MyHttp.queryCollections(this);
    }

    private void getRecentlyData() {
        // This source is read entirely from the local database, so any loading dialog is closed at
        // once.
        dismissLoadDialog();
        List<RecentlyViewInfo> infoList = new ArrayList<>();

        List<BoxCloudListInfo> cloudListInfoList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        // If no box is stored, updateFileListView is not called, so mOldModleList keeps its
        // previous contents.
        if (cloudListInfoList != null && cloudListInfoList.size() > 0){
            for (int i = 0; i < cloudListInfoList.size();i++){
                BoxCloudListInfo info = cloudListInfoList.get(i);
                // Records are gathered box by box and only for the current phone number, so
                // another account's history on the same device is not listed.
                List<RecentlyViewInfo> tempList = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder()
                        .where(RecentlyViewInfoDao.Properties.BoxId.eq(info.getBoxId()),RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone())).list();
                infoList.addAll(tempList);
            }

            //在内存中对数据排序
            Collections.sort(infoList, new Comparator<RecentlyViewInfo>() {
                @Override
                public int compare(RecentlyViewInfo lhs, RecentlyViewInfo rhs) {
                    long l = lhs.getReviewTime();
                    long r = rhs.getReviewTime();
                    if (l < r) {
                        return 1;
                    } else if (l > r) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            List<FileNameSortModle> recentlyViewInfoList = transforRecentlyData(infoList);
            updateFileListView(recentlyViewInfoList);
        }
    }

    /**
     * Copies each stored record into a list model, dropping records that CommenUtils.filterFile
     * rejects and any whose path contains ".garbage". The stored file type constant becomes a
     * FileCategory, and the stored milliseconds become a Calendar.
     */
    private List<FileNameSortModle> transforRecentlyData(List<RecentlyViewInfo> recentlyList) {
        List<FileNameSortModle> listModle = new ArrayList<>();
        if (recentlyList != null) {
            for (int i = 0; i < recentlyList.size(); i++) {
                FileNameSortModle modle = new FileNameSortModle();
                RecentlyViewInfo info = recentlyList.get(i);
                if (!CommenUtils.filterFile(info.getPath(),info.getFileName())){
                    continue;
                }
                if (info.getPath().contains(".garbage")){
                    continue;
                }
                // Marks the model as coming from local history; the popup's delete then removes
                // only this local record instead of the remote file.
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
                switch (info.getFileType()) {
                    //图片类型
                    case Constants.FILE_TYPE_IMAGE:
                        modle.setCategory(FileCategory.IMAGE);
                        break;
                    //视频类型
                    case Constants.FILE_TYPE_VIDEO:
                        modle.setCategory(FileCategory.VIDEO);
                        break;
                    //音频类型
                    case Constants.FILE_TYPE_AUDIO:
                        modle.setCategory(FileCategory.AUDIO);
                        break;
                    //文档类型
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
                    // Any type constant not listed above, including an unknown one, is shown as
                    // OTHERS.
                    default:
                        modle.setCategory(FileCategory.OTHERS);
                }
                listModle.add(modle);
            }
        }
        return listModle;
    }

    private void getSearchData() {
        getRemoteFileList();
    }

    private void getRemoteFileList() {
        // The request URL and authorization header are built from the launch model for its own
        // path.
        UploadMsg msg = CommenUtils.getUrlAndAuth(mModle, mModle.getPath());
        MyHttp.getProfindFile(msg.getUrl(), msg.getAuth(), 2, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse response) {

            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                // On success the response data is the list of FileInfo entries for the listed
                // path.
                List<FileInfo> listFile = (List<FileInfo>) response.getData();
                List<FileNameSortModle> listModle = transforData(listFile);
                updateFileListView(listModle);
            }

            @Override
            public void onError(BaseResponse response) {
                // A failed listing counts as an empty list, so later searches show no results
                // instead of older data.
                updateFileListView(null);
            }
        });
    }

    /**
     * Stores the loaded list as the search base. When isRefresh was set by an operation, the flag
     * is cleared and the current trimmed keyword is searched again. The search runs only if the
     * keyword is non-empty; gotoSearch also updates that keyword's history row.
     */
    private void updateFileListView(List<FileNameSortModle> listFileNameModle) {
        mOldModleList = listFileNameModle == null ? new ArrayList<FileNameSortModle>():listFileNameModle;
        if (isRefresh){
            isRefresh = false;
            if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                gotoSearch(mEtSearch.getText().toString().trim());
            }
        }
        Utils.d("oldModelList:" + mOldModleList.size());
    }


    /**
     * Converts WebDAV entries into list models. Paths containing "EXIT_GARBAGE" or ".garbage",
     * names starting with "." and names ending in ".Deleted_Temporary_File" are skipped. Model
     * type and box id come from the launch model, because every entry belongs to that listing.
     */
    private List<FileNameSortModle> transforData(List<FileInfo> listFile) {
        List<FileNameSortModle> listModle = new ArrayList<>();
        if (listFile == null || listFile.size() == 0) {
            return listModle;
        }
        for (int i = 0; i < listFile.size(); i++) {
            FileNameSortModle modle = new FileNameSortModle();
            FileInfo info = listFile.get(i);
            if (info.getPath().contains("EXIT_GARBAGE")){
                continue;
            }
            if (info.getName().startsWith(".")) {
                continue;
            }

            if (info.getName().endsWith(".Deleted_Temporary_File")){
                continue;
            }

            if (info.getPath().contains(".garbage")){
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
            modle.setModleType(mModle.getModleType());
            modle.setBoxId(mModle.getBoxId());
            listModle.add(modle);
        }
        return listModle;
    }

    /**
     * Reloads all history rows and reverses them. The row that loadAll returns last, which
     * gotoSearch treats as the newest, is shown first. The result list is hidden, so every call
     * returns the screen to the history view.
     */
    private void refreshHistoryData() {
        mHistoryInfoList = MyApplication.getDaoSession().getSearchHistoryInfoDao().loadAll();
        Collections.reverse(mHistoryInfoList);
        mHistoryAdapter.setNewData(mHistoryInfoList);
        // The history list is hidden when there are no rows, so the header with its delete icon
        // disappears as well.
        if (mHistoryInfoList != null && mHistoryInfoList.size() > 0){
            mRvHistory.setVisibility(View.VISIBLE);
        }else{
            mRvHistory.setVisibility(View.GONE);
        }
        mRvData.setVisibility(View.GONE);
    }

    @Override
    protected void afterInitView() {
        mTvSearch.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mLlDelete.setOnClickListener(this);
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnEditorActionListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Puts the tapped keyword into the edit box with the cursor at its end. setText fires
        // onTextChanged, which shows the history again, so gotoSearch must run after it to switch
        // to the results.
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideInputSoft(SearchActivity.this,mEtSearch);
                SearchHistoryInfo info = (SearchHistoryInfo) adapter.getData().get(position);
                mEtSearch.setText(info.getHistoryKey());
                mEtSearch.setSelection(info.getHistoryKey().length());
                gotoSearch(info.getHistoryKey());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Utils.clickByMistake screens out rapid repeated taps before any action runs.
        if (Utils.clickByMistake()) {
            return;
        }
        switch (v.getId()){
            case R.id.tv_search:
                KeyboardUtils.hideInputSoft(this,mEtSearch);
                String search_key = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(search_key)) {
                    gotoSearch(search_key);
                }else{
                    Utils.showToast(this,getString(R.string.please_input_search_content));
                }
                break;
                // Deletes every history row but only hides the list; the next refreshHistoryData
                // reloads it as empty.
                case R.id.iv_delete:
                    MyApplication.getDaoSession().getSearchHistoryInfoDao().deleteAll();
                    mRvHistory.setVisibility(View.GONE);
                    break;
            case R.id.ll_delete:
                // Clearing the text fires onTextChanged, which hides this clear button and returns
                // to the history view.
                mEtSearch.getText().clear();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any edit, including clearing or setText, resets the title and goes back to the history view.
     * Results are shown only after an explicit search.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0){
            mLlDelete.setVisibility(View.VISIBLE);
        }else{
            mLlDelete.setVisibility(View.GONE);
        }
        mTitleView.setTitle(getString(R.string.search));
        refreshHistoryData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. It returns true only when a search ran;
        // otherwise false lets the editor apply its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            String searchText = mEtSearch.getText().toString().trim();
            KeyboardUtils.hideInputSoft(this,mEtSearch);
            if (!TextUtils.isEmpty(searchText)){
                gotoSearch(searchText);
                return true;
            }else{
                Utils.showToast(this,getString(R.string.please_input_search_content));
            }
        }
        return false;
    }

    /**
     * First upserts the keyword into history, then filters the loaded list. A keyword already
     * stored is updated under its existing id, so it keeps its row. A new keyword is inserted;
     * when 20 or more rows are stored, the first row loadAll returns is deleted first. For
     * example, with 20 rows stored, searching "abc" deletes allList.get(0) and inserts "abc",
     * leaving 20 rows.
     */
    private void gotoSearch(String gotoSearch) {
        boolean exit= false;
        SearchHistoryInfo info = new SearchHistoryInfo();
        info.setHistoryKey(gotoSearch);

        // Compared with equals, so "Abc" and "abc" are kept as two separate history entries.
        List<SearchHistoryInfo> allList = MyApplication.getDaoSession().getSearchHistoryInfoDao().loadAll();
        for (int i = 0; i < allList.size(); i++){
            if (allList.get(i).getHistoryKey().equals(gotoSearch)){
                exit = true;
                info.setId(allList.get(i).getId());
                MyApplication.getDaoSession().getSearchHistoryInfoDao().update(info);
                break;
            }
        }
        if (!exit){
            if (allList.size() < 20){
                MyApplication.getDaoSession().getSearchHistoryInfoDao().insert(info);
            }else{
                MyApplication.getDaoSession().getSearchHistoryInfoDao().delete(allList.get(0));
                MyApplication.getDaoSession().getSearchHistoryInfoDao().insert(info);
            }
        }
        //搜索过滤
        List<FileNameSortModle> listTemp = new ArrayList<>();
        for (int i = 0; i < mOldModleList.size();i++){
            // String.contains is case-sensitive: the keyword "Report" does not match "report.pdf".
            // If the source list has not loaded yet, the result is empty.
            if (mOldModleList.get(i).getFileName().contains(gotoSearch)){
                listTemp.add(mOldModleList.get(i));
            }
        }
        mRvHistory.setVisibility(View.GONE);
        mRvData.setVisibility(View.VISIBLE);
        mAdapter.setNewData(listTemp);
        mTitleView.setTitle(getString(R.string.search_result));
        // A new empty view is inflated on each search but attached only when nothing matched.
        View emptyView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.view_search_empty,null);

        if (listTemp.size() == 0){
            mAdapter.setEmptyView(emptyView);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileNameSortModle modle = (FileNameSortModle) mAdapter.getData().get(position);
        if (modle.isDir()){
            ActivityJumpUtils.jumpToDirectListNewActivity(this,modle);
        }else{
            switch (modle.getCategory()) {
                case IMAGE:
                    // Rebuilt on every tap from the adapter's current data, so it contains only
                    // the images in the current results.
                    imgPathList.clear();
                    for (int j = 0; j < mAdapter.getData().size(); j++) {
                        FileNameSortModle vmodle = (FileNameSortModle) mAdapter.getData().get(j);
                        if (vmodle.getCategory() == FileCategory.IMAGE){
                            imgPathList.add(vmodle);
                        }
                    }
                    if (imgPathList == null || imgPathList.size() == 0){
                        return;
                    }
                    // 点击图片
                    int index = 0;
                    // Finds the tapped image by URI in the image-only list so the viewer opens on
                    // it. If no URI matches, the index stays 0 and the viewer opens on the first
                    // image.
                    for (int i = 0; i < imgPathList.size();i++){
                        FileNameSortModle temp = imgPathList.get(i);
                        if (temp.getUri().equals(modle.getUri())){
                            index = i;
                            break;
                        }
                    }
                    Utils.d("index:" + index + ",imaPathList:" + imgPathList.size());
                    ActivityJumpUtils.jumpToShowUploadImgActivity(this,imgPathList,index);
                    break;
                case VIDEO:
                case AUDIO:
                    ActivityJumpUtils.jumpToVedioPlayerActivity(this,modle);
                    break;
                case DOCUMENT:
                case PDF:
                case DOC:
                case PPT:
                case XLS:
                    modle.setOpenOtherStyle(false);
                    ActivityJumpUtils.jumpToOpenFileActivity(this,modle);
                    break;
                default:
                    break;
            }
            // Only items outside "/archive" paths and paths containing "shared" are written to the
            // recently viewed records.
            if (!modle.getPath().startsWith("/archive") && !modle.getPath().contains("shared")) {
                CommenUtils.updateRecentlyDate(modle);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (Utils.clickByMistake()){
            return;
        }
        mOperatorModel = (FileNameSortModle) mAdapter.getData().get(position);
        showLoadDialog();
        MyHttp.isCollection(mOperatorModel.getPath(), mOperatorModel.isFile() ? 0 : 1,mOperatorModel.getFileName(),
                mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD?1:0,mOperatorModel.getBoxId(),  SearchActivity.this);
    }

    /**
     * Type 1 tells onActivityResult to copy. The model is kept in mRemoveMode because the chosen
     * folder arrives later in onActivityResult.
     */
    private void copyChoicePath(FileNameSortModle modle) {
        modle.setChoicePathType(1);
        mRemoveMode = modle;
        Intent intent = new Intent(SearchActivity.this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data",modle);
        startActivityForResult(intent,Constants.request_choice_path);
    }

    /**
     * Type 0 tells onActivityResult to move the item into the chosen folder.
     */
    private void removeChoicePath(FileNameSortModle modle) {
        modle.setChoicePathType(0);
        mRemoveMode = modle;
        Intent intent = new Intent(SearchActivity.this, ChoiceRemovePathActivity.class);
        intent.putExtra("key_data",modle);
        startActivityForResult(intent, Constants.request_choice_path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.request_choice_path:
                    if (data != null) {
                        String jump_path = data.getStringExtra("key_path");
                        if (!TextUtils.isEmpty(jump_path)) {
                            if (mRemoveMode.getChoicePathType() == 0) {
                                toRemove(jump_path);
                            } else if (mRemoveMode.getChoicePathType() == 1) {
                                toCopy(jump_path);
                            }
                        }else{
                            isRefresh = true;
                            getSearchData();
                        }
                    }
                    break;
                    default:
                        break;
            }
        }
    }

    /**
     * Removes the first local record matching the box, the current phone number and the path. A
     * success toast is shown even when no record matched, and the list is then reloaded.
     */
    private void deleteRecently(FileNameSortModle fileNameModle) {
        RecentlyViewInfo info = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder()
                .where(RecentlyViewInfoDao.Properties.BoxId.eq(fileNameModle.getBoxId()),RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone()),RecentlyViewInfoDao.Properties.Path.eq(fileNameModle.getPath())).limit(1).unique();
        if (info != null){
            MyApplication.getDaoSession().getRecentlyViewInfoDao().delete(info);
        }
        Utils.showToast(this,getString(R.string.delete_success));
        isRefresh = true;
        getOringeData();
    }


    /**
     * The target is the chosen folder plus "/" plus the file name, so "/a/b" and "x.txt" give
     * "/a/b/x.txt". A success reply whose info equals the doing_copy text means the copy is still
     * running, and a different toast says so.
     */
    private void toCopy(String movePath) {
        String resource_Url = mRemoveMode.getUri();
        String auth = CommenUtils.getAuthorization(mRemoveMode);
        showLoadDialog();
        CommenUtils.copy(SearchActivity.this, auth, resource_Url, movePath + "/" + mRemoveMode.getFileName(), mRemoveMode, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                String message = response.getInfo();
                if (getString(R.string.doing_copy).equals(message)) {
                    Utils.showToast(SearchActivity.this,getString(R.string.doing_copy));
                }else{
                    Utils.showToast(SearchActivity.this,getString(R.string.copy_file_success));
                }
                isRefresh = true;
                getOringeData();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                // A 403 shows the server's own message; every other error code shows the generic
                // copy failure.
                if (response.getErrcode() == 403){
                    Utils.showToast(SearchActivity.this,response.getInfo());
                }else{
                    Utils.showToast(SearchActivity.this,getString(R.string.copy_file_fail));
                }
            }
        });
    }

    /**
     * A move is done as a rename of the resource to a URI in the chosen folder, built the same way
     * as the copy target.
     */
    private void toRemove(String movePath) {
        String resource_Url = mRemoveMode.getUri();
        showLoadDialog();
        CommenUtils.reName(SearchActivity.this, CommenUtils.getAuthorization(mRemoveMode), resource_Url, movePath + "/" + mRemoveMode.getFileName(),mRemoveMode, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(SearchActivity.this,getString(R.string.remove_success));
                isRefresh = true;
                getOringeData();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403){
                    Utils.showToast(SearchActivity.this,response.getInfo());
                }else{
                    Utils.showToast(SearchActivity.this,getString(R.string.remove_fail));
                }
            }
        });
    }

    /**
     * Shows the name dialog filled with the current name. On confirm, the new name replaces the
     * part of the URI after its last slash: ".../dir/old.txt" with "new.txt" becomes
     * ".../dir/new.txt".
     */
    private void reNameFile(final FileNameSortModle modle) {
        final AddNewDirectDialog dialog = new AddNewDirectDialog(this);
        dialog.show();
        dialog.setTitle(getString(R.string.rename));
        dialog.setIsFile(modle.isFile());
        dialog.setEditText(modle.getFileName());
        dialog.setOnSureClickListener(new AddNewDirectDialog.OnSureClickListener() {
            @Override
            public void onSure(String newName,EditText editText) {
                KeyboardUtils.hideInputSoft(SearchActivity.this,editText);
                String uri = modle.getUri();
                String rel_path = uri.substring(0, uri.lastIndexOf("/") + 1);
                String resource_dst = rel_path + newName;
                String auth = CommenUtils.getAuthorization(modle);
                showLoadDialog();
                CommenUtils.reName(SearchActivity.this, auth, modle.getUri(), resource_dst, modle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoadDialog();
                        Utils.showToast(SearchActivity.this,getString(R.string.rename_success));
                        isRefresh = true;
                        getOringeData();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403){
                            Utils.showToast(SearchActivity.this,response.getInfo());
                        }else{
                            Utils.showToast(SearchActivity.this,getString(R.string.rename_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * Last step of moving to trash. The item is sent to "/<phone>/.garbage/<mFileGarbageName>",
     * using the authorization that getUrlAndAuth builds from the model and an empty path. The
     * loading dialog opened in getGarbageFileName stays up until this call finishes.
     */
    private void addToGarbage(FileNameSortModle mOperatorModel) {
        CommenUtils.addCollection(this, CommenUtils.getUrlAndAuth(mOperatorModel, "").getAuth(),
                mOperatorModel.getPath(), "/" + Session.getCellPhone() + "/.garbage" + "/"+ mFileGarbageName, mOperatorModel, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoadDialog();
                Utils.showToast(SearchActivity.this,getString(R.string.add_garbage_success));
                isRefresh = true;
                getOringeData();
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403){
                    Utils.showToast(SearchActivity.this,response.getInfo());
                }else{
                    Utils.showToast(SearchActivity.this,getString(R.string.add_garbage_faile));
                }
            }
        });
    }

    /**
     * The server replies in onHttpResponse or onError under API.addCollection.id, where the dialog
     * is closed and the list reloaded.
     */
    private void addToCollection(FileNameSortModle mOperatorModel) {
        showLoadDialog();
        MyHttp.addCollection(mOperatorModel.getPath(),mOperatorModel.getLastModified(),mOperatorModel.getSize(),
                mOperatorModel.isFile()?0:1,mOperatorModel.getFileName(),mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD?1:0,mOperatorModel.getBoxId(),this);
    }

    /**
     * The server replies under API.delCollection.id; the file/folder flag and the expand-cloud
     * flag must match the ones sent when the item was collected.
     */
    private void removeFromCollection(FileNameSortModle mOperatorModel) {
        showLoadDialog();
        MyHttp.delCollection(mOperatorModel.getPath(),mOperatorModel.isFile()?0:1,mOperatorModel.getFileName(),
                mOperatorModel.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD?1:0,mOperatorModel.getBoxId(),this);
    }

    /**
     * Asks for confirmation first; the remote delete starts only after the dialog button is
     * pressed.
     */
    private void deleteDirOrFile(final FileNameSortModle modle) {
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
                CommenUtils.delete(CommenUtils.getAuthorization(modle), modle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoadDialog();
                        Utils.showToast(SearchActivity.this,getString(R.string.delete_success));
                        isRefresh = true;
                        getOringeData();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403){
                            Utils.showToast(SearchActivity.this,response.getInfo());
                        }else{
                            Utils.showToast(SearchActivity.this,getString(R.string.delete_fail));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBefore(BaseResponse response, int apiId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        if (id == API.isCollection.id) {
             dismissLoadDialog();
            int value = (int)response.getData();
            mOperatorModel.setCollect(value != 0);
            toOpenOperatorWindow();
        }else if (id == API.addGarbage.id){
            mFileGarbageName = (String) response.getData();
            garbageIsExist();
        }else if (id == API.addCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this,getString(R.string.add_collection_success));
            isRefresh = true;
            getOringeData();
        }else if (id == API.delCollection.id) {
            dismissLoadDialog();
            Utils.showToast(this,getString(R.string.remove_collection_success));
            isRefresh = true;
            getOringeData();
        }else if (id == API.queryCollections.id) {
            // A date that fails to parse throws ParseException for the whole list, which is then
            // treated as empty.
            try {
                dismissLoadDialog();
                List<FileNameSortModle> listModle = transferData((List<GarbageInfo>) response.getData());
                updateFileListView(listModle);
            } catch (ParseException e) {
                e.printStackTrace();
                updateFileListView(null);
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int id) {
        dismissLoadDialog();
        if (id == API.addGarbage.id){
            Utils.showToast(this,getString(R.string.add_garbage_faile));
        }else if (id == API.addCollection.id) {
            Utils.showToast(this,getString(R.string.add_collection_fail));
        }else if (id == API.delCollection.id) {
            Utils.showToast(this,getString(R.string.remove_collection_fail));
        }else if (id == API.queryCollections.id) {
            updateFileListView(null);
        }
    }

    /**
     * Converts collection entries into list models. Names starting with "." or ending in
     * ".Upload_Backup_Package_Name" are skipped, as are hrefs containing "EXIT_GARBAGE". The href
     * serves as URI, path and the source of the parent folder.
     */
    public static List<FileNameSortModle> transferData(List<GarbageInfo> listFile) throws ParseException {
        List<FileNameSortModle> listModle = new ArrayList<>();
        if (listFile == null || listFile.size() == 0) {
            return listModle;
        }
        for (int i = 0; i < listFile.size(); i++) {
            FileNameSortModle modle = new FileNameSortModle();
            GarbageInfo info = listFile.get(i);
            if (info.getFileName().startsWith(".")) {
                continue;
            }
            if (info.getFileName().endsWith(".Upload_Backup_Package_Name")){
                continue;
            }
            if (info.getHref().contains("EXIT_GARBAGE")){
                continue;
            }
            modle.setFileName(info.getFileName());
            modle.setFileGarbageName(info.getFileGarbageName());
            modle.setSize(info.getContentLength());
            Calendar calendar = Calendar.getInstance();
            // The date text must match "yyyy-MM-dd HH:mm:ss"; it is read in the device's default
            // time zone.
            calendar.setTimeInMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.getModificationDate()).getTime());
            modle.setLastModified(calendar);
            // Resource type 0 means a file, and any other value a folder. Only files get a
            // category, taken from the file name.
            modle.setDir(info.getResourceType() != 0);
            modle.setFile(info.getResourceType() == 0);
            if (modle.isFile()){
                modle.setCategory(FileUtil.filterFileCategory(info.getFileName()));
            }
            modle.setUri(info.getHref());
            modle.setPath(info.getHref());
            // The parent keeps the trailing slash: "/p/d/f.txt" gives "/p/d/".
            modle.setParent(info.getHref().substring(0,info.getHref().lastIndexOf("/") + 1));
            modle.setBoxId(info.getBoxId());
            // An isExtend value of 1 becomes model type 3; any other value becomes 1.
            modle.setModleType(info.getIsExtend() == 1?3:1);
            listModle.add(modle);
        }
        return listModle;
    }


    /**
     * Moves the item only after CommenUtils.garbageStationIsExist succeeds; a failure closes the
     * loading dialog and reports that adding to trash failed.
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
                Utils.showToast(SearchActivity.this,getString(R.string.add_garbage_faile));
            }
        });
    }

    /**
     * Shows the popup at the bottom of the screen and dims the window to 0.3 alpha until it
     * closes. The chosen action arrives as a label and is matched against the same string
     * resources, so any label without a matching resource does nothing.
     */
    private void toOpenOperatorWindow() {
        OperatorPopupWindow operatorPopupWindow = new OperatorPopupWindow(this, mOperatorModel);
        operatorPopupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, this);
        operatorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, SearchActivity.this);
            }
        });
        operatorPopupWindow.setOnOperatorPopupListener(new OnOperatorPopupListener() {
            @Override
            public void onOperator(String operatorType) {
                if (operatorType.equals(getString(R.string.rename))) {
                    reNameFile(mOperatorModel);
                }else if (operatorType.equals(getString(R.string.delete))) {
                    // Items that came from the recently viewed list lose only their local record;
                    // all other items are deleted on the server after confirmation.
                    if (mOperatorModel.isRecently()){
                        deleteRecently(mOperatorModel);
                    }else{
                        deleteDirOrFile(mOperatorModel);

                    }
                }else if (operatorType.equals(getString(R.string.add_to_garbage))) {
                    getGarbageFileName(mOperatorModel);
                }else if (operatorType.equals(getString(R.string.add_to_collect))) {
                    addToCollection(mOperatorModel);
                }else if (operatorType.equals(getString(R.string.remove_form_collect))) {
                    removeFromCollection(mOperatorModel);
                }else if (operatorType.equals(getString(R.string.copyfile))) {
                    copyChoicePath(mOperatorModel);
                }else if (operatorType.equals(getString(R.string.remove))) {
                    removeChoicePath(mOperatorModel);
                }else if (operatorType.equals(getString(R.string.download))) {
                    CommenUtils.downloadFile(mOperatorModel,SearchActivity.this);
                }else if (operatorType.equals(getString(R.string.open_other_style))) {
                    ActivityJumpUtils.jumpToShareFileActivity(SearchActivity.this,mOperatorModel);
                }else if (operatorType.equals(getString(R.string.share))) {
                    ActivityJumpUtils.jumpToShareFileActivity(SearchActivity.this,mOperatorModel);
                }
            }
        });
    }

    /**
     * First step of moving to trash: the server returns the trash name in onHttpResponse, and
     * garbageIsExist and addToGarbage follow. The collected flag is sent along with the item.
     */
    private void getGarbageFileName(FileNameSortModle fileNameModle) {
        showLoadDialog();
        MyHttp.addGarbage(fileNameModle.getPath(),fileNameModle.getLastModified(),fileNameModle.getSize(),
                fileNameModle.isFile()?0:1,fileNameModle.getFileName(),fileNameModle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD?1:0,fileNameModle.getBoxId(),fileNameModle.isCollect()?1:0,this);
    }
}
