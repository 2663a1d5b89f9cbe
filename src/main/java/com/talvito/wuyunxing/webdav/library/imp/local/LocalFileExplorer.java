/*
 * Implements FileExplorer over a local folder. Every path goes through resolve or access, which
 * joins it to the root or the current directory and rejects anything outside the root. mCurrentDir
 * changes only through cd and always stays at or under the root. Static helpers query MediaStore
 * for the folders that hold images or videos, and for the files in one such folder. Those helpers
 * share no state with the explorer.
 */
package com.talvito.wuyunxing.webdav.library.imp.local;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.talvito.wuyunxing.webdav.library.DotDotFile;
import com.talvito.wuyunxing.webdav.library.DotFile;
import com.talvito.wuyunxing.webdav.library.FileExplorer;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.exception.AccessViolationException;
import com.talvito.wuyunxing.webdav.library.exception.DirectoryAlreadyExistsException;
import com.talvito.wuyunxing.webdav.library.exception.IllegalDirectoryPathException;
import com.talvito.wuyunxing.webdav.library.exception.NoSuchFileException;
import com.talvito.wuyunxing.webdav.library.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * File explorer over a local directory, confined to it like the WebDAV explorers; plus the
 * phone's media folders (MediaStore buckets) and their files.
 */
public class LocalFileExplorer implements FileExplorer {
    /**
     * The column is used as both the projection and the filter in the image and video queries.
     */
    private static final String BUCKET = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;
    private final File mRootDir;
    private File mCurrentDir;

    public LocalFileExplorer(LocalPath localPath) throws IllegalDirectoryPathException {
        // The root is fixed at construction, and all containment checks compare against it.
        mRootDir = new File(localPath.getFullPath());
        if (!mRootDir.isDirectory()) {
            // The explorer cannot be created over a missing path or a file.
            throw new IllegalDirectoryPathException(mRootDir + " is not directory!");
        }
        mCurrentDir = mRootDir;
    }

    //图片所在的文件夹名
    public static ArrayList<String> getImageBucketDir(Activity activity) {
        return getBuckets(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    //视频所在的文件夹名
    public static ArrayList<String> getVideoBucketDir(Activity activity) {
        return getBuckets(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public static List<FileInfo> getSelectPhotoList(Activity activity, String bucket) {
        return getBucketFiles(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucket);
    }

    public static List<FileInfo> getSelectVideoList(Activity activity, String bucket) {
        return getBucketFiles(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucket);
    }

    private static ArrayList<String> getBuckets(Activity activity, Uri uri) {
        // A LinkedHashSet removes duplicate folder names but keeps the order in which rows first
        // name them.
        LinkedHashSet<String> buckets = new LinkedHashSet<>();
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{BUCKET}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Rows without a folder name are skipped; a null cursor gives an empty list.
                if (cursor.getString(0) != null) {
                    buckets.add(cursor.getString(0));
                }
            }
        }
        return new ArrayList<>(buckets);
    }

    /**
     * Files of one bucket; the creation time is the time the file was added to the media store. A
     * video's map holds its "duration" in ms, which the picker shows.
     */
    private static List<FileInfo> getBucketFiles(Activity activity, Uri uri, String bucket) {
        List<FileInfo> files = new ArrayList<>();
        boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION};
        // Images query only the first two columns, so DURATION is read only for videos.
        try (Cursor cursor = activity.getContentResolver().query(uri, video ? columns : Arrays.copyOf(columns, 2), BUCKET + "=?", new String[]{bucket}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                LocalFileInfo info = LocalFileInfo.create(new File(cursor.getString(0)));
                // DATE_ADDED is in seconds, and Calendar needs milliseconds, hence the
                // multiplication by 1000.
                info.setCreatTime(cursor.getLong(1) * 1000);
                if (video) {
                    // The duration is stored as the cursor's string, not as a number.
                    info.setMap(Collections.<String, Object>singletonMap("duration", cursor.getString(2)));
                }
                files.add(info);
            }
        }
        return files;
    }

    /**
     * The file a path names, or null when it lies outside the root.
     */
    private File resolve(String path) {
        String p = path.trim();
        // A leading "/" or "~" resolves from the root; anything else resolves from the current
        // directory. "~" itself becomes "." under the root.
        String base = p.startsWith("/") || p.equals("~") ? mRootDir.getPath() : mCurrentDir.getPath();
        File file = new File(PathUtil.retrieve(base, p.equals("~") ? "." : p));
        // Only the root itself or a path strictly under it passes; anything else gives null.
        return file.equals(mRootDir) || within(file, mRootDir) ? file : null;
    }

    private static boolean within(File file, File dir) {
        String d = dir.getPath();
        // A separator is appended before the prefix test, so "/r/ab" does not count as inside
        // "/r/a".
        return file.getPath().startsWith(d.endsWith(File.separator) ? d : d + File.separator);
    }

    /**
     * Every command that writes goes through this method. A null path, or one outside the root,
     * fails with an exception instead of returning null.
     */
    private File access(String path) throws AccessViolationException {
        File file = path == null ? null : resolve(path);
        if (file == null) {
            throw new AccessViolationException("Illegal path, you cannot access " + path);
        }
        return file;
    }

    @Override
    public boolean isRoot() {
        // File.equals compares the path strings, so this holds exactly while cd has not moved away
        // from the root path.
        return mRootDir.equals(mCurrentDir);
    }

    @Override
    public FileInfo getRootPath() {
        return LocalFileInfo.create(mRootDir);
    }

    @Override
    public void cd(String path) {
        // cd ignores a null path, one outside the root, and one that is not a directory, without
        // an error.
        File dir = path == null ? null : resolve(path);
        if (dir != null && dir.isDirectory()) {
            mCurrentDir = dir;
        }
    }

    @Override
    public String getCurrentDir() {
        return mCurrentDir.getName();
    }

    @Override
    public String pwd(Boolean relativePath) {
        String full = mCurrentDir.getPath();
        // The relative form drops the root prefix: with root "/s/r" and current "/s/r/a" it gives
        // "/a", and it gives "" at the root.
        return relativePath ? full.substring(mRootDir.getPath().length()) : full;
    }

    @Override
    public List<FileInfo> ls(String... args) {
        List<FileInfo> ret = new ArrayList<>();
        // Only the first argument is checked, so "-a" and "-al" both add the dot entries, while
        // "-l" does not.
        if (args.length > 0 && args[0].contains("a")) {
            ret.add(new DotFile());
            ret.add(new DotDotFile());
        }
        // listFiles gives null for an unreadable directory, which yields only the dot entries.
        File[] files = mCurrentDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            ret.add(LocalFileInfo.create(files[i]));
        }
        return ret;
    }

