/*
 * Defines one stored trip as a Room entity in table RoomDB_Model. The twelve data fields are final
 * and set once by the constructor, while trip_id stays 0 until an insert makes SQLite assign the
 * next key. Room reads values through the getters, and setTrip_id is the only setter.
 */
package com.example.gps_speedometer;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "RoomDB_Model")
public class RoomDB_Model {

    @PrimaryKey(autoGenerate = true)
    int trip_id;

    final String trip_time;
    final String trip_date;
    final Double trip_distance;
    final String distanceunit;
    final String startingaddress;
    final String latestaddress;
    final Double trip_lat1;
    final Double trip_lon1;
    final Double trip_lat2;
    final Double trip_lon2;
    final Double trip_speed;
    final Double trip_maxspeed;


    public RoomDB_Model(@NonNull String trip_time, @NonNull String trip_date, @NonNull Double trip_distance, @NonNull String distanceunit, @NonNull String startingaddress, @NonNull String latestaddress, @NonNull Double trip_speed, @NonNull Double trip_maxspeed, @NonNull Double trip_lat1, @NonNull Double trip_lon1, @NonNull Double trip_lat2, @NonNull Double trip_lon2){

        this.trip_time = trip_time;
        this.trip_date = trip_date;
        this.trip_distance = trip_distance;
        this.distanceunit = distanceunit;
        this.startingaddress = startingaddress;
        this.latestaddress = latestaddress;
        this.trip_lat1 = trip_lat1;
        this.trip_lon1 = trip_lon1;
        this.trip_lat2 = trip_lat2;
        this.trip_lon2 = trip_lon2;
        this.trip_speed = trip_speed;
        this.trip_maxspeed = trip_maxspeed;
    }

    public  Double getTrip_lat1() {
        return trip_lat1;
    }

    public  Double getTrip_lon1() {
        return trip_lon1;
    }

    public  Double getTrip_lat2() {
        return trip_lat2;
    }

    public  Double getTrip_lon2() {
        return trip_lon2;
    }

    public  Double getTrip_speed() {
        return trip_speed;
    }

    public  Double getTrip_maxspeed() {
        return trip_maxspeed;
    }

    public int getTrip_id() {
        return trip_id;
    }

    /**
     * Needed because the constructor takes no id, which lets Room set the key after building an
     * object from a row.
     */
    public void setTrip_id(int trip_id) {
        this.trip_id = trip_id;
    }

    public @NonNull String getTrip_time() {
        return trip_time;
    }

    public @NonNull String getTrip_date() {
        return trip_date;
    }

    public @NonNull Double getTrip_distance() {
        return trip_distance;
    }

    public @NonNull String getDistanceunit() {
        return distanceunit;
    }

    public @NonNull String getStartingaddress(){return  startingaddress;}

    public @NonNull String getLatestaddress() {
        return latestaddress;
    }

}
