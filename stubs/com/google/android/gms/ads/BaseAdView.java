// Stand-in for the AdMob SDK (Google Mobile Ads): ad services are not rebuilt here.
// The view of a blank ad: a grey box of its ad size, loaded later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

class BaseAdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener = new AdListener();

    BaseAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always answers onAdLoaded, never onAdFailedToLoad, unlike AdMob, where a request can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null || adSize.width == AdSize.FULL_WIDTH
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.width * density);
        setMeasuredDimension(width, adSize == null ? 0 : (int) (adSize.height * density));
    }
}
