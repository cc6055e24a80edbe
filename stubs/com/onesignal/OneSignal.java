// Stand-in for the OneSignal push SDK (needs its servers and Firebase): keeps its settings, sends nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    static LOG_LEVEL logCatLevel = LOG_LEVEL.NONE, visualLevel = LOG_LEVEL.NONE;
    static Context appContext;
    static String appId;

    public static void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
        logCatLevel = logCat;
        visualLevel = visual;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
