/*
 * Drives the app's list screens under Robolectric to exercise file operations on a box: new
 * folders and text documents, renaming, copying and moving through the folder picker, the recycle
 * bin, deleting for good, favourites and opening with another app. The static helpers reach a
 * box's space from the main screen, open a row's operation popup and read its labels, type into
 * name dialogs, and hand each finished screen's result back to the screen that started it.
 * Robolectric does not deliver those results on its own, so the tests pass them back innermost
 * screen first. Each test then checks toasts and listed rows against the files under
 * servers.boxDir() and the cloud user's favourite and recycle-bin records, using polling helpers
 * inherited from AppTestBase.
 */
package com.tallanix.bhc.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallanix.bhc.AppTestBase;
import com.tallanix.bhc.MainActivity;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.ChoiceRemovePathActivity;
import com.tallanix.bhc.activity.CollecStationActivity;
import com.tallanix.bhc.activity.CreateDocumentActivity;
import com.tallanix.bhc.activity.FilterActivity;
import com.tallanix.bhc.activity.PersonalAndShareSpaceActivity;
import com.tallanix.bhc.activity.SaveDocumentActivity;
import com.tallanix.bhc.activity.ShareFileActivity;
import com.tallanix.bhc.activity.upload.ShowUploadPicActivity;
import com.tallanix.bhc.fragment.PictureFragment;
import com.tallanix.bhc.greendao.RecentlyViewInfoDao;
import com.tallanix.bhc.stub.CloudServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * File operations on the box, as the user does them from the list screens: the "+" menu,
 * the operation popup of a row (opened after isCollection answers), the move/copy folder picker and
 * the recycle bin screen. Checks what the screens show and what the box and cloud stand-ins hold.
 * A tall screen keeps every row of the short lists and popups laid out.
 */
@Config(qualifiers = "h2000dp")
public class FileOpsJobsTest extends AppTestBase {
    /**
     * Display names of the two boxes, matched against row text in the box tab; the move test opens
     * STUDY as the offline box.
     */
    private static final String LIVING = "客厅盒子", STUDY = "书房盒子";

    /** The box tab, once a box's row shows its cloud info (the expand part filled in): it opens only then. */
    private static View boxRow(MainActivity main, String box) throws Exception {
        // Clicks the tab on every call, so a test can come back to the box list after leaving it.
        main.findViewById(R.id.ll_family_storage).performClick();
        // A row whose expand_used text still contains "--" has not received its cloud info yet,
        // and the personal, share and expand parts do not open until it has.
        waitUntil(() -> find(main.getWindow().getDecorView(), box) != null
                && !((TextView) row(main, box).findViewById(R.id.expand_used)).getText().toString().contains("--"));
        return row(main, box);
    }

    /** From the box tab, opens a box's personal (or share) space and waits for its listing. */
    private static PersonalAndShareSpaceActivity space(MainActivity main, String box, boolean share, String shows) throws Exception {
        // The share flag picks the share part of the row over the personal part.
        boxRow(main, box).findViewById(share ? R.id.ll_share : R.id.ll_personal).performClick();
        PersonalAndShareSpaceActivity space = next(main);
        // Waiting for a known name means the asynchronous listing has loaded, so rows can be found
        // by text.
        waitUntil(() -> texts(space).contains(shows));
        return space;
    }

