/*
 * Plays one video file, either local or fetched from a remote box or cloud store, in a full-screen
 * player screen. A FileNameSortModle read from the launching intent decides the source: initView
 * picks a local path or builds a remote URL plus login data, then setPlayer configures the player
 * and starts loading it. afterInitView wires the player's error, completion, seek and info
 * callbacks and the two buttons to this class. The lifecycle methods pause, restart and stop the
 * same view; the back key, the back button and onDestroy all go through stopCurVideoView.
 */
package com.tallanix.bhc.player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.GestureControllerListener;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class VedioPlayerActivity extends BaseActivity implements View.OnClickListener, PLOnCompletionListener, PLOnErrorListener, PLOnSeekCompleteListener {

    @BindView(R.id.video_texture_view)
    PLVideoTextureView mVideoTextureView;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_land_title)
    TextView mTvLandTitle;
    @BindView(R.id.media_controller_land)
    MediaController mMediaControllerLand;
    @BindView(R.id.container_land)
    FrameLayout mContainerLand;
    @BindView(R.id.loading_view)
    LinearLayout mLoadingView;
    @BindView(R.id.iv_restart)
    ImageView mIvRestart;
    /**
     * Location handed to the player: a local file path, or a remote address built as a boot path
     * plus the model's uri.
     */
    private String mMPath;
    private FileNameSortModle mModle;
    /**
     * Holds the account and password used for the Authorization header; it is only read for
     * non-local files.
     */
    private BoxCloudListInfo mBoxCloudListInfo;
    private GestureDetector mGestureDetector;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in place while the superclass's onCreate
        // runs.
        immersionInitOnly = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        // App处于前端。用来保持设备常开
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vedio_player;
    }

    @Override
    protected void initView() {
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        // The caller must put a FileNameSortModle under "key_data"; without it the check below
        // throws a NullPointerException.
        mModle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        mGestureDetector = new GestureDetector(new GestureControllerListener(this));

        if(!mModle.isOpenLocalFile()){
            switch (mModle.getModleType()){
                case Constants.MODLE_TYPE_BOX:
                    // Takes at most one stored row for this box id; if no row exists, unique()
                    // returns null and the online check below throws.
                    mBoxCloudListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(mModle.getBoxId())).limit(1).unique();
                    // An online box is reached through its own stored WebDAV address; otherwise it
                    // falls back to the cloud address with credentials built here, as in the
                    // BOX_CLOUD case.
                    if(mBoxCloudListInfo.getIsOnline()){
                        mMPath = CommenUtils.getWebdavBootPath(mBoxCloudListInfo.getWebdavUrl()) + mModle.getUri();
                    }else {
                        mBoxCloudListInfo = new BoxCloudListInfo();
                        mBoxCloudListInfo.setBoxId(mModle.getBoxId());
                        mBoxCloudListInfo.setWebdavUrl("storage.example:8443");
                        mBoxCloudListInfo.setWebdavAccount(mModle.getBoxId());
                        // The password is the session login key and the phone number joined by a
                        // comma; the box id serves as the account name.
                        mBoxCloudListInfo.setWebdavPassword(Session.getLoginKey() + "," + Session.getCellPhone());
                        mMPath = CommenUtils.getCloudBootPath(mBoxCloudListInfo.getWebdavUrl()) + mModle.getUri();
                    }
                    break;
                case Constants.MODLE_TYPE_BOX_CLOUD:
                    mBoxCloudListInfo = new BoxCloudListInfo();
                    mBoxCloudListInfo.setBoxId(mModle.getBoxId());
                    mBoxCloudListInfo.setWebdavUrl("storage.example:8443");
                    mBoxCloudListInfo.setWebdavAccount(mModle.getBoxId());
                    mBoxCloudListInfo.setWebdavPassword(Session.getLoginKey() + "," + Session.getCellPhone());
                    mMPath = CommenUtils.getCloudBootPath(mBoxCloudListInfo.getWebdavUrl()) + mModle.getUri();
                    break;
                // Same as the BOX_CLOUD case except for the port in the address string.
                case Constants.MODLE_TYPE_EXPAND_CLOUD:
                    mBoxCloudListInfo = new BoxCloudListInfo();
                    mBoxCloudListInfo.setBoxId(mModle.getBoxId());
                    mBoxCloudListInfo.setWebdavUrl("storage.example:8444");
                    mBoxCloudListInfo.setWebdavAccount(mModle.getBoxId());
                    mBoxCloudListInfo.setWebdavPassword(Session.getLoginKey() + "," + Session.getCellPhone());
                    mMPath = CommenUtils.getCloudBootPath(mBoxCloudListInfo.getWebdavUrl()) + mModle.getUri();
                    break;
                default:
                    break;
            }
        }else {
            mMPath = mModle.getPath();
        }
        // Must run after mMPath and mBoxCloudListInfo are chosen, because startPlayVedio reads
        // both.
        setPlayer();
    }

    @Override
    protected void afterInitView() {
        // The activity itself handles these callbacks: onError shows a message, onCompletion shows
        // the restart icon, and onSeekComplete only logs.
        mVideoTextureView.setOnErrorListener(this);                     //视频播放错误
        mVideoTextureView.setOnCompletionListener(this);                //视频播放完成
        mVideoTextureView.setOnSeekCompleteListener(this);           //视频跳转完成
        mIvRestart.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mVideoTextureView.setOnInfoListener(new PLOnInfoListener() {     //视频播放信息
            @Override
            public void onInfo(int what, int extra) {
                // Info code 3 hides the restart icon that onCompletion showed, so it does not
                // linger once playback resumes.
                if( what == 3 ){
                    mIvRestart.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setPlayer(){
        mTvLandTitle.setText(mModle.getFileName());
        // Options, the loading indicator and the controller are set before startPlayVedio gives
        // the player its path.
        mVideoTextureView.setAVOptions(createAVOptions()); //对VideoView进行播放参数的设置
        mVideoTextureView.setBufferingIndicator(mLoadingView);       //设置视频加载指示器
        mVideoTextureView.setMediaController(mMediaControllerLand); //绑定MediaController
        // Same aspect-ratio value that resetConfig restores.
        mVideoTextureView.setDisplayAspectRatio(1);
        startPlayVedio();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback that onPause paused.
        if (null != mVideoTextureView) {
            mVideoTextureView.start(); //重新连接
        }
    }

    private void startPlayVedio() {
        Utils.d("playerPath:" + mMPath);
        // Local files get a bare path, while remote ones also get a Basic-style Authorization
        // header built from the stored account and password.
        if(mModle.isOpenLocalFile()){
            mVideoTextureView.setVideoPath(mMPath);
        }else {
            Map<String, String> header = new HashMap<String, String>();
            header.put("Authorization", CommenUtils.getHeaderString(mBoxCloudListInfo.getWebdavAccount(),mBoxCloudListInfo.getWebdavPassword()));
            mVideoTextureView.setVideoPath(mMPath, header);
        }
    }

    /**
     * Reached from the back key, the back button and onDestroy, so after a back press it runs
     * twice: once before finish and again when the activity is destroyed.
     */
    public void stopCurVideoView(){
        resetConfig();
        mVideoTextureView.stopPlayback();
    }

    /**
     * Restores rotation, mirroring and aspect ratio to the values setPlayer uses.
     */
    private void resetConfig(){
        mVideoTextureView.setRotation(0F);
        mVideoTextureView.setMirror(false);
        mVideoTextureView.setDisplayAspectRatio(1);
    }


    public void pauseCurVideoView(){
        mVideoTextureView.pause();
    }

    /**
     * Static, so it builds a new option set on each call; the timeout works out to 10 * 1 * 1000 =
     * 10000 ms.
     */
    public static AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        // 连接超时时间设置，单位ms
        options.setInteger("timeout", 10 * 1 * 1000);
        // 是否开启直播优化，1 为开启，0 为关闭。直播场景下开启会达到秒开的效果，不适合点播场景
        options.setInteger("live-streaming", 0);
        // 是否开启硬解，1 为开启，0 为关闭
        options.setInteger("mediacodec", 0);
        // 日志级别设置
        options.setInteger("log-level", 0);
        return options;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops and finishes, yet still passes the key to super, so the base handling runs too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopCurVideoView();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onError(int code) {
        Utils.d("--onError--code:" + code);
        switch (code) {
            case -9527:
                Utils.showToast(this, "so 库版本不匹配，需要升级");
                break;
            case -4410:
                Utils.showToast(this, "AudioTrack 初始化失败，可能无法播放音频");
                break;
            case -2008:
                Utils.showToast(this, "播放器已被销毁，需要再次 setVideoURL 或 prepareAsync");
                break;
            case -2003:
                Utils.showToast(this, "硬解失败");
                break;
            case -5:
                Utils.showToast(this, "加载失败，请重新打开或下载播放");
                break;
            case -4:
                Utils.showToast(this, "拖动失败");
                break;
            case -3:
                Utils.showToast(this, "当前网络不稳定，请下载后播放");
                break;
            case -2:
                Utils.showToast(this, "当前视频源有问题");
                break;
            case -1:
                Utils.showToast(this, "未知错误");
                break;
            default:
                // An unlisted code such as -7 shows the play_error text followed by "[code:-7]".
                Utils.showToast(this, getString(R.string.play_error) + "[code:" + code + "]");
                break;
        }
        // Returns false for every code.
        return false;
    }

    @Override
    public void onCompletion() {
        Utils.d("--onCompletion--");
        // The icon stays until info code 3 arrives or another start call resumes playback.
        mIvRestart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSeekComplete() {
        Utils.d("--onSeekComplete--");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_restart:
                if (null != mVideoTextureView) {
                    // Calls start on the same view, with no new path set.
                    mVideoTextureView.start(); //重新连接
                }
                break;
            case R.id.ll_back:
                stopCurVideoView();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.d("-------onPause--------");
        // Pairs with onResume, which calls start again.
        pauseCurVideoView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the view field must still be set at that point.
        stopCurVideoView();
        Utils.d("-------onDestroy--------");
    }
}
