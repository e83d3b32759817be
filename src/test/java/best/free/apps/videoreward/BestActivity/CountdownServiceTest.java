/*
 * Drives both countdown services on Robolectric's paused main looper, so a countdown moves on only
 * when a test advances the clock with idleFor. Broadcasts are read back from the shadow
 * application and reduced to strings by sent. Recording listeners put into the static
 * countdownListener fields append each call to heard, and tearDown clears those static fields. The
 * last two tests show screens reacting to the same broadcasts: the wheel is disabled and the
 * scratch card hidden while the count runs, then both are restored at the end.
 */
package best.free.apps.videoreward.BestActivity;

import static best.free.apps.videoreward.BestActivity.LuckySpinTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import best.free.apps.videoreward.BestBroadcastService;
import best.free.apps.videoreward.BestScratchBroadcastService;
import best.free.apps.videoreward.R;
import utils.Preferences;

/**
 * The countdowns between two spins (BestBroadcastService) and two scratch cards
 * (BestScratchBroadcastService): their broadcasts, their listeners, and the screens they gate.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownServiceTest {

    /**
     * The scratch action begins with the spin action, so sent compares whole actions with equals;
     * a prefix match would mix the two services.
     */
    private static final String SPIN = "best.free.apps.videoreward";
    private static final String SCRATCH = "best.free.apps.videoreward.scratch";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds listener calls in the order they arrive, so a whole sequence is checked at once; JUnit
     * builds a new instance for each test, so each list starts empty.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        // Both fields are static, so a listener left set would stay in place for the next test.
        BestBroadcastService.countdownListener = null;
        BestScratchBroadcastService.countdownListener = null;
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs each message due by then, which is how
        // the countdown ticks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Service> ServiceController<T> start(Class<T> service) {
        // Start id 1 with no flags; the idle that follows runs what the start posted, so the tick
        // for 10 is already sent when this returns.
        ServiceController<T> controller = Robolectric.buildService(service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The broadcasts sent on the action, each as "true:10" (start:countdown) or "false". */
    private List<String> sent(String action) {
        // A start broadcast becomes "true:" plus its countdown extra, or -1 when the extra is
        // absent. Any other broadcast becomes "false:" plus whether it carries a countdown extra
        // at all, so "false:false" is an end with no count.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction()))
                .map(intent -> intent.getBooleanExtra("start", false)
                        ? "true:" + intent.getLongExtra("countdown", -1) : "false:" + intent.hasExtra("countdown"))
                .collect(Collectors.toList());
    }

    /**
     * Ten start broadcasts with the seconds left, 10 down to 1, then a single end broadcast with
     * no countdown extra.
     */
    private static final List<String> TEN_TO_ONE_THEN_END = List.of("true:10", "true:9", "true:8", "true:7",
            "true:6", "true:5", "true:4", "true:3", "true:2", "true:1", "false:false");
    /**
     * The same run as the listener sees it, in milliseconds (10 × 1000 = 10000 down to 1000),
     * followed by the end call with true.
     */
    private static final List<String> TICKS_THEN_END = List.of("10000", "9000", "8000", "7000", "6000", "5000",
            "4000", "3000", "2000", "1000", "finished true");

    @Test
    public void theSpinCountdownBroadcastsTenToOneThenTheEndTellsItsListenerAndStops() {
        BestBroadcastService.countdownListener = new BestBroadcastService.CountdownListener() {
            @Override
            public void updateCountdown(long millisUntilFinished) {
                heard.add("" + millisUntilFinished);
            }

            @Override
            public void onCountdownFinished(Boolean finished) {
                heard.add("finished " + finished);
            }
        };
        ServiceController<BestBroadcastService> service = start(BestBroadcastService.class);
        // The tick for 10 was sent during start. Nine more ticks and the end must all fall within
        // the next 10000 ms for the lists below to match.
        idleFor(10_000);

        assertEquals(TEN_TO_ONE_THEN_END, sent(SPIN));
        assertEquals(TICKS_THEN_END, heard);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theScratchCountdownBroadcastsTenToOneThenTheEndTellsItsListenerAndStops() {
        BestScratchBroadcastService.countdownListener = new BestScratchBroadcastService.CountdownListener() {
            @Override
            public void onCountdownTick(long millisRemaining) {
                heard.add("" + millisRemaining);
            }

            @Override
            public void onServiceFinished(Boolean finished) {
                heard.add("finished " + finished);
            }
        };
        ServiceController<BestScratchBroadcastService> service = start(BestScratchBroadcastService.class);
        idleFor(10_000);

        assertEquals(TEN_TO_ONE_THEN_END, sent(SCRATCH));
        assertEquals(TICKS_THEN_END, heard);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The scratch service broadcasts only on its own action, so nothing shows up on the spin
        // action.
        assertTrue(sent(SPIN).isEmpty());
    }

    @Test
    public void aSecondStartWhileCountingDoesNotRestartTheCountdown() {
        ServiceController<BestBroadcastService> service = start(BestBroadcastService.class);
        idleFor(4_000);
        // A second start, id 2, arrives 4 s in. The full list still holds one run of 10 to 1 and
        // one end, so the count was neither reset nor doubled.
        service.startCommand(0, 2);
        idleFor(6_000);

        assertEquals(TEN_TO_ONE_THEN_END, sent(SPIN));
    }

    @Test
    public void destroyingTheServiceEndsTheCountdownSilently() {
        ServiceController<BestScratchBroadcastService> service = start(BestScratchBroadcastService.class);
        idleFor(2_000);
        // Destroyed 2 s in, after ticks 10, 9 and 8. Letting 10 s more pass sends no further tick
        // and no end broadcast.
        service.destroy();
        idleFor(10_000);

        assertEquals(List.of("true:10", "true:9", "true:8"), sent(SCRATCH));
    }

    @Test
    public void theSpinCountdownDisablesTheWheelThenReenablesItAndTheScreenStopsTheService() {
        // With spins left the wheel starts enabled, so the countdown alone explains the later
        // changes.
        new Preferences(app).put("spin_left", 5);
        LuckySpinActivity screen = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        View spin = screen.findViewById(R.id.btn_sin_here);
        assertTrue(spin.isEnabled());

        start(BestBroadcastService.class);
        // start already idled the looper, so the first broadcast has reached the screen: the
        // button is disabled and the count shows 10.
        assertFalse(spin.isEnabled());
        assertEquals("10", text(screen, R.id.atv_time_left_value));
        idleFor(6_000);
        assertFalse(spin.isEnabled());
        // 6 s after the tick for 10, the screen shows 10 - 6 = 4.
        assertEquals("4", text(screen, R.id.atv_time_left_value));
        idleFor(4_000);

        // The last 4 s bring the end broadcast, which re-enables the button and leads the screen
        // to stop the spin service.
        assertTrue(spin.isEnabled());
        Intent stopped = shadowOf(screen).getNextStoppedService();
        assertEquals(BestBroadcastService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void theScratchCountdownShowsTheSecondsThenBringsTheCardBackAndTheScreenStopsTheService() {
        new Preferences(app).put("scratch_left", 5);
        ScratchCardActivity screen = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        View card = screen.findViewById(R.id.rl_saratch);
        assertEquals(View.VISIBLE, card.getVisibility());

        start(BestScratchBroadcastService.class);
        // The first broadcast hides the card and shows the seconds row in its place.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_seconds).getVisibility());
        assertEquals("Please Wait 10 Seconds", text(screen, R.id.atv_seconds_value));
        idleFor(6_000);
        // The same 6 s give 4 in both the wait message and the time-left value.
        assertEquals("Please Wait 4 Seconds", text(screen, R.id.atv_seconds_value));
        assertEquals("4", text(screen, R.id.atv_time_left_value));
        idleFor(4_000);

        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_time).getVisibility());
        // The end broadcast makes the screen stop the scratch service, recorded as its next
        // stopped service.
        Intent stopped = shadowOf(screen).getNextStoppedService();
        assertEquals(BestScratchBroadcastService.class.getName(), stopped.getComponent().getClassName());
    }
}
