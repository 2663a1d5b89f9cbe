/*
 * Walks the home, boxes, folder, favourites and search screens from MainActivity against the
 * shared CloudServer and the box's file folder, asserting on the texts the screens show. Each test
 * seeds data first: favourite() writes server-side favourites, boxFile() writes files the box
 * serves, and recent() writes the local recently-viewed record. After that, main() or launch()
 * opens the app and waitUntil polls until the asynchronous replies show. The helpers tap, choose
 * and order find views by their text, while popups and dialogs are driven through the windows the
 * Robolectric shadows keep. The tall w400dp-h3000dp qualifier keeps long lists on screen so that
 * their rows get laid out.
 */
package com.tallanix.bhc.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.seltevik.zlplibrary.utils.Utils;
import com.tallanix.bhc.AppTestBase;
import com.tallanix.bhc.MainActivity;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.activity.DirectListNewActivity;
import com.tallanix.bhc.activity.ExpandSpaceListActivity;
import com.tallanix.bhc.activity.FamilyStorageActivity;
import com.tallanix.bhc.activity.FilterActivity;
import com.tallanix.bhc.activity.HomeLookMoreActivity;
import com.tallanix.bhc.activity.OpenFileActivity;
import com.tallanix.bhc.activity.OpenWebViewActivity;
import com.tallanix.bhc.activity.PersonalAndShareSpaceActivity;
import com.tallanix.bhc.activity.SearchActivity;
import com.tallanix.bhc.activity.ShareFileActivity;
import com.tallanix.bhc.activity.more.RechargeCenterActivity;
import com.tallanix.bhc.fragment.FamilyStorageFragment;
import com.tallanix.bhc.fragment.HomeNewFragment;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.SearchHistoryInfo;
import com.tallanix.bhc.stub.CloudServer;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.FileUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main tabs and browsing as a user does them from MainActivity, against the cloud API, the
 * box found online by discovery (BOX1, WebDAV 8080) and the offline box through the mirror (8443).
 */
@Config(qualifiers = "w400dp-h3000dp")
public class BrowseJobsTest extends AppTestBase {
    /**
     * The seed user's home folder, the phone number under the root; it prefixes the personal-space
     * paths below.
     */
    private static final String HOME = "/" + PHONE;

    /** A favourite of the seed user, as addCollection stores it. */
    private static void favourite(String href, long size, String date) {
        // Fills only the fields these tests read. fileName is the last path segment, so
        // /x/readme.txt gives readme.txt, and every favourite made here belongs to BOX1, /shared
        // ones included.
        CloudServer.Rec r = new CloudServer.Rec();
        r.href = href;
        r.fileName = href.substring(href.lastIndexOf('/') + 1);
        r.boxId = BOX1;
        r.contentLength = size;
        r.modificationDate = date;
        servers.cloud.user(PHONE, false).collections.add(r);
    }

    /** A file viewed lately, recorded as the viewers record it. */
    private static void recent(String path) {
        FileNameSortModle m = new FileNameSortModle();
        m.setBoxId(BOX1);
        m.setPath(path);
        m.setUri(path);
        m.setFileName(path.substring(path.lastIndexOf('/') + 1));
        // The parent keeps its trailing slash: /P/photo.png gives parent /P/ and file name
        // photo.png. The category comes from filterFileCategory on the name, so .png and .txt
        // files land in different filters.
        m.setParent(path.substring(0, path.lastIndexOf('/') + 1));
        m.setFile(true);
        m.setModleType(1);
        m.setCategory(FileUtil.filterFileCategory(m.getFileName()));
        m.setLastModified(Calendar.getInstance());
        CommenUtils.updateRecentlyDate(m);
    }

