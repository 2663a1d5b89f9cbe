/*
 * Fetches WebDAV file listings for the user's boxes through one shared instance and passes them,
 * converted to FileNameSortModle items, to an OnResponseListener. getAllCollectOrGarbageData turns
 * every stored box record into one or two targets and walks them one at a time: getRemoteFileList
 * builds an explorer, getAndDisplayFileList lists its root, and getLastData appends the results
 * and starts the next target. getGalleryDataList does the same for a single folder without the
 * walk. Each step is a Bolts chain: fields are reset on the UI thread, network work runs on a
 * background thread, and the listener is called back on the UI thread.
 */
package com.tallanix.bhc.http;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.FileBrowserFactory;
import com.talvito.wuyunxing.webdav.library.FileExplorer;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitFileExplorer;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitPath;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/*
 * webdav 网络请求
 * 收藏和垃圾文件获取
 */
public class WebDavHttp {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock sees a fully built
     * object.
     */
    private static volatile WebDavHttp instance = null;
    /**
     * Kept from the first getInstance call only, and passed to every explorer the factory creates.
     */
    private static Context mContext;
    /**
     * Rebuilt for each target; after a finished walk the listener gets the explorer of the last
     * target.
     */
    private  FileExplorer mFileExplorer = null;
    /**
     * Read when a callback fires, not when the request started, so replacing it redirects requests
     * still running.
     */
    private OnResponseListener mOnResponseListener;
    /**
     * Raw listing of the current target, cleared at the start of each chain; a null value makes
     * transforData return an empty list.
     */
    private List<FileInfo> mDispFileList = null;
    /**
     * Items gathered across every target of one walk; cleared when a new walk starts and handed to
     * onSuccess or onFail.
     */
    private List<FileNameSortModle> mCollectFileListInfo  = new ArrayList<>();
    /**
     * Position in mFileModelList of the target being listed; advanced only by getLastData.
     */
    private int mIndex;
    private List<FileNameSortModle> mFileModelList;
    /**
     * Filter for the walk: "EXIT_COLLECTION" or "EXIT_GARBAGE" keeps only names with that prefix,
     * and any other value keeps all names.
     */
    private String type;

    private WebDavHttp() {

    }

    /**
     * The unsynchronized test skips the lock once the instance exists; the second test stops two
     * threads that both saw null from creating two instances. A context passed after the first
     * call is ignored.
     */
    public static WebDavHttp getInstance(Context context) {
        if(instance==null){
            synchronized (WebDavHttp.class){
                if(instance==null){
                    mContext = context;
                    instance = new WebDavHttp();
                }
            }
        }
        return instance;
    }


    /**
     * The listener and type go into fields because the later steps run in continuations that read
     * them. Every field belongs to the singleton, so starting another walk or gallery request
     * before this one ends resets the same list, index, explorer and listener.
     */
    public void getAllCollectOrGarbageData(String type, OnResponseListener listener){
        this.mOnResponseListener = listener;
        this.type = type;
        List<BoxCloudListInfo> boxListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        Utils.d("boxSize:"+boxListInfo.size());
        // Cleared before the empty check so that a failure report for no boxes carries an empty
        // list rather than the previous walk's items.
        mCollectFileListInfo.clear();
        if(boxListInfo != null && boxListInfo.size()>0){
            mFileModelList = new ArrayList<>();
            for (int i = 0; i < boxListInfo.size(); i++) {
                FileNameSortModle model = new FileNameSortModle();
                model.setBoxId(boxListInfo.get(i).getBoxId());
                // An online box is listed as a box; an offline one is marked as reached through
                // the cloud.
                if (boxListInfo.get(i).getIsOnline()) {
                    model.setOnline(true);
                    model.setModleType(Constants.MODLE_TYPE_BOX);
                } else {
                    model.setOnline(false);
                    model.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
                }

                mFileModelList.add(model);
                // A box with extendCloudState 1 gets a second target for its expanded cloud, with
                // the same box id and online flag; two boxes, one of them extended, give three
                // targets.
                if (boxListInfo.get(i).getExtendCloudState() == 1) {
                    FileNameSortModle extModel = new FileNameSortModle();
                    extModel.setBoxId(boxListInfo.get(i).getBoxId());
                    extModel.setModleType(Constants.MODLE_TYPE_EXPAND_CLOUD);
                    extModel.setOnline(boxListInfo.get(i).getIsOnline()?true:false);
                    mFileModelList.add(extModel);
                }
            }

            mIndex = 0;
            // Each box adds at least one target, so the else branch is not reached from this loop.
            if(mFileModelList.size()>0){
                getRemoteFileList(mFileModelList.get(mIndex));
            }else {
                if (mOnResponseListener != null) {
                    mOnResponseListener.onFail(mCollectFileListInfo,mFileExplorer);
                }
            }
        }else {
            if(mOnResponseListener != null){
                mOnResponseListener.onFail(mCollectFileListInfo,mFileExplorer);
            }
        }

    }

