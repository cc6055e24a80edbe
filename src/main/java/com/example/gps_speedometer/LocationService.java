/*
 * A bound service that streams high-accuracy fused location fixes and pushes the derived trip
 * figures into static fields and views of MainActivity2 and the two speedometer fragments. Binding
 * starts updates and returns a binder that exposes this instance. Each fix sets the start point
 * (first fix only) or the end point, reverse-geocodes it and converts its speed to km/h. UpdateUI
 * then works out distance, max and average speed, unit text, a notification and the speed alarm.
 * Unbinding stops updates and resets the shared figures and the start point, so the next bind
 * begins a fresh trip.
 */
package com.example.gps_speedometer;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationService extends Service {

    public final Binder mBinder = new LocalBinder(); //binder given to clients
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationRequest locreq;
    Location startloc,endloc,currloc;
    /**
     * These fallbacks match the preference defaults read in UpdateUI: m off, km on, kn off.
     */
    Boolean button1state = false,button2state = true,button3state = false;
    Boolean switch1state,switch2state;
    SharedPreferences sharedPreferences;
    /**
     * Speed limit in km/h, compared against the whole-number current speed. UpdateUI reloads it
     * from preferences with the same default of 20.
     */
    int speedalarmvalue=20;
    /**
     * Collects every nonzero speed sample for the running average. It is cleared on create, bind
     * and unbind, so samples from one trip don't carry into the next.
     */
    final List<Double> avgspeedlist =new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        avgspeedlist.clear();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("service","onBind:started ");
        avgspeedlist.clear();
        // Each bind starts a new update request with a new callback; onUnbind removes it.
        fetchingLocation();
        return mBinder;
    }

    /**
     * Lets a client bound in the same process get this instance and call its methods directly.
     */
    public class LocalBinder extends Binder {
        public LocationService getService() {
            // Return this instance of LocationService so clients can call public methods
            return LocationService.this;
        }
    }

    private void fetchingLocation() {

        // High accuracy asks for GPS-grade fixes. The interval values are in milliseconds.
        locreq = LocationRequest.create();
        locreq.setInterval(1000);
        locreq.setFastestInterval(2000);
        locreq.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locCallback = new LocationCallback() {
            // Results are delivered on the main looper, so the view updates below run on the UI
            // thread.
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    for (Location currentloc : locationResult.getLocations()) {
                        MainActivity2.kProgressHUD.dismiss();

                        currloc = currentloc;
                        // The first fix after a start or unbind becomes both start and end, so the
                        // first distance is 0. Later fixes move only endloc.
                        if (startloc == null) {
                            startloc = endloc = currloc;
                            MainActivity2.startlat = currloc.getLatitude();
                            MainActivity2.startlon = currloc.getLongitude();

                            Geocoder startcoder = new Geocoder(LocationService.this, Locale.getDefault());
                            try {
                                // Reverse geocoding asks for a single result. On IOException or an
                                // empty result, the previous address stays in place.
                                List<Address> addresses = startcoder.getFromLocation(MainActivity2.startlat, MainActivity2.startlon, 1);
                                if (addresses != null && addresses.size() > 0) {
                                    Address address = addresses.get(0);
                                    MainActivity2.startaddress = "" + address.getAddressLine(0);
                                }
                            } catch (IOException e) {
                                Log.e("TAG", "onLocationResult: error getting address" + e.getMessage());
                            }
                        } else {
                            endloc = currloc;

                            MainActivity2.newlat = currloc.getLatitude();
                            MainActivity2.newlon = currloc.getLongitude();
                            Geocoder endcoder = new Geocoder(LocationService.this, Locale.getDefault());

                            try {
                                List<Address> addresses = endcoder.getFromLocation(MainActivity2.newlat, MainActivity2.newlon, 1);
                                if (addresses != null && addresses.size() > 0) {
                                    Address address = addresses.get(0);
                                    MainActivity2.lastaddress = "" + address.getAddressLine(0);
                                }
                            } catch (IOException e) {
                                Log.e("", "onLocationResult: error getting last address" + e.getMessage());
                            }

                        }
                        // Location speed is in metres per second, and multiplying by 3.6 gives
                        // km/h; for example, 10 m/s becomes 36 km/h. A fix without speed counts as
                        // 0.
                        if (endloc.hasSpeed()) {
                            MainActivity2.currspeed = (double) (endloc.getSpeed() * 3.6f);
                        } else {
                            MainActivity2.currspeed = 0d;
                        }
                        UpdateUI();
                    }
                }
                else {
                    // A null result switches the main screen to its no-location layout with a
                    // retry message.
                    MainActivity2.kProgressHUD.dismiss();
                    MainActivity2.nointernet_layout.setVisibility(View.VISIBLE);
                    MainActivity2.btn_loc_on.setText(String.format(Locale.US,"%s","Location not fetched, try again"));
                    MainActivity2.mainfrags_layout.setVisibility(View.GONE);
                }
            }
        };

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationProviderClient.requestLocationUpdates(locreq,locCallback, Looper.getMainLooper());
    }

    @SuppressLint("DefaultLocale")
    private void UpdateUI() {
        // While paused, nothing is recomputed or shown, but endloc keeps following new fixes.
        // After resuming, the distance therefore also covers the paused stretch.
        if (MainActivity2.pause_state == 0) {

            // This is the straight-line distance between the first and the newest fix, not a sum
            // along the path. For example, 2500 m gives distance 2.5, dist_m 2500 and dist_kn 2.5
            // × 0.539957 ≈ 1.35.
            MainActivity2.distance = startloc.distanceTo(endloc) / 1000.0;

            MainActivity2.dist_m = MainActivity2.distance*1000;

            MainActivity2.dist_kn = MainActivity2.distance*0.539957;


            MainActivity2.endtime = SystemClock.elapsedRealtime();

            int cspeed = MainActivity2.currspeed.intValue();
            // Speeds are compared as whole numbers, so 50.7 against a stored 50.2 does not replace
            // the max, because 50 is not greater than 50.
            if (cspeed > MainActivity2.maxspeed.intValue()) {
                MainActivity2.maxspeed = MainActivity2.currspeed;
            }

            MainActivity2.tv_max_speed.setText(String.format(Locale.US, "%d", MainActivity2.maxspeed.intValue()));

            AnalogScreen_Fragment.speedoMeterView.setSpeed(cspeed);
            if (DigitalScreen_Fragment.tv_speed != null) {
                DigitalScreen_Fragment.tv_speed.setText(String.format(Locale.US, "%d", cspeed));
            }


            MainActivity2.tv_speed.setText(String.format(Locale.US, "%d", cspeed));

            // Preferences are reread on every fix, so a changed setting applies from the next
            // update.
            sharedPreferences = getSharedPreferences("Speedmeter",MODE_PRIVATE);
            switch1state = sharedPreferences.getBoolean("switch_speedNotifyvalue",true);
            switch2state= sharedPreferences.getBoolean("switch_speedAlarmvalue",true);
            button1state = sharedPreferences.getBoolean("btn1state",false);
            button2state = sharedPreferences.getBoolean("btn2state",true);
            button3state = sharedPreferences.getBoolean("btn3state",false);
            speedalarmvalue =  sharedPreferences.getInt("speedalarmvalue",20);

            // The first true flag wins, in the order m, km, kn. If none is set, the distance text
            // and finaldistance keep their last values.
            if (button1state) {
                MainActivity2.finaldistance = MainActivity2.dist_m;
                MainActivity2.distanceunit = "m";
                MainActivity2.tv_distance.setText(String.format("%s", new DecimalFormat("#.###").format(MainActivity2.dist_m)));
                MainActivity2.tv_distanceunit.setText(MainActivity2.distanceunit);
            } else if (button2state) {
                MainActivity2.finaldistance = MainActivity2.distance;
                MainActivity2.distanceunit = "km";
                MainActivity2.tv_distance.setText(String.format("%s", new DecimalFormat("#.###").format(MainActivity2.distance)));
                MainActivity2.tv_distanceunit.setText(MainActivity2.distanceunit);
            } else if (button3state) {
                MainActivity2.finaldistance = MainActivity2.dist_kn;
                MainActivity2.distanceunit = "kn";
                MainActivity2.tv_distance.setText(String.format("%s", new DecimalFormat("#.###").format(MainActivity2.dist_kn)));
                MainActivity2.tv_distanceunit.setText(MainActivity2.distanceunit);
            }
            if (switch1state){
                // Uses channel id 1 and notification id 0 every time, so each fix replaces the
                // same notification instead of adding a new one.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),"1")
                        .setSmallIcon(R.drawable.ic_notify_icon)
                        .setAutoCancel(false)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.icon))
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setContentTitle("Speed")
                        .setContentText(MainActivity2.currspeed.intValue()+ MainActivity2.distanceunit);
                NotificationManager notificationManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0,builder.build());
            }
            // The check uses the current speed, so the alarm stops once the speed is back within
            // the limit.
            if (switch2state && cspeed>speedalarmvalue){
                // Runs on every fix above the limit, giving a one-second vibration and a short
                // snackbar each time. With the default of 20, for example, a speed of 25 triggers
                // it.
                MainActivity2.vibrator.vibrate(1000);
                Snackbar.make(MainActivity2.drawerlayout,"You Exceeded Speed Limit",Snackbar.LENGTH_SHORT).show();
            }
            // Only fixes whose whole-number speed is above 0 enter the average, so stops don't
            // pull it down; samples 30, 40 and 50 give 40. This text replaces the current-speed
            // value written to tv_speed earlier in this method.
            if (cspeed>0) {
                avgspeedlist.add(MainActivity2.currspeed);
                double sum = 0;

                for (int i = 0; i < avgspeedlist.size(); i++) {
                    sum += avgspeedlist.get(i);
                }
                MainActivity2.avgspeed = sum / avgspeedlist.size();
                MainActivity2.tv_speed.setText(String.format("%s", new DecimalFormat("#.#").format(MainActivity2.avgspeed)));
            }
            else {
                MainActivity2.tv_speed.setText("0.0");
            }
        }
    }

    private LocationCallback locCallback;
    /**
     * Does nothing unless a client and a callback were created by fetchingLocation.
     */
    private void Stoplocationupdates() {
        if (locCallback!=null && fusedLocationProviderClient!=null) {
            fusedLocationProviderClient.removeLocationUpdates(locCallback);
        }
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Updates are removed first, and then the shown figures and the shared trip values are
        // zeroed. Clearing startloc makes the first fix of the next bind the new start point.
        Stoplocationupdates();

            MainActivity2.tv_distance.setText("0");
            MainActivity2.tv_distanceunit.setText(MainActivity2.distanceunit);
            AnalogScreen_Fragment.speedoMeterView.setSpeed(0.0f);
            MainActivity2.tv_speed.setText("0");
            endloc =null;
            startloc =null;
            MainActivity2.currspeed =0.0;
            MainActivity2.distance =0.0;
            MainActivity2.avgspeed =0.0;
            MainActivity2.maxspeed =0.0;
            MainActivity2.dist_kn =0.0;
            MainActivity2.dist_m =0.0;

        avgspeedlist.clear();
        return super.onUnbind(intent);
    }

}
