/*
 * Builds a fixed folder layout under one app root and provides file helpers around it: creating
 * folders and files, writing UTF-8 text, replacing a saved document, deleting recursively, reading
 * a whole file or one block into bytes, writing bytes to a file, and building a view intent for a
 * file. The root is chosen once, when the class loads: external storage if it is mounted,
 * otherwise the data directory. `saveDocument` chains `createNewFile` and `write`, and
 * `generateCommonIntent` calls `getUri`. Most helpers print I/O errors and return null or an empty
 * string instead of throwing.
 */
package com.tallanix.bhc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.seltevik.zlplibrary.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 类描述：文件工具类
 */
public class FileUtils {

    public static final String dir_apk;
    public static final String dir_download;
    public static final String dir_crash;
    public static final String dir_document;
    public static final String dir_explain;
    public static final String dir_save_download_file;
    public static final String dir_uploadTemp;
    private static final String dir_root;
    /**
     * Read by `getAppRootDir`, so it has to be assigned before `dir_root` in the static block.
     */
    private static final boolean hasSDCard;

    static {
        // Static fields are set in textual order, so this check has to come first. If it came
        // after `dir_root`, `getAppRootDir` would still see false and always pick the data
        // directory.
        hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Every folder below sits under this root. For example, with storage mounted,
        // `dir_document` becomes the external storage path followed by /boxCloud/txt.
        dir_root = getAppRootDir() + "/" + "boxCloud";
        dir_apk = FileUtils.dir_root + "/" + "apk";
        dir_crash = FileUtils.dir_root + "/" + "crash";
        dir_download = FileUtils.dir_root + "/" + "file";
        dir_explain = FileUtils.dir_root + "/" + "explainFile";
        dir_document = FileUtils.dir_root + "/" + "txt";
        dir_save_download_file = FileUtils.dir_root + "/" + "和逸云";
        dir_uploadTemp = FileUtils.dir_root + "/" + "uploadTemp";
    }

