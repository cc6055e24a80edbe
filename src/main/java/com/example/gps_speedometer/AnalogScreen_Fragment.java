/*
 * Shows speed on an analog gauge. onCreateView inflates the layout and stores the gauge in the
 * static speedoMeterView, and calls bindService to connect to LocationService when
 * MainActivity2.startbtn_state is true. The static service_status flag, shared by every instance,
 * gates that bind and is set by the connection callbacks.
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

import androidx.fragment.app.Fragment;

import in.unicodelabs.kdgaugeview.KdGaugeView;

public class AnalogScreen_Fragment extends Fragment {
    /**
     * Static, so it refers to the gauge from the most recently created view of any instance.
     */
    public static KdGaugeView speedoMeterView;
    static Boolean service_status = true;
    void bindService(){
        // service_status starts true, so this returns without binding until onServiceDisconnected
        // has set it false.
        if (service_status){return;}
        Intent i  = new Intent(requireContext(), LocationService.class);
        requireContext().bindService(i, sc, Context.BIND_AUTO_CREATE);
        // Set right after the bind request, before any callback arrives, so a second call made in
        // between also returns early.
        service_status=true;
    }

    private final ServiceConnection sc = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder binder) {

            service_status=true;
        }

        public void onServiceDisconnected(ComponentName componentName) {
            service_status=false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_analog_screen_, container, false);
        speedoMeterView=v.findViewById(R.id.speedMeter);
        if (MainActivity2.startbtn_state){
            bindService();
        }
       return v;
    }

    public AnalogScreen_Fragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
