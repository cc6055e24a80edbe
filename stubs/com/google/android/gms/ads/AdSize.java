// Stand-in for the Google Mobile Ads SDK (ad service): a banner size, unused as no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
