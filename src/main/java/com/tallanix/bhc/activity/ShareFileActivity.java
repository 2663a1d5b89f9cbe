/*
 * Takes a FileNameSortModle passed under "key_data", gets a local copy of its file and hands that
 * copy to the system share chooser. If the model is flagged as an explain file, a PDF bundled in
 * the assets is reused or copied into the explain directory. Otherwise the file is fetched with
 * OkGo into the download directory while a horizontal progress dialog shows the fraction done.
 * Both paths post DOWNLOAD_SUCCESS or DOWNLOAD_ERROR to the main-thread handler, which opens the
 * chooser or shows a toast and then finishes the activity. mExt must be set before a message is
 * posted, because the handler turns it into the shared MIME type.
 */
package com.tallanix.bhc.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

public class ShareFileActivity extends BaseActivity {

    /**
     * Read once in initData. Its isExplain flag picks the local or the remote path, and the remote
     * path also uses it to build the URL and the Authorization header.
     */
    private FileNameSortModle mModle;
    /**
     * Created only on the remote path. The success and error callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * File extension, taken from the asset name or the request URL. The handler looks it up in
     * MimeTypeMap, so it has to be assigned before the success message is sent.
     */
    private String mExt;
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_ERROR = 2;
    /**
     * Used both as the asset name to read and as the file name inside the explain directory.
     */
    private String explainFileName="AppDiskBindingSpecification_v1.0.4.pdf";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    try {
                        File file = (File) msg.obj;
                        startActionFileOther(ShareFileActivity.this,file,MimeTypeMap.getSingleton().getMimeTypeFromExtension(mExt));
                        finish();
                    }catch (ActivityNotFoundException e){
                        Utils.showToast(ShareFileActivity.this,"没有可分享文件的应用");
                        finish();
                    }
                    break;
                case DOWNLOAD_ERROR:
                    Utils.showToast(ShareFileActivity.this,"文件加载失败");
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already has its value while the base class's
        // onCreate runs.
        immersionInitOnly = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Callers must put a FileNameSortModle under "key_data"; the next line dereferences it
        // straight away.
        mModle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        if(mModle.isExplain()){
            File file = new File(FileUtils.mkdirs(FileUtils.dir_explain)+"/"+explainFileName);
            // A copy left by an earlier run is shared again without copying the asset a second
            // time.
            if(file.exists()){
                mExt = com.talvito.wuyunxing.webdav.library.play.util.Utils.getFileExtension(explainFileName);
                Message message = Message.obtain();
                message.obj = file;
                message.what = DOWNLOAD_SUCCESS;
                handler.sendMessage(message);
            }else{
                Utils.d("filePath:"+file.getAbsolutePath());
                // A failed copy deletes its partial output, so the existence check below tells
                // whether the copy worked.
                copyFilesFromAssets(this,file.getAbsolutePath());
                File newFile = new File(FileUtils.mkdirs(FileUtils.dir_explain)+"/"+explainFileName);
                if(newFile.exists()){
                    mExt = com.talvito.wuyunxing.webdav.library.play.util.Utils.getFileExtension(explainFileName);
                    Message message = Message.obtain();
                    // newFile and file point to the same path, so either can be sent.
                    message.obj = file;
                    message.what = DOWNLOAD_SUCCESS;
                    handler.sendMessage(message);
                }else{
                    handler.sendEmptyMessage(DOWNLOAD_ERROR);
                }
            }
        }else{
            // Remote case: the download URL is built from the model and its uri.
            String path = CommenUtils.getRequsUrl(mModle,mModle.getUri());
            Utils.d("path:"+path);
            downFileOrLoad(path);
        }
    }

    /**
     * Copies the asset named explainFileName to the path given as fileName; the parameter is the
     * destination, not the asset. Try-with-resources closes both streams. On any exception the
     * destination is deleted, so no half-written file stays behind.
     */
    public void copyFilesFromAssets(Context context, String fileName){
        try(InputStream is =context.getAssets().open(explainFileName);
            FileOutputStream fos = new FileOutputStream(new File(fileName))){
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // read returns -1 at end of stream. Only byteCount bytes are written, so a last chunk
            // of 300 bytes writes 300, not 1024.
            while((byteCount = is.read(buffer)) != -1){
                fos.write(buffer,0,byteCount);
            }
            fos.flush();
        }catch (Exception e){
            e.printStackTrace();
            new File(fileName).delete();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_file;
    }

    private void downFileOrLoad(final String url) {

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the user can't close it while the download runs. Only onSuccess or
        // onError dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Keeps the text after the last slash and strips the two marker strings. For
        // "a/b/reportEXIT_GARBAGE.pdf" the name becomes "report.pdf". With no slash, lastIndexOf
        // gives -1, so the whole string is kept.
        final String name = url.substring(url.lastIndexOf("/") + 1).replace("EXIT_GARBAGE","").replace("EXIT_COLLECTION","");
        // The extension comes from the full URL, not from the cleaned name.
        mExt = com.talvito.wuyunxing.webdav.library.play.util.Utils.getFileExtension(url);
        Utils.d("ext:" + mExt);

        new Thread() {
            @Override
            public void run() {
                File downLoadFile = new File(FileUtils.mkdirs(FileUtils.dir_download)+"/"+name);
                Utils.d("downLoadpath:"+downLoadFile.getAbsolutePath());
                // An older file of the same name is deleted first, so the callback writes a fresh
                // copy.
                if(downLoadFile.exists()){
                    boolean isDetelte = downLoadFile.delete();
                    Utils.d("--isDetelte--"+isDetelte);
                }
                downLoad(url, FileUtils.mkdirs(FileUtils.dir_download), mProgressDialog,name);
            }
        }.start();
    }

    /**
     * Sends the file as EXTRA_STREAM through a chooser with request code 1000. With a null context
     * nothing starts, and the handler still finishes the activity.
     */
    public void startActionFileOther(Context context, File file,String contentType) {
        if (context != null) {
            Utils.d("contentType:" + contentType);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(contentType);
            // Lets the receiving app read the content uri that this app hands out.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, getFileContentUri(context,file));
            intent.putExtra(Intent.EXTRA_SUBJECT, "示例应用");
            startActivityForResult(Intent.createChooser(intent, "选择分享方式"),1000);
        }
    }

    /**
     * For a non-null context and file, returns a FileProvider uri on API 24 and up, adding read
     * and write grants to the given intent. Below 24 it returns a plain file uri. Throws
     * NullPointerException if either argument is null.
     */
    private static Uri getUri(Context context, Intent intent, File file) {
        if (context != null && file != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                String authority = context.getPackageName() + ".fileprovider";
                uri = FileProvider.getUriForFile(context, authority, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            Utils.d("uri:" + uri);
            return uri;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path. The _ID of
     * the first match becomes an external Files content uri.
     */
    private static Uri getFileContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID}, MediaStore.Files.FileColumns.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        // The query may return null. When it returns a cursor, that cursor is closed whether or
        // not a row matched.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = MediaStore.Files.getContentUri("external", id);
            }
            cursor.close();
        }
        // Fall back to a FileProvider uri (a raw file:// uri before N) when the media store has no entry for this file
        if (uri == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                uri = forceGetFileUri(file);
            }
        }
        Utils.d("uri:" + uri);
        return uri;

    }

    private static Uri forceGetFileUri(File file) {
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
                uri = Uri.parse("file://" + file.getAbsolutePath());
            } catch (Exception e) {
                Utils.d(Log.getStackTraceString(e));
                uri = Uri.parse("file://" + file.getAbsolutePath());
            }
        }else {
            uri = Uri.parse("file://" + file.getAbsolutePath());
        }
        return uri;
    }

    /**
     * GET request tagged with this activity and sent with an Authorization header built from the
     * model. FileCallback writes the body to loadPath/name, and each outcome is posted to the
     * handler as a message.
     */
    private void downLoad(String url, String loadPath, final ProgressDialog progressDialog, String name) {
        OkGo.<File>get(url)
                .tag(this)
                .headers("Authorization", CommenUtils.getAuthorization(mModle))
                .execute(new FileCallback(loadPath+"/", name) {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        Message message = Message.obtain();
                        File file = response.body();
                        // A null body is reported as an error rather than a success.
                        if(response.body() != null){
                            message.obj = file;
                            message.what = DOWNLOAD_SUCCESS;
                        }else{
                            message.what = DOWNLOAD_ERROR;
                        }
                        handler.sendMessage(message);
                        // Same dialog object that was passed in as progressDialog.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Message message = Message.obtain();
                        message.what = DOWNLOAD_ERROR;
                        handler.sendMessage(message);
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1. A fraction of 0.437 sets the bar to 43.
                        progressDialog.setProgress((int) (progress.fraction * 100));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs. The activity already calls finish right after the chooser starts.
        if(resultCode == RESULT_OK){
            Utils.d("==result==");
        }
    }
}
