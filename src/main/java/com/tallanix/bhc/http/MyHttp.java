/*
 * Wraps the app's server calls in static helpers built on OkGo. One group posts form parameters to
 * the business API, most of them with the session login key, and turns the JSON reply into model
 * objects. The other group sends WebDAV requests (MOVE, COPY, MKCOL, DELETE, PROPFIND) with an
 * Authorization header to file URLs the caller supplies. Each JSON method passes a StringCallback
 * subclass whose handleSuccessData pulls the needed part of the reply into the BaseResponse and
 * hands it, with the endpoint's id, to the caller's HttpCallback; WebDAV methods report through a
 * WebDavHttpCallback instead. Most calls are asynchronous, but synReaName, getSynProfindFile and
 * getSynfindFile block on execute and must run off the Android main thread. PROPFIND multistatus
 * bodies are parsed through getResponseBodyAsDocument and Jackrabbit's MultiStatus into RemoteFile
 * entries, and the asynchronous variant turns those into JackrabbitFileInfo.
 */
package com.tallanix.bhc.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanix.bhc.modle.BackUpsTimeInfo;
import com.tallanix.bhc.modle.BannerInfo;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BindUserListInfo;
import com.tallanix.bhc.modle.BoxCloudInfo;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.BoxDetailsInfo;
import com.tallanix.bhc.modle.CloudStatusInfo;
import com.tallanix.bhc.modle.GarbageInfo;
import com.tallanix.bhc.modle.LoginInfo;
import com.tallanix.bhc.modle.MsgInfo;
import com.tallanix.bhc.modle.ScanDeviceInfo;
import com.tallanix.bhc.modle.ServiceInfo;
import com.tallanix.bhc.modle.TaocanInfo;
import com.tallanix.bhc.modle.UserInfo;
import com.tallanix.bhc.modle.VersionInfo;
import com.tallanix.bhc.util.Session;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.MoveRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PropFindFileRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.resources.files.RemoteFile;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitFileInfo;
import com.seltevik.zlplibrary.utils.DateUtils;
import com.seltevik.zlplibrary.utils.GsonUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Response;

import org.apache.jackrabbit.webdav.MultiStatus;
import org.apache.jackrabbit.webdav.xml.DomUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Holds no per-call state: every method builds a fresh OkGo request. The only things shared
 * between calls are the static Gson instance and the login key read from Session on each call.
 */
public class MyHttp {
    /**
     * A single Gson is reused by every success handler. Gson instances are thread-safe, so
     * handlers running on different threads can share it.
     */
    private static Gson gson=new Gson();
    /**
     * Returns the session login key with each '+' replaced by the literal text %2B, e.g. "ab+c"
     * becomes "ab%2Bc". A null or empty key yields "", so the loginkey parameter is still sent,
     * just empty.
     */
    private static String getCodeLoginKey(){
        return (!TextUtils.isEmpty(Session.getLoginKey()))?Session.getLoginKey().replaceAll("\\+","%2B"):"";
    }


