/*
 * Three screen-level checks under Robolectric: the save-document screen asks its folder chooser
 * and returns the chosen folder and name, SortHelper orders names by first letter with section
 * tags, and BroadNotifyUtils delivers messages to registered receivers through the main looper.
 */
package com.tallanix.bhc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanix.bhc.activity.ChoiceRemovePathActivity;
import com.tallanix.bhc.activity.SaveDocumentActivity;
import com.tallanix.bhc.common.SortHelper;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The document's save place, the name order and the in-app messages. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void saveDocumentReturnsChosenFolderAndName() {
        // Sets the session's phone number before the screen is built.
        Session.setCellPhone("13800000000");
        FileNameSortModle modle = new FileNameSortModle();
        modle.setBoxId("B1");
        modle.setModleType(1);
        modle.setPath("/shared/docs");
        modle.setUri("/shared/docs");
        // The screen starts from a model of type 1 at /shared/docs, passed under key_data.
        SaveDocumentActivity activity = Robolectric.buildActivity(SaveDocumentActivity.class,
                new Intent().putExtra("key_data", modle)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.rl_choice_dir).performClick();
        Intent choose = shadow.getNextStartedActivity();
        assertEquals(ChoiceRemovePathActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser's answer replaces the folder; the shown path then becomes the box id, a
        // fixed label and the last folder name, joined by '>'.
        shadow.receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("key_path", "/shared/notes"));
        ((EditText) activity.findViewById(R.id.et_name)).setText("plan");
        ((TitleView) activity.findViewById(R.id.titleView)).getRightRl().performClick();
        // Confirming from the title bar's right side returns the chosen folder and the typed name
        // with ".txt" appended.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/shared/notes", shadow.getResultIntent().getStringExtra("key_path"));
        assertEquals("plan.txt", shadow.getResultIntent().getStringExtra("key_name"));
        assertEquals("B1>共享空间>notes", ((TextView) activity.findViewById(R.id.tv_path)).getText().toString());
    }

    @Test
    public void sortByLetter() {
        SortHelper<String> helper = new SortHelper<String>() {
            @Override
            public String sortField(String s) {
                return s;
            }
        };
        List<String> names = new ArrayList<>(Arrays.asList("banana", "照片", "Apple", "cherry", "1.txt", "apricot"));
        // Tags are the upper-cased first letter; names not starting with a Latin letter go last
        // under "#", with "1.txt" before the non-Latin name.
        helper.sortByLetter(names);
        assertEquals(Arrays.asList("Apple", "apricot", "banana", "cherry", "1.txt", "照片"), names);
        assertEquals(Arrays.asList("A", "A", "B", "C", "#", "#"), helper.getTags(names));
    }

    @Test
    public void messageReachesRegisteredReceiver() {
        final List<Object> got = new ArrayList<>();
        BroadNotifyUtils.MessageReceiver receiver = (code, bundle) -> {
            got.add(code);
            got.add(bundle == null ? null : bundle.getString("k"));
        };
        BroadNotifyUtils.addReceiver(receiver);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // Delivery goes through the main looper, so nothing is recorded until the idle call; a
        // null bundle arrives as null.
        BroadNotifyUtils.sendReceiver(1013, bundle);
        BroadNotifyUtils.sendReceiver(1005, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(1013, "v", 1005, null), got);
        BroadNotifyUtils.removeReceiver(receiver);
        // After removal the receiver hears nothing, so the list stays at its four entries.
        BroadNotifyUtils.sendReceiver(1008, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(4, got.size());
    }
}
