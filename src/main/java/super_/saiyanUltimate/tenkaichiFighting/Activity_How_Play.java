/*
 * Shows the instructions screen after running the same StartApp, AdMob and AppLovin setup as the
 * other screens, and fills native ad slot 0 only. Its button opens Activity_Main and triggers the
 * alternating interstitial.
 */
package super_.saiyanUltimate.tenkaichiFighting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Activity_How_Play extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, Ads_Classes.STARTAPP_ID, true);
        setContentView(R.layout.activity_how_pay);

        Ads_Classes.init(this);
        Ads_Classes.ApplovinInisialize(this);
        Ads_Classes.loadLoopNative(0,0, Activity_How_Play.this);

        Button start = findViewById(R.id.btn_start_game);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_How_Play.this, Activity_Main.class));
                Ads_Classes.InterstitialAdsNoApplovin(Activity_How_Play.this);
                // Finishing here keeps this screen off the back stack, so Back from Activity_Main
                // does not return to it.
                Activity_How_Play.this.finish();
            }
        });
    }
}
