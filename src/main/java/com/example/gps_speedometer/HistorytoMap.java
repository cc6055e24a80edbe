/*
 * Shows one past trip. It reads the trip's start and end coordinates and summary figures from the
 * launching intent, fills the text views, and once the map is ready drops a marker at each end.
 * onCreate fills latLngList, which onMapReady later reads.
 */
package com.example.gps_speedometer;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HistorytoMap extends AppCompatActivity implements OnMapReadyCallback {
    ImageView imgbtn_back;
    Double lat1,lon1,lat2,lon2;
    LatLng startlatlng,endinglatlng;
    TextView tv_his_speed,tv_his_distance,tv_his_maxspeed,tv_his_duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyto_map);

        imgbtn_back = findViewById(R.id.img_back);

        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Any missing extra becomes 0.0, which the checks below treat as having no fix.
        lat1=getIntent().getDoubleExtra("triplat1",0.0);
        lon1=getIntent().getDoubleExtra("triplon1",0.0);
        lat2=getIntent().getDoubleExtra("triplat2",0.0);
        lon2=getIntent().getDoubleExtra("triplon2",0.0);
        Double triphisspeed=getIntent().getDoubleExtra("tripspeed",0.0);
        Double triphismaxspeed=getIntent().getDoubleExtra("tripmaxspeed",0.0);
        Double tripdistance=getIntent().getDoubleExtra("tripdistance",0.0);
        String distanceunit=getIntent().getStringExtra("distanceunit");

    // Only latitude decides. If one end is 0.0 and the other is not, that end copies the other's
    // coordinates; for example, lat1 0.0 and lat2 12.5 put both markers at the end point. When
    // both are 0.0, both stay at 0,0.
    if (lat1==0.0 && lat2!=0.0){
        lat1=lat2;
        lon1=lon2;
    }
    if (lat2==0.0 && lat1!=0.0){
        lat2=lat1;
        lon2=lon1;
    }

    if (lon1!= null){
        startlatlng =new LatLng(lat1,lon1);
    }
    if (lon2!= null){
        endinglatlng =new LatLng(lat2,lon2);
    }
    latLngList.add(startlatlng);
    latLngList.add(endinglatlng);

        tv_his_speed = findViewById(R.id.tv_his_speed);
        tv_his_distance = findViewById(R.id.tv_his_distance);
        tv_his_maxspeed = findViewById(R.id.tv_his_maxspeed);
        tv_his_duration =findViewById(R.id.tv_his_duration);
        // Speed shows one decimal, so 42.36 becomes 42.4km/h. Max speed rounds to a whole number,
        // so 88.6 becomes 89km/h. Distance keeps up to two decimals and appends the unit from the
        // intent, so 3.14159 with km gives 3.14km.
        tv_his_speed.setText(String.format("%skm/h",(String.format(Locale.US,"%.1f",triphisspeed))));
        tv_his_distance.setText(String.format("%s%s",new DecimalFormat("#.##").format(tripdistance),distanceunit));
        tv_his_maxspeed.setText(String.format("%skm/h",(String.format(Locale.US,"%.0f",triphismaxspeed))));
        tv_his_duration.setText(getIntent().getStringExtra("triptime"));


        Log.e("TAG", "onCreate: "+triphisspeed+"//"+lat1+"//"+triphismaxspeed);

        imgbtn_back.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    /**
     * Field initializers run at construction, before onCreate, so the adds in onCreate find this
     * list ready even though it is declared further down.
     */
    final ArrayList<LatLng> latLngList=new ArrayList<>();
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (startlatlng!=null && endinglatlng !=null) {
            // Each loop pass drops a marker and recentres at zoom 15, so the camera ends on the
            // last entry, which is the end point.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startlatlng,15));
            for (int i = 0; i < latLngList.size(); i++) {
                googleMap.addMarker(new MarkerOptions().position(latLngList.get(i)));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(i), 15));
            }
        }
    }

}
