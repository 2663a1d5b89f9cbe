package com.tallanix.bhc;

import android.app.Activity;

import com.tallanix.bhc.activity.SplashActivity;
import com.tallanix.bhc.activity.login.FastLoginOneActivity;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.modle.BoxCloudListInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the launcher, as the README's start command runs it: the splash, the permissions
 * it asks granted, then the login screen without a login key, or the main screen with one, where
 * the seed user's boxes are listed and the box on this machine is found online. Prints each screen.
 */
public class StartTest extends AppTestBase {

    /** Starts SplashActivity, grants what it asks, and returns the screen it opens. */
    private Activity startFromLauncher() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        waitUntil(() -> shadowOf(splash).getLastRequestedPermission() != null || splash.isFinishing());
        if (!splash.isFinishing()) {
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] granted = new int[asked.length];
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        }
        assertTrue(splash.isFinishing());
        Activity next = next(splash);
        print(next);
        return next;
    }

    @Test
    public void withoutLoginKeyOpensLogin() throws Exception {
        assertTrue(startFromLauncher() instanceof FastLoginOneActivity);
    }

    @Test
    public void withLoginKeyOpensMainWithBoxesAndFindsTheBoxOnline() throws Exception {
        login();
        // The box is switched off, so the cloud lists it offline; switched on, only discovery finds it.
        servers.cloud.box(BOX1).online = false;
        Activity main = startFromLauncher();
        assertTrue(main instanceof MainActivity);
        BoxCloudListInfoDao dao = MyApplication.getDaoSession().getBoxCloudListInfoDao();
        waitUntil(() -> dao.loadAll().size() == 2);
        main.findViewById(R.id.ll_family_storage).performClick();
        waitUntil(() -> texts(main).contains("客厅盒子") && texts(main).contains("书房盒子"));
        assertFalse(texts(main).contains("在线"));
        print(main);
        servers.cloud.box(BOX1).online = true;
        waitUntil(() -> online(dao.loadAll()).equals(BOX1) && texts(main).contains("在线"));
        print(main);
        List<BoxCloudListInfo> boxes = dao.loadAll();
        assertEquals("127.0.0.1:8080", boxes.get(0).getBoxId().equals(BOX1) ? boxes.get(0).getWebdavUrl() : boxes.get(1).getWebdavUrl());
    }

    private static String online(List<BoxCloudListInfo> boxes) {
        StringBuilder ids = new StringBuilder();
        for (BoxCloudListInfo box : boxes) {
            if (box.getIsOnline()) {
                ids.append(box.getBoxId());
            }
        }
        return ids.toString();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }
}
