/*
 * Creates one DAO per table for a single session and registers each one under its entity class.
 * That registration lets the session's generic methods, which take only an entity, find the right
 * DAO. Each DAO gets a private copy of the master's config, with an identity scope of the
 * requested type. The getters hand back those same DAO instances for as long as the session lives.
 */
package com.tallanix.bhc.greendao;

import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.SearchHistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the app's database, holding a DAO per table.
 */
public class DaoSession extends AbstractDaoSession {
    private final BoxCloudListInfoDao boxCloudListInfoDao;
    private final RecentlyViewInfoDao recentlyViewInfoDao;
    private final SearchHistoryInfoDao searchHistoryInfoDao;
    private final UploadInfoDao uploadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        boxCloudListInfoDao = new BoxCloudListInfoDao(config(daoConfigMap, BoxCloudListInfoDao.class, type), this);
        recentlyViewInfoDao = new RecentlyViewInfoDao(config(daoConfigMap, RecentlyViewInfoDao.class, type), this);
        searchHistoryInfoDao = new SearchHistoryInfoDao(config(daoConfigMap, SearchHistoryInfoDao.class, type), this);
        uploadInfoDao = new UploadInfoDao(config(daoConfigMap, UploadInfoDao.class, type), this);
        // An entity class without a registerDao call here cannot be passed to the session's
        // generic methods, even though its DAO exists and is reachable through a getter.
        registerDao(BoxCloudListInfo.class, boxCloudListInfoDao);
        registerDao(RecentlyViewInfo.class, recentlyViewInfoDao);
        registerDao(SearchHistoryInfo.class, searchHistoryInfoDao);
        registerDao(UploadInfo.class, uploadInfoDao);
    }

    /**
     * Clones the master's config, so the identity scope set up here belongs to this session alone.
     * For a DAO class the DaoMaster constructor did not register, daoConfigMap.get returns null,
     * and clone then throws NullPointerException.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, Class<?> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public BoxCloudListInfoDao getBoxCloudListInfoDao() {
        return boxCloudListInfoDao;
    }

    public RecentlyViewInfoDao getRecentlyViewInfoDao() {
        return recentlyViewInfoDao;
    }

    public SearchHistoryInfoDao getSearchHistoryInfoDao() {
        return searchHistoryInfoDao;
    }

    public UploadInfoDao getUploadInfoDao() {
        return uploadInfoDao;
    }
}
