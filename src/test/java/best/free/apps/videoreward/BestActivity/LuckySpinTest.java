/*
 * Drives the lucky-wheel activity under Robolectric. Each test puts values into the shared
 * preferences before building a fresh screen, then clicks and reads the preferences and labels
 * back. A spin clicks the button and advances the main looper 4100 ms so the wheel has stopped
 * before its segment is read. The static helpers format and check the lock time the screen stores
 * when the spins run out. ScratchCardTest and SlotMachineTest import these helpers, so their
 * patterns must also match those screens. tearDown nulls the static countdown listener, because
 * building a new activity does not reset a static field.
 */
package best.free.apps.videoreward.BestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import best.free.apps.videoreward.BestBroadcastService;
import best.free.apps.videoreward.R;
import rubikstudio.library.BestLuckyWheelView;
import rubikstudio.library.LuckyWheelTest;
import utils.Preferences;

/** Job 6, the lucky wheel (LuckySpinActivity), and its one-hour lock. */
@RunWith(RobolectricTestRunner.class)
public class LuckySpinTest {

    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    static final long HOUR = 3_600_000L;
    /**
     * The activity reads the same store, so values put here before buildActivity are what its
     * setup sees.
     */
    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        BestBroadcastService.countdownListener = null;
    }

    /**
     * Uses the same yyyyMMdd_HHmmss pattern and default locale that assertLockedForAnHour parses
     * with, so a lock written here reads back to the same second.
     */
    static String lockAt(long millis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Twelve-hour clock with an AM/PM marker, the form the time-left label shows. It has no
     * explicit locale, so it follows the JVM default.
     */
    static String clock(long millis) {
        return new SimpleDateFormat("hh:mm aa").format(new Date(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks a lock stored between the two instants is one hour later and shown as its clock time. */
    static void assertLockedForAnHour(String stored, long before, long after, String shown) throws Exception {
        // The pattern has no milliseconds, so parsing truncates: a lock written 500 ms into a
        // second reads back 500 ms earlier. The 1000 ms slack below absorbs this.
        long until = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).parse(stored).getTime();
        // Example: if the claim ran at before = 500 ms, the stored lock parses to 3_600_000. That
        // is above 500 + 3_600_000 − 1000 = 3_599_500 and not past after + HOUR.
        assertTrue(stored, until > before + HOUR - 1000 && until <= after + HOUR);
        assertEquals(clock(until), shown);
    }

    /** Spins, lets the wheel stop and returns the label of the segment under the pointer. */
    private String spin(LuckySpinActivity screen) {
        screen.findViewById(R.id.btn_sin_here).performClick();
        // 4100 ms covers the wheel's whole rotation, so it has come to rest and posted its result
        // before the pointer is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        BestLuckyWheelView wheel = screen.findViewById(R.id.luckyWheel_number);
        // Maps the segment index under the pointer back through wheelItems to its label, which is
        // the prize in points.
        return screen.wheelItems.get(LuckyWheelTest.underPointer(wheel)).label;
    }

    @Test
    public void aSpinPaysTheLabelUnderThePointerSpendsASpinAndStartsTheCountdown() {
        prefs.put("points", 1000);
        prefs.put("spin_left", 5);
        LuckySpinActivity screen = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        // The label is parsed as an int, so this test needs every wheel label to be numeric.
        int label = Integer.parseInt(spin(screen));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You Won " + label + " Points", ((TextView) dialog.findViewById(R.id.atv_point_value)).getText().toString());
        // Points are credited and the spin is spent only on this claim click, not when the wheel
        // stops.
        dialog.findViewById(R.id.btn_get_points).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1000 + label, prefs.get("points", 0));
        assertEquals("" + (1000 + label), text(screen, R.id.atv_coin_value));
        assertEquals(4, prefs.get("spin_left", 0));
        assertEquals("4", text(screen, R.id.atv_spin_left_value));
        // A spin that leaves spins over starts the countdown service rather than writing a lock.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(BestBroadcastService.class.getName(), started.getComponent().getClassName());
        assertEquals("", prefs.get("after_two_hour", ""));
    }

    @Test
    public void theLastSpinLocksTheWheelForAnHour() throws Exception {
        prefs.put("spin_left", 1);
        LuckySpinActivity screen = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        int label = Integer.parseInt(spin(screen));
        // before and after bracket the claim click because the lock is written there.
        // assertLockedForAnHour needs both bounds.
        long before = System.currentTimeMillis();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_points).performClick();
        long after = System.currentTimeMillis();

        assertEquals(label, prefs.get("points", 0));
        assertEquals(0, prefs.get("spin_left", -1));
        assertFalse(screen.findViewById(R.id.btn_sin_here).isEnabled());
        // The last spin writes a lock instead of starting the countdown service.
        assertNull(shadowOf(screen).getNextStartedService());
        assertLockedForAnHour(prefs.get("after_two_hour", ""), before, after, text(screen, R.id.atv_time_left_value));
    }

    @Test
    public void everySegmentCanBePicked() {
        LuckySpinActivity screen = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        boolean[] picked = new boolean[screen.wheelItems.size()];
        // 500 draws; every index must come up at least once. Any index outside wheelItems' size
        // would throw on this array write.
        for (int i = 0; i < 500; i++) {
            picked[screen.pickRandomIndex()] = true;
        }
        for (int segment = 0; segment < picked.length; segment++) {
            assertTrue("segment " + segment, picked[segment]);
        }
    }

    @Test
    public void noSpinsLeftAndNoLockKeepsTheWheelDisabled() {
        prefs.put("spin_left", 0);
        LuckySpinActivity screen = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.btn_sin_here).isEnabled());
    }

    /** A lock time that has passed, or that cannot be read back, is cleared. */
    @Test
    public void anExpiredLockRefillsTenSpins() {
        // Two expired cases: a lock one minute in the past, and a string not in the
        // yyyyMMdd_HHmmss pattern. Both must be cleared and refilled.
        for (String lock : new String[]{lockAt(System.currentTimeMillis() - 60_000), "13.12.2026 10:00"}) {
            prefs.put("spin_left", 0);
            prefs.put("after_two_hour", lock);
            LuckySpinActivity screen = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();

            assertEquals(10, prefs.get("spin_left", 0));
            assertEquals("", prefs.get("after_two_hour", "x"));
            assertEquals("10", text(screen, R.id.atv_spin_left_value));
            // "00" is the time-left text when no lock is pending.
            assertEquals("00", text(screen, R.id.atv_time_left_value));
            assertTrue(screen.findViewById(R.id.btn_sin_here).isEnabled());
        }
    }

    @Test
    public void aPendingLockKeepsTheWheelDisabledAndShowsTheUnlockTime() {
        // A lock 30 minutes ahead is still pending at setup.
        long until = System.currentTimeMillis() + 30 * 60_000;
        prefs.put("spin_left", 3);
        prefs.put("after_two_hour", lockAt(until));
        LuckySpinActivity screen = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();

        assertFalse(screen.findViewById(R.id.btn_sin_here).isEnabled());
        assertEquals(clock(until), text(screen, R.id.atv_time_left_value));
        assertEquals(3, prefs.get("spin_left", -1));
        // A pending lock is left as stored, and the remaining spins are kept.
        assertEquals(lockAt(until), prefs.get("after_two_hour", ""));
    }
}
