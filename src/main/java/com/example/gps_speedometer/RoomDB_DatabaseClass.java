package com.example.gps_speedometer;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Because of fallbackToDestructiveMigration, raising this version without a Migration deletes
 * every stored trip.
 */
@Database(entities = RoomDB_Model.class, exportSchema = false, version = 8)
public abstract class RoomDB_DatabaseClass extends RoomDatabase {

    public abstract DAO_Interface dao_interface();

    /**
     * A single shared instance per process. The synchronized method guards its creation.
     */
    private static RoomDB_DatabaseClass roomDB_instance;

    public static synchronized RoomDB_DatabaseClass getRoomDBInstance(Context context) {
//        getRoomDBInstance() is a synchronized method that is responsible for creating and returning the RoomDatabase instance.
//        Inside the method, a check is made to see if the RoomDatabase instance has already been created. If it has not been
//        created, the Room.databaseBuilder() method is called with the application context, the RoomDatabase class, and the database
//        name to create the RoomDatabase instance. allowMainThreadQueries is also called but cautiously as it can block the drawing of views.

        if (roomDB_instance == null) {
            // Using the application context keeps no activity alive. The database file is named
            // "TripDataBase".
            roomDB_instance = Room.databaseBuilder(context.getApplicationContext(), RoomDB_DatabaseClass.class, "TripDataBase").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return roomDB_instance;
    }
}
