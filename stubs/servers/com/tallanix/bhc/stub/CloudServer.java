// Stand-in for the cloud JSON API (every API entry MyHttp posts to, at /<entry name> on
// 127.0.0.1:80), its file host (/files/...) and pay/bill pages. State is kept in memory from
// seed.json. Sign-in by SMS is a plain stand-in: it logs the code it issues (tests read it by lastCode).
package com.tallanix.bhc.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tallanix.bhc.common.Constants;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class CloudServer {
    public static final String BASE = "http://127.0.0.1";
    static final int FAIL = 3;

    public static class User {
        public String cellphone, password, name = "", imgurl = "", loginkey;
        public int id;
        public Map<String, String> backups = new LinkedHashMap<>();
        public List<Rec> collections = new ArrayList<>(), garbages = new ArrayList<>();
        public Set<Integer> read = new HashSet<>();
    }

    public static class Box {
        public String boxId, boxNum, boxMac, boxType, boxName, capacity, webdavAccount, webdavPassword, boxPassword,
                activationCode, adminAccount = "", curVersion, otaVersion, upgradeInfo, mirrorExpire, cloudExpire = "";
        public long capacitySize, extendSize, addtime;
        public int id, activeStatus, isNeedUpgrade, extendCloudState;
        public boolean online;
        public List<String> members = new ArrayList<>(), archives = new ArrayList<>();
        public Map<String, String> files = new HashMap<>();
    }

    public static class Msg {
        public int id;
        public String title, content;
        public long addtime;
    }

    /** A favourite or a recycle-bin record (the app's GarbageInfo). */
    public static class Rec {
        public int id, userId, resourceType, isExtend, collectionId, inGarbage;
        public String fileGarbageName = "", href, modificationDate, boxId, fileName;
        public long contentLength;
    }

    public static class State {
        public List<User> users;
        public List<Box> boxes;
        public List<Msg> messages;
        public List<Map<String, String>> banners, mirrorPlans, extendPlans;
        public Map<String, String> service, app;
        public List<String> files;
    }

    private interface Api {
        Object call(Map<String, String> p, User u) throws Err;
    }

    static class Err extends Exception {
        final int code;

        Err(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private static volatile CloudServer current;
    private final Gson gson = new Gson();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final File root, files;
    public State state;
    private String info;
    private int nextId = 1000;

    CloudServer(File root) throws IOException {
        this.root = root;
        files = new File(root, "files");
        load();
        routes();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-cloud");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        current = this;
    }

    /** (Re)loads seed.json and lays out fresh folders for every box and the served files. */
    synchronized void load() throws IOException {
        try (InputStream in = CloudServer.class.getResourceAsStream("/seed.json")) {
            state = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        }
        codes.clear();
        verified.clear();
        DavServlet.deleteTree(root.toPath(), true);
        files.mkdirs();
        // Every listed file is written as the same generated 64×32 picture, whatever its name
        // says.
        for (String f : state.files) Files.write(new File(files, f).toPath(), png());
        for (Box b : state.boxes) {
            new File(expandDir(b.boxId), "archive").mkdirs();
            mkdirs(boxDir(b.boxId), "shared/.rsync_tmp");
            for (String phone : b.members) layout(b, phone);
            for (Map.Entry<String, String> e : b.files.entrySet()) {
                File f = new File(boxDir(b.boxId), e.getKey());
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), f.getName().endsWith(".png") ? png() : e.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    public File boxDir(String boxId) {
        return new File(root, "box-" + boxId);
    }

    public File expandDir(String boxId) {
        return new File(root, "expand-" + boxId);
    }

    private void layout(Box b, String phone) {
        mkdirs(boxDir(b.boxId), phone + "/.garbage", phone + "/.rsync_tmp", "photoes/" + phone);
        mkdirs(expandDir(b.boxId), phone);
    }

    private static void mkdirs(File dir, String... paths) {
        for (String p : paths) new File(dir, p).mkdirs();
    }

    // ---- test-only hooks -------------------------------------------------------------------

    /** The last SMS code issued to a phone (tests read it as the user reads the SMS). */
    public static String lastCode(String phone) {
        synchronized (current) {
            return current.codes.get(phone);
        }
    }

    /** TEST ONLY: marks a box's expand cloud paid. Nothing in the API or the app can do this. */
    public static void setExpandPaidForTest(String boxId) {
        synchronized (current) {
            Box b = current.box(boxId);
            b.extendCloudState = 1;
            b.cloudExpire = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86400000));
        }
    }

    /** TEST ONLY: signs a phone in as toLogin does and returns its new login key. */
    public static String loginKeyForTest(String phone) {
        synchronized (current) {
            return current.signIn(current.user(phone, true));
        }
    }

    // ---- lookups used by the box and mirror stand-ins -----------------------------------------

    public synchronized User user(String phone, boolean create) {
        for (User u : state.users) if (u.cellphone.equals(phone)) return u;
        if (!create) return null;
        User u = new User();
        u.cellphone = phone;
        u.id = ++nextId;
        state.users.add(u);
        return u;
    }

    public synchronized Box box(String boxId) {
        for (Box b : state.boxes) if (b.boxId.equals(boxId)) return b;
        return null;
    }

    synchronized Box onlineBox() {
        for (Box b : state.boxes) if (b.online) return b;
        return null;
    }

    /** Mirror realm: user boxId, password "loginkey,phone" of a member signed in now. */
    synchronized Object mirror(String boxId, String pass, boolean expand) {
        int c = pass.lastIndexOf(',');
        User u = c < 0 ? null : byKey(pass.substring(0, c));
        Box b = box(boxId);
        if (u == null || b == null || !u.cellphone.equals(pass.substring(c + 1)) || !b.members.contains(u.cellphone)) return null;
        if (expand) return b.extendCloudState == 1 ? expandDir(boxId) : "扩容空间未开通";
        return expired(b.mirrorExpire) ? "云镜像服务已过期" : boxDir(boxId);
    }

    /** The box's firmware update, asked by the box API: answers the toast text. */
    synchronized String upgrade(Box b) {
        if (b.isNeedUpgrade == 0) return "已是最新版本";
        b.curVersion = b.otaVersion;
        b.isNeedUpgrade = 0;
        return "升级成功，当前版本v" + b.curVersion;
    }

    private User byKey(String key) {
        if (key == null || key.isEmpty()) return null;
        for (User u : state.users) if (key.equals(u.loginkey)) return u;
        return null;
    }

    private String signIn(User u) {
        StringBuilder sb = new StringBuilder();
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 32; i++) sb.append(abc.charAt(rnd.nextInt(abc.length())));
        return u.loginkey = sb.toString();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(1);
            if (name.equals("files/" + apk())) {
                // The download is a zip holding only version.txt with the advertised version
                // number, not an installable APK, so Android's package installer cannot install
                // it.
                send(ex, 200, "application/vnd.android.package-archive", zip(state.app.get("versionNumber")));
                return;
            }
            if (name.startsWith("files/")) {
                File f = new File(files, name.substring(6));
                if (f.isFile() && f.getParentFile().equals(files)) send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (name.equals("pay") || name.equals("bill")) {
                String q = ex.getRequestURI().getQuery();
                String html = "<html><body><h3>" + (name.equals("pay") ? "订单待支付" : "暂无发票") + "</h3>" + q + "</body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Api api = apis.get(name);
            if (api == null) {
                send(ex, 404, "text/plain", "no such entry".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = params(ex);
            Map<String, Object> out;
            synchronized (this) {
                info = "成功";
                try {
                    User u = byKey(p.get("loginkey"));
                    boolean open = name.equals("getMsgCode") || name.equals("toLogin") || name.equals("uploadImg") || name.equals("checkVersion");
                    if (u == null && !open) throw new Err(Constants.request_not_login, "未登录或登录已失效");
                    Object data = api.call(p, u);
                    out = m("errcode", Constants.request_success, "info", info, "data", data == null ? m() : data);
                } catch (Err e) {
                    out = m("errcode", e.code, "info", e.getMessage(), "data", m());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** Query and form fields; a multipart file is stored under files/ and its field holds the name. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(p, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(bo.toByteArray(), StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(boundary)) {
                int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
                if (h < 0 || n < 0) continue;
                String field = part.substring(n + 6, part.indexOf('"', n + 6));
                String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                int fn = part.indexOf("filename=\"");
                if (fn >= 0 && fn < h) {
                    String orig = part.substring(fn + 10, part.indexOf('"', fn + 10));
                    String stored = "up" + (++nextId) + (orig.contains(".") ? orig.substring(orig.lastIndexOf('.')) : "");
                    Files.write(new File(files, stored).toPath(), value.getBytes(StandardCharsets.ISO_8859_1));
                    value = stored;
                } else {
                    value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                p.put(field, value);
            }
        } else {
            form(p, body);
        }
        if (p.containsKey("loginkey")) p.put("loginkey", p.get("loginkey").replace("%2B", "+"));
        return p;
    }

    private static void form(Map<String, String> p, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // ---- the API entries ----------------------------------------------------------------------

    private void routes() {
        apis.put("getMsgCode", (p, u) -> {
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(p.get("cellphone"), code);
            System.out.println("[stub cloud] SMS code for " + p.get("cellphone") + ": " + code);
            info = "验证码已发送";
            return null;
        });
        apis.put("toLogin", (p, u) -> {
            String phone = p.get("cellphone");
            if ("0".equals(p.get("type"))) {
                smsCode(phone, p.get("code"));
                u = user(phone, true);
            } else {
                u = user(phone, false);
                if (u == null || u.password == null || !u.password.equalsIgnoreCase(p.get("password"))) throw new Err(Constants.request_error_pswCode, "账号或密码错误");
            }
            return m("loginkey", signIn(u), "isSetPassword", u.password == null ? 0 : 1);
        });
        apis.put("getUserInfo", (p, u) -> m("user", m("imgurl", u.imgurl, "name", u.name, "cellphone", u.cellphone)));
        apis.put("setAndChangePsw", (p, u) -> {
            if (!u.cellphone.equals(p.get("cellphone"))) throw err("手机号与登录账号不一致");
            u.password = need(p, "password");
            return null;
        });
        apis.put("uploadImg", (p, u) -> m("url", BASE + "/files/" + need(p, "file")));
        apis.put("changeUserMsg", (p, u) -> {
            u.imgurl = p.getOrDefault("imgurl", u.imgurl);
            u.name = p.getOrDefault("name", u.name);
            return null;
        });
        apis.put("preBindBox", (p, u) -> {
            Box b = box(p.get("boxId"));
            if (b == null) throw err("设备不存在");
            return m("boxId", b.boxId, "isFirstBind", b.boxPassword == null ? 1 : 0, "activeStatus", b.activeStatus);
        });
        apis.put("submitActiveCode", (p, u) -> {
            Box b = box(p.get("boxId"));
            if (b == null) throw err("设备不存在");
            if (!b.activationCode.equals(p.get("activation_code"))) throw new Err(Constants.request_device_code_error, "激活码错误");
            b.activeStatus = 1;
            info = "激活成功";
            return null;
        });
        apis.put("binddBox", (p, u) -> {
            Box b = box(p.get("boxId"));
            if (b == null) throw err("设备不存在");
            if (b.activeStatus != 1) throw err("设备未激活");
            if (b.members.contains(u.cellphone)) throw err("您已绑定该设备");
            if (b.boxPassword == null) b.boxPassword = need(p, "boxPassword");
            else if (!b.boxPassword.equals(p.get("boxPassword"))) throw err("设备密码错误");
            b.members.add(u.cellphone);
            if (b.adminAccount.isEmpty()) b.adminAccount = u.cellphone;
            layout(b, u.cellphone);
            info = "绑定成功";
            return null;
        });
        apis.put("getBoxMsg", (p, u) -> {
            Box b = mine(p, u);
            return m("bill_url", BASE + "/bill?boxId=" + b.boxId + "&timestamp=TIMESTAMP&sign=SIGN", "info", m("id", b.id, "boxId", b.boxId,
                    "boxNum", b.boxNum, "boxMac", b.boxMac, "boxType", b.boxType, "capacity", b.capacity, "webdavAccount", b.webdavAccount,
                    "webdavPassword", b.webdavPassword, "webdavUrl", b.online ? "127.0.0.1:8080" : "", "adminAccount", b.adminAccount,
                    "boxName", b.boxName, "addtime", b.addtime, "capacitySize", b.capacitySize, "curVersion", b.curVersion,
                    "otaVersion", b.otaVersion, "upgradeInfo", b.upgradeInfo, "isNeedUpgrade", b.isNeedUpgrade, "extendCloudState", b.extendCloudState));
        });
        apis.put("unbindBox", (p, u) -> {
            Box b = mine(p, u);
            if (!p.getOrDefault("boxPassword", "").equals(b.boxPassword)) throw err("设备密码错误");
            b.members.remove(u.cellphone);
            if (b.adminAccount.equals(u.cellphone)) b.adminAccount = b.members.isEmpty() ? "" : b.members.get(0);
            info = "解绑成功";
            return null;
        });
        apis.put("getBindMembers", (p, u) -> {
            List<Object> list = new ArrayList<>();
            for (String phone : mine(p, u).members) {
                User x = user(phone, false);
                list.add(m("imgurl", x == null ? "" : x.imgurl, "cellphone", phone));
            }
            return m("list", list);
        });
        apis.put("checkBoxPasswordExist", (p, u) -> {
            if (!p.getOrDefault("oldPassword", "").equals(mine(p, u).boxPassword)) throw err("设备密码错误");
            return null;
        });
        apis.put("changeBoxPsw", (p, u) -> {
            Box b = mine(p, u);
            String old = p.get("oldPassword");
            // Without the old password only after the admin's SMS code was checked (validMessageCode).
            if (old == null ? !verified.remove(b.adminAccount) : !old.equals(b.boxPassword)) throw err("原密码错误");
            b.boxPassword = need(p, "newPassword");
            info = "修改成功";
            return null;
        });
        apis.put("validMessageCode", (p, u) -> {
            String phone = p.get("cellphone");
            smsCode(phone, p.get("msgCode"));
            verified.add(phone);
            return null;
        });
        apis.put("getServiceMsg", (p, u) -> m("detail", state.service));
        apis.put("getCloudAccount", (p, u) -> {
            Box b = mine(p, u);
            String pay = BASE + "/pay?boxId=" + b.boxId + "&cellphone=" + u.cellphone;
            return m("mirror_list", state.mirrorPlans, "extend_list", state.extendPlans, "expire_time", b.mirrorExpire,
                    "cloud_expire_time", b.extendCloudState == 1 ? b.cloudExpire : "未开通", "pay_url", pay,
                    "pay_wechat", pay + "&way=wechat", "pay_pc", pay + "&way=pc");
        });
        apis.put("getCloudStatus", (p, u) -> {
            String soon = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000));
            for (Box b : boxes(u)) {
                if (expired(b.mirrorExpire)) return m("notice_type", 0, "notice_msg", b.boxName + "的云镜像服务已于" + b.mirrorExpire + "过期", "boxId", b.boxId);
                if (b.mirrorExpire.compareTo(soon) < 0) return m("notice_type", 1, "notice_msg", b.boxName + "的云镜像服务将于" + b.mirrorExpire + "过期", "boxId", b.boxId);
            }
            return m("notice_type", 2, "notice_msg", "", "boxId", "");
        });
        apis.put("checkVersion", (p, u) -> {
            int need = compare(state.app.get("versionNumber"), p.get("curVersion")) > 0 ? 1 : 0;
            return m("isNeedUpgrade", need, "isForceUpdate", need * Integer.parseInt(state.app.get("isForceUpdate")), "description",
                    state.app.get("description"), "versionNumber", state.app.get("versionNumber"), "downloadUrl", BASE + "/files/" + apk());
        });
        apis.put("getBannerList", (p, u) -> m("list", state.banners));
        apis.put("getUnReadMsgCount", (p, u) -> {
            int n = 0;
            for (Msg g : state.messages) if (!u.read.contains(g.id)) n++;
            return m("unreadCount", n);
        });
        apis.put("getMsgList", (p, u) -> {
            List<Msg> all = new ArrayList<>(state.messages);
            all.sort((a, b) -> Long.compare(b.addtime, a.addtime));
            List<Object> list = new ArrayList<>();
            int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) list.add(msg(all.get(i), u));
            return m("list", list);
        });
        apis.put("getMsgDetails", (p, u) -> {
            for (Msg g : state.messages) {
                if (String.valueOf(g.id).equals(p.get("messageId"))) {
                    u.read.add(g.id);
                    return m("detail", msg(g, u));
                }
            }
            throw err("消息不存在");
        });
        apis.put("readAllMsg", (p, u) -> {
            for (Msg g : state.messages) u.read.add(g.id);
            return null;
        });
        apis.put("getUserBindBoxList", (p, u) -> {
            List<Object> list = new ArrayList<>();
            for (Box b : boxes(u)) {
                list.add(m("boxId", b.boxId, "boxMac", b.boxMac, "boxType", b.boxType, "capacity", b.capacity, "capacitySize", b.capacitySize,
                        "webdavAccount", b.webdavAccount, "webdavPassword", b.webdavPassword, "isOnline", b.online,
                        "webdavUrl", b.online ? "127.0.0.1:8080" : "", "extendCloudState", b.extendCloudState, "addtime", b.addtime, "boxName", b.boxName));
            }
            return m("list", list);
        });
        apis.put("getUserBindBoxCloudInfo", (p, u) -> {
            List<Object> list = new ArrayList<>();
            for (Box b : boxes(u)) {
                long ext = b.extendCloudState == 1 ? b.extendSize : 0;
                list.add(m("boxId", b.boxId, "cloudStatus", expired(b.mirrorExpire) ? 0 : 1, "extendCloudState", b.extendCloudState,
                        "capacitySize", b.capacitySize, "usedCloudSize", DavServlet.size(boxDir(b.boxId)), "extendCloudTotalSize", ext,
                        "extendCloudUsedSize", DavServlet.size(expandDir(b.boxId)), "isOnline", b.online, "totalCloudSizeFormat", b.capacity,
                        "extendCloudTotalSizeFormat", ext >> 30 >= 1024 ? (ext >> 40) + " TB" : (ext >> 30) + " GB",
                        "isNeedUpgrade", b.isNeedUpgrade, "otaVersion", b.otaVersion));
            }
            return m("list", list);
        });
        apis.put("storageBackups", (p, u) -> {
            Box b = mine(p, u);
            if (b.extendCloudState != 1) throw err("扩容空间未开通，请先开通");
            if (!b.online) throw err("设备不在线，无法备份");
            String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            try {
                for (String dir : b.members.toArray(new String[0])) archive(b, name, dir);
                archive(b, name, "shared");
            } catch (IOException e) {
                throw err("备份失败：" + e.getMessage());
            }
            b.archives.add(name);
            info = "备份已完成";
            return null;
        });
        apis.put("submitBackupTime", (p, u) -> {
            u.backups.put(need(p, "deviceCode"), need(p, "backupTime"));
            return null;
        });
        apis.put("getLastBackupTime", (p, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> e : u.backups.entrySet()) list.add(m("deviceCode", e.getKey(), "lastBackupTime", e.getValue()));
            return m("list", list);
        });
        apis.put("setUserBoxName", (p, u) -> {
            Box b = mine(p, u);
            String name = need(p, "boxName");
            if (name.length() > 10) throw err("设备名称不能超过10个字符");
            b.boxName = name;
            info = "修改成功";
            return null;
        });
        apis.put("isCollection", (p, u) -> m("isCollection", find(u.collections, p) == null ? 0 : 1));
        apis.put("addCollection", (p, u) -> {
            if (find(u.collections, p) != null) throw err("该文件已收藏");
            u.collections.add(rec(p, u));
            info = "收藏成功";
            return null;
        });
        apis.put("delCollection", (p, u) -> {
            if (!u.collections.remove(find(u.collections, p))) throw err("该文件未收藏");
            info = "已取消收藏";
            return null;
        });
        apis.put("updateCollection", (p, u) -> {
            String from = path(p.get("href")), to = path(need(p, "newHref"));
            for (Rec r : u.collections) {
                if (!r.boxId.equals(p.get("boxId")) || !String.valueOf(r.isExtend).equals(p.get("isExtend"))) continue;
                if (r.href.equals(from)) {
                    r.href = to;
                    r.fileName = p.getOrDefault("newFileName", r.fileName);
                } else if (r.href.startsWith(from + "/")) {
                    r.href = to + r.href.substring(from.length());
                }
            }
            return null;
        });
        apis.put("addGarbage", (p, u) -> {
            Rec r = rec(p, u), c = find(u.collections, p);
            r.inGarbage = 1;
            r.fileGarbageName = r.id + "_" + r.fileName;
            if ("1".equals(p.get("inCollection")) && c != null) {
                u.collections.remove(c);
                r.collectionId = c.id;
            }
            u.garbages.add(r);
            return m("fileGarbageName", r.fileGarbageName);
        });
        apis.put("queryGarbages", (p, u) -> m("list", u.garbages));
        apis.put("removeGarbage", (p, u) -> {
            if (!u.garbages.remove(find(u.garbages, p))) throw err("回收站中没有该文件");
            return null;
        });
        apis.put("clearGarbage", (p, u) -> {
            u.garbages.clear();
            info = "回收站已清空";
            return null;
        });
        apis.put("queryCollections", (p, u) -> m("list", u.collections));
    }

    /** Accepts only the last code issued to the phone, once. */
    private void smsCode(String phone, String code) throws Err {
        if (code == null || !code.equals(codes.get(phone))) throw new Err(Constants.request_error_msgCode, "验证码错误");
        codes.remove(phone);
    }

    private void archive(Box b, String name, String dir) throws IOException {
        File from = new File(boxDir(b.boxId), dir);
        if (from.isDirectory()) DavServlet.copyTree(from.toPath(), new File(expandDir(b.boxId), "archive/" + name + "/" + dir).toPath());
    }

    private List<Box> boxes(User u) {
        List<Box> list = new ArrayList<>();
        for (Box b : state.boxes) if (b.members.contains(u.cellphone)) list.add(b);
        return list;
    }

    private Box mine(Map<String, String> p, User u) throws Err {
        Box b = box(p.get("boxId"));
        if (b == null || !b.members.contains(u.cellphone)) throw err("您未绑定该设备");
        return b;
    }

    private Rec rec(Map<String, String> p, User u) throws Err {
        Rec r = new Rec();
        r.id = ++nextId;
        r.userId = u.id;
        r.href = path(need(p, "href"));
        r.fileName = need(p, "fileName");
        r.boxId = need(p, "boxId");
        r.modificationDate = p.getOrDefault("modificationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.contentLength = Long.parseLong(p.getOrDefault("contentLength", "0"));
        r.resourceType = Integer.parseInt(p.getOrDefault("resourceType", "0"));
        r.isExtend = Integer.parseInt(p.getOrDefault("isExtend", "0"));
        return r;
    }

    private static Rec find(List<Rec> list, Map<String, String> p) {
        String href = path(p.get("href"));
        for (Rec r : list) {
            if (r.href.equals(href) && r.boxId.equals(p.get("boxId")) && String.valueOf(r.isExtend).equals(p.getOrDefault("isExtend", "0"))) return r;
        }
        return null;
    }

    /** An href as a plain path: a full URL loses its scheme and host. */
    private static String path(String href) {
        return href == null || !href.contains("://") ? href : DavServlet.destPath(href);
    }

    private static Map<String, Object> msg(Msg g, User u) {
        return m("id", g.id, "title", g.title, "content", g.content, "addtime", g.addtime, "isRead", u.read.contains(g.id) ? 1 : 0);
    }

    private static String need(Map<String, String> p, String key) throws Err {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw err("缺少参数" + key);
        return v;
    }

    private static Err err(String info) {
        return new Err(FAIL, info);
    }

    private static boolean expired(String date) {
        return date.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = String.valueOf(b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] s, int i) {
        return i < s.length && !s[i].isEmpty() ? Integer.parseInt(s[i]) : 0;
    }

    private String apk() {
        return "bhc-" + state.app.get("versionNumber") + ".apk";
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, 0x4786FA + x * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] zip(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
