/*
 * Shows the size of the app's cache directory and lets the user empty it. The size is read once in
 * initView, and the clear button is enabled and given the normal style only when that size is not
 * zero. A click deletes the directory's contents through FileCacheUtil, then reads the size again
 * to show it and disables the button.
 */
package com.tallanix.bhc.activity.more;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.util.FileCacheUtil;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.view.TitleView;

/**
 * @Description:清除缓存
 */
public class ClearCacheActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.bt_clear_cache)
    Button mBtClearCache;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clear_cache;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.cache));
        try {
            String cacheSize = FileCacheUtil.getCacheSize(getCacheDir());
            // A size string starting with "0.00" is treated as empty, so in that case the button
            // keeps whatever clickable state and style the layout gives it.
            if (!cacheSize.startsWith("0.00")) {
                mBtClearCache.setClickable(true);
                mBtClearCache.setBackgroundResource(R.drawable.shape_normal_button);
            }
            mTvCacheSize.setText(cacheSize);
        } catch (Exception e) {
            // If the size cannot be read, the text and the button are left unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected void afterInitView() {
        // setOnClickListener makes a view clickable, so the state chosen in initView is saved and
        // restored around it to keep an empty cache from being clearable.
        boolean clickable = mBtClearCache.isClickable();
        mBtClearCache.setOnClickListener(this);
        mBtClearCache.setClickable(clickable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_clear_cache:
                FileCacheUtil.delete(getCacheDir());
                try {
                    // The size is read again after deleting, so the label shows what actually
                    // remains rather than an assumed zero.
                    mTvCacheSize.setText(FileCacheUtil.getCacheSize(getCacheDir()));
                    mBtClearCache.setClickable(false);
                    mBtClearCache.setBackgroundResource(R.drawable.shape_gray_radius_6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
