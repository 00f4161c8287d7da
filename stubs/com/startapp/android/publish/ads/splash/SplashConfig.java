// Stand-in for the StartApp ad SDK: ad services are not rebuilt here, and it shows nothing.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { USER_DEFINED }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int layoutId) {
        return this;
    }
}
