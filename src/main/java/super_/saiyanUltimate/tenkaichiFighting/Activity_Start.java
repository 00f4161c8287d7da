/*
 * Entry screen: shows a StartApp splash built from the activity_splash layout, then the start
 * screen with native slot 0. Its two buttons open Activity_Main or Activity_How_Play. Each one
 * triggers the alternating interstitial and finishes this screen so it leaves the back stack.
 */
package super_.saiyanUltimate.tenkaichiFighting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Activity_Start extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, Ads_Classes.STARTAPP_ID, true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.USER_DEFINED)
                        .setCustomScreen(R.layout.activity_splash));
        setContentView(R.layout.activity_start);

        // init rebuilds the shared static AdMob interstitial with this activity as its context and
        // starts loading it, so a later InterstitialAdsNoApplovin call may find an ad ready.
        Ads_Classes.init(this);
        Ads_Classes.ApplovinInisialize(this);
        Ads_Classes.loadLoopNative(0,0, Activity_Start.this);

        Button start = findViewById(R.id.btn_start_game);
        Button howplay = findViewById(R.id.btn_how_to_play);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Start.this, Activity_Main.class));
                Ads_Classes.InterstitialAdsNoApplovin(Activity_Start.this);
                Activity_Start.this.finish();
            }
        });

        howplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Start.this, Activity_How_Play.class));
                Ads_Classes.InterstitialAdsNoApplovin(Activity_Start.this);
                Activity_Start.this.finish();
            }
        });
    }
}
