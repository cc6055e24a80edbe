/*
 * Runs once per app process, before any screen is created. It starts the Mobile Ads SDK with a
 * listener that does nothing, sets up OneSignal push messaging with verbose logcat output, and on
 * Android 8.0 and later registers a low-importance notification channel with id "1".
 */
package com.example.gps_speedometer;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // The first level sets logcat output and the second sets on-screen alert logging, which is
        // turned off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);

        // Your OneSignal App ID
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Notification channels are required from Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel whose id already exists, with the same values, changes
            // nothing, so doing this at every start is harmless.
            NotificationChannel channel = new NotificationChannel("1","channelone", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

    }

}
