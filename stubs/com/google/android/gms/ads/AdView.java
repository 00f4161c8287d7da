// Stand-in for the AdMob SDK (Google Mobile Ads): ad services are not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
