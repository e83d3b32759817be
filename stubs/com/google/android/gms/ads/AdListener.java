// Stand-in for Google Mobile Ads' AdListener: no ad network here. The two callbacks the app
// overrides: onAdLoaded = an ad was loaded, onAdFailedToLoad = none came.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    /** An ad was loaded. */
    public void onAdLoaded() {
    }
}