    /**
     * 获取云存储列表
     * @param callback
     */
    public static void getCloudList(final HttpCallback callback) {
        // Posts only the login key. On success the list under data.list becomes a list of
        // BoxCloudListInfo.
        OkGo.<String>post(API.getUserBindBoxList.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback, API.getUserBindBoxList.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject obj=jsonObject.getJSONObject("data");

                        // This GsonUtils overload takes the data object and the key "list", while
                        // the other list endpoints in this class pass the JSONArray directly.
                        baseResponse.setData(new GsonUtils<BoxCloudListInfo>().analysisList(obj,"list",BoxCloudListInfo.class));

                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 获取手机登录验证码
     */
    public static void getMsgCode(String cellphone,final HttpCallback callback) {
        // Sends only the phone number, with no login key. On success the whole raw reply text s,
        // rather than a parsed field, is stored as the response data.
        OkGo.<String>post(API.getMsgCode.allName)
                .params("cellphone",cellphone)
                .execute(new StringCallback(callback, API.getMsgCode.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        baseResponse.setData(s);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    /**
     * 登录
     */
    public static void toLogin(final String cellphone, String code, String password, int type, final HttpCallback callback) {
        // The request is built before execute so the optional fields can be added conditionally;
        // type is sent as decimal text, e.g. 2 becomes "2".
        PostRequest postRequest=(PostRequest) OkGo.<String>post(API.toLogin.allName)
                .params("cellphone",cellphone)
                .params("type",String.valueOf(type));
        // code and password are each added only when non-empty, so a call with both null or empty
        // sends just cellphone and type.
        if (!TextUtils.isEmpty(code)){
            postRequest.params("code",code);
        }
        if(!TextUtils.isEmpty(password)){
            postRequest.params("password",password);
        }
        postRequest.execute(new StringCallback(callback, API.toLogin.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        // The data field is read as a string and mapped by Gson onto LoginInfo; if
                        // the reply has no data key, getString throws JSONException out of the
                        // handler.
                        String info=jsonObject.getString("data");
                        LoginInfo loginInfo=gson.fromJson(info,LoginInfo.class);
                        baseResponse.setData(loginInfo);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(final HttpCallback callback) {
        OkGo.<String>post(API.getUserInfo.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.getUserInfo.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        // data is read as text, parsed again into a JSONObject, and only its
                        // nested "user" object is mapped to UserInfo. Any other fields under data
                        // are dropped.
                        String info=jsonObject.getString("data");
                        JSONObject object=new JSONObject(info);
                        String userInfo=object.getString("user");
                        UserInfo userInfos=gson.fromJson(userInfo,UserInfo.class);
                        baseResponse.setData(userInfos);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 设置和修改密码
     */
    public static void setAndChangePsw(String cellphone, String psw, final HttpCallback callback) {
        // Sends the phone, the new password and the login key, with type fixed to "0".
        OkGo.<String>post(API.setAndChangePsw.allName)
                .params("cellphone",cellphone)
                .params("password",psw)
                .params("loginkey",getCodeLoginKey())
                .params("type",String.valueOf(0))
                .execute(new StringCallback(callback,API.setAndChangePsw.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        // Sets no data, so the caller receives the BaseResponse exactly as
                        // StringCallback handed it over.
                        callback.onHttpResponse(baseResponse,id);

                    }
                });
    }
    /**
     * 修改用户头像的时候获取图片url
     */
    public static void upLoadPic(File file , final HttpCallback callback) {
        // Uploads the file as a multipart form field named "file" without a login key. On success
        // the image address at data.url is the response data, for use as imgurl in changeUserMsg.
        OkGo.<String>post(API.uploadImg.allName)
                .params("file",file)
                .execute(new StringCallback(callback,API.uploadImg.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject object=jsonObject.getJSONObject("data");
                        String url=object.getString("url");
                        baseResponse.setData(url);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 修改用户信息
     */
    public static void changeUserMsg(String imgurl, String name, final HttpCallback callback) {
        // Sends the new avatar URL and display name together. Both are posted as given, even when
        // one of them is unchanged.
        OkGo.<String>post(API.changeUserMsg.allName)
                .params("loginkey",getCodeLoginKey())
                .params("imgurl",imgurl)
                .params("name",name)
                .execute(new StringCallback(callback,API.changeUserMsg.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);

                    }


                });
    }
    /**
     * 绑定第一步，从网络获取绑定码
     */
    public static void preBindBox(String code, final HttpCallback callback) {
        // The scanned code is sent as boxId. On success data is mapped to ScanDeviceInfo for the
        // caller to use before bindBox.
        OkGo.<String>post(API.preBindBox.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",code)
                .execute(new StringCallback(callback,API.preBindBox.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {

                        // Gson maps the data string onto ScanDeviceInfo; JSON fields that do not
                        // match the model are ignored.
                        ScanDeviceInfo scanDeviceInfo=gson.fromJson(jsonObject.getString("data"),ScanDeviceInfo.class);

                       baseResponse.setData( scanDeviceInfo);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 绑定第二步，在已经获取到绑定码之后进行绑定操作
     */
    public static void bindBox(String code, String boxpassword, final HttpCallback callback) {
        // Sends the same boxId as preBindBox together with the box password. The endpoint constant
        // is named binddBox. No data is parsed from the reply.
        OkGo.<String>post(API.binddBox.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",code)
                .params("boxPassword",boxpassword)
                .execute(new StringCallback(callback,API.binddBox.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });

    }
    /**
     * 展示信息接口
     */
    public static void getBoxMsg(String code, final HttpCallback callback) {
        // Returns the box details from data as a BoxDetailsInfo.
        OkGo.<String>post(API.getBoxMsg.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",code)
                .execute(new StringCallback(callback,API.getBoxMsg.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {

                        baseResponse.setData(gson.fromJson(jsonObject.getString("data"),BoxDetailsInfo.class));
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 解绑设备
     */
    public static void unbindBox(String boxid, String boxPassword, final HttpCallback callback) {
        // Unbinding needs the box password as well as the login key; the reply carries no parsed
        // data.
        OkGo.<String>post(API.unbindBox.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",boxid)
                .params("boxPassword",boxPassword)
                .execute(new StringCallback(callback,API.unbindBox.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);

                    }
                });
    }
    /**
     * 展示绑定用户列表
     */
    public static void getBindMembers(String boxid, final HttpCallback callback) {
        // data.list is read as a JSONArray and mapped to BindUserListInfo.ListBean items. A reply
        // without "list" throws JSONException.
        OkGo.<String>post(API.getBindMembers.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",boxid)
                .execute(new StringCallback(callback,API.getBindMembers.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject object=jsonObject.getJSONObject("data");
                        baseResponse.setData(new GsonUtils<BindUserListInfo.ListBean>().analysisList(object.getJSONArray("list"), BindUserListInfo.ListBean.class));
                        callback.onHttpResponse(baseResponse,id);
                    }

                });

    }
    /**
     * 修改云设备的密码
     */
    public static void changeDevicePsw(String boxid, String oldpsw, String newpsw, final HttpCallback callback) {
        // Sends both the old and the new box password; whether the change succeeded is left to the
        // fields StringCallback already set.
        OkGo.<String>post(API.changeBoxPsw.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",boxid)
                .params("oldPassword",oldpsw)
                .params("newPassword",newpsw)
                .execute(new StringCallback(callback,API.changeBoxPsw.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 获取云服务商的信息
     */
    public static void getServiceMsg(final HttpCallback callback) {
        // The reply's data maps to ServiceInfo, but only its detail part is passed on as the
        // response data.
        OkGo.<String>post(API.getServiceMsg.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.getServiceMsg.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        ServiceInfo serviceInfo=gson.fromJson(jsonObject.getString("data"),ServiceInfo.class);

                        // getDetail is called on the Gson result without a null check, so a reply
                        // whose data is JSON null would fail here.
                        baseResponse.setData(serviceInfo.getDetail());
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 获取我的云存储里的套餐信息
     */
    public static void getTaocan(String boxId, String cellphones, final HttpCallback callback) {
        // The cellphones argument is sent under the singular key "cellphone". data maps to
        // TaocanInfo.
        OkGo.<String>post(API.getCloudAccount.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",boxId)
                .params("cellphone",cellphones)
                .execute(new StringCallback(callback,API.getCloudAccount.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        TaocanInfo taocanInfo=gson.fromJson(jsonObject.getString("data"),TaocanInfo.class);
                        baseResponse.setData(taocanInfo);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 获取云盒状态
     */
    public static void getCloudStatus(final HttpCallback callback) {
        // Posts only the login key and maps data onto CloudStatusInfo.
        OkGo.<String>post(API.getCloudStatus.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.getCloudStatus.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        CloudStatusInfo cloudStatusInfo=gson.fromJson(jsonObject.getString("data"),CloudStatusInfo.class);
                        baseResponse.setData(cloudStatusInfo);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }



    /**
     * 升级接口
     */
    public static void checkVersion(String osType, String curVersion, final HttpCallback callback) {
        // osType and curVersion are sent as given, and data maps to VersionInfo for the caller to
        // compare.
        OkGo.<String>post(API.checkVersion.allName).params("loginkey",getCodeLoginKey())
                .params("curVersion",curVersion)
                .params("osType",osType)
                .execute(new StringCallback(callback,API.checkVersion.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        VersionInfo versionInfo=gson.fromJson(jsonObject.getString("data"),VersionInfo.class);
                        baseResponse.setData(versionInfo);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    /**
     * 查询盒子升级状态
     */
    public static void updateBoxVersion(String host,String sign, final HttpCallback callback) {
        OkGo.<String>get(API.updateBoxVersion.allName
                .replace("https://app1.boxhost.example",host+":8081"))
                .params("sign",sign)
                .execute(new StringCallback(callback,API.updateBoxVersion.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        // This box endpoint returns its result in the top-level "info" field, not
                        // under data; a missing "info" throws JSONException.
                        baseResponse.setData(jsonObject.getString("info"));
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    /**
     * 同步接口
     * @param phone_excludes
     * @param shared_excludes
     * @param callback
     */
    public static void synchronization(String host,String cellphone,String phone_excludes, String shared_excludes, String sign , final HttpCallback callback) {
        // Logs both exclude lists before sending them.
        Utils.d("phone_excludes:"+phone_excludes+",shared_excludes:"+shared_excludes);
        // Uses the same host rewrite to port 8081 as updateBoxVersion and signs the request with
        // sign. The exclude lists are passed as single string parameters.
        OkGo.<String>get(API.synchronization.allName
                .replace("https://app1.boxhost.example",host+":8081"))
                .params("cellphone",cellphone)
                .params("sign",sign)
                .params("phone_excludes",phone_excludes)
                .params("shared_excludes",shared_excludes)
                .execute(new StringCallback(callback,API.synchronization.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        // As with updateBoxVersion, the top-level "info" string becomes the
                        // response data.
                        baseResponse.setData(jsonObject.getString("info"));
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    //获取轮播图
    public static void getBannerList(final HttpCallback callback) {
        OkGo.<String>post(API.getBannerList.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.getBannerList.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {

                        // The banner list sits at data.list and is mapped item by item to
                        // BannerInfo.
                        JSONObject data = jsonObject.getJSONObject("data");

                        baseResponse.setData(new GsonUtils<BannerInfo>().analysisList(data.getJSONArray("list"),BannerInfo.class));
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    //获取该用户未读消息个数
    public static void getUnReadMsgCount(final HttpCallback callback){
        OkGo.<String>post(API.getUnReadMsgCount.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.getUnReadMsgCount.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {

                        JSONObject obj=jsonObject.getJSONObject("data");
                     // unreadCount must be numeric; getInt accepts a number or numeric string and
                     // throws JSONException otherwise.
                     int unReadNum=obj.getInt("unreadCount");
                     baseResponse.setData(unReadNum);
                     callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    //获取消息列表
    public static void getMsgList(int page, final HttpCallback callback) {
        // page is sent as decimal text, e.g. 1 becomes "1". The list at data.list maps to MsgInfo.
        OkGo.<String>post(API.getMsgList.allName)
                .params("loginkey",getCodeLoginKey())
                .params("page", String.valueOf(page))
                .execute(new StringCallback(callback,API.getMsgList.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                    JSONObject object=jsonObject.getJSONObject("data");

                    List<MsgInfo> msgInfos=new GsonUtils<MsgInfo>().analysisList(object.getJSONArray("list"),MsgInfo.class);

                        baseResponse.setData(msgInfos);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //消息详情
    public static void getMsgDetails(int messageId, final HttpCallback callback){
        // Sends the message id as text. The detail object at data.detail is mapped onto the same
        // MsgInfo type used by the list.
        OkGo.<String>post(API.getMsgDetails.allName)
                .params("loginkey",getCodeLoginKey())
                .params("messageId", String.valueOf(messageId))
                .execute(new StringCallback(callback,API.getMsgDetails.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                     JSONObject object=jsonObject.getJSONObject("data");
                     MsgInfo msgInfo=gson.fromJson(object.getString("detail"),MsgInfo.class);
                     baseResponse.setData(msgInfo);
                     callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    //全部已读
    public static void allHasRead(final HttpCallback callback){
        // Marks every message read on the server; no data is parsed from the reply.
        OkGo.<String>post(API.readAllMsg.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.readAllMsg.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    //获取用户绑定云盒的云信息列表
    public static void   getUserBindBoxCloudInfo(final HttpCallback callback){
        // Returns the list at data.list as BoxCloudInfo objects.
        OkGo.<String>post(API.getUserBindBoxCloudInfo.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.getUserBindBoxCloudInfo.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject object=jsonObject.getJSONObject("data");
                     List<BoxCloudInfo> boxCloudInfos=new GsonUtils<BoxCloudInfo>().analysisList(object.getJSONArray("list"),BoxCloudInfo.class);
                     baseResponse.setData(boxCloudInfos);
                     callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //展示各个文件最后的备份时间 post
    public static void storageBackUps(String boxId, final HttpCallback callback){

        // Sends the box id and leaves the response data unset, so callers get only what
        // StringCallback put in the BaseResponse.
        OkGo.<String>post(API.storageBackups.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",boxId)
                .execute(new StringCallback(callback,API.storageBackups.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //获取备份数据大小
    public static void getStorageSize(String url, final HttpCallback callback){

        // The caller supplies the base address, which is prefixed to the endpoint path, so url
        // must not already end with that path.
        OkGo.<String>post(url+API.getStorageSize.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.getStorageSize.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        // size is read from the top level of the reply, not from data. getLong
                        // already returns a long, so Long.valueOf only boxes it before it is
                        // unboxed again.
                        long totalSize=Long.valueOf(jsonObject.getLong("size"));
                        baseResponse.setData(totalSize);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    /**
     * 提交最新的备份时间
     * @param deviceCode
     * @param backupTime
     * @param callback
     */
    public static void submitLastBackupsTime(String deviceCode, String backupTime, final HttpCallback callback){
        // Both values are sent as strings exactly as given, so the caller decides the backupTime
        // format.
        OkGo.<String>post(API.submitBackupTime.allName)
                .params("loginkey",getCodeLoginKey())
                .params("deviceCode", deviceCode)
                .params("backupTime", backupTime)
                .execute(new StringCallback(callback,API.submitBackupTime.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }
    /**
     * 获取最新备份时间
     * @param callback
     */
    public static void getLastBackupsTime(final HttpCallback callback){
        OkGo.<String>post(API.getLastBackupTime.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.getLastBackupTime.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject object=jsonObject.getJSONObject("data");
                        // Backup times come back as a list under data.list, each mapped to
                        // BackUpsTimeInfo.
                        List<BackUpsTimeInfo> times= new GsonUtils<BackUpsTimeInfo>().analysisList(object.getJSONArray("list"),BackUpsTimeInfo.class);
                        baseResponse.setData(times);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });

    }
    /**
     * 提交激活码
     */
    public static void submitActiveCode(String boxId, String code, final HttpCallback callback) {
        // The activation code is sent under the key "activation_code" together with boxId.
        OkGo.<String>post(API.submitActiveCode.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",boxId)
                .params("activation_code",code)
                .execute(new StringCallback(callback,API.submitActiveCode.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }

                });
    }
    //重新命名
    public static void reaName(String token, String filePath, String newPath, final WebDavHttpCallback callback){
        // Logs the source and destination, then sends a WebDAV MOVE from filePath to newPath.
        // newPath is passed through Utils.toUtf8String before it goes into the Destination header.
        Utils.d("url:"+filePath+",destPath:"+newPath);
        // No Overwrite header is sent, so what happens when the destination already exists is left
        // to the server.
        OkGo.<String>move(filePath)
                .headers("Authorization",token)
                .headers("Destination", Utils.toUtf8String(newPath)).execute(new FileStringCallback(callback) {
            @Override
            public void handleSuccessData(String s, BaseResponse baseResponse) {
                callback.onHttpResponse(baseResponse);

            }
        });
    }
    /**
     * 重新命名cloud
     * @param filePath
     * @param newPath
     * @param callback
     * */
    public static void reaNameCloud(String token, String filePath, String newPath, final WebDavHttpCallback callback){
        // Same MOVE as reaName, with an extra "Clear: true" header for the cloud server.
        Utils.d("url:"+filePath+",destPath:"+newPath);
        OkGo.<String>move(filePath)
                .headers("Authorization",token)
                .headers("Clear", String.valueOf(true))
                .headers("Destination", Utils.toUtf8String(newPath)).execute(new FileStringCallback(callback) {
            @Override
            public void handleSuccessData(String s, BaseResponse baseResponse) {
                callback.onHttpResponse(baseResponse);

            }
        });
    }
    //同步重新命名
    public static void synReaName(String token, String filePath, String newPath, final WebDavHttpCallback callback){
        // Blocking MOVE: execute runs on the calling thread, so this must not be called from the
        // Android main thread.
        BaseResponse baseResponse = new BaseResponse();
        try {
            MoveRequest moveRequest=OkGo.move(filePath)
                    .headers("Authorization",token)
                    .headers("Destination", Utils.toUtf8String(newPath));
            // Response here is the raw OkHttp response. It stays open and is handed to the
            // callback as data.
            Response response=moveRequest.execute();
            if (response == null) {
                // A null response goes to onError with an empty BaseResponse.
                callback.onError(baseResponse);
            } else {
                Utils.d("synReaName code:"+response.code());
                // Both branches below call onHttpResponse, so callers must check errcode for the
                // HTTP status, e.g. 201 on success or 412 on conflict.
                baseResponse.setErrcode(response.code());
                baseResponse.setData(response);
                if (response.isSuccessful()) {
                    callback.onHttpResponse(baseResponse);
                } else {
                    callback.onHttpResponse(baseResponse);
                }
            }
        } catch (IOException io) {
            io.printStackTrace();
            callback.onError(baseResponse);

        }
    }
    /**
     * 创建文件夹
     * @param tk
     * @param url
     * @param callback
     */
    public static void addNewDir(String tk, String url, final WebDavHttpCallback callback){
        // WebDAV MKCOL creates the collection at url. The tk token is sent as the Authorization
        // header, and the result is reported through FileStringCallback.
        OkGo.<String>mkcol(url)
                .headers("Authorization",tk).execute(new FileStringCallback(callback) {
            @Override
            public void handleSuccessData(String s, BaseResponse baseResponse) {
                callback.onHttpResponse(baseResponse);
            }
        });
    }


    /**
     * Sends a plain DELETE without a Depth header, so how a collection is removed is left to the
     * server's default handling.
     */
    public static void deleteFile(String tk, String url, final WebDavHttpCallback callback){
        OkGo.<String>delete(url)
                .headers("Authorization",tk).execute(new FileStringCallback(callback) {
            @Override
            public void handleSuccessData(String s, BaseResponse baseResponse) {
                callback.onHttpResponse(baseResponse);
            }
        });
    }

    /** DELETE with Depth "infinity,noroot" */
    public static void deleteGarbageFile(String tk, String url, final WebDavHttpCallback callback){
        // Apart from the extra Depth header, this request matches deleteFile and reports the
        // result the same way.
        OkGo.<String>delete(url)
                .headers("Authorization",tk)
                .headers("Depth", "infinity,noroot").execute(new FileStringCallback(callback) {
            @Override
            public void handleSuccessData(String s, BaseResponse baseResponse) {
                callback.onHttpResponse(baseResponse);
            }
        });
    }



    /**
     * WebDAV COPY with "Overwrite: F", so by the WebDAV rules the server refuses the copy,
     * typically with 412, when newPath already exists.
     */
    public static void copy(String token, String filePath, String newPath, final WebDavHttpCallback callback){
        OkGo.<String>copy(filePath)
                .headers("Authorization",token)
                .headers("Overwrite", "F")
                .headers("Destination", Utils.toUtf8String(newPath)).execute(new FileStringCallback(callback) {
            @Override
            public void handleSuccessData(String s, BaseResponse baseResponse) {
                callback.onHttpResponse(baseResponse);

            }
        });


    }

    //获取文件列表
    public static void getFileList(String filePath, String tk, int depth, final WebDavHttpCallback callback) {

        // Depth is sent as the number given, e.g. 1 becomes "1". The multistatus body reaches the
        // callback unparsed through FileStringCallback.
        OkGo.<String>propfind(filePath)
                .headers("Authorization",tk)
                .headers("Depth", Utils.toUtf8String(String.valueOf(depth)))
                .execute(new FileStringCallback(callback) {
            @Override
            public void handleSuccessData(String s, BaseResponse baseResponse) {
                callback.onHttpResponse(baseResponse);
            }


        });

    }

    //获取文件列表
    public static void getProfindFile(String filePath, String tk, int depth, final WebDavHttpCallback callback) {
        // Maps depth to the Depth header value: 0 and 1 pass through, and 2 or more become
        // "infinity", e.g. depth 3 sends "infinity".
        String depthStr = String.valueOf(depth);
        if (depth >= 2) {
            depthStr = "infinity";
        }

        // The request is typed byte[] so that this custom Callback, rather than
        // FileStringCallback, handles the reply.
        OkGo.<byte[]>propfind(filePath)
                .headers("Authorization",tk)
                .headers("Depth", Utils.toUtf8String(String.valueOf(depthStr))).
                execute(new Callback<byte[]>() {
                    @Override
                    public void onStart(Request<byte[],? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<byte[]> httpResponse) {
                        // An exception attached to the response is only logged; processing
                        // continues with the status code and body.
                        if (httpResponse.getException() != null) {
                            Utils.d("--exception--"+httpResponse.getException().getMessage());
                        }
                        Utils.d("--onSuccess--,code:"+httpResponse.code());
                        // Reading the body and parsing the XML happen on a new thread. Every
                        // result is posted back to the UI thread through HttpUtils.runOnUiThread
                        // before the caller's callback runs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BaseResponse baseResponse = new BaseResponse();
                                try {
                                    // Sets a default error text first, so any error path below
                                    // that does not set its own info still carries a message.
                                    baseResponse.setInfo("哇哦~出错了");
                                    if (httpResponse == null) {
                                        HttpUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onError(baseResponse);
                                            }
                                        });
                                    } else {
                                        // errcode records the HTTP status for both the error and
                                        // the success path.
                                        baseResponse.setErrcode(httpResponse.code());
                                         InputStream inputStream=httpResponse.getRawResponse().body().byteStream();

                                        if (inputStream== null) {
                                            baseResponse.setInfo("forbidden");
                                            HttpUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onError(baseResponse);
                                                }
                                            });
                                        } else {
                                            // A 403 reply is treated as a JSON error body instead
                                            // of a multistatus document.
                                            if (httpResponse.code() == 403) {
                                                byte[] responsebody = httpResponse.getRawResponse().body().bytes();
                                                String jsonStr = new String(responsebody);
                                                if (!TextUtils.isEmpty(jsonStr)) {
                                                    // If the 403 body has "info", that text is used.
                                                    // Otherwise optString("forbidden") is used, which
                                                    // yields "" when that key is missing too. A body
                                                    // that is not JSON throws JSONException and reaches
                                                    // onError with the default text.
                                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                                    if (jsonObject != null) {
                                                        boolean hasInfo = jsonObject.has("info");
                                                        if (hasInfo) {
                                                            baseResponse.setInfo(jsonObject.optString("info"));
                                                        } else {
                                                            baseResponse.setInfo(jsonObject.optString("forbidden"));
                                                        }
                                                    }
                                                } else {
                                                    // An empty 403 body is reported with the text
                                                    // "forbidden".
                                                    baseResponse.setInfo("forbidden");
                                                }

                                                HttpUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        callback.onError(baseResponse);
                                                    }
                                                });
                                            } else {
                                                // Every status other than 403 is parsed as a
                                                // multistatus document, so a non-XML body raises
                                                // IOException and is reported through onError.
                                                MultiStatus multiStatus = MultiStatus.createFromXml(getResponseBodyAsDocument(httpResponse.getRawResponse().body().byteStream()).getDocumentElement());
                                                List<RemoteFile> childList = new ArrayList<>();
                                                // Starts at index 1, so the first response in the
                                                // multistatus, normally the requested path itself,
                                                // is left out of the child list. With four
                                                // responses, three children are returned.
                                                for (int i = 1; i < multiStatus.getResponses().length; i++) {
                                                    WebdavEntry entry = new WebdavEntry(multiStatus.getResponses()[i], "");
                                                    RemoteFile remoteFile = new RemoteFile(entry);
                                                    childList.add(remoteFile);
                                                }

                                                // Each RemoteFile is converted to the
                                                // JackrabbitFileInfo form in the same order, and
                                                // that list becomes the response data.
                                                List<JackrabbitFileInfo> jackrabbitFileInfoList = new ArrayList<>();
                                                for (RemoteFile remotefile : childList) {
                                                    JackrabbitFileInfo jackrabbitFileInfo = JackrabbitFileInfo.create(remotefile);
                                                    jackrabbitFileInfoList.add(jackrabbitFileInfo);
                                                }
                                                baseResponse.setData((List<JackrabbitFileInfo>) jackrabbitFileInfoList);
                                                HttpUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        callback.onHttpResponse(baseResponse);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                } catch (IOException io) {
                                    // This also catches parse errors: getResponseBodyAsDocument
                                    // rethrows them as IOException even though it declares no
                                    // checked exception.
                                    io.printStackTrace();
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError(baseResponse);
                                        }
                                    });
                                } catch (JSONException jex) {
                                    // Reached when a 403 body is non-empty but not valid JSON.
                                    jex.printStackTrace();
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError(baseResponse);
                                        }
                                    });
                                }

                            }
                        }).start();

                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<byte[]> response) {

                    }

                    // Transport failures arrive here and are passed straight to the caller with
                    // the library's code and message, without a thread hop.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<byte[]> response) {
                        Utils.d("--onError--");
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setErrcode(response.code());
                        baseResponse.setInfo(response.message());
                        callback.onError(baseResponse);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    // Returns an empty array without reading the body, leaving the raw body stream
                    // for onSuccess to read on its worker thread.
                    @Override
                    public byte[] convertResponse(Response response) {
                        return new byte[0];
                    }
                });
    }


    /**
     * Blocks on execute, so it must run off the Android main thread. An IOException from the
     * request or from XML parsing propagates to the caller and never reaches the callback. A null
     * or non-2xx response still goes to onHttpResponse with null data and, for non-2xx, errcode set
     * to the status, so callers must check data before using it.
     */
    public static void getSynProfindFile(String filePath, String tk, int depth, final WebDavHttpCallback callback) throws IOException {
        // Unlike getProfindFile, depth is not mapped to "infinity": depth 2 is sent as "2".
        PropFindFileRequest propFindFileRequest = (PropFindFileRequest) OkGo.<String>propfind(filePath)
                .headers("Authorization", tk)
                .headers("Depth", Utils.toUtf8String(String.valueOf(depth)));
        Response response=propFindFileRequest.execute();
        BaseResponse baseResponse = new BaseResponse();
                // Only a 2xx response is parsed; its body stream is consumed by the parser and
                // then closed.
                if (response != null && response.isSuccessful()) {
                    MultiStatus multiStatus = MultiStatus.createFromXml(getResponseBodyAsDocument(response.body().byteStream()).getDocumentElement());
                    List<RemoteFile> childList = new ArrayList<>();
                    // As in getProfindFile, the first multistatus entry is skipped, so only the
                    // children of filePath reach the data list.
                    for (int i = 1; i < multiStatus.getResponses().length; i++) {
                        WebdavEntry entry = new WebdavEntry(multiStatus.getResponses()[i], "");
                        RemoteFile remoteFile = new RemoteFile(entry);
                        childList.add(remoteFile);
                    }

                    baseResponse.setData(childList);
                    callback.onHttpResponse(baseResponse);
                } else {
                    // On failure the status is copied before the response is closed, and data is
                    // set to null.
                    if (response != null) {
                        baseResponse.setErrcode(response.code());
                        response.close();
                    }
                    baseResponse.setData(null);
                    callback.onHttpResponse(baseResponse);
                }
    }
    //同步获取云文件目录
    public static void getSynfindFile(String filePath, String tk, final WebDavHttpCallback callback) {
        // Blocking PROPFIND that checks only whether filePath exists and is reachable; it must not
        // run on the Android main thread.
        BaseResponse baseResponse = new BaseResponse();
        try {
            // Depth 0 asks the server about filePath alone, not its children.
            PropFindFileRequest propFindFileRequest = (PropFindFileRequest) OkGo.<String>propfind(filePath)
                    .headers("Authorization", tk)
                    .headers("Depth", Utils.toUtf8String(String.valueOf(0)));
            Response response=propFindFileRequest.execute();
            if (response == null) {
                callback.onError(baseResponse);
            } else {
                Utils.d("synReaName code:" + response.code());
                // The response is closed before the status checks because the body is never read;
                // code and isSuccessful only read the status line.
                response.close();
                // Success reaches onHttpResponse and failure reaches onError, both with errcode
                // set to the HTTP status, e.g. 404 for a missing path.
                if (response.isSuccessful()) {
                    baseResponse.setErrcode(response.code());
                    callback.onHttpResponse(baseResponse);
                } else {
                    baseResponse.setErrcode(response.code());
                    callback.onError(baseResponse);
                }
            }

        } catch (IOException io) {
            io.printStackTrace();
            callback.onError(baseResponse);
        }


    }


    /**
     * An utility method used to retrieved the XML response received from the
     * server in the usual format {@link Document}.
     * Parse errors are rethrown as an undeclared {@link IOException}.
     * @return {@link Document} containing the xml information of
     * response entity. <code>null</code> if the stream is null.
     */
    public static Document getResponseBodyAsDocument(InputStream resp)  {
        try {
            // A null stream returns null before the try, so there is nothing to close.
            if (resp == null) {
                return null;
            }
            try {
                // DomUtil parses the whole stream into a DOM. Checked parser and SAX errors are
                // wrapped as IOException, keeping the original as the cause.
                return DomUtil.parseDocument(resp);
            } catch (ParserConfigurationException ex) {
                IOException io= new IOException("XML parser configuration error");
                io.initCause(ex);
                throw io;
            } catch (SAXException ex) {
                IOException io = new IOException("XML parsing error");
                io.initCause(ex);
                throw io;
            } finally {
                // The stream is closed whether parsing succeeds or fails.
                resp.close();
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was thrown unchanged through sneakyThrow, so the method needs no
            // throws clause.
            throw sneakyThrow(thrown);
        }

    }

    // 设置云盒的名字
    public static void setUserBoxName(String boxId, String boxName, final HttpCallback callback){
        // Renames the box for this user; the reply carries no parsed data.
        OkGo.<String>post(API.setUserBoxName.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",boxId)
                .params("boxName",boxName)
                .execute(new StringCallback(callback,API.setUserBoxName.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }


    // 校验密码是否正确
    public static void checkBoxPasswordExist(String boxId, String oldPassword, final HttpCallback callback){
        // Checks the old box password on the server; the result is left in the BaseResponse as
        // StringCallback delivers it.
        OkGo.<String>post(API.checkBoxPasswordExist.allName)
                .params("loginkey",getCodeLoginKey())
                .params("boxId",boxId)
                .params("oldPassword",oldPassword)
                .execute(new StringCallback(callback,API.checkBoxPasswordExist.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    // 校验短信验证码
    public static void validMessageCode(String cellphone, String msgCode, final HttpCallback callback){
        // Sends the login key together with the phone and code to be verified.
        OkGo.<String>post(API.validMessageCode.allName)
                .params("loginkey",getCodeLoginKey())
                .params("cellphone",cellphone)
                .params("msgCode",msgCode)
                .execute(new StringCallback(callback,API.validMessageCode.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    // Is there a check file/folder in the collection
    public static void isCollection(String isCollection, int resourceType,String fileName,int isExtend, String boxId, final HttpCallback callback) {
        // The first argument is sent as href. The int flags resourceType and isExtend go as
        // decimal text. data.isCollection comes back as an int.
        OkGo.<String>post(API.isCollection.allName)
                .params("loginkey",getCodeLoginKey())
                .params("href",isCollection)
                .params("resourceType",String.valueOf(resourceType))
                .params("fileName",fileName)
                .params("isExtend",String.valueOf(isExtend))
                .params("boxId",boxId)
                .execute(new StringCallback(callback,API.isCollection.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject obj=jsonObject.getJSONObject("data");
                        int isCollect=obj.getInt("isCollection");
                        baseResponse.setData(isCollect);
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //  Add collection
    public static void addCollection(String href,Calendar modificationDate,long contentLength, int resourceType, String fileName, int isExtend, String boxId, final HttpCallback callback) {
        // modificationDate is formatted as "yyyy-MM-dd HH:mm:ss" text by DateUtils. contentLength
        // and the int flags go as decimal strings.
        OkGo.<String>post(API.addCollection.allName)
                .params("loginkey",getCodeLoginKey())
                .params("href",href)
                .params("modificationDate", DateUtils.clanderTodatetime(modificationDate,"yyyy-MM-dd HH:mm:ss"))
                .params("contentLength",String.valueOf(contentLength))
                .params("resourceType",String.valueOf(resourceType))
                .params("fileName",fileName)
                .params("isExtend",String.valueOf(isExtend))
                .params("boxId",boxId)
                .execute(new StringCallback(callback,API.addCollection.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    // Delete collection
    public static void delCollection(String para, int resourceType,String fileName,int isExtend, String boxId, final HttpCallback callback) {
        // The href argument is named para here. The other fields match isCollection.
        OkGo.<String>post(API.delCollection.allName)
                .params("loginkey",getCodeLoginKey())
                .params("href",para)
                .params("resourceType",String.valueOf(resourceType))
                .params("fileName",fileName)
                .params("isExtend",String.valueOf(isExtend))
                .params("boxId",boxId)
                .execute(new StringCallback(callback,API.delCollection.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //  Add garbage
    public static void addGarbage(String href,Calendar modificationDate,long contentLength, int resourceType, String fileName, int isExtend, String boxId, int inCollection, final HttpCallback callback) {
        // Sends the same fields as addCollection plus inCollection. On success the server's
        // data.fileGarbageName becomes the response data.
        OkGo.<String>post(API.addGarbage.allName)
                .params("loginkey",getCodeLoginKey())
                .params("href",href)
                .params("modificationDate",DateUtils.clanderTodatetime(modificationDate,"yyyy-MM-dd HH:mm:ss"))
                .params("contentLength",String.valueOf(contentLength))
                .params("resourceType",String.valueOf(resourceType))
                .params("fileName",fileName)
                .params("isExtend",String.valueOf(isExtend))
                .params("boxId",boxId)
                .params("inCollection",String.valueOf(inCollection))
                .execute(new StringCallback(callback,API.addGarbage.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject object=jsonObject.getJSONObject("data");
                        baseResponse.setData(object.getString("fileGarbageName"));
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //  Update collection, REMOVE、RENAME
    public static void updateCollection(String newHref, int newResourceType, String newFileName, int newIsExtend, String boxId, String href, String fileName, final HttpCallback callback) {
        // Sends the old and new href and file name in one request, together with the new resource
        // type and extension flag.
        OkGo.<String>post(API.updateCollection.allName)
                .params("loginkey",getCodeLoginKey())
                .params("href",newHref)
                .params("resourceType",String.valueOf(newResourceType))
                .params("fileName",newFileName)
                .params("isExtend",String.valueOf(newIsExtend))
                .params("boxId",boxId)
                .params("newHref",href)
                .params("newFileName",fileName)
                .execute(new StringCallback(callback,API.updateCollection.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject joo=jsonObject.getJSONObject("data");
                        // Returns fileGarbageName when the reply has it and "" otherwise, so
                        // callers get a non-null string either way.
                        if(joo.has("fileGarbageName")){
                            baseResponse.setData(joo.getString("fileGarbageName"));
                        }else{
                            baseResponse.setData("");
                        }
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //	Get all garbages
    public static void queryGarbages(final HttpCallback callback){
        // Returns every trashed entry at data.list as GarbageInfo.
        OkGo.<String>post(API.queryGarbages.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.queryGarbages.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject obj=jsonObject.getJSONObject("data");
                        baseResponse.setData(new GsonUtils<GarbageInfo>().analysisList(obj.getJSONArray("list"),GarbageInfo.class));
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //	Remove garbage
    public static void removeGarbage(String href, int resourceType, String fileName, int isExtend, String boxId, final HttpCallback callback){
        // Removes one trashed entry, identified by the same href, type, name, extension flag and
        // box fields used when it was added.
        OkGo.<String>post(API.removeGarbage.allName)
                .params("loginkey",getCodeLoginKey())
                .params("href", href)
                .params("resourceType",String.valueOf(resourceType))
                .params("fileName", fileName)
                .params("isExtend",String.valueOf(isExtend))
                .params("boxId",boxId)
                .execute(new StringCallback(callback,API.removeGarbage.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //	Clear garbage
    public static void clearGarbage(final HttpCallback callback){
        // Empties the trash for this login key; no data is parsed.
        OkGo.<String>post(API.clearGarbage.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.clearGarbage.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) {
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    //	Get all collections
    public static void queryCollections(final HttpCallback callback){
        // Collections are read from data.list into the same GarbageInfo model that queryGarbages
        // uses.
        OkGo.<String>post(API.queryCollections.allName)
                .params("loginkey",getCodeLoginKey())
                .execute(new StringCallback(callback,API.queryCollections.id) {
                    @Override
                    public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                        JSONObject obj=jsonObject.getJSONObject("data");
                        baseResponse.setData(new GsonUtils<GarbageInfo>().analysisList(obj.getJSONArray("list"),GarbageInfo.class));
                        callback.onHttpResponse(baseResponse,id);
                    }
                });
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so no check happens at runtime and the
        // original throwable is thrown as is. At the call site T is inferred as RuntimeException,
        // so the compiler asks for no throws clause.
        throw (T) thrown;
    }


}
