/*
 * Runs a scratch-card reward screen. Scratching the card open draws a random prize, and a dialog
 * that can't be cancelled adds it to the stored "points" and uses up one card from "scratch_left".
 * Between cards it starts BestScratchBroadcastService and shows a seconds countdown; the broadcast
 * receiver and the static countdown listener feed that countdown. When the service finishes, the
 * scratch area comes back. Using the last card stores an unlock time one hour ahead, and onResume
 * compares that time to the clock to either refill ten cards or show when scratching unlocks. The
 * receiver and the listener are attached only between onResume and onPause.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.BestScratchBroadcastService;
import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;

import com.anupkumarpanwar.scratchview.ScratchView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import utils.AppUtils;
import utils.Preferences;

public class ScratchCardActivity extends AppCompatActivity implements BestScratchBroadcastService.CountdownListener {

  TextView valueText;
  TextView prizeText;
  ImageView coinIcon;
  RelativeLayout scratchLayout;
  RelativeLayout timeLayout;
  LinearLayout secondsLayout;
  LinearLayout hoursLayout;
  AppTextView secondsValue;
  AppTextView hoursValue;
  AppTextView coinValue;
  AppTextView scratchLeftValue;
  AppTextView timeLeftValue;
  ScratchView scratchView;
  public Dialog dialog;
  Preferences prefs;
  private LinearLayout adContainer;

  /**
   * Every broadcast this receiver gets goes to handleBroadcast. It hears only the action
   * registered in onResume, and only while the screen is resumed.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      handleBroadcast(intent);
    }
  };

  /**
   * The countdown service calls this when the wait between cards ends. It brings back the scratch
   * area, hides every waiting panel and stops the service. The Boolean argument is not read.
   */
  @Override
  public void onServiceFinished(Boolean finish) {
    scratchLayout.setVisibility(View.VISIBLE);
    timeLayout.setVisibility(View.GONE);
    secondsLayout.setVisibility(View.GONE);
    hoursLayout.setVisibility(View.GONE);
    Intent intent = new Intent(this, BestScratchBroadcastService.class);
    stopService(intent);
  }

  /**
   * Splits an "HH:mm:ss" string into three numbers and builds a Calendar for that time today,
   * moving it to the next day when the time has already passed. For example, "09:30:00" read at
   * 10:00 becomes 09:30 tomorrow. Fewer than three parts throws ArrayIndexOutOfBoundsException,
   * and a non-numeric part throws NumberFormatException.
   */
  public void scheduleDailyTime(String schedulingTime) {
    String[] partsOfTime = schedulingTime.split(":");
    int hour = Integer.parseInt(partsOfTime[0]);
    int minute = Integer.parseInt(partsOfTime[1]);
    int second = Integer.parseInt(partsOfTime[2]);

    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, minute);
    calendar.set(Calendar.SECOND, second);
    calendar.set(Calendar.MILLISECOND, 0);

    Calendar nowCalendar = Calendar.getInstance();
    if (nowCalendar.after(calendar)) {
      calendar.add(Calendar.DATE, 1);
    }
  }

  @Override
  public void onCountdownTick(long millisRemaining) {
    // The conversion truncates, so 4999 ms shows as 4. The same number fills both the short
    // counter and the sentence.
    long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisRemaining);
    timeLeftValue.setText(remainingSeconds + "");
    secondsValue.setText("Please Wait " + remainingSeconds + " Seconds");
  }

  public void handleBroadcast(Intent intent) {
    // An intent without extras is ignored, so whatever panels are showing stay in place.
    if (intent.getExtras() == null) {
      return;
    }
    // A true "start" flag switches to the seconds panel and shows the "countdown" extra as sent,
    // with no unit conversion and 0 if the extra is missing. Any intent with extras but no true
    // "start" returns to the scratch area.
    if (intent.getBooleanExtra("start", false)) {
      scratchLayout.setVisibility(View.GONE);
      timeLayout.setVisibility(View.VISIBLE);
      secondsLayout.setVisibility(View.VISIBLE);
      hoursLayout.setVisibility(View.GONE);
      long countdown = intent.getLongExtra("countdown", 0);
      timeLeftValue.setText("" + countdown);
      secondsValue.setText("Please Wait " + countdown + " Seconds");
    } else {
      scratchLayout.setVisibility(View.VISIBLE);
      timeLayout.setVisibility(View.GONE);
      secondsLayout.setVisibility(View.GONE);
      hoursLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_scratch_card);

    AppUtils.init(this);
    prefs = new Preferences(this);

    adContainer = findViewById(R.id.ll_ad_container);
    AdManager.showAdsOrderTwo(this, adContainer);

    valueText = findViewById(R.id.tv_value);
    prizeText = findViewById(R.id.tv_value1);
    coinIcon = findViewById(R.id.iv_coin);
    scratchLayout = findViewById(R.id.rl_saratch);
    timeLayout = findViewById(R.id.rl_time);
    secondsLayout = findViewById(R.id.ll_seconds);
    hoursLayout = findViewById(R.id.ll_hours);
    secondsValue = findViewById(R.id.atv_seconds_value);
    hoursValue = findViewById(R.id.atv_hours_value);
    coinValue = findViewById(R.id.atv_coin_value);
    scratchLeftValue = findViewById(R.id.atv_scratch_left_value);
    timeLeftValue = findViewById(R.id.atv_time_left_value);

    // Not cancelable, so the only way out is the claim button, which is where points are credited.
    dialog = new Dialog(this, R.style.TransparentBackground);
    dialog.setContentView(R.layout.spin_win_dialog);
    dialog.setCancelable(false);
    // Stretches the dialog to full screen width while its height follows its content.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    scratchView = findViewById(R.id.scratch_view);
    scratchView.setRevealListener(new ScratchView.IRevealListener() {

      @Override
      public void onRevealed(ScratchView scratchView) {
        // prizeText must be set before showWinDialog, which copies it into the dialog text and
        // later parses it back as the amount to credit.
        valueText.setText("You've Won");
        coinIcon.setImageResource(R.drawable.ic_rupee);
        prizeText.setText("" + generateRandomPoints());
        showWinDialog();
      }

      @Override
      public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
        // Only logs once the reported value reaches 0.50. Crediting happens in onRevealed, not
        // here.
        if (percent >= 0.50) {
          Log.d("Reveal Percentage", "onRevealPercentChangedListener: " + String.valueOf(percent));
        }
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    // onResume registers both again.
    unregisterReceiver(receiver);
    BestScratchBroadcastService.countdownListener = null;
  }

  @Override
  public void onResume() {
    // The static countdownListener is shared with the service, so only the screen resumed most
    // recently receives ticks. onPause clears it.
    registerReceiver(receiver, new IntentFilter("best.free.apps.videoreward.scratch"));
    BestScratchBroadcastService.countdownListener = this;
    coinValue.setText("" + prefs.getInt("points", 0));
    scratchLeftValue.setText("" + prefs.getInt("scratch_left", 0));
    // This first pass looks only at the card count: zero shows the unlock-time panel, any other
    // count shows the scratch area. A stored unlock time, checked below, can override it.
    if (prefs.getInt("scratch_left", 0) == 0) {
      scratchLayout.setVisibility(View.GONE);
      timeLayout.setVisibility(View.VISIBLE);
      secondsLayout.setVisibility(View.GONE);
      hoursLayout.setVisibility(View.VISIBLE);
    } else {
      scratchLayout.setVisibility(View.VISIBLE);
      timeLayout.setVisibility(View.GONE);
      secondsLayout.setVisibility(View.GONE);
      hoursLayout.setVisibility(View.GONE);
    }
    super.onResume();
    String unlockTime = prefs.getString("after_two_hour_scratch", "");
    Date date = null;
    if (!unlockTime.equalsIgnoreCase("")) {
      try {
        date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).parse(unlockTime);
      } catch (ParseException e) {
        e.printStackTrace();
        // An unreadable unlock time counts as passed, so the lock is cleared below.
        date = new Date(0);
      }

      // The waiting period is over: refill the scratch cards
      if (System.currentTimeMillis() > date.getTime()) {
        prefs.putString("after_two_hour_scratch", "");
        prefs.putInt("scratch_left", 10);
        scratchLeftValue.setText("" + prefs.getInt("scratch_left", 0));
        timeLeftValue.setText("00");
        hoursValue.setText("00");
        scratchLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.GONE);
        secondsLayout.setVisibility(View.GONE);
        hoursLayout.setVisibility(View.GONE);
      } else {
        scratchLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.VISIBLE);
        secondsLayout.setVisibility(View.GONE);
        hoursLayout.setVisibility(View.VISIBLE);
        // The panel shows the moment scratching unlocks as a clock time, not a remaining duration.
        // For example, a lock ending at 15:45 shows "03:45 PM".
        scheduleDailyTime(new SimpleDateFormat("HH:mm:ss").format(date.getTime()));
        String hours = new SimpleDateFormat("hh:mm aa").format(date.getTime());
        timeLeftValue.setText(hours);
        hoursValue.setText(hours);
      }
    } else if (prefs.getInt("scratch_left", 0) != 0) {
      scratchLayout.setVisibility(View.VISIBLE);
      timeLayout.setVisibility(View.GONE);
      secondsLayout.setVisibility(View.GONE);
      hoursLayout.setVisibility(View.GONE);
    }
  }

  public void showWinDialog() {
    // The same dialog is reused for every win. Setting the click listener again replaces the
    // earlier one, so a claim runs only the current prize's handler.
    Button button = dialog.findViewById(R.id.btn_get_points);
    button.setTypeface(AppUtils.getFont(this));
    AppTextView textView = dialog.findViewById(R.id.atv_point_value);
    textView.setText("You Won " + prizeText.getText().toString() + " Points");
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        // Sets the shared AppUtils flag on the first claim; later claims leave it true.
        if (!AppUtils.pointsClaimed) {
          AppUtils.pointsClaimed = true;
        }
        // Adds the prize parsed back from prizeText. For example, a prize of 180 on top of 1000
        // stored points gives 1180.
        prefs.putInt("points", prefs.getInt("points", 0) + Integer.parseInt(prizeText.getText().toString()));
        coinValue.setText("" + prefs.getInt("points", 0));
        int scratchLeft = prefs.getInt("scratch_left", 0);
        // With zero cards left, the points above are still added, but no card is used and the
        // panels stay as they were.
        if (scratchLeft != 0) {
          scratchLayout.setVisibility(View.GONE);
          timeLayout.setVisibility(View.VISIBLE);
          secondsLayout.setVisibility(View.VISIBLE);
          hoursLayout.setVisibility(View.GONE);
          // For example, 3 cards left become 2 and the countdown service starts. 1 left becomes 0
          // and sets the unlock time instead.
          scratchLeft--;
          prefs.putInt("scratch_left", scratchLeft);
          scratchLeftValue.setText("" + prefs.getInt("scratch_left", 0));
          if (scratchLeft == 0) {
            // No cards left: lock scratching for one hour
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.HOUR, +1);
            // Written in the same yyyyMMdd_HHmmss pattern and default locale that onResume uses to
            // parse it back.
            prefs.putString("after_two_hour_scratch", format.format(cal.getTime()));
            scheduleDailyTime(new SimpleDateFormat("HH:mm:ss").format(cal.getTime()));
            String hours = new SimpleDateFormat("hh:mm aa").format(cal.getTime());
            timeLeftValue.setText(hours);
            hoursValue.setText(hours);
            scratchLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            secondsLayout.setVisibility(View.GONE);
            hoursLayout.setVisibility(View.VISIBLE);
          } else {
            // This runs when cards remain after the claim. The service times the wait and reports
            // back through handleBroadcast, onCountdownTick and onServiceFinished.
            Intent intent = new Intent(ScratchCardActivity.this, BestScratchBroadcastService.class);
            startService(intent);
          }
        }
      }
    });
    dialog.show();
  }

  /**
   * nextInt(200) gives 0 to 199, so the prize ranges from 100 to 299.
   */
  public int generateRandomPoints() {
    Random random = new Random();
    int points = random.nextInt(200);
    return points + 100;
  }

}
