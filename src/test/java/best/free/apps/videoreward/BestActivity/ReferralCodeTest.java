/*
 * Tests the referral-code screen. The @Before stores the expected code, clears the
 * already-redeemed flag, sets 40 points and builds the activity through a controller kept for
 * lifecycle calls. enterCode opens the entry dialog from the code label, types into its field and
 * confirms. redeem clicks the redeem button and returns whichever dialog is newest, which may be
 * the win or the sorry dialog. Checking that points stay at 40 is how each test proves nothing was
 * paid.
 */
package best.free.apps.videoreward.BestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import best.free.apps.videoreward.R;
import utils.Preferences;

/**
 * Referral code: the code entered must equal the stored referral_code (login stores SC9898); the
 * first redeem pays 500 and marks referral_already_code, after that the sorry dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralCodeTest {

    /**
     * Title text of the sorry dialog shown once a code has been redeemed.
     */
    private static final String SORRY = "You have already redeemed a referral code.";

    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<ReferralCodeActivity> controller;
    private ReferralCodeActivity screen;

    @Before
    public void openAfterLogin() {
        prefs.put("referral_code", "SC9898");
        prefs.put("referral_already_code", false);
        prefs.putInt("points", 40);
        controller = Robolectric.buildActivity(ReferralCodeActivity.class).setup();
        screen = controller.get();
    }

    @Test
    public void wrongCodeIsRefusedAndKeepsTheDialogOpen() {
        // A lowercase version of the stored code is refused, so the comparison is case-sensitive.
        Dialog entry = enterCode("sc9898");
        assertEquals("Please Enter Correct Referral Code.", toastText());
        assertTrue(entry.isShowing());
        // The code label stays empty after a refused code.
        assertEquals("", text(R.id.atv_referral_code));

        // With no accepted code, redeem shows a toast instead of a dialog and pays nothing.
        screen.findViewById(R.id.btn_reedem_now).performClick();
        assertEquals("Please Enter Referral Code.", toastText());
        assertEquals(40, prefs.getInt("points", -1));
    }

    @Test
    public void rightCodePays500OnceThenSorryInTheSameVisit() {
        Dialog entry = enterCode("SC9898");
        assertFalse(entry.isShowing());
        assertEquals("SC9898", text(R.id.atv_referral_code));

        Dialog win = redeem();
        assertEquals("You Won 500 Points",
                ((TextView) win.findViewById(R.id.atv_point_value)).getText().toString());
        win.findViewById(R.id.btn_get_points).performClick();
        assertFalse(win.isShowing());
        // 40 + 500 = 540.
        assertEquals(540, prefs.getInt("points", -1));
        assertEquals("540", text(R.id.atv_coin_value));
        assertTrue(prefs.getBoolean("referral_already_code", false));

        // A second redeem in the same visit already sees the flag set by the claim and shows the
        // sorry dialog.
        Dialog sorry = redeem();
        assertEquals(SORRY, ((TextView) sorry.findViewById(R.id.atv_sorry_title)).getText().toString());
        sorry.findViewById(R.id.btn_ok).performClick();
        assertFalse(sorry.isShowing());
        assertEquals(540, prefs.getInt("points", -1));
    }

    @Test
    public void laterVisitShowsSorryAndPaysNothing() {
        prefs.put("referral_already_code", true);
        // Rebuilt after setting the flag so the new activity reads true at setup. enterCode and
        // redeem use this new screen.
        screen = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        enterCode("SC9898");
        Dialog sorry = redeem();
        assertEquals(SORRY, ((TextView) sorry.findViewById(R.id.atv_sorry_title)).getText().toString());
        assertEquals(40, prefs.getInt("points", -1));
    }

    @Test
    public void claimOfflineShowsNoInternetDialogAndPaysNothing() {
        ConnectivityManager cm = (ConnectivityManager)
                screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network report disconnected, so the claim takes the no-internet path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        enterCode("SC9898");
        redeem().findViewById(R.id.btn_get_points).performClick();
        AlertDialog noInternet = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(noInternet.isShowing());
        assertEquals("There is no internet connection.", shadowOf(noInternet).getMessage());
        assertEquals(40, prefs.getInt("points", -1));
        // The flag stays false, so a later claim while online can still pay.
        assertFalse(prefs.getBoolean("referral_already_code", false));
    }

    /** Home and back while the win dialog shows: its Get Points must still pay 500 once. */
    @Test
    public void winDialogShownBeforePauseAndResumePaysOnce() {
        enterCode("SC9898");
        Dialog win = redeem();
        // Pause and resume while the win dialog is showing.
        controller.pause().resume();

        win.findViewById(R.id.btn_get_points).performClick();
        assertEquals(540, prefs.getInt("points", -1));
        // The first argument is only the assertion message.
        assertFalse("the win dialog stays on screen after paying", win.isShowing());
    }

    private Dialog enterCode(String code) {
        screen.findViewById(R.id.atv_referral_code).performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.et_enter_email)).setText(code);
        entry.findViewById(R.id.btn_ok).performClick();
        return entry;
    }

    private Dialog redeem() {
        screen.findViewById(R.id.btn_reedem_now).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        return shown;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // Reads the text view inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text))
                .getText().toString();
    }
}
