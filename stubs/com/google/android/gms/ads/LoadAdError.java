// Stand-in for the Google Mobile Ads SDK (ad service): the error every load reports here.
package com.google.android.gms.ads;

public class LoadAdError {
    final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
