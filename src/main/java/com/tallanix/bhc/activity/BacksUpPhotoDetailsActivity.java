/*
 * Flattens one backed-up year or month into a single list for a four-column grid: a full-width
 * title row for each month, followed by one-cell file rows. A second list holds only the images.
 * initData builds both lists, initView hands the flat list to PictureFragmentAdapter, and a tap on
 * a file opens either the image viewer over the image list or the video player.
 */
package com.tallanix.bhc.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.PictureFragmentAdapter;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.view.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The backed-up photos of one year ("type" 5: "key_data" holds its months) or one month (6: it
 * holds the files), a title row per month, four to a row as in PictureFragment. A tap opens the
 * image viewer or the player.
 */
public class BacksUpPhotoDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<FileNameSortModle> mList = new ArrayList<>();
    /**
     * Only the images, in grid order, so the viewer pages through pictures without the videos and
     * title rows that are in mList.
     */
    private List<FileNameSortModle> mImages = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_backs_up_photo_details;
    }

    @Override
    protected void initData() {
        FileNameSortModle modle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        // A missing type counts as 6, a single month.
        int type = getIntent().getIntExtra("type", 6);
        // Each dash in the name becomes 年, and a year gets a trailing 年 while a month gets a
        // trailing 月.
        mTitleView.setTitle(modle.getFileName().replace("-", "年") + (type == 5 ? "年" : "月"));
        // For a year, each entry of its list is one month. For a month, the object itself is the
        // only group.
        for (FileNameSortModle month : type == 5 ? modle.getModelList() : Collections.singletonList(modle)) {
            FileNameSortModle title = new FileNameSortModle();
            title.setFileName(month.getFileName());
            title.setItemType(PictureFragmentAdapter.ITEM_TYPE_TITLE);
            // The title row fills the whole row, so each month starts on a new line of the grid.
            title.setSpanSize(PictureFragmentAdapter.SPAN_SIZE_4);
            mList.add(title);
            for (FileNameSortModle file : month.getModelList()) {
                file.setItemType(PictureFragmentAdapter.ITEM_TYPE_SORT_DEFAULT);
                file.setSpanSize(PictureFragmentAdapter.SPAN_SIZE_1);
                mList.add(file);
                if (file.getCategory() == FileCategory.IMAGE) {
                    mImages.add(file);
                }
            }
        }
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        PictureFragmentAdapter adapter = new PictureFragmentAdapter(mList);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Uses the span stored on each row in initData: SPAN_SIZE_4 for titles,
                // SPAN_SIZE_1 for files.
                return mList.get(i).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileNameSortModle modle = mList.get(position);
        if (modle.getCategory() == FileCategory.IMAGE) {
            // Passes the position within mImages, not within mList, because the viewer receives
            // only the image list.
            ActivityJumpUtils.jumpToShowUploadImgActivity(this, mImages, mImages.indexOf(modle));
        } else if (modle.getCategory() == FileCategory.VIDEO) {
            ActivityJumpUtils.jumpToVedioPlayerActivity(this, modle);
        }
    }
}
