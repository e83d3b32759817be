/*
 * Tests the redeem flow across four activities. The first screen shows the balance and opens the
 * two tier screens. Each tier screen compares the balance with a tier's cost and either shows a
 * sorry dialog or starts the process screen with the payout as the money extra. The process
 * screen's onCreate starts a thread running ProgressRunnable. openProcess finds that thread by its
 * stack, and endProgress hurries it to its end by interrupting its sleeps, then runs the UI
 * updates it posted. Only after that does the Get Money button deduct the cost and open the
 * payment-done screen.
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
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Set;

import best.free.apps.videoreward.R;
import utils.Preferences;

/**
 * Redeem: RedeemFirstActivity opens the PayPal and Paytm tier screens; a tier costs its coins
 * (the same ten tiers on both), RedeemProcessActivity runs its progress to 100 and deducts them.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /**
     * Parallel arrays: row i of either tier screen pays MONEY[i] and costs COST[i]. For example,
     * index 0 is row rl_1, which pays 350 for 60000 coins.
     */
    private static final int[] ROWS = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5,
            R.id.rl_6, R.id.rl_7, R.id.rl_8, R.id.rl_9, R.id.rl_10};
    private static final int[] MONEY = {350, 800, 1350, 1600, 2150, 2600, 5000, 7500, 10000, 20000};
    private static final int[] COST = {60000, 70000, 80000, 90000, 100000, 110000, 135000, 150000,
            175000, 200000};

    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
    private RedeemProcessActivity process;
    private Thread progressThread;

    @After
    public void endLeftProgress() throws InterruptedException {
        if (progressThread != null) {
            endProgress(true);
        }
    }

    @Test
    public void redeemFirstShowsBalanceAndOpensBothTierScreens() {
        prefs.putInt("points", 1234);
        Activity first = Robolectric.buildActivity(RedeemFirstActivity.class).setup().get();
        assertEquals("1234", text(first, R.id.atv_coin_value));

        first.findViewById(R.id.rl_paypal).performClick();
        assertEquals(RedeemPaypalActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        first.findViewById(R.id.rl_paytm).performClick();
        assertEquals(RedeemPaytmActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyTierOneCoinShortTellsTheMissingCoinAndAtItsCostOpensTheProcess() {
        for (Class<? extends Activity> screen : Arrays.asList(
                RedeemPaypalActivity.class, RedeemPaytmActivity.class)) {
            Activity tiers = Robolectric.buildActivity(screen).setup().get();
            for (int i = 0; i < ROWS.length; i++) {
                String tier = screen.getSimpleName() + " tier " + MONEY[i];
                // One coin below the cost must give the sorry dialog naming exactly 1 missing
                // coin, and no activity may start.
                prefs.putInt("points", COST[i] - 1);
                tiers.findViewById(ROWS[i]).performClick();
                Dialog sorry = ShadowDialog.getLatestDialog();
                assertTrue(tier, sorry.isShowing());
                assertEquals(tier, "You Need More 1 Coins For Win \u20B9 " + MONEY[i],
                        ((TextView) sorry.findViewById(R.id.atv_sorry_title)).getText().toString());
                assertNull(tier, shadowOf(tiers).getNextStartedActivity());
                sorry.findViewById(R.id.btn_ok).performClick();
                assertFalse(tier, sorry.isShowing());

                // Exactly the cost is enough, so the comparison admits equality.
                prefs.putInt("points", COST[i]);
                tiers.findViewById(ROWS[i]).performClick();
                Intent started = shadowOf(tiers).getNextStartedActivity();
                assertEquals(tier, RedeemProcessActivity.class.getName(),
                        started.getComponent().getClassName());
                // The money extra carries the payout, and the process screen uses it to decide
                // which cost to deduct.
                assertEquals(tier, MONEY[i], started.getIntExtra("money", 0));
            }
        }
    }

    @Test
    public void tierWithinBalanceRunsProgressToHundredThenRedeemDeductsAndOpensPaymentDone()
            throws InterruptedException {
        // 65000 covers the first tier's 60000, so the redeem leaves 65000 − 60000 = 5000.
        prefs.putInt("points", 65000);
        Activity paypal = Robolectric.buildActivity(RedeemPaypalActivity.class).setup().get();
        assertEquals("65000", text(paypal, R.id.atv_coin_value));
        paypal.findViewById(R.id.rl_1).performClick();
        openProcess(shadowOf(paypal).getNextStartedActivity());
        View getMoney = process.findViewById(R.id.btn_get_money);
        // Get Money stays hidden until the progress reaches 100.
        assertEquals(View.GONE, getMoney.getVisibility());

        // false: lets all twenty steps of 5 run, so reaching 100 comes from the runnable's own
        // counting.
        endProgress(false);
        assertEquals(100, process.progress);
        assertEquals(View.VISIBLE, getMoney.getVisibility());

        getMoney.performClick();
        assertEquals(5000, prefs.getInt("points", -1));
        assertEquals(PaymentDoneActivity.class.getName(),
                shadowOf(process).getNextStartedActivity().getComponent().getClassName());
        assertTrue(process.isFinishing());
    }

    @Test
    public void redeemDeductsEachTiersOwnCost() throws InterruptedException {
        for (int i = 0; i < MONEY.length; i++) {
            // Seven coins over each cost, so the balance after redeem is 7 only if the payout maps
            // to its own tier's cost.
            prefs.putInt("points", COST[i] + 7);
            openProcess(new Intent(RuntimeEnvironment.getApplication(), RedeemProcessActivity.class)
                    .putExtra("money", MONEY[i]));
            endProgress(true);
            process.findViewById(R.id.btn_get_money).performClick();
            assertEquals("tier " + MONEY[i], 7, prefs.getInt("points", -1));
        }
    }

    @Test
    public void backDuringProcessLeavesWithoutDeducting() throws InterruptedException {
        prefs.putInt("points", 65000);
        openProcess(new Intent(RuntimeEnvironment.getApplication(), RedeemProcessActivity.class)
                .putExtra("money", 350));
        endProgress(true);
        // Leaving by back after the progress has ended must finish the screen, start nothing and
        // keep the balance.
        process.onBackPressed();
        assertTrue(process.isFinishing());
        assertNull(shadowOf(process).getNextStartedActivity());
        assertEquals(65000, prefs.getInt("points", -1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the process screen and finds the thread its onCreate started for the progress. */
    private void openProcess(Intent intent) {
        // Snapshot of live threads before setup, so only threads created during onCreate can
        // match.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        process = Robolectric.buildActivity(RedeemProcessActivity.class, intent).setup().get();
        progressThread = null;
        // Keeps polling because the new thread may not yet be inside ProgressRunnable's code when
        // setup returns.
        while (progressThread == null) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && Arrays.stream(t.getStackTrace()).anyMatch(
                        f -> f.getClassName().equals(ProgressRunnable.class.getName()))) {
                    progressThread = t;
                }
            }
        }
    }

    /**
     * Ends the progress thread now instead of after its one-second sleeps (interrupted, each ends
     * at once): all twenty steps of 5, or, with jump, progress set to 100 while it sleeps. Then
     * runs the UiProgressUpdaters it posted.
     */
    private void endProgress(boolean jump) throws InterruptedException {
        // Interrupts only while the thread is TIMED_WAITING, that is, inside a sleep. join(1)
        // waits at most 1 ms and then rechecks whether it is alive.
        while (progressThread.isAlive()) {
            if (progressThread.getState() == Thread.State.TIMED_WAITING) {
                if (jump) {
                    // Written before the interrupt, so the runnable sees 100 when its sleep ends.
                    process.progress = 100;
                }
                progressThread.interrupt();
            }
            progressThread.join(1);
        }
        // Runs the UiProgressUpdaters the thread posted to the main looper, so progress and the
        // button's visibility are up to date.
        ShadowLooper.idleMainLooper();
    }
}
