package com.talvito.wuyunxing.webdav.library.util;

import java.util.ArrayList;
import java.util.List;

public class PathUtil {
    /**
     * Makes path start with "/" and end with "/" exactly when endWithSlash is true.
     */
    public static String appendPath(boolean endWithSlash, String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return endWithSlash && !p.equals("/") ? p + "/" : p;
    }

    /**
     * Last name of a path or URL, ignoring a trailing slash: "/a/b/" gives "b".
     */
    public static String getLastComponent(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /**
     * Resolves path against base, both taken as directories; "." and ".." steps are applied and a
     * leading "/" of path does not restart at the top. The result has no trailing slash.
     * retrieve("/a/b", "../c") gives "/a/c"; retrieve("http://h:80/a/b", "..") gives "http://h:80/a".
     */
    public static String retrieve(String base, String path) {
        int scheme = base.indexOf("://");
        int start = scheme < 0 ? 0 : base.indexOf('/', scheme + 3);
        if (start < 0) {
            start = base.length();
        }
        List<String> names = new ArrayList<>();
        for (String name : (base.substring(start) + "/" + path).split("/")) {
            if (name.equals("..")) {
                if (!names.isEmpty()) {
                    names.remove(names.size() - 1);
                }
            } else if (!name.isEmpty() && !name.equals(".")) {
                names.add(name);
            }
        }
        StringBuilder sb = new StringBuilder(base.substring(0, start));
        for (String name : names) {
            sb.append('/').append(name);
        }
        return names.isEmpty() ? sb.append('/').toString() : sb.toString();
    }
}
