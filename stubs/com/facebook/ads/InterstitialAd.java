// Stand-in for Facebook Audience Network's InterstitialAd: no ad network here. loadAd is answered
// on the main thread with a placeholder ad: isAdLoaded() turns true and the listener set by then
// hears onAdLoaded. show() uses the ad up (isAdLoaded() false again) and, on the main thread,
// reports onInterstitialDisplayed then onInterstitialDismissed. destroy() drops ad and listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Context and placementId are ignored here.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always succeeds here; onError and onLoggingImpression are never called, unlike the
        // library.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = listener;
                if (l != null) {
                    l.onInterstitialDisplayed(InterstitialAd.this);
                    l.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
