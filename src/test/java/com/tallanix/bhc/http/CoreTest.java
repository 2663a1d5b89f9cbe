/*
 * Tests the HTTP callbacks, cloud URL building and greenDAO tables offline. reply fakes OkGo
 * responses, the callbacks route them, and each outcome, receiver messages included, is appended
 * to events, so one ordered assertion checks both the route and its order.
 */
package com.tallanix.bhc.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.model.Response;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.greendao.RecentlyViewInfo;
import com.tallanix.bhc.greendao.RecentlyViewInfoDao;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/** The app core: reply routing of the two callbacks, the cloud host setting and the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Session.setCloudHost("http://127.0.0.1");
    }

    private static Response<String> reply(int code, String body) {
        // The status message is "m" plus the code, so m204 or m412 in an error marks the status
        // line as its source.
        okhttp3.Response raw = new okhttp3.Response.Builder().request(new okhttp3.Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m" + code)
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
        // A 404 carries no body and an IOException, like a failed call; other codes carry the body
        // and no exception.
        return new Response<>(code == 404 ? null : body, code == 404 ? new IOException("HTTP 404") : null, raw);
    }

    private final HttpCallback api = new HttpCallback() {
        public void onBefore(BaseResponse r, int id) { events.add("before " + id); }
        public void onHttpResponse(BaseResponse r, int id) { events.add("ok " + id + " " + r.getData()); }
        public void onError(BaseResponse r, int id) { events.add("error " + id + " " + r.getErrcode() + " " + r.getInfo()); }
    };

    /**
     * A new callback per call; its success handler takes data.name, so a reply without data makes
     * getJSONObject throw and lands in onError.
     */
    private StringCallback apiCallback() {
        return new StringCallback(api, API.getUserInfo.id) {
            @Override
            public void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException {
                baseResponse.setData(jsonObject.getJSONObject("data").getString("name"));
                api.onHttpResponse(baseResponse, id);
            }
        };
    }

    @Test
    public void stringCallbackRoutesByErrcode() {
        BroadNotifyUtils.MessageReceiver receiver = (code, bundle) -> events.add("message " + code);
        BroadNotifyUtils.addReceiver(receiver);
        int id = API.getUserInfo.id;
        apiCallback().onStart(null);
        apiCallback().onSuccess(reply(200, "{\"errcode\":0,\"info\":\"\",\"data\":{\"name\":\"n\"}}"));
        // A nonzero errcode goes to onError with that code and info; errcode 0 with no data gives
        // errcode 0 and the JSONException text as info.
        apiCallback().onSuccess(reply(200, "{\"errcode\":10,\"info\":\"wrong code\"}"));
        apiCallback().onSuccess(reply(200, "{\"errcode\":0,\"info\":\"\"}"));
        // Errcode 2 also sends message 1006, which is delivered only at the looper idle and so
        // comes last in events.
        apiCallback().onSuccess(reply(200, "{\"errcode\":2,\"info\":\"login\"}"));
        // A transport failure has errcode -1 and the exception's message as info.
        apiCallback().onError(new Response<String>(null, new IOException("refused"), null));
        shadowOf(Looper.getMainLooper()).idle();
        BroadNotifyUtils.removeReceiver(receiver);
        assertEquals(Arrays.asList("before " + id, "ok " + id + " n", "error " + id + " 10 wrong code",
                "error " + id + " 0 No value for data", "error " + id + " 2 login", "error " + id + " -1 refused", "message 1006"), events);
    }

    @Test
    public void fileStringCallbackMapsStatus() {
        final List<BaseResponse> errors = new ArrayList<>();
        FileStringCallback callback = new FileStringCallback(new WebDavHttpCallback() {
            public void onBefore(BaseResponse r) { }
            public void onHttpResponse(BaseResponse r) { events.add("ok " + r.getErrcode()); }
            public void onError(BaseResponse r) { errors.add(r); events.add("error " + r.getErrcode() + " " + r.getInfo()); }
        }) {
            @Override
            public void handleSuccessData(String s, BaseResponse baseResponse) {
                events.add("body " + baseResponse.getErrcode() + " " + s);
            }
        };
        // 207 and 201 reach handleSuccessData with the status as errcode; 204 and 412 fail with
        // the status message, 403 with the info read from its JSON body.
        for (int code : new int[]{207, 201, 204, 403, 412}) callback.onSuccess(reply(code, code == 403 ? "{\"info\":\"expired\"}" : "x"));
        Response<String> notFound = reply(404, "");
        callback.onError(notFound);
        assertEquals(Arrays.asList("body 207 x", "body 201 x", "error 204 m204", "error 403 expired", "error 412 m412", "error 404 HTTP 404"), events);
        // The failed 404's BaseResponse carries the original Response object itself as data.
        assertSame(notFound, errors.get(errors.size() - 1).getData());
    }

    @Test
    public void hostSettingRewritesCloudUrls() {
        assertEquals("http://127.0.0.1/getUserBindBoxList", API.getUserBindBoxList.allName);
        assertEquals("https://app1.boxhost.example/synchronization", API.synchronization.allName);
        assertEquals("/getStorageSize", API.getStorageSize.allName);
        assertEquals("http://127.0.0.1:8443/13800000000/a.jpg", CommenUtils.getMirroExpandCloudUrl(true, "/13800000000/a.jpg"));
        assertEquals("http://127.0.0.1:8444", CommenUtils.getCloudBootPath("oss.cloud-host.example:8444"));
        assertEquals("http://10.0.0.5:8080/a", CommenUtils.getWebdavBootPath("10.0.0.5:8080/a"));
        // With no cloud host set, the given host is kept and https is used.
        Session.setCloudHost("");
        assertEquals("https://media.storage.example:8443/a", CommenUtils.getCloudBootPath("media.storage.example:8443/a"));
    }

    @Test
    public void daoQueriesByBoxAndPath() {
        BoxCloudListInfoDao boxes = MyApplication.getDaoSession().getBoxCloudListInfoDao();
        boxes.insert(new BoxCloudListInfo(null, "b1", "m", "t", "1 GB", 5L, "acc", "psw", false, "10.0.0.5:8080", 1, 7L, "one"));
        boxes.insert(new BoxCloudListInfo(null, "b2", "m", "t", "2 GB", 6L, "acc2", "psw2", true, "10.0.0.6:8080", 0, 8L, "two"));
        // detachAll empties the DAO's identity cache, so the query reads the row back from the
        // table rather than returning the inserted object.
        boxes.detachAll();
        BoxCloudListInfo box = boxes.queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq("b2")).limit(1).unique();
        // The constructor is positional: this pins box name, WebDAV URL, online flag, capacity and
        // account to their argument positions.
        assertEquals("two 10.0.0.6:8080 true 6 acc2", box.getBoxName() + " " + box.getWebdavUrl() + " " + box.getIsOnline() + " " + box.getCapacitySize() + " " + box.getWebdavAccount());

        RecentlyViewInfoDao recent = MyApplication.getDaoSession().getRecentlyViewInfoDao();
        for (String path : new String[]{"/p/a.jpg", "/p/b.jpg"}) {
            RecentlyViewInfo info = new RecentlyViewInfo();
            info.setBoxId("b1");
            info.setCellPhone("139");
            info.setPath(path);
            // Only /p/a.jpg is stored as a directory, so the lookup by box, phone and path proves
            // the right row came back.
            info.setIsDir(path.startsWith("/p/a"));
            recent.insert(info);
        }
        recent.detachAll();
        RecentlyViewInfo found = recent.queryBuilder().where(RecentlyViewInfoDao.Properties.BoxId.eq("b1"),
                RecentlyViewInfoDao.Properties.CellPhone.eq("139"), RecentlyViewInfoDao.Properties.Path.eq("/p/a.jpg")).limit(1).unique();
        assertEquals(true, found.getIsDir());
        recent.delete(found);
        // Deleting the found row leaves the other of box b1's two rows.
        assertEquals(1, recent.queryBuilder().where(RecentlyViewInfoDao.Properties.BoxId.eq("b1")).list().size());
    }
}
