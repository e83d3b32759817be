/*
 * Picks an ad network for each slot by checking which public static ID strings are set, then loads
 * ads from the Facebook Audience Network or Google Mobile Ads SDK. Interstitials are shown full
 * screen, and native and banner ads go into a LinearLayout that the caller supplies. A null or
 * empty ID counts as unset. Interstitials are kept in static fields, so a load call has to come
 * before its show call, and each load replaces the previous ad object. The four showAdsOrder
 * methods differ only in which network they try first and whether they use the full or the compact
 * layout. A Facebook load error falls back to a Google native ad or banner in the same container.
 */
package best.free.apps.videoreward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * All state and methods are static, so callers use the class directly and every caller shares the
 * same loaded ads.
 */
public class AdManager {

    // Google Ad Manager
    public static String googleSecondInterstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    /**
     * The methods read these IDs at call time instead of caching them, so assigning one before a
     * load changes which network that load and later ones use.
     */
    public static String googleInterstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String googleNativeAdUnitId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    public static String googleBannerAdUnitId = "";
    public static String googleThirdAdUnitId = "YOUR_ADMOB_AD_UNIT_ID";

    //Facebook Placement ID
    public static String fbInterstitialPlacementId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    /**
     * The full-size native placement, used by order one and order three; the banner-size placement
     * below is used by order two and order four.
     */
    public static String fbNativeAdPlacementId = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String fbNativeBannerPlacementId = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";

    // Facebook Ad Manager
    @SuppressLint("StaticFieldLeak")
    private static InterstitialAd fbInterstitialAd;
    /**
     * Holds the most recent Facebook native request. Its listener compares each loaded ad with
     * this field, so it can ignore callbacks from a request that a later load has replaced.
     */
    private static NativeAd fbNativeAd;
    /**
     * The layout inflated by the last bindFbNativeAd. It is replaced on every bind.
     */
    private static LinearLayout fbNativeAdView;
    private static NativeBannerAd fbNativeBannerAd;
    /**
     * The layout inflated by the last bindFbNativeBannerAd. It is replaced on every bind.
     */
    private static LinearLayout fbNativeBannerAdView;
    //Google Ad Manager
    private static com.google.android.gms.ads.InterstitialAd googleSecondInterstitialAd;
    /**
     * Written by loadGoogleInterstitial and read by showGoogleInterstitial. It stays null until
     * the first load, and the show method checks for that.
     */
    private static com.google.android.gms.ads.InterstitialAd googleInterstitialAd;


    // Load the Facebook interstitial, or the Google one if no placement is set
    public static void loadFbOrGoogleInterstitial(final Context mContext) {
        // The Facebook placement wins whenever it is set. Google is loaded here only when the
        // Facebook ID is unset; otherwise the Facebook listener loads Google only after a Facebook
        // error.
        if (fbInterstitialPlacementId != null && !fbInterstitialPlacementId.equals("")) {
            AdManager.loadFbInterstitial(mContext);
        } else if (googleInterstitialAdUnitId != null && !googleInterstitialAdUnitId.equals(""))

            AdManager.loadGoogleInterstitial(mContext);


    }

    /**
     * Uses the same test as the load method, so with unchanged IDs it shows from the network that
     * was loaded. If the Facebook ad is not ready, showFbInterstitial can still switch to Google.
     */
    public static void showFbOrGoogleInterstitial() {
        if (fbInterstitialPlacementId != null && !fbInterstitialPlacementId.equals("")) {
            AdManager.showFbInterstitial();
        } else if (googleInterstitialAdUnitId != null && !googleInterstitialAdUnitId.equals(""))

            AdManager.showGoogleInterstitial();


    }

