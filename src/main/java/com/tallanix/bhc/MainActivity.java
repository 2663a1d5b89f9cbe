/*
 * Hosts the app's main screen. A five-item bottom bar swaps tab fragments in one container, and
 * the activity also discovers the user's boxes on the local network in the background. The flow
 * starts in initView, which opens a UDP listener and requests the bound box list. The response is
 * stored in the database and copied into an in-memory working list with every box offline, and
 * Utils.broadcastPacket is then called every second with a fixed request text. A reply whose id
 * matches a box marks it online with the sender's address, and a stored box going from offline to
 * online starts WebDAV listings and a synchronization call. Every ten seconds the working flags
 * are merged into the database and reset, and other screens are told to refresh through
 * BroadNotifyUtils.
 */
package com.tallanix.bhc;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.dialog.ShowMsgSystemDialog;
import com.tallanix.bhc.dialog.ShowTipsDialog;
import com.tallanix.bhc.fragment.FamilyStorageFragment;
import com.tallanix.bhc.fragment.HomeNewFragment;
import com.tallanix.bhc.fragment.MoreFragment;
import com.tallanix.bhc.fragment.MyFunTimeFragment;
import com.tallanix.bhc.fragment.PictureFragment;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.CloudStatusInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.VersionInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.IPUtils;
import com.tallanix.bhc.util.Session;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.manager.AppSkipManager;
import com.seltevik.zlplibrary.receiver.NetBroadcastReceiver;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own click listener for the tab bar and as the HTTP callback for the box list, cloud
 * status and version calls. It also receives in-app BroadNotifyUtils messages and listens for
 * connectivity changes registered in afterInitView. Each callback dispatches on an id or type
 * value.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, HttpCallback, BroadNotifyUtils.MessageReceiver, NetBroadcastReceiver.NetChangeListener {

    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.ll_family_storage)
    LinearLayout mLlFamilyStorage;
    @BindView(R.id.ll_picture)
    LinearLayout mLlPicture;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.ll_gallery)
    LinearLayout mLlGallery;

    /**
     * The five tab fragments are created lazily by setSelection and then kept, so switching tabs
     * hides and shows the same instances instead of recreating them. onAttachFragment refills
     * these fields after the activity is recreated.
     */
    private HomeNewFragment mHomeNewFragment;
    private FamilyStorageFragment mFamilyStorageFragment;
    private MyFunTimeFragment mMyFunTimeFragment;
    private MoreFragment mMoreFragment;
    private PictureFragment mPictureFragment;
    @BindView(R.id.content)
    FrameLayout mContent;
    /**
     * Opened by startBroadcastReceiver and read on a background thread by handleBroadPacket.
     * onDestroy closes it, which also ends the blocking receive.
     */
    private DatagramSocket mBroadReceiver;
    /**
     * Working copy of the stored boxes with fresh online flags. sendUdp rebuilds it, the UDP
     * thread marks entries online, and the ten-second timer reads and resets it. The copy-on-write
     * list lets those loops iterate over a snapshot while sendUdp clears and refills it.
     */
    private List<BoxCloudListInfo> mTempBoxList = new CopyOnWriteArrayList<>();
    /**
     * Activity on which the mobile-network warning dialog was last shown; show4gDialog compares
     * against it to avoid opening a second dialog on the same screen.
     */
    Activity warningActivity;
    /**
     * Last network type handled by onChangeListener. It starts at 0, so a first report of type 0
     * is treated as no change.
     */
    int netStatus;


    /**
     * Repeats every second: each onFinish sends the discovery request on a new thread, keeping the
     * network call off the main thread, and then restarts itself. Requests therefore continue
     * until sendUdp or onDestroy cancels the timer.
     */
    private CountDownTimer mTimer = new CountDownTimer(1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Utils.broadcastPacket("请求盒子IP", Constants.LINSTEN_SEND_PORT);
                }
            }).start();
            mTimer.start();
        }
    };


    /**
     * Defines the ten-second window in which UDP replies count as online. At the end, the window's
     * results are merged into the database, every working entry is reset to offline, and the timer
     * restarts. A box that stops replying therefore shows as offline after its next full window.
     */
    private CountDownTimer mLastTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            Log.d("UDP", "********************10s后***************************");
            // The merge must happen before the flags are cleared, otherwise refreshBoxStatus would
            // always see zero online boxes in the working list.
            refreshBoxStatus();
            for (int i = 0; i < mTempBoxList.size(); i++) {
                mTempBoxList.get(i).setIsOnline(false);
            }
            mLastTimer.start();
        }
    };
    private NetBroadcastReceiver mNetBroadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        immersionInitOnly = true;
        super.onCreate(savedInstanceState);
        // Paired with removeReceiver in onDestroy so the destroyed activity stops getting
        // onMessage calls.
        BroadNotifyUtils.addReceiver(this);
    }

    @Override
    protected int getLayoutResId() {

        // The local IP and MAC are only written to the debug log; the returned layout id does not
        // depend on them.
        String appIp = IPUtils.getIpAddress(MainActivity.this);
        String mac = IPUtils.getMacAddressFromIp(MainActivity.this);


        Utils.d("appIp:" + appIp);
        Utils.d("mac:" + mac);

        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Shows the home tab first; setSelection creates the fragment, and tabSelected highlights
        // the matching bar item.
        setSelection(0);
        tabSelected(mLlHome);
        // The UDP listener opens before the box list request, whose response or error triggers
        // sendUdp. Replies to the first discovery request therefore already have a socket waiting
        // on the response port.
        startBroadcastReceiver(Constants.LINSTEN_RESPONSE_PORT);
        getCloudList();
        checkVersion();//检查更新
        getCloudStatus();
    }

    /***
     * 获取会员截止信息
     */
    private void getCloudStatus() {
        // Limits the status request to about once a day. Integer division truncates: a gap of 24 h
        // 59 min gives hours = 24, which fails the > 24 test, so a request needs 25 whole hours
        // (e.g. 90,000,000 ms → 90,000 s → 25 hours). The stored time is updated before the
        // request is made, so the next request waits out the full gap again.
        long lastApplyTime = Session.getLastApplyTime();
        long millis = System.currentTimeMillis();
        long l = millis - lastApplyTime;//获取两个时间差
        long hours = (l / 1000) / 3600;

        if (hours > 24) {//24小时才请求
            Session.setLastApplyTime(System.currentTimeMillis());
            MyHttp.getCloudStatus(this);
        }
    }


    private void checkVersion() {
        // The first argument is always the string "1", passed alongside the app's version name.
        // The answer is handled in onHttpResponse under API.checkVersion.
        MyHttp.checkVersion(String.valueOf(1), CommenUtils.getVersionName(this), this);

    }

    /***
     * 获取盒子列表的接口
     */
    private void getCloudList() {
        // The result arrives in onHttpResponse, which stores it and starts discovery. onError
        // still starts discovery from the previously stored list.
        MyHttp.getCloudList(this);
    }

    @Override
    protected void afterInitView() {
        mLlHome.setOnClickListener(this);
        mLlFamilyStorage.setOnClickListener(this);
        mLlPicture.setOnClickListener(this);
        mLlMore.setOnClickListener(this);
        mLlGallery.setOnClickListener(this);

        // Connectivity changes are delivered to onChangeListener; the receiver is unregistered in
        // onDestroy.
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetBroadcastReceiver,intentFilter);
        mNetBroadcastReceiver.setNetChangeListener(this);
    }


    /**
     * Clears the selected state of all five bar items before selecting ll, so exactly one item
     * ends up highlighted.
     */
    private void tabSelected(LinearLayout ll) {
        mLlHome.setSelected(false);
        mLlFamilyStorage.setSelected(false);
        mLlPicture.setSelected(false);
        mLlMore.setSelected(false);
        mLlGallery.setSelected(false);

        ll.setSelected(true);
    }

    /**
     * Index mapping used by onClick: 0 home, 1 family storage, 2 MyFunTimeFragment (ll_picture), 3
     * more, 4 PictureFragment (ll_gallery). All fragments are hidden first, then the chosen one is
     * added on first use or shown. Every fragment created stays attached, and only one is visible.
     */
    private void setSelection(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        hideAllFragments(fragmentTransaction);

        switch (index) {
            case 0:

                if (mHomeNewFragment == null) {
                    mHomeNewFragment = new HomeNewFragment();
                    fragmentTransaction.add(R.id.content, mHomeNewFragment);
                } else {
                    fragmentTransaction.show(mHomeNewFragment);
                }

                // getData runs on every tab switch. On the first switch to a tab, the fragment has
                // only been queued for adding and the transaction is not yet committed when
                // getData is called.
                mHomeNewFragment.getData();

                break;
            case 1:

                if (mFamilyStorageFragment == null) {

                    mFamilyStorageFragment = new FamilyStorageFragment();
                    fragmentTransaction.add(R.id.content, mFamilyStorageFragment);
                } else {
                    fragmentTransaction.show(mFamilyStorageFragment);
                }

                mFamilyStorageFragment.getData();

                break;
            case 2:

                if (mMyFunTimeFragment == null) {
                    mMyFunTimeFragment = new MyFunTimeFragment();
                    fragmentTransaction.add(R.id.content, mMyFunTimeFragment);
                } else {
                    fragmentTransaction.show(mMyFunTimeFragment);
                }

                mMyFunTimeFragment.getData();

                break;
            case 3:

                if (mMoreFragment == null) {


                    mMoreFragment = new MoreFragment();
                    fragmentTransaction.add(R.id.content, mMoreFragment);
                } else {
                    fragmentTransaction.show(mMoreFragment);
                }

                mMoreFragment.getData();

                break;
            case 4:
                if (mPictureFragment == null) {
                    mPictureFragment = new PictureFragment();
                    fragmentTransaction.add(R.id.content, mPictureFragment);
                } else {
                    fragmentTransaction.show(mPictureFragment);
                }
                mPictureFragment.getData();
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; in that case the change is not part of the saved state.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Null checks skip fragments never created. The hides go into the same transaction as the
     * following add or show, so the swap is committed as one step.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (mHomeNewFragment != null) {
            transaction.hide(mHomeNewFragment);
        }
        if (mFamilyStorageFragment != null) {
            transaction.hide(mFamilyStorageFragment);
        }
        if (mMyFunTimeFragment != null) {
            transaction.hide(mMyFunTimeFragment);
        }
        if (mMoreFragment != null) {
            transaction.hide(mMoreFragment);
        }
        if (mPictureFragment != null) {
            transaction.hide(mPictureFragment);
        }
    }

    /**
     * When the system recreates the activity it reattaches previously added fragments. Capturing
     * them here, and only into still-empty fields, lets setSelection show the existing instances
     * instead of adding duplicates.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (mHomeNewFragment == null && fragment instanceof HomeNewFragment) {
            mHomeNewFragment = (HomeNewFragment) fragment;

        } else if (mFamilyStorageFragment == null && fragment instanceof FamilyStorageFragment) {
            mFamilyStorageFragment = (FamilyStorageFragment) fragment;
        } else if (mMyFunTimeFragment == null && fragment instanceof MyFunTimeFragment) {
            mMyFunTimeFragment = (MyFunTimeFragment) fragment;
        } else if (mMoreFragment == null && fragment instanceof MoreFragment) {
            mMoreFragment = (MoreFragment) fragment;
        } else if (mPictureFragment == null && fragment instanceof PictureFragment) {
            mPictureFragment = (PictureFragment) fragment;
        }
    }

    /***
     * 双击退出
     */
    private static long lastClickTime = 0;


    /**
     * Two back presses less than 1000 ms apart exit the app. For example, presses at 5000 and 5800
     * ms give 800 < 1000 and call finish and AppExit. A second press at 6200 ms gives 1200, so it
     * only restarts the window and shows a toast. lastClickTime is static, so it survives across
     * instances of this activity. Returning true consumes the key, so the first press does not
     * close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                long curClickTime = System.currentTimeMillis();
                if ((curClickTime - lastClickTime) < 1000) {
                    finish();
                    AppSkipManager.getAppSkipManager().AppExit(this);
                } else {
                    lastClickTime = curClickTime;
                    Utils.showToast(this, "再按一次退出App");
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each bar item sets its own highlight and the fragment index listed at setSelection; any
     * other view id does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_home:
                tabSelected(mLlHome);
                setSelection(0);
                break;
            case R.id.ll_family_storage:

                tabSelected(mLlFamilyStorage);
                setSelection(1);
                break;
            case R.id.ll_picture:

                tabSelected(mLlPicture);
                setSelection(2);
                break;
            case R.id.ll_more:

                tabSelected(mLlMore);
                setSelection(3);
                break;
            case R.id.ll_gallery:
                tabSelected(mLlGallery);
                setSelection(4);
                break;
        }
    }

    /**
     * 开启 广播
     * 监听局域网中其他 发送 UDP广播的设备
     */
    private final AtomicBoolean mRunning = new AtomicBoolean(false);

    /**
     * compareAndSet lets only the first call while mRunning is false create the socket and reader
     * thread. A timeout of 0 makes receive block indefinitely. If creating or configuring the
     * socket throws, the partly set up socket is closed and no reader thread starts.
     */
    public void startBroadcastReceiver(int port) {
        if (mRunning.compareAndSet(false, true)) {

            try {
                mBroadReceiver = new MulticastSocket(port);
                mBroadReceiver.setReuseAddress(true);
                mBroadReceiver.setSoTimeout(0);
            } catch (Exception e) {
                Utils.d(e.toString());
                if (mBroadReceiver != null && !mBroadReceiver.isClosed()) {
                    mBroadReceiver.close();
                }
                return;
            }

            // Receiving blocks, so it runs on its own thread rather than the main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    handleBroadPacket();
                }
            }).start();
        }
    }


    /**
     * 处理UDP广播消息
     */
    private void handleBroadPacket() {
        // Runs until onDestroy sets mRunning to false and closes the socket. The close makes the
        // pending receive throw a SocketException, after which the loop sees the cleared flag and
        // ends.
        while (mRunning.get()) {

            try {
                // A new zero-filled buffer per packet matters because the scan below reads the
                // whole buffer, not just the received length. Any reply shorter than 1024 bytes is
                // followed by zeros and so has a terminator.
                byte[] data = new byte[1024];
                DatagramPacket responsePacket = new DatagramPacket(data, data.length);

                mBroadReceiver.receive(responsePacket);

                // Finds the first zero byte. A reply of the bytes for "B12" followed by zeros
                // gives len = 3 and boxId "B12". A full 1024-byte reply with no zero ends the scan
                // with len = 1024, which is reset to 0 below; the resulting empty id matches no
                // box.
                int len;
                for (len = 0; len < responsePacket.getData().length; len++) {
                    if (responsePacket.getData()[len] == 0x00) {
                        break;
                    }
                }
                // 没有结束符时按空数据处理
                if (len >= responsePacket.getData().length) {
                    len = 0;
                }


                String boxId = new String(responsePacket.getData(), 0, len, "UTF-8");

                String responseIp = responsePacket.getAddress().getHostAddress();//盒子ip

                Log.d("UDP", "responseIp:" + responseIp + ",boxId:" + boxId);

                // Only working entries whose id equals the reply's non-empty id are marked online.
                // refreshOnline then compares each with the stored entry and may start
                // synchronization, all on this receiver thread.
                for (BoxCloudListInfo boxCloudListInfo : mTempBoxList) {
                    if (!TextUtils.isEmpty(boxId) && !TextUtils.isEmpty(boxCloudListInfo.getBoxId())) {
                        if (boxId.equals(boxCloudListInfo.getBoxId())) {
                            String webdavUrl = responseIp + ":8080";
                            boxCloudListInfo.setWebdavUrl(webdavUrl);
                            boxCloudListInfo.setIsOnline(true);
                            refreshOnline(boxCloudListInfo);
                        }
                    }
                }
            } catch (SocketTimeoutException e) {
                try {
                    Thread.sleep(500L);
                } catch (Exception ex) {
                }
            } catch (SocketException e) {
                try {
                    Thread.sleep(500L);
                } catch (Exception ex1) {
                }
                Utils.d("error1:--------" + e.toString());
            } catch (IOException e) {
                try {
                    Thread.sleep(500L);
                } catch (Exception ex2) {
                }
                Utils.d("error2:--------" + e.toString());
            }
        }
        Utils.d("handle udp thread is over");
    }

    @Override
    public void onBefore(BaseResponse baseResponse, int apiId) {

    }

    @Override
    public void onHttpResponse(BaseResponse baseResponse, int apiId) {
        // The box list is stored before sendUdp because sendUdp builds the working list from the
        // database, not from this response.
        if (apiId == API.getUserBindBoxList.id) {
            List<BoxCloudListInfo> data = baseResponse.getData();
            setBoxListData(data);
            sendUdp();
        } else if (apiId == API.getCloudStatus.id) {
            CloudStatusInfo cloudStatusInfo = baseResponse.getData();

            // Notice types 0 and 1 both open the dialog, and showTipsMsg picks the title from the
            // type. Any other value shows nothing.
            if (cloudStatusInfo.getNotice_type() == 0) {//已过期提示
                showTipsMsg(cloudStatusInfo);
            } else if (cloudStatusInfo.getNotice_type() == 1) {//快过期提示
                showTipsMsg(cloudStatusInfo);
            }
        } else if (apiId == API.checkVersion.id) {

            VersionInfo versionInfo = baseResponse.getData();
            // Only an upgrade flag of 1 opens the update screen.
            if (versionInfo.getIsNeedUpgrade() == 1) {
                ActivityJumpUtils.jumpToVersionUpdateActivity(this, versionInfo);
            }


        }


    }

    @Override
    public void onError(BaseResponse baseResponse, int apiId) {
        // After a failed box list request, discovery still runs using whatever list was stored
        // earlier. Other failed calls only close the loading dialog.
        dismissLoadDialog();
        if (apiId == API.getUserBindBoxList.id) {
            sendUdp();
        }

    }

    /***
     * 盒子数据存入数据库
     *
     * @param data
     */
    private void setBoxListData(List<BoxCloudListInfo> data) {


        // Either branch leaves the table holding exactly the entries of data: an empty response
        // clears it and a non-empty one replaces it. The size checks only skip a deleteAll on a
        // table that is already empty.
        if (data.size() == 0) {//盒子列表为空的话，则直接清除缓存
            if (MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll().size() != 0) {
                MyApplication.getDaoSession().getBoxCloudListInfoDao().deleteAll();
            }
        } else {

            List<BoxCloudListInfo> boxCloudListInfoList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
            if (boxCloudListInfoList.size() == 0) {
                for (int i = 0; i < data.size(); i++) {
                    BoxCloudListInfo boxCloudListInfo = data.get(i);
                    MyApplication.getDaoSession().getBoxCloudListInfoDao().insert(boxCloudListInfo);
                }
            } else {
                MyApplication.getDaoSession().getBoxCloudListInfoDao().deleteAll();
                for (int i = 0; i < data.size(); i++) {
                    BoxCloudListInfo boxCloudListInfo = data.get(i);
                    MyApplication.getDaoSession().getBoxCloudListInfoDao().insert(boxCloudListInfo);
                }
            }

        }


    }

    /***
     * udp服务
     */
    private void sendUdp() {

        // Both timers are cancelled here and restarted after the new request, so each rebuild
        // begins both cycles from zero.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mLastTimer != null) {
            mLastTimer.cancel();
        }

        // The working list holds new objects carrying only id, MAC and an offline flag, so UDP
        // replies change these copies and not the stored entities. If the database is empty, the
        // list is left as it was.
        List<BoxCloudListInfo> storedBoxes = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        if (storedBoxes != null && storedBoxes.size() > 0) {
            mTempBoxList.clear();
            for (int i = 0; i < storedBoxes.size(); i++) {
                BoxCloudListInfo tempBox = new BoxCloudListInfo();
                tempBox.setIsOnline(false);
                tempBox.setBoxId(storedBoxes.get(i).getBoxId());
                tempBox.setBoxMac(storedBoxes.get(i).getBoxMac());

                mTempBoxList.add(tempBox);
            }
        }
        // Sent before any reply can be processed, so other screens refresh while every working
        // entry is still offline.
        BroadNotifyUtils.sendReceiver(Constants.refresh_box_list, null);//广播通知其他界面盒子都是离线状态
        // The request goes out off the main thread. Both timers start only after it, so the first
        // ten-second window begins with the first request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.broadcastPacket("请求盒子IP", Constants.LINSTEN_SEND_PORT);
                mTimer.start();
                mLastTimer.start();
            }
        }).start();

    }

    /***
     * 显示提示
     */
    private void showTipsMsg(final CloudStatusInfo cloudStatusInfo) {
        // Type 0 gets the expired title and type 1 the expiring title; the message text comes from
        // the server response. Pressing the button opens the recharge screen for the box named in
        // the same response, with the stored phone number.
        ShowTipsDialog showTipsDialog = new ShowTipsDialog(this);
        if (cloudStatusInfo.getNotice_type() == 0) {
            showTipsDialog.setTitle(getString(R.string.service_has_expire));
        } else if (cloudStatusInfo.getNotice_type() == 1) {
            showTipsDialog.setTitle(getString(R.string.service_will_expire));
        }
        showTipsDialog.setContent(cloudStatusInfo.getNotice_msg());
        showTipsDialog.setBtText(getString(R.string.now_pay));
        showTipsDialog.show();
        showTipsDialog.setOnShowTipsClickListener(new ShowTipsDialog.OnShowTipsClickListener() {
            @Override
            public void onClick() {
                ActivityJumpUtils.jumpToRechargeCenterActivity(MainActivity.this, cloudStatusInfo.getBoxId(), Session.getCellPhone(), 1);
            }
        });

    }

    @Override
    public void onMessage(int messageType, Bundle message) {

        // Three independent checks. Not being logged in opens the login screen and closes this
        // one. A completed bind reloads the box list and restarts discovery. The mobile-network
        // warning requires a non-null bundle.
        if (messageType == Constants.not_login) {
            ActivityJumpUtils.jumpToFastLoginOneActivity(this);
            finish();

        }

        if (messageType == Constants.bind_device_success) {//用户登录成功后，获取盒子列表

            getCloudList();
        }

        if (messageType == Constants.show_4g_dialog && message != null) {
            show4gDialog(message);
        }
    }

    private void show4gDialog(Bundle message) {
        // The dialog shows only when none has been shown yet or the foreground activity differs
        // from the one last used, so repeated messages on the same screen open one dialog. It is
        // attached to whichever activity is in front, not necessarily this one.
        if (warningActivity == null || warningActivity != AppSkipManager.getAppSkipManager().currentActivity()) {

            final int type = message.getInt("type");
            Session.setIsShowWarningDialog(true);
            final ShowMsgSystemDialog warningDialog = new ShowMsgSystemDialog(AppSkipManager.getAppSkipManager().currentActivity());
            warningDialog.show();
            warningDialog.setType(type);
            warningDialog.setOnShowClicListener(new ShowMsgSystemDialog.OnShowClicListener() {
                @Override
                public void onLeft() {
                    Session.setCheckNet(false);
                    BroadNotifyUtils.sendReceiver(Constants.close_4g_transfer, null);//广播
                    warningDialog.dismiss();

                    if (((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().mOnWarningDialogListener != null) {
                        ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().mOnWarningDialogListener.onLeft();
                    }
                }

                @Override
                public void onRight() {
                    Session.setCheckNet(true);
                    BroadNotifyUtils.sendReceiver(Constants.open_4g_transfer, null);
                    warningDialog.dismiss();

                    if (((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().mOnWarningDialogListener != null) {
                        ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().mOnWarningDialogListener.onRight();
                    }
                }
            });

            warningActivity = AppSkipManager.getAppSkipManager().currentActivity();
        }


    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop message delivery, then clear the loop flag before closing the
        // socket so the reader thread exits instead of retrying. Both timers are cancelled so
        // neither restarts itself again, and finally the connectivity receiver is unregistered.
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
        mRunning.set(false);
        if (mBroadReceiver != null) {
            mBroadReceiver.close();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mLastTimer != null) {
            mLastTimer.cancel();
        }

        if (mNetBroadcastReceiver != null){
            unregisterReceiver(mNetBroadcastReceiver);
        }

    }


    /**
     * Acts only when the type differs from the last one seen. For example, a change from 1 to 0
     * marks boxes offline and schedules the transfer restart, while a repeated 0 is ignored. The
     * loading dialog is dismissed on every call.
     */
    @Override
    public void onChangeListener(int networkType) {

        dismissLoadDialog();
        Utils.d("netWorkStatus:" + networkType);
        if (networkType !=netStatus)
        {
            netStatus=networkType;
            setOffOnline(networkType);
            uploadNotUpFile(networkType);

        }



    }

    /***
     * 设置所有盒子离线
     *
     * @param networkType
     */
    private void setOffOnline(int networkType) {
        // Any type other than 1 clears the online flag of every working entry and of the entities
        // just loaded from the database, then tells other screens to refresh. Type 1 changes
        // nothing here; discovery replies mark boxes online again.
        if (networkType != 1) {
            for (int i = 0; i < mTempBoxList.size(); i++) {
                mTempBoxList.get(i).setIsOnline(false);
            }

            List<BoxCloudListInfo> boxCloudListInfoList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
            for (int i = 0; i < boxCloudListInfoList.size(); i++) {
                BoxCloudListInfo boxCloudListInfo = boxCloudListInfoList.get(i);
                boxCloudListInfo.setIsOnline(false);

            }
            BroadNotifyUtils.sendReceiver(Constants.refresh_box_list, null);
        }

    }

    /***
     * 盒子同步
     */
    private void synchronizedBox(final BoxCloudListInfo boxInfo) {

        // Runs only when the network type is 1 and the box has an online flag plus an address
        // taken from a UDP reply.
        final int networkType = NetUtil.getNetworkType(this);
        if (networkType == 1) {

            if (boxInfo.getIsOnline() && !TextUtils.isEmpty(boxInfo.getWebdavUrl())) {


                // Model used to build the authorization value and request URLs for this box.
                final FileNameSortModle fileNameSortModle = new FileNameSortModle();
                fileNameSortModle.setBoxId(boxInfo.getBoxId());
                fileNameSortModle.setModleType(Constants.MODLE_TYPE_BOX_CLOUD);
                String securityKey = CommenUtils.getAuthorization(fileNameSortModle);
                String localPath = Session.getCellPhone();

                // First lists the user's own ".rsync_tmp" folder under the phone number, then the
                // shared one. The nested callback pairs cover every combination of success and
                // failure of these two listings, and each combination ends in exactly one
                // synchronization call.
                String s = "/" + localPath + "/.rsync_tmp";
                String filePath = CommenUtils.getRequsUrl(fileNameSortModle, s);

                MyHttp.getProfindFile(filePath, securityKey, 1, new WebDavHttpCallback() {
                    @Override
                    public void onBefore(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onHttpResponse(BaseResponse baseResponse) {

                        // Names are joined with ",;" and the trailing separator is cut off. For
                        // example, "a" and "b" build "a,;b,;", lastIndexOf(",") is 4, and the
                        // substring gives "a,;b". An empty or missing listing gives "".
                        String localFileNames = "";
                        List<FileInfo> fileInfoList = baseResponse.getData();
                        if (fileInfoList != null && fileInfoList.size() != 0) {
                            StringBuffer s = new StringBuffer();
                            for (FileInfo fileInfo : fileInfoList) {
                                String fileName = fileInfo.getName();
                                s.append(fileName).append(",;");

                            }
                            String emsg = "";
                            if (s.length() > 0) {
                                emsg = s.toString();
                                localFileNames = emsg.substring(0, emsg.lastIndexOf(","));

                            }

                        } else {
                            localFileNames = "";
                        }

                        // Copied into a final local so the inner anonymous callback can read it.
                        final String  finalLocalFileNames = localFileNames;
                        String securityKey = CommenUtils.getAuthorization(fileNameSortModle);

                        String s = "/shared/.rsync_tmp";
                        String filePath = CommenUtils.getRequsUrl(fileNameSortModle, s);

                        MyHttp.getProfindFile(filePath, securityKey, 1, new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse baseResponse) {

                            }

                            @Override
                            public void onHttpResponse(BaseResponse baseResponse) {
                                String sharedFileNames = "";
                                List<FileInfo> fileInfoList = baseResponse.getData();
                                if (fileInfoList != null && fileInfoList.size() != 0) {
                                    StringBuffer s = new StringBuffer();
                                    for (FileInfo fileInfo : fileInfoList) {
                                        String fileName = fileInfo.getName();
                                        s.append(fileName).append(",;");
                                    }
                                    String emsg = "";
                                    if (s.length() > 0) {
                                        emsg = s.toString();
                                        sharedFileNames = emsg.substring(0, emsg.lastIndexOf(","));
                                    }

                                } else {
                                    sharedFileNames = "";
                                }
                                String webdavBootPath = CommenUtils.getWebdavBootPath(boxInfo.getWebdavUrl());
                                // The MD5 input concatenates a fixed prefix, the phone number, the
                                // local names, the shared names and a fixed suffix with no
                                // separators. This is the same order as the arguments to
                                // synchronization, so an empty list simply contributes nothing.
                                // The box address passed is the WebDAV boot path with its last
                                // five characters removed.
                                String synchronizationBox = "synchronizationBox" + Session.getCellPhone() + finalLocalFileNames + sharedFileNames + "SIGN_SALT_PLACEHOLDER";
                                String md5 = Utils.getMD5(synchronizationBox);
                                MyHttp.synchronization(webdavBootPath.substring(0, webdavBootPath.length() - 5), Session.getCellPhone(), finalLocalFileNames, sharedFileNames, md5, MainActivity.this);
                            }

                            @Override
                            public void onError(BaseResponse baseResponse) {

                                String webdavBootPath = CommenUtils.getWebdavBootPath(boxInfo.getWebdavUrl());
                                // The shared listing failed, so the hash and request carry the
                                // local names only and "" for the shared names.
                                String synchronizationBox = "synchronizationBox" + Session.getCellPhone() +finalLocalFileNames + "SIGN_SALT_PLACEHOLDER";
                                String md5 = Utils.getMD5(synchronizationBox);
                                MyHttp.synchronization(webdavBootPath.substring(0, webdavBootPath.length() - 5), Session.getCellPhone(), finalLocalFileNames, "", md5, MainActivity.this);

                            }
                        });
                    }

                    @Override
                    public void onError(BaseResponse baseResponse) {

                        String securityKey = CommenUtils.getAuthorization(fileNameSortModle);

                        String s = "/shared/.rsync_tmp";
                        String filePath = CommenUtils.getRequsUrl(fileNameSortModle, s);

                        MyHttp.getProfindFile(filePath, securityKey, 1, new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse baseResponse) {

                            }

                            @Override
                            public void onHttpResponse(BaseResponse baseResponse) {
                                String sharedFileNames = "";
                                List<FileInfo> fileInfoList = baseResponse.getData();
                                if (fileInfoList != null && fileInfoList.size() != 0) {

                                    StringBuffer s = new StringBuffer();
                                    for (FileInfo fileInfo : fileInfoList) {
                                        String fileName = fileInfo.getName();
                                        s.append(fileName).append(",;");

                                    }
                                    String emsg = "";
                                    if (s.length() > 0) {
                                        emsg = s.toString();
                                        sharedFileNames = emsg.substring(0, emsg.lastIndexOf(","));
                                    }

                                } else {
                                    sharedFileNames = "";
                                }

                                String webdavBootPath = CommenUtils.getWebdavBootPath(boxInfo.getWebdavUrl());
                                // The local listing failed but the shared one succeeded, so only
                                // the shared names enter the hash and the local names are sent as
                                // "".
                                String synchronizationBox = "synchronizationBox" + Session.getCellPhone() +sharedFileNames+"SIGN_SALT_PLACEHOLDER";
                                String md5 = Utils.getMD5(synchronizationBox);
                                MyHttp.synchronization(webdavBootPath.substring(0, webdavBootPath.length() - 5), Session.getCellPhone(), "", sharedFileNames, md5, MainActivity.this);
                            }

                            @Override
                            public void onError(BaseResponse baseResponse) {
                                String webdavBootPath = CommenUtils.getWebdavBootPath(boxInfo.getWebdavUrl());
                                // Both listings failed, so the hash covers just the prefix, phone
                                // number and suffix, and both name lists are sent empty.
                                String synchronizationBox = "synchronizationBox" + Session.getCellPhone() +"SIGN_SALT_PLACEHOLDER";
                                String md5 = Utils.getMD5(synchronizationBox);
                                MyHttp.synchronization(webdavBootPath.substring(0, webdavBootPath.length() - 5), Session.getCellPhone(), "", "", md5, MainActivity.this);

                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * 把没上传的文件再次重新上传
     *
     * @param networkType
     */
    private void uploadNotUpFile(final int networkType) {
        // The restart runs 3000 ms later on the thread of the handler's looper. A type of -1 skips
        // it; any other type resumes both pending uploads and downloads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (networkType != -1) {
                    ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().onRestrartUpload();//继续上传
                    ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().onRestrartDownload();//继续下载
                }
            }
        }, 3000);
    }


    /***
     * 设置当前更新盒子是在线的
     *
     * @param boxCloudListInfo
     */
    private void refreshOnline(BoxCloudListInfo boxCloudListInfo) {
        // Runs on the UDP receiver thread. It looks up the stored entry with the same id and acts
        // only on an offline-to-online change under network type 1. In that case the stored object
        // gets the online flag and address, other screens are told to refresh, and synchronization
        // starts. The first such match ends the search.
        List<BoxCloudListInfo> boxCloudListInfoList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        if (boxCloudListInfoList != null && boxCloudListInfoList.size() > 0) {
            for (int i = 0; i < boxCloudListInfoList.size(); i++) {
                BoxCloudListInfo boxCloudListInfo1 = boxCloudListInfoList.get(i);
                if (!TextUtils.isEmpty(boxCloudListInfo1.getBoxId())) {
                    if (boxCloudListInfo.getBoxId().equals(boxCloudListInfo1.getBoxId())) {

                        if (!boxCloudListInfo1.getIsOnline() && boxCloudListInfo.getIsOnline()) {//盒子离线状态想接口返回的数据在线进行比较
                            int networkType1 = NetUtil.getNetworkType(this);
                            if (networkType1 == 1) {
                                boxCloudListInfo1.setIsOnline(true);
                                boxCloudListInfo1.setWebdavUrl(boxCloudListInfo.getWebdavUrl());
                                Utils.d("=====synchronizedBox======");
                                BroadNotifyUtils.sendReceiver(Constants.refresh_box_list, null);
                                synchronizedBox(boxCloudListInfo1);//调用盒子同步接口
                                return;
                            }

                        }

                    }
                }
            }
        }
    }

    /***
     * 刷新盒子在线状态
     */
    private void refreshBoxStatus() {
        // Counts online boxes in the database and in the working list, and writes the working
        // flags and addresses back only when the counts differ (e.g. 1 stored online versus 2
        // found in this window). Equal counts leave the database untouched even if a different set
        // of boxes is online.
        int oldSize = 0;
        List<BoxCloudListInfo> boxCloudListInfoList = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        for (int i = 0; i < boxCloudListInfoList.size(); i++) {
            BoxCloudListInfo boxCloudListInfo = boxCloudListInfoList.get(i);
            if (boxCloudListInfo.getIsOnline()) {
                oldSize = oldSize + 1;
            }
        }

        int tempSize = 0;
        for (int i = 0; i < mTempBoxList.size(); i++) {
            BoxCloudListInfo boxCloudListInfo = mTempBoxList.get(i);
            if (boxCloudListInfo.getIsOnline()) {
                tempSize = tempSize + 1;
            }
        }

        Log.d("UDP", "oldSize:" + oldSize + ",tempSize:" + tempSize);
        if (oldSize != tempSize) {
            // Matches entries by box id. Each matched stored entry takes the working entry's flag
            // and address and is written with update, then one refresh notice is sent for the
            // whole pass.
            for (int i = 0; i < boxCloudListInfoList.size(); i++) {
                BoxCloudListInfo old = boxCloudListInfoList.get(i);
                for (int j = 0; j < mTempBoxList.size(); j++) {
                    BoxCloudListInfo news = mTempBoxList.get(j);
                    if (old.getBoxId().equals(news.getBoxId())) {
                        old.setIsOnline(news.getIsOnline());
                        old.setWebdavUrl(news.getWebdavUrl());
                        MyApplication.getDaoSession().getBoxCloudListInfoDao().update(old);

                    }
                }
            }

            BroadNotifyUtils.sendReceiver(Constants.refresh_box_list, null);
        }
    }
}
