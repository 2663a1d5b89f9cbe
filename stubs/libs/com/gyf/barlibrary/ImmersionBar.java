// Stand-in for ImmersionBar (com.gyf.barlibrary), the status/navigation bar builder.
// init() applies the settings to the activity's window. The layout is drawn under the status bar;
// either fitsSystemWindows(true) or a statusBarView keeps the content clear of it.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusColor = Color.TRANSPARENT;
    private Integer navColor;
    private boolean fullScreen, darkFont, fits, keyboard;
    private BarHide hide;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        this.hide = hide;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        navColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentBar() {
        return transparentStatusBar().transparentNavigationBar();
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboard = enable;
        return this;
    }

    /** Only matters before Lollipop; kept for the callers. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    /** The view with this id is given the status bar's height and colour; it must exist. */
    public ImmersionBar statusBarView(int viewId) {
        statusBarView = activity.findViewById(viewId);
        if (statusBarView == null) {
            throw new IllegalArgumentException("statusBarView: no view with id " + viewId);
        }
        return this;
    }

    public void init() {
        Window w = activity.getWindow();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (hide != null) ui |= hide.flags;
        // Dark status icons come only from API 23 in this stub; the library also sets them through
        // MIUI and Flyme ROM settings below that.
        if (darkFont && Build.VERSION.SDK_INT >= 23) ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This stub calls the Lollipop window methods with no version check; the library falls
        // back to translucent-status flags on KitKat.
        w.setStatusBarColor(statusColor);
        if (navColor != null) w.setNavigationBarColor(navColor);
        w.getDecorView().setSystemUiVisibility(ui);
        if (keyboard) w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (statusBarView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            lp.height = id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(statusColor);
        } else {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(fits);
                content.getChildAt(0).requestApplyInsets();
            }
        }
    }

    public void destroy() {
        statusBarView = null;
    }
}