    @Override
    public boolean mkdir(String path) throws AccessViolationException, DirectoryAlreadyExistsException {
        File dir = access(path);
        // An existing file also counts as already existing, not only a directory.
        if (dir.exists()) {
            throw new DirectoryAlreadyExistsException(dir + " is already exists!");
        }
        // mkdirs also creates any missing parent directories inside the root.
        return dir.mkdirs();
    }

    @Override
    public boolean touch(String path) {
        try {
            // This gives false on a path outside the root, on an I/O error, or when the file
            // already exists.
            return access(path).createNewFile();
        } catch (IOException | AccessViolationException e) {
            return false;
        }
    }

    @Override
    public boolean rm(String path) throws AccessViolationException {
        File file = access(path);
        // The root and the current directory cannot be removed.
        if (file.equals(mRootDir) || file.equals(mCurrentDir)) {
            throw new AccessViolationException("Illegal path, you cannot remove directory " + path);
        }
        return delete(file);
    }

    /**
     * Children are removed depth first, and their results are ignored. The returned value is only
     * whether the top entry itself was deleted.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        return file.delete();
    }

    @Override
    public boolean cp(String src, String dst) throws AccessViolationException, DirectoryAlreadyExistsException, NoSuchFileException {
        File from = access(src);
        File to = target(from, dst);
        // This stops a directory from being copied into itself. Copying "/r/a" to "/r/a" targets
        // "/r/a/a", which lies inside the source, so the result is false.
        return !within(to, from) && copy(from, to);
    }

    @Override
    public boolean mv(String src, String dst) throws AccessViolationException, DirectoryAlreadyExistsException, NoSuchFileException {
        File from = access(src);
        // The move keeps the name: it goes into the dst directory through renameTo, after target's
        // checks.
        return from.renameTo(target(from, dst));
    }

    /**
     * Where from lands in the directory dst; from must exist and the target must not.
     */
    private File target(File from, String dst) throws AccessViolationException, DirectoryAlreadyExistsException, NoSuchFileException {
        if (!from.exists()) {
            throw new NoSuchFileException("Cannot found source " + from);
        }
        // dst names the directory that receives the entry, and the entry keeps its own name.
        File to = new File(access(dst), from.getName());
        if (to.exists()) {
            throw new DirectoryAlreadyExistsException(to + " is already exists!");
        }
        return to;
    }

    private static boolean copy(File from, File to) {
        if (from.isDirectory()) {
            boolean copied = to.mkdirs();
            for (File child : from.listFiles()) {
                // Copying goes on after a failed child, but &= makes the overall result false.
                copied &= copy(child, new File(to, child.getName()));
            }
            return copied;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; a non-empty buffer
            // never yields 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean renameFileOrDir(String src, String dst) throws AccessViolationException {
        // Both paths are confined to the root, and dst is the full new path, not a directory.
        return access(src).renameTo(access(dst));
    }
}
