/*
 * Builds request URLs and HTTP Basic credentials for items stored either on a box's own WebDAV
 * server or on the cloud hosts, and runs file operations on top of them: new folder, rename,
 * restore from trash, copy, delete, upload, download and picture saving. Each operation resolves
 * its target from the item's modle type and, for boxes, the box row in the local greenDAO
 * database. The rename-style operations first probe the target name with a request and keep
 * deriving numbered copy names through getNewUri until the server answers 404, then send the move
 * or copy; for online boxes they also repeat it at the same path on the 8443 cloud host. Results
 * reach callers through OnResponseListener, and the local recently-viewed table is kept in step
 * through updataRecentlyRename, updataRecentlyDelete and updateRecentlyDate. The remaining helpers
 * convert listings and trash entries into FileNameSortModle items, name copies locally, and manage
 * Glide caches.
 */
package com.tallanix.bhc.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.greendao.RecentlyViewInfo;
import com.tallanix.bhc.greendao.RecentlyViewInfoDao;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.CloudResponseInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.GarbageInfo;
import com.tallanix.bhc.modle.UploadMsg;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitPath;
import com.talvito.wuyunxing.webdav.library.imp.local.LocalFileInfo;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;
import com.talvito.wuyunxing.webdav.library.util.PathUtil;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Three modle types drive the routing switches below: MODLE_TYPE_BOX goes to the box's WebDAV
 * server when its stored row says it is online and otherwise to the 8443 cloud host,
 * MODLE_TYPE_BOX_CLOUD goes to the 8443 cloud host, and MODLE_TYPE_EXPAND_CLOUD goes to the 8444
 * cloud host. Most methods that switch on the type give null or an empty value for any other type.
 */
public class CommenUtils {

    private static OnResponseListener mOnResponseListener;

    /**
     * Builds an HTTP Basic credential: account and password joined by a colon, Base64-encoded from
     * the platform default charset. Base64.DEFAULT inserts line breaks (every 76 output characters
     * and at the end), so all CR and LF characters are stripped before the value goes into a
     * header. Example: account "a" and password "b" give "a:b", encoded "YTpi", result "Basic
     * YTpi". A null argument becomes the text "null" through string concatenation.
     */
    public static String getHeaderString(String account, String password) {
        String base = account + ":" + password;
        String header = "Basic " + android.util.Base64.encodeToString(base.getBytes(), Base64.DEFAULT).replaceAll("\r|\n", "");
        return header.trim();
    }

    /**
     * Wraps the Basic credential in a Glide LazyHeaders set holding only an Authorization header;
     * the online-box branch of the Glide URL builders uses this form.
     */
    public static LazyHeaders getLazyHeader(String account, String password) {
        LazyHeaders header = new LazyHeaders.Builder()
                .addHeader("Authorization", getHeaderString(account, password))
                .build();
        return header;
    }

