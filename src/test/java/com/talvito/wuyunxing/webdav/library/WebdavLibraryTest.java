/*
 * Checks the WebDAV library on its own, without the app. It covers FileUtil's
 * extension-to-category mapping, PathUtil's joining and normalising of paths, JackrabbitPath's URL
 * building, and a FileExplorer made by FileBrowserFactory against the running box server. The
 * explorer test seeds a folder whose name contains a space under the first member's directory. It
 * then compares the result of each explorer call with the files on disk.
 */
package com.talvito.wuyunxing.webdav.library;

import android.app.Application;

import com.tallanix.bhc.stub.CloudServer;
import com.tallanix.bhc.stub.Servers;
import com.talvito.wuyunxing.webdav.library.exception.AccessViolationException;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitPath;
import com.talvito.wuyunxing.webdav.library.play.util.Utils;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;
import com.talvito.wuyunxing.webdav.library.util.PathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The file-kind mapping, the path rules and the explorer on the box's WebDAV (stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebdavLibraryTest {

    @Test
    public void fileKinds() {
        // Matching ignores case, so a.JPG is an image. A name with no extension, or an extension
        // that is not mapped, falls back to OTHERS.
        String[][] cases = {{"a.JPG", "IMAGE"}, {"b.mp4", "VIDEO"}, {"c.mp3", "AUDIO"}, {"d.txt", "DOCUMENT"},
                {"e.pdf", "PDF"}, {"f.docx", "DOC"}, {"g.ppt", "PPT"}, {"h.xlsx", "XLS"}, {"i.7z", "ZIP"},
                {"README", "OTHERS"}, {"j.apk", "OTHERS"}};
        for (String[] c : cases) {
            assertEquals(c[0], FileCategory.valueOf(c[1]), FileUtil.filterFileCategory(c[0]));
        }
        // getFileExtension lowercases the result and ignores dots in directory names. A name
        // without an extension gives an empty string.
        assertEquals("jpg", Utils.getFileExtension("/a.b/C.JPG"));
        assertEquals("", Utils.getFileExtension("/a.b/c"));
    }

    @Test
    public void pathRules() {
        // retrieve resolves the second path against the first: .. steps up, . is dropped, trailing
        // slashes are removed, stepping above the root stays at /, and URL bases keep their scheme
        // and host.
        assertEquals("/a/c", PathUtil.retrieve("/a/b", "../c"));
        assertEquals("/a/x/y", PathUtil.retrieve("/a/", "/x/./y/"));
        assertEquals("/", PathUtil.retrieve("/a", "../.."));
        assertEquals("http://127.0.0.1:8080/a", PathUtil.retrieve("http://127.0.0.1:8080/a/b", ".."));
        // With true, appendPath adds both a leading and a trailing slash. With false, trailing
        // slashes are stripped, doubled ones included.
        assertEquals("/a/b/", PathUtil.appendPath(true, "a/b"));
        assertEquals("/a/b", PathUtil.appendPath(false, "/a/b//"));
        assertEquals("b", PathUtil.getLastComponent("/a/b/"));
        assertEquals("http://127.0.0.1:8080/138/", new JackrabbitPath("127.0.0.1:8080", "/138/", "u", "p").getUrl());
        assertEquals("http://127.0.0.1:8443/138/", new JackrabbitPath("http://127.0.0.1:8443", "/138/", "u", "p").getUrl());
    }

    @Test
    public void explorerOnTheBox() throws Exception {
        Servers servers = Servers.start();
        servers.reset();
        File boxDir = servers.boxDir();
        // The box directory is named box- followed by the id, so stripping that prefix gives the
        // key for the server's box record.
        CloudServer.Box box = servers.cloud.box(boxDir.getName().substring("box-".length()));
        String dir = "/" + box.members.get(0) + "/t t/";
        File folder = new File(boxDir, dir);
        assertTrue(new File(folder, "sub").mkdirs());
        Files.write(new File(folder, "a b.txt").toPath(), "hi".getBytes());
        Files.write(new File(folder, "sub/in.jpg").toPath(), new byte[3]);
        FileExplorer explorer = FileBrowserFactory.createJackrabbitFileExplorer(new JackrabbitPath("127.0.0.1:8080", dir,
                box.webdavAccount, box.webdavPassword), RuntimeEnvironment.getApplication(), null, null, null, null);

        // Size 2 is the length of the two bytes written, and the .txt extension gives DOCUMENT.
        List<FileInfo> list = explorer.ls("-l");
        assertEquals("[a b.txt, sub]", names(list));
        FileInfo file = list.get(0);
        assertTrue(file.isFile() && list.get(1).isDir());
        assertEquals(2, file.size());
        assertEquals(FileCategory.DOCUMENT, file.category());
        assertEquals(dir + "a b.txt", file.getPath());
        assertEquals(dir, file.getParent());

        assertTrue(explorer.mkdir("new"));
        assertTrue(new File(folder, "new").isDirectory());
        assertTrue(explorer.renameFileOrDir("a b.txt", "c d.txt"));
        assertTrue(new File(folder, "c d.txt").isFile());
        assertTrue(explorer.rm("new"));
        assertFalse(new File(folder, "new").exists());
        assertEquals("[c d.txt, sub]", names(explorer.ls()));
        // mv into a folder that does not exist returns false and leaves the file where it was.
        assertFalse(explorer.mv("c d.txt", "none/"));
        assertTrue(new File(folder, "c d.txt").isFile());
        // Removing the root throws AccessViolationException, and nothing beneath it is deleted.
        assertThrows(AccessViolationException.class, () -> explorer.rm("/"));
        assertTrue(new File(folder, "sub/in.jpg").isFile());

        // cd changes the working directory, so the following ls lists only sub's contents.
        explorer.cd("sub");
        list = explorer.ls("-l");
        assertEquals("[in.jpg]", names(list));
        assertEquals(FileCategory.IMAGE, list.get(0).category());
    }

    /**
     * Collects the names in list order and returns them in List.toString form, such as [a, b], for
     * the comparisons with a single string.
     */
    private static String names(List<FileInfo> list) {
        List<String> names = new ArrayList<>();
        for (FileInfo info : list) {
            names.add(info.getName());
        }
        return names.toString();
    }
}
