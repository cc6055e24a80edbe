/*
 * Runs whole trips through MainActivity2 and a real LocationService built by Robolectric, with GPS
 * fixes fed through the shadow LocationManager and addresses answered by StreetGeocoder. setUp
 * grants fine location, clears saved trips and the static start and last addresses, and routes the
 * activity's bind to the service's binder. start clicks the start button and completes the bind,
 * and tearDown unbinds. The tests read figures from MainActivity2's static views, so the order of
 * clicks, fixes and clock advances in each test decides what is shown and saved.
 */
package com.example.gps_speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TripTest.StreetGeocoder.class)
public class TripTest {

    /** Answers every position with one address naming its latitude, or none while known is false. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Static, and reset to true in setUp, so a test that turns addresses off does not affect
         * the next one.
         */
        static boolean known = true;

        @Implementation
        protected static boolean isPresent() {
            // Makes Geocoder.isPresent report true under Robolectric.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> addresses = new ArrayList<>();
            if (known) {
                Address address = new Address(Locale.US);
                // Latitude 1.01 gives Street at 1.01, which lets the tests tell the start address
                // from the last one.
                address.setAddressLine(0, "Street at " + latitude);
                addresses.add(address);
            }
            return addresses;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    LocationManager locationManager;
    ServiceController<LocationService> service;
    MainActivity2 activity;
    /**
     * Elapsed-realtime base for the fixes, read from the shadow clock when each test's instance is
     * built.
     */
    long fixNanos = SystemClock.elapsedRealtimeNanos();

    @Before
    public void setUp() {
        StreetGeocoder.known = true;
        // Static trip state survives between tests in one JVM, as it would in one process.
        MainActivity2.startaddress = MainActivity2.lastaddress = null;
        RoomDB_DatabaseClass.getRoomDBInstance(app).dao_interface().DeleteAllTripsData();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        activity = Robolectric.setupActivity(MainActivity2.class);
        service = Robolectric.buildService(LocationService.class).create();
        // The activity's bindService receives this service's binder instead of a system
        // connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service.get().mBinder);
    }

    /** The system's part of ending the bind, which resets the trip figures for the next test. */
    @After
    public void tearDown() {
        service.unbind();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Start, with the system's part of the bind done as Android would. */
    private void start() {
        click(R.id.btn_start);
        // The click's bindService is answered with the registered binder, and service.bind then
        // runs the service's side of the binding.
        service.bind();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fix(double latitude, double longitude, float metresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(metresPerSecond);
        location.setTime(System.currentTimeMillis());
        // The increment comes first, so the first fix is stamped 2 s after the base and each later
        // fix 2 s after the one before.
        location.setElapsedRealtimeNanos(fixNanos += 2_000_000_000L);
        // simulateLocation delivers the fix to listeners registered on the shadow manager, and the
        // idle runs whatever they post.
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void setPreference(String key, boolean value) {
        // commit writes synchronously, so the next fix already sees the changed value.
        app.getSharedPreferences("Speedmeter", 0).edit().putBoolean(key, value).commit();
    }

    @Test
    public void gpsSwitchHidesAndShowsTheScreens() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, MainActivity2.mainfrags_layout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity2.nointernet_layout.getVisibility());
        assertFalse(activity.findViewById(R.id.btn_start).isEnabled());
        assertEquals("Turn on device location", text(MainActivity2.btn_loc_on));

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, MainActivity2.mainfrags_layout.getVisibility());
        assertEquals(View.GONE, MainActivity2.nointernet_layout.getVisibility());
        assertTrue(activity.findViewById(R.id.btn_start).isEnabled());
        // The start and the switch back on each load the gauge in place of the one shown.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void tabsSwapTheirFragmentIntoViewPagerAndTurnGolden() {
        // tabs and fragments are parallel arrays: each click must place the matching fragment and
        // make only that tab golden.
        int[] tabs = {R.id.btn_digital, R.id.btn_map, R.id.btn_analog};
        Class<?>[] fragments = {DigitalScreen_Fragment.class, MapsFragment.class, AnalogScreen_Fragment.class};
        int golden = ContextCompat.getColor(activity, R.color.golden);
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.view_pager);
            assertEquals(fragments[i], shown.getClass());
            for (int tab : tabs) {
                assertEquals(tab == tabs[i], ((TextView) activity.findViewById(tab)).getCurrentTextColor() == golden);
            }
        }
    }

    @Test
    public void tripShowsSpeedMaxAverageAndDistanceInTheSetUnit() {
        click(R.id.btn_digital);
        start();
        // A progress HUD shows from start until the first fix arrives.
        assertTrue(MainActivity2.kProgressHUD.isShowing());

        // 10 m/s times 3.6 is 36 km/h, shown on both gauges. The geocoder names the start from
        // latitude 0.0.
        fix(0, 0, 10);
        assertFalse(MainActivity2.kProgressHUD.isShowing());
        assertEquals(36f, AnalogScreen_Fragment.speedoMeterView.getSpeed(), 0);
        assertEquals("36", text(DigitalScreen_Fragment.tv_speed));
        assertEquals("Street at 0.0", MainActivity2.startaddress);

        // 0.01 degrees of longitude at the equator is about 1113 m, shown as 1.113 km. 20 m/s is
        // 72 km/h, the new maximum, and the average of 36 and 72 is 54.
        fix(0, 0.01, 20);
        assertEquals("72", text(DigitalScreen_Fragment.tv_speed));
        assertEquals("72", text(MainActivity2.tv_max_speed));
        assertEquals("54", text(MainActivity2.tv_speed));
        assertEquals("1.113", text(MainActivity2.tv_distance));
        assertEquals("km", text(MainActivity2.tv_distanceunit));

        // 5 m/s is 18 km/h, so the maximum stays 72 and the average becomes (36 + 72 + 18) / 3 =
        // 42.
        fix(0, 0.01, 5);
        assertEquals("72", text(MainActivity2.tv_max_speed));
        assertEquals("42", text(MainActivity2.tv_speed));

        // btn1state switches the distance to metres, and the two 0.01 degree steps total about
        // 2226.39 m.
        setPreference("btn1state", true);
        fix(0, 0.02, 0);
        assertEquals("2226.39", text(MainActivity2.tv_distance).substring(0, 7));
        assertEquals("m", text(MainActivity2.tv_distanceunit));
        assertEquals("0.0", text(MainActivity2.tv_speed));

        setPreference("btn1state", false);
        setPreference("btn2state", false);
        // With the knots flag set, the same 2226.39 m reads 1.202, which is 2226.39 / 1852. The
        // last address comes from the latest fix's latitude, 0.0.
        setPreference("btn3state", true);
        fix(0, 0.02, 0);
        assertEquals("1.202", text(MainActivity2.tv_distance));
        assertEquals("kn", text(MainActivity2.tv_distanceunit));
        assertEquals("Street at 0.0", MainActivity2.lastaddress);
    }

    @Test
    public void tripNotifiesSpeedAndAlarmsOnlyAboveTheLimit() {
        // The limit is 50 km/h: the first fix at 36 is under it and the second at 72 is over it.
        app.getSharedPreferences("Speedmeter", 0).edit().putInt("speedalarmvalue", 50).commit();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        start();

        fix(0, 0, 10);
        // The speed notification has id 0 and shows the current speed, 36, with km.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Speed", shadowOf(notification).getContentTitle());
        assertEquals("36km", shadowOf(notification).getContentText());
        assertFalse(shadowOf(MainActivity2.vibrator).isVibrating());

        fix(0, 0.001, 20);
        assertTrue(shadowOf(MainActivity2.vibrator).isVibrating());
        assertNotNull(Views.findText(activity.getWindow().getDecorView(), "You Exceeded Speed Limit"));

        // The clock moves on 5 s and the looper idles. With speed notifications switched off and
        // old ones cancelled, a 36 km/h fix under the limit leaves the vibrator still and posts no
        // notification.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        shadowOf(Looper.getMainLooper()).idle();
        setPreference("switch_speedNotifyvalue", false);
        notifications.cancelAll();
        fix(0, 0.002, 10);
        assertFalse(shadowOf(MainActivity2.vibrator).isVibrating());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void pauseHoldsTheClockAndFiguresUntilResume() {
        start();
        fix(0, 0, 10);
        // 90 s of trip time pass before the pause. While paused, a 30 m/s fix, 108 km/h, changes
        // neither the maximum nor the distance.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        click(R.id.btn_pause);
        assertEquals("Resume", text(activity.findViewById(R.id.btn_pause)));

        fix(0, 0.01, 30);
        assertEquals("36", text(MainActivity2.tv_max_speed));
        assertEquals("0", text(MainActivity2.tv_distance));

        // The 60 s spent paused are not counted: after resume the chronometer base puts elapsed
        // time at 90 s, within 1 s. The same 108 km/h fix then sets the maximum and adds the 1.113
        // km step.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        click(R.id.btn_pause);
        assertEquals("Pause", text(activity.findViewById(R.id.btn_pause)));
        assertEquals(90_000, SystemClock.elapsedRealtime() - MainActivity2.chronometer.getBase(), 1000);
        fix(0, 0.01, 30);
        assertEquals("108", text(MainActivity2.tv_max_speed));
        assertEquals("1.113", text(MainActivity2.tv_distance));
    }

    @Test
    public void stopSavesATripWithAnAddressResetsAndTheNextTripStartsAtZero() {
        DAO_Interface trips = RoomDB_DatabaseClass.getRoomDBInstance(app).dao_interface();
        // With no address known, this first trip is expected to be dropped on stop, with no toast
        // and no saved row.
        StreetGeocoder.known = false;
        start();
        fix(1, 0, 10);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        click(R.id.btn_pause);
        click(R.id.btn_stop);
        // Unbinding after stop completes the end of the bind as the system would.
        service.unbind();
        assertTrue(trips.getTripsDataList().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        StreetGeocoder.known = true;
        start();
        // The new trip's chronometer starts from zero: its base is the current time, within 1 s,
        // and the button reads Pause again.
        assertEquals(SystemClock.elapsedRealtime(), MainActivity2.chronometer.getBase(), 1000);
        assertEquals("Pause", text(activity.findViewById(R.id.btn_pause)));
        fix(1, 0, 10);
        // 0.01 degrees of latitude near latitude 1 is about 1.1057 km. Speeds of 36 and 72 average
        // 54 with a maximum of 72, and 61 s gives 00:01:01.
        fix(1.01, 0, 20);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        click(R.id.btn_stop);
        service.unbind();

        assertEquals("History Saved", ShadowToast.getTextOfLatestToast());
        List<RoomDB_Model> saved = trips.getTripsDataList();
        assertEquals(1, saved.size());
        RoomDB_Model trip = saved.get(0);
        assertEquals("00:01:01", trip.getTrip_time());
        // The date is today's, formatted as dd/MM/yy in the default locale.
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(new java.util.Date()), trip.getTrip_date());
        assertEquals(1.1057, trip.getTrip_distance(), 0.0001);
        assertEquals("km", trip.getDistanceunit());
        assertEquals("Street at 1.0", trip.getStartingaddress());
        assertEquals("Street at 1.01", trip.getLatestaddress());
        assertEquals(54, trip.getTrip_speed(), 0.001);
        assertEquals(72, trip.getTrip_maxspeed(), 0.001);
        assertEquals(1.0, trip.getTrip_lat1(), 0);
        assertEquals(1.01, trip.getTrip_lat2(), 0);
        assertEquals(0.0, trip.getTrip_lon2(), 0);

        // After saving, the shown figures, the analog gauge and the static maximum are back to
        // zero, and start is visible again.
        assertEquals("0", text(MainActivity2.tv_distance));
        assertEquals("0", text(MainActivity2.tv_speed));
        assertEquals(0f, AnalogScreen_Fragment.speedoMeterView.getSpeed(), 0);
        assertEquals(0.0, MainActivity2.maxspeed, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start).getVisibility());

        // A trip with no fixes at all saves nothing, so the table keeps one row.
        start();
        click(R.id.btn_stop);
        service.unbind();
        assertEquals(1, trips.getTripsDataList().size());

        // One fix, then 60 s before pause. The 100 s spent paused are not counted, so the time is
        // 00:01:00. With only one fix there is no last address and no end latitude.
        start();
        fix(2, 0, 10);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        click(R.id.btn_pause);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        click(R.id.btn_stop);
        // There is no unbind here, so tearDown ends this bind. The trip is read as the second
        // stored row.
        RoomDB_Model single = trips.getTripsDataList().get(1);
        assertEquals("00:01:00", single.getTrip_time());
        assertEquals("Street at 2.0", single.getStartingaddress());
        assertNull(single.getLatestaddress());
        assertNull(single.getTrip_lat2());
    }

    @Test
    public void mapTabCentresOnTheLastFixAndShowsEachFix() {
        // The fix arrives before the map tab opens, and the camera is expected to centre on it.
        fix(51.5, -0.1, 0);
        click(R.id.btn_map);
        View map = activity.getSupportFragmentManager().findFragmentById(R.id.view_pager).requireView();
        GoogleMap[] googleMap = new GoogleMap[1];
        ((MapView) map.findViewById(R.id.mapView)).getMapAsync(ready -> googleMap[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, googleMap[0].getCameraPosition().target.latitude, 0);
        assertEquals(-0.1, googleMap[0].getCameraPosition().target.longitude, 0);

        // A later fix updates the latitude and longitude labels in the map fragment.
        fix(52.25, 0.5, 0);
        assertEquals("Latitude: 52.25", text(map.findViewById(R.id.tv_lat_val)));
        assertEquals("Longitude: 0.5", text(map.findViewById(R.id.tv_lon_val)));
    }

    @Test
    public void mapTabWithoutNetworkAsksToTurnOnInternet() {
        // A null active network info makes the device look offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.btn_map);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Turn on internet", text(dialog.findViewById(android.R.id.message)));
    }
}
