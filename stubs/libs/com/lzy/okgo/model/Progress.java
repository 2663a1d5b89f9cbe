// Stands in for OkGo: the state of one transfer, kept in memory and as a row of the db managers' tables.
package com.lzy.okgo.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.lzy.okgo.request.base.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Progress implements Serializable {
    public static final int NONE = 0, WAITING = 1, LOADING = 2, PAUSE = 3, ERROR = 4, FINISH = 5;
    /** Least time between two reports of changeProgress, in ms. */
    private static final long REFRESH = 300;

    public String tag, url, folder, filePath, fileName;
    public float fraction;
    public long totalSize, currentSize;
    public transient long speed;
    public int status, priority;
    public long date = System.currentTimeMillis();
    public Request<?, ? extends Request> request;
    public Serializable extra1, extra2, extra3;
    public Throwable exception;
    private transient long lastRefreshTime, tempSize;

    public interface Action {
        void call(Progress progress);
    }

    /** Adds writeSize bytes; at most every REFRESH ms (and at the end) sets fraction and speed and calls action. */
    public static Progress changeProgress(Progress p, long writeSize, Action action) {
        // In this stub the first call only starts the clock, so no report comes until 300 ms pass
        // or the end is reached; the library reports on the first call.
        long now = System.currentTimeMillis();
        if (p.lastRefreshTime == 0) p.lastRefreshTime = now;
        p.currentSize += writeSize;
        p.tempSize += writeSize;
        boolean end = p.totalSize > 0 && p.currentSize >= p.totalSize;
        if (now - p.lastRefreshTime >= REFRESH || end) {
            // This stub gives the raw rate since the last report; the library averages speed over
            // its recent reports.
            if (now > p.lastRefreshTime) p.speed = p.tempSize * 1000 / (now - p.lastRefreshTime);
            p.fraction = p.totalSize > 0 ? p.currentSize * 1f / p.totalSize : 0;
            p.lastRefreshTime = now;
            p.tempSize = 0;
            action.call(p);
        }
        return p;
    }

    /** Takes over the sizes, fraction and speed of another progress. */
    public void from(Progress p) {
        totalSize = p.totalSize;
        currentSize = p.currentSize;
        fraction = p.fraction;
        speed = p.speed;
        lastRefreshTime = p.lastRefreshTime;
        tempSize = p.tempSize;
    }

    /** The columns a running transfer changes. */
    public static ContentValues buildUpdateContentValues(Progress p) {
        ContentValues v = new ContentValues();
        v.put("folder", p.folder);
        v.put("filePath", p.filePath);
        v.put("fileName", p.fileName);
        v.put("fraction", p.fraction);
        v.put("totalSize", p.totalSize);
        v.put("currentSize", p.currentSize);
        v.put("status", p.status);
        v.put("priority", p.priority);
        v.put("date", p.date);
        v.put("extra1", toBytes(p.extra1));
        v.put("extra2", toBytes(p.extra2));
        v.put("extra3", toBytes(p.extra3));
        return v;
    }

    /** The whole row. */
    public static ContentValues buildContentValues(Progress p) {
        ContentValues v = buildUpdateContentValues(p);
        v.put("tag", p.tag);
        v.put("url", p.url);
        v.put("request", toBytes(p.request));
        return v;
    }

    public static Progress parseCursorToBean(Cursor c) {
        Progress p = new Progress();
        p.tag = c.getString(c.getColumnIndexOrThrow("tag"));
        p.url = c.getString(c.getColumnIndexOrThrow("url"));
        p.folder = c.getString(c.getColumnIndexOrThrow("folder"));
        p.filePath = c.getString(c.getColumnIndexOrThrow("filePath"));
        p.fileName = c.getString(c.getColumnIndexOrThrow("fileName"));
        p.fraction = c.getFloat(c.getColumnIndexOrThrow("fraction"));
        p.totalSize = c.getLong(c.getColumnIndexOrThrow("totalSize"));
        p.currentSize = c.getLong(c.getColumnIndexOrThrow("currentSize"));
        p.status = c.getInt(c.getColumnIndexOrThrow("status"));
        p.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
        p.date = c.getLong(c.getColumnIndexOrThrow("date"));
        p.request = (Request<?, ? extends Request>) toObject(c.getBlob(c.getColumnIndexOrThrow("request")));
        p.extra1 = (Serializable) toObject(c.getBlob(c.getColumnIndexOrThrow("extra1")));
        p.extra2 = (Serializable) toObject(c.getBlob(c.getColumnIndexOrThrow("extra2")));
        p.extra3 = (Serializable) toObject(c.getBlob(c.getColumnIndexOrThrow("extra3")));
        return p;
    }

    private static byte[] toBytes(Object o) {
        if (o == null) return null;
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(b);
            out.writeObject(o);
            out.close();
            return b.toByteArray();
        } catch (Exception e) {
            // This stub throws on an object that cannot be serialized; the library logs it and
            // stores null.
            throw new IllegalArgumentException("cannot store " + o.getClass().getName(), e);
        }
    }

    private static Object toObject(byte[] bytes) {
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            // This stub throws on a blob it cannot read; the library logs it and gives null.
            throw new IllegalStateException("cannot read a stored value", e);
        }
    }
}
