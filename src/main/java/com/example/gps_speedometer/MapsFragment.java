/*
 * Shows a map centred on the device's last known position and streams one-second, high-accuracy
 * location fixes into two text views and a shared Location object. onCreateView checks the network
 * once. With a network, it starts the map services and the fused location client and, if a GPS or
 * network provider is on, places the camera and requests updates. Without a network it shows a
 * dialog, and the location client stays null. The fragment's lifecycle callbacks pass each event
 * on to the MapView and remove or re-request updates through the same callback instance.
 */
package com.example.gps_speedometer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;

public class MapsFragment extends Fragment {

    /**
     * A MapView needs the fragment's onCreate, onResume, onPause, onStop, onDestroy and
     * onLowMemory events passed on by hand, which the methods below do.
     */
    MapView mMapView;
    /**
     * Assigned only inside the getMapAsync callback, so it stays null until the map is ready.
     */
    private GoogleMap googleMap;
    /**
     * Created empty in onCreateView, so its coordinates start at 0.0, 0.0; each location update
     * then overwrites it in place.
     */
    Location latestlocation;
    /**
     * Replaced by a new object once the last known position and the map are both available.
     */
    Location startinglocation;

    /**
     * Shared by locationupdates and onResume so that both ask for the same one-second,
     * high-accuracy updates.
     */
    LocationRequest locationRequest;
    LatLng latlng;

    /**
     * Boxed values that stay null until the first last-known fix arrives.
     */
    Double startinglon, startinglat;
    Double newlon, newlat;

    LocationManager locationManager;


    /**
     * Set only when a network was present at view creation; every lifecycle method checks it for
     * null before use.
     */
    FusedLocationProviderClient fusedLocationProviderClient;

    TextView tv_lat,tv_lon;

    ConnectivityManager cm;
    /**
     * A snapshot taken once in onCreateView; later network changes do not re-run the branch below.
     */
    NetworkInfo activenetworkinfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("mapfrag", "oncreat: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("mapfrag", "oncreateview: ");
        View rootView = inflater.inflate(R.layout.fragment_maps, container, false);

        cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activenetworkinfo = cm.getActiveNetworkInfo();

        mMapView = rootView.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        // Resuming right after onCreate lets the map render while the view is first built, before
        // the fragment's own onResume.
        mMapView.onResume();

        // Placeholders, so the fields are never null before the first fix; the callback writes
        // into latestlocation.
        latestlocation = new Location("");
        startinglocation = new Location("");

        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        tv_lat = rootView.findViewById(R.id.tv_lat_val);
        tv_lon = rootView.findViewById(R.id.tv_lon_val);

         // getActiveNetworkInfo returns null when no network is connected, which selects the
         // dialog branch.
         if (activenetworkinfo!=null){
             try {
                 MapsInitializer.initialize(requireActivity().getApplicationContext());
                 locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
                 fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext());

                     // Both providers off gives only a toast. The client is already set at this
                     // point, so a later onResume with a permission held still requests updates.
                     if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                         Toast.makeText(getContext(), "Turn GPS ON", Toast.LENGTH_SHORT).show();
                     } else {
                         // The starting position is fetched before updates start. Both calls are
                         // asynchronous, so the first update may still arrive before the camera
                         // moves.
                         startinglocation();
                         locationupdates();
                     }


             } catch (Exception e) {
                 // Any failure while starting the map or location services is only printed, and
                 // the view is still returned.
                 e.printStackTrace();
             }
         }
         else {
             // OK opens the Wi-Fi settings screen. Either button leaves the client null, so the
             // lifecycle methods skip all location work.
             new AlertDialog.Builder(requireContext())
                     .setTitle("Error!")
                     .setMessage("Turn on internet")
                     .setPositiveButton("Ok", (dialog, which) -> {
                         dialog.dismiss();
                         startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                     })
                     .setNegativeButton("Cancel",(dialog,which)->dialog.dismiss())
                     .create()
                     .show();
         }
        return rootView;
    }

    /**
     * Asks for the last cached fix. On success with a fix, it waits for the map, turns on the
     * my-location layer, stores the coordinates as the starting point and moves the camera there
     * at zoom level 15.
     */
    @SuppressLint("MissingPermission")
    public void startinglocation() {

        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> {
            if (location!=null){
                try {
                    mMapView.getMapAsync(mMap -> {
                        googleMap = mMap;
                        mMap.setMyLocationEnabled(true);

                        startinglat = location.getLatitude();
                        startinglon = location.getLongitude();
                        // The same coordinates feed the camera target and the new
                        // startinglocation.
                        latlng = new LatLng(location.getLatitude(), location.getLongitude());
                        startinglocation = new Location("");
                        startinglocation.setLatitude(startinglat);
                        startinglocation.setLongitude(startinglon);
                        // Zoom to the starting location

                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
                    });
                } catch (RuntimeException e) {
                    Log.e("", "startinglocation:map crashed " + e.getMessage());
                }

            }
            else {
                LocationRequest request = LocationRequest.create();
                request.setInterval(2000);
                request.setFastestInterval(3000);
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            }

        });



    }

    /**
     * A single final instance, because removeLocationUpdates matches the callback registered by
     * requestLocationUpdates; a new instance would leave the old updates running.
     */
    final LocationCallback locationCallback = new LocationCallback() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // One result can carry several fixes. Each one is written in turn, so the views and
            // latestlocation end up showing the last fix in the batch.
            for (Location location : locationResult.getLocations()) {
                // update UI with location data

                newlat = location.getLatitude();
                newlon = location.getLongitude();

                // %s prints the Double as Java would, so a latitude of 12.5 shows as "Latitude:
                // 12.5".
                tv_lat.setText(String.format("Latitude: %s",newlat));
                tv_lon.setText(String.format("Longitude: %s",newlon));

                // The shared object is changed in place, so anything holding this reference sees
                // the new position.
                latestlocation.setLatitude(newlat);
                latestlocation.setLongitude(newlon);

            }
        }
    };
    @SuppressLint("MissingPermission")
    private void locationupdates() {
        // Either fine or coarse permission is accepted. Without one, the request uses the
        // activity's code 100, whose grant reloads the screens, and no updates are requested.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), "provide location permission", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            return;
        }
        // Callbacks run on the main looper, which is what lets onLocationResult touch the text
        // views.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }


    @Override
    public void onResume() {
        Log.e("mapfrag", "onresume: ");

        super.onResume();

        if (mMapView != null) {
            mMapView.onResume();
        }
        // Updates removed in onPause start again, once a permission is held.
        if (fusedLocationProviderClient != null && (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // Requesting again with the same callback replaces the earlier request instead of
            // adding a second stream, so the first resume after onCreateView does not double the
            // updates.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mMapView != null) {
            mMapView.onPause();
        }

        // The client is created only when a network was present, so it can be null here. Removal
        // is repeated in onStop and onDestroy; onResume requests the updates again.
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }

        Log.e("mapfrag", "onpause: ");

    }

    @Override
    public void onStop() {
        if (mMapView != null) {
            // The MapView is stopped before the fragment's own onStop runs.
            mMapView.onStop();
        }

        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        super.onStop();
        Log.e("mapfrag", "onStop: ");
    }

    @Override
    public void onDestroy() {

        mMapView.onDestroy();
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }


        Log.e("mapfrag", "ondestroy : ");
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Lets the MapView release what it holds in memory when the system is short of memory.
        mMapView.onLowMemory();
    }

}
