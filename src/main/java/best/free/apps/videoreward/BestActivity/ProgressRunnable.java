/*
 * Background loop that raises the redeem screen's shared progress field by 5, sleeps about a
 * second, then posts a UiProgressUpdater to the screen's UI handler, so twenty steps take progress
 * from 0 to 100.
 */
package best.free.apps.videoreward.BestActivity;

class ProgressRunnable implements Runnable {

    final RedeemProcessActivity activity;
    final RedeemProcessActivity.ProgressAnimation animation;

    ProgressRunnable(RedeemProcessActivity activity, RedeemProcessActivity.ProgressAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        while (activity.progress < 100) {
            activity.progress += 5;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.uiHandler.post(new UiProgressUpdater(this));
        }
    }
}
