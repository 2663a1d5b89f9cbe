// Stand-in for ImmersionBar's BarHide: which system bars init() hides.
package com.gyf.barlibrary;

import android.view.View;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR(View.SYSTEM_UI_FLAG_FULLSCREEN),
    FLAG_HIDE_BAR(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    final int flags;

    BarHide(int flags) {
        this.flags = flags;
    }
}
