/*
 * Drives the splash screen and the login screen under Robolectric and checks each result through
 * toasts, started intents and stored preferences. splashAfterDelay pins the splash's routing to
 * exactly 4000 ms after creation. It idles to 1 ms short of that, asserts nothing has started,
 * then idles the final millisecond. Tests that need stored state write it through prefs before
 * building the activity. The email dialog is opened by tapping the email row, filled in with
 * submit, and then the login button is tapped.
 */
package best.free.apps.videoreward.BestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.concurrent.TimeUnit;

import best.free.apps.videoreward.R;
import utils.Preferences;

/** Jobs 1 and 2: the splash's routing after its delay, the email dialog and the login. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Rebuilt before each test over the application context; keys seeded through it before an
     * activity is built are the ones the screen under test then reads.
     */
    private Preferences prefs;

    @Before
    public void setUp() {
        prefs = new Preferences(RuntimeEnvironment.getApplication());
    }

    private Intent splashAfterDelay() {
        // The clock is read before setup because setup can advance it; idling by created + 3999 -
        // now then lands 1 ms short of 4000 ms whatever setup used, e.g. 3989 ms if setup took 10.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(created + 3999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull("nothing opens before 4 s", shadowOf(splash).getNextStartedActivity());
        // The last millisecond must both finish the splash and start the next screen; with the
        // assertion above, this fixes the delay at exactly 4000 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so callers get the
        // single routed intent.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashWithoutEmailOpensLogin() {
        assertEquals(LoginActivity.class.getName(), splashAfterDelay().getComponent().getClassName());
    }

    @Test
    public void splashWithEmailOpensIntroAndResetsDaySeven() {
        // With an email stored the splash routes past login; day 7 is reset to 0 here while day 6
        // is kept in the next test, which places the reset boundary at 7.
        prefs.putString("email_id", "user@example.com");
        prefs.putInt("check_in_day", 7);
        assertEquals(BestMainActivity.class.getName(), splashAfterDelay().getComponent().getClassName());
        // A new Preferences reads back what the splash stored for the application.
        assertEquals(0, new Preferences(RuntimeEnvironment.getApplication()).getInt("check_in_day", -1));
    }

    @Test
    public void splashKeepsCheckInDayBelowSeven() {
        prefs.putString("email_id", "user@example.com");
        prefs.putInt("check_in_day", 6);
        splashAfterDelay();
        assertEquals(6, prefs.getInt("check_in_day", -1));
    }

    private static String latestToastText() {
        // The text is read from the view with the app's R.id.text inside the toast's view, so this
        // fits only toasts built on a layout holding that id.
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    private static void submit(Dialog dialog, String typed) {
        ((EditText) dialog.findViewById(R.id.et_enter_email)).setText(typed);
        // clickOn returns whether a click listener handled the tap, so this also fails if OK has
        // no listener.
        assertTrue(ShadowView.clickOn(dialog.findViewById(R.id.btn_ok)));
    }

    /** Opens the email dialog by tapping the email row; returns it. */
    private static Dialog openEmailDialog(LoginActivity login) {
        // getLatestDialog returns whichever dialog showed last, so the row tap must be what shows
        // it.
        assertTrue(ShadowView.clickOn(login.findViewById(R.id.ll_email)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void emailDialogRefusesEmptyAndInvalidThenFillsValid() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView email = login.findViewById(R.id.atv_email);
        Dialog dialog = openEmailDialog(login);

        // An empty entry and an address without a domain suffix each get their own toast, and the
        // dialog stays open for another try.
        submit(dialog, "");
        assertEquals("Please Enter Email.", latestToastText());
        assertTrue(dialog.isShowing());

        submit(dialog, "user@example");
        assertEquals("Enter Valid Email Id.", latestToastText());
        assertTrue(dialog.isShowing());
        // The screen's email field stays empty until an address is accepted.
        assertEquals("", email.getText().toString());

        submit(dialog, "user@example.com");
        assertFalse(dialog.isShowing());
        assertEquals("user@example.com", email.getText().toString());
    }

    @Test
    public void cancelLeavesEmailUnsetAndLoginWarns() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = openEmailDialog(login);
        ((EditText) dialog.findViewById(R.id.et_enter_email)).setText("user@example.com");
        // Cancel closes the dialog without copying the typed address, so the login below finds no
        // email.
        assertTrue(ShadowView.clickOn(dialog.findViewById(R.id.btn_cancel)));
        assertFalse(dialog.isShowing());

        // Login with no email warns and stops: nothing is started, nothing is stored and the
        // screen does not finish.
        assertTrue(ShadowView.clickOn(login.findViewById(R.id.btn_login)));
        assertEquals("Please Enter Email Address.", latestToastText());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs.getString("email_id", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginSeedsCountersKeepsPointsAndOpensHome() {
        // Seeds values that login must overwrite (spins, check-in day and date, referral flag)
        // beside points that it must keep.
        prefs.putInt("points", 700);
        prefs.putInt("spin_left", 0);
        prefs.putInt("check_in_day", 5);
        prefs.putString("previous_check_in_date", "2020/01/01");
        prefs.putBoolean("referral_already_code", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(openEmailDialog(login), "user@example.com");

        assertTrue(ShadowView.clickOn(login.findViewById(R.id.btn_login)));

        Preferences stored = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("user@example.com", stored.getString("email_id", null));
        // Login writes fixed starting values: 10 spins, 10 scratches, 8 flips, 8 slots, check-in
        // day 0 with an empty date, a fixed referral code and the referral flag cleared, while the
        // 700 points survive.
        assertEquals(10, stored.getInt("spin_left", -1));
        assertEquals(10, stored.getInt("scratch_left", -1));
        assertEquals(8, stored.getInt("flip_left", -1));
        assertEquals(8, stored.getInt("slot_left", -1));
        assertEquals(0, stored.getInt("check_in_day", -1));
        assertEquals("", stored.getString("previous_check_in_date", null));
        assertEquals("SC9898", stored.getString("referral_code", null));
        assertFalse(stored.getBoolean("referral_already_code", true));
        assertEquals(700, stored.getInt("points", -1));
        // A successful login opens MainActivity and finishes the login screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
