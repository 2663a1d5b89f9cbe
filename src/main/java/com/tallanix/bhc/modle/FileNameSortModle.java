/*
 * Mutable, Serializable model for one entry in a multi-type list: either a file or folder with
 * name, size, paths, dates, category and flags, or a header row identified by tags or titleType.
 * getItemType, required by MultiItemEntity, returns itemType so a multi-type adapter can choose
 * the layout, and spanSize is stored beside it for the caller. Entries can nest through a list of
 * the same type, and box data hangs off an optional BoxCloudInfo. Every field except
 * isChoicePathRoot, which starts true, begins at its Java default.
 */
package com.tallanix.bhc.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvito.wuyunxing.webdav.library.FileCategory;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * Serialization also writes category, mBoxCloudInfo and every nested model in mModelList, so each
 * of those values must itself be serializable whenever it is non-null.
 */
public class FileNameSortModle extends BaseItem implements MultiItemEntity, Serializable {
    private int itemType;// 根据类别，分开显示
    private int spanSize;//显示size
    private String tags;//标签名称
    private int modleType;//保存之前的布局类型
    private String fileName;
    private long size;
    private String path;
    private String parent;
    /**
     * isDir and isFile are independent flags; nothing here keeps them exclusive, so both can be
     * true or both false.
     */
    private boolean isDir;
    private boolean isFile;
    /**
     * Dates are Calendar objects stored and returned by reference, so mutating a returned Calendar
     * changes this model's value.
     */
    private Calendar lastModified;
    private Calendar creatTime;//创建时间
    private int photosNum;//照片数量
    private boolean exists;
    private String uri;// 本地的文件地址
    private FileCategory category;//文件类型
    private int titleType;//是顶部还是底部
    private int choicePathType;//选择布局显示-复制 移动
    private boolean isOnline;//是否在线
    /**
     * The only field given an explicit initial value: a freshly built model counts as root until
     * setChoicePathRoot(false) is called.
     */
    private boolean isChoicePathRoot = true;//是否是根目录，以BoxId可以判断
    /**
     * Holds models of this same type, so entries can nest to any depth; the setter keeps the
     * caller's list reference instead of copying it.
     */
    private List<FileNameSortModle> mModelList;//文件模型集合
    private String oldPath;//相册自动备份保存文件原名称
    private boolean isBackUpsRoot;//是备份根目录
    private boolean isOpenExpandCloud;//是否开通扩容云
    private int searchType;//搜索请求类型
    private int expandType;// 是否流量使用-0     WiFi下使用-1
    private BoxCloudInfo mBoxCloudInfo;

    private boolean isRecently;//最近图片模型
    private boolean isOpenOtherStyle;
    private boolean isOpenLocalFile;//扫描生成的清理垃圾开关选择中
    private boolean isExplain;//说明

    /**
     * boxId is stored independently of any boxId inside mBoxCloudInfo, and setting one does not
     * update the other.
     */
    private String boxId;//盒子唯一标示
    private String uploadPath;//云Nas时，当路径不是根目录，保存黑子信息的路径
    private String cellPhone;//绑定手机号通过查看内容
    /**
     * Holds the same kind of string that GarbageInfo keeps under fileGarbageName; nothing here
     * derives it, so it is present only if a caller sets it.
     */
    private String fileGarbageName;//是垃圾数据时，保存数据id用以删除
    private boolean isCollect;//是否收藏
    /**
     * Leaves every field at its default, so itemType reads 0 until setItemType is called.
     */
    public FileNameSortModle() {
    }
    /**
     * Builds a row described only by its layout: item type, span and titleType; tags and all file
     * fields stay null or zero.
     */
    public FileNameSortModle(int itemType, int spanSize, int titleType) {
        super();
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.titleType = titleType;
    }
    /**
     * Builds a row labelled by tags instead, so titleType stays 0; the explicit super() call does
     * the same as the implicit one would.
     */
    public FileNameSortModle(int itemType, int spanSize, String tags) {
        super();
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.tags = tags;
    }
    public String getFileGarbageName() {
        return this.fileGarbageName;
    }
    public void setFileGarbageName(String fileGarbageName) {
        this.fileGarbageName = fileGarbageName;
    }
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
    public String getCellPhone() {
        return this.cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getUploadPath() {
        return this.uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
    public boolean isRecently() {
        return this.isRecently;
    }

    public void setRecently(boolean isRecently) {
        this.isRecently = isRecently;
    }
    public boolean isOpenOtherStyle() {
        return isOpenOtherStyle;
    }

    public void setOpenOtherStyle(boolean openOtherStyle) {
        isOpenOtherStyle = openOtherStyle;
    }

    public boolean isOpenLocalFile() {
        return isOpenLocalFile;
    }

    public void setOpenLocalFile(boolean openLocalFile) {
        isOpenLocalFile = openLocalFile;
    }
    public boolean isExplain() {
        return this.isExplain;
    }

    public void setExplain(boolean isExplain) {
        this.isExplain = isExplain;
    }
    public BoxCloudInfo getBoxCloudInfo() {
        return mBoxCloudInfo;
    }

    public void setBoxCloudInfo(BoxCloudInfo boxCloudInfo) {
        mBoxCloudInfo = boxCloudInfo;
    }
    public Calendar getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Calendar creatTime) {
        this.creatTime = creatTime;
    }

    public int getPhotosNum() {
        return photosNum;
    }

    public void setPhotosNum(int photosNum) {
        this.photosNum = photosNum;
    }

    public List<FileNameSortModle> getModelList() {
        return mModelList;
    }

    public void setModelList(List<FileNameSortModle> modelList) {
        mModelList = modelList;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public boolean isOpenExpandCloud() {
        return isOpenExpandCloud;
    }

    public void setOpenExpandCloud(boolean openExpandCloud) {
        isOpenExpandCloud = openExpandCloud;
    }

    public String getOldPath() {
        return oldPath;
    }

    public void setOldPath(String oldPath) {
        this.oldPath = oldPath;
    }

    public boolean isBackUpsRoot() {
        return isBackUpsRoot;
    }

    public void setBackUpsRoot(boolean backUpsRoot) {
        isBackUpsRoot = backUpsRoot;
    }

    public boolean isChoicePathRoot() {
        return isChoicePathRoot;
    }

    public void setChoicePathRoot(boolean choicePathRoot) {
        isChoicePathRoot = choicePathRoot;
    }

    public int getExpandType() {
        return expandType;
    }

    public void setExpandType(int expandType) {
        this.expandType = expandType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getModleType() {
        return modleType;
    }

    public void setModleType(int modleType) {
        this.modleType = modleType;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public int getChoicePathType() {
        return choicePathType;
    }

    public void setChoicePathType(int choicePathType) {
        this.choicePathType = choicePathType;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParent() {
        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public boolean isDir() {
        return this.isDir;
    }

    public void setDir(boolean isDir) {
        this.isDir = isDir;
    }

    public boolean isFile() {
        return this.isFile;
    }

    public void setFile(boolean isFile) {
        this.isFile = isFile;
    }



    public Calendar getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Calendar lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isExists() {
        return this.exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public FileCategory getCategory() {
        return category;
    }

    public void setCategory(FileCategory category) {
        this.category = category;
    }

    /**
     * Because itemType has a setter, a model can switch layout after construction, and the next
     * getItemType call reflects the change.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Returns itemType unchanged; with the no-arg constructor this is 0 until it is set.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