    /**
     * Tries the Google native full layout first, then the Facebook native ad, then a Google
     * LARGE_BANNER. When none of the three IDs is set, the container is left untouched. For
     * example, with the Google native ID unset and the Facebook ID set, loadFbNativeAd runs, and
     * if it fails its error handler can still place the banner.
     */
    public static void showAdsOrderOne(Context context, LinearLayout adcontainer) {

        if (googleNativeAdUnitId == null || googleNativeAdUnitId.equals("")) {
            if (fbNativeAdPlacementId == null || fbNativeAdPlacementId.equals("")) {
                if (googleBannerAdUnitId != null && !googleBannerAdUnitId.equals("")) {
                    // The banner starts loading before it is attached. The container's old views
                    // are cleared first, so the banner becomes its only child.
                    AdView adView = new AdView(context);
                    // Uses the larger banner size; the order two and four methods use AdSize.BANNER
                    // for the small layout instead.
                    AdSize adSize = AdSize.LARGE_BANNER;
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(googleBannerAdUnitId);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                    if (adcontainer != null) {
                        adcontainer.removeAllViews();
                    }
                    adcontainer.addView(adView);
                }
            } else {
                loadFbNativeAd(context, adcontainer);
            }
        } else {
            loadGoogleNativeAd(context, adcontainer);
        }
    }

    /**
     * Same cascade as order one, but compact: the small Google native layout, then the Facebook
     * native banner, then a Google BANNER.
     */
    public static void showAdsOrderTwo(Context context, LinearLayout adcontainer) {
        if (googleNativeAdUnitId == null || googleNativeAdUnitId.equals("")) {
            if (fbNativeBannerPlacementId == null || fbNativeBannerPlacementId.equals("")) {
                if (googleBannerAdUnitId != null && !googleBannerAdUnitId.equals("")) {
                    AdView adView = new AdView(context);
                    // BANNER instead of LARGE_BANNER matches the compact layouts this method
                    // prefers.
                    AdSize adSize = AdSize.BANNER;
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(googleBannerAdUnitId);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                    if (adcontainer != null) {
                        adcontainer.removeAllViews();
                    }
                    adcontainer.addView(adView);
                }
            } else {
                loadFbNativeBannerAd(context, adcontainer);
            }
        } else {
            loadGoogleNativeSmallAd(context, adcontainer);

        }
    }

    /**
     * Reverses the network preference of order one: Facebook native first, then Google native,
     * then a LARGE_BANNER.
     */
    public static void showAdsOrderThree(Context context, LinearLayout adcontainer) {

        if (fbNativeAdPlacementId == null || fbNativeAdPlacementId.equals("")) {
            if (googleNativeAdUnitId == null || googleNativeAdUnitId.equals("")) {
                if (googleBannerAdUnitId != null && !googleBannerAdUnitId.equals("")) {
                    AdView adView = new AdView(context);
                    AdSize adSize = AdSize.LARGE_BANNER;
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(googleBannerAdUnitId);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                    if (adcontainer != null) {
                        adcontainer.removeAllViews();
                    }
                    adcontainer.addView(adView);
                }
            } else {
                loadGoogleNativeAd(context, adcontainer);
            }
        } else {
            loadFbNativeAd(context, adcontainer);
        }
    }

    /**
     * Compact form of order three: the Facebook native banner first, then the small Google native
     * layout, then a BANNER.
     */
    public static void showAdsOrderFour(Context context, LinearLayout adcontainer) {
        if (fbNativeBannerPlacementId == null || fbNativeBannerPlacementId.equals("")) {
            if (googleNativeAdUnitId == null || googleNativeAdUnitId.equals("")) {
                if (googleBannerAdUnitId != null && !googleBannerAdUnitId.equals("")) {
                    AdView adView = new AdView(context);
                    AdSize adSize = AdSize.BANNER;
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(googleBannerAdUnitId);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                    if (adcontainer != null) {
                        adcontainer.removeAllViews();
                    }
                    adcontainer.addView(adView);
                }
            } else {
                loadGoogleNativeSmallAd(context, adcontainer);

            }
        } else {
            loadFbNativeBannerAd(context, adcontainer);
        }
    }