    /**
     * Same as the two-argument form but also sends an ImageWidth header holding the float as
     * String.valueOf renders it, so 240f is sent as "240.0". The cloud branches of the Glide URL
     * builders use this form.
     */
    public static LazyHeaders getLazyHeader(String account, String password, float w) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader("Authorization", getHeaderString(account, password));
        builder.addHeader("ImageWidth", String.valueOf(w));
        LazyHeaders header = builder.build();
        return header;
    }

    public static GlideUrl getGlideUrlHead(FileNameSortModle fnsm, float w) {
        String REQUSURL = "";
        if (!TextUtils.isEmpty(fnsm.getBoxId())) {
            // limit(1) keeps unique() to at most one row. The MODLE_TYPE_BOX branch reads bci
            // directly, so that branch needs a stored row for this box id.
            BoxCloudListInfo bci = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(fnsm.getBoxId())).limit(1).unique();
            if (fnsm.getModleType() == Constants.MODLE_TYPE_BOX) {
                if (bci.getIsOnline()) {
                    REQUSURL = CommenUtils.getWebdavBootPath(bci.getWebdavUrl()) + fnsm.getUri();
                    GlideUrl glideUrl = new GlideUrl(REQUSURL, CommenUtils.getLazyHeader(bci.getWebdavAccount(), bci.getWebdavPassword()));
                    return glideUrl;
                } else {
                    // getCloudBootPath keeps the port and path but swaps in the session cloud host
                    // when one is set, so the default host name only appears when no host is
                    // stored.
                    REQUSURL = CommenUtils.getCloudBootPath("storage.example:8443") + fnsm.getUri();
                    GlideUrl glideUrl = new GlideUrl(REQUSURL, CommenUtils.getLazyHeader(fnsm.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone(), w));
                    return glideUrl;
                }
            } else if (fnsm.getModleType() == Constants.MODLE_TYPE_BOX_CLOUD) {
                REQUSURL = CommenUtils.getCloudBootPath("storage.example:8443") + fnsm.getUri();
                GlideUrl glideUrl = new GlideUrl(REQUSURL, CommenUtils.getLazyHeader(fnsm.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone(), w));
                return glideUrl;
            } else if (fnsm.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD) {
                REQUSURL = CommenUtils.getCloudBootPath("storage.example:8444") + fnsm.getUri();
                GlideUrl glideUrl = new GlideUrl(REQUSURL, CommenUtils.getLazyHeader(fnsm.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone(), w));
                return glideUrl;
            }
        }
        return null;
    }

    /**
     * Same routing and headers as getGlideUrlHead, but the picture is read from the item's trash
     * copy rather than from its own uri.
     */
    public static GlideUrl getGarbageGlideUrlHead(FileNameSortModle fil, float w) {
        String REQUSURL = "";
        // Trash copies sit under the user's root: cell phone "u" and garbage name "x.jpg" give
        // "/u/.garbage/x.jpg". The same path is deleted by deleteGarbage.
        String MATCHURI = "/" + Session.getCellPhone() + "/.garbage/" + fil.getFileGarbageName();
        if (!TextUtils.isEmpty(fil.getBoxId())) {
            BoxCloudListInfo bci = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(fil.getBoxId())).limit(1).unique();
            if (fil.getModleType() == Constants.MODLE_TYPE_BOX) {
                if (bci.getIsOnline()) {
                    REQUSURL = CommenUtils.getWebdavBootPath(bci.getWebdavUrl()) + MATCHURI;
                    GlideUrl glideUrl = new GlideUrl(REQUSURL, CommenUtils.getLazyHeader(bci.getWebdavAccount(), bci.getWebdavPassword()));
                    return glideUrl;
                } else {
                    REQUSURL = CommenUtils.getCloudBootPath("storage.example:8443") + MATCHURI;
                    GlideUrl glideUrl = new GlideUrl(REQUSURL, CommenUtils.getLazyHeader(fil.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone(), w));
                    return glideUrl;
                }
            } else if (fil.getModleType() == Constants.MODLE_TYPE_BOX_CLOUD) {
                REQUSURL = CommenUtils.getCloudBootPath("storage.example:8443") + MATCHURI;
                GlideUrl glideUrl = new GlideUrl(REQUSURL, CommenUtils.getLazyHeader(fil.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone(), w));
                return glideUrl;
            } else if (fil.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD) {
                REQUSURL = CommenUtils.getCloudBootPath("storage.example:8444") + MATCHURI;
                GlideUrl glideUrl = new GlideUrl(REQUSURL, CommenUtils.getLazyHeader(fil.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone(), w));
                return glideUrl;
            }
        }
        return null;
    }

    /**
     * Returns the Authorization value matching the URL getRequsUrl builds for the same item: the
     * box's WebDAV credential for an online box, otherwise the cloud credential of the box id with
     * the login key and cell phone. A missing box row falls back to the cloud credential, as
     * getRequsUrl falls back to the cloud URL; an unknown type gives an empty string.
     */
    public static String getAuthorization(FileNameSortModle fnsm) {
        String auth = "";
        BoxCloudListInfo bci = null;
        switch (fnsm.getModleType()) {
            case Constants.MODLE_TYPE_BOX:
                // No limit(1) here; greenDAO's unique() returns null when no row matches, and the
                // ternary sends that case to the cloud credential.
                bci = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(fnsm.getBoxId())).unique();
                auth = bci == null ? CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId()) : bci.getIsOnline() ? CommenUtils.getBoxAuthorization(fnsm.getBoxId())
                        : CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId());
                break;
            case Constants.MODLE_TYPE_BOX_CLOUD:
            case Constants.MODLE_TYPE_EXPAND_CLOUD:
                auth = CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId());
                break;
        }
        return auth;
    }

    public static String getWebdavBootPath(String uri) {
        return "http://" + uri;
    }

    public static String getCloudBootPath(String uri) {
        String host = Session.getCloudHost();
        return TextUtils.isEmpty(host) ? "https://" + uri : host + uri.replaceFirst("^[^:/]*", "");
    }

    /**
     * Builds a JackrabbitPath on a box's own WebDAV server from the stored address, account and
     * password of the box row; the row must exist, since its fields are read directly. The path
     * goes through PathUtil.appendPath(true, path) first, the same preparation
     * getMirroExpandCloudPath uses.
     */
    public static JackrabbitPath getJackrabbitPath(String boxId, String path) {
        BoxCloudListInfo boxCloudListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(boxId)).unique();
        String domain = boxCloudListInfo.getWebdavUrl();
        String account = boxCloudListInfo.getWebdavAccount();
        String psw = boxCloudListInfo.getWebdavPassword();
        Utils.d("domain:" + domain + ",account:" + account);
        path = PathUtil.appendPath(true, path);
        JackrabbitPath jrp = new JackrabbitPath(domain, path, account, psw);
        return jrp;
    }

    /**
     * Basic credential from the box row's WebDAV account and password, the credential used for
     * online boxes; the row must exist for this box id.
     */
    public static String getBoxAuthorization(String boxId) {
        BoxCloudListInfo boxCloudListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(boxId)).unique();
        String account = boxCloudListInfo.getWebdavAccount();
        String password = boxCloudListInfo.getWebdavPassword();
        return CommenUtils.getHeaderString(account, password);
    }

    /**
     * Cloud credential: the user is the box id and the password is the session login key and cell
     * phone joined by a comma, so box "B1", key "k" and phone "p" encode "B1:k,p". Requests to
     * both the 8443 and the 8444 cloud host in this class use this form.
     */
    public static String getMirroExpandCloudAuthorization(String boxId) {
        String password = Session.getLoginKey() + "," + Session.getCellPhone();
        String auth = CommenUtils.getHeaderString(boxId, password);
        return auth;
    }

    /**
     * JackrabbitPath on a cloud host: isStandard true selects the 8443 host string and false the
     * 8444 one, both passed through getCloudBootPath so a configured session host replaces the
     * default; the account and password match getMirroExpandCloudAuthorization.
     */
    public static JackrabbitPath getMirroExpandCloudPath(boolean isStandard, String boxId, String path) {
        String domain = "";
        if (isStandard) {
            domain = getCloudBootPath("storage.example:8443");
        } else {
            domain = getCloudBootPath("storage.example:8444");
        }
        String password = Session.getLoginKey() + "," + Session.getCellPhone();
        path = PathUtil.appendPath(true, path);
        return new JackrabbitPath(domain, path, boxId, password);
    }

    /**
     * Root of the user's own area on the cloud hosts, "/" plus cell phone plus "/"; the trash
     * folder .garbage and the restore rebuild both live under it.
     */
    public static String getMirroExPandRootDir() {
        return "/" + Session.getCellPhone() + "/";
    }

    /**
     * Picks the JackrabbitPath builder by modle type. It does not look at the box's online flag,
     * so MODLE_TYPE_BOX targets the box's own server here, unlike getRequsUrl. Other types give
     * null.
     */
    public static JackrabbitPath getBoxCloudExpandPath(FileNameSortModle fileNameSortModle, String path) {
        JackrabbitPath jrp = null;
        switch (fileNameSortModle.getModleType()) {
            case Constants.MODLE_TYPE_BOX:
                jrp = CommenUtils.getJackrabbitPath(fileNameSortModle.getBoxId(), path);
                break;
            case Constants.MODLE_TYPE_BOX_CLOUD:
                jrp = CommenUtils.getMirroExpandCloudPath(true, fileNameSortModle.getBoxId(), path);
                break;
            case Constants.MODLE_TYPE_EXPAND_CLOUD:
                jrp = CommenUtils.getMirroExpandCloudPath(false, fileNameSortModle.getBoxId(), path);
                break;
        }
        return jrp;
    }

    public static String getRequsUrl(FileNameSortModle fnsm, String uriOth) {
        BoxCloudListInfo bci;
        String REQUSURL = null;
        switch (fnsm.getModleType()) {
            case Constants.MODLE_TYPE_BOX:
                bci = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(fnsm.getBoxId())).unique();
                // A missing box row is routed to the 8443 cloud URL rather than failing, matching
                // getAuthorization's fallback.
                REQUSURL = bci == null ? CommenUtils.getMirroExpandCloudUrl(true, uriOth) : bci.getIsOnline() ? CommenUtils.getBoxUrl(fnsm.getBoxId(), uriOth)
                        : CommenUtils.getMirroExpandCloudUrl(true, uriOth);
                break;
            case Constants.MODLE_TYPE_BOX_CLOUD:
                REQUSURL = CommenUtils.getMirroExpandCloudUrl(true, uriOth);
                break;
            case Constants.MODLE_TYPE_EXPAND_CLOUD:
                REQUSURL = CommenUtils.getMirroExpandCloudUrl(false, uriOth);
                break;
        }
        return REQUSURL;
    }

    /**
     * Same routing as getRequsUrl, written as a single condition (row present and online);
     * uploadReName builds its probe and move URLs with it.
     */
    public static String getUploadsUrl(FileNameSortModle fnsm, String uriOth) {
        BoxCloudListInfo bci;
        String REQUSURL = null;
        switch (fnsm.getModleType()) {
            case Constants.MODLE_TYPE_BOX:
                bci = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(fnsm.getBoxId())).unique();
                REQUSURL = bci != null && bci.getIsOnline() ? CommenUtils.getBoxUrl(fnsm.getBoxId(), uriOth) : CommenUtils.getMirroExpandCloudUrl(true, uriOth);
                break;
            case Constants.MODLE_TYPE_BOX_CLOUD:
                REQUSURL = CommenUtils.getMirroExpandCloudUrl(true, uriOth);
                break;
            case Constants.MODLE_TYPE_EXPAND_CLOUD:
                REQUSURL = CommenUtils.getMirroExpandCloudUrl(false, uriOth);
                break;
        }
        return REQUSURL;
    }

    /**
     * Bundles URL, matching Authorization value and an online flag for one path, so callers that
     * need both get a consistent pair. Online boxes get their WebDAV URL and box credential with
     * online true; offline boxes, missing rows and BOX_CLOUD get the 8443 cloud URL and cloud
     * credential with online false. EXPAND_CLOUD gets the 8444 URL and cloud credential but its
     * online flag is not set here; other types leave URL and auth as empty strings.
     */
    public static UploadMsg getUrlAndAuth(FileNameSortModle fnsm, String uriOther) {
        UploadMsg uploadMsg = new UploadMsg();
        BoxCloudListInfo bci;
        String REQUSURL = "";
        String AUTHURL = "";
        switch (fnsm.getModleType()) {
            case Constants.MODLE_TYPE_BOX:
                bci = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(fnsm.getBoxId())).unique();
                if (bci != null && bci.getIsOnline()) {
                    REQUSURL = CommenUtils.getBoxUrl(fnsm.getBoxId(), uriOther);
                    // The WebDAV credential is taken from the row already loaded instead of a
                    // second lookup through getBoxAuthorization.
                    AUTHURL = CommenUtils.getHeaderString(bci.getWebdavAccount(), bci.getWebdavPassword());
                    uploadMsg.setOnline(true);
                } else {
                    REQUSURL = CommenUtils.getMirroExpandCloudUrl(true, uriOther);
                    AUTHURL = CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId());
                    uploadMsg.setOnline(false);
                }
                break;
            case Constants.MODLE_TYPE_BOX_CLOUD:
                REQUSURL = CommenUtils.getMirroExpandCloudUrl(true, uriOther);
                AUTHURL = CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId());
                uploadMsg.setOnline(false);
                break;
            case Constants.MODLE_TYPE_EXPAND_CLOUD:
                REQUSURL = CommenUtils.getMirroExpandCloudUrl(false, uriOther);
                AUTHURL = CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId());
                break;
        }
        uploadMsg.setUrl(REQUSURL);
        uploadMsg.setAuth(AUTHURL);
        return uploadMsg;
    }

    /**
     * Creates a folder at fileName, a path in fnsm's space routed through getRequsUrl. auth is
     * passed through unchanged, so the caller must supply the credential for that route, which
     * getAuthorization returns. Results are forwarded only when the listener is not null.
     */
    public static void addNewDir(final String auth, FileNameSortModle fnsm, String fileName, final OnResponseListener listener) {
        MyHttp.addNewDir(auth, CommenUtils.getRequsUrl(fnsm, fileName), new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onError(BaseResponse response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }

    /**
     * Renames the item at uri to name, or to the first free numbered variant of name. A depth-0
     * listing of the target serves as an existence probe: 207 (Multi-Status) means the name is
     * taken, so the next candidate is probed by handing this same callback back to getFileList,
     * which keeps copyIndex across rounds. The first 404 ends the probe and triggers the move; any
     * other error is reported. On success the recently-viewed rows follow the new path, the
     * session refresh time is stamped and, for collected items, the collection entry is updated.
     */
    public static void reName(final Context context, String auth, final String uri, final String name, final FileNameSortModle fnsm, final OnResponseListener listener) {
        // Single-element array so the anonymous callbacks can share and update the chosen name; it
        // starts as name and then holds the candidate most recently probed, which the 404 handler
        // moves to.
        final String[] uriHolder = new String[]{name};
        MyHttp.getFileList(getRequsUrl(fnsm, name), auth, 0, new WebDavHttpCallback() {
            // Numbers the next copy name; it lives in the callback instance, so it survives the
            // repeated probes that reuse this object.
            int copyIndex = 1;

            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                if (response != null && response.getErrcode() == 207) {
                    // Candidates are derived from the original name each time, never from the
                    // previous candidate, so a taken "/p/a.txt" is tried with the copys text for
                    // 1, then for 2, and so on. A candidate equal to the item's own uri is passed
                    // over, since probing it would only find the item itself.
                    String newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                    if (newUri.equals(fnsm.getUri())) {
                        copyIndex++;
                        newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                    } else {
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                        copyIndex++;
                    }
                    uriHolder[0] = newUri;
                }
            }

            @Override
            public void onError(BaseResponse response) {
                // A 404 on the probe means the candidate held in uriHolder[0] is free.
                if (response != null && response.getErrcode() == 404) {
                    Utils.d("-----newUri:-------" + uriHolder[0]);
                    // Only the online flag of this bundle is read; it decides whether the move is
                    // also sent to the cloud host.
                    final UploadMsg shareUrlAuth = getUrlAndAuth(fnsm, uri);
                    // EXPAND_CLOUD items skip the box/cloud split and are renamed once through
                    // getRequsUrl on the 8444 host.
                    if (fnsm.getModleType() != Constants.MODLE_TYPE_EXPAND_CLOUD) {
                        if (shareUrlAuth.isOnline()) {
                            // Online box: the same move is sent to the 8443 cloud host with the
                            // cloud credential as well as to the box. The cloud request updates
                            // recents and the collection on success but never calls the listener;
                            // the listener hears only from the box request that follows.
                            String MEAuth = getMirroExpandCloudAuthorization(fnsm.getBoxId());
                            final String MEReqsUrl = getMirroExpandCloudUrl(true, uri);
                            MyHttp.reaName(MEAuth, MEReqsUrl, CommenUtils.getMirroExpandCloudUrl(true, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                        if (fnsm.isCollect()) {
                                            String fileName = uriHolder[0].substring(uriHolder[0].lastIndexOf("/") + 1);
                                            Utils.d("newName:" + fileName);
                                            // Collection update flags: 0 for a file and 1 for a
                                            // folder, then 1 for EXPAND_CLOUD and 0 otherwise,
                                            // followed by the box id, the new path and the new
                                            // last path segment; its outcome is not used here.
                                            MyHttp.updateCollection(MEReqsUrl, fnsm.isFile() ? 0 : 1, fnsm.getFileName(), fnsm.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, fnsm.getBoxId(), uriHolder[0], fileName, new HttpCallback() {
                                                @Override
                                                public void onBefore(BaseResponse response, int requestId) {
                                                }

                                                @Override
                                                public void onHttpResponse(BaseResponse response, int requestId) {

                                                }

                                                @Override
                                                public void onError(BaseResponse response, int requestId) {

                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                }
                            });
                            // Move on the box server with the caller's auth; this request's result
                            // is what the listener receives.
                            MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                        // Stamps the session refresh time with the current
                                        // milliseconds once the rename has succeeded.
                                        Session.setRefreshTime(String.valueOf(System.currentTimeMillis()));
                                        if (fnsm.isCollect()) {
                                            String fileName = uriHolder[0].substring(uriHolder[0].lastIndexOf("/") + 1);
                                            Utils.d("newName:" + fileName);
                                            MyHttp.updateCollection(uri, fnsm.isFile() ? 0 : 1, fnsm.getFileName(), fnsm.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, fnsm.getBoxId(), uriHolder[0], fileName, new HttpCallback() {
                                                @Override
                                                public void onBefore(BaseResponse response, int requestId) {
                                                }

                                                @Override
                                                public void onHttpResponse(BaseResponse response, int requestId) {
                                                    // Success paths call the listener without a null
                                                    // check, so reName needs a non-null listener
                                                    // whenever the rename can succeed.
                                                    listener.onSuccess(response);
                                                }

                                                @Override
                                                public void onError(BaseResponse response, int requestId) {
                                                    if (listener != null) {
                                                        Utils.d("-----newUri:-----33--");
                                                        listener.onError(response);
                                                    }

                                                }
                                            });
                                        } else {
                                            listener.onSuccess(response);
                                        }
                                    }
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    if (response != null && listener != null) {
                                        Utils.d("-----newUri:-----11--");
                                        listener.onError(response);
                                    }
                                }
                            });
                        } else {
                            // Offline box or BOX_CLOUD: one move through getRequsUrl, which
                            // resolves to the 8443 cloud host for both.
                            MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                        Session.setRefreshTime(String.valueOf(System.currentTimeMillis()));
                                        if (fnsm.isCollect()) {
                                            String fileName = uriHolder[0].substring(uriHolder[0].lastIndexOf("/") + 1);
                                            Utils.d("newName:" + fileName);
                                            MyHttp.updateCollection(uri, fnsm.isFile() ? 0 : 1, fnsm.getFileName(), fnsm.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, fnsm.getBoxId(), uriHolder[0], fileName, new HttpCallback() {
                                                @Override
                                                public void onBefore(BaseResponse response, int requestId) {
                                                }

                                                @Override
                                                public void onHttpResponse(BaseResponse response, int requestId) {
                                                    listener.onSuccess(response);
                                                }

                                                @Override
                                                public void onError(BaseResponse response, int requestId) {
                                                    if (listener != null) {
                                                        Utils.d("-----newUri:-----33--");
                                                        listener.onError(response);
                                                    }

                                                }
                                            });
                                        } else {
                                            listener.onSuccess(response);
                                        }
                                    }
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    if (response != null && listener != null) {
                                        Utils.d("-----newUri:-----11--");
                                        listener.onError(response);
                                    }
                                }
                            });
                        }
                    } else {
                        // EXPAND_CLOUD: one move through getRequsUrl on the 8444 host, with the
                        // same recents, refresh-time and collection handling.
                        MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse request) {
                            }

                            @Override
                            public void onHttpResponse(BaseResponse response) {
                                if (response != null) {
                                    CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                    Session.setRefreshTime(String.valueOf(System.currentTimeMillis()));
                                    if (fnsm.isCollect()) {
                                        String fileName = uriHolder[0].substring(uriHolder[0].lastIndexOf("/") + 1);
                                        Utils.d("newName:" + fileName);
                                        MyHttp.updateCollection(uri, fnsm.isFile() ? 0 : 1, fnsm.getFileName(), fnsm.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, fnsm.getBoxId(), uriHolder[0], fileName, new HttpCallback() {
                                            @Override
                                            public void onBefore(BaseResponse response, int requestId) {
                                            }

                                            @Override
                                            public void onHttpResponse(BaseResponse response, int requestId) {
                                                listener.onSuccess(response);
                                            }

                                            @Override
                                            public void onError(BaseResponse response, int requestId) {
                                                if (listener != null) {
                                                    Utils.d("-----newUri:-----33--");
                                                    listener.onError(response);
                                                }

                                            }
                                        });
                                    } else {
                                        listener.onSuccess(response);
                                    }
                                }
                            }

                            @Override
                            public void onError(BaseResponse response) {
                                if (response != null && listener != null) {
                                    Utils.d("-----newUri:-----11--");
                                    listener.onError(response);
                                }
                            }
                        });
                    }
                } else {
                    // Any probe error other than 404, including a failed request, ends the rename
                    // without moving anything.
                    if (listener != null) {
                        Utils.d("-----newUri:-----22--");
                        listener.onError(response);
                    }
                }
            }
        });
    }

    /**
     * Moves an item from its trash location uri back to name, picking a free numbered name with
     * the same probe as reName. If the move is refused with 403 (Forbidden), the folders along the
     * item's original path are recreated one level at a time under the user's root and the move is
     * sent again once they exist. Success updates the recently-viewed rows and notifies the
     * listener; no refresh time or collection update is made here.
     */
    public static void restoreGarbage(final Context context, final String auth, final String uri, final String name, final FileNameSortModle fnsm, final OnResponseListener listener) {
        final String[] uriHolder = new String[]{name};
        MyHttp.getFileList(getRequsUrl(fnsm, name), auth, 0, new WebDavHttpCallback() {
            int copyIndex = 1;

            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                if (response != null && response.getErrcode() == 207) {
                    String newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                    if (newUri.equals(fnsm.getUri())) {
                        copyIndex++;
                        newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                    } else {
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                        copyIndex++;
                    }
                    uriHolder[0] = newUri;
                }
            }

            @Override
            public void onError(BaseResponse response) {
                if (response != null && response.getErrcode() == 404) {
                    Utils.d("-----newUri:-------" + uriHolder[0]);
                    final UploadMsg shareUrlAuth = getUrlAndAuth(fnsm, uri);
                    if (fnsm.getModleType() != Constants.MODLE_TYPE_EXPAND_CLOUD) {
                        if (shareUrlAuth.isOnline()) {
                            final String MEAuth = getMirroExpandCloudAuthorization(fnsm.getBoxId());
                            final String MEReqsUrl = getMirroExpandCloudUrl(true, uri);
                            // Online box: the restore is sent to the 8443 cloud host with the
                            // cloud credential as well as to the box with the caller's auth; a
                            // success from either updates recents and calls the listener.
                            MyHttp.reaName(MEAuth, MEReqsUrl, CommenUtils.getMirroExpandCloudUrl(true, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                        listener.onSuccess(response);
                                    }

                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    // On 403 the parent folders are rebuilt and the move retried;
                                    // other errors on this cloud request end it without reaching
                                    // the listener.
                                    if (response.getErrcode() == 403) {
                                        // Collects the folders between the first path segment and
                                        // the item name. Example: getPath() "/u/docs/work/a.txt"
                                        // splits into "", "u", "docs", "work", "a.txt"; indexes 0,
                                        // 1 and the last are dropped, leaving docs and work.
                                        // arrayDir.get(0) below needs at least one such folder.
                                        String[] fnArr = fnsm.getPath().split("/");
                                        final List<String> arrayDir = new ArrayList<>();
                                        for (int i = 0; i < fnArr.length; i++) {
                                            if (i != 0 && i != 1) {
                                                if (i != fnArr.length - 1) {
                                                    Utils.d("str:" + fnArr[i]);
                                                    arrayDir.add(fnArr[i]);
                                                }
                                            }
                                        }
                                        // Creates "/<cell phone>/docs" first. Each success or 412
                                        // extends dirPath by the next folder and sends another
                                        // request with this same callback, whose index and dirPath
                                        // fields carry the progress. After the last folder the
                                        // original move is sent again; on this cloud branch its
                                        // result is not reported.
                                        MyHttp.addNewDir(CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId()), CommenUtils.getMirroExpandCloudUrl(true, "/" + Session.getCellPhone() + "/" + arrayDir.get(0)), new WebDavHttpCallback() {
                                            int index = 0;
                                            String dirPath = arrayDir.get(index);

                                            @Override
                                            public void onBefore(BaseResponse request) {
                                            }

                                            @Override
                                            public void onHttpResponse(BaseResponse response) {
                                                index++;
                                                if (index < arrayDir.size()) {
                                                    // dirPath grows one folder per step, docs and then
                                                    // docs/work in the example above, always relative to
                                                    // the user's root.
                                                    dirPath = dirPath + "/" + arrayDir.get(index);
                                                    MyHttp.addNewDir(CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId()), CommenUtils.getMirroExpandCloudUrl(true, "/" + Session.getCellPhone() + "/" + dirPath), this);
                                                } else {
                                                    MyHttp.reaName(CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId()), CommenUtils.getMirroExpandCloudUrl(true, uri), CommenUtils.getMirroExpandCloudUrl(true, uriHolder[0]),
                                                            new WebDavHttpCallback() {
                                                                @Override
                                                                public void onBefore(BaseResponse request) {
                                                                }

                                                                @Override
                                                                public void onHttpResponse(BaseResponse response) {
                                                                }

                                                                @Override
                                                                public void onError(BaseResponse response) {
                                                                }
                                                            });
                                                }

                                            }

                                            @Override
                                            public void onError(BaseResponse response) {
                                                // 412 (Precondition Failed) is handled like success,
                                                // so a folder that already exists does not stop the
                                                // chain.
                                                if (response.getErrcode() == 412) {
                                                    index++;
                                                    if (index < arrayDir.size()) {
                                                        dirPath = dirPath + "/" + arrayDir.get(index);
                                                        MyHttp.addNewDir(CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId()), CommenUtils.getMirroExpandCloudUrl(true, "/" + Session.getCellPhone() + "/" + dirPath), this);
                                                    } else {
                                                        MyHttp.reaName(CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId()), CommenUtils.getMirroExpandCloudUrl(true, uri), CommenUtils.getMirroExpandCloudUrl(true, uriHolder[0]),
                                                                new WebDavHttpCallback() {
                                                                    @Override
                                                                    public void onBefore(BaseResponse request) {
                                                                    }

                                                                    @Override
                                                                    public void onHttpResponse(BaseResponse response) {
                                                                    }

                                                                    @Override
                                                                    public void onError(BaseResponse response) {
                                                                    }
                                                                });
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            // Restore on the box server with the caller's auth. Its 403 rebuild
                            // asks getUrlAndAuth for every folder, so each new folder gets the URL
                            // and credential of the item's own route.
                            MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                        listener.onSuccess(response);
                                    }
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    if (response.getErrcode() == 403) {
                                        String[] fnArr = fnsm.getPath().split("/");
                                        final List<String> arrayDir = new ArrayList<>();
                                        for (int i = 0; i < fnArr.length; i++) {
                                            if (i != 0 && i != 1) {
                                                if (i != fnArr.length - 1) {
                                                    Utils.d("str:" + fnArr[i]);
                                                    arrayDir.add(fnArr[i]);
                                                }
                                            }
                                        }
                                        UploadMsg uploadMsg = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + arrayDir.get(0));
                                        MyHttp.addNewDir(uploadMsg.getAuth(), uploadMsg.getUrl(), new WebDavHttpCallback() {
                                            int index = 0;
                                            String dirPath = arrayDir.get(index);

                                            @Override
                                            public void onBefore(BaseResponse request) {
                                            }

                                            @Override
                                            public void onHttpResponse(BaseResponse response) {
                                                index++;
                                                if (index < arrayDir.size()) {
                                                    dirPath = dirPath + "/" + arrayDir.get(index);
                                                    // Each step asks getUrlAndAuth again so the deeper
                                                    // folder follows the same route and credential as
                                                    // the first.
                                                    UploadMsg uploadMsgs = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + dirPath);
                                                    MyHttp.addNewDir(uploadMsgs.getAuth(), uploadMsgs.getUrl(), this);
                                                } else {
                                                    // Retry of the original move once every folder
                                                    // exists; success moves recents and notifies the
                                                    // listener, failure is passed on.
                                                    MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]),
                                                            new WebDavHttpCallback() {
                                                                @Override
                                                                public void onBefore(BaseResponse request) {
                                                                }

                                                                @Override
                                                                public void onHttpResponse(BaseResponse response) {
                                                                    CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                                                    listener.onSuccess(response);
                                                                }

                                                                @Override
                                                                public void onError(BaseResponse response) {
                                                                    if (listener != null) {
                                                                        listener.onError(response);
                                                                    }
                                                                }
                                                            });
                                                }

                                            }

                                            @Override
                                            public void onError(BaseResponse response) {
                                                // 412 continues the chain; any other error is passed
                                                // to the listener and the restore stops.
                                                if (response.getErrcode() == 412) {
                                                    index++;
                                                    if (index < arrayDir.size()) {
                                                        dirPath = dirPath + "/" + arrayDir.get(index);
                                                        UploadMsg uploadMsgs = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + dirPath);
                                                        MyHttp.addNewDir(uploadMsgs.getAuth(), uploadMsgs.getUrl(), this);
                                                    } else {
                                                        MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]),
                                                                new WebDavHttpCallback() {
                                                                    @Override
                                                                    public void onBefore(BaseResponse request) {
                                                                    }

                                                                    @Override
                                                                    public void onHttpResponse(BaseResponse response) {
                                                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                                                        listener.onSuccess(response);
                                                                    }

                                                                    @Override
                                                                    public void onError(BaseResponse response) {
                                                                        if (listener != null) {
                                                                            listener.onError(response);
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    if (listener != null) {
                                                        listener.onError(response);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // Offline box or BOX_CLOUD: a single restore on the 8443 cloud host,
                            // with the same 403 folder rebuild and listener reporting.
                            MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                        listener.onSuccess(response);
                                    }

                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    if (response.getErrcode() == 403) {
                                        String[] fnArr = fnsm.getPath().split("/");
                                        final List<String> arrayDir = new ArrayList<>();
                                        for (int i = 0; i < fnArr.length; i++) {
                                            if (i != 0 && i != 1) {
                                                if (i != fnArr.length - 1) {
                                                    Utils.d("str:" + fnArr[i]);
                                                    arrayDir.add(fnArr[i]);
                                                }
                                            }
                                        }
                                        UploadMsg uploadMsg = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + arrayDir.get(0));
                                        MyHttp.addNewDir(uploadMsg.getAuth(), uploadMsg.getUrl(), new WebDavHttpCallback() {
                                            int index = 0;
                                            String dirPath = arrayDir.get(index);

                                            @Override
                                            public void onBefore(BaseResponse request) {
                                            }

                                            @Override
                                            public void onHttpResponse(BaseResponse response) {
                                                index++;
                                                if (index < arrayDir.size()) {
                                                    dirPath = dirPath + "/" + arrayDir.get(index);
                                                    UploadMsg uploadMsgs = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + dirPath);
                                                    MyHttp.addNewDir(uploadMsgs.getAuth(), uploadMsgs.getUrl(), this);
                                                } else {
                                                    MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]),
                                                            new WebDavHttpCallback() {
                                                                @Override
                                                                public void onBefore(BaseResponse request) {
                                                                }

                                                                @Override
                                                                public void onHttpResponse(BaseResponse response) {
                                                                    CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                                                    listener.onSuccess(response);
                                                                }

                                                                @Override
                                                                public void onError(BaseResponse response) {
                                                                    if (listener != null) {
                                                                        listener.onError(response);
                                                                    }
                                                                }
                                                            });
                                                }

                                            }

                                            @Override
                                            public void onError(BaseResponse response) {
                                                if (response.getErrcode() == 412) {
                                                    index++;
                                                    if (index < arrayDir.size()) {
                                                        dirPath = dirPath + "/" + arrayDir.get(index);
                                                        UploadMsg uploadMsgs = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + dirPath);
                                                        MyHttp.addNewDir(uploadMsgs.getAuth(), uploadMsgs.getUrl(), this);
                                                    } else {
                                                        MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]),
                                                                new WebDavHttpCallback() {
                                                                    @Override
                                                                    public void onBefore(BaseResponse request) {
                                                                    }

                                                                    @Override
                                                                    public void onHttpResponse(BaseResponse response) {
                                                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                                                        listener.onSuccess(response);
                                                                    }

                                                                    @Override
                                                                    public void onError(BaseResponse response) {
                                                                        if (listener != null) {
                                                                            listener.onError(response);
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    if (listener != null) {
                                                        listener.onError(response);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else {
                        // EXPAND_CLOUD: a single restore on the 8444 host with the same 403 folder
                        // rebuild.
                        MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse request) {
                            }

                            @Override
                            public void onHttpResponse(BaseResponse response) {
                                if (response != null) {
                                    CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                    listener.onSuccess(response);
                                }

                            }

                            @Override
                            public void onError(BaseResponse response) {
                                if (response.getErrcode() == 403) {
                                    String[] fnArr = fnsm.getPath().split("/");
                                    final List<String> arrayDir = new ArrayList<>();
                                    for (int i = 0; i < fnArr.length; i++) {
                                        if (i != 0 && i != 1) {
                                            if (i != fnArr.length - 1) {
                                                Utils.d("str:" + fnArr[i]);
                                                arrayDir.add(fnArr[i]);
                                            }
                                        }
                                    }
                                    UploadMsg uploadMsg = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + arrayDir.get(0));
                                    MyHttp.addNewDir(uploadMsg.getAuth(), uploadMsg.getUrl(), new WebDavHttpCallback() {
                                        int index = 0;
                                        String dirPath = arrayDir.get(index);

                                        @Override
                                        public void onBefore(BaseResponse request) {
                                        }

                                        @Override
                                        public void onHttpResponse(BaseResponse response) {
                                            index++;
                                            if (index < arrayDir.size()) {
                                                dirPath = dirPath + "/" + arrayDir.get(index);
                                                UploadMsg uploadMsgs = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + dirPath);
                                                MyHttp.addNewDir(uploadMsgs.getAuth(), uploadMsgs.getUrl(), this);
                                            } else {
                                                MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]),
                                                        new WebDavHttpCallback() {
                                                            @Override
                                                            public void onBefore(BaseResponse request) {
                                                            }

                                                            @Override
                                                            public void onHttpResponse(BaseResponse response) {
                                                                CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                                                listener.onSuccess(response);
                                                            }

                                                            @Override
                                                            public void onError(BaseResponse response) {
                                                                if (listener != null) {
                                                                    listener.onError(response);
                                                                }
                                                            }
                                                        });
                                            }

                                        }

                                        @Override
                                        public void onError(BaseResponse response) {
                                            if (response.getErrcode() == 412) {
                                                index++;
                                                if (index < arrayDir.size()) {
                                                    dirPath = dirPath + "/" + arrayDir.get(index);
                                                    UploadMsg uploadMsgs = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/" + dirPath);
                                                    MyHttp.addNewDir(uploadMsgs.getAuth(), uploadMsgs.getUrl(), this);
                                                } else {
                                                    MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]),
                                                            new WebDavHttpCallback() {
                                                                @Override
                                                                public void onBefore(BaseResponse request) {
                                                                }

                                                                @Override
                                                                public void onHttpResponse(BaseResponse response) {
                                                                    CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                                                    listener.onSuccess(response);
                                                                }

                                                                @Override
                                                                public void onError(BaseResponse response) {
                                                                    if (listener != null) {
                                                                        listener.onError(response);
                                                                    }
                                                                }
                                                            });
                                                }
                                            } else {
                                                if (listener != null) {
                                                    listener.onError(response);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    // Probe errors other than 404 end the restore and are passed to the listener.
                    if (listener != null) {
                        listener.onError(response);
                    }
                }
            }
        });

    }

    /**
     * Runs the same probe-then-move as reName: it finds a free name derived from name and moves
     * uri there. For an online box the 8443 cloud-host move is sent first and its result is not
     * used; the box move then updates recents, stamps the refresh time and notifies. No collection
     * record is touched here.
     */
    public static void addCollection(final Context context, final String auth, final String uri, final String name, final FileNameSortModle fnsm, final OnResponseListener listener) {
        final String[] uriHolder = new String[]{name};
        MyHttp.getFileList(getRequsUrl(fnsm, name), auth, 0, new WebDavHttpCallback() {
            int copyIndex = 1;

            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                if (response != null && response.getErrcode() == 207) {
                    String newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                    if (newUri.equals(fnsm.getUri())) {
                        copyIndex++;
                        newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                    } else {
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                        copyIndex++;
                    }
                    uriHolder[0] = newUri;
                }
            }

            @Override
            public void onError(BaseResponse response) {
                if (response != null && response.getErrcode() == 404) {
                    Utils.d("-----newUri:-------" + uriHolder[0]);
                    final UploadMsg shareUrlAuth = getUrlAndAuth(fnsm, uri);
                    if (fnsm.getModleType() != Constants.MODLE_TYPE_EXPAND_CLOUD) {
                        if (shareUrlAuth.isOnline()) {
                            String MEAuth = getMirroExpandCloudAuthorization(fnsm.getBoxId());
                            final String MEReqsUrl = getMirroExpandCloudUrl(true, uri);
                            // Cloud-side move for an online box; its callbacks are empty, so only
                            // the box request below decides the outcome.
                            MyHttp.reaName(MEAuth, MEReqsUrl, CommenUtils.getMirroExpandCloudUrl(true, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                }
                            });
                            MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                        Session.setRefreshTime(String.valueOf(System.currentTimeMillis()));
                                        listener.onSuccess(response);
                                    }
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    if (response != null && listener != null) {
                                        listener.onError(response);
                                    }
                                }
                            });
                        } else {
                            MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                        Session.setRefreshTime(String.valueOf(System.currentTimeMillis()));
                                        listener.onSuccess(response);
                                    }
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    if (response != null && listener != null) {
                                        listener.onError(response);
                                    }
                                }
                            });
                        }
                    } else {
                        MyHttp.reaName(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse request) {
                            }

                            @Override
                            public void onHttpResponse(BaseResponse response) {
                                if (response != null) {
                                    CommenUtils.updataRecentlyRename(fnsm, uriHolder[0]);
                                    Session.setRefreshTime(String.valueOf(System.currentTimeMillis()));
                                    listener.onSuccess(response);
                                }
                            }

                            @Override
                            public void onError(BaseResponse response) {
                                if (response != null && listener != null) {
                                    listener.onError(response);
                                }
                            }
                        });
                    }
                } else {
                    // Probe errors other than 404 are passed on only when a response object exists
                    // and a listener is set.
                    if (response != null && listener != null) {
                        listener.onError(response);
                    }
                }
            }
        });
    }

    /**
     * Deletes the item with the caller's auth at its routed URL. Items whose path contains
     * "shared" and belong to an online box are also deleted on the 8443 cloud host with the cloud
     * credential, and that result is not used. In each branch success is recognised in the error
     * callback by errcode 204 (No Content); recents rows are removed only when a listener is
     * given, so passing null also skips the recents cleanup.
     */
    public static void delete(String auth, final FileNameSortModle fnsm, final OnResponseListener listener) {
        // The check matches "shared" anywhere in the path, not only a leading /shared segment.
        if (fnsm.getPath().contains("shared")) {
            final UploadMsg shareUrlAuth = getUrlAndAuth(fnsm, fnsm.getUri());
            if (shareUrlAuth.isOnline()) {
                final String MEReqsUrl = getMirroExpandCloudUrl(true, fnsm.getUri());
                // Cloud-side delete on the 8443 host; its callbacks are empty.
                MyHttp.deleteFile(getMirroExpandCloudAuthorization(fnsm.getBoxId()), MEReqsUrl, new WebDavHttpCallback() {
                    @Override
                    public void onBefore(BaseResponse response) {
                    }

                    @Override
                    public void onHttpResponse(BaseResponse response) {
                    }

                    @Override
                    public void onError(BaseResponse response) {
                    }
                });
                MyHttp.deleteFile(auth, CommenUtils.getRequsUrl(fnsm, fnsm.getUri()), new WebDavHttpCallback() {
                    @Override
                    public void onBefore(BaseResponse response) {
                    }

                    @Override
                    public void onHttpResponse(BaseResponse response) {
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        // Success is detected here by errcode 204, while onHttpResponse is left
                        // empty; every other error goes to the listener unchanged.
                        if (response != null && response.getErrcode() == 204) {
                            if (listener != null) {
                                CommenUtils.updataRecentlyDelete(fnsm);
                                listener.onSuccess(response);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response);
                            }
                        }
                    }
                });
            } else {
                MyHttp.deleteFile(auth, CommenUtils.getRequsUrl(fnsm, fnsm.getUri()), new WebDavHttpCallback() {
                    @Override
                    public void onBefore(BaseResponse response) {
                    }

                    @Override
                    public void onHttpResponse(BaseResponse response) {
                    }

                    @Override
                    public void onError(BaseResponse response) {
                        if (response != null && response.getErrcode() == 204) {
                            if (listener != null) {
                                CommenUtils.updataRecentlyDelete(fnsm);
                                listener.onSuccess(response);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response);
                            }
                        }
                    }
                });
            }
        } else {
            MyHttp.deleteFile(auth, CommenUtils.getRequsUrl(fnsm, fnsm.getUri()), new WebDavHttpCallback() {
                @Override
                public void onBefore(BaseResponse response) {
                }

                @Override
                public void onHttpResponse(BaseResponse response) {
                }

                @Override
                public void onError(BaseResponse response) {
                    if (response != null && response.getErrcode() == 204) {
                        if (listener != null) {
                            CommenUtils.updataRecentlyDelete(fnsm);
                            listener.onSuccess(response);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes a trash entry through MyHttp.removeGarbage (0 for a file and 1 for a folder; 1 for
     * EXPAND_CLOUD and 0 otherwise) and, once that succeeds, deletes the stored trash copy. The
     * listener is told before those deletes are sent, and their results are not used.
     */
    public static void deleteGarbage(final FileNameSortModle fnsm, final OnResponseListener listener) {
        MyHttp.removeGarbage(fnsm.getPath(), fnsm.isFile() ? 0 : 1, fnsm.getFileName(), fnsm.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD ? 1 : 0, fnsm.getBoxId(), new HttpCallback() {
            @Override
            public void onBefore(BaseResponse response, int requestId) {
            }

            @Override
            public void onHttpResponse(BaseResponse response, int requestId) {
                // Recents cleanup runs only when a listener is given, and the listener hears
                // success before the trash copy deletes below are sent.
                if (listener != null) {
                    CommenUtils.updataRecentlyDelete(fnsm);
                    listener.onSuccess(response);
                }
                // Same trash path that getGarbageGlideUrlHead loads pictures from, "/<cell
                // phone>/.garbage/<garbage name>".
                String path = "/" + Session.getCellPhone() + "/.garbage/" + fnsm.getFileGarbageName();
                final UploadMsg shareUrlAuth = getUrlAndAuth(fnsm, path);
                // Non-EXPAND items: the 8443 cloud copy is deleted in both branches; an online box
                // also deletes its own copy through the URL and auth from getUrlAndAuth. For an
                // offline box or BOX_CLOUD, getUrlAndAuth already points at the 8443 host, so one
                // request covers it.
                if (fnsm.getModleType() != Constants.MODLE_TYPE_EXPAND_CLOUD) {
                    if (shareUrlAuth.isOnline()) {
                        path = "/" + Session.getCellPhone() + "/.garbage/" + fnsm.getFileGarbageName();
                        String MEReqsUrl = CommenUtils.getMirroExpandCloudUrl(true, path);
                        MyHttp.deleteFile(CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId()), MEReqsUrl, new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse request) {
                            }

                            @Override
                            public void onHttpResponse(BaseResponse response) {
                            }

                            @Override
                            public void onError(BaseResponse response) {
                            }
                        });
                        MyHttp.deleteFile(shareUrlAuth.getAuth(), shareUrlAuth.getUrl(), new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse request) {
                            }

                            @Override
                            public void onHttpResponse(BaseResponse response) {
                            }

                            @Override
                            public void onError(BaseResponse response) {
                            }
                        });
                    } else {
                        path = "/" + Session.getCellPhone() + "/.garbage/" + fnsm.getFileGarbageName();
                        String MEReqsUrl = CommenUtils.getMirroExpandCloudUrl(true, path);
                        MyHttp.deleteFile(CommenUtils.getMirroExpandCloudAuthorization(fnsm.getBoxId()), MEReqsUrl, new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse request) {
                            }

                            @Override
                            public void onHttpResponse(BaseResponse response) {
                            }

                            @Override
                            public void onError(BaseResponse response) {
                            }
                        });
                    }
                } else {
                    // EXPAND_CLOUD: the trash copy is deleted on the 8444 host through
                    // getUrlAndAuth.
                    MyHttp.deleteFile(shareUrlAuth.getAuth(), shareUrlAuth.getUrl(), new WebDavHttpCallback() {
                        @Override
                        public void onBefore(BaseResponse request) {
                        }

                        @Override
                        public void onHttpResponse(BaseResponse response) {
                        }

                        @Override
                        public void onError(BaseResponse response) {
                        }
                    });
                }
            }

            @Override
            public void onError(BaseResponse response, int requestId) {
                if (listener != null) {
                    listener.onError(response);
                }

            }
        });
    }

    /**
     * Copies uri to a free name derived from name, using the same probe as reName. For an online
     * box the copy is also sent to the 8443 cloud host and that result is not used. A socket
     * timeout on the main copy is reported to the listener as success with the info text set to
     * the doing_copy string; other failures go to onError. No recents change is made, as the
     * source stays where it was.
     */
    public static void copy(final Context context, String auth, final String uri, final String name, final FileNameSortModle fnsm, final OnResponseListener listener) {
        final String[] uriHolder = new String[]{name};
        MyHttp.getFileList(getRequsUrl(fnsm, name), auth, 0, new WebDavHttpCallback() {
            int copyIndex = 1;

            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                if (response != null && response.getErrcode() == 207) {
                    String newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                    if (newUri.equals(fnsm.getUri())) {
                        copyIndex++;
                        newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                    } else {
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                        copyIndex++;
                    }
                    uriHolder[0] = newUri;
                }
            }

            @Override
            public void onError(BaseResponse response) {
                if (response != null && response.getErrcode() == 404) {
                    Utils.d("-----newUri:-------" + uriHolder[0]);
                    final UploadMsg shareUrlAuth = getUrlAndAuth(fnsm, uri);
                    if (fnsm.getModleType() != Constants.MODLE_TYPE_EXPAND_CLOUD) {
                        if (shareUrlAuth.isOnline()) {
                            String MEAuth = getMirroExpandCloudAuthorization(fnsm.getBoxId());
                            final String MEReqsUrl = getMirroExpandCloudUrl(true, uri);
                            // Cloud-side copy for an online box; its callbacks are empty, so the
                            // listener hears only from the box copy.
                            MyHttp.copy(MEAuth, MEReqsUrl, CommenUtils.getMirroExpandCloudUrl(true, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                }
                            });
                            MyHttp.copy(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        listener.onSuccess(response);
                                    }
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    if (response != null) {
                                        // When present, response.getData() holds the OkGo
                                        // Response, whose exception tells a timeout apart from
                                        // other failures.
                                        if (response.getData() != null && ((Response) response.getData()).getException() != null) {
                                            Throwable throwable = ((Response) response.getData()).getException();
                                            Utils.d("---exception:---" + throwable.toString() + ",msg:" + throwable.getMessage());
                                            if (throwable instanceof SocketTimeoutException) {
                                                if (response != null) {
                                                    // doing_copy becomes the info text a caller can show
                                                    // for a copy whose request timed out.
                                                    response.setInfo(context.getString(R.string.doing_copy));
                                                    listener.onSuccess(response);
                                                }
                                            } else {
                                                if (listener != null) {
                                                    listener.onError(response);
                                                }
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onError(response);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            MyHttp.copy(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                                @Override
                                public void onBefore(BaseResponse request) {
                                }

                                @Override
                                public void onHttpResponse(BaseResponse response) {
                                    if (response != null) {
                                        listener.onSuccess(response);
                                    }
                                }

                                @Override
                                public void onError(BaseResponse response) {
                                    if (response != null) {
                                        if (response.getData() != null && ((Response) response.getData()).getException() != null) {
                                            Throwable throwable = ((Response) response.getData()).getException();
                                            Utils.d("---exception:---" + throwable.toString() + ",msg:" + throwable.getMessage());
                                            if (throwable instanceof SocketTimeoutException) {
                                                if (response != null) {
                                                    response.setInfo(context.getString(R.string.doing_copy));
                                                    listener.onSuccess(response);
                                                }
                                            } else {
                                                if (listener != null) {
                                                    listener.onError(response);
                                                }
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onError(response);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        MyHttp.copy(auth, CommenUtils.getRequsUrl(fnsm, uri), CommenUtils.getRequsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                            @Override
                            public void onBefore(BaseResponse request) {
                            }

                            @Override
                            public void onHttpResponse(BaseResponse response) {
                                if (response != null) {
                                    listener.onSuccess(response);
                                }
                            }

                            @Override
                            public void onError(BaseResponse response) {
                                if (response != null) {
                                    if (response.getData() != null && ((Response) response.getData()).getException() != null) {
                                        Throwable throwable = ((Response) response.getData()).getException();
                                        Utils.d("---exception:---" + throwable.toString() + ",msg:" + throwable.getMessage());
                                        if (throwable instanceof SocketTimeoutException) {
                                            if (response != null) {
                                                response.setInfo(context.getString(R.string.doing_copy));
                                                listener.onSuccess(response);
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onError(response);
                                            }
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onError(response);
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response);
                    }
                }
            }
        });
    }

    /**
     * Saves content as a new document under the folder uri and queues it for upload. The path
     * uri/fileName is probed like reName; once a 404 frees a candidate, FileUtils.saveDocument
     * writes the text locally under that candidate's last path segment, the file is wrapped as a
     * LocalFileInfo, converted with transforData (fnsm's box and type, upload path uri) and handed
     * to the application's transfer manager. A probe error other than 404 only shows the failure
     * toast.
     */
    public static void uploadDoc(final Context context, String content, String fileName, String uri, FileNameSortModle fnsm) {
        // The probe URL comes from getRequsUrl and this credential from getAuthorization, which
        // route the item the same way.
        String auth = CommenUtils.getAuthorization(fnsm);
        final String[] uriHolder = new String[]{uri + "/" + fileName};
        MyHttp.getFileList(getRequsUrl(fnsm, uriHolder[0]), auth, 0, new WebDavHttpCallback() {
            int copyIndex = 1;

            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                if (response != null && response.getErrcode() == 207) {
                    String newUri = CommenUtils.getNewUri(context, copyIndex, uri + "/" + fileName, fnsm.isDir());
                    if (newUri.equals(fnsm.getUri())) {
                        copyIndex++;
                        newUri = CommenUtils.getNewUri(context, copyIndex, uri + "/" + fileName, fnsm.isDir());
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                    } else {
                        MyHttp.getFileList(getRequsUrl(fnsm, newUri), auth, 0, this);
                        copyIndex++;
                    }
                    uriHolder[0] = newUri;
                }
            }

            @Override
            public void onError(BaseResponse response) {
                if (response != null && response.getErrcode() == 404) {
                    Utils.d("-----newUri:-------" + uriHolder[0] + ",name:" + PathUtil.getLastComponent(uriHolder[0]));
                    // The local file takes the name found free on the server, so the queued upload
                    // carries that name.
                    String localFilePath = FileUtils.saveDocument(PathUtil.getLastComponent(uriHolder[0]), content);
                    if (!TextUtils.isEmpty(localFilePath) && new File(localFilePath).exists()) {
                        LocalFileInfo file = LocalFileInfo.create(new File(localFilePath));
                        List<FileInfo> files = new ArrayList<>();
                        files.add(file);
                        List<FileNameSortModle> list = transforData(files, fnsm.getBoxId(), fnsm.getModleType(), uri);
                        if (list.size() > 0) {
                            ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().upload(list);
                            // The first toast text reads "Speeding up your upload...", the second
                            // "File invalid..."; an empty path or a file missing on disk shows
                            // upload_fail.
                            Utils.showToast(context, "正在为您加速上传...");
                        } else {
                            Utils.showToast(context, "文件失效...");
                        }
                    } else {
                        Utils.showToast(context, context.getString(R.string.upload_fail));
                    }
                } else {
                    Utils.showToast(context, context.getString(R.string.upload_fail));
                }
            }
        });
    }

    /**
     * Renames an uploaded item from uri to name or its first free numbered variant, probing with
     * getSynfindFile and moving with synReaName, both on URLs from getUploadsUrl. It does not pass
     * over a candidate equal to the item's own uri. On success the response info carries the final
     * file name, the text after the last slash; success calls the listener without a null check,
     * so a listener is required.
     */
    public static void uploadReName(final Context context, String auth, final String uri, final String name, final FileNameSortModle fnsm, final OnResponseListener listener) {
        final String[] uriHolder = new String[]{name};
        MyHttp.getSynfindFile(getUploadsUrl(fnsm, name), auth, new WebDavHttpCallback() {
            int copyIndex = 1;

            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                if (response != null && response.getErrcode() == 207) {
                    // Each 207 uses copyIndex and then bumps it, so candidates go 1, 2, 3 on the
                    // original name: a taken "/u/a.txt" whose 1-variant is free ends with the
                    // 1-variant.
                    String newUri = CommenUtils.getNewUri(context, copyIndex, name, fnsm.isDir());
                    Utils.d("newdespaht:" + newUri);
                    uriHolder[0] = newUri;
                    copyIndex++;
                    MyHttp.getSynfindFile(getUploadsUrl(fnsm, newUri), auth, this);
                }
            }

            @Override
            public void onError(BaseResponse response) {
                if (response != null && response.getErrcode() == 404) {
                    Utils.d("-----newUri:-------" + uriHolder[0]);
                    Utils.d("url:" + getUploadsUrl(fnsm, uriHolder[0]));
                    MyHttp.synReaName(auth, CommenUtils.getUploadsUrl(fnsm, uri), CommenUtils.getUploadsUrl(fnsm, uriHolder[0]), new WebDavHttpCallback() {
                        @Override
                        public void onBefore(BaseResponse request) {
                        }

                        @Override
                        public void onHttpResponse(BaseResponse response) {
                            if (response != null) {
                                // Example: a final name "/u/up/a.txt" sets the info text to
                                // "a.txt".
                                response.setInfo(uriHolder[0].substring(uriHolder[0].lastIndexOf("/") + 1));
                                listener.onSuccess(response);
                            }
                        }

                        @Override
                        public void onError(BaseResponse response) {
                            if (response != null) {
                                if (listener != null) {
                                    listener.onError(response);
                                }
                                Utils.d("----error-newUri:" + uriHolder[0]);
                            }
                        }
                    });
                } else {
                    if (response != null && listener != null) {
                        listener.onError(response);
                    }
                }
            }
        });
    }

    /**
     * Shows the save folder FileUtils.dir_save_download_file in a toast and hands the item to the
     * application's transfer manager download.
     */
    public static void downloadFile(FileNameSortModle fnsm, Context context) {
        Utils.showToast(context, context.getString(R.string.download_path, FileUtils.dir_save_download_file));
        ((MyApplication) MyApplication.getContext()).getUploadDownloadTransferManager().download(fnsm);
    }

    /**
     * Makes sure the user's trash folder "/<cell phone>/.garbage" exists in the item's space: a
     * listing that succeeds is passed on, a 404 creates the folder and reports that result, and
     * any other error is passed on.
     */
    public static void garbageStationIsExist(final FileNameSortModle fnsm, final OnResponseListener listener) {
        UploadMsg uploadMsg = getUrlAndAuth(fnsm, "/" + Session.getCellPhone() + "/.garbage");
        String url = uploadMsg.getUrl();
        final String auth = uploadMsg.getAuth();
        MyHttp.getFileList(url, auth, 0, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onError(BaseResponse response) {
                if (response.getErrcode() == 404) {
                    // The folder is created at getRequsUrl's URL with the credential taken from
                    // getUrlAndAuth; both route the item the same way, so URL and credential
                    // match.
                    MyHttp.addNewDir(auth, CommenUtils.getRequsUrl(fnsm, "/" + Session.getCellPhone() + "/.garbage"), new WebDavHttpCallback() {
                        @Override
                        public void onBefore(BaseResponse request) {
                        }

                        @Override
                        public void onHttpResponse(BaseResponse response1) {
                            if (listener != null) {
                                listener.onSuccess(response1);
                            }
                        }

                        @Override
                        public void onError(BaseResponse response1) {
                            if (listener != null) {
                                listener.onError(response1);
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onError(response);
                    }
                }
            }
        });
    }

    public static String getBoxUrl(String boxId, String path) {
        BoxCloudListInfo boxCloudListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(boxId)).unique();
        String domain = boxCloudListInfo.getWebdavUrl();
        String reqsUrl = domain + path;
        return CommenUtils.getWebdavBootPath(reqsUrl);
    }

    public static String getMirroExpandCloudUrl(boolean isStandard, String path) {
        String reqsUrl;
        if (isStandard) {
            reqsUrl = "storage.example:8443" + path;
        } else {
            reqsUrl = "storage.example:8444" + path;
        }
        return CommenUtils.getCloudBootPath(reqsUrl);
    }

    /**
     * Turns a server path into a display breadcrumb joined by ">". The box name (or the box id
     * when the row or its name is missing) and localized space names replace the leading part, the
     * EXIT_GARBAGE and EXIT_COLLECTION markers are removed, and every remaining "/" becomes ">". A
     * path with none of the three known prefixes gives an empty string.
     */
    public static String getFileShowPath(Context context, String oldPath, FileNameSortModle fnsm) {
        String RP = "/" + Session.getCellPhone();
        String path = "";
        BoxCloudListInfo bcl = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(fnsm.getBoxId())).unique();
        String boxName = "";
        if (bcl != null && !TextUtils.isEmpty(bcl.getBoxName())) {
            boxName = bcl.getBoxName();
        } else {
            boxName = fnsm.getBoxId();
        }
        // Example with cell phone "u" and box name "Box": MODLE_TYPE_BOX path "/u/docs/a.txt"
        // becomes "Box>" plus personal_space plus "/docs/a.txt", then "Box>" plus personal_space
        // plus ">docs>a.txt". String.replace swaps every occurrence of "/u", not only the leading
        // one.
        if (oldPath.startsWith(RP)) {
            switch (fnsm.getModleType()) {
                case Constants.MODLE_TYPE_BOX:
                    path = oldPath.replace(RP, boxName + ">" + context.getString(R.string.personal_space)).replace("EXIT_GARBAGE", "").replace("EXIT_COLLECTION", "")
                            .replace("/", ">");
                    break;
                case Constants.MODLE_TYPE_BOX_CLOUD:
                    path = oldPath.replace(RP, boxName + ">" + context.getString(R.string.personal_space)).replace("EXIT_GARBAGE", "")
                            .replace("EXIT_COLLECTION", "").replace("/", ">");
                    break;
                case Constants.MODLE_TYPE_EXPAND_CLOUD:
                    // EXPAND_CLOUD places expand_space between the box name and personal_space.
                    path = oldPath.replace(RP, boxName + ">" + context.getString(R.string.expand_space)
                            + ">" + context.getString(R.string.personal_space)).replace("EXIT_GARBAGE", "").replace("EXIT_COLLECTION", "")
                            .replace("/", ">");
                    break;
            }
        } else if (oldPath.startsWith("/shared")) {
            switch (fnsm.getModleType()) {
                case Constants.MODLE_TYPE_BOX:
                    path = oldPath.replace("/shared", boxName + ">" + context.getString(R.string.share_space)).replace("EXIT_GARBAGE", "")
                            .replace("EXIT_COLLECTION", "")
                            .replace("/", ">");
                    break;
                case Constants.MODLE_TYPE_BOX_CLOUD:
                    path = oldPath.replace("/shared", boxName + ">" + context.getString(R.string.share_space)).replace("EXIT_GARBAGE", "")
                            .replace("EXIT_COLLECTION", "")
                            .replace("/", ">");
                    break;
                case Constants.MODLE_TYPE_EXPAND_CLOUD:
                    path = oldPath.replace("/shared", boxName + ">" + context.getString(R.string.expand_space)).replace("EXIT_GARBAGE", "")
                            .replace("EXIT_COLLECTION", "")
                            .replace("/", ">");
                    break;
            }
        } else if (oldPath.startsWith("/archive")) {
            // Archive paths become box, expand_space and backups_file; any "shared" becomes
            // share_space and the "/<cell phone>" part is dropped. That part is removed while its
            // slash still exists, before the slashes turn into ">".
            path = oldPath.replace("/archive", boxName + ">" + context.getString(R.string.expand_space) + ">"
                    + context.getString(R.string.backups_file)).replace("EXIT_GARBAGE", "").replace("EXIT_COLLECTION", "").replace("shared", context.getString(R.string.share_space))
                    .replace("/" + Session.getCellPhone(), "")
                    .replace("/", ">");
        }
        return path;
    }

    /**
     * Display name for a box: the stored name, or the id itself when there is no row or the name
     * is empty.
     */
    public static String getBoxName(String boxId) {
        BoxCloudListInfo bcl = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(boxId)).unique();
        String boxName = "";
        if (bcl != null && !TextUtils.isEmpty(bcl.getBoxName())) {
            boxName = bcl.getBoxName();
        } else {
            boxName = boxId;
        }
        return boxName;
    }

    /**
     * Keeps recently-viewed rows of the current user and box pointing at a renamed item. For a
     * folder, every row whose path starts with the old folder path is updated: the folder's own
     * row gets newUri as path and uri plus its new name, rows beneath it get the old prefix
     * replaced by newUri. Example: folder "/u/docs" renamed to "/u/docs2" turns "/u/docs/a.txt"
     * into "/u/docs2/a.txt". For a file only the row with exactly the old path changes.
     */
    public static void updataRecentlyRename(FileNameSortModle fnsm, String newUri) {
        if (fnsm.isDir()) {
            List<RecentlyViewInfo> recentlyViewInfos = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder()
                    .where(RecentlyViewInfoDao.Properties.BoxId.eq(fnsm.getBoxId()), RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone()))
                    .list();
            if (recentlyViewInfos != null && recentlyViewInfos.size() > 0) {
                for (int i = 0; i < recentlyViewInfos.size(); i++) {
                    RecentlyViewInfo recentlyViewInfo = recentlyViewInfos.get(i);
                    if (recentlyViewInfo != null && recentlyViewInfo.getPath().startsWith(fnsm.getPath())) {
                        if (recentlyViewInfo.getPath().equals(fnsm.getPath())) {
                            recentlyViewInfo.setPath(newUri);
                            recentlyViewInfo.setUri(newUri);
                            recentlyViewInfo.setFileName(PathUtil.getLastComponent(newUri));
                        } else {
                            String oldPath = recentlyViewInfo.getPath();
                            // String.replace changes every occurrence of the old folder path;
                            // child rows keep their file name, since only a parent changed.
                            recentlyViewInfo.setPath(oldPath.replace(fnsm.getPath(), newUri));
                            recentlyViewInfo.setUri(oldPath.replace(fnsm.getPath(), newUri));
                        }
                        MyApplication.getDaoSession().getRecentlyViewInfoDao().update(recentlyViewInfo);
                    }
                }
            }
        } else {
            RecentlyViewInfo recentlyViewInfo = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder()
                    .where(RecentlyViewInfoDao.Properties.BoxId.eq(fnsm.getBoxId()), RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone())
                            , RecentlyViewInfoDao.Properties.Path.eq(fnsm.getPath()))
                    .limit(1)
                    .unique();
            if (recentlyViewInfo != null) {
                recentlyViewInfo.setUri(newUri);
                recentlyViewInfo.setPath(newUri);
                recentlyViewInfo.setFileName(PathUtil.getLastComponent(newUri));
                MyApplication.getDaoSession().getRecentlyViewInfoDao().update(recentlyViewInfo);
            }
        }
    }

    /**
     * Removes recently-viewed rows of the current user and box for a deleted item: for a folder
     * every row whose path starts with the folder path, for a file only the row with that exact
     * path.
     */
    public static void updataRecentlyDelete(FileNameSortModle fnsm) {
        if (fnsm.isDir()) {
            List<RecentlyViewInfo> recentlyViewInfos = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder()
                    .where(RecentlyViewInfoDao.Properties.BoxId.eq(fnsm.getBoxId()), RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone()))
                    .list();
            if (recentlyViewInfos != null && recentlyViewInfos.size() > 0) {
                for (int i = 0; i < recentlyViewInfos.size(); i++) {
                    RecentlyViewInfo recentlyViewInfo = recentlyViewInfos.get(i);
                    if (recentlyViewInfo != null && recentlyViewInfo.getPath().startsWith(fnsm.getPath())) {
                        MyApplication.getDaoSession().getRecentlyViewInfoDao().delete(recentlyViewInfo);
                    }
                }
            }
        } else {
            RecentlyViewInfo recentlyViewInfo = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder()
                    .where(RecentlyViewInfoDao.Properties.BoxId.eq(fnsm.getBoxId()), RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone())
                            , RecentlyViewInfoDao.Properties.Path.eq(fnsm.getPath()))
                    .limit(1)
                    .unique();
            if (recentlyViewInfo != null) {
                MyApplication.getDaoSession().getRecentlyViewInfoDao().delete(recentlyViewInfo);
            }
        }
    }

    /**
     * Derives a numbered copy path using the copys string resource formatted with copyIndex.
     * Folders get the suffix after the whole path; files get it before the extension. A trailing
     * "(...)" in the last segment is cut first, so an existing suffix is replaced rather than
     * extended. Example: "/p/report(1).txt" with index 2: the dot lies after the last slash,
     * "/p/report(1)" ends with ")", its "(" follows the last slash, so the result is "/p/report"
     * plus copys for 2 plus ".txt".
     */
    public static String getNewUri(Context context, int copyIndex, String uri, boolean isDir) {
        String path = "";
        if (isDir) {
            if (uri.endsWith(")") && uri.lastIndexOf("(") > uri.lastIndexOf("/")) {
                path = uri.substring(0, uri.lastIndexOf("(")) + context.getString(R.string.copys, String.valueOf(copyIndex));
            } else {
                path = uri + context.getString(R.string.copys, String.valueOf(copyIndex));
            }
        } else {
            int index = uri.lastIndexOf(".");
            // A dot at or before the last slash belongs to a folder or is absent, so the whole
            // path is the base: "/p.d/notes" gets index equal to its length and an empty
            // extension.
            if (index <= uri.lastIndexOf("/")) index = uri.length();
            if (uri.substring(0, index).endsWith(")") && uri.lastIndexOf("(") > uri.lastIndexOf("/")) {
                path = uri.substring(0, uri.lastIndexOf("(")) + context.getString(R.string.copys, String.valueOf(copyIndex)) + uri.substring(index);
            } else {
                path = uri.substring(0, index) + context.getString(R.string.copys, String.valueOf(copyIndex)) + uri.substring(index);
            }
        }
        return path;
    }

    /**
     * Records a view of fnsm in the current user's recently-viewed table. A row with the same path
     * and box is overwritten in place with the same id and a new review time; otherwise a new row
     * is inserted, and when the user already has 20 or more rows the one with the oldest review
     * time is deleted first, so a list of 20 stays at 20.
     */
    public static void updateRecentlyDate(FileNameSortModle fnsm) {
        RecentlyViewInfo rvi = new RecentlyViewInfo();
        // Category selects the stored file type; categories not listed store 0.
        switch (fnsm.getCategory()) {
            //照片
            case IMAGE:
                rvi.setFileType(Constants.FILE_TYPE_IMAGE);
                break;
            //视频
            case VIDEO:
                rvi.setFileType(Constants.FILE_TYPE_VIDEO);
                break;
            //音乐
            case AUDIO:
                rvi.setFileType(Constants.FILE_TYPE_AUDIO);
                break;
            //文档
            case DOCUMENT:
                rvi.setFileType(Constants.FILE_TYPE_DOCUMENT);
                break;
            //pdf
            case PDF:
                rvi.setFileType(Constants.FILE_TYPE_PDF);
                break;
            //word
            case DOC:
                rvi.setFileType(Constants.FILE_TYPE_DOC);
                break;
            //ppt
            case PPT:
                rvi.setFileType(Constants.FILE_TYPE_PPT);
                break;
            //excel
            case XLS:
                rvi.setFileType(Constants.FILE_TYPE_XLS);
                break;
            //zip
            case ZIP:
                rvi.setFileType(Constants.FILE_TYPE_ZIP);
                break;
            default:
                rvi.setFileType(0);
                break;
        }
        rvi.setBoxId(fnsm.getBoxId());
        // getLastModified() must be set, since its milliseconds are read directly.
        rvi.setLastModified(fnsm.getLastModified().getTimeInMillis());
        rvi.setFileName(fnsm.getFileName());
        rvi.setSize(fnsm.getSize());
        rvi.setPath(fnsm.getPath());
        rvi.setParent(fnsm.getParent());
        rvi.setIsDir(fnsm.isDir());
        rvi.setIsFile(fnsm.isFile());
        rvi.setExists(fnsm.isExists());
        rvi.setUri(fnsm.getUri());
        rvi.setReviewTime(System.currentTimeMillis());
        rvi.setModleType(fnsm.getModleType());
        rvi.setCellPhone(Session.getCellPhone());
        boolean isexit = false;
        // Ascending review time puts the oldest view at index 0, the row evicted below.
        List<RecentlyViewInfo> recentlyViewInfos = MyApplication.getDaoSession().getRecentlyViewInfoDao().queryBuilder()
                .where(RecentlyViewInfoDao.Properties.CellPhone.eq(Session.getCellPhone()))
                .orderAsc(RecentlyViewInfoDao.Properties.ReviewTime)
                .list();
        for (int i = 0; i < recentlyViewInfos.size(); i++) {
            RecentlyViewInfo recentlyViewInfo = recentlyViewInfos.get(i);
            // Path and box id are matched together, so the same path in two boxes keeps two rows.
            if (recentlyViewInfo.getPath().equals(rvi.getPath()) && TextUtils.equals(recentlyViewInfo.getBoxId(), rvi.getBoxId())) {
                rvi.setId(recentlyViewInfo.getId());
                MyApplication.getDaoSession().getRecentlyViewInfoDao().update(rvi);
                isexit = true;
                break;
            }
        }
        if (!isexit) {
            // A new view is inserted directly while the user has fewer than 20 rows.
            if (recentlyViewInfos.size() < 20) {
                MyApplication.getDaoSession().getRecentlyViewInfoDao().insert(rvi);
            } else {
                MyApplication.getDaoSession().getRecentlyViewInfoDao().delete(recentlyViewInfos.get(0));
                MyApplication.getDaoSession().getRecentlyViewInfoDao().insert(rvi);
            }
        }
    }

    /**
     * Case-sensitive exact match of fileName against the names in upResFiles; a null or empty list
     * means no clash.
     */
    public static boolean isFileNameExist(String fileName, List<FileInfo> upResFiles) {
        if (upResFiles == null || upResFiles.size() == 0) {
            return false;
        }
        boolean isExist = false;
        for (FileInfo fi : upResFiles) {
            if (fi.getName().equals(fileName)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Finds a copy name for a bare file or folder name that is not in upResFiles, trying copys for
     * 1, 2, 3 and so on until isFileNameExist is false. Each candidate is built from the original
     * fileName, with a trailing "(...)" cut first, and for files the suffix goes before the last
     * dot. Example: "photo.jpg" whose 1-variant is listed and 2-variant is not returns the
     * 2-variant. The loop only exits on a free name, so any result is absent from the list.
     */
    public static String getNewFileName(Context context, String fileName, boolean isDir, List<FileInfo> upResFiles) {
        String newName = "";
        int copyIndex = 1;
        boolean isNext = true;
        while (isNext) {
            // Any dot counts, as fileName has no folder part; a name without a dot uses its full
            // length as the base.
            int index = fileName.lastIndexOf(".");
            if (index < 0) index = fileName.length();
            if (isDir) {
                if (fileName.endsWith(")") && fileName.lastIndexOf("(") >= 0) {
                    newName = fileName.substring(0, fileName.lastIndexOf("(")) + context.getString(R.string.copys, String.valueOf(copyIndex));
                } else {
                    newName = fileName + context.getString(R.string.copys, String.valueOf(copyIndex));
                }
            } else {
                if (fileName.substring(0, index).endsWith(")") && fileName.lastIndexOf("(") >= 0) {
                    newName = fileName.substring(0, fileName.lastIndexOf("(")) + context.getString(R.string.copys, String.valueOf(copyIndex)) + fileName.substring(index);
                } else {
                    newName = fileName.substring(0, index) + context.getString(R.string.copys, String.valueOf(copyIndex)) + fileName.substring(index);
                }
            }
            isNext = isFileNameExist(newName, upResFiles);
            copyIndex++;
        }
        return newName;
    }

    /**
     * Parses a JSON reply into CloudResponseInfo with Gson; any parse failure returns null, so
     * callers must treat null as an unreadable reply.
     */
    public static CloudResponseInfo getCloudResponse(String response) {
        CloudResponseInfo cloudResponseInfo = null;
        try {
            Gson gson = new Gson();
            cloudResponseInfo = gson.fromJson(response, CloudResponseInfo.class);
        } catch (Exception e) {
            return null;
        }
        return cloudResponseInfo;
    }

    /**
     * Callback pair through which the operations above report; which BaseResponse arrives depends
     * on the branch, for example copy passes a timed-out response to onSuccess with its info text
     * set.
     */
    public interface OnResponseListener {
        void onSuccess(BaseResponse response);

        void onError(BaseResponse response);
    }

    /**
     * Converts FileInfo entries into FileNameSortModle items of one box and modle type, each
     * tagged with uploadPath; uri and path are both set to the entry's path. A null list gives an
     * empty list, and entries keep their order.
     */
    public static List<FileNameSortModle> transforData(List<FileInfo> upResFiles, String boxId, int modleType, String uploadPath) {
        List<FileNameSortModle> list = new ArrayList<>();
        if (upResFiles != null) {
            for (int i = 0; i < upResFiles.size(); i++) {
                FileNameSortModle fnsm = new FileNameSortModle();
                FileInfo fileInfo = upResFiles.get(i);
                fnsm.setFileName(fileInfo.getName());
                fnsm.setSize(fileInfo.size());
                fnsm.setLastModified(fileInfo.lastModified());
                fnsm.setCategory(fileInfo.category());
                fnsm.setDir(fileInfo.isDir());
                fnsm.setFile(fileInfo.isFile());
                fnsm.setUri(fileInfo.getPath());
                fnsm.setPath(fileInfo.getPath());
                fnsm.setParent(fileInfo.getParent());
                fnsm.setBoxId(boxId);
                fnsm.setModleType(modleType);
                fnsm.setUploadPath(uploadPath);
                list.add(fnsm);
            }
        }
        return list;
    }

    /**
     * Converts trash entries into FileNameSortModle items, skipping names starting with ".", names
     * ending with ".Upload_Backup_Package_Name" and hrefs containing "EXIT_GARBAGE". Dates must
     * read "yyyy-MM-dd HH:mm:ss" and are taken in the device time zone; one unparsable date throws
     * ParseException and the whole conversion is abandoned.
     */
    public static List<FileNameSortModle> transferData(List<GarbageInfo> garbageInfoList) throws ParseException {
        List<FileNameSortModle> fileNameSortModles = new ArrayList<>();
        if (garbageInfoList != null && garbageInfoList.size() != 0) {
            for (int i = 0; i < garbageInfoList.size(); i++) {
                FileNameSortModle fileNameSortModle = new FileNameSortModle();
                GarbageInfo garbageInfo = garbageInfoList.get(i);
                if (!garbageInfo.getFileName().startsWith(".") && !garbageInfo.getFileName().endsWith(".Upload_Backup_Package_Name") && !garbageInfo.getHref().contains("EXIT_GARBAGE")) {
                    fileNameSortModle.setFileName(garbageInfo.getFileName());
                    fileNameSortModle.setFileGarbageName(garbageInfo.getFileGarbageName());
                    fileNameSortModle.setSize(garbageInfo.getContentLength());
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(garbageInfo.getModificationDate());
                    calendar.setTimeInMillis(date.getTime());
                    fileNameSortModle.setLastModified(calendar);
                    // Resource type 0 means a file and anything else a folder; the category is
                    // only computed for files.
                    fileNameSortModle.setDir(garbageInfo.getResourceType() != 0);
                    fileNameSortModle.setFile(garbageInfo.getResourceType() == 0);
                    if (fileNameSortModle.isFile()) {
                        fileNameSortModle.setCategory(FileUtil.filterFileCategory(garbageInfo.getFileName()));
                    }
                    fileNameSortModle.setUri(garbageInfo.getHref());
                    fileNameSortModle.setPath(garbageInfo.getHref());
                    // The parent keeps the trailing slash: href "/u/.garbage/a.txt" gives
                    // "/u/.garbage/".
                    fileNameSortModle.setParent(garbageInfo.getHref().substring(0, garbageInfo.getHref().lastIndexOf("/") + 1));
                    fileNameSortModle.setBoxId(garbageInfo.getBoxId());
                    // isExtend 1 gives modle type 3, any other value gives 1.
                    fileNameSortModle.setModleType(garbageInfo.getIsExtend() == 1 ? 3 : 1);
                    fileNameSortModles.add(fileNameSortModle);
                }
            }
        }
        return fileNameSortModles;
    }

    /**
     * Downloads downloadUrl with the item's credential from getAuthorization through OkGo's
     * FileCallback into FileUtils.dir_save_download_file under the item's own name. On success the
     * media scanner is asked to index the file with a MIME type guessed from its extension, and a
     * toast shows the saved path. downloadUrl is expected to follow the same route as
     * getAuthorization so the credential matches.
     */
    public static void savePicToPhone(final Context context, String downloadUrl, FileNameSortModle fnsm) {
        String auth = CommenUtils.getAuthorization(fnsm);
        OkGo.<File>get(downloadUrl)
                .headers("Authorization", auth)
                .execute(new FileCallback(FileUtils.dir_save_download_file + "/", fnsm.getFileName()) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();
                        Utils.d("path:" + file.getAbsolutePath());
                        // 把文件插入到系统图库
                        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                                new String[]{mimeType}, null);

                        Utils.showToast(context, context.getString(R.string.save_success, file.getAbsoluteFile()));
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Utils.showToast(context, context.getString(R.string.save_fail));
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }
                });
    }

    /**
     * True when an entry is to be listed: its path has no EXIT_GARBAGE marker and does not end
     * with ".Upload_Backup_Package_Name", and its name neither starts with a dot nor ends with
     * ".Deleted_Temporary_File".
     */
    public static boolean filterFile(String path, String name) {
        if (!path.contains("EXIT_GARBAGE") && !path.endsWith(".Upload_Backup_Package_Name") && !name.startsWith(".") && !name.endsWith(".Deleted_Temporary_File")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the app's versionName, or "error" if the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String version = "error";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Glide's clearDiskCache has to run off the main thread, so on the main looper the call moves
     * to a new thread; on other threads it runs directly. Exceptions are printed and swallowed.
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide's clearMemory has to run on the main thread, so from any other thread this does
     * nothing; exceptions are printed and swallowed.
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
