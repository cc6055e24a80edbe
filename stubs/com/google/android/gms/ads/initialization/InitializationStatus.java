// Stand-in for the Google Mobile Ads SDK (ad service).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
