/*
 * Builds the intro screen and the home screen with Robolectric and checks them through what they
 * hand to the system: started intents, dialogs, toasts and view texts. The home controller is kept
 * in a field so that tearDown can pause, stop and destroy it after each test. The pause step
 * cancels home's winner Timer, as the balance test proves.
 */
package best.free.apps.videoreward.BestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import best.free.apps.videoreward.R;
import utils.Preferences;

/** Jobs 3 and 4: the intro screen (BestMainActivity) and the home screen (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Left null by tests that build only the intro; tearDown skips it then.
     */
    private ActivityController<MainActivity> home;
    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private static String started(Activity activity) {
        // Takes the next started intent off the queue, so each call consumes one intent; a tap
        // that started nothing makes this throw on null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // Robolectric's default 470dp leaves the grid no height under the ad
    public void introShowsSevenAppCardsAndATapOpensThatAppsLink() {
        BestMainActivity intro = Robolectric.buildActivity(BestMainActivity.class).setup().get();
        // Runs posted layout work so the list creates its item views before the counts are read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = intro.findViewById(R.id.rv_applistsplash);
        assertEquals(7, list.getAdapter().getItemCount());
        // Seven children means every card is laid out at once, which needs the taller screen set
        // in the Config.
        assertEquals(7, list.getChildCount());
        assertEquals("Baby Photo Editor",
                ((TextView) list.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        assertEquals("Video call and chat guide",
                ((TextView) list.getChildAt(6).findViewById(R.id.appname)).getText().toString());

        // The last card starts a view intent carrying the link for its app.
        assertTrue(ShadowView.clickOn(list.getChildAt(6).findViewById(R.id.ll_app)));
        Intent link = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=best.free.apps.bestvideocallguide",
                link.getDataString());
    }

    @Test
    public void letsGoOpensHomeAndKeepsIntro() {
        BestMainActivity intro = Robolectric.buildActivity(BestMainActivity.class).setup().get();
        assertTrue(ShadowView.clickOn(intro.findViewById(R.id.lestgo)));
        assertEquals(MainActivity.class.getName(), started(intro));
        // Home is started on top while the intro stays unfinished, so the intro remains
        // underneath.
        assertFalse(intro.isFinishing());
    }

    @Test
    public void backShowsRateDialogWhoseLaterExits() {
        BestMainActivity intro = Robolectric.buildActivity(BestMainActivity.class).setup().get();
        // Back does not leave at once; it shows the rate dialog first.
        intro.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(intro.isFinishing());

        assertTrue(ShadowView.clickOn(rate.findViewById(R.id.rate_remind)));
        // Choosing later finishes the intro.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void rateNowOpensTheStorePageAndClosesTheDialog() {
        BestMainActivity intro = Robolectric.buildActivity(BestMainActivity.class).setup().get();
        intro.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(ShadowView.clickOn(rate.findViewById(R.id.rate_now)));
        // Rate now starts a market-scheme link for this app, dismisses the dialog and keeps the
        // intro open.
        assertEquals("market://details?id=best.free.apps.videoreward",
                shadowOf(intro).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        assertFalse(intro.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void withoutAStoreAppACardAndRateNowSayGooglePlayIsMissing() {
        // With activity checking on, starting an intent that no installed activity resolves
        // throws. The screen turns that failure into the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BestMainActivity intro = Robolectric.buildActivity(BestMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = intro.findViewById(R.id.rv_applistsplash);
        assertTrue(ShadowView.clickOn(list.getChildAt(0).findViewById(R.id.ll_app)));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // Cleared so the next toast read comes from rate now, not from the card tap.
        ShadowToast.reset();
        intro.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(ShadowView.clickOn(rate.findViewById(R.id.rate_now)));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());
    }

    @Test
    public void homeShowsTheBalanceAndRereadsItOnResume() {
        Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
        // Written before setup, so the balance shown at create is 1234.
        prefs.putInt("points", 1234);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView coins = home.get().findViewById(R.id.atv_coin_value);
        assertEquals("1234", coins.getText().toString());

        // The Timer is taken before the pause. Scheduling on a cancelled Timer throws
        // IllegalStateException, which is how the test detects that the pause cancelled it.
        Timer first = home.get().timer;
        home.pause();
        try {
            first.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1);
            fail("the winner Timer still runs after the pause");
        } catch (IllegalStateException cancelled) {
            // the pause cancelled it
        }
        // A balance changed while paused must appear after resume: 1234 becomes 1334.
        prefs.putInt("points", 1334);
        home.resume();
        assertEquals("1334", coins.getText().toString());
    }

    @Test
    public void eachTileOpensItsScreen() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Tiles and screens pair by index, and started consumes one intent per tap, so each tap is
        // checked before the next one.
        int[] tiles = {R.id.ll_lucky_spin, R.id.rl_daily_bonus, R.id.rl_watch_video, R.id.rl_extra_coin,
                R.id.rl_flip_card, R.id.rl_scratch_card, R.id.rl_invite_friends, R.id.rl_refferal_code};
        Class<?>[] screens = {LuckySpinActivity.class, DailyCheckActivity.class, WatchVideoNewActivity.class,
                SlotMachineActivity.class, FlipCardActivity.class, ScratchCardActivity.class,
                InviteActivity.class, ReferralCodeActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(ShadowView.clickOn(main.findViewById(tiles[i])));
            assertEquals(screens[i].getName(), started(main));
        }
        assertTrue(ShadowView.clickOn(main.findViewById(R.id.ll_redeem_card)));
        Intent redeem = shadowOf(main).getNextStartedActivity();
        assertEquals(RedeemFirstActivity.class.getName(), redeem.getComponent().getClassName());
        // Redeem is checked separately because its intent also carries is_from_home set to true.
        assertTrue(redeem.getBooleanExtra("is_from_home", false));
    }

    @Test
    public void winnerLineNamesAWinnerFromPaidUserJson() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Five winner entries are loaded by the time setup returns.
        assertEquals(5, main.winners.size());
        List<String> lines = Arrays.asList(
                "Aarav S. won \u20b9 350 today",
                "Priya K. won \u20b9 800 today",
                "Rohan M. won \u20b9 1350 today",
                "Neha P. won \u20b9 350 today",
                "Vikram R. won \u20b9 1600 today");
        // The Timer's task, run here on the main thread instead of after 5 s on the Timer's thread.
        main.ticker.run();
        // Any of the five lines is accepted, since the test does not fix which entry the task
        // picks.
        String line = ((TextView) main.findViewById(R.id.tv_user_win)).getText().toString();
        assertTrue(line, lines.contains(line));
    }
}
