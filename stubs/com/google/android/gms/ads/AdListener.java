// Stand-in for Google Mobile Ads' AdListener: no ad network here. The two callbacks the app
// overrides, under the names it uses: d() = an ad was loaded, onAdFailedToLoad = none came.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    /** An ad was loaded. */
    public void d() {
    }
}