    /** Writes a file into BOX1's folder (what the box serves on 8080). */
    private static void boxFile(String path, String text) throws Exception {
        // File(File, String) resolves the path under servers.boxDir() even with a leading slash;
        // any missing parent folders are created first.
        File f = new File(servers.boxDir(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static View find(View root, int id) {
        return find(root, v -> v.getId() == id);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the row showing the text, or a child of it. */
    private static void tap(Activity a, String text, int child) {
        View row = row(a, text);
        // A child of 0 means the row itself; otherwise the click goes to the view with that id
        // inside the row.
        tap(child == 0 ? row : row.findViewById(child));
    }

    /** Picks an entry of the popup window open now (an operation or sort menu). */
    private static void choose(String label) throws Exception {
        waitUntil(() -> popup() != null && popup().isShowing());
        PopupWindow p = popup();
        View v = p.getContentView();
        // The popup's content is measured and laid out by hand, 1080 wide and at most 3000 tall,
        // so its views have sizes before one is clicked.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        View t = find(v, label);
        while (t.getParent() != null && !(t.getParent() instanceof RecyclerView) && !t.hasOnClickListeners()) t = (View) t.getParent();
        t.performClick();
    }

    /** Whether the screen shows these texts in this order. */
    private static boolean order(Activity a, String... all) {
        List<String> texts = texts(a);
        // Each text is searched only after the previous match. For texts [A, X, B, C], order(A, B)
        // finds A at 0 (at = 0), then B at index 1 of [X, B, C], giving at = 0 + 1 + 1 = 2, so the
        // result is true.
        int at = -1;
        for (String s : all) {
            int i = texts.subList(at + 1, texts.size()).indexOf(s);
            if (i < 0) return false;
            at += i + 1;
        }
        return true;
    }

    private static boolean shows(Activity a, String... all) {
        // Order-free check; a text given twice is satisfied by a single occurrence.
        return texts(a).containsAll(Arrays.asList(all));
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of that type, or null if none is attached yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void home() throws Exception {
        // The favourite is on the server before login, while the recent record is written after
        // login, just before main() opens the screen.
        favourite(HOME + "/readme.txt", 30, "2019-03-01 10:00:00");
        login();
        recent(HOME + "/photo.png");
        MainActivity main = main();
        waitUntil(() -> shows(main, "readme.txt", "photo.png") && main.findViewById(R.id.iv_un_read).isShown());
        // The starting layout has no tv_file_name view; after the ll_view toggle the file name
        // sits in a view with that id, which marks the other layout.
        assertNull(main.findViewById(R.id.tv_file_name));
        click(main, R.id.ll_view);
        waitUntil(() -> find(root(main), "readme.txt") != null && find(root(main), "readme.txt").getId() == R.id.tv_file_name);
        favourite("/shared/family.txt", 12, "2019-03-02 10:00:00");
        // Refreshing the home fragment directly picks up the favourite added after the screen
        // loaded.
        fragment(main, HomeNewFragment.class).onRefresh();
        waitUntil(() -> shows(main, "readme.txt", "family.txt", "photo.png"));
        // The banner's first child is its pager, and pressing its first page opens the web screen
        // on the banner link.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        OpenWebViewActivity web = next(main);
        assertEquals("http://127.0.0.1/pay?banner=1", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void homeWithoutBoxOffersBinding() throws Exception {
        // A user other than the seed user, given a valid login key, has no box, so home shows the
        // bind button and no favourites section.
        Session.setCellPhone("13900000009");
        Session.setLoginKey(CloudServer.loginKeyForTest("13900000009"));
        MainActivity main = launch(MainActivity.class, null);
        waitUntil(() -> main.findViewById(R.id.bt_bind_storage) != null && main.findViewById(R.id.bt_bind_storage).isShown());
        assertFalse(texts(main).contains("我的收藏"));
    }

    @Test
    public void oneCategoryAcrossBoxes() throws Exception {
        favourite(HOME + "/readme.txt", 30, "2019-03-01 10:00:00");
        favourite(HOME + "/photo.png", 30, "2019-03-01 10:00:00");
        MainActivity main = main();
        waitUntil(() -> shows(main, "我的收藏"));
        click(main, R.id.tv_document);
        FilterActivity docs = next(main);
        // notes.txt is not a favourite, yet the document filter lists it next to readme.txt while
        // leaving photo.png out.
        waitUntil(() -> shows(docs, "readme.txt", "notes.txt"));
        assertFalse(texts(docs).contains("photo.png"));
        click(main, R.id.ll_picture);
        waitUntil(() -> shows(main, "readme.txt"));
        click(main, R.id.tv_picture);
        FilterActivity pictures = next(main);
        waitUntil(() -> shows(pictures, "photo.png"));
        assertFalse(texts(pictures).contains("readme.txt"));
    }

    @Test
    public void allFavouritesAndRecents() throws Exception {
        favourite(HOME + "/readme.txt", 30, "2019-03-01 10:00:00");
        login();
        recent(HOME + "/photo.png");
        recent(HOME + "/readme.txt");
        MainActivity main = main();
        waitUntil(() -> shows(main, "我的收藏", "photo.png"));
        // tap finds the section by its title text and presses the look-more child of that row.
        tap(main, "我的收藏", R.id.tv_look_more);
        HomeLookMoreActivity favourites = next(main);
        waitUntil(() -> shows(favourites, "我的时光", "readme.txt"));
        assertFalse(texts(favourites).contains("photo.png"));
        tap(main, "最近查看", R.id.tv_look_more);
        HomeLookMoreActivity recents = next(main);
        waitUntil(() -> shows(recents, "最近查看", "photo.png", "readme.txt"));
        tap(recents, "photo.png", R.id.ll_more);
        // Removing a recent deletes its local record; of the two written, one remains.
        choose("移除最近查看");
        assertEquals("删除成功", toast());
        waitUntil(() -> !texts(recents).contains("photo.png"));
        assertEquals(1, MyApplication.getDaoSession().getRecentlyViewInfoDao().loadAll().size());
    }

    @Test
    public void explainDocument() throws Exception {
        MainActivity main = main();
        waitUntil(() -> shows(main, "我的收藏"));
        click(main, R.id.rl_explain);
        OpenFileActivity open = next(main);
        // The explanation PDF goes to another app as a content URI of the app's FileProvider, and
        // the opener screen finishes itself.
        Intent view = shadowOf(open).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.tallanix.bhc.fileprovider", view.getData().getAuthority());
        assertTrue(open.isFinishing());
        String pdf = "AppDiskBindingSpecification_v1.0.4.pdf";
        // The file handed out has the same length as the bundled asset.
        assertEquals(new File("src/main/assets", pdf).length(), new File(FileUtils.dir_explain, pdf).length());
        click(main, R.id.ll_explain_more);
        choose("其他方式打开");
        ShareFileActivity share = next(main);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(main, R.id.ll_explain_more);
        choose("删除");
        // Deleting removes the entry from the home screen and records the deletion in Session.
        assertNull(find(root(main), R.id.rl_explain));
        assertTrue(Session.getIsDeleteExplainFile());
    }

    @Test
    public void boxList() throws Exception {
        // new char[3000] holds 3000 NUL characters; replacing them gives 3000 x's, which are 3000
        // bytes in UTF-8.
        boxFile(HOME + "/big.bin", new String(new char[3000]).replace('\0', 'x'));
        MainActivity main = main();
        click(main, R.id.ll_family_storage);
        // The expected used size sums every regular file under the box folder, seed files
        // included, and is formatted with the same Utils.formetFileSize the app uses.
        long used = Files.walk(servers.boxDir().toPath()).filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        waitUntil(() -> shows(main, "客厅盒子", "在线", "已用" + Utils.formetFileSize(used), "书房盒子", "云端", "已用24B"));
    }

    @Test
    public void personalAndShareSpace() throws Exception {
        MainActivity main = main();
        click(main, R.id.ll_family_storage);
        waitUntil(() -> shows(main, "客厅盒子", "已用24B"));
        tap(main, "客厅盒子", R.id.ll_personal);
        PersonalAndShareSpaceActivity personal = next(main);
        // No folder and two files at the top of the seed user's personal space on the first box.
        waitUntil(() -> shows(personal, "客厅盒子>个人空间", "三天内", "readme.txt", "photo.png", "0个文件夹，2个文件"));
        click(personal, R.id.tv_picture);
        FilterActivity pictures = next(personal);
        waitUntil(() -> shows(pictures, "photo.png"));
        assertFalse(texts(pictures).contains("readme.txt"));
        tap(main, "书房盒子", R.id.ll_personal);
        PersonalAndShareSpaceActivity mirrored = next(main);
        waitUntil(() -> shows(mirrored, "书房盒子>个人空间", "notes.txt", "0个文件夹，1个文件"));
        // An expiry date long past makes the second box's share space open with its title while a
        // toast reports the expired mirror service.
        servers.cloud.box("BX20190002").mirrorExpire = "2000-01-01";
        tap(main, "书房盒子", R.id.ll_share);
        PersonalAndShareSpaceActivity refused = next(main);
        waitUntil(() -> "云镜像服务已过期".equals(toast()));
        assertTrue(shows(refused, "书房盒子>共享空间"));
    }

    @Test
    public void expandSpace() throws Exception {
        File expand = servers.cloud.expandDir(BOX1);
        Files.write(new File(expand, PHONE + "/plan.txt").toPath(), "扩容计划".getBytes(StandardCharsets.UTF_8));
        // The expand folder holds plan.txt under the user's folder and one archive folder,
        // 20190301120000, containing old.txt.
        new File(expand, "archive/20190301120000/" + PHONE).mkdirs();
        Files.write(new File(expand, "archive/20190301120000/" + PHONE + "/old.txt").toPath(), "旧".getBytes(StandardCharsets.UTF_8));
        MainActivity main = main();
        click(main, R.id.ll_family_storage);
        waitUntil(() -> shows(main, "客厅盒子", "开通扩容"));
        tap(main, "客厅盒子", R.id.ll_expand);
        // Before payment, the expand entry leads to the recharge screen.
        assertTrue(next(main) instanceof RechargeCenterActivity);
        CloudServer.setExpandPaidForTest(BOX1);
        fragment(main, FamilyStorageFragment.class).onRefresh();
        // After BOX1 is marked paid and the tab refreshed, only one row still shows the
        // open-expansion label.
        waitUntil(() -> Collections.frequency(texts(main), "开通扩容") == 1);
        tap(main, "客厅盒子", R.id.ll_expand);
        ExpandSpaceListActivity space = next(main);
        waitUntil(() -> shows(space, "客厅盒子>扩展空间", "备份文件", "20190301120000", "plan.txt"));
        tap(space, "备份文件", R.id.tv_look_more);
        DirectListNewActivity archives = next(space);
        waitUntil(() -> shows(archives, "20190301120000"));
        tap(archives, "20190301120000", 0);
        FamilyStorageActivity archive = next(archives);
        waitUntil(() -> shows(archive, "old.txt"));
        click(archive, R.id.iv_open_expand);
        assertTrue(next(archive) instanceof RechargeCenterActivity);
        // Copying the archive to the share space adds one archive record on the server.
        tap(archive, "共享空间", R.id.tv_storage_copy);
        waitUntil(() -> "备份已完成".equals(toast()));
        assertEquals(1, servers.cloud.box(BOX1).archives.size());
    }

    @Test
    public void favourites() throws Exception {
        // Dates use the favourites' own format. now and now minus 10 days (10 × 86400000 ms) keep
        // the grouping stable, so the three files fall into three groups, shown in the order
        // asserted below.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        favourite(HOME + "/readme.txt", 30, "2019-03-01 10:00:00");
        favourite(HOME + "/photo.png", 500, day.format(new Date()));
        favourite("/shared/family.txt", 12, day.format(new Date(System.currentTimeMillis() - 10L * 86400000)));
        MainActivity main = main();
        click(main, R.id.ll_picture);
        waitUntil(() -> order(main, "三天内", "photo.png", "一个月内", "family.txt", "一个月外", "readme.txt"));
        tap(main, "三天内", R.id.tv_sort);
        choose("按名称排序");
        // Sorting by name puts the files under initial-letter headers F, P and R.
        waitUntil(() -> order(main, "F", "按名称排序", "family.txt", "P", "photo.png", "R", "readme.txt"));
        tap(main, "F", R.id.tv_sort);
        choose("按大小排序");
        // Sorting by size goes ascending: 12, 30 and 500 bytes.
        waitUntil(() -> order(main, "按大小排序", "family.txt", "readme.txt", "photo.png"));
        assertNull(find(root(main), R.id.tv_file_name));
        click(main, R.id.iv_grid);
        waitUntil(() -> find(root(main), "photo.png").getId() == R.id.tv_file_name);
    }

    @Test
    public void folders() throws Exception {
        boxFile(HOME + "/docs/a.txt", "a");
        boxFile(HOME + "/docs/.hidden.txt", "h");
        boxFile(HOME + "/docs/b.txt.Deleted_Temporary_File", "b");
        boxFile(HOME + "/docs/sub/c.txt", "c");
        MainActivity main = main();
        click(main, R.id.ll_family_storage);
        waitUntil(() -> shows(main, "客厅盒子", "已用24B"));
        tap(main, "客厅盒子", R.id.ll_personal);
        PersonalAndShareSpaceActivity personal = next(main);
        // At the top level: the docs folder plus the two seed files.
        waitUntil(() -> shows(personal, "docs", "1个文件夹，2个文件"));
        tap(personal, "docs", 0);
        DirectListNewActivity folder = next(personal);
        waitUntil(() -> shows(folder, "a.txt", "sub"));
        // The adapter holds one item more than the entries, so minus one counts only a.txt and
        // sub; the dot-file and the .Deleted_Temporary_File one are not listed.
        assertEquals(2, ((RecyclerView) find(root(folder), R.id.recyclerView)).getAdapter().getItemCount() - 1);
        tap(folder, "sub", 0);
        waitUntil(() -> shows(folder, "c.txt") && !texts(folder).contains("a.txt"));
        // rl_left goes up one folder; pressed again at the folder first opened, it finishes the
        // screen.
        click(folder, R.id.rl_left);
        waitUntil(() -> shows(folder, "a.txt", "sub"));
        boxFile(HOME + "/docs/uploaded.txt", "u");
        // Each broadcast code makes the open folder reload and show the file written just before
        // it.
        BroadNotifyUtils.sendReceiver(1009, null);
        waitUntil(() -> shows(folder, "uploaded.txt"));
        boxFile(HOME + "/docs/copied.txt", "c");
        BroadNotifyUtils.sendReceiver(1010, null);
        waitUntil(() -> shows(folder, "copied.txt"));
        click(folder, R.id.rl_left);
        assertTrue(folder.isFinishing());
    }

    /** Waits until the search screen has loaded the list it searches (nothing on screen tells). */
    private static void settle(SearchActivity search) throws Exception {
        // The private mOldModleList is read by reflection; a search made before it fills would
        // find nothing.
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(search, "mOldModleList")).isEmpty());
    }

    /** Types the words and presses the keyboard's search key. */
    private static void search(SearchActivity search, String words) {
        EditText et = search.findViewById(R.id.et_search);
        et.setText(words);
        // onEditorAction with IME_ACTION_SEARCH goes through the field's editor listener as the
        // keyboard's search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFavouritesKeepsHistory() throws Exception {
        favourite(HOME + "/readme.txt", 30, "2019-03-01 10:00:00");
        favourite(HOME + "/photo.png", 500, "2019-03-01 10:00:00");
        MainActivity main = main();
        click(main, R.id.ll_picture);
        waitUntil(() -> shows(main, "readme.txt"));
        click(main, R.id.ll_search);
        SearchActivity search = next(main);
        settle(search);
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        // 21 searches in all: history keeps the 20 latest and drops key1, so the oldest stored is
        // key2.
        for (int i = 1; i <= 20; i++) search(search, "key" + i);
        search(search, "read");
        waitUntil(() -> shows(search, "搜索结果", "readme.txt") && !texts(search).contains("photo.png"));
        List<SearchHistoryInfo> history = MyApplication.getDaoSession().getSearchHistoryInfoDao().loadAll();
        assertEquals(20, history.size());
        assertEquals("key2", history.get(0).getHistoryKey());
        // Clearing the field brings the history back on screen, the latest search, read, included.
        search.<EditText>findViewById(R.id.et_search).setText("");
        waitUntil(() -> shows(search, "read", "key20"));
        // iv_delete empties both the stored history and the list on screen.
        click(search, R.id.iv_delete);
        assertEquals(0, MyApplication.getDaoSession().getSearchHistoryInfoDao().loadAll().size());
        waitUntil(() -> !texts(search).contains("read"));
    }

    @Test
    public void searchRecentAndFolderTree() throws Exception {
        // A file two folders deep in the share space, so the search below has to reach nested
        // folders.
        boxFile("/shared/docs/sub/deep.txt", "d");
        login();
        recent(HOME + "/photo.png");
        recent(HOME + "/readme.txt");
        MainActivity main = main();
        waitUntil(() -> shows(main, "photo.png"));
        tap(main, "最近查看", R.id.tv_look_more);
        HomeLookMoreActivity recents = next(main);
        waitUntil(() -> shows(recents, "photo.png"));
        click(recents, R.id.ll_search);
        SearchActivity inRecents = next(recents);
        settle(inRecents);
        search(inRecents, "photo");
        // Search opened from the recents list finds only among those recents.
        waitUntil(() -> shows(inRecents, "photo.png") && !texts(inRecents).contains("readme.txt"));
        click(main, R.id.ll_family_storage);
        waitUntil(() -> shows(main, "客厅盒子", "已用24B"));
        tap(main, "客厅盒子", R.id.ll_share);
        PersonalAndShareSpaceActivity shared = next(main);
        waitUntil(() -> shows(shared, "docs"));
        click(shared, R.id.ll_search);
        SearchActivity inFolders = next(shared);
        settle(inFolders);
        search(inFolders, "deep");
        waitUntil(() -> shows(inFolders, "deep.txt"));
        // Deleting a found file: the loading dialog goes with the reply.
        tap(inFolders, "deep.txt", R.id.ll_more);
        choose("删除");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_button));
        waitUntil(() -> "删除成功".equals(toast()) && !shows(inFolders, "deep.txt"));
        // The loading dialog is read from a private field and must be dismissed once the delete
        // reply has been handled.
        assertFalse("loading dialog still shown", ((Dialog) ReflectionHelpers.getField(inFolders, "loadDialog")).isShowing());
    }
}
