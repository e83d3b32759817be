/*
 * Runs a sixteen-card flip game that pays a random number of points per card and limits play with
 * a stored flip counter and a one-hour cooldown. onCreate binds the views, builds one reusable
 * prize dialog and gives every card a hidden value from 100 to 299. A tap shrinks that card's
 * front, reveals its back, copies the value into wonPoints and opens the dialog. Pressing the
 * dialog button adds the value to the stored "points" total and lowers "flip_left"; when that
 * reaches zero it stores an end time under "after_two_flip" and disables the cards. onResume
 * redraws the counters from prefs and, once the stored end time has passed, clears it and restores
 * eight flips.
 */
package best.free.apps.videoreward.BestActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * One click listener serves all sixteen card fronts and tells them apart by view id.
 */
public class FlipCardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Front images, where cardImageN is the view with id iv_N. A flipped front is set to GONE and
     * stays hidden for the rest of this activity's life, so each card pays out at most once per
     * visit.
     */
    ImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6, cardImage7, cardImage8, cardImage9, cardImage10,
            cardImage11, cardImage12, cardImage13, cardImage14, cardImage15, cardImage16;
    /**
     * Card backs, where cardBackN is rl_N. They are made visible when their card's flip-out
     * animation ends.
     */
    RelativeLayout cardBack1, cardBack2, cardBack3, cardBack4, cardBack5, cardBack6,
            cardBack7, cardBack8, cardBack9, cardBack10, cardBack11, cardBack12, cardBack13, cardBack14, cardBack15, cardBack16;
    /**
     * coinValue shows the stored points total and flipLeftValue the stored flip count.
     * timeLeftValue shows the clock time when the cooldown ends, or "00" after a reset.
     */
    AppTextView coinValue, flipLeftValue, timeLeftValue;
    /**
     * Prize text for each card, written by randomizeCardValues and read back when that card is
     * flipped, so it must stay a plain whole number for the parse in showPrizeDialog.
     */
    AppTextView cardValue1, cardValue2, cardValue3, cardValue4, cardValue5, cardValue6, cardValue7, cardValue8, cardValue9, cardValue10,
            cardValue11, cardValue12, cardValue13, cardValue14, cardValue15, cardValue16;
    /**
     * Animator for the most recent tap only. Its running state is the guard at the top of onClick,
     * and onDestroy strips its listeners.
     */
    ObjectAnimator flipOutAnimator;
    /**
     * Grows scaleX from 0 back to 1 and is started from the flip-out listener of the same tap.
     */
    ObjectAnimator flipInAnimator;
    /**
     * Text of the last revealed card. It is set just before showPrizeDialog builds its message and
     * is parsed again when the button is pressed.
     */
    String wonPoints;
    /**
     * Built once in onCreate and reused for every win. Because it is not cancelable, only its
     * button closes it.
     */
    public Dialog prizeDialog;
    /**
     * Created in initViews. It holds the keys "points", "flip_left" and "after_two_flip", which
     * persist between visits.
     */
    Preferences prefs;
    /**
     * Layout slot handed to AdManager in onCreate.
     */
    private LinearLayout adContainer;

    /**
     * Turns off only the sixteen front images, so taps on them no longer reach onClick; the backs
     * are left as they are. It is used when no flips remain or a cooldown is pending.
     */
    public void disableCards() {
        cardImage1.setEnabled(false);
        cardImage2.setEnabled(false);
        cardImage3.setEnabled(false);
        cardImage4.setEnabled(false);
        cardImage5.setEnabled(false);
        cardImage6.setEnabled(false);
        cardImage7.setEnabled(false);
        cardImage8.setEnabled(false);
        cardImage9.setEnabled(false);
        cardImage10.setEnabled(false);
        cardImage11.setEnabled(false);
        cardImage12.setEnabled(false);
        cardImage13.setEnabled(false);
        cardImage14.setEnabled(false);
        cardImage15.setEnabled(false);
        cardImage16.setEnabled(false);
    }

    /**
     * Turns the front images back on. A front already set to GONE stays untappable, because a gone
     * view receives no touches.
     */
    public void enableCards() {
        cardImage1.setEnabled(true);
        cardImage2.setEnabled(true);
        cardImage3.setEnabled(true);
        cardImage4.setEnabled(true);
        cardImage5.setEnabled(true);
        cardImage6.setEnabled(true);
        cardImage7.setEnabled(true);
        cardImage8.setEnabled(true);
        cardImage9.setEnabled(true);
        cardImage10.setEnabled(true);
        cardImage11.setEnabled(true);
        cardImage12.setEnabled(true);
        cardImage13.setEnabled(true);
        cardImage14.setEnabled(true);
        cardImage15.setEnabled(true);
        cardImage16.setEnabled(true);
    }

    /**
     * Closes the screen at once. Any unclaimed revealed value is lost, since wonPoints is not
     * stored.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each case runs the same sequence for its own card: shrink the front, swap to the back,
        // record the back's value, then show the prize dialog.
        // A tap while a card is still turning is ignored, so the shared animator fields keep that
        // card's animators until its dialog shows.
        if (flipOutAnimator != null && flipOutAnimator.isRunning()) {
            return;
        }
        // initViews registers only views iv_1 to iv_16 with this listener, so any other id matches
        // no case and does nothing.
        switch (view.getId()) {
            case R.id.iv_1:
                // scaleX from 1 to 0 squeezes the front to zero width, so the card seems to turn
                // edge-on before its back appears.
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage1, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage1, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                // The swap to the back and the dialog wait until the squeeze ends, so the back
                // never shows while the front is half turned.
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage1.setVisibility(View.GONE);
                        cardBack1.setVisibility(View.VISIBLE);
                        // The value must be copied before showPrizeDialog runs, because the dialog
                        // text and the later point award both read wonPoints.
                        wonPoints = cardValue1.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                // From here until the end callback, isRunning is true and further taps return
                // early.
                flipOutAnimator.start();
                break;
            // Same steps as card 1, applied to card 2's front, back and value.
            case R.id.iv_2:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage2, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage2, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage2.setVisibility(View.GONE);
                        cardBack2.setVisibility(View.VISIBLE);
                        wonPoints = cardValue2.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            // Every remaining case repeats the card 1 sequence with its own numbered views.
            // Changing the flip behaviour means editing all sixteen cases alike.
            case R.id.iv_3:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage3, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage3, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage3.setVisibility(View.GONE);
                        cardBack3.setVisibility(View.VISIBLE);
                        wonPoints = cardValue3.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_4:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage4, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage4, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage4.setVisibility(View.GONE);
                        cardBack4.setVisibility(View.VISIBLE);
                        wonPoints = cardValue4.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_5:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage5, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage5, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage5.setVisibility(View.GONE);
                        cardBack5.setVisibility(View.VISIBLE);
                        wonPoints = cardValue5.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_6:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage6, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage6, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage6.setVisibility(View.GONE);
                        cardBack6.setVisibility(View.VISIBLE);
                        wonPoints = cardValue6.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_7:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage7, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage7, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage7.setVisibility(View.GONE);
                        cardBack7.setVisibility(View.VISIBLE);
                        wonPoints = cardValue7.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_8:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage8, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage8, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage8.setVisibility(View.GONE);
                        cardBack8.setVisibility(View.VISIBLE);
                        wonPoints = cardValue8.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_9:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage9, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage9, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage9.setVisibility(View.GONE);
                        cardBack9.setVisibility(View.VISIBLE);
                        wonPoints = cardValue9.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_10:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage10, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage10, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage10.setVisibility(View.GONE);
                        cardBack10.setVisibility(View.VISIBLE);
                        wonPoints = cardValue10.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_11:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage11, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage11, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage11.setVisibility(View.GONE);
                        cardBack11.setVisibility(View.VISIBLE);
                        wonPoints = cardValue11.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_12:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage12, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage12, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage12.setVisibility(View.GONE);
                        cardBack12.setVisibility(View.VISIBLE);
                        wonPoints = cardValue12.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_13:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage13, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage13, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage13.setVisibility(View.GONE);
                        cardBack13.setVisibility(View.VISIBLE);
                        wonPoints = cardValue13.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_14:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage14, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage14, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage14.setVisibility(View.GONE);
                        cardBack14.setVisibility(View.VISIBLE);
                        wonPoints = cardValue14.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
            case R.id.iv_15:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage15, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage15, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage15.setVisibility(View.GONE);
                        cardBack15.setVisibility(View.VISIBLE);
                        wonPoints = cardValue15.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;

            // Last card. It uses the same sequence as the cases above.
            case R.id.iv_16:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage16, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardImage16, "scaleX", 0f, 1f);
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage16.setVisibility(View.GONE);
                        cardBack16.setVisibility(View.VISIBLE);
                        wonPoints = cardValue16.getText().toString();
                        flipInAnimator.start();
                        showPrizeDialog();
                    }
                });
                flipOutAnimator.start();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById call depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip_card);

        AppUtils.init(this);
        // This must come before randomizeCardValues and before onResume, since prefs and all card
        // fields stay null until it runs.
        initViews();
        // One dialog instance is kept; showPrizeDialog only refreshes its text and button
        // listener.
        prizeDialog = new Dialog(this, R.style.TransparentBackground);
        prizeDialog.setContentView(R.layout.spin_win_dialog);
        prizeDialog.setCancelable(false);
        // The window is sized after the content is set: full width, with height wrapping the
        // dialog layout.
        prizeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // New values are drawn each time the activity is created, so leaving and returning deals a
        // fresh board.
        randomizeCardValues();

        adContainer = findViewById(R.id.ll_ad_container);
        // Fills the container found just above with ads.
        AdManager.showAdsOrderFour(this, adContainer);
    }

    @Override
    public void onDestroy() {
        // A card still turning when the screen closes shows no prize dialog on it.
        if (flipOutAnimator != null) {
            // Only the last tap's animator is cleaned up; earlier animators have already finished,
            // because taps are refused while one runs.
            flipOutAnimator.removeAllListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Concatenating with "" turns the stored int into display text; 0 is passed as the default
        // for a missing key.
        coinValue.setText("" + prefs.getInt("points", 0));
        flipLeftValue.setText("" + prefs.getInt("flip_left", 0));
        // With no flips left, the cards go off; otherwise they come on. The cooldown check below
        // may override this.
        if (prefs.getInt("flip_left", 0) == 0) {
            disableCards();
        } else {
            enableCards();
        }
        super.onResume();
        // An empty string means no cooldown is stored, which sends control to the else-if branch.
        String unlockTime = prefs.getString("after_two_flip", "");
        if (!unlockTime.equalsIgnoreCase("")) {
            Date date = null;
            try {
                // The pattern must match the one showPrizeDialog uses to write this key, or every
                // stored time would fail to parse.
                date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).parse(unlockTime);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unreadable end time counts as passed, so the cooldown is cleared below.
                date = new Date(0);
            }

            // Both branches below enable or disable the cards again, so a stored cooldown decides
            // the final state, not the flip_left check above.
            if (System.currentTimeMillis() > date.getTime()) {
                // Clearing the key makes later resumes skip this branch until the counter runs out
                // again.
                prefs.putString("after_two_flip", "");
                // Restores the full allowance. If the stored end is 15:10 and the screen resumes
                // at 15:11, flip_left becomes 8.
                prefs.putInt("flip_left", 8);
                flipLeftValue.setText("" + prefs.getInt("flip_left", 0));
                // "00" replaces the old end time once the cooldown is over.
                timeLeftValue.setText("00");
                enableCards();
            } else {
                disableCards();
                // "hh:mm aa" is a 12-hour clock with a day-half marker, so an end time of 15:10
                // shows as 03:10 PM in an English locale.
                String reportDate = new SimpleDateFormat("hh:mm aa").format(date.getTime());
                timeLeftValue.setText(reportDate);
            }
        } else if (prefs.getInt("flip_left", 0) != 0) {
            // No cooldown is stored and flips remain, so the cards stay usable.
            enableCards();
        }
    }

    /**
     * nextInt(200) yields 0 to 199 and adding 100 gives 100 to 299: a draw of 0 pays 100 and a
     * draw of 199 pays 299. A new Random is made on each call.
     */
    public int randomPrize() {
        Random random = new Random();
        return random.nextInt(200) + 100;
    }

    /**
     * Sixteen independent draws, so two cards can hold the same value.
     */
    public void randomizeCardValues() {
        cardValue1.setText("" + randomPrize());
        cardValue2.setText("" + randomPrize());
        cardValue3.setText("" + randomPrize());
        cardValue4.setText("" + randomPrize());
        cardValue5.setText("" + randomPrize());
        cardValue6.setText("" + randomPrize());
        cardValue7.setText("" + randomPrize());
        cardValue8.setText("" + randomPrize());
        cardValue9.setText("" + randomPrize());
        cardValue10.setText("" + randomPrize());
        cardValue11.setText("" + randomPrize());
        cardValue12.setText("" + randomPrize());
        cardValue13.setText("" + randomPrize());
        cardValue14.setText("" + randomPrize());
        cardValue15.setText("" + randomPrize());
        cardValue16.setText("" + randomPrize());
    }

    /**
     * Looks up the dialog views on every call, and setOnClickListener replaces any earlier
     * listener, so only one award handler is attached when the dialog opens.
     */
    public void showPrizeDialog() {
        Button getPoints = prizeDialog.findViewById(R.id.btn_get_points);
        getPoints.setTypeface(AppUtils.getFont(FlipCardActivity.this));
        AppTextView pointValue = prizeDialog.findViewById(R.id.atv_point_value);
        // For example, wonPoints "150" gives "You Won 150 Points".
        pointValue.setText("You Won " + wonPoints + " Points");
        getPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the award, so the counters update on the visible
                // screen.
                prizeDialog.dismiss();
                // After this check, AppUtils.flag is true in every case.
                if (!AppUtils.flag) {
                    AppUtils.flag = true;
                }

                // Adds the card value to the saved total: 500 stored plus "150" saves 650. The
                // parse works because wonPoints came from randomizeCardValues as a number from 100
                // to 299.
                int coins = prefs.getInt("points", 0);
                prefs.putInt("points", (coins + Integer.parseInt(wonPoints)));
                coinValue.setText("" + prefs.getInt("points", 0));

                int flipLeft = prefs.getInt("flip_left", 0);
                // The counter is lowered only when it is above zero, so it never goes negative,
                // but points are still added when it is already zero.
                if (flipLeft != 0) {
                    prefs.putInt("flip_left", flipLeft - 1);
                    flipLeftValue.setText("" + prefs.getInt("flip_left", 0));

                    // Only the claim that lowers the counter from 1 to 0 starts a cooldown.
                    if (flipLeft - 1 == 0) {
                        disableCards();
                        // Same pattern that onResume parses, so the stored text can be read back.
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());  // sets calendar time/date
                        // Calendar.HOUR adds one hour: a claim at 14:10 stores an end of 15:10,
                        // and a resume after that resets the flips.
                        calendar.add(Calendar.HOUR, 1);
                        // A non-empty value here sends the next onResume into its cooldown branch.
                        prefs.putString("after_two_flip", format.format(calendar.getTime()));

                        // Shows the end time at once, in the same 12-hour form onResume uses.
                        String reportDate = new SimpleDateFormat("hh:mm aa").format(calendar.getTime());
                        timeLeftValue.setText(reportDate);
                    }
                }
            }
        });
        // Shown only after the listener and text are set, so the button always awards the current
        // wonPoints.
        prizeDialog.show();
    }

    public void initViews() {
        // prefs is created first among these fields because onResume and the dialog button both
        // read it.
        prefs = new Preferences(this);
        coinValue = findViewById(R.id.atv_coin_value);
        flipLeftValue = findViewById(R.id.atv_flip_left_value);
        timeLeftValue = findViewById(R.id.atv_time_left_value);

        // Each card binds its front, value and back by matching numbers. The front is forced
        // visible and routed to onClick, and the back is only looked up here.
        cardImage1 = findViewById(R.id.iv_1);
        cardImage1.setVisibility(View.VISIBLE);
        cardImage1.setOnClickListener(this);
        cardValue1 = findViewById(R.id.atv_1);
        cardBack1 = findViewById(R.id.rl_1);

        cardImage2 = findViewById(R.id.iv_2);
        cardImage2.setVisibility(View.VISIBLE);
        cardImage2.setOnClickListener(this);
        cardValue2 = findViewById(R.id.atv_2);
        cardBack2 = findViewById(R.id.rl_2);

        cardImage3 = findViewById(R.id.iv_3);
        cardImage3.setVisibility(View.VISIBLE);
        cardImage3.setOnClickListener(this);
        cardValue3 = findViewById(R.id.atv_3);
        cardBack3 = findViewById(R.id.rl_3);

        cardImage4 = findViewById(R.id.iv_4);
        cardImage4.setVisibility(View.VISIBLE);
        cardImage4.setOnClickListener(this);
        cardValue4 = findViewById(R.id.atv_4);
        cardBack4 = findViewById(R.id.rl_4);

        cardImage5 = findViewById(R.id.iv_5);
        cardImage5.setVisibility(View.VISIBLE);
        cardImage5.setOnClickListener(this);
        cardValue5 = findViewById(R.id.atv_5);
        cardBack5 = findViewById(R.id.rl_5);

        cardImage6 = findViewById(R.id.iv_6);
        cardImage6.setVisibility(View.VISIBLE);
        cardImage6.setOnClickListener(this);
        cardValue6 = findViewById(R.id.atv_6);
        cardBack6 = findViewById(R.id.rl_6);

        cardImage7 = findViewById(R.id.iv_7);
        cardImage7.setVisibility(View.VISIBLE);
        cardImage7.setOnClickListener(this);
        cardValue7 = findViewById(R.id.atv_7);
        cardBack7 = findViewById(R.id.rl_7);

        cardImage8 = findViewById(R.id.iv_8);
        cardImage8.setVisibility(View.VISIBLE);
        cardImage8.setOnClickListener(this);
        cardValue8 = findViewById(R.id.atv_8);
        cardBack8 = findViewById(R.id.rl_8);

        cardImage9 = findViewById(R.id.iv_9);
        cardImage9.setVisibility(View.VISIBLE);
        cardImage9.setOnClickListener(this);
        cardValue9 = findViewById(R.id.atv_9);
        cardBack9 = findViewById(R.id.rl_9);

        cardImage10 = findViewById(R.id.iv_10);
        cardImage10.setVisibility(View.VISIBLE);
        cardImage10.setOnClickListener(this);
        cardValue10 = findViewById(R.id.atv_10);
        cardBack10 = findViewById(R.id.rl_10);

        cardImage11 = findViewById(R.id.iv_11);
        cardImage11.setVisibility(View.VISIBLE);
        cardImage11.setOnClickListener(this);
        cardValue11 = findViewById(R.id.atv_11);
        cardBack11 = findViewById(R.id.rl_11);

        cardImage12 = findViewById(R.id.iv_12);
        cardImage12.setVisibility(View.VISIBLE);
        cardImage12.setOnClickListener(this);
        cardValue12 = findViewById(R.id.atv_12);
        cardBack12 = findViewById(R.id.rl_12);

        cardImage13 = findViewById(R.id.iv_13);
        cardImage13.setVisibility(View.VISIBLE);
        cardImage13.setOnClickListener(this);
        cardValue13 = findViewById(R.id.atv_13);
        cardBack13 = findViewById(R.id.rl_13);

        cardImage14 = findViewById(R.id.iv_14);
        cardImage14.setVisibility(View.VISIBLE);
        cardImage14.setOnClickListener(this);
        cardValue14 = findViewById(R.id.atv_14);
        cardBack14 = findViewById(R.id.rl_14);

        cardImage15 = findViewById(R.id.iv_15);
        cardImage15.setVisibility(View.VISIBLE);
        cardImage15.setOnClickListener(this);
        cardValue15 = findViewById(R.id.atv_15);
        cardBack15 = findViewById(R.id.rl_15);

        // Last card, bound the same way as the fifteen above.
        cardImage16 = findViewById(R.id.iv_16);
        cardImage16.setVisibility(View.VISIBLE);
        cardImage16.setOnClickListener(this);
        cardValue16 = findViewById(R.id.atv_16);
        cardBack16 = findViewById(R.id.rl_16);
    }
}
