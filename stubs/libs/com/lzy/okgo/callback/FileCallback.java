// Stands in for OkGo: saves a 2xx response body as folder/name, reporting downloadProgress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String folder;
    private final String fileName;

    public FileCallback(String destFileDir, String destFileName) {
        folder = destFileDir;
        fileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) throw new OkGoException("HTTP " + response.code() + " " + response.message());
        // This stub uses folder and name as given, so neither may be null; the library falls back
        // to a default download folder and a name taken from the response.
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        Progress progress = new Progress();
        progress.folder = folder;
        progress.fileName = fileName;
        progress.filePath = file.getAbsolutePath();
        progress.url = response.request().url().toString();
        progress.status = Progress.LOADING;
        try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            progress.totalSize = body.contentLength();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                Progress.changeProgress(progress, n, p -> HttpUtils.runOnUiThread(() -> downloadProgress(p)));
            }
        }
        return file;
    }
}
