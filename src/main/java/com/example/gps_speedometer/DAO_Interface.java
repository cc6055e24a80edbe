/*
 * Declares the Room operations on RoomDB_Model rows: batch insert, delete one row by key, delete
 * all rows, and read all rows sorted by ascending trip_id.
 */
package com.example.gps_speedometer;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DAO_Interface {
    @Insert
    void InsertAllTripsData(RoomDB_Model... models);

    @Delete
    void DeleteTripData(RoomDB_Model model);

    @Query("Select * from RoomDB_Model order by trip_id asc")
    public List<RoomDB_Model> getTripsDataList();

    @Query("Delete from RoomDB_Model")
    void DeleteAllTripsData();

}
