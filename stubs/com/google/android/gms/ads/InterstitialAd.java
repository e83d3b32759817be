// Stand-in for Google Mobile Ads' InterstitialAd: no ad network here. loadAd is answered on the
// main thread with a placeholder ad: isLoaded() turns true and the listener set by then hears
// onAdLoaded(). show() uses the ad up: isLoaded() is false again until the next load is answered. The app's
// AdListener has no callbacks for an ad being shown, so showing reports nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Whether a loaded ad is ready to show. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad: nothing to show here, the ad is used up. */
    public void show() {
        // Nothing is displayed, unlike the SDK, which shows a full-screen ad.
        loaded = false;
    }
}
