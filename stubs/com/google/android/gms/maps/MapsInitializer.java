// Stand-in for the Google Maps SDK (map renderer): nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    public static void initialize(Context context) {
    }
}
