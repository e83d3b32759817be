package best.free.apps.videoreward;

/**
 * Counts down the wait before the next scratch card: the countdown of BestBroadcastService,
 * broadcast on the action "best.free.apps.videoreward.scratch" and told to this countdownListener.
 */
public class BestScratchBroadcastService extends BestBroadcastService {

    private static final String ACTION = "best.free.apps.videoreward.scratch";

    /** Hears the ticks and the end; ScratchCardActivity sets itself here in onResume. */
    public static CountdownListener countdownListener;

    public interface CountdownListener {
        void onCountdownTick(long millisRemaining);

        void onServiceFinished(Boolean finished);
    }

    /**
     * Scratch ticks go on their own action, separate from the spin ticks.
     */
    @Override
    protected String action() {
        return ACTION;
    }

    /**
     * Overridden because the parent reads its own static countdownListener, which this class's
     * field hides rather than replaces.
     */
    @Override
    protected void tellTick(long millisUntilFinished) {
        if (countdownListener != null) {
            countdownListener.onCountdownTick(millisUntilFinished);
        }
    }

    @Override
    protected void tellFinished() {
        if (countdownListener != null) {
            countdownListener.onServiceFinished(true);
        }
    }
}
