package com.seltevik.zlplibrary;

import android.app.Application;

/**
 * The library's application base. BaseFragmentActivity casts getApplication() to it.
 */
public class MyApplication extends Application {
}
