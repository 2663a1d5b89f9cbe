/*
 * Shows a transfer list as four pages (upload in progress, upload finished, download in progress,
 * download finished), each with a header tab. Tab clicks move the pager, and page changes mark the
 * matching tab and refresh the title bar's right button. Pressing that button calls the listener
 * registered for the current page through the setters, so each page's bulk action is supplied from
 * outside. The list order of fragments, the tab order and the page indices 0 to 3 must all agree,
 * because setRightText casts fragments by position.
 */
package com.tallanix.bhc.activity.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.PagerAdapter;
import com.tallanix.bhc.fragment.DownloadFinishFragment;
import com.tallanix.bhc.fragment.DownloadTransferFragment;
import com.tallanix.bhc.fragment.UploadFinishFragment;
import com.tallanix.bhc.fragment.UploadTransferFragment;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.view.CustomViewPager;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class TransferListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, BroadNotifyUtils.MessageReceiver {
    @BindView(R.id.ll_upload)
    LinearLayout mLlUpload;
    @BindView(R.id.ll_upload_finish)
    LinearLayout mLlUploadFinish;
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;
    @BindView(R.id.ll_download_finish)
    LinearLayout mLlDownloadFinish;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    /**
     * Index defines the page: 0 upload transfer, 1 upload finished, 2 download transfer, 3
     * download finished.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Each of these four listeners may be null until its setter is called; allOperator skips any
     * that are missing.
     */
    private OnUploadDoingListener mOnUploadDoingListener;
    private OnUploadFinishLitener mOnUploadFinishLitener;
    private OnDownloadDoingListener mOnDownloadDoingListener;
    private OnDownloadFinishListener mOnDownloadFinishListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transfer_list;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.transfer_list));
        mTitleView.setRightTextColor(R.color.color_4786FA);
        mFragmentList.add(new UploadTransferFragment());
        mFragmentList.add(new UploadFinishFragment());
        mFragmentList.add(new DownloadTransferFragment());
        mFragmentList.add(new DownloadFinishFragment());
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every fragment alive, so the casts and counts used
        // in setRightText read existing fragments instead of recreated ones.
        mViewPager.setOffscreenPageLimit(4);
        // No page-change listener is attached in this method, so the first tab is marked selected
        // directly rather than through onPageSelected.
        mLlUpload.setSelected(true);
    }

    @Override
    protected void afterInitView() {
        mLlUpload.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mLlUploadFinish.setOnClickListener(this);
        mLlDownloadFinish.setOnClickListener(this);
        mTitleView.setRightClickListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from BroadNotifyUtils' receivers when it is destroyed.
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_upload:
                // Clicking the tab that is already selected does nothing; otherwise the pager move
                // triggers onPageSelected, which updates the tabs and the right button.
                if (!mLlUpload.isSelected()) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.ll_upload_finish:
                if (!mLlUploadFinish.isSelected()) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.ll_download:
                if (!mLlDownload.isSelected()) {
                    mViewPager.setCurrentItem(2);
                }
                break;
            case R.id.ll_download_finish:
                if (!mLlDownloadFinish.isSelected()) {
                    mViewPager.setCurrentItem(3);
                }
                break;
            // The title bar's right button runs the bulk action for whichever page is showing.
            case R.id.rl_right:
                allOperator();
                break;
        }
    }

    /**
     * Dispatches by the pager's current index; for example, on page 2 only the
     * download-in-progress listener is called, and nothing happens if that listener has not been
     * registered.
     */
    public void allOperator() {
        switch (mViewPager.getCurrentItem()) {
            case 0:
                if (mOnUploadDoingListener != null) {
                    mOnUploadDoingListener.onUploadDoing();
                }
                break;
            case 1:
                if (mOnUploadFinishLitener != null) {
                    mOnUploadFinishLitener.onUploadFinish();
                }
                break;
            case 2:
                if (mOnDownloadDoingListener != null) {
                    mOnDownloadDoingListener.onDownloadDoing();
                }
                break;
            case 3:
                if (mOnDownloadFinishListener != null) {
                    mOnDownloadFinishListener.onDownloadFinish();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                setSelected(mLlUpload);
                break;
            case 1:
                setSelected(mLlUploadFinish);
                break;
            case 2:
                setSelected(mLlDownload);
                break;
            case 3:
                setSelected(mLlDownloadFinish);
                break;
        }
        // Runs after the tab update so the right button always reflects the newly shown page.
        setRightText(i);
    }

    /**
     * Hides the right button when the page's fragment reports no data. Otherwise, the two transfer
     * pages show a restart label when getStatu returns true and "all pause" when it returns false,
     * and the two finished pages show "clear record".
     */
    private void setRightText(int index) {
        switch (index) {
            case 0:
                if (((UploadTransferFragment) mFragmentList.get(0)).getDataSize() == 0) {
                    mTitleView.getRightRl().setVisibility(View.GONE);
                } else {
                    mTitleView.getRightRl().setVisibility(View.VISIBLE);
                    if (((UploadTransferFragment) mFragmentList.get(0)).getStatu()) {
                        mTitleView.setRightContent(getString(R.string.restart_upload));
                    } else {
                        mTitleView.setRightContent(getString(R.string.all_pause));
                    }
                }
                break;
            case 1:
                if (((UploadFinishFragment) mFragmentList.get(1)).getDataSize() == 0) {
                    mTitleView.getRightRl().setVisibility(View.GONE);
                } else {
                    mTitleView.getRightRl().setVisibility(View.VISIBLE);
                    mTitleView.setRightContent(getString(R.string.clear_record));
                }
                break;
            case 2:
                if (((DownloadTransferFragment) mFragmentList.get(2)).getDataSize() == 0) {
                    mTitleView.getRightRl().setVisibility(View.GONE);
                } else {
                    mTitleView.getRightRl().setVisibility(View.VISIBLE);
                    if (((DownloadTransferFragment) mFragmentList.get(2)).getStatu()) {
                        mTitleView.setRightContent(getString(R.string.restart_download));
                    } else {
                        mTitleView.setRightContent(getString(R.string.all_pause));
                    }
                }
                break;
            case 3:
                if (((DownloadFinishFragment) mFragmentList.get(3)).getDataSize() == 0) {
                    mTitleView.getRightRl().setVisibility(View.GONE);
                } else {
                    mTitleView.getRightRl().setVisibility(View.VISIBLE);
                    mTitleView.setRightContent(getString(R.string.clear_record));
                }
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Clears all four tabs before selecting the given one, so exactly one tab is selected at a
     * time.
     */
    private void setSelected(LinearLayout layout) {
        mLlUpload.setSelected(false);
        mLlUploadFinish.setSelected(false);
        mLlDownload.setSelected(false);
        mLlDownloadFinish.setSelected(false);
        layout.setSelected(true);
    }

    @Override
    public void onMessage(int message, Bundle bundle) {

    }

    public void setOnUploadDoingListener(OnUploadDoingListener listener) {
        this.mOnUploadDoingListener = listener;
    }

    public void setOnUploadFinishLitener(OnUploadFinishLitener listener) {
        this.mOnUploadFinishLitener = listener;
    }

    public void setOnDownloadDoingListener(OnDownloadDoingListener listener) {
        this.mOnDownloadDoingListener = listener;
    }

    public void setOnDownloadFinishListener(OnDownloadFinishListener listener) {
        this.mOnDownloadFinishListener = listener;
    }

    /**
     * Lets callers set the right button's text and show it, or hide it when isShow is false,
     * without going through setRightText.
     */
    public void setOperatorText(String text, boolean isShow) {
        if (isShow) {
            mTitleView.getRightRl().setVisibility(View.VISIBLE);
            mTitleView.setRightContent(text);
        } else {
            mTitleView.getRightRl().setVisibility(View.GONE);
        }
    }

    public interface OnUploadDoingListener {
        void onUploadDoing();
    }

    public interface OnUploadFinishLitener {
        void onUploadFinish();
    }

    public interface OnDownloadDoingListener {
        void onDownloadDoing();
    }

    public interface OnDownloadFinishListener {
        void onDownloadFinish();
    }
}
