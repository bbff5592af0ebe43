/*
 * Builds one DAO for each of the four history tables over a single Database and registers each DAO
 * under its entity class. The constructor runs in three stages, scope the configs, build the DAOs,
 * then register them, and the getters return those same instances for the session's lifetime.
 */
package com.lm.sdk.greenDao;

import com.lm.sdk.mode.DayLastBean;
import com.lm.sdk.mode.GreenAndIrBean;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.HistoryDataErrorBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The four DAOs of the local history database over one {@link Database}. Each DAO gets its own
 * copy of the given DaoConfig with an identity scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, held only by this session; a DAO's identity scope lives in its config.
     */
    private final DaoConfig historyDataBeanDaoConfig;
    private final DaoConfig historyDataErrorBeanDaoConfig;
    private final DaoConfig greenAndIrBeanDaoConfig;
    private final DaoConfig dayLastBeanDaoConfig;

    private final HistoryDataBeanDao historyDataBeanDao;
    private final HistoryDataErrorBeanDao historyDataErrorBeanDao;
    private final GreenAndIrBeanDao greenAndIrBeanDao;
    private final DayLastBeanDao dayLastBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for every DAO class used here, or get returns null and
        // clone throws NullPointerException. Scoping the clone rather than the map's entry keeps
        // each session built from one map with its own cache.
        historyDataBeanDaoConfig = daoConfigMap.get(HistoryDataBeanDao.class).clone();
        historyDataBeanDaoConfig.initIdentityScope(type);

        historyDataErrorBeanDaoConfig = daoConfigMap.get(HistoryDataErrorBeanDao.class).clone();
        historyDataErrorBeanDaoConfig.initIdentityScope(type);

        greenAndIrBeanDaoConfig = daoConfigMap.get(GreenAndIrBeanDao.class).clone();
        greenAndIrBeanDaoConfig.initIdentityScope(type);

        dayLastBeanDaoConfig = daoConfigMap.get(DayLastBeanDao.class).clone();
        dayLastBeanDaoConfig.initIdentityScope(type);

        // Each config must be scoped before its DAO is built, because greenDAO's AbstractDao takes
        // the identity scope from the config in its constructor.
        historyDataBeanDao = new HistoryDataBeanDao(historyDataBeanDaoConfig, this);
        historyDataErrorBeanDao = new HistoryDataErrorBeanDao(historyDataErrorBeanDaoConfig, this);
        greenAndIrBeanDao = new GreenAndIrBeanDao(greenAndIrBeanDaoConfig, this);
        dayLastBeanDao = new DayLastBeanDao(dayLastBeanDaoConfig, this);

        // Registration maps the entity class to its DAO, so AbstractDaoSession's generic insert,
        // update, load and delete on an entity find the right DAO; a class left out here fails
        // there with a DaoException.
        registerDao(HistoryDataBean.class, historyDataBeanDao);
        registerDao(HistoryDataErrorBean.class, historyDataErrorBeanDao);
        registerDao(GreenAndIrBean.class, greenAndIrBeanDao);
        registerDao(DayLastBean.class, dayLastBeanDao);
    }

    /**
     * The same DAO instance is returned on every call; it was created once in the constructor.
     */
    public HistoryDataBeanDao getHistoryDataBeanDao() {
        return historyDataBeanDao;
    }

    public HistoryDataErrorBeanDao getHistoryDataErrorBeanDao() {
        return historyDataErrorBeanDao;
    }

    public GreenAndIrBeanDao getGreenAndIrBeanDao() {
        return greenAndIrBeanDao;
    }

    public DayLastBeanDao getDayLastBeanDao() {
        return dayLastBeanDao;
    }

}
