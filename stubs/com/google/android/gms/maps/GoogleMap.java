// Stand-in for the Google Maps SDK (map renderer): keeps the camera and the markers it is given; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);

    /** There is no drawn map, so no location dot to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
