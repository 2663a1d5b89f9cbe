package com.tallanix.bhc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltevik.zlplibrary.utils.PreferenceUtils;
import com.tallanix.bhc.stub.CloudServer;
import com.tallanix.bhc.stub.Servers;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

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

    @Before
    public void host() throws Exception {
        servers = Servers.start();
        servers.reset();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Session.setCloudHost("http://127.0.0.1");
        PreferenceUtils.putString(app, "key_broadcast_address", "127.0.0.1");
        idle();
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
     * and 50 ms of the app's clock (its timers) a step, 15 s of real time at most.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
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
}