    /** Taps a row's "more", waits for the operation popup and returns its labels. */
    private static List<String> more(Activity list, String name) throws Exception {
        View r = row(list, name);
        // List screens lay out the "more" control differently, so the row is searched for ll_more
        // first and then for iv_more.
        View more = r.findViewById(R.id.ll_more) != null ? r.findViewById(R.id.ll_more) : r.findViewById(R.id.iv_more);
        // popup() can keep returning the previous popup, so the wait below needs a new instance
        // that is also showing.
        PopupWindow before = popup();
        tap(more);
        waitUntil(() -> popup() != before && popup().isShowing());
        List<String> labels = new ArrayList<>();
        RecyclerView rv = popup().getContentView().findViewById(R.id.recyclerView);
        // Only laid-out children are read, which is why the class runs on a tall screen; a label
        // whose row is not laid out would be missing from the list.
        for (int i = 0; i < rv.getChildCount(); i++) labels.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_operator)).getText().toString());
        return labels;
    }

    /** Opens a row's operation popup and taps one of its rows. */
    private static void operate(Activity list, String name, String label) throws Exception {
        // The message names the label that the popup failed to offer.
        assertTrue(label + " not offered", more(list, name).contains(label));
        row(popup().getContentView(), label).performClick();
        idle();
    }

    /** Deletes a shared or archive entry for good: the popup offers "删除" (no bin, no favourite), then the warning. */
    private static void deleteConfirmed(Activity list, String name) throws Exception {
        List<String> labels = more(list, name);
        // For shared and archive entries the popup offers a plain delete, with neither the recycle
        // bin nor a favourite entry.
        assertTrue(labels.contains("删除") && !labels.contains("移入回收站") && !labels.contains("收藏"));
        row(popup().getContentView(), "删除").performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除后其他成员也将无法查看该文件", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // Clears earlier toasts so an older delete-success toast cannot satisfy the wait below.
        ShadowToast.reset();
        confirm.findViewById(R.id.tv_button).performClick();
        waitUntil(() -> "删除成功".equals(toast()));
    }

    /** Opens the "+" menu of a list screen and taps one of its entries. */
    private static void plus(Activity list, int entry) {
        // rl_right opens the "+" popup, and entry is the id of a view inside that popup's content.
        list.findViewById(R.id.rl_right).performClick();
        idle();
        popup().getContentView().findViewById(entry).performClick();
        idle();
    }

    /** Types into the latest dialog's name field and confirms. */
    private static void enterName(String name) {
        // Shared by every dialog that has et_direct_name and tv_right: new folder, rename, and the
        // picker's new folder.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_direct_name)).setText(name);
        d.findViewById(R.id.tv_right).performClick();
        idle();
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void result(Activity parent, Activity child) {
        // A screen that has not finished has set no final result, so handing one back would test
        // nothing.
        assertTrue(child.isFinishing());
        // The child's own start intent is passed as the request, so the parent receives the result
        // under the request it started the child with.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static File box(String path) {
        // Paths are relative to the box's root directory, so a personal file is PHONE + "/name".
        return new File(servers.boxDir(), path);
    }

    private static String read(File f) throws Exception {
        // Returns null for a missing file or a directory instead of throwing, so waits that
        // compare contents keep polling until the file is written.
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    private static CloudServer.User user() {
        return servers.cloud.user(PHONE, false);
    }

    /** A record as the cloud keeps it for a favourite or a recycle-bin entry of the online box. */
    private static CloudServer.Rec rec(String href, String garbageName) {
        CloudServer.Rec r = new CloudServer.Rec();
        r.href = href;
        // The file name is the last path segment: "/" + PHONE + "/readme.txt" gives "readme.txt".
        r.fileName = href.substring(href.lastIndexOf('/') + 1);
        r.boxId = BOX1;
        r.userId = user().id;
        r.modificationDate = "2019-01-01 12:00:00";
        r.fileGarbageName = garbageName;
        // An empty garbage name makes a favourite record (inGarbage 0); any other name makes a
        // recycle-bin record (inGarbage 1) whose file lies in the bin under that name.
        r.inGarbage = garbageName.isEmpty() ? 0 : 1;
        return r;
    }

    @Test
    public void newFolder() throws Exception {
        PersonalAndShareSpaceActivity space = space(main(), LIVING, false, "readme.txt");
        plus(space, R.id.tv_create);
        // A name made only of a space is rejected as empty.
        enterName(" ");
        assertEquals("文件名不能为空", toast());
        // A space inside a name counts as a special character, so "my shared" is refused.
        enterName("my shared");
        assertEquals("文件名不能包含特殊字符", toast());
        enterName("photos");
        waitUntil(() -> texts(space).contains("photos"));
        // A second folder with a name already taken is created as "photos(1)", and the first
        // folder is left in place.
        plus(space, R.id.tv_create);
        enterName("photos");
        waitUntil(() -> texts(space).contains("photos(1)"));
        assertTrue(box(PHONE + "/photos").isDirectory() && box(PHONE + "/photos(1)").isDirectory());
    }

    @Test
    public void newTextDocument() throws Exception {
        PersonalAndShareSpaceActivity space = space(main(), LIVING, false, "readme.txt");
        plus(space, R.id.tv_create_document);
        CreateDocumentActivity create = next(space);
        // Saving with empty content is refused with a toast before the save screen opens.
        create.findViewById(R.id.rl_right).performClick();
        assertEquals("请输入内容", toast());
        ((EditText) create.findViewById(R.id.et_content)).setText("买牛奶\n买面包");
        create.findViewById(R.id.rl_right).performClick();
        SaveDocumentActivity save = next(create);
        ((EditText) save.findViewById(R.id.et_name)).setText("shopping");
        save.findViewById(R.id.rl_right).performClick();
        // Results go back innermost first: the create screen finishes only after the save screen's
        // result reaches it, and its own result is what starts the upload.
        result(create, save);
        result(space, create);
        waitUntil(() -> "正在为您加速上传...".equals(toast()));
        // The content is saved under the typed name with ".txt" added and stored as UTF-8, which
        // read() decodes.
        waitUntil(() -> "买牛奶\n买面包".equals(read(box(PHONE + "/shopping.txt"))));
        waitUntil(() -> texts(space).contains("shopping.txt"));
    }

    @Test
    public void renameKeepsExtensionAndFollowsRecentAndFavourite() throws Exception {
        // notes.txt is made ahead of time so that renaming to "notes" collides with it.
        Files.write(box(PHONE + "/notes.txt").toPath(), "taken".getBytes(StandardCharsets.UTF_8));
        // Two folders: "a)" to be collided with and "b" to be renamed onto it.
        assertTrue(box(PHONE + "/a)").mkdir() && box(PHONE + "/b").mkdir());
        // A favourite record for readme.txt, so the test can check that the rename updates it.
        user().collections.add(rec("/" + PHONE + "/readme.txt", ""));
        PersonalAndShareSpaceActivity space = space(main(), LIVING, false, "notes.txt");
        // Opening the file records a recently-viewed entry in the local database.
        row(space, "readme.txt").performClick();
        RecentlyViewInfoDao recent = MyApplication.getDaoSession().getRecentlyViewInfoDao();
        assertEquals("/" + PHONE + "/readme.txt", recent.loadAll().get(0).getPath());
        operate(space, "readme.txt", "重命名");
        // Typing only "notes" keeps the ".txt" extension; since notes.txt is taken, the result is
        // notes(1).txt and the content moves with the file.
        enterName("notes");
        waitUntil(() -> "重命名成功".equals(toast()));
        waitUntil(() -> texts(space).contains("notes(1).txt"));
        assertEquals("家庭存储盒子使用说明", read(box(PHONE + "/notes(1).txt")));
        assertFalse(box(PHONE + "/readme.txt").exists());
        // The recent entry and the cloud favourite both follow the renamed path.
        assertEquals("/" + PHONE + "/notes(1).txt", recent.loadAll().get(0).getPath());
        waitUntil(() -> ("/" + PHONE + "/notes(1).txt").equals(user().collections.get(0).href));
        // A folder renamed to a taken name ending in ")" without "(" gets "(1)" appended.
        operate(space, "b", "重命名");
        // With "a)" taken, the numbering is appended to the whole name and gives "a)(1)".
        enterName("a)");
        waitUntil(() -> texts(space).contains("a)(1)"));
        assertTrue(box(PHONE + "/a)(1)").isDirectory() && box(PHONE + "/a)").isDirectory() && !box(PHONE + "/b").exists());
    }

    @Test
    public void copyAndMoveThroughThePicker() throws Exception {
        // A name without an extension, copied into a folder that holds it, gets the number at its end.
        Files.write(box(PHONE + "/LICENSE").toPath(), "copied".getBytes(StandardCharsets.UTF_8));
        // Kept in a variable because the second half of the test returns to the same main screen.
        MainActivity main = main();
        PersonalAndShareSpaceActivity space = space(main, LIVING, false, "LICENSE");
        operate(space, "LICENSE", "复制");
        // The picker's first level lists the spaces and holds no folders yet.
        ChoiceRemovePathActivity root = next(space);
        waitUntil(() -> texts(root).contains("个人空间"));
        row(root, "个人空间").performClick();
        ChoiceRemovePathActivity mine = next(root);
        waitUntil(() -> texts(mine).contains("新建文件夹"));
        // The picker creates folders through the same name dialog that enterName fills in.
        mine.findViewById(R.id.tv_add_direct).performClick();
        enterName("docs");
        waitUntil(() -> texts(mine).contains("docs"));
        row(mine, "docs").performClick();
        ChoiceRemovePathActivity docs = next(mine);
        // The picker shows the copy label on its action button, which shows that the folder
        // listing is ready.
        waitUntil(() -> texts(docs).contains("复制"));
        // The clashing file is written only after the folder has been made and opened, so the copy
        // lands as "LICENSE(1)".
        Files.write(box(PHONE + "/docs/LICENSE").toPath(), "held".getBytes(StandardCharsets.UTF_8));
        docs.findViewById(R.id.tv_remove).performClick();
        result(mine, docs);
        result(root, mine);
        // Each picker level finished in turn, so the results go back one level at a time down to
        // the space.
        result(space, root);
        waitUntil(() -> "复制成功".equals(toast()));
        assertEquals("copied", read(box(PHONE + "/docs/LICENSE(1)")));
        assertEquals("held", read(box(PHONE + "/docs/LICENSE")));
        // A copy leaves the source file in place.
        assertTrue(box(PHONE + "/LICENSE").isFile());

        // The move, on the box that is offline: its files are reached through the cloud mirror.
        File study = servers.cloud.boxDir("BX20190002");
        new File(study, PHONE + "/old").mkdirs();
        // Closes the online box's space before the offline box's space is opened from the main
        // screen.
        space.finish();
        PersonalAndShareSpaceActivity offline = space(main, STUDY, false, "notes.txt");
        operate(offline, "notes.txt", "移动");
        ChoiceRemovePathActivity top = next(offline);
        waitUntil(() -> texts(top).contains("个人空间"));
        row(top, "个人空间").performClick();
        ChoiceRemovePathActivity home = next(top);
        waitUntil(() -> texts(home).contains("old"));
        row(home, "old").performClick();
        ChoiceRemovePathActivity old = next(home);
        // The move label on the action button shows that the picker is in move mode for this
        // folder.
        waitUntil(() -> texts(old).contains("移动"));
        old.findViewById(R.id.tv_remove).performClick();
        result(home, old);
        result(top, home);
        result(offline, top);
        waitUntil(() -> "移动成功".equals(toast()));
        waitUntil(() -> !texts(offline).contains("notes.txt"));
        assertEquals("书房盒子里的笔记", read(new File(study, PHONE + "/old/notes.txt")));
        // After a move the source path no longer exists on the offline box.
        assertFalse(new File(study, PHONE + "/notes.txt").exists());
    }

    @Test
    public void toTheRecycleBinMakesItWhenMissing() throws Exception {
        // delete() succeeds only on an existing, empty directory, so the bin directory is surely
        // gone before the app moves a file into it.
        assertTrue(box(PHONE + "/.garbage").delete());
        PersonalAndShareSpaceActivity space = space(main(), LIVING, false, "readme.txt");
        operate(space, "readme.txt", "移入回收站");
        waitUntil(() -> "已移入回收站".equals(toast()));
        // The cloud record keeps the original path, and its garbage name names the file inside the
        // recreated bin directory.
        CloudServer.Rec r = user().garbages.get(0);
        assertEquals("/" + PHONE + "/readme.txt", r.href);
        assertEquals("家庭存储盒子使用说明", read(box(PHONE + "/.garbage/" + r.fileGarbageName)));
        assertFalse(box(PHONE + "/readme.txt").exists());
        waitUntil(() -> !texts(space).contains("readme.txt"));
    }

    @Test
    public void deleteForGoodInTheShareSpaceTheArchiveAndTheViewer() throws Exception {
        // A copy of photo.png under the box's "photoes" tree becomes a backed-up photo that the
        // gallery tab lists.
        Files.copy(box(PHONE + "/photo.png").toPath(), box("photoes/" + PHONE + "/2019-03-12_101530_p1.png").toPath());
        // An archive entry under the cloud's expand directory for BOX1, below a folder whose name
        // the expand screen lists.
        File old = new File(servers.cloud.expandDir(BOX1), "archive/20190101120000/" + PHONE + "/old.txt");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "旧备份".getBytes(StandardCharsets.UTF_8));
        // The expand screen lists archives only for a box whose expand service is marked paid.
        CloudServer.setExpandPaidForTest(BOX1);
        MainActivity main = main();
        PersonalAndShareSpaceActivity space = space(main, LIVING, true, "family.txt");
        deleteConfirmed(space, "family.txt");
        assertFalse(box("shared/family.txt").exists());
        waitUntil(() -> !texts(space).contains("family.txt"));

        // An entry of a backup archive on the expand cloud (paid here by the test).
        space.finish();
        // The expand part of the box row opens only after boxRow has seen the row's cloud info.
        boxRow(main, LIVING).findViewById(R.id.ll_expand).performClick();
        Activity expand = next(main);
        waitUntil(() -> texts(expand).contains("20190101120000"));
        row(expand, "20190101120000").performClick();
        Activity archive = next(expand);
        waitUntil(() -> texts(archive).contains("old.txt"));
        deleteConfirmed(archive, "old.txt");
        assertFalse(old.exists());
        waitUntil(() -> !texts(archive).contains("old.txt"));

        // A backed-up photo, from the gallery tab's viewer: long press, delete.
        main.findViewById(R.id.ll_gallery).performClick();
        // A one-element array, because the lambda below cannot assign to a local variable.
        RecyclerView[] grid = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PictureFragment && f.getView() != null) grid[0] = f.getView().findViewById(R.id.recyclerView);
            }
            // The wait needs the gallery fragment's view and at least two laid-out children in its
            // grid; the last child is the one tapped.
            return grid[0] != null && grid[0].getChildCount() > 1;
        });
        grid[0].getChildAt(grid[0].getChildCount() - 1).performClick();
        ShowUploadPicActivity viewer = next(main);
        // A long press on the viewer's pager opens the popup that holds the delete entry.
        viewer.findViewById(R.id.iv_pager).performLongClick();
        idle();
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        // After a delete the viewer closes itself, and the wait checks both the toast and the
        // finishing screen.
        waitUntil(() -> "删除成功".equals(toast()) && viewer.isFinishing());
        // the emptied pager still lays out while the screen closes
        viewer.findViewById(R.id.vp_photos).measure(0, 0);
        assertFalse(box("photoes/" + PHONE + "/2019-03-12_101530_p1.png").exists());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        PersonalAndShareSpaceActivity space = space(main(), LIVING, false, "photo.png");
        operate(space, "photo.png", "收藏");
        waitUntil(() -> "收藏成功".equals(toast()));
        // Favouriting adds a cloud record whose href is the file's path in the personal space.
        assertEquals("/" + PHONE + "/photo.png", user().collections.get(0).href);
        List<String> labels = more(space, "photo.png");
        // Once a row is a favourite, its popup offers "取消收藏" in place of "收藏".
        assertTrue(labels.contains("取消收藏") && !labels.contains("收藏"));
        row(popup().getContentView(), "取消收藏").performClick();
        waitUntil(() -> "已取消收藏".equals(toast()));
        assertTrue(user().collections.isEmpty());

        // A mended screen: adding that fails (here: favourited meanwhile elsewhere) toasts the failure.
        space.findViewById(R.id.tv_document).performClick();
        // The document filter lists readme.txt, whose popup still offers "收藏" because the
        // favourite was just removed.
        FilterActivity filter = next(space);
        waitUntil(() -> texts(filter).contains("readme.txt"));
        assertTrue(more(filter, "readme.txt").contains("收藏"));
        // The record is added after the popup has opened, so the screen still offers to favourite
        // and the cloud refuses the duplicate.
        user().collections.add(rec("/" + PHONE + "/readme.txt", ""));
        row(popup().getContentView(), "收藏").performClick();
        waitUntil(() -> "收藏失败".equals(toast()));
    }

    @Test
    public void recycleBinRestoreDeleteAndEmpty() throws Exception {
        String bin = PHONE + "/.garbage/";
        // Three bin entries, one of them from a subfolder; each bin file holds its own garbage
        // name, so restored content shows which file came back.
        for (String[] g : new String[][]{{"/" + PHONE + "/trip/a.txt", "1_a.txt"}, {"/" + PHONE + "/b.txt", "2_b.txt"}, {"/" + PHONE + "/c.txt", "3_c.txt"}}) {
            user().garbages.add(rec(g[0], g[1]));
            Files.write(box(bin + g[1]).toPath(), g[1].getBytes(StandardCharsets.UTF_8));
        }
        MainActivity main = main();
        main.findViewById(R.id.ll_more).performClick();
        idle();
        // rl_collection on the more tab opens the screen that holds the recycle bin.
        main.findViewById(R.id.rl_collection).performClick();
        CollecStationActivity station = next(main);
        // Waits for the bin title, all three entries and the clear button.
        waitUntil(() -> texts(station).containsAll(Arrays.asList("回收站", "a.txt", "b.txt", "c.txt", "清空")));

        // Tapping a bin row opens a popup with restore and delete.
        row(station, "a.txt").performClick();
        idle();
        popup().getContentView().findViewById(R.id.tv_restore).performClick();
        waitUntil(() -> "还原成功".equals(toast()));
        // Restore writes the file back to its recorded path, including the subfolder.
        assertEquals("1_a.txt", read(box(PHONE + "/trip/a.txt")));
        waitUntil(() -> !texts(station).contains("a.txt"));

        row(station, "b.txt").performClick();
        idle();
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting from the bin asks for confirmation first.
        assertEquals("确定要彻底删除吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> "删除成功".equals(toast()));
        waitUntil(() -> !box(bin + "2_b.txt").exists() && !texts(station).contains("b.txt"));
        // Only the c.txt record is left after one restore and one delete.
        assertEquals(1, user().garbages.size());

        // rl_right on this screen empties the whole bin.
        station.findViewById(R.id.rl_right).performClick();
        waitUntil(() -> user().garbages.isEmpty() && box(bin).list().length == 0 && !texts(station).contains("c.txt"));
        // Emptying removes the bin's files and records but keeps the directory.
        assertTrue(box(bin).isDirectory());
        idle();
        // idle() lets any late callback run before checking that no failure toast appeared.
        assertFalse(ShadowToast.showedToast("删除失败"));
    }

    @Test
    public void openWithAnotherApp() throws Exception {
        PersonalAndShareSpaceActivity space = space(main(), LIVING, false, "readme.txt");
        // The image row does not offer opening with another app.
        assertFalse(more(space, "photo.png").contains("其他方式打开"));
        // Dismissing makes the next more() call wait for a new popup rather than this one.
        popup().dismiss();
        operate(space, "readme.txt", "其他方式打开");
        ShareFileActivity share = next(space);
        Intent[] chooser = new Intent[1];
        // Polls because the share screen starts the chooser asynchronously, and keeps the intent
        // it finds.
        waitUntil(() -> (chooser[0] = shadowOf(share).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI, and reading it through the resolver returns
        // the box file's UTF-8 content.
        assertEquals("content", uri.getScheme());
        assertEquals("家庭存储盒子使用说明", new String(share.getContentResolver().openInputStream(uri).readAllBytes(), StandardCharsets.UTF_8));
    }
}
