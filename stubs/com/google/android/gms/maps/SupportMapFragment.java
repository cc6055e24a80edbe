// Stand-in for the Google Maps SDK (map renderer): a fragment holding one MapView stand-in.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), null);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        ((MapView) requireView()).getMapAsync(callback);
    }
}
