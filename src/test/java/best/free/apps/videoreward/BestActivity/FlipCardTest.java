/*
 * Seeds points, flip_left, spin_left and after_two_flip in Preferences, builds FlipCardActivity
 * and taps its face-down cards. After each tap the paused main looper is advanced 700 ms so the
 * turn finishes and the prize dialog appears. Claiming a prize credits the points and lowers
 * flip_left. The claim that brings flip_left to zero stores an unlock time, and the screen checks
 * that time at setup: a lock that has passed or cannot be read refills eight flips, while a
 * pending lock keeps the cards disabled. Lock strings and clock texts come from LuckySpinTest's
 * shared helpers.
 */
package best.free.apps.videoreward.BestActivity;

import static best.free.apps.videoreward.BestActivity.LuckySpinTest.assertLockedForAnHour;
import static best.free.apps.videoreward.BestActivity.LuckySpinTest.clock;
import static best.free.apps.videoreward.BestActivity.LuckySpinTest.lockAt;
import static best.free.apps.videoreward.BestActivity.LuckySpinTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import best.free.apps.videoreward.R;
import utils.Preferences;

/** Job 8, the flip cards (FlipCardActivity), and their one-hour lock. */
@RunWith(RobolectricTestRunner.class)
public class FlipCardTest {

    /**
     * Created on the test application before any activity is built, so values written through it
     * are what the screen reads at setup.
     */
    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

    /** Taps a card face down, lets it turn and returns the value on its back. */
    private static int flip(FlipCardActivity screen, int front, int value) {
        screen.findViewById(front).performClick();
        // 700 ms of main-looper time lets the card's turn end; only then are its back value and
        // the prize dialog shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return Integer.parseInt(text(screen, value));
    }

    @Test
    public void aFlipShowsTheCardsValueWhoseClaimCreditsItAndSpendsAFlip() {
        prefs.put("points", 200);
        prefs.put("flip_left", 5);
        FlipCardActivity screen = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        int value = flip(screen, R.id.iv_7, R.id.atv_7);

        // The value is not fixed, so the test reads it back, checks it lies in 100..299 and uses
        // it in the sums below.
        assertTrue("value " + value, value >= 100 && value <= 299);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_7).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_7).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You Won " + value + " Points", ((TextView) dialog.findViewById(R.id.atv_point_value)).getText().toString());
        dialog.findViewById(R.id.btn_get_points).performClick();

        assertFalse(dialog.isShowing());
        // 200 seeded plus the card's value, and one flip spent: 5 - 1 = 4.
        assertEquals(200 + value, prefs.getInt("points", 0));
        assertEquals("" + (200 + value), text(screen, R.id.atv_coin_value));
        assertEquals(4, prefs.getInt("flip_left", 0));
        assertEquals("4", text(screen, R.id.atv_flip_left_value));
        assertTrue(screen.findViewById(R.id.iv_8).isEnabled());
        // No lock time is stored while flips remain.
        assertEquals("", prefs.getString("after_two_flip", ""));
    }

    @Test
    public void theLastFlipLocksTheCardsForAnHour() throws Exception {
        prefs.put("flip_left", 1);
        FlipCardActivity screen = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        int value = flip(screen, R.id.iv_16, R.id.atv_16);
        // before and after bracket the claim, so the stored lock can be checked against an hour
        // past a time between them.
        long before = System.currentTimeMillis();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_points).performClick();
        long after = System.currentTimeMillis();

        assertEquals(value, prefs.getInt("points", 0));
        assertEquals(0, prefs.getInt("flip_left", -1));
        // With no flips left, the claim disables the other cards too.
        assertFalse(screen.findViewById(R.id.iv_1).isEnabled());
        assertFalse(screen.findViewById(R.id.iv_15).isEnabled());
        assertLockedForAnHour(prefs.getString("after_two_flip", ""), before, after, text(screen, R.id.atv_time_left_value));
    }

    @Test
    public void aTapWhileACardTurnsIsIgnoredSoTheTurningCardPays() {
        prefs.put("flip_left", 5);
        FlipCardActivity screen = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        // Card 1 starts turning, and card 2 is tapped before its 700 ms have passed.
        screen.findViewById(R.id.iv_1).performClick();
        // card 2 is tapped while card 1 still turns; card 1's value is returned
        int value = flip(screen, R.id.iv_2, R.id.atv_1);

        // Card 2's front is still shown, so its tap changed nothing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_2).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_points).performClick();
        assertEquals(value, prefs.getInt("points", 0));
        assertEquals(4, prefs.getInt("flip_left", 0));
    }

    @Test
    public void backWhileACardTurnsShowsNoPrize() {
        prefs.put("flip_left", 5);
        ActivityController<FlipCardActivity> controller = Robolectric.buildActivity(FlipCardActivity.class).setup();
        controller.get().findViewById(R.id.iv_3).performClick();
        // Back and destroy both happen before the turn ends. The turn finishing afterwards must
        // show no prize and spend no flip.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        assertFalse(controller.get().prizeDialog.isShowing());
        assertEquals(5, prefs.getInt("flip_left", -1));
    }

    @Test
    public void noFlipsLeftAndNoLockKeepsTheCardsDisabled() {
        prefs.put("flip_left", 0);
        // Zero flips and no stored lock keep the cards disabled, even though spins are left.
        prefs.put("spin_left", 10);
        FlipCardActivity screen = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.iv_1).isEnabled());
    }

    /** A lock time that has passed, or that cannot be read back, is cleared. */
    @Test
    public void anExpiredLockRefillsEightFlips() {
        // Each pass stores a new lock and builds a new screen. The first lock lies 60 s in the
        // past; both values must end in the same refilled, unlocked state.
        for (String lock : new String[]{lockAt(System.currentTimeMillis() - 60_000), "13.12.2026 10:00"}) {
            prefs.put("flip_left", 0);
            prefs.put("after_two_flip", lock);
            FlipCardActivity screen = Robolectric.buildActivity(FlipCardActivity.class).setup().get();

            assertEquals(8, prefs.getInt("flip_left", 0));
            assertEquals("", prefs.getString("after_two_flip", "x"));
            assertEquals("8", text(screen, R.id.atv_flip_left_value));
            // With no pending lock, the time-left text reads 00.
            assertEquals("00", text(screen, R.id.atv_time_left_value));
            assertTrue(screen.findViewById(R.id.iv_1).isEnabled());
        }
    }

    @Test
    public void aPendingLockKeepsTheCardsDisabledAndShowsTheUnlockTime() {
        // 30 × 60000 = 1,800,000 ms, half an hour ahead, so the lock is still pending at setup.
        long until = System.currentTimeMillis() + 30 * 60_000;
        prefs.put("flip_left", 0);
        prefs.put("spin_left", 3);
        prefs.put("after_two_flip", lockAt(until));
        FlipCardActivity screen = Robolectric.buildActivity(FlipCardActivity.class).setup().get();

        assertFalse(screen.findViewById(R.id.iv_1).isEnabled());
        assertFalse(screen.findViewById(R.id.iv_16).isEnabled());
        // The screen shows the unlock time in the clock form that LuckySpinTest's clock helper
        // produces.
        assertEquals(clock(until), text(screen, R.id.atv_time_left_value));
        assertEquals(0, prefs.getInt("flip_left", -1));
    }
}
