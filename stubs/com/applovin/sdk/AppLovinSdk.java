// Stand-in for the AppLovin ad SDK: ad services are not rebuilt here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static boolean initialized;

    public static void initializeSdk(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