    // Load Facebook Interstitial Ad
    public static void loadFbInterstitial(final Context mContext) {

        // Facebook
        fbInterstitialAd = new InterstitialAd(mContext, fbInterstitialPlacementId);
        // Every callback only logs or does nothing, except onError. On error, a Google
        // interstitial load starts when its ID is set, so a later showFbInterstitial has something
        // to fall back to.
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Ad TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (googleInterstitialAdUnitId != null && !googleInterstitialAdUnitId.equals("")) {
                    // Uses the context captured from this load call, which must still be valid
                    // when the error arrives.
                    AdManager.loadGoogleInterstitial(mContext);

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Ad TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // The load is asynchronous. showFbInterstitial checks isAdLoaded() instead of relying on
        // this call having finished.
        fbInterstitialAd.loadAd();
    }

    // Show Facebook Interstitial Ad
    public static void showFbInterstitial() {
        // When the Facebook ad is missing or not yet loaded, this tries the Google interstitial,
        // which shows only if it has itself loaded. The log line runs in that branch either way.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            if (googleInterstitialAdUnitId != null && !googleInterstitialAdUnitId.equals("")) {
                AdManager.showGoogleInterstitial();

            }
            Log.e("FB Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }


    // Destroy Facebook Interstitial Ad
    public static void destroyFbInterstitial() {
        // Does nothing before the first loadFbInterstitial, while the field is still null.
        if (fbInterstitialAd != null)
            fbInterstitialAd.destroy();
    }

    // Load Google Interstitial Ad
    public static void loadGoogleInterstitial(final Context mContext) {

        // Admob Ads
        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
        // Every call creates a new interstitial and overwrites the field, dropping any ad already
        // loaded.
        googleInterstitialAd.setAdUnitId(googleInterstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        googleInterstitialAd.loadAd(adRequest);

        // Failures are only logged and not retried, so showGoogleInterstitial finds isLoaded()
        // false until the next load call.
        googleInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad TAG", "The interstitial wasn't loaded yet, Error Code : " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                Log.e("Ad TAG", "The interstitial loaded.");
            }

        });
    }

    // Show Google Interstitial Ad
    public static void showGoogleInterstitial() {
        // Shows the ad only when it exists and isLoaded() is true; otherwise it only logs and nothing
        // is shown.
        if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
            googleInterstitialAd.show();
        } else {
            Log.e("Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Same steps as loadGoogleInterstitial, but with the second unit ID and its own field, so the
     * two interstitials load and show independently.
     */
    public static void loadSecondGoogleInterstitial(final Context mContext) {

        // Admob Ads
        googleSecondInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
        googleSecondInterstitialAd.setAdUnitId(googleSecondInterstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        googleSecondInterstitialAd.loadAd(adRequest);

        googleSecondInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad TAG", "The interstitial wasn't loaded yet, Error Code : " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                Log.e("Ad TAG", "The interstitial loaded.");
            }

        });
    }

    /**
     * A null or empty second unit ID skips the load entirely.
     */
    public static void loadSecondGoogleInterstitialIfSet(final Context mContext) {
        if (AdManager.googleSecondInterstitialAdUnitId != null && !AdManager.googleSecondInterstitialAdUnitId.equals("")) {
            AdManager.loadSecondGoogleInterstitial(mContext);

        }
    }

    // Show Google Interstitial Ad
    public static void showSecondGoogleInterstitial() {
        // Shows only an interstitial that exists and has loaded; otherwise it logs.
        if (googleSecondInterstitialAd != null && googleSecondInterstitialAd.isLoaded()) {
            googleSecondInterstitialAd.show();

        } else {
            Log.e("Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Checks the ID again at show time. If the ID is set but no load was made,
     * showSecondGoogleInterstitial only logs.
     */
    public static void showSecondGoogleInterstitialIfSet() {
        if (AdManager.googleSecondInterstitialAdUnitId != null && !AdManager.googleSecondInterstitialAdUnitId.equals("")) {
            AdManager.showSecondGoogleInterstitial();

        }
    }

    // Load Google Native Ad
    public static void loadGoogleNativeAd(final Context mContext, final LinearLayout mNativeLayout) {
        // Builds a loader for one unified native ad. When the ad arrives, it inflates the full
        // layout, binds the ad, and makes that layout the container's only child. On failure only
        // the error code is logged, and the container keeps its current contents.
        AdLoader.Builder builder = new AdLoader.Builder(mContext, googleNativeAdUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(mContext)
                        .inflate(R.layout.ads_google_native, null);
                bindGoogleNativeAd(unifiedNativeAd, adView);
                if (mNativeLayout != null) {
                    mNativeLayout.removeAllViews();
                }
                mNativeLayout.addView(adView);
            }
        });
        // Passes the SDK's default video settings through the native ad options.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad native int load :", "" + errorCode);

            }
        };
        // The loader is built and the request is sent in one chain, so no reference to the loader
        // is kept here.
        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView and fills it from the ad. setNativeAd
     * runs last, after every view it should link to has been registered.
     */
    private static void bindGoogleNativeAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        // Get the video controller for the ad.
        VideoController vc = unifiedNativeAd.getVideoController();

