/*
 * Maps HistoryDataBean objects to rows of the HISTORY_DATA_BEAN SQLite table for greenDAO, with a
 * nullable Long "_id" as the key and eighteen further columns. The static createTable and
 * dropTable methods manage the schema. AbstractDao calls bindValues to fill insert and update
 * statements, and calls readKey and readEntity to turn query rows back into objects. One column
 * order is shared by the Properties ordinals, the CREATE TABLE text, the bind positions (ordinal +
 * 1) and the cursor offsets (offset + ordinal). Any column change has to be made in all of these
 * places together.
 */
package com.lm.sdk.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lm.sdk.mode.HistoryDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_DATA_BEAN".
*/
public class HistoryDataBeanDao extends AbstractDao<HistoryDataBean, Long> {

    /**
     * Table name that the CREATE and DROP statements below also write out literally, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "HISTORY_DATA_BEAN";

    /**
     * Properties of entity HistoryDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is also its column's position in
         * the table and its cursor offset; Id is the only one flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property TotalNumber = new Property(2, long.class, "totalNumber", false, "TOTAL_NUMBER");
        public final static Property IndexNumber = new Property(3, long.class, "indexNumber", false, "INDEX_NUMBER");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property StepCount = new Property(5, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property HeartRate = new Property(6, int.class, "heartRate", false, "HEART_RATE");
        public final static Property BloodOxygen = new Property(7, int.class, "bloodOxygen", false, "BLOOD_OXYGEN");
        public final static Property HeartRateVariability = new Property(8, int.class, "heartRateVariability", false, "HEART_RATE_VARIABILITY");
        public final static Property StressIndex = new Property(9, int.class, "stressIndex", false, "STRESS_INDEX");
        public final static Property Temperature = new Property(10, int.class, "temperature", false, "TEMPERATURE");
        public final static Property ExerciseIntensity = new Property(11, int.class, "exerciseIntensity", false, "EXERCISE_INTENSITY");
        public final static Property SleepType = new Property(12, int.class, "sleepType", false, "SLEEP_TYPE");
        public final static Property MeasurementMarker = new Property(13, int.class, "measurementMarker", false, "MEASUREMENT_MARKER");
        public final static Property Reserve = new Property(14, int.class, "reserve", false, "RESERVE");
        public final static Property RrCount = new Property(15, int.class, "rrCount", false, "RR_COUNT");
        /**
         * Ordinal 16, so it binds at position 17 and is read from cursor offset + 16; it is
         * nullable, unlike the primitive columns before it.
         */
        public final static Property RrBytes = new Property(16, byte[].class, "rrBytes", false, "RR_BYTES");
        public final static Property RrBytesString = new Property(17, String.class, "rrBytesString", false, "RR_BYTES_STRING");
        /**
         * Last column (ordinal 18, bind position 19); a new column added after it would take
         * ordinal 19 and bind position 20.
         */
        public final static Property RespiratoryRate = new Property(18, String.class, "respiratoryRate", false, "RESPIRATORY_RATE");
    }


    /**
     * Constructor without a session, passing only the table configuration to AbstractDao.
     */
    public HistoryDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also links this DAO to a DaoSession.
     */
    public HistoryDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_DATA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"TOTAL_NUMBER\" INTEGER NOT NULL ," + // 2: totalNumber
                "\"INDEX_NUMBER\" INTEGER NOT NULL ," + // 3: indexNumber
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 5: stepCount
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 6: heartRate
                "\"BLOOD_OXYGEN\" INTEGER NOT NULL ," + // 7: bloodOxygen
                "\"HEART_RATE_VARIABILITY\" INTEGER NOT NULL ," + // 8: heartRateVariability
                "\"STRESS_INDEX\" INTEGER NOT NULL ," + // 9: stressIndex
                "\"TEMPERATURE\" INTEGER NOT NULL ," + // 10: temperature
                "\"EXERCISE_INTENSITY\" INTEGER NOT NULL ," + // 11: exerciseIntensity
                "\"SLEEP_TYPE\" INTEGER NOT NULL ," + // 12: sleepType
                "\"MEASUREMENT_MARKER\" INTEGER NOT NULL ," + // 13: measurementMarker
                "\"RESERVE\" INTEGER NOT NULL ," + // 14: reserve
                "\"RR_COUNT\" INTEGER NOT NULL ," + // 15: rrCount
                "\"RR_BYTES\" BLOB," + // 16: rrBytes
                "\"RR_BYTES_STRING\" TEXT," + // 17: rrBytesString
                "\"RESPIRATORY_RATE\" TEXT);"); // 18: respiratoryRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_DATA_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds entity fields for the greenDAO Database wrapper; it must stay identical to the
     * SQLiteStatement overload below, because either one may be used.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryDataBean entity) {
        // Statements are reused, and null fields are skipped rather than bound, so clearing first
        // makes a skipped parameter NULL instead of a leftover value from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves position 1 as NULL, so the INTEGER PRIMARY KEY column gets a new rowid,
        // which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        // Primitive fields are always bound, which matches their NOT NULL columns; the int fields
        // widen to long for bindLong.
        stmt.bindLong(3, entity.getTotalNumber());
        stmt.bindLong(4, entity.getIndexNumber());
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getBloodOxygen());
        stmt.bindLong(9, entity.getHeartRateVariability());
        stmt.bindLong(10, entity.getStressIndex());
        stmt.bindLong(11, entity.getTemperature());
        stmt.bindLong(12, entity.getExerciseIntensity());
        stmt.bindLong(13, entity.getSleepType());
        stmt.bindLong(14, entity.getMeasurementMarker());
        stmt.bindLong(15, entity.getReserve());
        stmt.bindLong(16, entity.getRrCount());
 
        // Nullable BLOB: a null array leaves position 17 as NULL; otherwise the bytes are stored
        // as given.
        byte[] rrBytes = entity.getRrBytes();
        if (rrBytes != null) {
            stmt.bindBlob(17, rrBytes);
        }
 
        String rrBytesString = entity.getRrBytesString();
        if (rrBytesString != null) {
            stmt.bindString(18, rrBytesString);
        }
 
        String respiratoryRate = entity.getRespiratoryRate();
        if (respiratoryRate != null) {
            stmt.bindString(19, respiratoryRate);
        }
    }

    /**
     * Same binding as the Database overload above, written against Android's SQLiteStatement;
     * positions and null handling must match it exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryDataBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        stmt.bindLong(3, entity.getTotalNumber());
        stmt.bindLong(4, entity.getIndexNumber());
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getBloodOxygen());
        stmt.bindLong(9, entity.getHeartRateVariability());
        stmt.bindLong(10, entity.getStressIndex());
        stmt.bindLong(11, entity.getTemperature());
        stmt.bindLong(12, entity.getExerciseIntensity());
        stmt.bindLong(13, entity.getSleepType());
        stmt.bindLong(14, entity.getMeasurementMarker());
        stmt.bindLong(15, entity.getReserve());
        stmt.bindLong(16, entity.getRrCount());
 
        byte[] rrBytes = entity.getRrBytes();
        if (rrBytes != null) {
            stmt.bindBlob(17, rrBytes);
        }
 
        String rrBytesString = entity.getRrBytesString();
        if (rrBytesString != null) {
            stmt.bindString(18, rrBytesString);
        }
 
        String respiratoryRate = entity.getRespiratoryRate();
        if (respiratoryRate != null) {
            stmt.bindString(19, respiratoryRate);
        }
    }

    /**
     * The key is the first column of the row slice, so offset + 0; a NULL there comes back as a
     * null Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryDataBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 18; the arguments follow the
        // table's column order, so any change must also match HistoryDataBean's constructor
        // signature.
        HistoryDataBean entity = new HistoryDataBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getLong(offset + 2), // totalNumber
            cursor.getLong(offset + 3), // indexNumber
            cursor.getLong(offset + 4), // time
            cursor.getInt(offset + 5), // stepCount
            cursor.getInt(offset + 6), // heartRate
            cursor.getInt(offset + 7), // bloodOxygen
            cursor.getInt(offset + 8), // heartRateVariability
            cursor.getInt(offset + 9), // stressIndex
            cursor.getInt(offset + 10), // temperature
            cursor.getInt(offset + 11), // exerciseIntensity
            cursor.getInt(offset + 12), // sleepType
            cursor.getInt(offset + 13), // measurementMarker
            cursor.getInt(offset + 14), // reserve
            cursor.getInt(offset + 15), // rrCount
            cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16), // rrBytes
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rrBytesString
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // respiratoryRate
        );
        // Nullable columns were checked with isNull so that a stored NULL stays null rather than
        // turning into a default value.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryDataBean entity, int offset) {
        // Reloads an existing object in place, using the same offsets as the constructing
        // readEntity; for example, with offset 0 the mac value comes from column 1.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Primitive columns are read without a null check because createTable declares them NOT
        // NULL.
        entity.setTotalNumber(cursor.getLong(offset + 2));
        entity.setIndexNumber(cursor.getLong(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setStepCount(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setBloodOxygen(cursor.getInt(offset + 7));
        entity.setHeartRateVariability(cursor.getInt(offset + 8));
        entity.setStressIndex(cursor.getInt(offset + 9));
        entity.setTemperature(cursor.getInt(offset + 10));
        entity.setExerciseIntensity(cursor.getInt(offset + 11));
        entity.setSleepType(cursor.getInt(offset + 12));
        entity.setMeasurementMarker(cursor.getInt(offset + 13));
        entity.setReserve(cursor.getInt(offset + 14));
        entity.setRrCount(cursor.getInt(offset + 15));
        // Offset + 16 is RR_BYTES; the string columns follow at + 17 and + 18.
        entity.setRrBytes(cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16));
        entity.setRrBytesString(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRespiratoryRate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryDataBean entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity, so later hasKey and getKey calls
        // see it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryDataBean entity) {
        // Null-tolerant: a null entity gives a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HistoryDataBean entity) {
        // True once the entity has an id, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write into existing entity objects, as readEntity(cursor,
        // entity, offset) and updateKeyAfterInsert do.
        return true;
    }
    
}
