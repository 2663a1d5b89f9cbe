// Stands in for the ownCloud Android library (WebdavEntry), written from this app's calls.
package com.owncloud.android.lib.common.network;

import android.net.Uri;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.jackrabbit.webdav.MultiStatusResponse;
import org.apache.jackrabbit.webdav.property.DavProperty;
import org.apache.jackrabbit.webdav.property.DavPropertyName;
import org.apache.jackrabbit.webdav.property.DavPropertySet;
import org.apache.jackrabbit.webdav.util.HttpDateFormat;

import java.text.DateFormat;
import java.text.ParseException;

/**
 * One resource of a multistatus answer. Paths are decoded and carry no trailing slash (except
 * "/"); path() is uri() with the WebDAV root path (splitElement) cut off.
 */
public class WebdavEntry {
    private final String mUri, mPath, mName;
    private final boolean mDirectory;
    private final long mLength, mCreated, mModified;

    public WebdavEntry(MultiStatusResponse ms, String splitElement) {
        String uri = Uri.parse(ms.getHref()).getPath();
        mUri = uri.length() > 1 && uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
        String path = mUri.startsWith(splitElement) ? mUri.substring(splitElement.length()) : mUri;
        mPath = path.startsWith("/") ? path : "/" + path;
        mName = mPath.substring(mPath.lastIndexOf('/') + 1);
        DavPropertySet props = ms.getProperties(HttpStatus.SC_OK);
        String type = text(props, DavPropertyName.RESOURCETYPE);
        mDirectory = type != null && !type.trim().isEmpty();
        String length = text(props, DavPropertyName.GETCONTENTLENGTH);
        mLength = length == null ? 0 : Long.parseLong(length.trim());
        mCreated = time(HttpDateFormat.creationDateFormat(), text(props, DavPropertyName.CREATIONDATE));
        mModified = time(HttpDateFormat.modificationDateFormat(), text(props, DavPropertyName.GETLASTMODIFIED));
    }

    private static String text(DavPropertySet props, DavPropertyName name) {
        DavProperty<?> p = props.get(name);
        return p == null || p.getValue() == null ? null : p.getValue().toString();
    }

    private static long time(DateFormat format, String value) {
        try {
            return value == null ? 0 : format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public String uri() { return mUri; }
    public String path() { return mPath; }
    public String name() { return mName; }
    public boolean isDirectory() { return mDirectory; }
    public long contentLength() { return mLength; }
    public long createTimestamp() { return mCreated; }
    public long modifiedTimestamp() { return mModified; }
}
