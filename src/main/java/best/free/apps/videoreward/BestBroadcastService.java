package best.free.apps.videoreward;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

/**
 * Counts down the wait before the next lucky-wheel spin. Each second it broadcasts the action
 * "best.free.apps.videoreward" with start=true and countdown = whole seconds left (long), and at
 * the end once with start=false; countdownListener is told the same ticks and the end.
 */
public class BestBroadcastService extends Service {

    private static final String ACTION = "best.free.apps.videoreward";
    /** The wait between two spins, counted down in whole seconds. */
    private static final long WAIT_MILLIS = 10000;
    private static final long TICK_MILLIS = 1000;

    /** Hears the ticks and the end; LuckySpinActivity sets itself here in onResume. */
    public static CountdownListener countdownListener;

    private CountDownTimer timer;
    private CounterState state = CounterState.IDLE;

    public interface CountdownListener {
        void updateCountdown(long millisUntilFinished);

        void onCountdownFinished(Boolean finished);
    }

    /**
     * Starts the countdown, unless one is already running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command during a countdown neither restarts nor extends it.
        if (state != CounterState.Counter_start) {
            state = CounterState.Counter_start;
            timer = new CountDownTimer(WAIT_MILLIS, TICK_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Intent tick = new Intent(action());
                    tick.putExtra("start", true);
                    // toSeconds truncates the value: 9500 ms left is sent as 9.
                    tick.putExtra("countdown", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
                    sendBroadcast(tick);
                    tellTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // The state is reset so that a later start command begins a new countdown.
                    state = CounterState.couner_Stop;
                    Intent end = new Intent(action());
                    end.putExtra("start", false);
                    sendBroadcast(end);
                    tellFinished();
                    stopSelf();
                }
            }.start();
        }
        // The service is not restarted if the system kills it, so a countdown running at that
        // moment is lost.
        return START_NOT_STICKY;
    }

    /** The action the countdown is broadcast on. */
    protected String action() {
        return ACTION;
    }

    /** Tells the listener of a tick. */
    protected void tellTick(long millisUntilFinished) {
        if (countdownListener != null) {
            countdownListener.updateCountdown(millisUntilFinished);
        }
    }

    /** Tells the listener that the countdown ended. */
    protected void tellFinished() {
        if (countdownListener != null) {
            countdownListener.onCountdownFinished(true);
        }
    }

    @Override
    public void onDestroy() {
        // timer is null when no start command was ever received.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it runs only through start commands.
        return null;
    }
}