    /**
     * Uses the mount state captured when the class loaded, so a later mount or unmount does not
     * change the answer.
     */
    public static String getAppRootDir() {
        if (FileUtils.hasSDCard) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * Missing parent folders are created too. The result of `mkdirs` is not checked, so the
     * absolute path is returned whether or not the folder now exists.
     */
    public static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Makes sure the folder exists, then creates an empty file only if none is there, so existing
     * content is kept. An IOException is printed and the path is still returned.
     */
    public static String createNewFile(String dstPath, String fileName) {
        File file = null;
        try {
            mkdirs(dstPath);
            String path = Utils.addString(dstPath, "/", fileName);
            file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * 文件输出流
     *
     * @param path    文件路径
     * @param name    文件名
     * @param content 文件内容
     */
    @SuppressLint("StaticFieldLeak")
    public static void write(String path, String name, String content) {

        FileOutputStream localFileOutputStream = null;
        try {
            String filePath = createNewFile(path, name);
            // Passing false truncates any existing content instead of appending.
            localFileOutputStream = new FileOutputStream(filePath, false);
            // The text is encoded as UTF-8. Any failure is printed and swallowed, so callers
            // cannot tell that the write failed.
            localFileOutputStream.write(content.getBytes("UTF-8"));
            localFileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (localFileOutputStream != null) {
                try {
                    localFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把 document 存储到文件
     *
     * @return 文件路径
     */
    public static String saveDocument(String fileName, String document) {
        // Stays empty only if an exception reaches this method. A failure inside `write` is
        // swallowed there, so a non-empty path does not prove the content was written.
        String savePath = "";
        try {
            //先删除文件
            File file = new File(Utils.addString(dir_document, "/", fileName));
            // Deleting first means the file is created fresh before `write` truncates and fills
            // it.
            if (file.exists()) {
                boolean isDelete = file.delete();
                Utils.d("isDelete:" + isDelete);
            }
            //保存文件
            savePath = createNewFile(dir_document, fileName);
            write(dir_document, fileName, document);
        } catch (Exception e) {
            savePath = "";
        }
        return savePath;
    }

    /**
     * Deletes depth-first, children before their directory, because `File.delete` fails on a
     * directory that is not empty. A path that does not exist matches neither branch and is left
     * alone.
     */
    public static void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // `listFiles` returns null when the listing fails. In that case only the directory
            // itself is tried.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * 根据文件取出二进制
     **/
    public static byte[] getByteFromFile(File file) {
        double timeMillis = System.currentTimeMillis();
        byte[] bytes = null;
        FileInputStream infs = null;
        ByteArrayOutputStream bops = null;
        try {
            infs = new FileInputStream(file);
            // `available()` only sizes the initial buffer. The loop below still reads until end of
            // stream.
            bops = new ByteArrayOutputStream(infs.available());
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies 1024-byte chunks until `read` returns -1. Returns null if the file is missing
            // or a read fails.
            while ((len = infs.read(buffer)) != -1) {
                bops.write(buffer, 0, len);
            }
            bytes = bops.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (infs != null) {
                try {
                    infs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bops != null) {
                try {
                    bops.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //查看耗时
            double v = (System.currentTimeMillis() - timeMillis) / 1000;
            Utils.d("time:" + v);
        }
        return bytes;
    }

    /**
     * 截取字节数组
     *
     * @param src   被截取数组
     * @param begin 起始下标
     * @param len   截取长度
     * @return 截取后的数组
     */
    public static byte[] subByte(byte[] src, int begin, int len) {
        // Copies `len` bytes starting at `begin`. For example, src {1,2,3,4} with begin 1 and len
        // 2 gives {2,3}. If begin+len exceeds src.length, `arraycopy` throws
        // IndexOutOfBoundsException, and a negative len throws NegativeArraySizeException.
        byte[] b = new byte[len];
        System.arraycopy(src, begin, b, 0, len);
        return b;
    }

    /**
     * 根据文件获取块字节
     *
     * @param start      起始下标
     * @param file       文件
     * @param readLength 每次读取长度
     * @return
     */
    public static byte[] getBlock(long start, File file, int readLength) {
        // Opens the file anew on each call, so callers can fetch blocks in any order by offset.
        byte[] block = new byte[readLength];
        byte[] bytes = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            randomAccessFile.seek(start);
            int read = randomAccessFile.read(block);
            // -1 means `start` is at or past the end of the file, and the result is null. An
            // IOException also leaves the result null.
            if (read == -1) {
                bytes = null;
            } else if (read == readLength) {
                // A full read returns the buffer itself without copying.
                bytes = block;
            } else {
                // A short read is trimmed. For example, with a 2500-byte file, start 2048 and
                // readLength 1024, the read returns 452 bytes and a 452-byte array is returned.
                bytes = new byte[read];
                System.arraycopy(block, 0, bytes, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }

        return bytes;
    }

    /**
     * 根据byte数组，生成文件
     */
    public static File byte2File(byte[] buf, String filePath) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(filePath);
            // Any existing file is replaced, not appended to.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, so a non-null result means every byte was written and
            // flushed.
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    public static Uri getUri(Context context, Intent intent, File file) {
        if (context == null || file == null) {
            // Null context or file throws. `intent` is used only on API 24 and above.
            throw new NullPointerException();
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".fileprovider". It has to match a provider
            // declared in the app manifest, otherwise `getUriForFile` throws.
            imageUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Utils.d("uri:" + imageUri);
        return imageUri;
    }

    public static Intent generateCommonIntent(Context context, String filePath, String type) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // `getUri` runs before `setDataAndType` because on API 24 and above it adds the read and
        // write grant flags to this same intent. `type` is used as the MIME type.
        Uri data = getUri(context, intent, file);
        intent.setDataAndType(data, type);
        return intent;
    }

}
