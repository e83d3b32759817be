// Stand-in for Google Mobile Ads' RewardedVideoAdListener: the callbacks the app implements.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLeftApplication();
}
