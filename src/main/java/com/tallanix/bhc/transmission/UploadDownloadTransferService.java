/*
 * Runs uploads and downloads in a bound Android service. Callers bind, take the service from
 * TransmitterBinder, and call upload or download; these build authorized OkGo requests and hand
 * them to the OkUpload and OkDownload queues. The two flags allUploadFinish and allDownloadFinish
 * are shared by those entry points and by the all-tasks-end listeners registered in onCreate. This
 * gives a "doing" broadcast when work starts from idle and a "finish" broadcast when the queues
 * drain. Progress callbacks check network and session settings, pause both queues and broadcast a
 * dialog request, while the restart methods reload persisted tasks and start the unfinished ones.
 */
package com.tallanix.bhc.transmission;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.ShowMsgSystemDialog;
import com.tallanix.bhc.download.DownLoadManager;
import com.tallanix.bhc.download.DownloadListener;
import com.tallanix.bhc.download.DownloadTask;
import com.tallanix.bhc.download.OkDownload;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.task.XExecutor;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UpLoadManager;
import com.tallanix.bhc.upload.UploadListener;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传/下载传输服务
 */
public class UploadDownloadTransferService extends Service implements BroadNotifyUtils.MessageReceiver
{
    private ShowMsgSystemDialog showMsgDialog;
    private final TransmitterBinder mBinder = new TransmitterBinder();
    /**
     * Both flags start true, meaning idle. Only upload and download set them false, and only the
     * matching all-tasks-end listener in onCreate sets them back to true.
     */
    private boolean allUploadFinish = true;
    private boolean allDownloadFinish = true;

