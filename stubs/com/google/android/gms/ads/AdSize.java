// Stand-in for Google Mobile Ads' AdSize: the two banner sizes the app names, LARGE_BANNER
// and BANNER, in dp; AdView uses the height for its placeholder.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
