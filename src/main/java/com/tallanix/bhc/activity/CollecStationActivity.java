/*
 * Lists the items the server reports as garbage and lets the user restore one, delete one for
 * good, or clear all of them. Loading starts in initView through getData; onHttpResponse turns the
 * GarbageInfo list into FileNameSortModle rows, sorts them by size and hands them to the adapter.
 * Tapping a row opens CollectOperatorPopupWindow, whose callbacks lead to delete or restore, and
 * both reload the list when they succeed. Clearing first posts clearGarbage, then sends WebDAV
 * deletes for every garbage folder built from the local BoxCloudListInfo table, then reloads.
 */
package com.tallanix.bhc.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.CollectionAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.CollectOperatorPopupWindow;
import com.tallanix.bhc.dialog.ShowMsgDialog;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.GarbageInfo;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;
import com.seltevik.zlplibrary.base.BaseSwipeActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own HttpCallback for queryGarbages and clearGarbage, and tells the two apart by
 * requestId. Restore, delete and the per-folder WebDAV deletes use separate anonymous callbacks
 * instead.
 */
public class CollecStationActivity extends BaseSwipeActivity
        implements View.OnClickListener, BaseQuickAdapter
        .OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HttpCallback {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_sort)
    TextView mTvSort;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private CollectionAdapter mAdapter;
    /**
     * Inflated once in initView and attached to the adapter only when a load yields no rows.
     */
    private View mEmptyView;
    /**
     * Filled by clearGrabage and read by deleteGarbage as the list of folders to delete. It is not
     * the list the adapter shows.
     */
    private List<FileNameSortModle> mModleList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collec_station;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.collect_station));
        // The "clear garbage" action starts hidden. updateFileListView shows it only once a load
        // returns at least one row.
        mTitleView.getRightRl().setVisibility(View.GONE);
        mTitleView.setRightContent(getString(R.string.clear_garbage));
        mTitleView.setRightTextColor(R.color.color_4786FA);
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectionAdapter(R.layout.item_family_storage);
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mAdapter.setSetLineVisible(true);
        mRecyclerView.setAdapter(mAdapter);
        // The loading dialog opened here is closed by the queryGarbages branch of onHttpResponse
        // or by onError.
        showLoadDialog();
        getData();
    }

    /**
     * The single reload path, used on first show, on swipe refresh and after delete, restore or
     * clear. Its result comes back to onHttpResponse with API.queryGarbages.id.
     */
    private void getData() {
        MyHttp.queryGarbages(this);
    }

    @Override
    protected void afterInitView
            () {
        mTvSort.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mTitleView.setRightClickListener(this);
    }

    @Override
    public void onBefore(BaseResponse response, int requestId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int requestId) {
        if (requestId == API.queryGarbages.id) {
            dismissLoadDialog();
            // Unchecked cast of the response data. A null list is not an error, because
            // transferData returns an empty list for it.
            List<GarbageInfo> list = (List<GarbageInfo>) response.getData();
            try {
                List<FileNameSortModle> modleList = transferData(list);
                Utils.d("--size--" + modleList.size());
                updateFileListView(modleList);
            } catch (ParseException e) {
                e.printStackTrace();
                updateFileListView(null);
            }
        } else if (requestId == API.clearGarbage.id) {
            // Runs only after the server accepts clearGarbage. The folder deletes start inside
            // clearGrabage without being awaited, so the reload below is not held back by them.
            clearGrabage();
            dismissLoadDialog();
            getData();
        }
    }

    /**
     * Every failed request closes both the loading dialog and the refresh spinner without showing
     * a message.
     */
    @Override
    public void onError(BaseResponse response, int requestId) {
        dismissLoadDialog();
        stopRefresh();
    }

    /**
     * Stops both progress indicators first, so every outcome ends the refresh. Null and empty both
     * hide the clear action and attach the empty view.
     */
    private void updateFileListView(List<FileNameSortModle> mModleList) {
        dismissLoadDialog();
        stopRefresh();
        if (mModleList == null || mModleList.size() == 0) {
            mTitleView.getRightRl().setVisibility(View.GONE);
            mAdapter.setEmptyView(mEmptyView);
        } else {
            mTitleView.getRightRl().setVisibility(View.VISIBLE);
        }
        if (mModleList != null) {
            // Sorts the list in place, so the adapter receives it already ordered.
            sortBySize(mModleList);
        }
        mAdapter.setNewData(mModleList);
    }

    /**
     * Always returns a non-null list, possibly empty. A ParseException from any entry aborts the
     * whole conversion.
     */
    private List<FileNameSortModle> transferData(List<GarbageInfo> list) throws ParseException {
        List<FileNameSortModle> modleList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return modleList;
        }
        for (int i = 0; i < list.size(); i++) {
            FileNameSortModle modle = new FileNameSortModle();
            GarbageInfo info = list.get(i);
            // Skip hidden entries and upload backup packages
            if (!info.getFileName().startsWith(".") &&!info.getFileName().endsWith(".Upload_Backup_Package_Name")) {
                modle.setFileName(info.getFileName());
                modle.setFileGarbageName(info.getFileGarbageName());
                modle.setSize(info.getContentLength());
                // Dates must match "yyyy-MM-dd HH:mm:ss" and are read in the device's default time
                // zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                Date cDate = simpleDateFormat.parse(info.getModificationDate());
                calendar.setTimeInMillis(cDate.getTime());

                modle.setLastModified(calendar);
                // Resource type 0 marks a file and any other value a directory. The two flags are
                // therefore always opposites.
                modle.setDir(info.getResourceType() != 0);
                modle.setFile(info.getResourceType() == 0);
                if (modle.isFile()) {
                    modle.setCategory(FileUtil.filterFileCategory(info.getFileName()));
                }
                modle.setUri(info.getHref());
                modle.setPath(info.getHref());
                // Keeps the href up to and including its last '/': for example, "/a/b/c.txt" gives
                // "/a/b/". An href with no '/' gives -1 + 1 = 0, so the parent is "".
                modle.setParent(info.getHref().substring(0, info.getHref().lastIndexOf("/") + 1));
                modle.setBoxId(info.getBoxId());
                // The model type chosen here later becomes the extend flag that removeGarbage
                // sends (1 for expand cloud, 0 otherwise).
                if (info.getIsExtend() == 1) {
                    modle.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                } else {
                    modle.setModleType(Constants.MODLE_TYPE_BOX);
                }
                modleList.add(modle);
            }


        }
        return modleList;
    }

    /**
     * Sorts in ascending order of size. Collections.sort is stable, so rows of equal size keep the
     * server's order.
     */
    private void sortBySize(List<FileNameSortModle> fileNameSortModles) {
        Collections.sort(fileNameSortModles, new Comparator<FileNameSortModle>() {
            @Override
            public int compare(FileNameSortModle fileNameSortModle, FileNameSortModle t1) {
                long size1 = fileNameSortModle.getSize();
                long size2 = t1.getSize();
                // For example, 10 vs 5 returns 1, 5 vs 5 returns 0, and 3 vs 5 reaches the else
                // branch and returns -1.
                if (size1 >= size2) {
                    return size1 > size2 ? 1 : 0;
                } else {
                    return -1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title's right item (clear garbage) is handled here.
            case R.id.rl_right:
                showLoadDialog();
                // The response arrives in onHttpResponse under API.clearGarbage.id.
                MyHttp.clearGarbage(CollecStationActivity.this);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which is the sorted list from the last
        // load.
        onOperator(mAdapter.getData().get(position));
    }

    /**
     * Builds one entry per stored device row: BOX if the row is online, BOX_CLOUD if not. It adds
     * a second EXPAND_CLOUD entry when extendCloudState is 1. For example, an online row with
     * state 1 and an offline row with state 0 give BOX, EXPAND_CLOUD and BOX_CLOUD. An empty table
     * sends no deletes.
     */
    private void clearGrabage() {
        mModleList = new ArrayList<>();
        List<BoxCloudListInfo> infos = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                FileNameSortModle modle1 = new FileNameSortModle();
                modle1.setBoxId(infos.get(i).getBoxId());
                modle1.setOnline(infos.get(i).getIsOnline());
                if (infos.get(i).getIsOnline()) {
                    modle1.setModleType(Constants.MODLE_TYPE_BOX);
                } else {
                    modle1.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
                }
                mModleList.add(modle1);


                if (infos.get(i).getExtendCloudState() == 1) {
                    FileNameSortModle modle = new FileNameSortModle();
                    modle.setBoxId(infos.get(i).getBoxId());
                    modle.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                    modle.setOnline(infos.get(i).getIsOnline());
                    mModleList.add(modle);
                }

            }
            // Every stored row adds at least one entry, so this holds whenever the table had rows.
            if (mModleList.size() > 0) {
                deleteGarbage();
            }
        }
    }

    /**
     * Every target's garbage folder is "/<cell phone>/.garbage". Type 3 deletes only through
     * getUrlAndAuth. Other targets that uploadMsg reports as online delete both the mirror expand
     * path and their own URL. Offline ones delete only the mirror expand path. A failure (neither
     * 204 nor 404) shows a delete failure toast.
     */
    private void deleteGarbage() {
        // Each delete runs asynchronously and nothing tracks when they finish. A success is
        // silent.
        for (int i = 0; i < mModleList.size(); i++) {
            FileNameSortModle modle1 = mModleList.get(i);
            // Computed for every entry. For non-expand entries, only its online flag and its own
            // URL/auth are used.
            UploadMsg uploadMsg = CommenUtils.getUrlAndAuth(modle1, "/" + Session.getCellPhone() + "/.garbage");
            if (modle1.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD) {
                MyHttp.deleteGarbageFile(uploadMsg.getAuth(), uploadMsg.getUrl(), new WebDavHttpCallback() {
                    @Override
                    public void onBefore(BaseResponse response) {

                    }

                    @Override
                    public void onHttpResponse(BaseResponse response) {

                    }

                    @Override
                    public void onError(BaseResponse response) {
                        // A 404 is not reported, because the folder is then already absent.
                        if (response.getErrcode() != 204 && response.getErrcode() != 404) {
                            Utils.showToast(CollecStationActivity.this, getString(R.string.delete_fail));
                        }
                    }
                });
            } else {
                if (uploadMsg.isOnline()) {
                    // Built from the mirror expand cloud URL and authorized by box id, not by the
                    // uploadMsg auth.
                    String expandCloudUrl = CommenUtils.getMirroExpandCloudUrl(true, "/" + Session.getCellPhone() + "/.garbage");

                    MyHttp.deleteGarbageFile(CommenUtils.getMirroExpandCloudAuthorization(
                            modle1.getBoxId()), expandCloudUrl, new WebDavHttpCallback() {
                        @Override
                        public void onBefore(BaseResponse response) {

                        }

                        @Override
                        public void onHttpResponse(BaseResponse response) {

                        }

                        @Override
                        public void onError(BaseResponse response) {
                            if (response.getErrcode() != 204 && response.getErrcode() != 404) {
                                Utils.showToast(CollecStationActivity.this, getString(R.string.delete_fail));
                            }
                        }
                    });
                    // The second delete targets this device's own garbage URL from getUrlAndAuth.
                    MyHttp.deleteGarbageFile(uploadMsg.getAuth(), uploadMsg.getUrl(), new WebDavHttpCallback() {
                        @Override
                        public void onBefore(BaseResponse response) {

                        }

                        @Override
                        public void onHttpResponse(BaseResponse response) {

                        }

                        @Override
                        public void onError(BaseResponse response) {
                            if (response.getErrcode() != 204 && response.getErrcode() != 404) {
                                Utils.showToast(CollecStationActivity.this, getString(R.string.delete_fail));
                            }
                        }
                    });
                } else {
                    String expandCloudUrl = CommenUtils.getMirroExpandCloudUrl(true, "/" + Session.getCellPhone() + "/.garbage");
                    MyHttp.deleteGarbageFile(CommenUtils.getMirroExpandCloudAuthorization(
                            modle1.getBoxId()), expandCloudUrl, new WebDavHttpCallback() {
                        @Override
                        public void onBefore(BaseResponse response) {

                        }

                        @Override
                        public void onHttpResponse(BaseResponse response) {

                        }

                        @Override
                        public void onError(BaseResponse response) {
                            if (response.getErrcode() != 204 && response.getErrcode() != 404) {
                                Utils.showToast(CollecStationActivity.this, getString(R.string.delete_fail));
                            }
                        }
                    });
                }
            }

        }

    }

    /**
     * Asks for confirmation first. The left button only closes the dialog, and the right one runs
     * CommenUtils.deleteGarbage. On success it reloads; on failure a 403 shows the server's own
     * message and anything else shows a generic failure.
     */
    private void delete(final FileNameSortModle modle) {
        final ShowMsgDialog dialog = new ShowMsgDialog(this);
        dialog.setContent(getString(R.string.sure_complete_delete));
        dialog.show();
        dialog.setOnShowClicListener(new ShowMsgDialog.OnShowClicListener() {
            @Override
            public void onLeft() {
                dialog.dismiss();
            }

            @Override
            public void onRight() {
                dialog.dismiss();
                showLoadDialog();
                CommenUtils.deleteGarbage(modle, new CommenUtils.OnResponseListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoadDialog();
                        Utils.showToast(CollecStationActivity.this, getString(R.string.delete_success));
                        getData();
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        dismissLoadDialog();
                        if (response.getErrcode() == 403) {
                            Utils.showToast(CollecStationActivity.this, response.getInfo());
                        } else {
                            Utils.showToast(CollecStationActivity.this, getString(R.string.delete_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * Restoring takes two steps. First it copies the item from the garbage folder (src) back to
     * its original path (target); then removeGarbage tells the server to drop its garbage record.
     * The empty path passed to getUrlAndAuth means only its auth is used here.
     */
    private void restore(final FileNameSortModle modle) {
        showLoadDialog();
        UploadMsg uploadMsg = CommenUtils.getUrlAndAuth(modle, "");
        String src = "/" + Session.getCellPhone() + "/.garbage/" + modle.getFileGarbageName();
        String target = modle.getPath();
        CommenUtils.restoreGarbage(this, uploadMsg.getAuth(), src, target, modle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The loading dialog stays open through removeGarbage. It closes on that call's
                // error or when getData's reload returns.
                removeGarbage(modle);
            }

            @Override
            public void onError(BaseResponse response) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(CollecStationActivity.this, response.getInfo());
                } else {
                    Utils.showToast(CollecStationActivity.this, getString(R.string.restore_fail));
                }
            }
        });
    }

    private void removeGarbage(FileNameSortModle modle) {
        // The 0/1 arguments come from the model: 0 for a file and 1 for a directory, then 1 for
        // expand cloud and 0 for anything else.
        MyHttp.removeGarbage(modle.getPath(), modle.isFile() ? 0 : 1, modle.getFileName(), modle.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, modle.getBoxId(), new HttpCallback() {
            @Override
            public void onBefore(BaseResponse response, int requestId) {

            }

            @Override
            public void onHttpResponse(BaseResponse response, int requestId) {
                // The dialog is not closed here, because the queryGarbages response from getData
                // closes it.
                Utils.showToast(CollecStationActivity.this, getString(R.string.restore_success));
                getData();
            }

            @Override
            public void onError(BaseResponse response, int requestId) {
                dismissLoadDialog();
                if (response.getErrcode() == 403) {
                    Utils.showToast(CollecStationActivity.this, response.getInfo());
                } else {
                    Utils.showToast(CollecStationActivity.this, getString(R.string.restore_fail));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onOperator(mAdapter.getData().get(position));
    }

    /**
     * Shows the menu at the bottom of mLlMain and dims the window to 0.3 alpha. The dismiss
     * listener restores full alpha. The chosen row is captured so the menu's delete or restore
     * acts on it.
     */
    private void onOperator(final FileNameSortModle modle) {
        CollectOperatorPopupWindow popupWindow = new CollectOperatorPopupWindow(this);
        popupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(0.3f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1f, CollecStationActivity.this);
            }
        });
        popupWindow.setOnOperatorListener(new CollectOperatorPopupWindow.OnOperatorListener() {
            @Override
            public void onDelete() {
                delete(modle);
            }

            @Override
            public void onRestore() {
                restore(modle);
            }
        });
    }
}
