/*
 * Robolectric tests that open real screens, let the main looper run, and check which ad layout
 * ends up in the screen's ll_ad_container for each mix of Facebook and Google ids. AdManager's ids
 * are static and shared by every test, so each test instance saves them when it is built and
 * writes them back afterwards. One more test checks that ConnectionTracker refuses to bind a
 * service in a stopped package and binds one in a running package.
 */
package best.free.apps.videoreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.connection.ConnectionTracker;
import best.free.apps.videoreward.BestActivity.InviteActivity;
import best.free.apps.videoreward.BestActivity.RedeemFirstActivity;

/**
 * Ads: which of AdManager's layouts a screen's ad container holds, by the ids set (InviteActivity
 * uses order four, RedeemFirstActivity order three); ConnectionTracker and stopped packages.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Field initialisers run for each test instance before any test changes the statics, so these
     * hold the ids the app starts with.
     */
    private final String googleNative = AdManager.googleNativeAdUnitId;
    private final String googleBanner = AdManager.googleBannerAdUnitId;
    private final String fbNative = AdManager.fbNativeAdPlacementId;
    private final String fbNativeBanner = AdManager.fbNativeBannerPlacementId;

    @After
    public void restoreIds() {
        // Without this restore, a test that blanks an id would change which ad every later test in
        // the run gets.
        AdManager.googleNativeAdUnitId = googleNative;
        AdManager.googleBannerAdUnitId = googleBanner;
        AdManager.fbNativeAdPlacementId = fbNative;
        AdManager.fbNativeBannerPlacementId = fbNativeBanner;
    }

    @Test
    public void facebookIdsSetBindFacebookNativeBannerAndNative() {
        // The starting ids are left as they are, and InviteActivity's container must hold a
        // Facebook native banner: icon, title, call to action and one AdChoices view.
        View banner = boundAd(InviteActivity.class);
        assertTrue(banner.findViewById(R.id.native_icon_view) != null);
        assertEquals("Advertiser", text(banner, R.id.native_ad_title));
        assertEquals("Install", text(banner, R.id.native_ad_call_to_action));
        assertEquals(1, ((ViewGroup) banner.findViewById(R.id.ad_choices_container)).getChildCount());

        // RedeemFirstActivity gets the full Facebook native layout instead, with media view, body
        // and sponsored label.
        View nativeAd = boundAd(RedeemFirstActivity.class);
        assertTrue(nativeAd.findViewById(R.id.native_ad_media) != null);
        assertEquals("Advertiser", text(nativeAd, R.id.native_ad_title));
        assertEquals("Ad", text(nativeAd, R.id.native_ad_body));
        assertEquals("Sponsored", text(nativeAd, R.id.native_ad_sponsored_label));
    }

    @Test
    public void withoutFacebookIdsGoogleNativeSmallAndFullAreBound() {
        // One Facebook id is emptied and the other nulled, so both forms must count as unset and
        // hand the choice over to Google native.
        AdManager.fbNativeAdPlacementId = "";
        AdManager.fbNativeBannerPlacementId = null;

        View small = boundAd(InviteActivity.class);
        assertTrue(small instanceof UnifiedNativeAdView);
        // The small Google native layout limits the body to one line, and the full one allows
        // three.
        assertEquals(1, ((TextView) small.findViewById(R.id.ad_body)).getMaxLines());
        View full = boundAd(RedeemFirstActivity.class);
        assertTrue(full instanceof UnifiedNativeAdView);
        assertEquals(3, ((TextView) full.findViewById(R.id.ad_body)).getMaxLines());

        assertEquals("Ad", text(full, R.id.ad_headline));
        assertEquals("Sponsored", text(full, R.id.ad_body));
        assertEquals("Install", text(full, R.id.ad_call_to_action));
        // The full layout must show ad_image and drop ad_media from layout entirely. ad_price must
        // stay INVISIBLE, so it still takes up its space.
        assertEquals(View.VISIBLE, full.findViewById(R.id.ad_image).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.ad_media).getVisibility());
        assertEquals(View.INVISIBLE, full.findViewById(R.id.ad_price).getVisibility());
    }

    @Test
    public void onlyBannerIdSetBindsSmallAndLargeBanner() {
        // With only the banner unit left, both screens get a Google AdView, told apart by minimum
        // height: 50 for InviteActivity and 100 for RedeemFirstActivity.
        AdManager.fbNativeAdPlacementId = "";
        AdManager.fbNativeBannerPlacementId = "";
        AdManager.googleNativeAdUnitId = "";
        AdManager.googleBannerAdUnitId = "banner-unit";

        AdView small = (AdView) boundAd(InviteActivity.class);
        assertEquals("Ad", small.getText().toString());
        assertEquals(50, small.getMinHeight());
        assertEquals(100, ((AdView) boundAd(RedeemFirstActivity.class)).getMinHeight());
    }

    @Test
    public void noIdSetLeavesTheContainerEmpty() {
        // Three ids are blanked and the banner id keeps its starting value, and the container must
        // then hold no child at all.
        AdManager.fbNativeAdPlacementId = "";
        AdManager.fbNativeBannerPlacementId = "";
        AdManager.googleNativeAdUnitId = "";
        // The screen is built directly here, since boundAd would fail its one-child check.
        Activity screen = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ll_ad_container)).getChildCount());
    }

    @Test
    public void connectionTrackerRefusesAStoppedPackageAndBindsARunningOne() {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_STOPPED marks a package in the stopped state. Binding into it must return false and
        // leave no connection recorded.
        install(app, "com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install(app, "com.example.running", 0);
        // The callbacks do nothing, because the test only counts bindings through the shadow
        // application.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        ConnectionTracker tracker = ConnectionTracker.getInstance();

        assertFalse(tracker.bind(app, service("com.example.stopped"), connection,
                Context.BIND_AUTO_CREATE));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // The same connection is then bound into the running package, and the shadow must record
        // exactly one binding.
        assertTrue(tracker.bind(app, service("com.example.running"), connection,
                Context.BIND_AUTO_CREATE));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    /** Opens the screen, lets the ad load, and returns the one view its container holds. */
    private static View boundAd(Class<? extends Activity> type) {
        // setup takes the screen through create, start and resume. Idling the main looper then
        // runs what was posted to the main thread before the container is read.
        Activity screen = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup container = screen.findViewById(R.id.ll_ad_container);
        // Each ad case expects exactly one view in the container, never several stacked views.
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    private static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    /**
     * Registers the package with the shadow package manager, so its ApplicationInfo flags are what
     * the tracker finds.
     */
    private static void install(Application app, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static Intent service(String packageName) {
        // Builds an explicit component intent in the given package, so the bind targets that
        // installed package by name.
        return new Intent().setComponent(new ComponentName(packageName, packageName + ".SyncService"));
    }
}