    // 获取远程文件列表
    private void getRemoteFileList(FileNameSortModle model) {
        // The first step nulls the explorer, so the background step always builds a fresh one for
        // this target, rooted at the path CommenUtils.getBoxCloudExpandPath derives from the model
        // and "/" + Session.getCellPhone() + "/".
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mDispFileList = null;
                mFileExplorer = null;
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Boolean>() {
            @Override
            public Boolean then(Task<Void> task) {
                if (mFileExplorer == null) {
                    JackrabbitPath remoteAdress = CommenUtils.getBoxCloudExpandPath(model, "/"+ Session.getCellPhone()+"/");
                    mFileExplorer = FileBrowserFactory.createJackrabbitAllFileExplorer(
                            remoteAdress, mContext, null,
                            null, null);
                }
                return true;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // A fault while building the explorer ends the walk: onFail gets the items from
                // earlier targets and a null explorer, and later targets are not listed.
                if (task.isFaulted()) {
                    mFileExplorer = null;
                    if (mOnResponseListener != null) {
                        mOnResponseListener.onFail(mCollectFileListInfo,mFileExplorer);
                    }
                } else if (task.isCompleted() && task.getResult()) {
                    getAndDisplayFileList(".",model);
                } else {
                    mFileExplorer = null;
                    if (mOnResponseListener != null) {
                        mOnResponseListener.onFail(mCollectFileListInfo,mFileExplorer);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Lists one target's root and moves on to getLastData whatever the outcome, so an error on one
     * target does not end the walk.
     */
    private void getAndDisplayFileList(final String path,FileNameSortModle model) {
        Task.call(new Callable<Void>() {
                      public Void call() {
                          mDispFileList = null;
                          return null;
                      }
                  }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new Continuation<Void, List<FileInfo>>() {
                    @Override
                    public List<FileInfo> then(Task<Void> task) {
                        // Blocking explorer calls run on the background executor; an exception
                        // here faults the task and skips the filtering.
                        mFileExplorer.cd(path);
                        List<FileInfo> listed = mFileExplorer.ls("-l");
                        mDispFileList = new ArrayList<>();
                        for (int i = 0; i < listed.size(); i++){
                            // Example: with type "EXIT_GARBAGE" and names EXIT_GARBAGE_a.jpg and
                            // b.jpg, only the first is kept.
                            if (type.equals("EXIT_COLLECTION")){
                                if (listed.get(i).getName().startsWith("EXIT_COLLECTION")){
                                    mDispFileList.add(listed.get(i));
                                }
                            } else if (type.equals("EXIT_GARBAGE")){
                                if (listed.get(i).getName().startsWith("EXIT_GARBAGE")){
                                    mDispFileList.add(listed.get(i));
                                }
                            } else {
                                mDispFileList.add(listed.get(i));
                            }
                        }
                        return mDispFileList;
                    }
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<List<FileInfo>, Void>() {
                    @Override
                    public Void then(Task<List<FileInfo>> fileInfo) {
                        // isCompleted is also true for a faulted or cancelled task; whatever list
                        // is stored here, null included, is what getLastData converts.
                        if (fileInfo.isCompleted()) {
                            try {
                                mDispFileList = fileInfo.getResult();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        getLastData(model);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Appends this target's converted items, then either starts the next target or, after the last
     * one, reports every gathered item. With three targets, onSuccess fires on the third call,
     * when mIndex reaches 3.
     */
    private void getLastData(FileNameSortModle model) {
        List<FileNameSortModle> mLisDispFileList = transforData(mDispFileList,model);
        mCollectFileListInfo.addAll(mLisDispFileList);
        mIndex ++;
        if(mIndex < mFileModelList.size()){
            getRemoteFileList(mFileModelList.get(mIndex));
        }else {
            Utils.d("infoSize:"+mCollectFileListInfo.size());
            if (mOnResponseListener != null) {
                mOnResponseListener.onSuccess(mCollectFileListInfo,mFileExplorer);
            }
        }
    }


    /**
     * Builds one FileNameSortModle per listed entry, tagged with the box id, online flag and type
     * of the target it came from; a null list gives an empty result.
     */
    private List<FileNameSortModle> transforData(List<FileInfo> mDispFileList, FileNameSortModle fileNameSortModle) {
        List<FileNameSortModle> mLisDispFileList = new ArrayList<>();
        if (mDispFileList != null) {
            for (int j = 0; j < mDispFileList.size(); j++) {
                FileNameSortModle fileNameSort = new FileNameSortModle();
                FileInfo fileInfo = mDispFileList.get(j);
                // Names starting with a dot and names ending in ".Upload_Backup_Package_Name" are
                // dropped, so neither reaches the listener.
                if (fileInfo.getName().startsWith(".")
                        || fileInfo.getName().endsWith(".Upload_Backup_Package_Name")) {
                    continue;
                }
                fileNameSort.setFileName(fileInfo.getName());
                fileNameSort.setSize(fileInfo.size());
                fileNameSort.setLastModified(fileInfo.lastModified());
                fileNameSort.setCategory(fileInfo.category());
                fileNameSort.setDir(fileInfo.isDir());
                fileNameSort.setFile(fileInfo.isFile());
                fileNameSort.setUri(fileInfo.getUri());
                fileNameSort.setPath(fileInfo.getPath());
                fileNameSort.setParent(fileInfo.getParent());
                fileNameSort.setBoxId(fileNameSortModle.getBoxId());
                fileNameSort.setOnline(fileNameSortModle.isOnline());
                fileNameSort.setModleType(fileNameSortModle.getModleType());
                mLisDispFileList.add(fileNameSort);
            }
        }
        return mLisDispFileList;
    }

    /**
     * 获取单个相册文件列表
     */
    public void getGalleryDataList(FileNameSortModle model, OnResponseListener listener){
        // Lists one folder, the model's path plus a slash, and reports it without touching the
        // walk's list or index. It shares the explorer and listing fields with the walk, so the
        // two must not overlap.
        this.mOnResponseListener = listener;
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mFileExplorer = null;
                mDispFileList = null;
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Boolean>() {
            @Override
            public Boolean then(Task<Void> task) {
                if (mFileExplorer == null) {
                   JackrabbitPath remoteAdress = CommenUtils.getBoxCloudExpandPath(model, model.getPath()+"/");
                    // Unlike the walk, this explorer gets an error listener that ignores every
                    // error.
                    mFileExplorer = FileBrowserFactory.createJackrabbitFileExplorer(
                            remoteAdress, mContext,
                            new JackrabbitFileExplorer.OnErroListener() {
                                @Override
                                public void onError(int arg0, String arg1) {
                                }
                            },
                            null, null, null);
                }
                return true;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                if (task.isFaulted()) {
                    mFileExplorer = null;
                    if (mOnResponseListener != null) {
                        // mDispFileList was nulled in the first step, so this failure report
                        // carries an empty list and a null explorer.
                        mOnResponseListener.onFail(transforData(mDispFileList,model),mFileExplorer);
                    }
                } else if (task.isCompleted() && task.getResult()) {
                    getGalleryAndDisplayList(".", model);
                } else {
                    mFileExplorer = null;
                    if (mOnResponseListener != null) {
                        mOnResponseListener.onFail(transforData(mDispFileList,model),mFileExplorer);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Lists the folder with no name-prefix filter; only the dot and backup-name rule in
     * transforData removes entries.
     */
    private void getGalleryAndDisplayList(final String path, FileNameSortModle model) {
        Task.call(new Callable<Void>() {
                      public Void call() {
                          mDispFileList = null;
                          return null;
                      }
                  }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new Continuation<Void, List<FileInfo>>() {
                    @Override
                    public List<FileInfo> then(Task<Void> task) {
                        mFileExplorer.cd(path);
                        // Stored in the field as well as returned; if cd or ls throws, the field
                        // keeps the null set in the first step.
                        mDispFileList = mFileExplorer.ls("-l");
                        return mDispFileList;
                    }
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<List<FileInfo>, Void>() {
                    @Override
                    public Void then(Task<List<FileInfo>> fileInfo) {
                        // Unlike the walk, a faulted listing is reported through onFail; the
                        // list is then empty.
                        if (fileInfo.isFaulted()) {
                            if (mOnResponseListener != null) {
                                mOnResponseListener.onFail(transforData(mDispFileList,model),mFileExplorer);
                            }
                            return null;
                        }
                        if (fileInfo.isCompleted()) {
                            try {
                                mDispFileList = fileInfo.getResult();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mOnResponseListener != null) {
                            // Success passes the converted listing together with the explorer
                            // built for this folder.
                            mOnResponseListener.onSuccess(transforData(mDispFileList,model),mFileExplorer);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Replaces the listener read by every callback still to fire, including those of a request
     * already running.
     */
    public void setOnResponseListener(OnResponseListener listener){
        this.mOnResponseListener = listener;
    }

    /**
     * Both callbacks run on the UI thread. The list is never null in the calls made here, while
     * the explorer may be null on failure.
     */
    public interface OnResponseListener{
        void onSuccess(List<FileNameSortModle> listModles, FileExplorer explorer);
        void onFail(List<FileNameSortModle> listModles,FileExplorer explorer);
    }

}
