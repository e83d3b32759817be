/*
 * Runs a three-reel slot machine. A spin scrolls each WheelView by a random amount, and each
 * wheel's scroll-finished listener records where it stopped. A delayed handler message then prices
 * the result and opens a win dialog that can't be cancelled. Claiming adds the amount to the
 * stored "points" and uses up one play from "slot_left". Using the last play disables the spin
 * button and stores an unlock time one hour ahead under "after_two_hour_slot". onResume refills
 * eight plays once that time has passed; until then it keeps spinning disabled and shows when the
 * machine unlocks. SlotItem builds each reel's symbol views from that reel's icon and background
 * arrays.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import slot.SlotItemView;
import utils.AppUtils;
import utils.Preferences;

public class SlotMachineActivity extends AppCompatActivity {

  WheelView wheel1;
  WheelView wheel2;
  WheelView wheel3;
  Button spinButton;
  AppTextView coinValue;
  AppTextView slotLeftValue;
  AppTextView timeLeftValue;
  /**
   * Each reel has its own icon and background arrays, indexed by SlotItem.index. All three pairs
   * hold the same three entries in the same order, so every reel shows the same symbols.
   */
  public final int[] symbolIcons1 = new int[]{R.drawable.ic_car, R.drawable.ic_drink, R.drawable.ic_gift};
  public final int[] symbolBackgrounds1 = new int[]{R.drawable.tv1_background, R.drawable.tv2_background, R.drawable.tv3_background};
  public final int[] symbolIcons2 = new int[]{R.drawable.ic_car, R.drawable.ic_drink, R.drawable.ic_gift};
  public final int[] symbolBackgrounds2 = new int[]{R.drawable.tv1_background, R.drawable.tv2_background, R.drawable.tv3_background};
  public final int[] symbolIcons3 = new int[]{R.drawable.ic_car, R.drawable.ic_drink, R.drawable.ic_gift};
  public final int[] symbolBackgrounds3 = new int[]{R.drawable.tv1_background, R.drawable.tv2_background, R.drawable.tv3_background};
  private LinearLayout adContainer;
  List<SlotItemView> reel1Items;
  List<SlotItemView> reel2Items;
  List<SlotItemView> reel3Items;
  public Dialog dialog;
  /**
   * The scroll-finished listeners set these. handleMessage compares them, and the matching string
   * fields below, to price a spin.
   */
  public int reel1Index;
  public int reel2Index;
  public int reel3Index;
  MediaPlayer spinSound;
  Preferences prefs;
  String reel1Value;
  String reel2Value;
  String reel3Value;
  String winAmount;
  Random random;
  /**
   * Built with the no-argument constructor while the activity is constructed, so the handler runs
   * on the main thread's looper and handleMessage may touch views.
   */
  public Handler resultHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Spinning is re-enabled before the dialog opens. Claiming the last play disables it again.
      if (msg.what == 0) {
        spinButton.setEnabled(true);
      }
      // Matching reels pay more than a mixed result
      winAmount = "150";
      // 150 stays only when all three indexes are 1, all are 2, or all are 3. Otherwise the spin
      // pays 100 when any two reel values are equal and 50 when none are. For example, 2,2,2 pays
      // 150; 1,1,2 pays 100; 0,1,2 pays 50.
      if (reel1Index != 1 || reel2Index != 1 || reel3Index != 1) {
        if (reel1Index != 2 || reel2Index != 2 || reel3Index != 2) {
          if (reel1Index != 3 || reel2Index != 3 || reel3Index != 3) {
            winAmount = "100";
            // The six comparisons cover three distinct pairs, each checked in both directions.
            if (reel1Value.equalsIgnoreCase(reel2Value) || (reel1Value.equalsIgnoreCase(reel3Value) || reel2Value.equalsIgnoreCase(reel1Value) || reel2Value.equalsIgnoreCase(reel3Value) || reel3Value.equalsIgnoreCase(reel1Value) || reel3Value.equalsIgnoreCase(reel2Value))) {
              winAmount = "100";
            } else {
              winAmount = "50";
            }
          }
        }
      }
      showWinDialog();
    }
  };

  public void disableSpin() {
    spinButton.setEnabled(false);
  }

  public void enableSpin() {
    spinButton.setEnabled(true);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_slot_machine);
    AppUtils.init(this);
    prefs = new Preferences(this);
    adContainer = findViewById(R.id.ll_ad_container);
    AdManager.showAdsOrderOne(this, adContainer);

    // Not cancelable, so the claim button is the only way to close it and the only place points
    // are added.
    dialog = new Dialog(this, R.style.TransparentBackground);
    dialog.setContentView(R.layout.spin_win_dialog);
    dialog.setCancelable(false);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    coinValue = findViewById(R.id.atv_coin_value);
    slotLeftValue = findViewById(R.id.atv_slot_left_value);
    timeLeftValue = findViewById(R.id.atv_time_left_value);

    random = new Random();
    // Loaded once and replayed on every spin, then released in onDestroy.
    spinSound = MediaPlayer.create(this, R.raw.slot_level_pull);

    wheel1 = findViewById(R.id.wheel1);
    wheel2 = findViewById(R.id.wheel2);
    wheel3 = findViewById(R.id.wheel3);

    reel1Items = new ArrayList<>();
    reel2Items = new ArrayList<>();
    reel3Items = new ArrayList<>();

    // The first argument picks which reel's arrays to use and the second picks the symbol within
    // them. The second must stay below 3, the arrays' length.
    reel1Items.add(new SlotItem(1, 0));
    reel1Items.add(new SlotItem(1, 1));
    reel1Items.add(new SlotItem(1, 2));
    wheel1.setSlotItems(reel1Items);

    reel2Items.add(new SlotItem(2, 0));
    reel2Items.add(new SlotItem(2, 1));
    reel2Items.add(new SlotItem(2, 2));
    wheel2.setSlotItems(reel2Items);

    reel3Items.add(new SlotItem(3, 0));
    reel3Items.add(new SlotItem(3, 1));
    reel3Items.add(new SlotItem(3, 2));
    wheel3.setSlotItems(reel3Items);

    wheel1.setNumberOfVisibleItems(2);
    wheel2.setNumberOfVisibleItems(2);
    wheel3.setNumberOfVisibleItems(2);

    wheel1.setWheelBackground(getResources().getDrawable(R.drawable.wheel_frame));
    wheel2.setWheelBackground(getResources().getDrawable(R.drawable.wheel_frame));
    wheel3.setWheelBackground(getResources().getDrawable(R.drawable.wheel_frame));

    // Each listener stores where its wheel stopped, both as an int and as its decimal string.
    // handleMessage reads both forms.
    wheel1.setScrollFinishedListener(new WheelView.ScrollFinishedListener() {
      @Override
      public void onScrollFinished(int index) {
        reel1Index = index;
        reel1Value = String.valueOf(index);
      }
    });

    wheel2.setScrollFinishedListener(new WheelView.ScrollFinishedListener() {
      @Override
      public void onScrollFinished(int index) {
        reel2Index = index;
        reel2Value = String.valueOf(index);
      }
    });

    wheel3.setScrollFinishedListener(new WheelView.ScrollFinishedListener() {
      @Override
      public void onScrollFinished(int index) {
        reel3Index = index;
        reel3Value = String.valueOf(index);
      }
    });

    spinButton = findViewById(R.id.spin);
    spinButton.setTypeface(AppUtils.getFont(this));
    spinButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        spinSound.start();
        spinButton.setEnabled(false);
        // Each wheel gets its own random first argument, from 4000 to 4800 in steps of 100, so the
        // reels can stop on different symbols. The second argument is 2500 for all three.
        wheel1.scroll(random.nextInt(9) * 100 + 4000, 2500);
        wheel2.scroll(random.nextInt(9) * 100 + 4000, 2500);
        wheel3.scroll(random.nextInt(9) * 100 + 4000, 2500);
        // resultHandler handles the result 3500 ms later on the main thread. It prices whatever
        // indexes the listeners have stored by then, so this delay must outlast the wheels'
        // scrolling.
        Message message = Message.obtain();
        message.what = 0;
        resultHandler.sendMessageDelayed(message, 3500);
      }
    });

    // Size the three wheels to share the available width, 5dp apart
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int screenHeight = displaymetrics.heightPixels;
    int screenWidth = displaymetrics.widthPixels;
    double reqWidth = 0.0d;
    double reqHeight = 0.0d;

    // In landscape the wheels get 65% of the width and 60% of the height; in portrait they get 90%
    // and 40%. reqHeight holds the height times 100 and is divided by 100 below. For example,
    // portrait 1080 x 1920 at density 3 gives width 972, height 768, margin 15 and 314 px per
    // wheel.
    if (screenWidth > screenHeight) {
      reqWidth = (int) (screenWidth * 65 / 100.0f);
      reqHeight = screenHeight * 60;
    } else {
      reqWidth = (int) (screenWidth * 90 / 100.0f);
      reqHeight = screenHeight * 40;
    }
    double height = reqHeight / 100.0d;
    // Converts 5dp to pixels, rounded to the nearest pixel; at density 3 that is (int)(15 + 0.5) =
    // 15.
    int leftMargin = (int) ((5.0f * getResources().getDisplayMetrics().density) + 0.5f);
    // Two margins are subtracted because only wheel2 and wheel3 get a left margin; wheel1 sits
    // flush.
    double width = (reqWidth - leftMargin * 2.0d) / 3.0d;

    // The casts require the wheels' parent to be a LinearLayout.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.wheel1.getLayoutParams();
    layoutParams.width = (int) width;
    layoutParams.height = (int) height;

    layoutParams = (LinearLayout.LayoutParams) this.wheel2.getLayoutParams();
    layoutParams.width = (int) width;
    layoutParams.height = (int) height;
    layoutParams.leftMargin = leftMargin;

    layoutParams = (LinearLayout.LayoutParams) this.wheel3.getLayoutParams();
    layoutParams.width = (int) width;
    layoutParams.height = (int) height;
    layoutParams.leftMargin = leftMargin;
  }

  @Override
  public void onDestroy() {
    // A spin still running when the screen closes shows no result on it.
    resultHandler.removeMessages(0);
    // spinSound can't be played after release.
    spinSound.release();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    // This first pass looks only at the play count. A stored unlock time, checked below, can
    // override it.
    coinValue.setText("" + prefs.getInt("points", 0));
    slotLeftValue.setText("" + prefs.getInt("slot_left", 0));
    if (prefs.getInt("slot_left", 0) == 0) {
      disableSpin();
    } else {
      enableSpin();
    }
    super.onResume();
    // Read back in the same yyyyMMdd_HHmmss pattern the claim handler writes.
    String unlockTime = prefs.getString("after_two_hour_slot", "");
    Date date = null;
    if (!unlockTime.equalsIgnoreCase("")) {
      try {
        date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).parse(unlockTime);
      } catch (ParseException e) {
        e.printStackTrace();
        // An unreadable unlock time counts as passed, so the lock is cleared below.
        date = new Date(0);
      }

      // The waiting period is over: refill the slot plays
      if (System.currentTimeMillis() > date.getTime()) {
        // For example, a machine locked until 15:45 and resumed at 15:46 gets its key cleared and
        // eight plays back.
        prefs.putString("after_two_hour_slot", "");
        prefs.putInt("slot_left", 8);
        slotLeftValue.setText("" + prefs.getInt("slot_left", 0));
        timeLeftValue.setText("00");
        enableSpin();
      } else {
        disableSpin();
        // Shows the moment the lock ends as a clock time, such as "03:45 PM", not the time left.
        String hours = new SimpleDateFormat("hh:mm aa").format(date.getTime());
        timeLeftValue.setText(hours);
      }
    } else if (prefs.getInt("slot_left", 0) != 0) {
      enableSpin();
    }
  }

  public void showWinDialog() {
    // The same dialog is reused for every spin. Setting the click listener again replaces the
    // earlier one, so only the current result is credited.
    Button button = dialog.findViewById(R.id.btn_get_points);
    button.setTypeface(AppUtils.getFont(this));
    AppTextView textView = dialog.findViewById(R.id.atv_point_value);
    textView.setText("You Won " + winAmount + " Points");
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        // Sets the shared AppUtils flag on the first claim; later claims leave it true.
        if (!AppUtils.pointsClaimed) {
          AppUtils.pointsClaimed = true;
        }
        // handleMessage sets winAmount to "150", "100" or "50" before this dialog opens. For
        // example, 500 stored points plus "100" become 600.
        prefs.putInt("points", prefs.getInt("points", 0) + Integer.parseInt(winAmount));
        coinValue.setText("" + prefs.getInt("points", 0));
        int slotLeft = prefs.getInt("slot_left", 0);
        // With zero plays left the amount is still added, but no play is used and no lock is set.
        if (slotLeft != 0) {
          slotLeft -= 1;
          prefs.putInt("slot_left", slotLeft);
          slotLeftValue.setText("" + prefs.getInt("slot_left", 0));
          if (slotLeft == 0) {
            // No plays left: lock the machine for one hour
            disableSpin();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.HOUR, +1);
            // Stored in the pattern onResume parses. Spinning stays disabled until a later
            // onResume finds this time has passed.
            prefs.putString("after_two_hour_slot", format.format(cal.getTime()));
            String hours = new SimpleDateFormat("hh:mm aa").format(cal.getTime());
            timeLeftValue.setText(hours);
          }
        }
      }
    });
    dialog.show();
  }

  /**
   * One reel symbol for WheelView. reelNumber (1 to 3) selects which reel's arrays to use, and
   * index selects the entry.
   */
  class SlotItem implements SlotItemView {
    int reelNumber;
    int index;

    public SlotItem(int reelNumber, int index) {
      this.reelNumber = reelNumber;
      this.index = index;
    }

    @Override
    public View getView() {
      // A fresh view is inflated on each call. A reelNumber outside 1 to 3 returns the layout with
      // no icon or background set.
      View itemView = getLayoutInflater().inflate(R.layout.slot_item_layout, null, false);
      ImageView itemImage = itemView.findViewById(R.id.itemImage);
      TextView itemTxt = itemView.findViewById(R.id.itemTxt);

      Resources resources = getResources();
      if (reelNumber == 1) {
        itemImage.setImageResource(symbolIcons1[index]);
        Drawable d = resources.getDrawable(symbolBackgrounds1[index]);
        itemTxt.setBackground(d);

      } else if (reelNumber == 2) {
        itemImage.setImageResource(symbolIcons2[index]);
        Drawable d = resources.getDrawable(symbolBackgrounds2[index]);
        itemTxt.setBackground(d);
      } else if (reelNumber == 3) {
        itemImage.setImageResource(symbolIcons3[index]);
        Drawable d = resources.getDrawable(symbolBackgrounds3[index]);
        itemTxt.setBackground(d);
      }
      return itemView;
    }
  }

}
