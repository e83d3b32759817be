/*
 * Runs the redeem wait screen. onCreate reads the chosen amount from the "money" extra and starts
 * a background ProgressRunnable. Together with UiProgressUpdater it animates the bar toward 100,
 * ticks five checkboxes and sets the redeem button visible at the end. Back and the button each
 * set a pair of flags and then call advanceState, which either closes the screen or calls
 * goToPaymentDone. Only goToPaymentDone deducts points, by mapping the amount back to its cost,
 * then it opens PaymentDoneActivity.
 */
package best.free.apps.videoreward.BestActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;

public class RedeemProcessActivity extends AppCompatActivity implements View.OnClickListener {
    int selectedMoney;
    Preferences prefs;
    Button redeemButton;
    ProgressBar progressBar;
    public CheckBox checkBoxOne, checkBoxTwo, checkBoxThree, checkBoxFour, checkBoxFive;

    /**
     * Before each advanceState call one of these is set to true and the other to false.
     */
    boolean backPressed = false, redeemRequested = false;
    /**
     * Created during field initialisation on the main thread, so runnables the background worker
     * posts here run on the UI thread.
     */
    public Handler uiHandler = new Handler();
    /**
     * Raised in steps of 5 by the worker thread and read by UiProgressUpdater; onCreate resets it
     * to 0.
     */
    public int progress = 0;

    /**
     * Uses the same amount-to-cost table as the selection screens, subtracts the cost and floors
     * at 0. Example: amount 800 with 75000 points leaves 5000. At exactly 70000 the > test fails
     * and 0 is written, which gives the same result. An amount not listed, including the default
     * 0, writes nothing.
     */
    public void deductPoints() {
        int point = prefs.getInt("points",0);

        if (selectedMoney == 350) {
            if (point > 60000) {
                prefs.putInt("points",point - 60000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 800) {
            if (point > 70000) {
                prefs.putInt("points",point - 70000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 1350) {
            if (point > 80000) {
                prefs.putInt("points",point - 80000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 1600) {
            if (point > 90000) {
                prefs.putInt("points",point - 90000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 2150) {
            if (point > 100000) {
                prefs.putInt("points",point - 100000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 2600) {
            if (point > 110000) {
                prefs.putInt("points",point - 110000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 5000) {
            if (point > 135000) {
                prefs.putInt("points",point - 135000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 7500) {
            if (point > 150000) {
                prefs.putInt("points",point - 150000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 10000) {
            if (point > 175000) {
                prefs.putInt("points",point - 175000);
            } else {
                prefs.putInt("points",0);
            }
        } else if (selectedMoney == 20000) {
            if (point > 200000) {
                prefs.putInt("points",point - 200000);
            } else {
                prefs.putInt("points",0);
            }
        }
    }

    /**
     * Back takes priority and finishes without deducting. Otherwise a pending redeem goes through
     * goToPaymentDone. With neither flag set, nothing happens.
     */
    public void advanceState() {
        if (backPressed) {
            finish();
            return;
        } else {
            if (redeemRequested) {
                goToPaymentDone();
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        redeemRequested = false;
        advanceState();
    }

    @Override
    public void onClick(View v) {
        // btn_get_money is the only id handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.btn_get_money:
                redeemRequested = true;
                backPressed = false;
                advanceState();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_process);
        AppUtils.init(this);
        prefs = new Preferences(this);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, which deductPoints treats as an unlisted
        // amount.
        selectedMoney = intent.getIntExtra("money", 0);
        redeemButton = findViewById(R.id.btn_get_money);
        redeemButton.setOnClickListener(RedeemProcessActivity.this);
        redeemButton.setTypeface(AppUtils.getFont(this));
        checkBoxOne = findViewById(R.id.checkBox1);
        checkBoxTwo = findViewById(R.id.checkBox2);
        checkBoxThree = findViewById(R.id.checkBox3);
        checkBoxFour = findViewById(R.id.checkBox4);
        checkBoxFive = findViewById(R.id.checkBox5);
        progressBar = findViewById(R.id.progressBar1);
        // Reset before the worker starts so counting begins at 0 on each creation.
        progress = 0;
        // 1000 is divided by the bar's max inside the constructor; a max of 100 gives 10 ms per
        // unit, so each 5-unit jump animates over 50 ms.
        ProgressAnimation progAnim = new ProgressAnimation(progressBar, 1000);
        // The worker loops until progress reaches 100, about twenty one-second steps, posting each
        // update through uiHandler.
        Thread progBarThread = new Thread(new ProgressRunnable(this, progAnim));
        progBarThread.start();
    }

    /**
     * Deducts first, then finishes this screen, so back from PaymentDoneActivity doesn't land here
     * again.
     */
    public void goToPaymentDone() {
        deductPoints();
        Intent intent = new Intent(RedeemProcessActivity.this, PaymentDoneActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Moves a ProgressBar from its current value to a target over a time proportional to the
     * distance.
     */
    public class ProgressAnimation extends Animation {
        private ProgressBar progressBar;
        private int targetProgress;
        private int startProgress;
        private long msPerStep;

        public ProgressAnimation(ProgressBar progressBar, long msPerStep) {
            this.progressBar = progressBar;
            // Integer division of long by int: 1000 / 100 = 10. A max above 1000 would give 0,
            // which makes every animation instant.
            this.msPerStep = msPerStep / progressBar.getMax();
        }

        /**
         * Clamps the target into 0..max, takes the bar's current value as the start, and sets the
         * duration to |target - start| * msPerStep. For example, 40 to 45 at 10 ms per unit gives
         * 50 ms.
         */
        public void animateTo(int progress) {
            if (progress < 0) {
                progress = 0;
            }
            if (progress > progressBar.getMax()) {
                progress = progressBar.getMax();
            }
            this.targetProgress = progress;
            this.startProgress = progressBar.getProgress();
            long duration = Math.abs(targetProgress - startProgress) * msPerStep;
            setDuration(duration);
            progressBar.startAnimation(this);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear interpolation: interpolatedTime goes from 0 to 1, so halfway from 40 to 45
            // gives (int) 42.5 = 42.
            int newProgress = (int) (startProgress + (targetProgress - startProgress) * interpolatedTime);
            progressBar.setProgress(newProgress);
        }
    }
}
