// Stand-in for Google Mobile Ads' UnifiedNativeAd: no ad network here, so a placeholder ad with
// plain texts, a plain grey image (also its icon), no video, and no price, rating, store or
// advertiser (null: the app hides those views). Getters under the names the app calls them.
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
    public String a() {
        return null;
    }

    /** Body text. */
    public String b() {
        return "Sponsored";
    }

    /** Call to action. */
    public String c() {
        return "Install";
    }

    /** Headline. */
    public String d() {
        return "Ad";
    }

    /** Icon. */
    public NativeAd.Image e() {
        return image;
    }

    /** Images. */
    public List<NativeAd.Image> f() {
        return Collections.singletonList(image);
    }

    /** Price. */
    public String g() {
        return null;
    }

    /** Star rating. */
    public Double h() {
        return null;
    }

    /** Store. */
    public String i() {
        return null;
    }

    /** Video controller. */
    public VideoController j() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
