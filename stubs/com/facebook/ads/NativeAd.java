// Stand-in for Facebook Audience Network's NativeAd: a placeholder native ad (see
// PlaceholderNativeAd for loading); its body text, and its image shown in the media and icon views.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends PlaceholderNativeAd {

    public NativeAd(Context context, String placementId) {
    }

    public String getAdBodyText() {
        // Fixed here; the library gives the loaded ad's text.
        return "Ad";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
        showImage(mediaView);
        showImage(iconView);
    }
}
