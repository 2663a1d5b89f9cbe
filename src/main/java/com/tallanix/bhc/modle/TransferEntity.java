/*
 * Contract for a queued transfer record: model type, user, source and target, old and new names,
 * total size, queue time, progress, state, auto-sync, box id, backup flag and id.
 */
package com.tallanix.bhc.modle;

import java.util.Date;

public interface TransferEntity {
    int getModleType();
    void setModleType(int modleType);
    String getUser();
    void setUser(String user);

    /**
     * 目标文件目录
     */
    String getTo();

    public void setTo(String to);

    String getFrom();

    void setFrom(String from);

    /**
     * 旧路径
     */
    String getOldName();

    void setOldName(String oldName);

    /**
     * 新名字
     */
    String getFilename();

    void setFilename(String filename);

    /**
     * 文件总大小
     */
    Long getTotalSize();

    void setTotalSize(Long totalSize);

    /**
     * 加入队列时间
     */
    Date getUploadTime();

    void setUploadTime(Date uploadTime);

    /**
     * 传输进度，100为完成
     */
    Integer getPercent();

    /**
     * Size, progress, state, autoSync and id use wrapper types and may be null, so unboxing them
     * without a check can throw NullPointerException.
     */
    void setPercent(Integer percent);

    /**
     * 下载状态
     */
    Integer getState();

    void setState(Integer state);
    Boolean getAutoSync();

    void setAutoSync(Boolean autoSync);
    String getBoxId();

    void setBoxId(String boxId);

    /**
     * 备份单独提示
     */
    boolean getIsBackUps();
    void setIsBackUps(boolean isBackUps);

    /**
     * Redeclaring hashCode does not force implementers to override it, because Object's version
     * already satisfies it.
     */
    @Override
    int hashCode();

    public Long getId();

    void setId(Long id);
}
