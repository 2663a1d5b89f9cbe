/*
 * Opens a file in another app, taking it from one of three places chosen by the FileNameSortModle
 * passed in the intent: a local path, a bundled asset copied out to the explain folder, or a
 * download. The asset and download paths end by posting DOWNLOAD_SUCCESS or DOWNLOAD_ERROR to
 * handler, which launches a view intent or shows a toast and then finishes the activity. mExt must
 * be set before a success message is handled, since handler derives the MIME type from it. The
 * view intent uses a FileProvider content URI on API 24 and above and a file URI below that.
 */
package com.tallanix.bhc.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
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

public class OpenFileActivity extends BaseActivity {
    /**
     * Message codes posted to handler; DOWNLOAD_SUCCESS carries the File in obj.
     */
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_ERROR = 2;
    private ProgressDialog mProgressDialog;

    private FileNameSortModle mModle;
    /**
     * Asset name used both as the copy source and as the target name in the explain folder.
     */
    private String explainFileName = "AppDiskBindingSpecification_v1.0.4.pdf";
    /**
     * Extension handler uses to look up the MIME type; it is set before every DOWNLOAD_SUCCESS
     * message is sent.
     */
    private String mExt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        immersionInitOnly = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mModle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        // Local files are opened at once without going through handler, and the activity finishes
        // whether or not the file exists.
        if (mModle.isOpenLocalFile()) {
            File file = new File(mModle.getPath());
            if (file.exists()) {
                startActionFile(this, file, MimeTypeMap.getSingleton().getMimeTypeFromExtension(com.talvito.wuyunxing.webdav.library.play.util.Utils.getFileExtension(mModle.getFileName())));
                finish();
            } else {
                Utils.showToast(this, getString(R.string.not_find_file));
                finish();
            }
        } else if (mModle.isExplain()) {
            // An asset already copied out is reused; the copy runs only when the file is missing.
            File file = new File(FileUtils.mkdirs(FileUtils.dir_explain) + "/" + explainFileName);
            if (file.exists()) {
                mExt = com.talvito.wuyunxing.webdav.library.play.util.Utils.getFileExtension(explainFileName);
                Message message = Message.obtain();
                message.obj = file;
                message.what = DOWNLOAD_SUCCESS;
                handler.sendMessage(message);
            } else {
                Utils.d("filePath:" + file.getAbsolutePath());
                // Copy failures are logged and leave no file behind. That is why the file's existence is checked again
                // before opening it.
                copyFilesFromAssets(this, file.getAbsolutePath());

                File file1 = new File(FileUtils.mkdirs(FileUtils.dir_explain) + "/" + explainFileName);
                if (file1.exists()) {
                    mExt = com.talvito.wuyunxing.webdav.library.play.util.Utils.getFileExtension(explainFileName);
                    Message message = Message.obtain();
                    message.obj = file;
                    message.what = DOWNLOAD_SUCCESS;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(DOWNLOAD_ERROR);
                }

            }
        } else {
            Utils.d("path:" + CommenUtils.getRequsUrl(mModle, mModle.getUri()));

            // Any model that is neither local nor explain is fetched from the request URL built
            // from the model and its URI.
            downFileOrLoad(CommenUtils.getRequsUrl(mModle, mModle.getUri()));
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    try {
                        File file = (File) msg.obj;
                        // The other style wraps the intent in a chooser instead of launching the
                        // default app for the type.
                        if (mModle.isOpenOtherStyle()) {
                            startActionFileOther(OpenFileActivity.this, file, MimeTypeMap.getSingleton().getMimeTypeFromExtension(mExt));
                        } else {
                            startActionFile(OpenFileActivity.this, file, MimeTypeMap.getSingleton().getMimeTypeFromExtension(mExt));
                        }
                        finish();
                    } catch (ActivityNotFoundException e) {
                        Utils.showToast(OpenFileActivity.this, "没有可打开文件的应用");
                        finish();
                    }
                    break;
                case DOWNLOAD_ERROR:
                    Utils.showToast(OpenFileActivity.this, "文件加载失败");
                    finish();
                    break;
            }
        }
    };


    public void copyFilesFromAssets(Context context, String path) {
        // Both streams close automatically, and the asset is copied in 1024-byte chunks until read
        // returns -1.
        try (InputStream is = context.getAssets().open(explainFileName);
             FileOutputStream fos = new FileOutputStream(new File(path))) {
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed so the caller's exists check reports the failure.
            new File(path).delete();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_file;
    }


    private void downFileOrLoad(String path) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        //获取文件名
        final String fileName = path.substring(path.lastIndexOf("/") + 1).replace("EXIT_GARBAGE", "").replace("EXIT_COLLECTION", "");
        mExt = com.talvito.wuyunxing.webdav.library.play.util.Utils.getFileExtension(path);

        Utils.d("ext:" + mExt);
        final String url = path;
        // The folder setup and deletion run off the main thread; progress and results come back
        // through the dialog and handler.
        new Thread() {
            @Override
            public void run() {
                File file = new File(FileUtils.mkdirs(FileUtils.dir_download) + "/" + fileName);
                Utils.d("downLoadpath:" + file.getAbsolutePath());
                // A file left from an earlier download is deleted first so the new one is written
                // under the same name.
                if (file.exists()) {
                    boolean isDetelte = file.delete();
                    Utils.d("--isDetelte--" + isDetelte);
                }
                downLoad(url, FileUtils.mkdirs(FileUtils.dir_download), mProgressDialog, fileName);
            }
        }.start();
    }


    /**
     * 使用第三方应用打开
     */
    public void startActionFile(Context context, File file, String type) {
        if (context != null) {
            Utils.d("contentType:" + type);
            context.startActivity(generateCommonIntent(context, file.getPath(), type));
        }
    }

    /**
     * 使用第三方应用打开
     */
    public void startActionFileOther(Context context, File file, String type) {
        if (context != null) {
            Utils.d("contentType:" + type);
            context.startActivity(Intent.createChooser(generateCommonIntent(context, file.getPath(), type), "请选择打开方式"));
        }
    }

    private static Uri getUri(Context context, Intent intent, File file) {
        // Both the context and the file are required to build a URI.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // From API 24 a file URI handed to another app raises FileUriExposedException, so a
        // FileProvider content URI under the package name plus .fileprovider is used and
        // read/write grants are added to the intent.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        Utils.d("uri:" + uri);
        return uri;
    }


    private static Intent generateCommonIntent(Context context, String file, String type) {
        Intent intent = new Intent();
        // NEW_TASK lets this intent start from any Context, not only from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        // getUri adds the URI grant flags to this same intent, which is why it receives the intent
        // that is finally launched.
        intent.setDataAndType(getUri(context, intent, new File(file)), type);
        return intent;
    }


    private static Intent generateVideoAudioIntent(Context context, String file, String type) {
        //播放视频和音频,需要加上以下附加信息
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.setDataAndType(getUri(context, intent, new File(file)), type);
        return intent;
    }

    /**
     * 下载
     */
    private void downLoad(String url, final String destFileDir, final ProgressDialog progressDialog, final String destFileName) {
        // The Authorization header comes from the model, and FileCallback saves the response body
        // as destFileDir/destFileName.
        OkGo.<File>get(url).headers("Authorization", CommenUtils.getAuthorization(mModle)).execute(new FileCallback(destFileDir + "/", destFileName) {
            @Override
            public void onSuccess(Response<File> response) {
                Message message = Message.obtain();
                File file = response.body();
                // A success without a body is reported as a download error.
                if (response.body() != null) {
                    message.obj = file;
                    message.what = DOWNLOAD_SUCCESS;
                } else {
                    message.what = DOWNLOAD_ERROR;

                }
                handler.sendMessage(message);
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
                // fraction runs from 0 to 1 and is cut to a whole percent, e.g. 0.375 shows as 37.
                int process = (int) (progress.fraction * 100);
                progressDialog.setProgress(process);
            }
        });
    }
}
