// Stand-in for Facebook Audience Network's NativeBannerAd: a placeholder native banner ad (see
// PlaceholderNativeAd for loading); its image shown in the icon view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends PlaceholderNativeAd {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
        // No click tracking, unlike the SDK.
        showImage(iconView);
    }
}