        // The callback only forwards onVideoEnd to the base class and adds no behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        //Now Bind Views
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // The video controller decides between the media view and the first image
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            // Without video, the first entry of getImages() fills the image view and the media
            // view is hidden.
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);

            com.google.android.gms.ads.formats.NativeAd.Image image = unifiedNativeAd.getImages().get(0);
            mainImageView.setImageDrawable(image.getDrawable());
        }

        // The getters used below return these registered views, so the lookups must happen before
        // any text or images are set.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Optional assets are hidden when they are missing.


        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // A missing icon is set to GONE and gives up its space. A missing price, store, rating or
        // advertiser is set to INVISIBLE and keeps its space.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        // getStarRating() returns a Double, which is converted to float for the RatingBar.
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Runs after every view has been bound, linking this ad to the populated view.
        adView.setNativeAd(unifiedNativeAd);

    }

    /**
     * Same flow as loadGoogleNativeAd and the same unit ID, but it inflates
     * ads_google_native_small and binds with the compact method.
     */
    public static void loadGoogleNativeSmallAd(final Context mContext, final LinearLayout mNativeLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(mContext, googleNativeAdUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(mContext)
                        .inflate(R.layout.ads_google_native_small, null);
                bindGoogleNativeAdCompact(unifiedNativeAd, adView);
                if (mNativeLayout != null) {
                    mNativeLayout.removeAllViews();
                }
                mNativeLayout.addView(adView);

            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad native int load :", "" + errorCode);

            }
        };
        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the ad exactly as bindGoogleNativeAd does. The small layout therefore needs every view
     * ID that is looked up here.
     */
    private static void bindGoogleNativeAdCompact(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        // Get the video controller for the ad.
        VideoController vc = unifiedNativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        //Now Bind Views
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // The video controller decides between the media view and the first image
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);

            // The same first-image rule as the full binding applies when there is no video.
            com.google.android.gms.ads.formats.NativeAd.Image image = unifiedNativeAd.getImages().get(0);
            mainImageView.setImageDrawable(image.getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Optional assets are hidden when they are missing.


        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // An icon that is present is made VISIBLE again, since the view's earlier state comes from
        // the layout.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Links the ad only after all asset views are filled.
        adView.setNativeAd(unifiedNativeAd);

    }

    /**
     * Stores the new Facebook native ad in the static field before loading, so its listener can
     * tell this request from older ones. On error, this falls back to the full Google native
     * layout, or to a LARGE_BANNER when no Google native ID is set. When neither ID is set, the
     * container is left as it was.
     */
    public static void loadFbNativeAd(final Context context, final LinearLayout mNativeLayout) {
        fbNativeAd = new NativeAd(context, fbNativeAdPlacementId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("Fb native ad load :", "" + adError.getErrorMessage());
                // The Google native ID is checked first, so a set native ID takes precedence over
                // the banner fallback.
                if (googleNativeAdUnitId == null || googleNativeAdUnitId.equals("")) {
                    if (googleBannerAdUnitId == null || googleBannerAdUnitId.equals("")) {

                    } else {
                        AdView adView = new AdView(context);
                        AdSize adSize = AdSize.LARGE_BANNER;
                        adView.setAdSize(adSize);
                        adView.setAdUnitId(googleBannerAdUnitId);

                        AdRequest adRequest = new AdRequest.Builder()
                                .build();
                        adView.loadAd(adRequest);
                        if (mNativeLayout != null) {
                            mNativeLayout.removeAllViews();
                        }
                        mNativeLayout.addView(adView);
                    }

                } else {
                    AdManager.loadGoogleNativeAd(context, mNativeLayout);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                bindFbNativeAd(fbNativeAd, context, mNativeLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        fbNativeAd.setAdListener(nativeAdListener);

        // Request an ad
        fbNativeAd.loadAd();
    }

    /**
     * Inflates ads_fb_native using the container's layout params without attaching it, then makes
     * it the container's only child. It then fills the text fields and registers the ad for
     * interaction.
     */
    private static void bindFbNativeAd(NativeAd fbNativeAd, Context context, LinearLayout mNativeLayout) {
        // Unregister last ad
        fbNativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        fbNativeAdView = (LinearLayout) inflater.inflate(R.layout.ads_fb_native, mNativeLayout, false);
        if (mNativeLayout != null) {
            mNativeLayout.removeAllViews();
        }
        mNativeLayout.addView(fbNativeAdView);


        // Add the AdChoices icon
        LinearLayout adChoicesContainer = fbNativeAdView.findViewById(R.id.ad_choices_container);
        // The AdChoices view goes in at index 0, ahead of any children the layout already put in
        // that container.
        AdChoicesView adChoicesView = new AdChoicesView(context, fbNativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = fbNativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = fbNativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fbNativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fbNativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbNativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbNativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
        nativeAdBody.setText(fbNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        // A missing call to action makes the button INVISIBLE, so the row keeps its height.
        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable. The media and icon views are
        // passed separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        fbNativeAd.registerViewForInteraction(
                fbNativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Compact counterpart of loadFbNativeAd. On error it falls back to the small Google native
     * layout or to a BANNER, and it logs the error only after starting that fallback.
     */
    public static void loadFbNativeBannerAd(final Context context, final LinearLayout mNativeLayout) {
        fbNativeBannerAd = new NativeBannerAd(context, fbNativeBannerPlacementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (googleNativeAdUnitId == null || googleNativeAdUnitId.equals("")) {
                    if (googleBannerAdUnitId == null || googleBannerAdUnitId.equals("")) {

                    } else {
                        AdView adView = new AdView(context);
                        AdSize adSize = AdSize.BANNER;
                        adView.setAdSize(adSize);
                        adView.setAdUnitId(googleBannerAdUnitId);

                        AdRequest adRequest = new AdRequest.Builder()
                                .build();
                        adView.loadAd(adRequest);
                        if (mNativeLayout != null) {
                            mNativeLayout.removeAllViews();
                        }
                        mNativeLayout.addView(adView);
                    }

                } else {
                    AdManager.loadGoogleNativeSmallAd(context, mNativeLayout);
                }
                // Native ad failed to load
                Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (fbNativeBannerAd == null || fbNativeBannerAd != ad) {
                    return;
                }
                bindFbNativeBannerAd(fbNativeBannerAd, context, mNativeLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        fbNativeBannerAd.setAdListener(nativeAdListener);

        fbNativeBannerAd.loadAd();
    }

    /**
     * Uses the native banner layout. Its AdChoices container is a RelativeLayout, and it has an
     * icon view but no media view, so registration passes only the icon view with the clickable
     * list.
     */
    private static void bindFbNativeBannerAd(NativeBannerAd fbNativeBannerAd, Context context, LinearLayout mNativeLayout) {
        // Unregister last ad
        fbNativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        fbNativeBannerAdView = (LinearLayout) inflater.inflate(R.layout.ads_fb_native_banner, mNativeLayout, false);
        if (mNativeLayout != null) {
            mNativeLayout.removeAllViews();
        }
        mNativeLayout.addView(fbNativeBannerAdView);


        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = fbNativeBannerAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, fbNativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.

        TextView nativeAdTitle = fbNativeBannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = fbNativeBannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = fbNativeBannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIconView = fbNativeBannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = fbNativeBannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(fbNativeBannerAd.getAdCallToAction());
        // Here visibility is set after the text, the reverse order of the full Facebook binding;
        // the result is the same.
        nativeAdCallToAction.setVisibility(fbNativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(fbNativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(fbNativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(fbNativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        fbNativeBannerAd.registerViewForInteraction(
                fbNativeBannerAdView,

                adIconView,
                clickableViews);
    }
}
