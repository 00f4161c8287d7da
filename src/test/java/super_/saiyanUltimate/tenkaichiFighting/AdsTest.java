/*
 * Checks, under Robolectric, how interstitial ads take turns between ad networks and how the main
 * screen fills its native ad slots. The rotation counters are read through Ads_Classes getters
 * after each call. The main looper is drained only where an ad load has to be answered, because
 * the InterstitialAd and BaseAdView here post onAdLoaded to the main thread instead of calling it
 * at once.
 */
package super_.saiyanUltimate.tenkaichiFighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void interstitialsTakeTurnsAndFallThroughWhenNoAdIsReady() {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        // Both rotation counters start at 1 once setup has finished.
        assertEquals(1, Ads_Classes.getNoAds(start));
        assertEquals(1, Ads_Classes.getIsAd(start));

        // The AdMob interstitial has loaded: it shows, and StartApp has the next turn.
        Ads_Classes.InterstitialAdsNoApplovin(start);
        assertEquals(2, Ads_Classes.getNoAds(start));
        Ads_Classes.InterstitialAdsNoApplovin(start);
        assertEquals(1, Ads_Classes.getNoAds(start));

        // The next AdMob interstitial has not loaded yet: the other rotation goes on to StartApp.
        Ads_Classes.InterstitialAdsNoApplovin(start);
        assertEquals(2, Ads_Classes.getNoAds(start));
        assertEquals(3, Ads_Classes.getIsAd(start));
        Ads_Classes.InterstitialAds(start);
        assertEquals(1, Ads_Classes.getIsAd(start));

        // Runs the load callbacks waiting on the main thread. InterstitialAd sets loaded back to
        // true only there, after show() has cleared it.
        shadowOf(Looper.getMainLooper()).idle();
        Ads_Classes.InterstitialAds(start);
        assertEquals(2, Ads_Classes.getIsAd(start));
    }

    @Test
    public void eachNativeSlotShowsWhenItsAdHasLoaded() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // Runs the onAdLoaded callbacks posted by BaseAdView.loadAd before any slot is checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.ads_native_0, R.id.ads_native_1}) {
            FrameLayout slot = main.findViewById(id);
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertEquals(1, slot.getChildCount());
            assertTrue(slot.getChildAt(0) instanceof NativeExpressAdView);
        }
    }
}
