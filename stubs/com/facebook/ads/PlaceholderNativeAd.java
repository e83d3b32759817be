// Part of the Facebook Audience Network stand-in (not an SDK name): what NativeAd and
// NativeBannerAd share. No ad network here: loadAd is answered on the main thread with a
// placeholder ad (plain texts, a plain grey image): the listener set by then hears
// onMediaDownloaded then onAdLoaded. Registering views puts the image into the media and icon
// views.
package com.facebook.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

abstract class PlaceholderNativeAd implements Ad {

    private NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never reports onError, unlike the SDK, where a failed load does.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAdListener l = listener;
                if (l != null) {
                    l.onMediaDownloaded(PlaceholderNativeAd.this);
                    l.onAdLoaded(PlaceholderNativeAd.this);
                }
            }
        });
    }

    /** Nothing is tracked here, so there is nothing to let go of. */
    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdSocialContext() {
        return "Ad";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    static void showImage(ImageView view) {
        if (view != null) {
            view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }
}
