/*
 * Concrete Room database for the single trip table. Its open helper creates the table and Room's
 * master table, drops them on a destructive migration, checks the live schema against the 13
 * expected columns, and passes create, open and migration events on to any registered callbacks.
 * It also watches that table for changes, empties it on request and creates the DAO lazily under a
 * lock.
 */
package com.example.gps_speedometer;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDB_DatabaseClass_Impl extends RoomDB_DatabaseClass {
    // volatile so the check in dao_interface without the lock sees a fully built DAO once another
    // thread has published one.
    private volatile DAO_Interface _dAOInterface;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 8 matches the @Database annotation. When a stored database has a different
        // version, the builder's destructive fallback drops it through dropAllTables and rebuilds
        // it with createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // trip_id is the only NOT NULL column and is filled in by AUTOINCREMENT; every
                // text and REAL column accepts NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomDB_Model` (`trip_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_time` TEXT, `trip_date` TEXT, `startingaddress` TEXT, `latestaddress` TEXT, `distanceunit` TEXT, `trip_lat1` REAL, `trip_lon1` REAL, `trip_lat2` REAL, `trip_lon2` REAL, `trip_distance` REAL, `trip_speed` REAL, `trip_maxspeed` REAL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The string saved under row id 42 is the same first hash passed to RoomOpenHelper
                // below; a mismatch when the database is opened marks the schema as changed.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abe2a051ebb954916eb2ef1c5de91fd1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the trip table is dropped here; callbacks are then told about the
                // destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `RoomDB_Model`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the invalidation tracker is set up, because
                // the tracker works on it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 13, one slot per column. Only trip_id is not-null and has primary-key
                // position 1; every other column has position 0.
                final HashMap<String, TableInfo.Column> _columnsRoomDBModel = new HashMap<String, TableInfo.Column>(13);
                _columnsRoomDBModel.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_time", new TableInfo.Column("trip_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_date", new TableInfo.Column("trip_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("startingaddress", new TableInfo.Column("startingaddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("latestaddress", new TableInfo.Column("latestaddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("distanceunit", new TableInfo.Column("distanceunit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_lat1", new TableInfo.Column("trip_lat1", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_lon1", new TableInfo.Column("trip_lon1", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_lat2", new TableInfo.Column("trip_lat2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_lon2", new TableInfo.Column("trip_lon2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_distance", new TableInfo.Column("trip_distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_speed", new TableInfo.Column("trip_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDBModel.put("trip_maxspeed", new TableInfo.Column("trip_maxspeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomDBModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomDBModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomDBModel = new TableInfo("RoomDB_Model", _columnsRoomDBModel, _foreignKeysRoomDBModel, _indicesRoomDBModel);
                final TableInfo _existingRoomDBModel = TableInfo.read(_db, "RoomDB_Model");
                // Any difference in column name, type, nullability or key fails the check, and the
                // message lists the expected and found tables.
                if (! _infoRoomDBModel.equals(_existingRoomDBModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "RoomDB_Model(com.example.gps_speedometer.RoomDB_Model).\n"
                            + " Expected:\n" + _infoRoomDBModel + "\n"
                            + " Found:\n" + _existingRoomDBModel);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "abe2a051ebb954916eb2ef1c5de91fd1", "673e63792bdc80920588063631afd01f");
        // The file name and helper factory come from the configuration the builder made; the
        // callback above takes part in every open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so only changes to RoomDB_Model are reported to
        // observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RoomDB_Model");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // Rows are deleted inside a transaction; the checkpoint and VACUUM in finally run after it
        // ends, because SQLite refuses VACUUM inside an open transaction.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RoomDB_Model`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Links the DAO interface to the converter classes its implementation reports, so Room can
        // check that each one was supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DAO_Interface.class, DAO_Interface_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public DAO_Interface dao_interface() {
        // Fast path without a lock. The second check inside synchronized stops two threads that
        // both saw null from each creating a DAO.
        if (_dAOInterface != null) {
            return _dAOInterface;
        } else {
            synchronized(this) {
                if(_dAOInterface == null) {
                    _dAOInterface = new DAO_Interface_Impl(this);
                }
                return _dAOInterface;
            }
        }
    }
}
