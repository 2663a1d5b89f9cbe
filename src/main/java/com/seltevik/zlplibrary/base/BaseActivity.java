/*
 * Base activity whose onCreate sets the content view from getLayoutResId, registers itself with
 * AppSkipManager, binds ButterKnife fields and sets up the immersion bar. It then runs the
 * initData, initView and afterInitView hooks in that order. Every setContentView overload wraps
 * the root in a MyViewHolder kept in viewHolder. On EMUI 3.1 a settings observer restyles the
 * navigation bar when its minimized state changes. onDestroy unregisters that observer and closes
 * the loading dialog and the immersion bar.
 */
package com.seltevik.zlplibrary.base;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.seltevik.zlplibrary.R;
import com.seltevik.zlplibrary.adaper.MyViewHolder;
import com.seltevik.zlplibrary.dialog.DelayLoadDialog;
import com.seltevik.zlplibrary.manager.AppSkipManager;
import com.seltevik.zlplibrary.utils.KeyboardUtils;
import com.seltevik.zlplibrary.utils.Utils;

/**
 * 基类Activity
 */

public abstract class BaseActivity extends AppCompatActivity {

    public ImmersionBar mImmersionBar;
    /**
     * Read only inside initImmersionBar, so a subclass sets it before onCreate, for example in a
     * field initializer; true skips the status bar view and color setup.
     */
    protected boolean immersionInitOnly = false; // 是否仅初始化沉浸式
    protected MyViewHolder viewHolder;
    private View keyHideView;

    protected DelayLoadDialog loadDialog;
    /**
     * Checked once in onCreate, so changing it later does not affect registration; onDestroy calls
     * finishActivity either way.
     */
    protected boolean addToActivityStack = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which needs the inflated views, and before the init
        // hooks, which may use viewHolder.
        setContentView(getLayoutResId());
        keyHideView = new View(this);
        loadDialog = new DelayLoadDialog(this);
        if(addToActivityStack){
            AppSkipManager.getAppSkipManager().addActivity(this);
        }


        ButterKnife.bind(this);
        Utils.d(getClass().getSimpleName());

        if (isImmersionEnabled()) {
            initImmersionBar();
        }

        initData();
        initView();
        afterInitView();
        // Registration and the unregister in onDestroy sit behind the same OS check, so they stay
        // paired.
        if (OSUtils.isEMUI3_1()) {
            getContentResolver().registerContentObserver(
                    Settings.System.getUriFor("navigationbar_is_min"), true,
                    mNavigationStatusObserver);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(View view) {
        viewHolder = new MyViewHolder(view);
        super.setContentView(viewHolder.itemView);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and the window
        // lays it out as match-parent.
        viewHolder = new MyViewHolder(View.inflate(this, layoutResID, null));
        super.setContentView(viewHolder.itemView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        viewHolder = new MyViewHolder(view);
        super.setContentView(viewHolder.itemView, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

        KeyboardUtils.hideInputSoft(this, keyHideView);

        if (OSUtils.isEMUI3_1()) {
            getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
        }

        dismissLoadDialog();
        AppSkipManager.getAppSkipManager().finishActivity(this);

    }

    /**
     * 取消加载对话框
     */
    protected void dismissLoadDialog() {
        // Both dialog helpers check isShowing first, so repeated dismiss or show calls do nothing.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtils.hideInputSoft(this, keyHideView);
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract int getLayoutResId();

    /**
     * 获取颜色
     */
    public int getResColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    protected void afterInitView() {

    }

    protected void initView() {

    }

    protected void initData() {

    }

    /**
     * EMUI 导航栏显示状态变化时重新设置导航栏
     */
    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";
    /**
     * A setting value of 1 makes the navigation bar transparent; any other value, including the
     * default 0 when the setting is absent, restores a black, non-fullscreen bar. Nothing happens
     * before initImmersionBar has set mImmersionBar.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (mImmersionBar == null) {
                return;
            }
            int navigationBarIsMin = Settings.System.getInt(
                    getContentResolver(), NAVIGATIONBAR_IS_MIN, 0);
            if (navigationBarIsMin == 1) {
                mImmersionBar.transparentNavigationBar().init();
            } else {
                mImmersionBar.navigationBarColor(android.R.color.black).fullScreen(false).init();
            }

        }
    };

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (immersionInitOnly) {
            mImmersionBar.init();

        } else {
            // Two init passes: the first binds R.id.top_view as the status bar view, the second
            // adds a white status bar with dark text and fitsSystemWindows.
            mImmersionBar.statusBarView(R.id.top_view).init();
            mImmersionBar.statusBarColor(R.color.color_ffffff).fitsSystemWindows(true).statusBarDarkFont(true).init();
        }
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionEnabled() {
        // Returning false leaves mImmersionBar null, which also makes the navigation observer
        // return early.
        return true;
    }
}
