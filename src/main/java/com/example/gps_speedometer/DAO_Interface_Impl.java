/*
 * Runs the RoomDB_Model table operations over a RoomDatabase. The constructor builds three
 * reusable statement helpers: insert, delete by trip_id and delete all. The write methods run
 * these inside a begin/success/end transaction, so a failure rolls the change back.
 * getTripsDataList runs its SELECT through a cursor and maps each row back to a RoomDB_Model, with
 * NULL columns becoming null fields. It closes the cursor and releases the query in a finally
 * block. No method here switches threads; each runs on the caller's thread.
 */
package com.example.gps_speedometer;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DAO_Interface_Impl implements DAO_Interface {
  /**
   * Database that every statement and transaction runs against; it is supplied by the caller and
   * never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert call.
   */
  private final EntityInsertionAdapter<RoomDB_Model> __insertionAdapterOfRoomDB_Model;

  private final EntityDeletionOrUpdateAdapter<RoomDB_Model> __deletionAdapterOfRoomDB_Model;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTripsData;

  public DAO_Interface_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in createQuery must match the index numbers used in bind. Changing one
    // without the other writes values into the wrong columns.
    this.__insertionAdapterOfRoomDB_Model = new EntityInsertionAdapter<RoomDB_Model>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a trip_id of 0 as NULL. For an INTEGER PRIMARY KEY column, that lets
        // SQLite assign the next row id, so a model left at id 0 gets a fresh key. OR ABORT makes
        // a key clash throw rather than replace the existing row.
        return "INSERT OR ABORT INTO `RoomDB_Model` (`trip_id`,`trip_time`,`trip_date`,`startingaddress`,`latestaddress`,`distanceunit`,`trip_lat1`,`trip_lon1`,`trip_lat2`,`trip_lon2`,`trip_distance`,`trip_speed`,`trip_maxspeed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomDB_Model value) {
        // trip_id is a primitive read, bound as a long with no null check.
        stmt.bindLong(1, value.getTrip_id());
        // Each nullable field is checked first because binding a null Double would fail on
        // unboxing. For example, a null trip_lat1 becomes bindNull(7) instead of an exception;
        // strings get the same explicit NULL.
        if (value.getTrip_time() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrip_time());
        }
        if (value.getTrip_date() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrip_date());
        }
        if (value.getStartingaddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartingaddress());
        }
        if (value.getLatestaddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLatestaddress());
        }
        if (value.getDistanceunit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDistanceunit());
        }
        if (value.getTrip_lat1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getTrip_lat1());
        }
        if (value.getTrip_lon1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getTrip_lon1());
        }
        if (value.getTrip_lat2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTrip_lat2());
        }
        if (value.getTrip_lon2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getTrip_lon2());
        }
        if (value.getTrip_distance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getTrip_distance());
        }
        if (value.getTrip_speed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTrip_speed());
        }
        if (value.getTrip_maxspeed() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getTrip_maxspeed());
        }
      }
    };
    this.__deletionAdapterOfRoomDB_Model = new EntityDeletionOrUpdateAdapter<RoomDB_Model>(__db) {
      @Override
      public String createQuery() {
        // Only trip_id is compared, so the other fields of the passed model are ignored. A model
        // whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `RoomDB_Model` WHERE `trip_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomDB_Model value) {
        stmt.bindLong(1, value.getTrip_id());
      }
    };
    // Shared statement for delete-all; acquire hands out a compiled copy that is reused across
    // calls.
    this.__preparedStmtOfDeleteAllTripsData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from RoomDB_Model";
        return _query;
      }
    };
  }

  @Override
  public void InsertAllTripsData(final RoomDB_Model... models) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models in one call share this transaction. If any insert throws, for example an ABORT
      // on a duplicate trip_id, setTransactionSuccessful is skipped and endTransaction rolls back
      // the whole batch, including rows already written.
      __insertionAdapterOfRoomDB_Model.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in every case, and commits only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteTripData(final RoomDB_Model model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this model's trip_id into the DELETE and runs it.
      __deletionAdapterOfRoomDB_Model.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteAllTripsData() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the statement goes back to the shared helper even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTripsData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTripsData.release(_stmt);
    }
  }

  @Override
  public List<RoomDB_Model> getTripsDataList() {
    final String _sql = "Select * from RoomDB_Model order by trip_id asc";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copied one, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name rather than per row; a missing column throws
      // here, before any row is read.
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfTripTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_time");
      final int _cursorIndexOfTripDate = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_date");
      final int _cursorIndexOfStartingaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startingaddress");
      final int _cursorIndexOfLatestaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "latestaddress");
      final int _cursorIndexOfDistanceunit = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceunit");
      final int _cursorIndexOfTripLat1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_lat1");
      final int _cursorIndexOfTripLon1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_lon1");
      final int _cursorIndexOfTripLat2 = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_lat2");
      final int _cursorIndexOfTripLon2 = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_lon2");
      final int _cursorIndexOfTripDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_distance");
      final int _cursorIndexOfTripSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_speed");
      final int _cursorIndexOfTripMaxspeed = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_maxspeed");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<RoomDB_Model> _result = new ArrayList<RoomDB_Model>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTrip_time;
        // isNull is checked first, so a NULL column yields null rather than whatever default the
        // cursor would report for a string or number.
        if (_cursor.isNull(_cursorIndexOfTripTime)) {
          _tmpTrip_time = null;
        } else {
          _tmpTrip_time = _cursor.getString(_cursorIndexOfTripTime);
        }
        final String _tmpTrip_date;
        if (_cursor.isNull(_cursorIndexOfTripDate)) {
          _tmpTrip_date = null;
        } else {
          _tmpTrip_date = _cursor.getString(_cursorIndexOfTripDate);
        }
        final String _tmpStartingaddress;
        if (_cursor.isNull(_cursorIndexOfStartingaddress)) {
          _tmpStartingaddress = null;
        } else {
          _tmpStartingaddress = _cursor.getString(_cursorIndexOfStartingaddress);
        }
        final String _tmpLatestaddress;
        if (_cursor.isNull(_cursorIndexOfLatestaddress)) {
          _tmpLatestaddress = null;
        } else {
          _tmpLatestaddress = _cursor.getString(_cursorIndexOfLatestaddress);
        }
        final String _tmpDistanceunit;
        if (_cursor.isNull(_cursorIndexOfDistanceunit)) {
          _tmpDistanceunit = null;
        } else {
          _tmpDistanceunit = _cursor.getString(_cursorIndexOfDistanceunit);
        }
        final Double _tmpTrip_lat1;
        if (_cursor.isNull(_cursorIndexOfTripLat1)) {
          _tmpTrip_lat1 = null;
        } else {
          _tmpTrip_lat1 = _cursor.getDouble(_cursorIndexOfTripLat1);
        }
        final Double _tmpTrip_lon1;
        if (_cursor.isNull(_cursorIndexOfTripLon1)) {
          _tmpTrip_lon1 = null;
        } else {
          _tmpTrip_lon1 = _cursor.getDouble(_cursorIndexOfTripLon1);
        }
        final Double _tmpTrip_lat2;
        if (_cursor.isNull(_cursorIndexOfTripLat2)) {
          _tmpTrip_lat2 = null;
        } else {
          _tmpTrip_lat2 = _cursor.getDouble(_cursorIndexOfTripLat2);
        }
        final Double _tmpTrip_lon2;
        if (_cursor.isNull(_cursorIndexOfTripLon2)) {
          _tmpTrip_lon2 = null;
        } else {
          _tmpTrip_lon2 = _cursor.getDouble(_cursorIndexOfTripLon2);
        }
        final Double _tmpTrip_distance;
        if (_cursor.isNull(_cursorIndexOfTripDistance)) {
          _tmpTrip_distance = null;
        } else {
          _tmpTrip_distance = _cursor.getDouble(_cursorIndexOfTripDistance);
        }
        final Double _tmpTrip_speed;
        if (_cursor.isNull(_cursorIndexOfTripSpeed)) {
          _tmpTrip_speed = null;
        } else {
          _tmpTrip_speed = _cursor.getDouble(_cursorIndexOfTripSpeed);
        }
        final Double _tmpTrip_maxspeed;
        if (_cursor.isNull(_cursorIndexOfTripMaxspeed)) {
          _tmpTrip_maxspeed = null;
        } else {
          _tmpTrip_maxspeed = _cursor.getDouble(_cursorIndexOfTripMaxspeed);
        }
        // The constructor takes fields in a different order from the table columns: time, date,
        // distance, unit, addresses, speeds, then the four coordinates. The arguments are listed
        // to match the constructor.
        final RoomDB_Model _item = new RoomDB_Model(_tmpTrip_time,_tmpTrip_date,_tmpTrip_distance,_tmpDistanceunit,_tmpStartingaddress,_tmpLatestaddress,_tmpTrip_speed,_tmpTrip_maxspeed,_tmpTrip_lat1,_tmpTrip_lon1,_tmpTrip_lat2,_tmpTrip_lon2);
        // trip_id is set separately because the constructor takes no id. Unlike the other columns,
        // it is read with getInt and no null check.
        _item.setTrip_id(_cursor.getInt(_cursorIndexOfTripId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when mapping throws, so neither is
      // left held.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO uses no type converters; every field maps to a plain string, double or
   * integer column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
