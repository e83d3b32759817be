// Stand-in for Google Mobile Ads' UnifiedNativeAdView: a plain FrameLayout (the root of the app's
// native-ad layouts) that holds the asset views the app registers and the ad they show.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private MediaView mediaView;
    private View imageView, headlineView, bodyView, callToActionView, iconView;
    private View priceView, starRatingView, storeView, advertiserView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView v) { mediaView = v; }

    public void setImageView(View v) { imageView = v; }

    public void setHeadlineView(View v) { headlineView = v; }

    public void setBodyView(View v) { bodyView = v; }

    public void setCallToActionView(View v) { callToActionView = v; }

    public void setIconView(View v) { iconView = v; }

    public void setPriceView(View v) { priceView = v; }

    public void setStarRatingView(View v) { starRatingView = v; }

    public void setStoreView(View v) { storeView = v; }

    public void setAdvertiserView(View v) { advertiserView = v; }

    /**
     * Only stores the ad here, unlike Google Mobile Ads, where this call also links the ad to the
     * registered asset views so that their clicks and impressions are tracked.
     */
    public void setNativeAd(UnifiedNativeAd ad) { nativeAd = ad; }

    public View getHeadlineView() { return headlineView; }

    public View getBodyView() { return bodyView; }

    public View getCallToActionView() { return callToActionView; }

    public View getIconView() { return iconView; }

    public View getPriceView() { return priceView; }

    public View getStarRatingView() { return starRatingView; }

    public View getStoreView() { return storeView; }

    public View getAdvertiserView() { return advertiserView; }
}
