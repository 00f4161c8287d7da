/*
 * Static ad helper shared by every screen. init builds and loads one AdMob interstitial, and
 * adListener reloads it after each close. loadLoopNative fills numbered native slots one after
 * another. InterstitialAds and InterstitialAdsNoApplovin choose a network from counters kept in
 * SharedPreferences, so the rotation carries across screens and restarts.
 */
package super_.saiyanUltimate.tenkaichiFighting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Ads_Classes {
    /**
     * Read by initAds, getIsAd and getNoAds. With any value other than 1, no interstitial is built
     * and both getters return 0, which matches no branch in the show methods.
     */
    public static final int ADS_ON = 1;
    public static final int DEBUG_MODE = 0;
    public static final int AD_SHOW_PER_CLICKS = 250;
    public static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";
    public static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String FILE_LOCATION = "aHR0cDovL21hbmlhb3BzLmNvbS9wenAvZGJ6bW9kLmlzbw==";
    /**
     * One instance for the whole app, replaced each time init runs with the calling context.
     */
    private static InterstitialAd interstitialAd;
    public static final int AD_SIZE = 250;


    public static AdRequest adsRequest(){
        return new AdRequest.Builder().build();
    }

    private static AdListener adListener = new AdListener(){

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Requests the next ad as soon as one closes, so a later show call can find one
            // loaded.
            interstitialAd.loadAd(adsRequest());
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };


    public Ads_Classes(){

    }

    public static void init(Context activity ){
        initAds(activity);
    }

    public static void initAds(Context context){
        if(ADS_ON == 1){
            initAdmob(context);
        }
    }

    //interstitial
    private static void initAdmob(Context activity){
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(adsRequest());
    }

    /**
     * The "_ads_data" counter starts at 1 when unset and cycles 1 → 2 → 3 → 1, choosing AdMob,
     * StartApp or AppLovin. It advances before showing, so a fallback lands on the next network:
     * with no AdMob ad loaded, the counter is already 2 and the recursive call shows StartApp.
     */
    public static void InterstitialAds(Context context){
        int is_ads = getIsAd(context);
        if(is_ads == 1){
            setIsAd(context, 2);
            if(interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }else{
                interstitialAd.loadAd(adsRequest());
                InterstitialAds(context);
            }
        }else if(is_ads == 2){
            setIsAd(context, 3);
            StartAppSDK.init(context, STARTAPP_ID, true);
            StartAppAd.showAd(context);
        }else if(is_ads == 3){
            setIsAd(context, 1);
            // The counter is back at 1 before AppLovin is tried, so when AppLovin has nothing
            // ready its fallback call shows AdMob.
            ApplovinShowAds(context);
        }
    }

    /**
     * Uses its own counter in "_noads_data", alternating 1 (AdMob) and 2 (StartApp) independently
     * of InterstitialAds.
     */
    public static void InterstitialAdsNoApplovin(Context context){
        int is_ads = getNoAds(context);
        if(is_ads == 1){
            setNoAds(context, 2);
            if(interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }else{
                interstitialAd.loadAd(adsRequest());
                // This fallback reads and advances the other counter, so what appears then depends
                // on "_ads_data" and may be AppLovin.
                InterstitialAds(context);
            }
        }else if(is_ads == 2){
            setNoAds(context, 1);
            StartAppSDK.init(context, STARTAPP_ID, true);
            StartAppAd.showAd(context);
        }
    }

    public static void ApplovinInisialize(Context context){
        AppLovinSdk.initializeSdk(context);
    }

    public static void ApplovinShowAds(Context context){
        if (AppLovinInterstitialAd.isAdReadyToDisplay( context ))
        {
            AppLovinInterstitialAd.show(context);
        }else{
            InterstitialAds(context);
        }
    }

    public static void setIsAd(Context ctx, int val){
        try {
            SharedPreferences pref = ctx.getSharedPreferences("_ads_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("_ads_data_val", val);
            // commit writes before returning, so a getter called right afterwards, as in the
            // fallback recursion, sees the new value.
            editor.commit();
        }catch (Exception e){

        }
    }

    public static int getIsAd(Context ctx){
        if(ADS_ON == 1){
            return ctx.getSharedPreferences("_ads_data", Context.MODE_PRIVATE).getInt("_ads_data_val", 1);
        }else{
            return 0;
        }
    }

    public static void setNoAds(Context ctx, int val){
        try {
            SharedPreferences pref = ctx.getSharedPreferences("_noads_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("_noads_data_val", val);
            editor.commit();
        }catch (Exception e){

        }
    }

    public static int getNoAds(Context ctx){
        if(ADS_ON == 1){
            return ctx.getSharedPreferences("_noads_data", Context.MODE_PRIVATE).getInt("_noads_data_val", 1);
        }else{
            return 0;
        }
    }

    /**
     * Fills ads_native_<current> through ads_native_<totalAds> one at a time. Each slot is hidden,
     * gets a full-width NativeExpressAdView AD_SIZE high, and is shown only if its ad loads;
     * either outcome moves on to current + 1. For example, (0, 1) handles ads_native_0, then
     * ads_native_1. Each id must exist in the layout, since views are looked up by name.
     */
    public static void loadLoopNative(final int current, final int totalAds, final Activity act){
        if(current <= totalAds){
            // Only index current is set; the array gives the listener access to this slot's view.
            final FrameLayout[] frameLayouts = new FrameLayout[totalAds+1];
            int resID = act.getResources().getIdentifier("ads_native_"+current, "id", act.getPackageName());
            frameLayouts[current] = act.findViewById(resID);

            frameLayouts[current].setVisibility(View.GONE);
            NativeExpressAdView nativeAdView = new NativeExpressAdView(
                    act.getApplication());

            nativeAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, AD_SIZE));
            nativeAdView.setAdUnitId(ADMOB_NATIVE);

            frameLayouts[current].addView(nativeAdView);
            nativeAdView.loadAd(adsRequest());

            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    loadLoopNative(current + 1, totalAds, act);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    frameLayouts[current].setVisibility(View.VISIBLE);
                    loadLoopNative(current + 1, totalAds, act);
                }
            });

        }
    }

}
