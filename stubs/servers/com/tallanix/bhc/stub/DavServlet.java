// Stand-in for the WebDAV servers the app talks to: the box's own WebDAV (8080) and the cloud's
// mirror of the box (8443) and expand cloud (8444). Serves real files of a folder on Jetty with the
// status codes the app tests (MKCOL 412, DELETE 204, MOVE into a missing parent 403 + JSON info).
package com.tallanix.bhc.stub;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DavServlet extends HttpServlet {
    /** Maps Basic user and password to the folder served, a refusal text (403) or null (401). */
    public interface Realm {
        Object root(String user, String password);
    }

    static final String PARTIAL = ".Upload_Backup_Package_Name";
    /** The app sends each write to the mirror and to the box, which share one folder here: the
     *  second copy of a write, from the other port, is answered as the first one was. */
    static final Map<String, long[]> DONE = new HashMap<>();
    private final Realm realm;

    public DavServlet(Realm realm) {
        this.realm = realm;
    }

    @Override
    protected void service(HttpServletRequest rq, HttpServletResponse rs) throws IOException {
        String auth = rq.getHeader("Authorization");
        Object root = null;
        if (auth != null && auth.startsWith("Basic ")) {
            String up = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int c = up.indexOf(':');
            root = c < 0 ? null : realm.root(up.substring(0, c), up.substring(c + 1));
        }
        if (root == null) {
            rs.setHeader("WWW-Authenticate", "Basic realm=\"webdav\"");
            rs.sendError(401);
            return;
        }
        if (root instanceof String) {
            refuse(rs, (String) root);
            return;
        }
        File base = (File) root;
        String path = rq.getPathInfo() == null ? "/" : rq.getPathInfo();
        File f = new File(base, path);
        String m = rq.getMethod();
        switch (m) {
            case "PROPFIND":
                propfind(rq, rs, f, path);
                return;
            case "GET":
            case "HEAD":
                get(rq, rs, f);
                return;
            case "PUT":
                put(rq, rs, f);
                return;
            case "OPTIONS":
                rs.setHeader("DAV", "1");
                rs.setHeader("Allow", "OPTIONS, GET, HEAD, PUT, DELETE, PROPFIND, MKCOL, MOVE, COPY");
                return;
            default:
        }
        String dh = rq.getHeader("Destination");
        String dest = dh == null ? "" : destPath(new String(dh.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        String key = base + " " + m + " " + path + " " + dest;
        synchronized (DONE) { // the two copies of a write arrive at once: one writes, the other is answered alike
            long[] last = DONE.remove(key);
            if (last != null && last[0] != rq.getLocalPort() && System.currentTimeMillis() - last[2] < 30000) {
                rs.setStatus((int) last[1]);
                return;
            }
            int st = write(rq, rs, m, base, f, path, dest);
            if (st > 0) {
                rs.setStatus(st);
                DONE.put(key, new long[]{rq.getLocalPort(), st, System.currentTimeMillis()});
            }
        }
    }

    /** MKCOL, DELETE, MOVE, COPY: returns the success status, or 0 when a refusal was sent. */
    private int write(HttpServletRequest rq, HttpServletResponse rs, String m, File base, File f, String path, String dest) throws IOException {
        switch (m) {
            case "MKCOL":
                if (f.exists()) return fail(rs, 412);
                if (!f.getParentFile().isDirectory()) return fail(rs, 409);
                return f.mkdir() ? 201 : fail(rs, 500);
            case "DELETE":
                if (path.equals("/")) return refuse(rs, "不能删除根目录");
                if (!f.exists()) return fail(rs, 404);
                deleteTree(f.toPath(), f.isDirectory() && String.valueOf(rq.getHeader("Depth")).contains("noroot"));
                return 204;
            case "MOVE":
            case "COPY":
                if (dest.isEmpty()) return fail(rs, 400);
                if (!f.exists()) return fail(rs, 404);
                File to = new File(base, dest);
                if (!to.getParentFile().isDirectory()) return refuse(rs, "目标文件夹不存在");
                Path src = f.toPath().normalize(), dst = to.toPath().normalize();
                if (dst.startsWith(src) || path.equals("/") || !dst.startsWith(base.toPath().normalize())) return refuse(rs, "不能移动或复制到该位置");
                boolean existed = to.exists();
                if (existed && "F".equalsIgnoreCase(rq.getHeader("Overwrite"))) return fail(rs, 412);
                if (existed) deleteTree(dst, false);
                if (m.equals("MOVE")) Files.move(src, dst);
                else copyTree(src, dst);
                return existed ? 204 : 201;
            default:
                return fail(rs, 405);
        }
    }

    private void propfind(HttpServletRequest rq, HttpServletResponse rs, File f, String path) throws IOException {
        if (!f.exists()) {
            rs.sendError(404);
            return;
        }
        String d = rq.getHeader("Depth");
        // Only a Depth of "0" or "1" limits the walk; a missing or other Depth header is treated
        // as infinity. The request body is never read, so every PROPFIND gets the same fixed set
        // of properties whatever the client asked for, unlike a WebDAV server following RFC 4918,
        // which answers the properties named in the request.
        int depth = "0".equals(d) ? 0 : "1".equals(d) ? 1 : Integer.MAX_VALUE;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"DAV:\">");
        String href = encode(path);
        walk(sb, f, f.isDirectory() && !href.endsWith("/") ? href + "/" : href, depth);
        byte[] body = sb.append("</D:multistatus>").toString().getBytes(StandardCharsets.UTF_8);
        rs.setStatus(207);
        rs.setContentType("text/xml; charset=\"utf-8\"");
        rs.setContentLength(body.length);
        rs.getOutputStream().write(body);
    }

    private static void walk(StringBuilder sb, File f, String href, int depth) {
        boolean dir = f.isDirectory();
        String name = f.getName().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        Instant t = Instant.ofEpochMilli(f.lastModified());
        sb.append("<D:response><D:href>").append(href).append("</D:href><D:propstat><D:prop><D:displayname>")
                .append(name).append("</D:displayname>")
                .append(dir ? "<D:resourcetype><D:collection/></D:resourcetype>" : "<D:resourcetype/><D:getcontentlength>" + f.length() + "</D:getcontentlength>")
                .append("<D:getcontenttype>").append(dir ? "httpd/unix-directory" : type(f)).append("</D:getcontenttype><D:getlastmodified>")
                .append(DateTimeFormatter.RFC_1123_DATE_TIME.format(t.atOffset(ZoneOffset.UTC)))
                .append("</D:getlastmodified><D:creationdate>").append(DateTimeFormatter.ISO_INSTANT.format(t.truncatedTo(ChronoUnit.SECONDS)))
                .append("</D:creationdate><D:getetag>\"").append(Long.toHexString(f.length())).append('-')
                .append(Long.toHexString(f.lastModified())).append("\"</D:getetag></D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>\n");
        if (!dir || depth == 0) return;
        File[] kids = f.listFiles();
        if (kids == null) return;
        Arrays.sort(kids);
        for (File k : kids) {
            walk(sb, k, href + encode(k.getName()) + (k.isDirectory() ? "/" : ""), depth == Integer.MAX_VALUE ? depth : depth - 1);
        }
    }

    /** GET and HEAD; thumbnails (ImageWidth header, ?ImageRatio=) get the file itself; one Range. */
    private void get(HttpServletRequest rq, HttpServletResponse rs, File f) throws IOException {
        if (!f.isFile()) {
            rs.sendError(f.exists() ? 405 : 404);
            return;
        }
        long len = f.length(), from = 0, to = len - 1;
        String range = rq.getHeader("Range");
        // A Range header with several ranges (a comma) is ignored, and the whole file is sent with
        // status 200. An HTTP server may instead answer such a request with a multipart/byteranges
        // body.
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).split("-", -1);
            from = r[0].isEmpty() ? Math.max(0, len - Long.parseLong(r[1])) : Long.parseLong(r[0]);
            if (!r[0].isEmpty() && !r[1].isEmpty()) to = Math.min(to, Long.parseLong(r[1]));
            if (from >= len && len > 0) {
                rs.setHeader("Content-Range", "bytes */" + len);
                rs.sendError(416);
                return;
            }
            rs.setStatus(206);
            rs.setHeader("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        rs.setContentType(type(f));
        rs.setHeader("Accept-Ranges", "bytes");
        rs.setDateHeader("Last-Modified", f.lastModified());
        rs.setContentLengthLong(to - from + 1);
        if (rq.getMethod().equals("HEAD")) return;
        try (InputStream in = Files.newInputStream(f.toPath())) {
            in.skip(from);
            OutputStream out = rs.getOutputStream();
            byte[] buf = new byte[65536];
            for (long left = to - from + 1; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    /** PUT replaces a file; a partial upload (*.Upload_Backup_Package_Name) is written at its
     *  Content-Range offset, or appended when no Content-Range is sent. */
    private void put(HttpServletRequest rq, HttpServletResponse rs, File f) throws IOException {
        if (f.isDirectory()) {
            refuse(rs, "已存在同名文件夹");
            return;
        }
        if (!f.getParentFile().isDirectory()) {
            rs.sendError(409);
            return;
        }
        boolean existed = f.exists();
        String cr = rq.getHeader("Content-Range");
        if (f.getName().endsWith(PARTIAL)) {
            try (RandomAccessFile out = new RandomAccessFile(f, "rw"); InputStream in = rq.getInputStream()) {
                out.seek(cr != null && cr.startsWith("bytes ") ? Long.parseLong(cr.substring(6).split("-")[0].trim()) : out.length());
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        } else {
            Files.copy(rq.getInputStream(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        rs.setStatus(existed ? 204 : 201);
    }

    static int refuse(HttpServletResponse rs, String info) throws IOException {
        rs.setStatus(403);
        rs.setContentType("application/json; charset=utf-8");
        rs.getOutputStream().write(new Gson().toJson(Collections.singletonMap("info", info)).getBytes(StandardCharsets.UTF_8));
        return 0;
    }

    private static int fail(HttpServletResponse rs, int code) throws IOException {
        rs.sendError(code);
        return 0;
    }

    private static String type(File f) {
        String t = URLConnection.guessContentTypeFromName(f.getName());
        return t == null ? "application/octet-stream" : t;
    }

    /** Percent-encodes a path in UTF-8, keeping '/' and the unreserved characters. */
    static String encode(String path) {
        StringBuilder sb = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c < 128 && (Character.isLetterOrDigit(c) || "/-._~()".indexOf(c) >= 0)) sb.append(c);
            else sb.append('%').append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** The decoded path of an absolute or relative Destination URL. */
    static String destPath(String d) {
        int i = d.indexOf("://");
        if (i >= 0) {
            int j = d.indexOf('/', i + 3);
            d = j < 0 ? "/" : d.substring(j);
        }
        if (d.indexOf('?') >= 0) d = d.substring(0, d.indexOf('?'));
        try {
            return URLDecoder.decode(d.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return d;
        }
    }

    static void deleteTree(Path p, boolean keepRoot) throws IOException {
        if (!Files.exists(p)) return;
        List<Path> all;
        try (Stream<Path> s = Files.walk(p)) {
            all = s.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        }
        for (Path q : all) {
            if (!keepRoot || !q.equals(p)) Files.delete(q);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        List<Path> all;
        try (Stream<Path> s = Files.walk(from)) {
            all = s.collect(Collectors.toList());
        }
        for (Path q : all) {
            Path t = to.resolve(from.relativize(q).toString());
            if (Files.isDirectory(q)) Files.createDirectories(t);
            else Files.copy(q, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static long size(File f) {
        if (f.isFile()) return f.length();
        File[] kids = f.listFiles();
        long n = 0;
        if (kids != null) for (File k : kids) n += size(k);
        return n;
    }
}
