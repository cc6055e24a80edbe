/*
 * Shows speed as text. onCreateView inflates the layout and keeps its speed TextView in the static
 * tv_speed, and calls bindService for LocationService when MainActivity2.startbtn_state is true.
 * The static service_status flag gates that bind and is updated by the connection callbacks. It is
 * shared across instances and separate from the analog screen's flag.
 */
package com.example.gps_speedometer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DigitalScreen_Fragment extends Fragment {
    /**
     * Static, so it refers to the speed text of the most recently created view of any instance.
     */
    public static TextView tv_speed;

    static Boolean service_status = true;
     private final ServiceConnection sc = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            service_status = true;
        }

        public void onServiceDisconnected(ComponentName componentName) {
            service_status = false;
        }
    };

    void bindService(){
        // service_status starts true, so no bind happens until onServiceDisconnected has set it
        // false.
        if (service_status){return;}
        Intent i  = new Intent(getContext(), LocationService.class);
        requireContext().bindService(i, sc, Context.BIND_AUTO_CREATE);
        // Set right after the bind request, before the connection callback, so a repeated call
        // returns early.
        service_status=true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_digital_screen_, container, false);
         tv_speed = v.findViewById(R.id.tv_speed);
        if (MainActivity2.startbtn_state){
            bindService();
        }
        return v;
    }

    public DigitalScreen_Fragment() {
        // Required empty public constructor
    }

}
