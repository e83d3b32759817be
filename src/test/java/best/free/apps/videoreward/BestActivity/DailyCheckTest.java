/*
 * Each test seeds points, check_in_day and previous_check_in_date in Preferences, then builds
 * DailyCheckActivity, which enables the tile after the stored day. A tap on that tile shows the
 * win dialog, adds the day's prize and stores today's date with the new day. A further tap on the
 * same date shows the sorry dialog and leaves the stored values as they were. Dates are yyyy/MM/dd
 * strings taken from the device clock, so daysAgo(0) is today's stored form.
 */
package best.free.apps.videoreward.BestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import best.free.apps.videoreward.R;
import utils.Preferences;

/** Job 5 and the check-in rules: one tile a day, the day after the stored date, day 7 back to day 1. */
@RunWith(RobolectricTestRunner.class)
public class DailyCheckTest {

    /**
     * Tile ids in day order, so DAYS[day - 1] is the tile for that day.
     */
    private static final int[] DAYS = {R.id.rl_day1, R.id.rl_day2, R.id.rl_day3, R.id.rl_day4,
            R.id.rl_day5, R.id.rl_day6, R.id.rl_day7};

    private Preferences prefs;

    @Before
    public void setUp() {
        prefs = new Preferences(RuntimeEnvironment.getApplication());
    }

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        // Uses the same yyyy/MM/dd form as the stored date, so expected and stored values compare
        // as plain strings.
        return new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
    }

    private DailyCheckActivity open(int points, int checkInDay, String lastDate) {
        // Written before the activity is built, because the screen reads these values at setup.
        prefs.putInt("points", points);
        prefs.putInt("check_in_day", checkInDay);
        prefs.putString("previous_check_in_date", lastDate);
        return Robolectric.buildActivity(DailyCheckActivity.class).setup().get();
    }

    /** Asserts that only the tile of the given day (1..7) can be tapped. */
    private static void assertOnlyEnabled(DailyCheckActivity screen, int day) {
        for (int i = 0; i < DAYS.length; i++) {
            // All seven tiles are checked, so an extra enabled tile fails just as a missing one
            // does; the message names the failing day.
            assertEquals("day " + (i + 1), i + 1 == day, screen.findViewById(DAYS[i]).isEnabled());
        }
    }

    private static void tap(DailyCheckActivity screen, int day) {
        // clickOn fails on a view that is not shown or not enabled, and returns whether a click
        // listener ran, so this also proves the tile reacted.
        assertTrue(ShadowView.clickOn(screen.findViewById(DAYS[day - 1])));
    }

    private static String coins(DailyCheckActivity screen) {
        return ((TextView) screen.findViewById(R.id.atv_coin_value)).getText().toString();
    }

    /** The latest dialog, which must be showing, and the text of the given view in it. */
    private static String shownText(int textId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Looked up in the dialog's own layout, since the dialog's views are not part of the
        // activity's tree.
        return ((TextView) dialog.findViewById(textId)).getText().toString();
    }

    private void assertStored(int points, int checkInDay, String lastDate) {
        // A second Preferences instance reads the stored values rather than relying on the
        // instance the test wrote with.
        Preferences stored = new Preferences(RuntimeEnvironment.getApplication());
        // The -1 and null defaults make a missing key fail the comparison instead of matching by
        // chance.
        assertEquals(points, stored.getInt("points", -1));
        assertEquals(checkInDay, stored.getInt("check_in_day", -1));
        assertEquals(lastDate, stored.getString("previous_check_in_date", null));
    }

    @Test
    public void dayOnePaysHundredMovesToDayTwoAndSecondTapSameDayIsRefused() {
        // Day 0 with no earlier check-in date enables tile 1, whose prize is 100, so 50 + 100 =
        // 150.
        DailyCheckActivity screen = open(50, 0, "");
        assertEquals("50", coins(screen));
        assertOnlyEnabled(screen, 1);

        tap(screen, 1);
        assertEquals("You Won 100 Points", shownText(R.id.atv_point_value));
        assertEquals("150", coins(screen));
        assertStored(150, 1, daysAgo(0));
        assertOnlyEnabled(screen, 2);
        assertTrue(ShadowView.clickOn(screen.winDialog.findViewById(R.id.btn_get_points)));
        assertFalse(screen.winDialog.isShowing());

        // Tile 2 is enabled, but today's date is already stored, so the tap is refused and points,
        // day and date stay as they were.
        tap(screen, 2);
        assertEquals("Please Try Tomorrow.", shownText(R.id.atv_sorry_title));
        assertEquals("150", coins(screen));
        assertStored(150, 1, daysAgo(0));
        assertTrue(ShadowView.clickOn(screen.sorryDialog.findViewById(R.id.btn_ok)));
        assertFalse(screen.sorryDialog.isShowing());
    }

    @Test
    public void afterMissedDaysTheNextTilePaysWithoutReset() {
        // Three days have passed since day 3, yet the cycle does not reset: day 4 pays 250, and
        // 1000 + 250 = 1250.
        DailyCheckActivity screen = open(1000, 3, daysAgo(3));
        assertOnlyEnabled(screen, 4);
        tap(screen, 4);
        assertEquals("You Won 250 Points", shownText(R.id.atv_point_value));
        assertStored(1250, 4, daysAgo(0));
        assertOnlyEnabled(screen, 5);
    }

    @Test
    public void daySevenPaysFourHundredThenDayOneIsNext() {
        // Day 7 pays 400 and stores day 7. Tile 1 is enabled next as the cycle wraps, but a tap on
        // the same date is still refused.
        DailyCheckActivity screen = open(0, 6, daysAgo(1));
        assertOnlyEnabled(screen, 7);
        tap(screen, 7);
        assertEquals("You Won 400 Points", shownText(R.id.atv_point_value));
        assertStored(400, 7, daysAgo(0));
        assertOnlyEnabled(screen, 1);

        tap(screen, 1);
        assertEquals("Please Try Tomorrow.", shownText(R.id.atv_sorry_title));
        assertStored(400, 7, daysAgo(0));
    }

    @Test
    public void dayOneAfterDaySevenPaysTheNextDay() {
        // Day 7 stored yesterday enables tile 1, which pays 100 and stores day 1: 400 + 100 = 500.
        DailyCheckActivity screen = open(400, 7, daysAgo(1));
        assertOnlyEnabled(screen, 1);
        tap(screen, 1);
        assertEquals("You Won 100 Points", shownText(R.id.atv_point_value));
        assertStored(500, 1, daysAgo(0));
        assertOnlyEnabled(screen, 2);
    }
}
