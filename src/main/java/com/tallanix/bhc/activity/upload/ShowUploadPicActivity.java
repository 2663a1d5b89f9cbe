/*
 * Full-screen image pager that shows one of two sources, starting at the index passed as
 * "key_current_index". initData reads both sources, and initView uses the FlashIntentUtils list
 * when it is non-empty, otherwise the "photos" intent extra. A counter shows the one-based
 * position over the total and is updated on each page change. A long press, reported by the
 * adapter, opens a popup that can save the image to the phone and, for paths under "/photoes",
 * delete it. Listeners are attached in afterInitView because the adapter only exists once initView
 * has run.
 */
package com.tallanix.bhc.activity.upload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.ShowUploadPicAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.CreatDirectPopupWindow;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.listener.OnCreateDirectPopupListener;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.ShowImageInfo;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.FlashIntentUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.List;

public class ShowUploadPicActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ShowUploadPicAdapter.OnClickLongSaveImgListener {
    /**
     * Items handed over through FlashIntentUtils; when non-empty they drive the adapter, the
     * counter total and deletes.
     */
    private List<FileNameSortModle> mList;
    @BindView(R.id.vp_photos)
    ViewPager mViewPager;
    @BindView(R.id.tv_index)
    TextView mTvIndex;

    private ShowUploadPicAdapter mPagerAdapter;
    /**
     * Zero-based page index; it is shown as index + 1.
     */
    private int mCurrentIndex;
    /**
     * Paths from the intent; used only when mList is null or empty.
     */
    private List<ShowImageInfo> mPaths;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // setup.
        immersionInitOnly = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_upload_pic;
    }

    @Override
    protected void initData() {
        // Falls back to the first page when the extra is missing.
        mCurrentIndex = getIntent().getIntExtra("key_current_index", 0);
        mPaths = (List<ShowImageInfo>) getIntent().getSerializableExtra("photos");
        // May be null; initView checks it before choosing a source.
        mList = (List<FileNameSortModle>) FlashIntentUtils.getInstance().getExtra();

    }

    @Override
    protected void initView() {
        // Full-screen, transparent bars with the status bar hidden; the popup's dismiss listener
        // hides the status bar again.
        mImmersionBar.statusBarView(R.id.top_view)
                .fullScreen(true)
                .transparentBar()
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        //判断文件来源
        if (mList != null && mList.size() > 0) {
            mPagerAdapter = new ShowUploadPicAdapter(mList);
            // Example: mCurrentIndex 2 with 5 items passes "3" and "5" to the photo_index string.
            mTvIndex.setText(getString(R.string.photo_index, String.valueOf(mCurrentIndex + 1), String.valueOf(mList.size())));
        } else {
            mPagerAdapter = new ShowUploadPicAdapter(mPaths, Glide.with(this));
            // The offscreen page limit is set only for the path source.
            mViewPager.setOffscreenPageLimit(1);
            mTvIndex.setText(getString(R.string.photo_index, String.valueOf(mCurrentIndex + 1), String.valueOf(mPaths.size())));
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Must follow setAdapter so the pager has pages to move to.
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    protected void afterInitView() {
        mViewPager.addOnPageChangeListener(this);
        mPagerAdapter.setOnClickLongSaveImgListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            // Detaches the adapter so the pager stops holding its pages once the activity is gone.
            mViewPager.setAdapter(null);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The total comes from mList when it is non-empty, and from mPaths otherwise.
        if (mList != null && mList.size() > 0) {
            mTvIndex.setText(getString(R.string.photo_index, String.valueOf(i + 1), String.valueOf(mList.size())));
        } else {
            mTvIndex.setText(getString(R.string.photo_index, String.valueOf(i + 1), String.valueOf(mPaths.size())));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClickLong(FileNameSortModle modle, int position) {
        // Stays empty when the item has no box id, the box is not in the database, or the type
        // matches none of the three cases.
        String url = "";
        if (!TextUtils.isEmpty(modle.getBoxId())) {
            // Fetches the stored record for this box id; limit(1).unique() yields that one row or
            // null.
            BoxCloudListInfo boxCloudListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(modle.getBoxId())).limit(1).unique();
            if (boxCloudListInfo != null) {
                switch (modle.getModleType()) {
                    case Constants.MODLE_TYPE_BOX:
                        // Box items are rooted at the box's own WebDAV URL; the two cloud types
                        // use fixed host strings instead.
                        url = CommenUtils.getWebdavBootPath(boxCloudListInfo.getWebdavUrl()) + modle.getUri();
                        break;
                    case Constants.MODLE_TYPE_BOX_CLOUD:
                        url = CommenUtils.getCloudBootPath("files.storage.example:8443") + modle.getUri();
                        break;
                    case Constants.MODLE_TYPE_EXPAND_CLOUD:
                        url = CommenUtils.getCloudBootPath("files.storage.example:8444") + modle.getUri();
                        break;
                }
            }
        }
        CreatDirectPopupWindow createDirectPopupWindow = new CreatDirectPopupWindow(this);
        createDirectPopupWindow.setSaveImgToPhone();
        // Delete is offered only for items whose path contains "/photoes".
        if (modle.getPath().contains("/photoes")) {
            createDirectPopupWindow.setShowDelete();
        }
        createDirectPopupWindow.showAtLocation(mRlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the screen to 0.3 while the popup is open; onDismiss restores it to 1.
        Utils.setBackgroundAlpha(0.3f, this);
        createDirectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .init();
                Utils.setBackgroundAlpha(1f, ShowUploadPicActivity.this);
            }
        });
        // url is reassigned above, so it cannot be captured by the anonymous class; this final
        // copy is captured instead.
        String finalUrl = url;
        createDirectPopupWindow.setOnCreateDirectPopupListener(new OnCreateDirectPopupListener() {
            @Override
            public void onCreateDocument() {

            }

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
            public void onDeleteFile() {
                toDelete(modle, position);
            }

            @Override
            public void onSaveImgToPhone() {
                Utils.d("url:" + finalUrl);
                CommenUtils.savePicToPhone(ShowUploadPicActivity.this, finalUrl, modle);
            }
        });
    }

    /**
     * Sends the delete request with an authorization built from the item; the list and the pager
     * change only in the success callback.
     */
    private void toDelete(FileNameSortModle modle, int position) {
        CommenUtils.delete(CommenUtils.getAuthorization(modle), modle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse commenResponse) {
                // On success the item at position is removed and the pager told. When the list
                // becomes empty, a toast is shown and the activity finishes.
                mList.remove(position);
                mPagerAdapter.notifyDataSetChanged();
                if (mList.size() == 0) {
                    Utils.showToast(ShowUploadPicActivity.this, getString(R.string.delete_success));
                    finish();
                    return;
                }
                // The counter follows the pager's current item.
                mTvIndex.setText(getString(R.string.photo_index, String.valueOf(mViewPager.getCurrentItem() + 1), String.valueOf(mList.size())));
                Utils.showToast(ShowUploadPicActivity.this, getString(R.string.delete_success));
            }

            @Override
            public void onError(BaseResponse commenResponse) {
                // On failure, only a toast is shown; the list and the pager are left as they were.
                Utils.showToast(ShowUploadPicActivity.this, getString(R.string.delete_fail));
            }
        });
    }
}
