/*
 * Runs a prize wheel with eight point values. The spin button starts the wheel on a random
 * segment, the selection callback turns the segment into a prize, and the win dialog adds that
 * prize to the stored points and decrements spin_left. When spin_left reaches zero, an unlock time
 * one hour ahead is stored under after_two_hour; onResume compares it with the clock and refills
 * spins to 10 once it has passed. While spins remain, each claim starts BestBroadcastService,
 * whose countdown reaches this screen as broadcasts and through the static countdownListener. Both
 * are attached only between onResume and onPause.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.BestBroadcastService;
import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;
import app.model.Record;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rubikstudio.library.BestLuckyWheelView;

public class LuckySpinActivity extends AppCompatActivity implements BestBroadcastService.CountdownListener {

    BestLuckyWheelView luckyWheel;
    List<Record> wheelItems = new ArrayList<>();
    Button spinButton;
    ImageView spinImage;
    /**
     * Entry n holds the same text as wheel segment n built in setupWheelItems, from 30 up to 240
     * in steps of 30.
     */
    String[] prizeValues = {"30", "60", "90", "120", "150", "180", "210", "240"};
    /**
     * Set by the selection callback just before showWinDialog reads it.
     */
    String wonPoints;
    Preferences prefs;
    AppTextView coinsText, timeLeftText, spinsLeftText;
    /**
     * Created once in onCreate and reused for every win, so showWinDialog looks up its views and
     * replaces the button listener on each call.
     */
    public Dialog winDialog;
    private LinearLayout adContainer;
    /**
     * Kept in a field so that onResume registers, and onPause unregisters, the same receiver
     * instance.
     */
    public BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }
    };

    /**
     * Eight segments whose labels match prizeValues. Colours cycle through one, two, three and
     * four twice. icon receives a drawable id and color receives a colour int.
     */
    private void setupWheelItems() {
        Record item1 = new Record();
        item1.label = "30";
        item1.icon = R.drawable.transparent;
        item1.color = getResources().getColor(R.color.one);
        wheelItems.add(item1);

        Record item2 = new Record();
        item2.label = "60";
        item2.icon = R.drawable.transparent;
        item2.color = getResources().getColor(R.color.two);
        wheelItems.add(item2);

        Record item3 = new Record();
        item3.label = "90";
        item3.icon = R.drawable.transparent;
        item3.color = getResources().getColor(R.color.three);
        wheelItems.add(item3);

        Record item4 = new Record();
        item4.label = "120";
        item4.icon = R.drawable.transparent;
        item4.color = getResources().getColor(R.color.four);
        wheelItems.add(item4);

        Record item5 = new Record();
        item5.label = "150";
        item5.icon = R.drawable.transparent;
        item5.color = getResources().getColor(R.color.one);
        wheelItems.add(item5);

        Record item6 = new Record();
        item6.label = "180";
        item6.icon = R.drawable.transparent;
        item6.color = getResources().getColor(R.color.two);
        wheelItems.add(item6);

        Record item7 = new Record();
        item7.label = "210";
        item7.icon = R.drawable.transparent;
        item7.color = getResources().getColor(R.color.three);
        wheelItems.add(item7);

        Record item8 = new Record();
        item8.label = "240";
        item8.icon = R.drawable.transparent;
        item8.color = getResources().getColor(R.color.four);
        wheelItems.add(item8);
    }

    @Override
    public void updateCountdown(long millisUntilFinished) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        timeLeftText.setText("" + seconds);
    }

    @Override
    public void onCountdownFinished(Boolean isFinished) {
        spinButton.setEnabled(true);
        Intent intent = new Intent(LuckySpinActivity.this, BestBroadcastService.class);
        stopService(intent);
    }

    /**
     * Broadcasts without extras are ignored. A "start" extra of true disables the button and shows
     * the "countdown" extra exactly as received, defaulting to 0. Any other broadcast that has
     * extras enables the button.
     */
    public void handleBroadcast(Intent intent){
        if (intent.getExtras() == null) {
            return;
        }
        boolean isStart = intent.getBooleanExtra("start", false);
        if (isStart) {
            spinButton.setEnabled(false);
            long countdown = intent.getLongExtra("countdown", 0);
            timeLeftText.setText(""+countdown);
        }else {
            spinButton.setEnabled(true);
        }
    }

    public void showWinDialog(){
        Button winButton = winDialog.findViewById(R.id.btn_get_points);
        winButton.setTypeface(AppUtils.getFont(this));
        AppTextView pointValue = winDialog.findViewById(R.id.atv_point_value);
        pointValue.setText("You Won "+wonPoints+" Points");
        winButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winDialog.dismiss();
                // Sets the shared flag on the first claim; later claims leave it true.
                if (!AppUtils.claimedReward) {
                    AppUtils.claimedReward = true;
                }
                // Adds the prize to the stored total. wonPoints is only ever assigned from
                // prizeValues, so parseInt always gets a numeric string.
                prefs.put("points", prefs.get("points", 0) + Integer.parseInt(wonPoints));
                coinsText.setText("" + prefs.get("points", 0));
                int spinLeft = prefs.get("spin_left",0);
                // With spin_left already 0 the points are still credited, but the counter and the
                // button are left unchanged.
                if(spinLeft != 0){
                    spinButton.setEnabled(true);
                    spinLeft = spinLeft-1;
                    prefs.put("spin_left",spinLeft);
                    spinsLeftText.setText("" + prefs.get("spin_left", 0));

                    if(spinLeft == 0){
                        // out of spins: lock the wheel for one hour
                        spinButton.setEnabled(false);
                        // Stores the unlock moment in the same pattern onResume uses to parse it.
                        // Changing one pattern without the other makes the parse fail, and
                        // onResume then treats the lock as expired.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date());
                        cal.add(Calendar.HOUR, 1);
                        prefs.put("after_two_hour",sdf.format(cal.getTime()));
                        // The label uses a 12-hour clock with AM/PM, so an unlock at 15:40 shows
                        // as 03:40 PM.
                        sdf = new SimpleDateFormat("hh:mm aa");
                        String newTimer = sdf.format(cal.getTime());
                        timeLeftText.setText(newTimer);
                        spinButton.setEnabled(false);
                    }else {
                        // Starts the between-spins countdown. The button stays enabled here and is
                        // disabled only if a broadcast with start=true arrives.
                        startService(new Intent(LuckySpinActivity.this, BestBroadcastService.class));
                    }
                }

            }
        });
        winDialog.show();
    }

    /**
     * Uniform over all wheel segments: with eight segments, each target index has a 1/8 chance.
     */
    public int pickRandomIndex() {
        return new Random().nextInt(wheelItems.size());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin);

        AppUtils.init(this);
        prefs = new Preferences(this);
        adContainer = findViewById(R.id.ll_ad_container);
        AdManager.showAdsOrderFour(this,adContainer);
        // The dialog cannot be dismissed by Back or an outside tap, so points are credited only
        // through its button.
        winDialog = new Dialog(this, R.style.TransparentBackground);
        winDialog.setContentView(R.layout.spin_win_dialog);
        winDialog.setCancelable(false);
        // Makes the dialog window span the full screen width, with its height fitting the content.
        winDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        coinsText = findViewById(R.id.atv_coin_value);
        spinsLeftText = findViewById(R.id.atv_spin_left_value);
        timeLeftText = findViewById(R.id.atv_time_left_value);
        spinImage = findViewById(R.id.iv_spin);

        spinButton = findViewById(R.id.btn_sin_here);
        spinButton.setTypeface(AppUtils.getFont(this));
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prize is not decided here; it comes from the index the wheel reports to the
                // selection listener after spinning.
                luckyWheel.startLuckyWheelWithTargetIndex(pickRandomIndex());
            }
        });

        luckyWheel = findViewById(R.id.luckyWheel_number);
        luckyWheel.setVisibility(View.VISIBLE);

        setupWheelItems();
        luckyWheel.setData(wheelItems);
        luckyWheel.setRound(5);
        luckyWheel.setLuckyRoundItemSelectedListener(new BestLuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Maps the reported index to the prize one position below it, after raising 0 to
                // 1. Index 0 and index 1 both give "30", index 4 gives "120", and index 7 gives
                // "210".
                if (index == 0)
                    index++;
                wonPoints = prizeValues[index - 1];
                showWinDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers both again.
        unregisterReceiver(countdownReceiver);
        // Cleared so the static field stops referring to this activity while it is paused.
        BestBroadcastService.countdownListener = null;
    }

    @Override
    public void onResume() {
        // Listens for broadcasts with the action "best.free.apps.videoreward" while the screen is
        // in the foreground.
        registerReceiver(countdownReceiver, new IntentFilter(
                "best.free.apps.videoreward"));
        BestBroadcastService.countdownListener = this;
        coinsText.setText("" + prefs.get("points", 0));
        spinsLeftText.setText("" + prefs.get("spin_left", 0));
        // First sets the button from the counter alone; the after_two_hour check below can
        // override this.
        if (prefs.get("spin_left",0)== 0) {
            spinButton.setEnabled(false);
        } else {
            spinButton.setEnabled(true);
        }
        super.onResume();
        // An empty string means no lock is pending, and only then is the final else branch
        // reached.
        String timer = prefs.get("after_two_hour","");
        if(!timer.equalsIgnoreCase("")){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date date = null;
            try {
                date = simpleDateFormat.parse(timer);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unreadable unlock time counts as passed, so the lock is cleared below.
                date = new Date(0);
            }
            // Both values are epoch milliseconds. The stored time was formatted and parsed in the
            // default time zone, so the comparison holds as long as that zone is the same at both
            // points.
            long nowMillis = System.currentTimeMillis();
            long unlockMillis = date.getTime();
            // lock time has passed: refill the spins
            if (nowMillis > unlockMillis) {
                // The key is cleared first so later resumes do not refill the spins again.
                prefs.put("after_two_hour","");
                prefs.put("spin_left",10);
                spinsLeftText.setText("" + prefs.get("spin_left", 0));
                timeLeftText.setText("00");
                spinButton.setEnabled(true);
            } else {
                spinButton.setEnabled(false);
                // Shows the clock time at which the lock ends, not the time remaining.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String newTimer = sdf.format(unlockMillis);
                timeLeftText.setText(newTimer);
            }

        }else if (prefs.get("spin_left",0) != 0) {
            spinButton.setEnabled(true);
        }
    }
}
