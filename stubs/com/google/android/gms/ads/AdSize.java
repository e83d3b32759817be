// Stand-in for Google Mobile Ads' AdSize: the two banner sizes the app names, k (the larger
// banner) and i (the small one), in dp; AdView uses the height for its placeholder.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize k = new AdSize(320, 100);
    public static final AdSize i = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
