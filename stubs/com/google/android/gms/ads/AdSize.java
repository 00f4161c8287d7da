// Stand-in for the AdMob SDK (Google Mobile Ads): ad services are not rebuilt here.
package com.google.android.gms.ads;

/** A width and a height in dp; FULL_WIDTH takes the width of the holder. */
public class AdSize {
    public static final int FULL_WIDTH = -1;
    /**
     * Fixed at 50 dp here; AdMob's smart banner height varies with screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
