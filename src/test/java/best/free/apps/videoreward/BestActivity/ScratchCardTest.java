/*
 * Tests the scratch-card activity with LuckySpinTest's lock helpers. scratch sends synthetic touch
 * events: two horizontal drags across the scratch view. Those reveal the prize label and bring up
 * the win dialog, whose claim credits the prize and spends a card. When cards remain, a claim
 * starts the scratch countdown service. The last card instead stores a lock under
 * after_two_hour_scratch and shows the unlock time. The countdown is also reached through a
 * broadcast receiver and the service's static listener, which the pause/resume test counts and
 * tearDown clears.
 */
package best.free.apps.videoreward.BestActivity;

import static best.free.apps.videoreward.BestActivity.LuckySpinTest.assertLockedForAnHour;
import static best.free.apps.videoreward.BestActivity.LuckySpinTest.clock;
import static best.free.apps.videoreward.BestActivity.LuckySpinTest.lockAt;
import static best.free.apps.videoreward.BestActivity.LuckySpinTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import best.free.apps.videoreward.BestScratchBroadcastService;
import best.free.apps.videoreward.R;
import utils.Preferences;

/** Job 7, the scratch card (ScratchCardActivity), and its one-hour lock. */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        BestScratchBroadcastService.countdownListener = null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds one event with its down time and event time both set to now and no meta state.
        // recycle returns it to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two straight drags across the card, at a quarter and three quarters of its height. */
    static void scratch(ScratchCardActivity screen) {
        View card = screen.findViewById(R.id.scratch_view);
        // Two rows at a quarter and three quarters of the height; for example, a 400 px card gives
        // y = 100 and 300. Each drag goes from x = 0 to the full width in one move.
        for (float y : new float[]{card.getHeight() / 4f, card.getHeight() * 3 / 4f}) {
            touch(card, MotionEvent.ACTION_DOWN, 0, y);
            touch(card, MotionEvent.ACTION_MOVE, card.getWidth(), y);
            touch(card, MotionEvent.ACTION_UP, card.getWidth(), y);
        }
    }

    private static int visibility(ScratchCardActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void aDragRevealsAPrizeWhoseClaimCreditsItSpendsACardAndStartsTheCountdown() {
        prefs.put("points", 500);
        prefs.put("scratch_left", 4);
        ScratchCardActivity screen = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        // No dialog exists before scratching; it appears only after the reveal.
        assertNull(ShadowDialog.getLatestDialog());
        scratch(screen);

        assertEquals("You've Won", text(screen, R.id.tv_value));
        int prize = Integer.parseInt(text(screen, R.id.tv_value1));
        // The prize lies between 100 and 299 inclusive.
        assertTrue("prize " + prize, prize >= 100 && prize <= 299);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You Won " + prize + " Points", ((TextView) dialog.findViewById(R.id.atv_point_value)).getText().toString());
        dialog.findViewById(R.id.btn_get_points).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(500 + prize, prefs.getInt("points", 0));
        assertEquals("" + (500 + prize), text(screen, R.id.atv_coin_value));
        assertEquals(3, prefs.getInt("scratch_left", 0));
        assertEquals("3", text(screen, R.id.atv_scratch_left_value));
        // After a claim with cards left, the card is hidden and the seconds countdown is shown.
        assertEquals(View.GONE, visibility(screen, R.id.rl_saratch));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_seconds));
        assertEquals(BestScratchBroadcastService.class.getName(),
                shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theLastCardLocksScratchingForAnHour() throws Exception {
        prefs.put("scratch_left", 1);
        ScratchCardActivity screen = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        scratch(screen);
        int prize = Integer.parseInt(text(screen, R.id.tv_value1));
        long before = System.currentTimeMillis();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_points).performClick();
        long after = System.currentTimeMillis();

        assertEquals(prize, prefs.getInt("points", 0));
        assertEquals(0, prefs.getInt("scratch_left", -1));
        assertNull(shadowOf(screen).getNextStartedService());
        assertEquals(View.GONE, visibility(screen, R.id.rl_saratch));
        // The last card shows the hours panel instead of the seconds countdown. Its unlock time
        // matches the time-left label.
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_hours));
        assertEquals(View.GONE, visibility(screen, R.id.ll_seconds));
        String shown = text(screen, R.id.atv_hours_value);
        assertEquals(shown, text(screen, R.id.atv_time_left_value));
        assertLockedForAnHour(prefs.getString("after_two_hour_scratch", ""), before, after, shown);
    }

    /**
     * Counts receivers registered on the application whose filter includes the scratch countdown
     * action.
     */
    private static long countdownReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(registered -> registered.intentFilter.hasAction("best.free.apps.videoreward.scratch"))
                .count();
    }

    @Test
    public void aPauseLetsGoOfTheCountdownThatTheNextResumeTakesUpAgain() {
        prefs.put("scratch_left", 4);
        ActivityController<ScratchCardActivity> controller = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        controller.pause().resume();
        // After setup, pause and resume there is exactly one receiver, so the resume does not add
        // one beside an earlier registration. The listener is this activity.
        assertEquals(1, countdownReceivers());
        assertSame(controller.get(), BestScratchBroadcastService.countdownListener);

        controller.pause();
        // A pause unregisters the receiver and nulls the listener.
        assertEquals(0, countdownReceivers());
        assertNull(BestScratchBroadcastService.countdownListener);
    }

    @Test
    public void noCardsLeftAndNoLockHidesTheCard() {
        // Zero cards with no lock hides the card and refills nothing.
        prefs.put("scratch_left", 0);
        ScratchCardActivity screen = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        assertEquals(View.GONE, visibility(screen, R.id.rl_saratch));
    }

    /** A lock time that has passed, or that cannot be read back, is cleared. */
    @Test
    public void anExpiredLockRefillsTenCardsAndShowsTheCard() {
        // The same two expired cases as the wheel: a lock one minute past, and one that does not
        // parse.
        for (String lock : new String[]{lockAt(System.currentTimeMillis() - 60_000), "13.12.2026 10:00"}) {
            prefs.put("scratch_left", 0);
            prefs.put("after_two_hour_scratch", lock);
            ScratchCardActivity screen = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();

            assertEquals(10, prefs.getInt("scratch_left", 0));
            assertEquals("", prefs.getString("after_two_hour_scratch", "x"));
            assertEquals("10", text(screen, R.id.atv_scratch_left_value));
            assertEquals(View.VISIBLE, visibility(screen, R.id.rl_saratch));
            // rl_time is hidden once no lock is pending.
            assertEquals(View.GONE, visibility(screen, R.id.rl_time));
        }
    }

    @Test
    public void aPendingLockHidesTheCardAndShowsTheUnlockTime() {
        long until = System.currentTimeMillis() + 30 * 60_000;
        // Zero cards with a pending lock: the card stays hidden and the count is not refilled.
        prefs.put("scratch_left", 0);
        prefs.put("after_two_hour_scratch", lockAt(until));
        ScratchCardActivity screen = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();

        assertEquals(View.GONE, visibility(screen, R.id.rl_saratch));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_hours));
        assertEquals(clock(until), text(screen, R.id.atv_hours_value));
        assertEquals(0, prefs.getInt("scratch_left", -1));
    }
}
