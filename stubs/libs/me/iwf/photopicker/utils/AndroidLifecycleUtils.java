// Stand-in for PhotoPicker's AndroidLifecycleUtils: whether an image may still be loaded for a context.
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;

public class AndroidLifecycleUtils {
    /** False once the context's activity is finishing or destroyed. */
    public static boolean canLoadImage(Context context) {
        if (!(context instanceof Activity)) return true;
        Activity a = (Activity) context;
        return !a.isFinishing() && !a.isDestroyed();
    }
}
