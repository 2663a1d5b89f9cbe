/*
 * Base fragment that inflates getLayoutResId and binds ButterKnife and a MyViewHolder. It then
 * either runs initData and immersion setup at once or, in lazy mode, defers them until the view
 * exists and the fragment is visible. Visibility arrives through setUserVisibleHint, which may
 * come before or after the view is created. Both paths therefore go through onLazyLoad, and the
 * pending flags decide whether work is due. initView and afterInitView run in onViewCreated in
 * both modes.
 */
package com.seltevik.zlplibrary.base;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.seltevik.zlplibrary.adaper.MyViewHolder;
import com.seltevik.zlplibrary.dialog.DelayLoadDialog;

public abstract class BaseLazyFragment extends Fragment {

    protected Activity mActivity;
    protected ImmersionBar mImmersionBar;

    protected View rootView;
    /**
     * Holds the last hint passed to setUserVisibleHint; if that is never called it stays false,
     * and lazy mode never reaches initData.
     */
    protected boolean userVisible;
    /**
     * Set in onViewCreated and cleared by the first visible onLazyLoad, so initData runs at most
     * once per view creation.
     */
    protected boolean pendingLazyLoad;
    /**
     * Nothing here clears it, so immersion is set up again each time the fragment becomes visible.
     */
    protected boolean pendingImmersion;

    protected MyViewHolder viewHolder;

    protected DelayLoadDialog loadDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; the observer code reads settings through
        // mActivity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        loadDialog = new DelayLoadDialog(getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, rootView);
        viewHolder = new MyViewHolder(getView());

        if (isLazyLoadEnabled()) {
            // Example: a hint of true before the view exists calls onLazyLoad while
            // pendingLazyLoad is still false, so nothing runs; this call then sees userVisible
            // true and runs initData. With a hint of false, the work waits for a later
            // setUserVisibleHint(true).
            pendingLazyLoad = true;         //设置为即将懒加载
            pendingImmersion = true;
            onLazyLoad();
        } else {
            initData();
            if (isImmersionEnabled()) {
                initImmersionBar();
            }
        }

        initView();
        afterInitView();



        // Registered here and unregistered in onDestroyView under the same check, so the observer
        // is active only while the view exists.
        if (OSUtils.isEMUI3_1()) {
            mActivity.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor("navigationbar_is_min"), true,
                    mNavigationStatusObserver);
        }
    }

    @Override
    public void onDestroyView() {
        if (OSUtils.isEMUI3_1()) {
            mActivity.getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

        if (loadDialog != null && loadDialog.isShowing())
            loadDialog.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any hint change calls onUserVisible or onUserInvisible, even before the view exists.
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * onLazyLoad is private and reached only from here and onViewCreated, so an override that
     * skips super stops lazy loading.
     */
    protected void onUserVisible() {
        onLazyLoad();
    }

    private void onLazyLoad() {
        if (userVisible && pendingLazyLoad) {
            pendingLazyLoad = false;        //重置即将懒加载状态，表示已经进行过懒加载
            initData();
        }
        if (userVisible && pendingImmersion && isImmersionEnabled()) {
            initImmersionBar();
        }
    }

    protected void initData() {

    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarWithKitkatEnable(false).init();
    }

    protected void initView() {

    }

    protected void afterInitView() {

    }

    protected void onUserInvisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the stored bar settings when a hidden fragment is shown again.
        if (!hidden && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }

    protected abstract int getLayoutResId();

    /**
     * 取消加载对话框
     */
    protected void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing())
            loadDialog.dismiss();
    }

    /**
     * 加载对话框显示
     *
     */
    protected void showLoadDialog() {
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * 获取颜色
     */
    public int getResColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * EMUI 导航栏显示状态变化时重新设置导航栏
     */
    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";
    /**
     * Reacts to the same setting values as the activity's observer and returns early while
     * immersion has not been set up.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (mImmersionBar == null) {
                return;
            }
            int navigationBarIsMin = Settings.System.getInt(
                    mActivity.getContentResolver(), NAVIGATIONBAR_IS_MIN, 0);
            if (navigationBarIsMin == 1) {
                mImmersionBar.transparentNavigationBar().init();
            } else {
                mImmersionBar.navigationBarColor(android.R.color.black).fullScreen(false).init();
            }

        }
    };

}
