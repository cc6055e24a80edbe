// Stand-in for the Google Mobile Ads SDK (ad service): no native ad is ever delivered.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
