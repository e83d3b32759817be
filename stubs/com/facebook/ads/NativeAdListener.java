// Stand-in for Facebook Audience Network's NativeAdListener: the callbacks the app implements.
package com.facebook.ads;

public interface NativeAdListener {

    void onMediaDownloaded(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
