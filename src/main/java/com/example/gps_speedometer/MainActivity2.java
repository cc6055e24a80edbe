/*
 * Runs the main screen of a GPS speedometer: it asks for fine location permission, tracks whether
 * the GPS provider is on, and swaps analog, digital and map fragments in one container. Starting a
 * trip starts a chronometer and binds LocationService; pause and resume shift the chronometer base
 * by the stored paused time; stop or restart turns the elapsed time and static trip fields into a
 * RoomDB_Model row, then unbinds. Much state sits in static fields; this class only reads the
 * distance and speed values it saves, clearing addresses and points after each stop. onCreate must
 * run initialization before objectBinding, which uses the views it finds, and onResume rechecks
 * permission, GPS and display settings on every return.
 */
package com.example.gps_speedometer;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Handles every registered button through onClick and the drawer menu through
 * onNavigationItemSelected; the ad, permission and service pieces are set up in objectBinding.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    static DrawerLayout drawerlayout;
    /**
     * Set false on create and true once a trip starts with GPS on; the start state is also written
     * to the "mainactivityvalues" preferences, and stop writes false there.
     */
    public static Boolean startbtn_state;
    public static ConstraintLayout mainfrags_layout;
    /**
     * Trip start and latest coordinates saved with each history row; stop sets all four back to
     * null so the next trip cannot reuse them.
     */
    static Double startlat, startlon, newlat, newlon;
    /**
     * Distance and speed values copied into the history row on stop; nothing in this class assigns
     * them beyond these starting zeros.
     */
    static Double finaldistance = 0.0, distance = 0.0, dist_m = 0.0, dist_kn = 0.0, currspeed = 0.0, avgspeed = 0.0, maxspeed = 0.0;
    public static TextView tv_speed, tv_max_speed, tv_distance, tv_distanceunit;
    public static Chronometer chronometer;
    public static Button btn_loc_on;
    public static String distanceunit;
    static KProgressHUD kProgressHUD;
    ConstraintLayout bottombtns_layout, mainactivitylayout;
    TextView btn_analog, btn_digital, btn_map;
    ImageView btn_history, btn_menu;
    ImageView btn_restart;
    Button btn_start, btn_stop, btn_pause;
    Boolean switch4state, switch3state;
    public static String startaddress, lastaddress;
    /**
     * starttime is stamped with elapsedRealtime each time the service is bound.
     */
    static long starttime, endtime;
    /**
     * Milliseconds shown on the chronometer at the moment of pausing; resume and start rebuild the
     * base from it, and stop resets it to zero.
     */
    long pausedtime;
    public static ConstraintLayout nointernet_layout;
    public static boolean gps_status;
    NativeAd nativeAd;
    LocationManager locationManager;
    RoomDB_DatabaseClass roomDB_databaseClass;
    ImageView imgbtn_premium;
    LocBroadcastReceiver broadcastReceiver;
    FrameLayout ad_layout, adContainerView;
    Dialog permission_dialog;
    static Vibrator vibrator;
    View analog_view, digital_view, map_view;
    SharedPreferences sharedPreferences;
    SharedPreferences mainactivityprefernces;
    NavigationView navigationView;
    /**
     * True while the chronometer is counting in this activity; it gates the start button so a
     * second press does not reset the base.
     */
    private boolean running;
    /**
     * Copy of running taken in onPause and restored in onResume, and also kept across recreation
     * through the saved Bundle.
     */
    private boolean wasRunning;
    /**
     * True means the pause button reads "Pause" (trip counting); false means it reads "Resume"
     * (trip paused).
     */
    Boolean pause_resume = true;
    int timer = 0;
    static int pause_state = 0;// 0 is run
    /**
     * True from the moment binding is requested, not only once onServiceConnected fires; it
     * decides whether back exits or just hides the task.
     */
    Boolean status = false;
    /**
     * Holds a directly created instance until onServiceConnected replaces it with the bound
     * service returned by the binder.
     */
    LocationService myService = new LocationService();

    private InterstitialAd mInterstitialAd;
    private AdView adView;

    /**
     * Connection callbacks for LocationService; the binder is cast to LocalBinder, so the service
     * must return that type from onBind.
     */
    private final ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.LocalBinder binder = (LocationService.LocalBinder) service;
            myService = binder.getService();
            status = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            status = false;
        }
    };


    /**
     * Binds to LocationService at most once; status is raised right after bindService, before the
     * connection callback, so a repeated call in between returns early.
     */
    void BindingService() {

        if (status) return;

        Intent i = new Intent(getApplicationContext(), LocationService.class);
        bindService(i, sc, BIND_AUTO_CREATE);
        status = true;
        starttime = SystemClock.elapsedRealtime();
    }


    /**
     * Unbinds only when a binding was recorded, then always clears the flag so a later start can
     * bind again.
     */
    void UnBindingService() {

        if (status) {
            unbindService(sc);
        }
        status = false;

    }

    /**
     * Keeps the screen on for the whole activity, since the speed display is meant to stay visible
     * while driving.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        initialization(savedInstanceState);
        objectBinding();
    }

    /**
     * Looks up every view, reads the display switches and sets click listeners; also restores
     * timer and run flags when the activity is being recreated.
     */
    private void initialization(Bundle savedInstanceState) {
        adContainerView = findViewById(R.id.banner_container);
        ad_layout = findViewById(R.id.ad_layout);
        drawerlayout = findViewById(R.id.drawer_layout);
        mainactivitylayout = findViewById(R.id.mainactivitylayout);
        mainfrags_layout = findViewById(R.id.frags_mainlayout);
        bottombtns_layout = findViewById(R.id.bottombtns_layout);
        nointernet_layout = findViewById(R.id.nointernet_layout);
        navigationView = findViewById(R.id.nav_layout);

        btn_analog = findViewById(R.id.btn_analog);
        btn_digital = findViewById(R.id.btn_digital);
        btn_map = findViewById(R.id.btn_map);

        tv_distance = findViewById(R.id.tv_distance);
        tv_speed = findViewById(R.id.tv_speed);
        tv_max_speed = findViewById(R.id.tv_max_speed);
        tv_distanceunit = findViewById(R.id.tv_distanceunit);

        chronometer = findViewById(R.id.chronometer);

        btn_start = findViewById(R.id.btn_start);
        btn_stop = findViewById(R.id.btn_stop);
        btn_pause = findViewById(R.id.btn_pause);
        btn_loc_on = findViewById(R.id.btn_loc_on);
        btn_restart = findViewById(R.id.img_restart);
        btn_history = findViewById(R.id.img_history);
        btn_menu = findViewById(R.id.img_menu);
        imgbtn_premium = findViewById(R.id.img_premium);

        analog_view = findViewById(R.id.view_analog);
        digital_view = findViewById(R.id.view_digital);
        map_view = findViewById(R.id.view_map);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        startbtn_state = false;
        mainactivityprefernces = getSharedPreferences("mainactivityvalues", MODE_PRIVATE);

        ///////////////////////// accessing switches states
        sharedPreferences = getSharedPreferences("Speedmeter", MODE_PRIVATE);
        switch3state = sharedPreferences.getBoolean("switch_showclockvalue", true);
        switch4state = sharedPreferences.getBoolean("switch_resetbtnvalue", true);

        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        bottombtns_layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragbtns_anim));

        btn_start.setOnClickListener(this);
        btn_stop.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_loc_on.setOnClickListener(this);
        btn_restart.setOnClickListener(this);
        btn_history.setOnClickListener(this);
        btn_menu.setOnClickListener(this);
        imgbtn_premium.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);

        // Keys here must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            timer = savedInstanceState.getInt("seconds");
            running = savedInstanceState.getBoolean("running");
            wasRunning = savedInstanceState.getBoolean("wasRunning");
        }


    }

    /**
     * Registers the GPS on/off receiver, reads the current GPS state, starts the banner, builds
     * the permission dialog, applies the display switches, wires the three view tabs and preloads
     * the native ad used by the exit dialog.
     */
    private void objectBinding() {

        broadcastReceiver = new LocBroadcastReceiver();
        // Registered here and unregistered in onDestroy; each provider change runs
        // LocBroadcastReceiver, which reloads the gauge or shows the no-location layout.
        registerReceiver(broadcastReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        Log.e("test", "objectBinding: " + gps_status);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        gps_status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


        /////////////// ADS INITIALIZE (Banners Ads);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.bannerid));
        adContainerView.addView(adView);
        ad_layout.setVisibility(View.VISIBLE);
        loadBanner();

        permission_dialog = new Dialog(this);
        permission_dialog.setContentView(R.layout.permission_dialog);
        // The dialog window exists only after setContentView, so these window tweaks must follow
        // it.
        Objects.requireNonNull(permission_dialog.getWindow()).setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Objects.requireNonNull(permission_dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        Objects.requireNonNull(permission_dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        permission_dialog.findViewById(R.id.btndeny_permisiondialog).setOnClickListener(v -> permission_dialog.dismiss());
        // Grant runs CheckPermissions, which may show a rationale or the system prompt; both paths
        // use request code 100, handled in onRequestPermissionsResult.
        permission_dialog.findViewById(R.id.btngrant_permisiondialog).setOnClickListener(v -> {
            CheckPermissions();
            permission_dialog.dismiss();
        });

        // Shown on first launch without permission; onResume shows it again each time the screen
        // returns without permission.
        if (ContextCompat.checkSelfPermission(MainActivity2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permission_dialog.show();
        }

        if (switch4state) {
            btn_restart.setVisibility(View.VISIBLE);
        } else {
            btn_restart.setVisibility(View.GONE);
        }

        if (switch3state) {
            chronometer.setVisibility(View.VISIBLE);
        } else {
            chronometer.setVisibility(View.GONE);
        }

        drawer_aniamtion();

        // Each tab sets its own marker view visible, hides the other two, highlights its own label
        // in gold and replaces the fragment in view_pager.
        btn_analog.setOnClickListener(v -> {
            ad_layout.setVisibility(View.VISIBLE);
            if (adView != null) {
                adView.resume();
            }
            analog_view.setVisibility(View.VISIBLE);
            digital_view.setVisibility(View.INVISIBLE);
            map_view.setVisibility(View.INVISIBLE);

            btn_analog.setTextColor(ContextCompat.getColor(this, R.color.golden));
            btn_digital.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_map.setTextColor(ContextCompat.getColor(this, R.color.white));

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.view_pager, AnalogScreen_Fragment.class, null)
                    .commit();

        });

        btn_digital.setOnClickListener(v -> {

            if (adView != null) {
                adView.resume();
            }
            ad_layout.setVisibility(View.VISIBLE);
            analog_view.setVisibility(View.INVISIBLE);
            digital_view.setVisibility(View.VISIBLE);
            map_view.setVisibility(View.INVISIBLE);

            btn_analog.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_digital.setTextColor(ContextCompat.getColor(this, R.color.golden));
            btn_map.setTextColor(ContextCompat.getColor(this, R.color.white));

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.view_pager, DigitalScreen_Fragment.class, null)
                    .commit();

        });

        // The map tab hides the banner and pauses it; the analog and digital tabs resume and show
        // it again.
        btn_map.setOnClickListener(v -> {

            ad_layout.setVisibility(View.GONE);
            adView.pause();
            analog_view.setVisibility(View.INVISIBLE);
            digital_view.setVisibility(View.INVISIBLE);
            map_view.setVisibility(View.VISIBLE);

            btn_analog.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_digital.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_map.setTextColor(ContextCompat.getColor(this, R.color.golden));

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.view_pager, MapsFragment.class, null)
                    .commit();

        });


        /////////   Native AD (Exit ad)
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativeid));

        // Only keeps the most recent loaded native ad; it is null until loading finishes, and that
        // value is what the exit dialog receives.
        builder.forNativeAd(nativead -> nativeAd = nativead);

        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);


    }

    /**
     * Shrinks and slides the main content as the drawer opens, so the page appears to recede
     * beside the drawer.
     */
    private void drawer_aniamtion() {
        navigationView.bringToFront();

        drawerlayout.addDrawerListener(
                new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                        // Scale the View based on current slide offset
                        final float diffScaledOffset = slideOffset * 0.3f;
                        final float offsetScale = 1 - diffScaledOffset;
                        mainactivitylayout.setScaleX(offsetScale);
                        mainactivitylayout.setScaleY(offsetScale);

                        // Translate the View, accounting for the scaled width
                        final float xOffset = drawerView.getWidth() * slideOffset;
                        final float xOffsetDiff = mainactivitylayout.getWidth() * diffScaledOffset / 2;
                        final float xTranslation = xOffset - xOffsetDiff;
                        mainactivitylayout.setTranslationX(xTranslation);
                    }
                });

    }

    /**
     * Loads the gauge if permission is already held; otherwise explains first when Android says a
     * rationale is due, else asks directly.
     */
    public void CheckPermissions() {
        if (ContextCompat.checkSelfPermission(MainActivity2.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkgps_loadFragments("main");
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity2.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Permission Required")
                        .setMessage("Permission is required  to access the Location")
                        .setPositiveButton("Ok", (dialog, which) -> {

                            ActivityCompat.requestPermissions(MainActivity2.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                        .create();
                alertDialog.show();

            } else {
                Askpermissions();
            }
        }

    }

    /**
     * Shows the gauge and enables start when GPS is on, otherwise hides the fragments, disables
     * start and shows the no-location layout; state "main" also plays the start button animation,
     * which onResume skips by passing "resume".
     */
    private void checkgps_loadFragments(String state) {
        if (gps_status) {
            mainfrags_layout.setVisibility(View.VISIBLE);
            nointernet_layout.setVisibility(View.GONE);
            btn_start.setEnabled(true);

            if (state.equals("main")) {
                btn_start.setAnimation(AnimationUtils.loadAnimation(this, R.anim.startbtn_anim));
            }

            // Replaces the shown fragment with the gauge, with no back stack entry, as the callers
            // include the provider-change receiver and each onResume. The loss-allowing commit
            // permits this after the state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.view_pager, AnalogScreen_Fragment.class, null)
                    .commitAllowingStateLoss();
        } else {
            btn_start.setEnabled(false);
            mainfrags_layout.setVisibility(View.GONE);
            nointernet_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Request code 100 is the one onRequestPermissionsResult checks.
     */
    public void Askpermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
    }


    /**
     * Any view id not listed below throws, so every view given this listener needs a case here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_start:

                // The button swap happens even when GPS is off, but then the clock and service are
                // left idle.
                btn_start.setVisibility(View.INVISIBLE);
                btn_stop.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.VISIBLE);

                btn_stop.setAnimation(AnimationUtils.loadAnimation(this, R.anim.endtripbtn_anim));
                btn_pause.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pausetripbtn_anim));

                ////// interstitial ad. loading
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.interstitialid), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                });

                // Reads the provider state directly rather than gps_status, so a change the
                // receiver has not yet seen still counts.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (!running) {
                        // Stop resets pausedtime to zero, so every trip starts the clock at 00:00.
                        chronometer.setBase(SystemClock.elapsedRealtime() - pausedtime);
                        chronometer.start();
                        running = true;
                    }
                    btn_restart.setEnabled(true);

                    startbtn_state = true;
                    mainactivityprefernces.edit().putBoolean("startbtn_state", startbtn_state).apply();
                    // The progress indicator is shown just before binding and only when no binding
                    // is recorded yet.
                    if (!status) {
                        kProgressHUD.show();
                        BindingService();
                    }
                }

                break;
            case R.id.btn_pause:
                // Pausing stores the shown time in pausedtime; resuming sets the base that far
                // back, so the display continues. Example: paused at 65,000 ms, resume sets base =
                // now - 65,000 and the clock shows 01:05 again.
                if (pause_resume) {
                    btn_pause.setText(String.format(Locale.US, "%s", "Resume"));
                    // pause_state is 1 while paused and 0 while running, as the field's note says.
                    pause_state = 1;
                    pause_resume = false;
                    if (running) {
                        chronometer.stop();
                        pausedtime = SystemClock.elapsedRealtime() - chronometer.getBase();
                        running = false;
                    }
                } else {
                    pause_state = 0;
                    chronometer.setBase(SystemClock.elapsedRealtime() - pausedtime);
                    chronometer.start();
                    running = true;
                    btn_pause.setText(String.format(Locale.US, "%s", "Pause"));
                    pause_resume = true;
                }

                break;
            // Stop falls through into the restart case, so both end and save the trip the same
            // way.
            case R.id.btn_stop:

            case R.id.img_restart:

                btn_stop.setAnimation(AnimationUtils.loadAnimation(this, R.anim.stoptrip_anim));
                btn_pause.setAnimation(AnimationUtils.loadAnimation(this, R.anim.stoptrip_anim2));

                btn_start.setVisibility(View.VISIBLE);
                btn_stop.setVisibility(View.GONE);
                btn_pause.setVisibility(View.GONE);

                chronometer.stop();


                String currentDate = new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(new Date());
                // While paused, the trip lasted as long as the clock shows, not since its base.
                long elapsedMillis = pause_resume ? SystemClock.elapsedRealtime() - chronometer.getBase() : pausedtime;
                // Splits milliseconds into hours, leftover minutes and leftover seconds. Example:
                // 3,725,000 ms gives 1 h, 62 - 60 = 2 min, 3725 - 3720 = 5 s, so "01:02:05".
                String triptime = String.format(Locale.US, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(elapsedMillis), TimeUnit.MILLISECONDS.toMinutes(elapsedMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedMillis)), TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)));

                roomDB_databaseClass = RoomDB_DatabaseClass.getRoomDBInstance(this);
                // A trip is saved only if at least one address was recorded; otherwise the stop
                // still resets everything but writes no row.
                if (startaddress != null || lastaddress != null) {
                    RoomDB_Model roomDB_model = new RoomDB_Model(triptime, currentDate, finaldistance, distanceunit, startaddress, lastaddress, avgspeed, maxspeed, startlat, startlon, newlat, newlon);
                    roomDB_databaseClass.dao_interface().InsertAllTripsData(roomDB_model);
                    Toast.makeText(this, "History Saved", Toast.LENGTH_SHORT).show();
                }
                // Each trip saves only the addresses and points it recorded itself.
                startaddress = lastaddress = null;
                startlat = startlon = newlat = newlon = null;

                // Clears the saved start state so the trip is no longer marked as started.
                mainactivityprefernces.edit().putBoolean("startbtn_state", false).apply();
                pause_state = 0;
                if (status) {
                    UnBindingService();
                }
                // These resets return pause, clock and button label to the same state as a fresh
                // launch.
                running = false;
                timer = 0;
                pausedtime = 0;
                pause_resume = true;
                btn_pause.setText(String.format(Locale.US, "%s", "Pause"));

                // The interstitial requested at start is shown once, only if it finished loading
                // before the stop. Otherwise nothing is shown.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity2.this);
                    mInterstitialAd = null;
                }

                break;
            case R.id.img_history:
                // History is reachable both from this icon and from the drawer's history item.
                startActivity(new Intent(this, Historyactivity.class));
                break;
            case R.id.img_menu:
                drawerlayout.openDrawer(GravityCompat.START);
                break;
            case R.id.img_premium:
                break;
            // Opens the system location settings; when the user returns, onResume rereads the GPS
            // state and may load the gauge.
            case R.id.btn_loc_on:
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }


    }

    /**
     * Every item, handled or not, closes the drawer and reports the selection as consumed.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                // Shares a Play Store link built from this app's own package name as plain text.
                String appPackageName = getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            case R.id.menu_rateus:
                final Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Falls back to the Play Store web page when no app handles the market: scheme.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                break;
            case R.id.menu_history:
                startActivity(new Intent(this, Historyactivity.class));
                break;
            case R.id.menu_privacypolicy:
                Toast.makeText(this, "privacy policy will be updated here", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, Settingsactivity.class));
                break;
        }

        drawerlayout.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Stores the timer and both run flags under the keys initialization reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("seconds", timer);
        savedInstanceState.putBoolean("running", running);
        savedInstanceState.putBoolean("wasRunning", wasRunning);
    }


    /**
     * With permission granted, this refreshes GPS state, reloads the analog gauge, resets the tab
     * highlight to analog and reapplies the clock and restart switches, so changes made in the
     * settings screen show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(MainActivity2.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (adView != null) {
                adView.resume();
            }
            // Refreshed here because provider changes while the activity was away may not have
            // reached the receiver.
            gps_status = ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            checkgps_loadFragments("resume");

            ad_layout.setVisibility(View.VISIBLE);

            analog_view.setVisibility(View.VISIBLE);
            digital_view.setVisibility(View.GONE);
            map_view.setVisibility(View.GONE);

            btn_analog.setTextColor(ContextCompat.getColor(this, R.color.golden));
            btn_digital.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_map.setTextColor(ContextCompat.getColor(this, R.color.white));

            ///////////////////////// accessing switches states
            SharedPreferences sharedPreferences = getSharedPreferences("Speedmeter", MODE_PRIVATE);
            switch3state = sharedPreferences.getBoolean("switch_showclockvalue", true);
            switch4state = sharedPreferences.getBoolean("switch_resetbtnvalue", true);
            if (switch4state) {
                btn_restart.setVisibility(View.VISIBLE);
            } else {
                btn_restart.setVisibility(View.GONE);
            }

            if (switch3state) {
                chronometer.setVisibility(View.VISIBLE);
            } else {
                chronometer.setVisibility(View.GONE);
            }
            // Restores only the flag; the chronometer itself was never stopped by onPause, so it
            // has kept counting from its base.
            if (wasRunning) {
                running = true;
            }

        } else {
            permission_dialog.show();
            nointernet_layout.setVisibility(View.VISIBLE);
            mainfrags_layout.setVisibility(View.GONE);

            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                btn_loc_on.setText(String.format(Locale.US, "%s", "Turn on device location"));
                btn_loc_on.setTextSize(20);
            } else {
                btn_loc_on.setText(String.format(Locale.US, "%s", "Grant permission to access location"));
                btn_loc_on.setTextSize(15);
            }

        }


    }

    /**
     * Records whether the clock was running and clears the flag, which onResume restores from
     * wasRunning.
     */
    @Override
    public void onPause() {
        super.onPause();
        wasRunning = running;
        running = false;
    }

    /**
     * Releases the service binding and the provider receiver registered in objectBinding before
     * the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (status) {
            UnBindingService();
        }
        status = false;
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it.
        if (drawerlayout.isDrawerOpen(GravityCompat.START)) {
            drawerlayout.closeDrawer(GravityCompat.START);
            return;
        }
        // With no trip bound, back offers the exit dialog with the preloaded native ad; during a
        // trip the task is only sent to the background so the bound service keeps the trip alive.
        if (!status) {
            ExitDialog exitDialog = new ExitDialog(MainActivity2.this, nativeAd);
            exitDialog.show();
            // Window sizing is set after show here, the same full-width, transparent layout used
            // by the permission dialog.
            Objects.requireNonNull(exitDialog.getWindow()).setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);

        } else {
            moveTaskToBack(true);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, an empty result (as when the prompt is cancelled) or a refusal
        // shows the denied toast.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkgps_loadFragments("main");
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so it can update the activity's location manager, GPS flag and fragments on
     * every provider change.
     */
    public class LocBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the lookup throws, gps_status keeps its previous value and the fragments are
            // still refreshed from it.
            try {
                locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
                gps_status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkgps_loadFragments("main");
        }
    }

    /**
     * The adaptive size must be set before loadAd; objectBinding calls this once after adding the
     * view to its container.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    /**
     * Converts screen width from pixels to density-independent units for the adaptive banner.
     * Example: 1080 px at density 2.75 gives (int)392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
