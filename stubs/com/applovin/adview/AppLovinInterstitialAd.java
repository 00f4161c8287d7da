// Stand-in for the AppLovin ad SDK: ad services are not rebuilt here.
// It has a blank ad ready once its SDK is initialised, and showing it shows nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static boolean isAdReadyToDisplay(Context context) {
        return AppLovinSdk.isInitialized();
    }

    public static void show(Context context) {
    }
}
