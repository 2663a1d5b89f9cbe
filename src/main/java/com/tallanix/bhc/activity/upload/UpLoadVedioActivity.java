/*
 * Lets the user pick local images (type 3) or videos (any other type) and queue them for upload.
 * Media is gathered per bucket folder through LocalFileExplorer, and each folder is sorted newest
 * first. An aggregated "all" entry is put at index 0 of mDirFileList, and its files fill a
 * four-column grid. Selection lives in the adapter, while this activity keeps the select-all flag
 * and the count text. Upload maps the selected paths back to FileInfo objects, converts them with
 * the target path, box id and model type from the intent, hands them to the application's transfer
 * manager and finishes.
 */
package com.tallanix.bhc.activity.upload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.ChoiceVedioGridAdapter;
import com.tallanix.bhc.dialog.ChoiceDirImgVideoPopWindow;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.PhotoDirInfo;
import com.tallanix.bhc.modle.ShowImageInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.imp.local.LocalFileExplorer;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class UpLoadVedioActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_dir_name)
    TextView mTvDirName;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.iv_view)
    ImageView mIvView;
    @BindView(R.id.rl_choice_dir)
    RelativeLayout mRlChoiceDir;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.titleView)
    TitleView mTitleView;
    /**
     * Vertical scroll distance per onScrolled callback above which Glide requests are paused.
     */
    private int SCROLL_THRESHOLD = 30;
    /**
     * Files of the folder on screen; it is given to the adapter and later refilled in place,
     * followed by notifyDataSetChanged.
     */
    private List<FileInfo> mList = new ArrayList<>();
    /**
     * Index 0 is the aggregated "all" entry added in setData; each later index is one bucket
     * folder.
     */
    private List<PhotoDirInfo> mDirFileList;
    /**
     * True when every file in mList is selected; it decides whether the title's right button
     * selects all or clears.
     */
    private boolean mChoiceAll;
    private ChoiceVedioGridAdapter mAdapter;
    private String mPath;
    /**
     * 3 means images, 4 also hides the preview button, and any other value loads videos; the
     * default is 1.
     */
    private int type;
    /**
     * -1 until a folder is picked; passed to the folder popup.
     */
    private int selectPosition = -1;
    private boolean isBackups;
    private int modleType;
    private String boxId;

    @BindView(R.id.tv_has_choice)
    TextView mTvHasChoice;
    @BindView(R.id.bt_preview)
    Button mBtPreview;
    @BindView(R.id.bt_upload)
    Button mBtUpload;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it during its own setup.
        addToActivityStack = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_up_load_vedio;
    }

    @Override
    protected void initData() {
        mPath = getIntent().getStringExtra("key_path");
        type = getIntent().getIntExtra("type", 1);
        boxId = getIntent().getStringExtra("key_boxId");
        modleType = getIntent().getIntExtra("key_modle_type", 0);
        if (getIntent().hasExtra("key_is_backups_file")) {
            isBackups = getIntent().getBooleanExtra("key_is_backups_file", false);
        }
        Utils.d("uploadPath:" + mPath);
        // Preview only acts for type 3, and type 4 hides the button outright.
        if (type == 4) {
            mBtPreview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.choice_file));
        mTitleView.setRightContent(getString(R.string.choice_all));
        // The count starts at zero because nothing is selected yet.
        mTvHasChoice.setText(getString(R.string.choice_file_num, String.valueOf(0)));
        initRecyclerView();
        // initRecyclerView must run first, because setData calls notifyDataSetChanged on mAdapter.
        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        PhotoDirInfo dirInfo = new PhotoDirInfo();
        String msg;
        if (type == 3) {
            mDirFileList = getPicData();
            dirInfo.setName(getString(R.string.all_photo));
            msg = getString(R.string.not_photo_file);
            mTvDirName.setText(getString(R.string.all_photo));
        } else {
            mDirFileList = getVedioData();
            dirInfo.setName(getString(R.string.all_video));
            msg = getString(R.string.not_video_file);
            mTvDirName.setText(getString(R.string.all_video));
        }
        List<FileInfo> list = new ArrayList<>();
        // Concatenates every folder's files into one list, skipping folders whose list is null or
        // empty.
        for (int i = 0; i < mDirFileList.size(); i++) {
            if (mDirFileList.get(i).getPhotoList() != null && mDirFileList.get(i).getPhotoList().size() > 0) {
                list.addAll(mDirFileList.get(i).getPhotoList());
            }
        }
        //添加全部的图片
        dirInfo.setPhotoList(list);
        // Inserted after the merge loop so the "all" entry is not merged into itself; bucket i
        // moves to index i + 1.
        mDirFileList.add(0, dirInfo);
        // With no files, only a toast is shown, but the empty "all" entry is still added;
        // showChoicePopwindow checks it.
        if (list.size() == 0) {
            Utils.showToast(this, msg);
        } else {
            // Each folder was sorted alone, so the concatenation must be sorted again. Example:
            // folders [t9, t5] and [t7] give [t9, t5, t7], which becomes [t9, t7, t5].
            sortDes(list);
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        int spanCount = 4;
        // Four columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        RequestManager glide = Glide.with(this);
        mAdapter = new ChoiceVedioGridAdapter(this, glide, mList, type);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fast scrolls pause image loading; slower ones resume it only when canLoadImage
                // allows.
                if (Math.abs(dy) > SCROLL_THRESHOLD) {
                    Glide.with(UpLoadVedioActivity.this).pauseRequests();
                } else if (AndroidLifecycleUtils.canLoadImage(UpLoadVedioActivity.this)) {
                    Glide.with(UpLoadVedioActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Also resumes on idle, so loading restarts after a fast fling stops.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && AndroidLifecycleUtils.canLoadImage(UpLoadVedioActivity.this)){
                    Glide.with(UpLoadVedioActivity.this).resumeRequests();
                }
            }
        });
    }

    /**
     * 获取图片数据
     */
    private List<PhotoDirInfo> getPicData() {
        List<PhotoDirInfo> list = new ArrayList<>();
        // One PhotoDirInfo is created per bucket name, even when that bucket's list is null or
        // empty.
        ArrayList<String> imageBucketDir = LocalFileExplorer.getImageBucketDir(this);
        for (int i = 0; i < imageBucketDir.size(); i++) {
            List<FileInfo> pictureList = LocalFileExplorer.getSelectPhotoList(this, imageBucketDir.get(i));
            if (pictureList != null && pictureList.size() > 0) {
                sortDes(pictureList);
            }
            PhotoDirInfo dirInfo = new PhotoDirInfo();
            dirInfo.setName(imageBucketDir.get(i));
            dirInfo.setPhotoList(pictureList);
            list.add(dirInfo);
        }
        return list;
    }

    /**
     * 从大到小 排序
     */
    private void sortDes(List<FileInfo> list) {
        // Newest first by creation time in milliseconds. The longs are compared rather than
        // subtracted, so the result cannot overflow an int. Example: lt 2000 and rt 1000 return
        // -1, which puts lhs first.
        Collections.sort(list, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo lhs, FileInfo rhs) {
                long lt = lhs.createTime().getTimeInMillis();
                long rt = rhs.createTime().getTimeInMillis();
                if (lt > rt) {
                    return -1;
                }
                if (lt < rt) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * 获取视频数据
     */
    private List<PhotoDirInfo> getVedioData() {
        List<PhotoDirInfo> list = new ArrayList<>();
        // Same steps as getPicData, using the video buckets and video lists.
        ArrayList<String> videoDir = LocalFileExplorer.getVideoBucketDir(this);
        for (int i = 0; i < videoDir.size(); i++) {
            List<FileInfo> videoList = LocalFileExplorer.getSelectVideoList(this, videoDir.get(i));
            if (videoList != null && videoList.size() > 0) {
                sortDes(videoList);
            }
            PhotoDirInfo dirInfo = new PhotoDirInfo();
            dirInfo.setName(videoDir.get(i));
            dirInfo.setPhotoList(videoList);
            list.add(dirInfo);
        }
        return list;
    }

    @Override
    protected void afterInitView() {
        mTitleView.setRightClickListener(this);
        mBtUpload.setOnClickListener(this);
        mBtPreview.setOnClickListener(this);
        mRlChoiceDir.setOnClickListener(this);
        mAdapter.setOnItemCheckListener(new ChoiceVedioGridAdapter.OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int position, FileInfo photo, int selectedItemCount) {
                // The adapter reports the new selected count. When it equals the number of files
                // shown, the right button switches to clearing the selection.
                if (selectedItemCount == mList.size()) {
                    mTitleView.setRightContent(getString(R.string.choice_not_all));
                    mChoiceAll = true;
                } else {
                    mTitleView.setRightContent(getString(R.string.choice_all));
                    mChoiceAll = false;
                }
                mTvHasChoice.setText(getString(R.string.choice_file_num, String.valueOf(selectedItemCount)));
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        List<String> selectInfos;
        switch (v.getId()) {
            case R.id.rl_choice_dir:
                showChoicePopwindow();
                break;
            case R.id.bt_preview:
                // For other types, the preview button does nothing.
                if (type == 3) {
                    selectInfos = mAdapter.getSelectInfos();
                    if (selectInfos == null || selectInfos.size() == 0) {
                        Utils.showToast(this, getString(R.string.not_choice_file));
                        return;
                    }
                    // Selected paths are wrapped as ShowImageInfo and the preview opens at the
                    // first one.
                    ActivityJumpUtils.jumpToShowUploadPicActivity(this, getShowImgInfo(selectInfos), 0);
                }
                break;
            case R.id.bt_upload:
                selectInfos = mAdapter.getSelectInfos();
                if (selectInfos == null || selectInfos.size() == 0) {
                    Utils.showToast(this, getString(R.string.not_choice_file));
                    return;
                }
                List<FileInfo> uploadList = new ArrayList<>();
                // Walks mList in order, so the upload list keeps the grid order. Example: mList
                // [a, b, c] with selection [c, a] gives [a, c].
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < selectInfos.size(); j++) {
                        if (mList.get(i).getPath().equals(selectInfos.get(j))) {
                            uploadList.add(mList.get(i));
                        }
                    }
                }
                Utils.d("size:" + uploadList.size());
                upLoad(uploadList);
                // The activity closes right after the list is handed to upLoad.
                finish();
                break;
            // The title's right button, wired through setRightClickListener, toggles select-all;
            // it is ignored while the grid is empty.
            case R.id.rl_right:
                if (mList == null || mList.size() == 0) {
                    return;
                }
                if (!mChoiceAll) {
                    mAdapter.setChoiceAll(getAllPath());
                    mChoiceAll = true;
                    mTitleView.setRightContent(getString(R.string.choice_not_all));
                    // The count equals the number of files currently shown.
                    mTvHasChoice.setText(getString(R.string.choice_file_num, String.valueOf(getAllPath().size())));
                } else {
                    mAdapter.clearChoiceAll();
                    mChoiceAll = false;
                    mTitleView.setRightContent(getString(R.string.choice_all));
                    mTvHasChoice.setText(getString(R.string.choice_file_num, String.valueOf(0)));
                }
                break;
        }
    }

    private void showChoicePopwindow() {
        // Entry 0 holds every file, so when it is empty no folder has anything to show.
        if (mDirFileList.get(0).getPhotoList() == null || mDirFileList.get(0).getPhotoList().size() == 0) {
            Utils.showToast(this, getString(R.string.not_file));
            return;
        }
        ChoiceDirImgVideoPopWindow popWindow = new ChoiceDirImgVideoPopWindow(this, mDirFileList, selectPosition, type);
        //获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        // Screen position of the bottom bar. The popup's y is that top edge minus its height, so
        // the popup sits directly above the bar.
        mRlBottom.getLocationOnScreen(location);
        //在控件上方显示
        popWindow.showAtLocation(mRlBottom, Gravity.NO_GRAVITY,
                (location[0]), location[1] - popWindow.getHeight());
        // mIvView is visible only while the popup is open and is hidden again on dismiss.
        mIvView.setVisibility(View.VISIBLE);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvView.setVisibility(View.GONE);
            }
        });
        popWindow.setOnChoiceDirListener(new ChoiceDirImgVideoPopWindow.OnChoiceDirListener() {
            @Override
            public void onChoiceDir(int position) {
                // Closes the popup before swapping the grid contents to the chosen folder.
                popWindow.dismiss();
                refreshData(position);
            }
        });
    }

    private void refreshData(int position) {
        // Remembered so the next popup gets the chosen index. Select-all is reset because the grid
        // now shows different files.
        selectPosition = position;
        mChoiceAll = false;
        mTitleView.setRightContent(getString(R.string.choice_all));
        mList.clear();
        mTvDirName.setText(mDirFileList.get(position).getName());
        List<FileInfo> selectPhotoList = mDirFileList.get(position).getPhotoList();
        // Sorts the folder's stored list in place before copying it into mList.
        sortDes(selectPhotoList);
        mList.addAll(selectPhotoList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Paths of the files currently in the grid, in grid order.
     */
    public List<String> getAllPath() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getPath());
        }
        return list;
    }

    private List<ShowImageInfo> getShowImgInfo(List<String> selectInfos) {
        List<ShowImageInfo> list = new ArrayList<>();
        for (int i = 0; i < selectInfos.size(); i++) {
            ShowImageInfo info = new ShowImageInfo();
            info.setPath(selectInfos.get(i));
            list.add(info);
        }
        return list;
    }

    private void upLoad(List<FileInfo> list) {
        // Converts the files into upload items for the target path, box id and model type. An
        // empty result shows a failure toast instead of starting an upload.
        List<FileNameSortModle> fileNameSortModles = CommenUtils.transforData(list, boxId, modleType, mPath);
        if (fileNameSortModles.size() > 0) {
            MyApplication application = (MyApplication) MyApplication.getContext();
            application
                    .getUploadDownloadTransferManager()
                    .upload(fileNameSortModles);
            Utils.showToast(this, "正在为您加速上传...");
        } else {
            Utils.showToast(this, "文件失效...");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the picker directly and consumes the key event.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
