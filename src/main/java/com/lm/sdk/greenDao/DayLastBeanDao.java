package com.lm.sdk.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lm.sdk.mode.DayLastBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DAY_LAST_BEAN".
*/
public class DayLastBeanDao extends AbstractDao<DayLastBean, Long> {

    public static final String TABLENAME = "DAY_LAST_BEAN";

    /**
     * Properties of entity DayLastBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the createTable column order and the readEntity cursor offsets; each bind
         * index is ordinal + 1. The history read looks a day up by Date and Mac.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property HighBloodOxygen = new Property(3, int.class, "highBloodOxygen", false, "HIGH_BLOOD_OXYGEN");
        public final static Property LowBloodOxygen = new Property(4, int.class, "lowBloodOxygen", false, "LOW_BLOOD_OXYGEN");
        public final static Property LowHeartRate = new Property(5, int.class, "lowHeartRate", false, "LOW_HEART_RATE");
        public final static Property HighHeartRate = new Property(6, int.class, "highHeartRate", false, "HIGH_HEART_RATE");
        public final static Property StepCount = new Property(7, int.class, "stepCount", false, "STEP_COUNT");
    }


    public DayLastBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DayLastBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE and MAC may hold NULL; the int columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_LAST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"MAC\" TEXT," + // 2: mac
                "\"HIGH_BLOOD_OXYGEN\" INTEGER NOT NULL ," + // 3: highBloodOxygen
                "\"LOW_BLOOD_OXYGEN\" INTEGER NOT NULL ," + // 4: lowBloodOxygen
                "\"LOW_HEART_RATE\" INTEGER NOT NULL ," + // 5: lowHeartRate
                "\"HIGH_HEART_RATE\" INTEGER NOT NULL ," + // 6: highHeartRate
                "\"STEP_COUNT\" INTEGER NOT NULL );"); // 7: stepCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_LAST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DayLastBean entity) {
        // Null fields are skipped rather than bound, so the reset keeps a reused statement from
        // carrying the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getHighBloodOxygen());
        stmt.bindLong(5, entity.getLowBloodOxygen());
        stmt.bindLong(6, entity.getLowHeartRate());
        stmt.bindLong(7, entity.getHighHeartRate());
        stmt.bindLong(8, entity.getStepCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DayLastBean entity) {
        // The same bindings as the DatabaseStatement overload above, at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getHighBloodOxygen());
        stmt.bindLong(5, entity.getLowBloodOxygen());
        stmt.bindLong(6, entity.getLowHeartRate());
        stmt.bindLong(7, entity.getHighHeartRate());
        stmt.bindLong(8, entity.getStepCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DayLastBean readEntity(Cursor cursor, int offset) {
        DayLastBean entity = new DayLastBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.getInt(offset + 3), // highBloodOxygen
            cursor.getInt(offset + 4), // lowBloodOxygen
            cursor.getInt(offset + 5), // lowHeartRate
            cursor.getInt(offset + 6), // highHeartRate
            cursor.getInt(offset + 7) // stepCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DayLastBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHighBloodOxygen(cursor.getInt(offset + 3));
        entity.setLowBloodOxygen(cursor.getInt(offset + 4));
        entity.setLowHeartRate(cursor.getInt(offset + 5));
        entity.setHighHeartRate(cursor.getInt(offset + 6));
        entity.setStepCount(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DayLastBean entity, long rowId) {
        // The key is kept on the entity, so the history read can update() the day's row later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DayLastBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DayLastBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
