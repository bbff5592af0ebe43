package com.lm.sdk;

import android.app.Application;

import com.lm.sdk.greenDao.DaoSession;
import com.lm.sdk.greenDao.DayLastBeanDao;
import com.lm.sdk.greenDao.GreenAndIrBeanDao;
import com.lm.sdk.greenDao.HistoryDataBeanDao;
import com.lm.sdk.greenDao.HistoryDataErrorBeanDao;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.HistoryDataErrorBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库: the ring's history records, the day summaries and the records whose upload failed,
 * kept in SQLite through greenDAO. Reached as {@code DataApi.instance}; {@link #init} opens it.
 */
public class DataApi {

    public static final DataApi instance = new DataApi();

    private static final String DB_NAME = "lm_sdk.db";

    private DaoSession daoSession;

    private DataApi() {
    }

    /**
     * Opens the database and creates the tables that are missing.
     */
    public void init(Application application) {
        Database db = new DatabaseOpenHelper(application, DB_NAME, 1) {
        }.getWritableDb();
        HistoryDataBeanDao.createTable(db, true);
        HistoryDataErrorBeanDao.createTable(db, true);
        GreenAndIrBeanDao.createTable(db, true);
        DayLastBeanDao.createTable(db, true);

        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
        daoConfigMap.put(HistoryDataBeanDao.class, new DaoConfig(db, HistoryDataBeanDao.class));
        daoConfigMap.put(HistoryDataErrorBeanDao.class, new DaoConfig(db, HistoryDataErrorBeanDao.class));
        daoConfigMap.put(GreenAndIrBeanDao.class, new DaoConfig(db, GreenAndIrBeanDao.class));
        daoConfigMap.put(DayLastBeanDao.class, new DaoConfig(db, DayLastBeanDao.class));
        daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 批量插入历史数据
     */
    public void insertBatch(List<HistoryDataBean> list) {
        daoSession.getHistoryDataBeanDao().insertInTx(list);
    }

    /**
     * 查询某个设备在时间段内的历史数据, in time order.
     *
     * @param startMs 开始时间 (毫秒)
     * @param endMs   结束时间 (毫秒), inclusive
     * @param mac     设备的mac地址
     */
    public List<HistoryDataBean> queryHistoryData(long startMs, long endMs, String mac) {
        // The records' time is in epoch seconds: keep those whose second lies in [startMs, endMs].
        return daoSession.getHistoryDataBeanDao().queryBuilder()
                .where(HistoryDataBeanDao.Properties.Mac.eq(mac),
                        HistoryDataBeanDao.Properties.Time.between((startMs + 999) / 1000, endMs / 1000))
                .orderAsc(HistoryDataBeanDao.Properties.Time)
                .list();
    }

    /**
     * 删除全部历史数据
     */
    public void deleteHistoryData() {
        daoSession.getHistoryDataBeanDao().deleteAll();
    }

    /**
     * 上传失败的历史数据
     */
    public List<HistoryDataErrorBean> queryHistoryErrorAllData() {
        return daoSession.getHistoryDataErrorBeanDao().loadAll();
    }

    /**
     * 保存上传失败的历史数据. A record that failed again keeps its key (copied from the history
     * record), so it replaces its earlier row instead of clashing with it.
     */
    public void insertHistoryErrorBatch(List<HistoryDataErrorBean> list) {
        daoSession.getHistoryDataErrorBeanDao().insertOrReplaceInTx(list);
    }

    /**
     * 上传成功后删除上传失败的历史数据: the records of this batch, whose keys are the history records' keys
     */
    public void deleteHistoryErrorBatch(List<HistoryDataBean> list) {
        List<Long> keys = new ArrayList<>();
        for (HistoryDataBean bean : list) {
            if (bean.getId() != null) keys.add(bean.getId());
        }
        daoSession.getHistoryDataErrorBeanDao().deleteByKeyInTx(keys);
    }
}
