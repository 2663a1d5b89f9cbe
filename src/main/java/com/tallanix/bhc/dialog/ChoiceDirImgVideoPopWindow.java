/*
 * A popup listing photo/video folders in a RecyclerView and reporting the tapped row's index to
 * OnChoiceDirListener. The list, the highlighted row and the upload type are fixed at construction
 * and passed to ChoiceDirImgVideoAdapter in init. The popup does not close itself after a choice,
 * so the listener decides what happens next.
 */
package com.tallanix.bhc.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.ChoiceDirImgVideoAdapter;
import com.tallanix.bhc.modle.PhotoDirInfo;
import com.seltevik.zlplibrary.utils.UIUtils;

import java.util.List;

public class ChoiceDirImgVideoPopWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {
    private List<PhotoDirInfo> mList;
    /**
     * Index of the row the adapter should mark as chosen; it is passed through unchanged.
     */
    private int mSelectPosition;
    private OnChoiceDirListener mOnChoiceDirListener;
    private Context mContext;
    private int uploadType;

    public ChoiceDirImgVideoPopWindow(Context context, List<PhotoDirInfo> list, int selectPosition, int uploadType) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.mSelectPosition = selectPosition;
        this.uploadType=uploadType;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_choice_img_video_dir, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves 220dp of the window uncovered, e.g. a 1920px-tall window at density 3 gives 1920
        // - 660 = 1260px.
        setHeight(UIUtils.getWindowHeight(mContext) - UIUtils.dip2px(mContext, 220f));
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ChoiceDirImgVideoAdapter mAdapter = new ChoiceDirImgVideoAdapter(R.layout.item_choice_dir_img_video);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setUploadType(uploadType);
        // Upload type and selection are given to the adapter before setNewData supplies the rows,
        // so the first layout already reflects them.
        mAdapter.setSelectPosition(mSelectPosition);
        mAdapter.setNewData(mList);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mOnChoiceDirListener != null) {
            mOnChoiceDirListener.onChoiceDir(position);
        }
    }

    /**
     * Receives the adapter position of the tapped folder row.
     */
    public interface OnChoiceDirListener {
        void onChoiceDir(int position);
    }

    public void setOnChoiceDirListener(OnChoiceDirListener onChoiceDirListener) {
        this.mOnChoiceDirListener = onChoiceDirListener;
    }
}
