/*
 * Checks the trip history screens against a Room table seeded with three trips before each test.
 * The history activity lists them newest first and deletes a row on a left swipe, with an undo. It
 * empties the table only after delete-all is confirmed, and each change is checked in both the
 * adapter and the DAO. Tapping a row starts HistorytoMap, whose text fields and map markers are
 * read back through its SupportMapFragment. The helpers idle the main looper after each action so
 * posted work has run before the asserts.
 */
package com.example.gps_speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    final Application app = RuntimeEnvironment.getApplication();
    DAO_Interface trips;

    @Before
    public void setUp() {
        // The table is cleared before seeding, so each test sees exactly these three trips
        // whatever earlier tests stored.
        trips = RoomDB_DatabaseClass.getRoomDBInstance(app).dao_interface();
        trips.DeleteAllTripsData();
        // The dates ascend, so the third trip is the newest and should be row 0. Its distance of
        // 1.23456 and speed of 40.24 exercise rounding.
        trips.InsertAllTripsData(
                new RoomDB_Model("00:10:00", "01/12/26", 2.5, "m", "Home", "Park", 10.0, 20.0, 51.0, 0.1, 51.1, 0.2),
                new RoomDB_Model("00:20:00", "02/12/26", 3.0, "kn", "Port", "Bay", 15.0, 30.0, 52.0, 0.3, 52.1, 0.4),
                new RoomDB_Model("00:30:00", "03/12/26", 1.23456, "km", "Office", "Station", 40.24, 80.0, 53.0, 0.5, 53.1, 0.6));
    }

    private Historyactivity openHistory() {
        Historyactivity history = Robolectric.setupActivity(Historyactivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.history_recView);
    }

    private String rowText(Activity activity, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder;
        // with three rows every position is on screen.
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void clickText(Activity activity, String text) {
        // Clicks the view that Views.findText returns for the text in the activity's window, then
        // idles so the click's effects have landed.
        Views.findText(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListsTripsNewestFirstOpensFromTheMainScreenAndGoesBack() {
        MainActivity2 main = Robolectric.setupActivity(MainActivity2.class);
        main.findViewById(R.id.img_history).performClick();
        // The history icon should start Historyactivity. Robolectric only records started intents,
        // so a separate instance is set up directly.
        assertEquals(Historyactivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Historyactivity history = openHistory();
        assertEquals(3, list(history).getAdapter().getItemCount());
        // Row 0 is the newest trip. Ids count from 1 and times gain an s suffix; 1.23456 km shows
        // as 1.235km, 3.0 kn as 3kn and 2.5 m as 2.5m.
        String[][] rows = {{"1", "00:30:00s", "03/12/26", "1.235km", "Office", "Station"},
                {"2", "00:20:00s", "02/12/26", "3kn", "Port", "Bay"}, {"3", "00:10:00s", "01/12/26", "2.5m", "Home", "Park"}};
        int[] ids = {R.id.tv_id, R.id.tv_timeoftrip, R.id.tv_dateoftrip, R.id.tv_distanceoftrip, R.id.tv_startaddress, R.id.tv_lastaddress};
        for (int row = 0; row < rows.length; row++) {
            for (int i = 0; i < ids.length; i++) {
                assertEquals(rows[row][i], rowText(history, row, ids[i]));
            }
        }
        clickText(history, "Back");
        assertTrue(history.isFinishing());
    }

    @Test
    public void swipeLeftDeletesTheTripAndUndoPutsItBack() {
        Historyactivity history = openHistory();
        RecyclerView.ViewHolder middle = list(history).findViewHolderForAdapterPosition(1);
        // Calls the swipe callback directly with LEFT on the middle row, the 00:20:00 trip, as
        // ItemTouchHelper would after a finished swipe.
        history.simpleCallback.onSwiped(middle, ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(history).getAdapter().getItemCount());
        assertEquals(2, trips.getTripsDataList().size());
        // The oldest trip, 00:10:00, moves up into position 1.
        assertEquals("00:10:00s", rowText(history, 1, R.id.tv_timeoftrip));

        // Undo must put the trip back at list position 1 and as the second stored row.
        clickText(history, "Undo");
        assertEquals(3, list(history).getAdapter().getItemCount());
        assertEquals("00:20:00s", rowText(history, 1, R.id.tv_timeoftrip));
        List<RoomDB_Model> stored = trips.getTripsDataList();
        assertEquals(3, stored.size());
        assertEquals("00:20:00", stored.get(1).getTrip_time());
    }

    @Test
    public void deleteAllEmptiesTheHistoryOnlyWhenConfirmed() {
        Historyactivity history = openHistory();
        // The negative button comes first: cancelling leaves all three trips in both the table and
        // the list. The positive button then empties both.
        clickText(history, "Delete all");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, trips.getTripsDataList().size());
        assertEquals(3, list(history).getAdapter().getItemCount());

        clickText(history, "Delete all");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trips.getTripsDataList().isEmpty());
        assertEquals(0, list(history).getAdapter().getItemCount());
    }

    private List<MarkerOptions> markers(HistorytoMap map) {
        // A one-element array lets the lambda hand the map out. The callback runs through the
        // looper, so the value is read only after the idle.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> googleMap[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return googleMap[0].getMarkers();
    }

    @Test
    public void rowOpensTheTripOnTheMapAndAMissingEndTakesTheOtherPoint() {
        Historyactivity history = openHistory();
        // Row 0 is the 00:30:00 trip, and its recorded intent is fed to a new HistorytoMap.
        list(history).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        HistorytoMap map = Robolectric.buildActivity(HistorytoMap.class, intent).setup().get();
        // Speed 40.24 shows as 40.2km/h, distance 1.23456 as 1.23km and max speed 80.0 as 80km/h,
        // so this screen rounds differently from the list's 1.235km.
        String[] texts = {"40.2km/h", "1.23km", "80km/h", "00:30:00"};
        int[] ids = {R.id.tv_his_speed, R.id.tv_his_distance, R.id.tv_his_maxspeed, R.id.tv_his_duration};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) map.findViewById(ids[i])).getText().toString());
        }
        List<MarkerOptions> markers = markers(map);
        assertEquals(2, markers.size());
        // The first marker sits at latitude 53.0 and the second at longitude 0.6, both taken from
        // the newest trip's stored coordinates.
        assertEquals(53.0, markers.get(0).getPosition().latitude, 0);
        assertEquals(0.6, markers.get(1).getPosition().longitude, 0);
        map.findViewById(R.id.img_back).performClick();
        assertTrue(map.isFinishing());

        // These intents carry only the start pair or only the end pair, and every marker drawn
        // must sit on the one known point, 54.5 by 1.5.
        String[][] known = {{"triplat1", "triplon1"}, {"triplat2", "triplon2"}};
        for (String[] point : known) {
            Intent onePoint = new Intent(app, HistorytoMap.class).putExtra(point[0], 54.5).putExtra(point[1], 1.5);
            markers = markers(Robolectric.buildActivity(HistorytoMap.class, onePoint).setup().get());
            for (MarkerOptions marker : markers) {
                assertEquals(54.5, marker.getPosition().latitude, 0);
                assertEquals(1.5, marker.getPosition().longitude, 0);
            }
        }
    }
}
