/*
 * Inflates every layout file the app itself defines and collects each failure's root cause, so one
 * run reports all broken layouts.
 */
package com.tallanix.bhc;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout of src/main/res/layout inflates in an activity with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create so that theme attributes used in the layouts resolve.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds library layouts; only names with a file in this module's layout
            // folder, read relative to the working directory, are tried.
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) continue;
            count++;
            try {
                inflater.inflate(field.getInt(null), new RelativeLayout(activity), true);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(field.getName() + ": " + cause);
            }
        }
        // Guards against the folder not being found, which would skip every layout and pass with
        // nothing tried.
        assertTrue(count >= 99);
        assertEquals("layouts that do not inflate", new ArrayList<String>(), failed);
    }
}
