// Stand-in for Google Mobile Ads' UnifiedNativeAd: no ad network here, so a placeholder ad with
// plain texts, a plain grey image (also its icon), no video, and no price, rating, store or
// advertiser (null: the app hides those views).
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {

    private final NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.LTGRAY));
    private final VideoController videoController = new VideoController();

    /** Advertiser. */
    public String getAdvertiser() {
        return null;
    }

    /** Body text. */
    public String getBody() {
        return "Sponsored";
    }

    /** Call to action. */
    public String getCallToAction() {
        return "Install";
    }

    /** Headline. */
    public String getHeadline() {
        return "Ad";
    }

    /** Icon. */
    public NativeAd.Image getIcon() {
        return image;
    }

    /** Images. */
    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(image);
    }

    /** Price. */
    public String getPrice() {
        return null;
    }

    /** Star rating. */
    public Double getStarRating() {
        return null;
    }

    /** Store. */
    public String getStore() {
        return null;
    }

    /** Video controller. */
    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
