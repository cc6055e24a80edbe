// Stand-in for the Google Mobile Ads SDK (ad service): a request carries nothing, as no ad is ever served here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
