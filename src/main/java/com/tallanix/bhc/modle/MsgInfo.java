/*
 * Holds one message's id, title, content, add time and read flag. setIsRead is the only setter, so
 * marking a message read on this object changes just that one field.
 */
package com.tallanix.bhc.modle;

/**
 * One message; addtime is in milliseconds, isRead 0 means unread.
 */
public class MsgInfo {
    private int id;
    private String title;
    private String content;
    private long addtime;
    private int isRead;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAddtime() {
        return addtime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
