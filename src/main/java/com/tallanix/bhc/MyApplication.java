/*
 * Initialises the app-wide services at process start: the OkGo HTTP client, a greenDAO session on
 * bhc.db, and a bound upload/download service whose instance arrives asynchronously. The static
 * accessors give other code the application and the session without needing a context.
 * getUploadDownloadTransferManager returns null until the service connects and again after it
 * disconnects.
 */
package com.tallanix.bhc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.tallanix.bhc.activity.SplashActivity;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.greendao.DaoMaster;
import com.tallanix.bhc.greendao.DaoSession;
import com.tallanix.bhc.transmission.TransferService;
import com.tallanix.bhc.transmission.UploadDownloadTransferService;
import com.tallanix.bhc.util.FileUtils;

/**
 * The app: holds the database session and the two transfer managers. A crash writes its stack
 * trace to FileUtils.dir_crash and restarts SplashActivity with the key_restart category.
 */
public class MyApplication extends com.seltevik.zlplibrary.MyApplication {
    private static MyApplication sContext;
    private static DaoSession sDaoSession;
    private TransferService mTransferService;
    private UploadDownloadTransferService mUploadDownloadTransferService;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        OkGo.getInstance().init(this);
        // The session is created once here and shared through getDaoSession.
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "bhc.db").getWritableDb()).newSession();
        UploadDownloadTransferService.bind(this, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mUploadDownloadTransferService = ((UploadDownloadTransferService.TransmitterBinder) service).getTransferService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mUploadDownloadTransferService = null;
            }
        });
        // An uncaught exception on any thread writes its stack trace to a file named after the
        // current time in milliseconds. The handler then starts SplashActivity in a fresh task and
        // kills the process, so the app starts again instead of staying in a crashed state.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            FileUtils.write(FileUtils.dir_crash, System.currentTimeMillis() + ".txt", Log.getStackTraceString(e));
            startActivity(new Intent(this, SplashActivity.class).addCategory(Constants.key_restart)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            Process.killProcess(Process.myPid());
        });
    }

    public static Context getContext() {
        return sContext;
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }

    /**
     * Created on first use. synchronized makes concurrent first calls share one instance.
     */
    public synchronized TransferService getTransferManager() {
        if (mTransferService == null) {
            mTransferService = new TransferService();
        }
        return mTransferService;
    }

    /**
     * Null until onServiceConnected has run.
     */
    public UploadDownloadTransferService getUploadDownloadTransferManager() {
        return mUploadDownloadTransferService;
    }
}
