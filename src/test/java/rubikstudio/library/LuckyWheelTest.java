/*
 * Spins a BestLuckyWheelView of eight labelled records hosted in a bare activity and checks where
 * it stops and what it reports. The listener appends each reported item to reports, so
 * reports.get(i) belongs to the i-th spin. stop advances the main looper 4100 ms, which the tests
 * treat as long enough for a spin to end. The tests cover every index including wrapping, a second
 * spin asked for mid-spin, and a wheel detached mid-spin.
 */
package rubikstudio.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.Record;

/**
 * The wheel's rule the lucky-wheel screen rests on: startLuckyWheelWithTargetIndex(target) stops
 * with target under the pointer.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelTest {

    /** The 0-based segment under the pointer, for the screen's test in another package. */
    public static int underPointer(BestLuckyWheelView wheel) {
        return wheel.segmentUnderPointer();
    }

    private final List<Integer> reports = new ArrayList<>();

    private BestLuckyWheelView wheel(Activity host) {
        BestLuckyWheelView wheel = new BestLuckyWheelView(host);
        List<Record> records = new ArrayList<>();
        // Eight records labelled 30, 60, … 240.
        for (int i = 0; i < 8; i++) {
            Record record = new Record();
            record.label = "" + (i + 1) * 30;
            records.add(record);
        }
        wheel.setData(records);
        wheel.setRound(5);
        // Each reported item is boxed and appended, in spin order.
        wheel.setLuckyRoundItemSelectedListener(reports::add);
        // Setting the wheel as the content view gives it the parent that the detach test removes
        // it from.
        host.setContentView(wheel);
        return wheel;
    }

    private static void stop() {
        // 4100 ms of looper time, run in one go so every pending frame and callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
    }

    @Test
    public void eachTargetStopsUnderThePointerAndIsReportedOneBased() {
        BestLuckyWheelView wheel = wheel(Robolectric.buildActivity(Activity.class).setup().get());
        // 8 and -1 wrap round to segments 0 and 7.
        int[] targets = {0, 1, 2, 3, 4, 5, 6, 7, 8, -1};
        // Expected 0-based segments; the listener reports each one plus 1.
        int[] segments = {0, 1, 2, 3, 4, 5, 6, 7, 0, 7};
        for (int i = 0; i < targets.length; i++) {
            wheel.startLuckyWheelWithTargetIndex(targets[i]);
            stop();
            assertEquals("target " + targets[i], segments[i], wheel.segmentUnderPointer());
            assertEquals("target " + targets[i], segments[i] + 1, (int) reports.get(i));
        }
        // Exactly one report per spin, with none doubled.
        assertEquals(targets.length, reports.size());
    }

    @Test
    public void aSpinAskedForWhileOneRunsIsIgnored() {
        BestLuckyWheelView wheel = wheel(Robolectric.buildActivity(Activity.class).setup().get());
        wheel.startLuckyWheelWithTargetIndex(2);
        // Asked for while target 2 is still spinning; the single report of 3 and the stop at 2
        // show it had no effect.
        wheel.startLuckyWheelWithTargetIndex(5);
        stop();
        assertEquals(List.of(3), reports);
        assertEquals(2, wheel.segmentUnderPointer());
    }

    @Test
    public void aWheelTakenOffScreenMidSpinReportsNothing() {
        BestLuckyWheelView wheel = wheel(Robolectric.buildActivity(Activity.class).setup().get());
        wheel.startLuckyWheelWithTargetIndex(4);
        ((ViewGroup) wheel.getParent()).removeView(wheel);
        stop();
        assertTrue(reports.isEmpty());
        // and it can spin again once back on screen
        ((Activity) wheel.getContext()).setContentView(wheel);
        wheel.startLuckyWheelWithTargetIndex(1);
        stop();
        assertEquals(List.of(2), reports);
    }
}
