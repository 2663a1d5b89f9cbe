package com.tallanix.bhc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.seltevik.zlplibrary.utils.PreferenceUtils;
import com.seltevik.zlplibrary.utils.Utils;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.stub.CloudServer;
import com.tallanix.bhc.stub.Servers;
import com.tallanix.bhc.task.PriorityRunnable;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.Session;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the app under Robolectric: the stand-ins on 127.0.0.1, the settings that
 * point the app at them, and waiting for replies. The transfer service the app binds is bound for
 * real (robolectric.bindRealServices in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Servers servers;
    protected static final String PHONE = "13800000000";
    protected static final String BOX1 = "BX20190001";
    /** The main screen main() opened last. */
    protected static ActivityController<MainActivity> controller;

    @Before
    public void host() throws Exception {
        servers = Servers.start();
        servers.reset();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Session.setCloudHost("http://127.0.0.1");
        PreferenceUtils.putString(app, "key_broadcast_address", "127.0.0.1");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { if (a instanceof MainActivity) MAINS.add((MainActivity) a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        idle();
    }

    /** The main screens a test opened: closed at its end, as the system closes a finished app's. */
    private static final List<MainActivity> MAINS = new ArrayList<>();

    @After
    public void closeMainScreens() throws Exception {
        // Replies still on their way reach this test's screens, not the next test's database.
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 500 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        for (MainActivity main : MAINS) {
            if (!main.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
            }
        }
        MAINS.clear();
    }

    /** The transfer queues, their tables and the double-tap guard outlive an app in this JVM: each test starts afresh. */
    @Before
    public void afresh() {
        controller = null;
        OkUpload.getInstance().getTaskMap().clear();
        OkDownload.getInstance().getTaskMap().clear();
        UploadManager.getInstance().clear();
        DownloadManager.getInstance().clear();
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
    }

    /** A test's screens are never destroyed: their message receivers must not hear the next test. */
    @After
    public void forgetReceivers() throws Exception {
        Field f = BroadNotifyUtils.class.getDeclaredField("sReceivers");
        f.setAccessible(true);
        for (Object r : ((Map<?, ?>) f.get(null)).keySet().toArray()) {
            BroadNotifyUtils.removeReceiver((BroadNotifyUtils.MessageReceiver) r);
        }
    }

    /** Signs the seed user in, as SMS login does. */
    protected static void login() {
        Session.setCellPhone(PHONE);
        Session.setLoginKey(CloudServer.loginKeyForTest(PHONE));
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Lets the app's threads and the stand-ins answer until the condition holds: 20 ms of real time
     * and 50 ms of the app's clock (its timers) a step, 30 s of real time at most.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a user sees on the screen, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Signed in as the seed user, on the main screen over home Wi-Fi, once BOX1 is found online. */
    protected static MainActivity main() throws Exception {
        login();
        network(ConnectivityManager.TYPE_WIFI, false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        BoxCloudListInfoDao dao = MyApplication.getDaoSession().getBoxCloudListInfoDao();
        waitUntil(() -> {
            BoxCloudListInfo box = dao.queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(BOX1)).unique();
            return box != null && box.getIsOnline();
        });
        return controller.get();
    }

    /** The phone's network: a ConnectivityManager type, or -1 for none; told to the app if broadcast. */
    protected static void network(int type, boolean broadcast) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        if (broadcast) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** Taps a view, as a user does after the screens' guard against double taps (500 ms). */
    protected static void tap(View view) {
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        view.performClick();
    }

    /** Taps the shown view with the id (the main screen's tabs share ids). */
    protected static void click(Activity a, int id) {
        View v = find(a.getWindow().getDecorView(), x -> x.getId() == id);
        assertTrue("not shown: " + a.getResources().getResourceEntryName(id), v != null);
        tap(v);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** The first shown view under root that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        if (!root.isShown()) return null;
        if (match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), match);
            if (v != null) return v;
        }
        return null;
    }

    protected static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The list row (a RecyclerView child) that shows the text, on a screen or under a view. */
    protected static View row(Object on, String text) {
        View v = find(on instanceof Activity ? ((Activity) on).getWindow().getDecorView() : (View) on, text);
        assertTrue("no row " + text, v != null);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Lays a list out as on a phone screen of that height, so that its rows are there. */
    protected static RecyclerView layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A task that keeps a transfer pool's thread, as an earlier transfer would, until the latch opens. */
    protected static PriorityRunnable holding(CountDownLatch latch) {
        return new PriorityRunnable(9, () -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Whether this process still holds the file open. */
    protected static boolean held(File file) throws Exception {
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().equals(file.getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }

    protected static byte[] random(int size) {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** The phone's media store, empty: queried as MediaStore is, one table per kind ("images", "video"). */
    protected static void phoneMedia() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** A photo or a 5 s video taken on the phone at added (s): its bytes in a file, its row in the media store. */
    protected static byte[] media(boolean video, String bucket, String name, int size, long added) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), bucket);
        dir.mkdirs();
        byte[] bytes = random(size);
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucket);
        row.put(MediaStore.MediaColumns.DATE_ADDED, added);
        if (video) {
            row.put(MediaStore.Video.VideoColumns.DURATION, "5000");
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return bytes;
    }

    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String t : new String[]{"images", "video"}) {
                db.execSQL("CREATE TABLE " + t + " (_data TEXT, bucket_display_name TEXT, date_added INTEGER, duration TEXT)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query(uri.getPathSegments().get(1), columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(uri.getPathSegments().get(1), null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }
}
