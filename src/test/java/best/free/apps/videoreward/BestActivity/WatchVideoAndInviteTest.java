/*
 * Checks the watch-video screen's reward flow and the invite screen's copy and share actions,
 * reading points from preferences and views. Before each test, claimFlag is cleared and points are
 * set to 250, so a 100-point claim shows up as 350. watchVideo builds the screen, runs work posted
 * to the main looper, taps Watch Video and runs the looper again. After that the reward dialog is
 * expected to be showing. The offline test sets claimFlag and makes the active network a
 * disconnected Wi-Fi one to reach the no-internet dialog.
 */
package best.free.apps.videoreward.BestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;

/** Watch video (the rewarded video credits 100) and invite (copy and share the code). */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoAndInviteTest {

    /**
     * JUnit makes a new instance per test, so this is rebuilt each time, but it writes the one
     * shared application preferences.
     */
    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

    @Before
    public void firstClaimOfTheRun() {
        // claimFlag is static and persists between tests in the same JVM, so it must be reset
        // before each one.
        AppUtils.claimFlag = false;
        prefs.putInt("points", 250);
    }

    @Test
    public void watchedVideoCredits100OnGetPoints() {
        WatchVideoNewActivity screen = watchVideo();
        Dialog reward = ShadowDialog.getLatestDialog();
        // The dialog the screen holds must be the one shown last, which is the reward dialog.
        assertSame(screen.rewardDialog, reward);
        assertTrue(reward.isShowing());
        assertEquals("You Won 100 Points",
                ((TextView) reward.findViewById(R.id.atv_point_value)).getText().toString());
        // Points stay at 250 until Get Points is tapped.
        assertEquals(250, prefs.getInt("points", -1));

        reward.findViewById(R.id.btn_get_points).performClick();
        assertFalse(reward.isShowing());
        // 250 + 100 = 350, both stored and shown in the coin counter.
        assertEquals(350, prefs.getInt("points", -1));
        assertEquals("350", ((TextView) screen.findViewById(R.id.atv_coin_value)).getText().toString());
    }

    @Test
    public void laterClaimOfflineShowsNoInternetDialogAndStillCredits() {
        // Setting claimFlag takes the branch for a claim that is not the first of the run.
        AppUtils.claimFlag = true;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi NetworkInfo as the active network makes connectivity checks report
        // no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        WatchVideoNewActivity screen = watchVideo();
        screen.rewardDialog.findViewById(R.id.btn_get_points).performClick();

        AlertDialog noInternet = ShadowAlertDialog.getLatestAlertDialog();
        // Must differ from the reward dialog, so the message comes from a separate alert dialog.
        assertNotSame(screen.rewardDialog, noInternet);
        assertTrue(noInternet.isShowing());
        assertEquals("There is no internet connection.", shadowOf(noInternet).getMessage());
        // The 100 points are credited even when offline.
        assertEquals(350, prefs.getInt("points", -1));
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() {
        Activity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The invite screen shows the same 250 seeded points.
        assertEquals("250", ((TextView) invite.findViewById(R.id.atv_coin_value)).getText().toString());
        invite.findViewById(R.id.iv_copy).performClick();

        ClipboardManager clipboard =
                (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the fixed referral code, and a toast confirms the copy.
        assertEquals("SC9898", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Successfully!!.", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void inviteSendsAShareChooserNamingTheCode() {
        Activity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.btn_invite_friends).performClick();

        // The tap starts a chooser titled "Share via" that wraps a plain-text SEND intent; its
        // text embeds the referral code and a store link.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Earn Real Money 100% Real With This Awesome Application \n"
                        + "Enter Referral Code : SC9898 \n"
                        + "And Get 500 Coin & Real Cash Money In Your Wallet\n"
                        + "Video Reward :\n"
                        + "https://play.google.com/store/apps/details?id=best.free.apps.videoreward",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the screen (its resume loads the ad), taps Watch Video and plays the ad through. */
    private static WatchVideoNewActivity watchVideo() {
        WatchVideoNewActivity screen =
                Robolectric.buildActivity(WatchVideoNewActivity.class).setup().get();
        // Lets work posted during setup run before the tap.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_watch_video).performClick();
        // Runs what the tap posted; after this the reward dialog is expected to be showing.
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