    /**
     * BIND_AUTO_CREATE creates the service on the first bind. The connection then receives a
     * TransmitterBinder, whose getTransferService returns this instance.
     */
    public static void bind(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, UploadDownloadTransferService.class);
        context.bindService(intent, connection, BIND_AUTO_CREATE);
    }

    /**
     * Must be given the same connection passed to bind; Android throws IllegalArgumentException
     * for a connection that is not bound.
     */
    public static void unbind(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with removeReceiver in onDestroy, so registration lasts exactly as long as the
        // service.
        BroadNotifyUtils.addReceiver(this);
        //在service中注册所有下载任务结束的监听
        DownLoadManager.getInstance();
        // The DownLoadManager singleton is touched first, then a listener is added that fires when
        // the download queue has no tasks left. It marks downloads idle and broadcasts
        // download_upload_finish only if uploads are idle as well.
        OkDownload.getInstance().addOnAllTaskEndListener(new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {
                Utils.d("---donwloadservice--allfinish---");

                allDownloadFinish = true;
                if(allUploadFinish)
                {
                    BroadNotifyUtils.sendReceiver(Constants.download_upload_finish, null);
                }
            }
        });

        //在service中注册所有上传任务结束的监听
        UpLoadManager.getInstance();
        // Sets allUploadFinish before testing it, so the finish broadcast here depends only on
        // whether downloads are already idle.
        OkUpload.getInstance().addOnAllTaskEndListener(new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {
                Utils.d("---uploadservice--allfinish---");
                allUploadFinish = true;
                if(allUploadFinish && allDownloadFinish)
                {
                    BroadNotifyUtils.sendReceiver(Constants.download_upload_finish, null);
                }
            }
        });

        Utils.d("====upload Service onCreate====");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Utils.d("====upload Service onBind====");
        // Every bind receives the same binder instance.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Utils.d("====Service onUnbind====");
        return super.onUnbind(intent);
    }

    @Override
    public void onMessage(int type, Bundle data) {

    }

    /**
     * Gives a bound client a direct reference to the service. This only works within the same
     * process, because it is a plain local Binder.
     */
    public final class TransmitterBinder extends android.os.Binder {
        public UploadDownloadTransferService getTransferService() {
            return UploadDownloadTransferService.this;
        }
    }

    /**
     * Broadcasts download_upload_doing only when both queues were idle, so a batch added while
     * transfers run sends no second event. It marks uploads busy before MyAsyncTask builds the
     * tasks off the main thread and starts them in onPostExecute.
     */
    public void upload(List<FileNameSortModle> modles)
    {
       //启动上传
        if(allUploadFinish && allDownloadFinish)
        {
            BroadNotifyUtils.sendReceiver(Constants.download_upload_doing, null);
        }

        allUploadFinish = false;

        MyAsyncTask myAsyncTask = new MyAsyncTask(this);
        myAsyncTask.execute(modles);
     }

    public void download(FileNameSortModle modle)
    {
        //启动下载
        if(allDownloadFinish && allUploadFinish)
        {
            BroadNotifyUtils.sendReceiver(Constants.download_upload_doing, null);
        }

        allDownloadFinish = false;

        // The cell phone is set on the model before the model is passed to getUrlAndAuth.
        modle.setCellPhone(Session.getCellPhone());
        UploadMsg um = CommenUtils.getUrlAndAuth(modle, modle.getUri());//生成封装对象
        String auth1 = um.getAuth();//Authorization
        String url1 = um.getUrl();//url
        // The GET carries the Authorization value returned alongside the URL from getUrlAndAuth
        // for the model's uri.
        GetRequest req = ((GetRequest) OkGo.get(url1).headers("Authorization", auth1));
        //配制下载地址
        OkDownload.request(url1 + System.currentTimeMillis(), req).extra1(modle).register(new DownloadListener(url1) {
            @Override
            public void onError(Progress progress) {
            }

            @Override
            public void onFinish(File o, Progress progress) {
                // The success broadcast is posted through HttpUtils.runOnUiThread, so
                // download_file_success receivers run on the main thread.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BroadNotifyUtils.sendReceiver(Constants.download_file_success, null);
                    }
                });

            }

            @Override
            public void onRemove(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
                // Both branches act only when getNetworkType returns 0. If getCheckNet is false,
                // both queues pause and a type 1 dialog request is sent unless the warning was
                // already shown. If getCheckNet is true and no warning was shown yet, both queues
                // pause and type 2 is sent. With getCheckNet true and the warning shown, nothing
                // happens and the task continues.
                if(!Session.getCheckNet() && NetUtil.getNetworkType(UploadDownloadTransferService.this) == 0)
                {
                    //暂停所有任务
                    OkUpload.getInstance().pauseAll();
                    OkDownload.getInstance().pauseAll();
                    //判断提示
                    if(!Session.getIsShowWarningDialog())
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);//断网提示
                        // Replaces any listener stored earlier, so only the latest one is kept.
                        // Its onRight restarts every upload and download, while onLeft leaves them
                        // paused.
                        setOnWarningDialogListener(new OnWarningDialogListener() {
                            @Override
                            public void onLeft() {
                                //1.点击‘我知道了’
                            }

                            @Override
                            public void onRight() {
                                //2.点击“去设置”,弹出提示框，点击‘确定’提示取消，当设置为允许连接数据网络，准备开启任务队列
                                OkUpload.getInstance().startAll();
                                OkDownload.getInstance().startAll();
                            }
                        });
                    }
                    else if(Session.getIsShowWarningDialog())
                    {
                        //true 已经提示过
                    }
                }
                else if(Session.getCheckNet() && !Session.getIsShowWarningDialog() && NetUtil.getNetworkType(UploadDownloadTransferService.this) == 0)
                {

                    //暂停所有任务
                    OkUpload.getInstance().pauseAll();
                    OkDownload.getInstance().pauseAll();

                    //true 已设为流量不可用
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);//流量不可用
                    BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);//断网提示
                    // Same listener as in the type 1 case; onRight resumes both queues.
                    setOnWarningDialogListener(new OnWarningDialogListener() {
                        @Override
                        public void onLeft() {
                            //1.点击‘我知道了’
                        }

                        @Override
                        public void onRight() {
                            //2.点击“去设置”,弹出提示框，点击‘确定’提示取消，当设置为允许连接数据网络，准备开启任务队列
                            OkUpload.getInstance().startAll();
                            OkDownload.getInstance().startAll();
                        }
                    });
                }
            }

            @Override
            public void onStart(Progress progress) {
            }
        }).save().start();

    }

    //true 上传或下载还有未完成的任务
    //false 上传和下载都已完成
    public boolean isHasTaskTransfer()
    {
        // True between an upload or download call and the all-tasks-end callback of the matching
        // queue.
        return !allUploadFinish || !allDownloadFinish;
    }

    /**
     * Builds upload tasks on a background thread and starts them on the main thread. The raw List
     * passes UploadTask<String> items from uploadFiles to startTasks.
     */
    class MyAsyncTask extends AsyncTask<List<FileNameSortModle>,Integer,List>
    {
        private Context context;

        MyAsyncTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List doInBackground(List<FileNameSortModle>... result) {
            return uploadFiles(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(List tasks) {
            startTasks(tasks);
        }

        protected void updateProgress(Integer... result)
        {

        }

        protected List uploadFiles(List<FileNameSortModle>... result)
        {
            // Only the first varargs list is read, since upload passes exactly one. An empty list
            // yields no tasks.
            List<FileNameSortModle> modles = result[0];
            final List<UploadTask<String>> tasks = new ArrayList<UploadTask<String>>();
            for (int i = 0;i<modles.size();i++) {
                FileNameSortModle modle = modles.get(i);
                //设置cellphone
                modle.setCellPhone(Session.getCellPhone());
                //uri转换为允许url地址
                UploadMsg um = CommenUtils.getUrlAndAuth(modle, modle.getUploadPath()+"/"+modle.getFileName()+".Upload_Backup_Package_Name");//生成封装对象
                String url = um.getUrl();
                String auth = um.getAuth();
                Utils.d("url:"+ url);

                // StringConvert turns the response body into the String that onFinish receives.
                PutRequest<String> request = ((PutRequest<String>) OkGo.<String>put(url).headers("Authorization", auth)).converter(new StringConvert());
                //创建上传任务，通过 extra1 携带实体信息
                tasks.add(OkUpload.request(url+System.currentTimeMillis(), request).extra1(modle).extra2(Long.valueOf(0)).register(new UploadListener<String>(url) {
                    @Override
                    public void onStart(Progress progress) {
                    }

                    @Override
                    public void onProgress(Progress progress) {
                         // Applies the same pause-and-warn rules as the download listener: type 1
                         // when getCheckNet is false, and type 2 when it is true and no warning
                         // has been shown yet.
                         if(!Session.getCheckNet() && NetUtil.getNetworkType(UploadDownloadTransferService.this) == 0)//若在断开wifi的情况下添加任务
                         {
                             OkUpload.getInstance().pauseAll();
                             OkDownload.getInstance().pauseAll();

                             if(!Session.getIsShowWarningDialog())//没有提示显示框
                             {
                                 Bundle bundle = new Bundle();
                                 bundle.putInt("type", 1);//流量不可用
                                 BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);//断网提示
                                 setOnWarningDialogListener(new OnWarningDialogListener() {
                                     @Override
                                     public void onLeft() {
                                         //1.点击‘我知道了’
                                     }

                                     @Override
                                     public void onRight() {
                                         //2.点击“去设置”,弹出提示框，点击‘确定’提示取消，当设置为允许连接数据网络，准备开启任务队列
                                         OkUpload.getInstance().startAll();
                                         OkDownload.getInstance().startAll();
                                     }
                                 });
                             }
                             else if(Session.getIsShowWarningDialog())//显示提示框
                             {
                             }
                         }
                         else if(Session.getCheckNet() && !Session.getIsShowWarningDialog() && NetUtil.getNetworkType(UploadDownloadTransferService.this) == 0)
                         {
                             OkUpload.getInstance().pauseAll();
                             OkDownload.getInstance().pauseAll();

                             Bundle bundle = new Bundle();
                             bundle.putInt("type", 2);//流量不可用
                             BroadNotifyUtils.sendReceiver(Constants.show_4g_dialog, bundle);//断网提示
                             // This listener's onRight restarts both queues, as in the type 1
                             // case.
                             setOnWarningDialogListener(new OnWarningDialogListener() {
                                 @Override
                                 public void onLeft() {
                                 }

                                 @Override
                                 public void onRight() {
                                     OkUpload.getInstance().startAll();
                                     OkDownload.getInstance().startAll();
                                 }
                             });
                         }
                    }

                    @Override
                    public void onError(Progress progress) {
                    }

                    @Override
                    public void onFinish(String s, Progress progress) {
                        // refresh_file_upload_complete is broadcast once per finished file, on the
                        // main thread.
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BroadNotifyUtils.sendReceiver(Constants.refresh_file_upload_complete, null);
                            }
                        });

                    }

                    @Override
                    public void onRemove(Progress progress) {
                    }
                }).save());
            }
            return tasks;
        }

        protected void startTasks(List tasks)
        {
            // This calls AsyncTask's default onPostExecute, which does nothing. The unchecked cast
            // below holds because uploadFiles adds only UploadTask<String> items.
            super.onPostExecute(tasks);
            //启动任务
            for(UploadTask<String> t:(List<UploadTask<String>>)tasks) {
                t.start();
            }
        }
    }

    /**
     * Holds the listener from the most recent pause; each new pause replaces it.
     */
    public OnWarningDialogListener mOnWarningDialogListener;

    public void setOnWarningDialogListener(OnWarningDialogListener mOnWarningDialogListener) {
        this.mOnWarningDialogListener = mOnWarningDialogListener;
    }

    public interface OnWarningDialogListener
    {
        void onLeft();
        void onRight();
    }

    /**
     * Recovers uploads persisted by save(). Records stored as LOADING or WAITING are reset to NONE
     * and written back in one replace call, so none stay marked as running. If getCheckNet is
     * false and getNetworkType returns 0, both queues are paused. Otherwise the stored uploads are
     * restored, and any whose status is neither PAUSE nor FINISH is started, which includes the
     * ones just reset.
     */
    public void onRestrartUpload()
    {
        List<Progress> uploading = UploadManager.getInstance().getUploading();
        for (Progress progress : uploading) {
            if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
                //正在上传和等待中的任务重置为初始状态
                progress.status = Progress.NONE;
            }
        }
        //数据库执行批量修改
        UploadManager.getInstance().replace(uploading);

        if(!Session.getCheckNet() && NetUtil.getNetworkType(this) == 0)//若在断开wifi的情况下添加任务
        {
            OkDownload.getInstance().pauseAll();
            OkUpload.getInstance().pauseAll();
        }
        else
        {
            //恢复磁盘中的任务并重新开始
            List<UploadTask<?>> restore = OkUpload.restore(UploadManager.getInstance().getUploading());
            for (UploadTask<?> task : restore) {
                Progress progress = task.progress;
                //这里没有自动开启正在上传的任务，要手动开启,当然也可以通过标致位优化
                if (progress.status != Progress.PAUSE && progress.status != Progress.FINISH) {
                    task.start();
                }
            }
        }

    }

    /**
     * 同 onRestrartUpload
     */
    public void onRestrartDownload()
    {
        // Mirrors onRestrartUpload for downloads. getDownloading is read again for restore after
        // replace, so the restored tasks see the NONE statuses written here.
        List<Progress> downloading = DownloadManager.getInstance().getDownloading();
        for (Progress progress : downloading) {
            if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
                //正在下载和等待中的任务重置为初始状态
                progress.status = Progress.NONE;
            }
        }
        //数据库执行批量修改
        DownloadManager.getInstance().replace(downloading);

        // This check pauses uploads as well as downloads, so a download restart can also halt
        // running uploads.
        if(!Session.getCheckNet() && NetUtil.getNetworkType(this) == 0)//若在断开wifi的情况下添加任务
        {
            OkDownload.getInstance().pauseAll();
            OkUpload.getInstance().pauseAll();
        }
        else
        {
            //恢复磁盘中的任务并重新开始
            List<DownloadTask> restore = OkDownload.restore(DownloadManager.getInstance().getDownloading());
            // Only tasks not paused by the user and not finished are started.
            for (DownloadTask task : restore) {
                Progress progress = task.progress;
                //这里没有自动开启正在下载的任务，要手动开启,当然也可以通过标致位优化
                if (progress.status != Progress.PAUSE && progress.status != Progress.FINISH) {
                    task.start();
                }
            }
        }

    }
}
