/*
 * Tests the slot-machine activity in three ways. pay sets the three reel results directly and
 * sends message 0 to resultHandler, checking the payout without spinning. spin replaces the
 * screen's Random with one that returns fixed draws, so a full animated spin lands on known
 * symbols. The lock tests mirror the wheel's, except that the lock is stored under
 * after_two_hour_slot and an expired lock refills eight plays. The @Before gives Robolectric's
 * media player shadow information for the pull sound, so playing it during a spin can succeed.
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
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Random;

import best.free.apps.videoreward.R;
import utils.Preferences;

/** Job 9, the slot machine (SlotMachineActivity): its pay rule, its spin and its one-hour lock. */
@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

    @Before
    public void giveTheSpinSoundItsMediaInfo() {
        // ShadowMediaPlayer needs media info registered for a data source before a player on it
        // can be prepared. Here that is a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                        + "/" + R.raw.slot_level_pull),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static SlotMachineActivity open() {
        return Robolectric.buildActivity(SlotMachineActivity.class).setup().get();
    }

    private static String won() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.atv_point_value)).getText().toString();
    }

    /** Sets what the reels reported, sends the result message and returns the win text. */
    private static String pay(int reel1, int reel2, int reel3) {
        // Sets both the index and the string value of each reel, then posts message 0 and idles
        // the looper so the handler runs and shows the win dialog.
        SlotMachineActivity screen = open();
        screen.reel1Index = reel1;
        screen.reel2Index = reel2;
        screen.reel3Index = reel3;
        screen.reel1Value = "" + reel1;
        screen.reel2Value = "" + reel2;
        screen.reel3Value = "" + reel3;
        screen.resultHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        return won();
    }

    /**
     * Spins with the reels' draws fixed: a draw k turns a reel 40 + k symbols from rest, so from
     * the first symbol it stops on the ((40 + k) % 3 + 1)th, i.e. draw 0, 1, 2 reports 2, 3, 1.
     */
    private static void spin(SlotMachineActivity screen, int... draws) {
        // nextInt ignores its bound and returns the draws in call order. A call beyond the given
        // draws throws.
        screen.random = new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return draws[next++];
            }
        };
        screen.findViewById(R.id.spin).performClick();
        // The spin button is disabled while the reels turn. 3600 ms lets all three stop and
        // report.
        assertFalse(screen.findViewById(R.id.spin).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
    }

    /** The icon of the item centred in a reel's window, as a resource id. */
    private static int centredIcon(WheelView reel) {
        View centred = null;
        // An item counts as centred when its middle, including translationY from scrolling, lies
        // within 1 px of the window's middle. The last visible match wins.
        float windowCentre = reel.getHeight() / 2f;
        for (int i = 0; i < reel.getChildCount(); i++) {
            View item = reel.getChildAt(i);
            float centre = item.getTop() + item.getTranslationY() + item.getHeight() / 2f;
            if (item.getVisibility() == View.VISIBLE && Math.abs(centre - windowCentre) < 1) {
                centred = item;
            }
        }
        // getCreatedFromResId returns the resource id the drawable was loaded from.
        return shadowOf(((ImageView) centred.findViewById(R.id.itemImage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void threeOnesPay150() {
        assertEquals("You Won 150 Points", pay(1, 1, 1));
    }

    @Test
    public void threeTwosPay150() {
        assertEquals("You Won 150 Points", pay(2, 2, 2));
    }

    @Test
    public void threeThreesPay150() {
        assertEquals("You Won 150 Points", pay(3, 3, 3));
    }

    @Test
    public void twoMatchingReelsPay100() {
        // Reels 1 and 3 match and reel 2 differs, so this is the two-of-a-kind payout.
        assertEquals("You Won 100 Points", pay(1, 3, 1));
    }

    @Test
    public void threeDifferentReelsPay50() {
        assertEquals("You Won 50 Points", pay(3, 2, 1));
    }

    @Test
    public void aSpinPaysWhatItsReelsReportAndSpendsAPlay() {
        prefs.put("points", 300);
        prefs.put("slot_left", 4);
        SlotMachineActivity screen = open();
        // Each draw of 2 gives (40 + 2) % 3 + 1 = 1, so all three reels stop on the first symbol.
        spin(screen, 2, 2, 2);

        // all three reels stop on their first symbol, show it and report it as 1
        assertEquals(R.drawable.ic_car, centredIcon(screen.wheel1));
        assertEquals(R.drawable.ic_car, centredIcon(screen.wheel2));
        assertEquals(R.drawable.ic_car, centredIcon(screen.wheel3));
        assertEquals("111", "" + screen.reel1Index + screen.reel2Index + screen.reel3Index);
        assertEquals("You Won 150 Points", won());
        // The button is enabled again as soon as the reels stop, before the claim.
        assertTrue(screen.findViewById(R.id.spin).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_points).performClick();

        // 300 + 150.
        assertEquals(450, prefs.getInt("points", 0));
        assertEquals("450", text(screen, R.id.atv_coin_value));
        assertEquals(3, prefs.getInt("slot_left", 0));
        assertEquals("3", text(screen, R.id.atv_slot_left_value));
        assertTrue(screen.findViewById(R.id.spin).isEnabled());
    }

    @Test
    public void theLastPlayLocksTheMachineForAnHour() throws Exception {
        prefs.put("slot_left", 1);
        SlotMachineActivity screen = open();
        // Draws 0, 1, 2 give (40 % 3) + 1 = 2, (41 % 3) + 1 = 3 and (42 % 3) + 1 = 1: three
        // different symbols, paying 50.
        spin(screen, 0, 1, 2);
        assertEquals("231", "" + screen.reel1Index + screen.reel2Index + screen.reel3Index);
        assertEquals("You Won 50 Points", won());
        long before = System.currentTimeMillis();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_points).performClick();
        long after = System.currentTimeMillis();

        assertEquals(50, prefs.getInt("points", 0));
        assertEquals(0, prefs.getInt("slot_left", -1));
        assertFalse(screen.findViewById(R.id.spin).isEnabled());
        assertLockedForAnHour(prefs.getString("after_two_hour_slot", ""), before, after, text(screen, R.id.atv_time_left_value));
    }

    @Test
    public void backWhileTheReelsSpinShowsNoResult() {
        prefs.put("slot_left", 4);
        ActivityController<SlotMachineActivity> controller = Robolectric.buildActivity(SlotMachineActivity.class).setup();
        controller.get().findViewById(R.id.spin).performClick();
        // Back is pressed mid-spin and the activity is torn down. The looper then runs past the
        // reels' stop time.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));

        assertFalse(controller.get().dialog.isShowing());
        // The play count is untouched because no result was paid.
        assertEquals(4, prefs.getInt("slot_left", -1));
    }

    @Test
    public void noPlaysLeftAndNoLockKeepsTheMachineDisabled() {
        prefs.put("slot_left", 0);
        // spin_left is set to 10 to show the machine follows slot_left, not the wheel's count.
        prefs.put("spin_left", 10);
        assertFalse(open().findViewById(R.id.spin).isEnabled());
    }

    /** A lock time that has passed, or that cannot be read back, is cleared. */
    @Test
    public void anExpiredLockRefillsEightPlays() {
        // The same two expired cases, with eight plays refilled here.
        for (String lock : new String[]{lockAt(System.currentTimeMillis() - 60_000), "13.12.2026 10:00"}) {
            prefs.put("slot_left", 0);
            prefs.put("after_two_hour_slot", lock);
            SlotMachineActivity screen = open();

            assertEquals(8, prefs.getInt("slot_left", 0));
            assertEquals("", prefs.getString("after_two_hour_slot", "x"));
            assertEquals("8", text(screen, R.id.atv_slot_left_value));
            assertEquals("00", text(screen, R.id.atv_time_left_value));
            assertTrue(screen.findViewById(R.id.spin).isEnabled());
        }
    }

    @Test
    public void aPendingLockKeepsTheMachineDisabledAndShowsTheUnlockTime() {
        long until = System.currentTimeMillis() + 30 * 60_000;
        prefs.put("slot_left", 0);
        // spin_left is set again so the disabled state comes from the slot lock alone.
        prefs.put("spin_left", 3);
        prefs.put("after_two_hour_slot", lockAt(until));
        SlotMachineActivity screen = open();

        assertFalse(screen.findViewById(R.id.spin).isEnabled());
        assertEquals(clock(until), text(screen, R.id.atv_time_left_value));
        assertEquals(0, prefs.getInt("slot_left", -1));
    }
}
