/*
 * Runs on the UI thread after each ProgressRunnable step. It animates the bar to the shared
 * progress value, switches one of five checkboxes to the check drawable at 20, 40, 60, 75 and 90,
 * and makes the redeem button visible at 100.
 */
package best.free.apps.videoreward.BestActivity;

import android.util.Log;
import android.view.View;

import best.free.apps.videoreward.R;

class UiProgressUpdater implements Runnable {

    private final ProgressRunnable progressRunnable;

    UiProgressUpdater(ProgressRunnable progressRunnable) {
        this.progressRunnable = progressRunnable;
    }

    @Override
    public void run() {
        // Animates from the bar's current value to the new one, so each call covers only the
        // latest 5-unit step.
        progressRunnable.animation.animateTo(progressRunnable.activity.progress);
        // Exact equality is used; every threshold is a multiple of 5, matching the worker's step
        // size.
        if (progressRunnable.activity.progress == 20) {
            progressRunnable.activity.checkBoxOne.setButtonDrawable(R.drawable.check);
        }
        if (progressRunnable.activity.progress == 40) {
            progressRunnable.activity.checkBoxTwo.setButtonDrawable(R.drawable.check);
        }
        if (progressRunnable.activity.progress == 60) {
            progressRunnable.activity.checkBoxThree.setButtonDrawable(R.drawable.check);
        }
        if (progressRunnable.activity.progress == 75) {
            progressRunnable.activity.checkBoxFour.setButtonDrawable(R.drawable.check);
        }
        if (progressRunnable.activity.progress == 90) {
            progressRunnable.activity.checkBoxFive.setButtonDrawable(R.drawable.check);
        }
        if (progressRunnable.activity.progress == 100) {
            progressRunnable.activity.redeemButton.setVisibility(View.VISIBLE);
        }
        // Logs each value seen, at error level, under the tag "showprog".
        Log.e("showprog", "" + progressRunnable.activity.progress);
    }
}
