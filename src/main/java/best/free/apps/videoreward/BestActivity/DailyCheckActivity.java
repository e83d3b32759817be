/*
 * Runs a seven-day check-in reward: each day tile adds a fixed number of points to a stored total,
 * at most once per calendar day. All state lives in Preferences under three keys: the point total,
 * the last check-in date as a yyyy/MM/dd string, and the index of the last day claimed. onClick
 * compares dates, writes all three keys, shows a win or sorry dialog and calls refreshDayStates,
 * which enables only the tile after the last claimed day and wraps back to day one after day
 * seven. Both dialogs are built once in onCreate and reused, so the show methods must only run
 * after onCreate.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class DailyCheckActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout adContainer;

    /**
     * All seven tiles share this activity as their click listener; which tile can be tapped is
     * decided by the enabled state set in refreshDayStates, not inside onClick.
     */
    RelativeLayout day1Layout,day2Layout,day3Layout,day4Layout,day5Layout,day6Layout,day7Layout;

    AppTextView coinValue;

    /**
     * This field and the date, calendar and string fields below are scratch values rewritten by
     * each click branch; nothing in them carries over between clicks except what is written to
     * prefs.
     */
    Date currentDate;

    SimpleDateFormat dateFormat;

    Date lastCheckDate,todayDate;

    Calendar lastCheckCalendar,todayCalendar;

    Preferences prefs;

    String todayString,previousCheckInDate;

    /**
     * Built once in onCreate and reused for every win; showWinDialog only sets its text and button
     * listener.
     */
    public Dialog winDialog;
    public Dialog sorryDialog;

    /**
     * reward holds the amount for the tapped day, and totalPoints is the value written back under
     * the points key.
     */
    int totalPoints,previousPoints,reward;

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_check);
        AppUtils.init(DailyCheckActivity.this);
        prefs = new Preferences(DailyCheckActivity.this);

        day1Layout = findViewById(R.id.rl_day1);
        day1Layout.setOnClickListener(this);

        day2Layout = findViewById(R.id.rl_day2);
        day2Layout.setOnClickListener(this);

        day3Layout = findViewById(R.id.rl_day3);
        day3Layout.setOnClickListener(this);

        day4Layout = findViewById(R.id.rl_day4);
        day4Layout.setOnClickListener(this);

        day5Layout = findViewById(R.id.rl_day5);
        day5Layout.setOnClickListener(this);

        day6Layout = findViewById(R.id.rl_day6);
        day6Layout.setOnClickListener(this);

        day7Layout = findViewById(R.id.rl_day7);
        day7Layout.setOnClickListener(this);

        coinValue = findViewById(R.id.atv_coin_value);

            // Not cancelable, so only the button inside the dialog closes it; the window is made
            // full width and as tall as its content.
            winDialog=new Dialog(DailyCheckActivity.this,R.style.TransparentBackground);
            winDialog.setContentView(R.layout.spin_win_dialog);
            winDialog.setCancelable(false);
            winDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        sorryDialog=new Dialog(DailyCheckActivity.this,R.style.TransparentBackground);
        sorryDialog.setContentView(R.layout.sorry_dialog);
        sorryDialog.setCancelable(false);
        sorryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // A date-only pattern, so formatting and then parsing drops the time of day and two
        // check-ins on the same calendar day give equal values; it uses the default locale and
        // time zone.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        // Runs in onCreate so the tiles match the stored day index as soon as the screen appears.
        refreshDayStates();

        adContainer = findViewById(R.id.ll_ad_container);
        AdManager.showAdsOrderTwo(DailyCheckActivity.this, adContainer);
    }


    private void showWinDialog(String point) {

        // The button is looked up and given a listener on every call; because the dialog is
        // reused, each new listener replaces the previous one.
        Button dialogButton = winDialog.findViewById(R.id.btn_get_points);
        dialogButton.setTypeface(AppUtils.getFont(DailyCheckActivity.this));


        AppTextView coinText = winDialog.findViewById(R.id.atv_point_value);
        // For example, point "150" gives "You Won 150 Points".
        coinText.setText("You Won "+ point +" "+"Points");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the points were already stored before it opened.
                winDialog.dismiss();
            }
        });

        winDialog.show();
    }



    private void showSorryDialog(){
        Button okBtn = sorryDialog.findViewById(R.id.btn_ok);
        okBtn.setTypeface(AppUtils.getFont(DailyCheckActivity.this));

        AppTextView sorryText = sorryDialog.findViewById(R.id.atv_sorry_title);
        // The title is set on every show, whatever the layout holds.
        sorryText.setText("Please Try Tomorrow.");

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sorryDialog.dismiss();
            }
        });
        sorryDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the points key with default 0, so nothing stored shows 0; refreshed each time the
        // screen comes back to the foreground.
        coinValue.setText(""+prefs.getInt("points",0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_day1:
                // Day one has a first-run path: an empty stored date means no check-in has
                // happened yet, so the date comparison is skipped and the reward is granted at
                // once.
                if(prefs.getString("previous_check_in_date","").isEmpty()){
                        previousPoints=prefs.getInt("points",0);
                        reward=100;
                        // For example, a stored total of 0 becomes 100.
                        totalPoints=previousPoints+reward;
                        prefs.putInt("points",totalPoints);
                        coinValue.setText(""+prefs.getInt("points",0));
                        currentDate = new Date();
                        todayString = dateFormat.format(currentDate);

                        // The saved date blocks a second claim today, and index 1 moves the
                        // enabled tile on to day two; both are needed.
                        prefs.putString("previous_check_in_date",todayString);
                        prefs.putInt("check_in_day",1);
                        showWinDialog("100");
                        // Called after prefs are written so it reads the new day index.
                        refreshDayStates();
                }else {
                    // A non-empty date, such as after finishing day seven, sends day one through
                    // the same date check as the other days, and the cycle restarts at index 1.
                    previousCheckInDate= prefs.getString("previous_check_in_date","");
                    dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    currentDate = new Date();
                    todayString = dateFormat.format(currentDate);

                    try {

                        // If the stored string does not match the pattern, ParseException goes to
                        // the catch below, which only logs: no points and no dialog.
                        lastCheckDate = dateFormat.parse(previousCheckInDate);
                        todayDate = dateFormat.parse(todayString);


                        lastCheckCalendar = Calendar.getInstance();
                        todayCalendar = Calendar.getInstance();

                        lastCheckCalendar.setTime(lastCheckDate);
                        todayCalendar.setTime(todayDate);

                        // Both calendars sit at midnight of their day, so this is true only when
                        // the stored date is an earlier calendar day; a claim made earlier today
                        // gives equal times and the sorry dialog.
                        if(lastCheckCalendar.before(todayCalendar)){
                                previousPoints=prefs.getInt("points",0);
                                reward=100;
                                totalPoints=previousPoints+reward;
                                prefs.putInt("points",totalPoints);
                                coinValue.setText(""+prefs.getInt("points",0));
                                currentDate = new Date();
                                todayString = dateFormat.format(currentDate);

                                prefs.putString("previous_check_in_date",todayString);
                                prefs.putInt("check_in_day",1);
                                showWinDialog("100");
                                refreshDayStates();
                        }else {
                            // Nothing is written to prefs on this path, so the same tile stays
                            // enabled.
                            showSorryDialog();
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Day two follows the same date check as day one's later taps, with reward 150 and
            // index 2; the rewards rise by 50 per day, 50 + 50 × day.
            case R.id.rl_day2:
                previousCheckInDate= prefs.getString("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                currentDate = new Date();
                todayString = dateFormat.format(currentDate);

                try {

                    lastCheckDate = dateFormat.parse(previousCheckInDate);
                    todayDate = dateFormat.parse(todayString);


                    lastCheckCalendar = Calendar.getInstance();
                    todayCalendar = Calendar.getInstance();

                    lastCheckCalendar.setTime(lastCheckDate);
                    todayCalendar.setTime(todayDate);

                    if(lastCheckCalendar.before(todayCalendar)){
                            previousPoints=prefs.getInt("points",0);
                            reward=150;
                            // For example, 100 from day one plus 150 gives 250.
                            totalPoints=previousPoints+reward;
                            prefs.putInt("points",totalPoints);
                            coinValue.setText(""+prefs.getInt("points",0));
                            currentDate = new Date();
                            // Re-formatted from a new Date, so it matches the value compared above
                            // unless midnight passes in between.
                            todayString = dateFormat.format(currentDate);

                            prefs.putString("previous_check_in_date",todayString);
                            prefs.putInt("check_in_day",2);
                            showWinDialog("150");
                            refreshDayStates();
                    }else {
                        showSorryDialog();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                break;
            // Day three: reward 200 and index 3; continuing the example, 250 + 200 = 450.
            case R.id.rl_day3:
                previousCheckInDate= prefs.getString("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                currentDate = new Date();
                todayString = dateFormat.format(currentDate);

                try {

                    lastCheckDate = dateFormat.parse(previousCheckInDate);
                    todayDate = dateFormat.parse(todayString);


                    lastCheckCalendar = Calendar.getInstance();
                    todayCalendar = Calendar.getInstance();

                    lastCheckCalendar.setTime(lastCheckDate);
                    todayCalendar.setTime(todayDate);

                    if(lastCheckCalendar.before(todayCalendar)){
                            previousPoints=prefs.getInt("points",0);
                            reward=200;
                            totalPoints=previousPoints+reward;
                            prefs.putInt("points",totalPoints);
                            coinValue.setText(""+prefs.getInt("points",0));
                            currentDate = new Date();
                            todayString = dateFormat.format(currentDate);

                            prefs.putString("previous_check_in_date",todayString);
                            prefs.putInt("check_in_day",3);
                            showWinDialog("200");
                            refreshDayStates();
                    }else {
                        showSorryDialog();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                break;
            // Day four: reward 250 and index 4.
            case R.id.rl_day4:
                previousCheckInDate= prefs.getString("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                currentDate = new Date();
                todayString = dateFormat.format(currentDate);

                try {

                    lastCheckDate = dateFormat.parse(previousCheckInDate);
                    todayDate = dateFormat.parse(todayString);


                    lastCheckCalendar = Calendar.getInstance();
                    todayCalendar = Calendar.getInstance();

                    lastCheckCalendar.setTime(lastCheckDate);
                    todayCalendar.setTime(todayDate);

                    if(lastCheckCalendar.before(todayCalendar)){
                            previousPoints=prefs.getInt("points",0);
                            reward=250;
                            totalPoints=previousPoints+reward;
                            prefs.putInt("points",totalPoints);
                            coinValue.setText(""+prefs.getInt("points",0));
                            currentDate = new Date();
                            todayString = dateFormat.format(currentDate);

                            prefs.putString("previous_check_in_date",todayString);
                            prefs.putInt("check_in_day",4);
                            showWinDialog("250");
                            refreshDayStates();
                    }else {
                        showSorryDialog();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                break;
            // Day five: reward 300 and index 5.
            case R.id.rl_day5:
                previousCheckInDate= prefs.getString("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                currentDate = new Date();
                todayString = dateFormat.format(currentDate);

                try {

                    lastCheckDate = dateFormat.parse(previousCheckInDate);
                    todayDate = dateFormat.parse(todayString);


                    lastCheckCalendar = Calendar.getInstance();
                    todayCalendar = Calendar.getInstance();

                    lastCheckCalendar.setTime(lastCheckDate);
                    todayCalendar.setTime(todayDate);

                    if(lastCheckCalendar.before(todayCalendar)){
                            previousPoints=prefs.getInt("points",0);
                            reward=300;
                            totalPoints=previousPoints+reward;
                            prefs.putInt("points",totalPoints);
                            coinValue.setText(""+prefs.getInt("points",0));
                            currentDate = new Date();
                            todayString = dateFormat.format(currentDate);

                            prefs.putString("previous_check_in_date",todayString);
                            prefs.putInt("check_in_day",5);
                            showWinDialog("300");
                            refreshDayStates();
                    }else {
                        showSorryDialog();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                break;
            // Day six: reward 350 and index 6, after which refreshDayStates enables only day
            // seven.
            case R.id.rl_day6:
                previousCheckInDate= prefs.getString("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                currentDate = new Date();
                todayString = dateFormat.format(currentDate);

                try {

                    lastCheckDate = dateFormat.parse(previousCheckInDate);
                    todayDate = dateFormat.parse(todayString);


                    lastCheckCalendar = Calendar.getInstance();
                    todayCalendar = Calendar.getInstance();

                    lastCheckCalendar.setTime(lastCheckDate);
                    todayCalendar.setTime(todayDate);

                    if(lastCheckCalendar.before(todayCalendar)){
                            previousPoints=prefs.getInt("points",0);
                            reward=350;
                            totalPoints=previousPoints+reward;
                            prefs.putInt("points",totalPoints);
                            coinValue.setText(""+prefs.getInt("points",0));
                            currentDate = new Date();
                            todayString = dateFormat.format(currentDate);

                            prefs.putString("previous_check_in_date",todayString);
                            prefs.putInt("check_in_day",6);
                            showWinDialog("350");
                            refreshDayStates();
                    }else {
                        showSorryDialog();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                break;
            // Day seven: reward 400 and index 7, after which day one is enabled again; a full week
            // gives 100+150+200+250+300+350+400 = 1750 points.
            case R.id.rl_day7:
                previousCheckInDate= prefs.getString("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                currentDate = new Date();
                todayString = dateFormat.format(currentDate);

                try {

                    lastCheckDate = dateFormat.parse(previousCheckInDate);
                    todayDate = dateFormat.parse(todayString);


                    lastCheckCalendar = Calendar.getInstance();
                    todayCalendar = Calendar.getInstance();

                    lastCheckCalendar.setTime(lastCheckDate);
                    todayCalendar.setTime(todayDate);

                    if(lastCheckCalendar.before(todayCalendar)){
                            previousPoints=prefs.getInt("points",0);
                            reward=400;
                            totalPoints=previousPoints+reward;
                            prefs.putInt("points",totalPoints);
                            coinValue.setText(""+prefs.getInt("points",0));
                            currentDate = new Date();
                            todayString = dateFormat.format(currentDate);

                            prefs.putString("previous_check_in_date",todayString);
                            prefs.putInt("check_in_day",7);
                            showWinDialog("400");
                            refreshDayStates();
                    }else {
                        showSorryDialog();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                break;
        }
    }

    // Enables only the layout of the next day to check in, based on the last checked-in day.
    public void refreshDayStates(){
        // Every branch re-reads check_in_day with default 0, so with nothing stored only day one
        // is enabled.
        if(prefs.getInt("check_in_day",0) == 0){
            day1Layout.setEnabled(true);
            day2Layout.setEnabled(false);
            day3Layout.setEnabled(false);
            day4Layout.setEnabled(false);
            day5Layout.setEnabled(false);
            day6Layout.setEnabled(false);
        }else if(prefs.getInt("check_in_day",0) == 1){
            day1Layout.setEnabled(false);
            day2Layout.setEnabled(true);
            day3Layout.setEnabled(false);
            day4Layout.setEnabled(false);
            day5Layout.setEnabled(false);
            day6Layout.setEnabled(false);
        }else if(prefs.getInt("check_in_day",0) == 2){
            day1Layout.setEnabled(false);
            day2Layout.setEnabled(false);
            day3Layout.setEnabled(true);
            day4Layout.setEnabled(false);
            day5Layout.setEnabled(false);
            day6Layout.setEnabled(false);
        }else if(prefs.getInt("check_in_day",0) == 3){
            day1Layout.setEnabled(false);
            day2Layout.setEnabled(false);
            day3Layout.setEnabled(false);
            day4Layout.setEnabled(true);
            day5Layout.setEnabled(false);
            day6Layout.setEnabled(false);
        }else if(prefs.getInt("check_in_day",0) == 4){
            day1Layout.setEnabled(false);
            day2Layout.setEnabled(false);
            day3Layout.setEnabled(false);
            day4Layout.setEnabled(false);
            day5Layout.setEnabled(true);
            day6Layout.setEnabled(false);
        }else if(prefs.getInt("check_in_day",0) == 5){
            day1Layout.setEnabled(false);
            day2Layout.setEnabled(false);
            day3Layout.setEnabled(false);
            day4Layout.setEnabled(false);
            day5Layout.setEnabled(false);
            day6Layout.setEnabled(true);
        }else if(prefs.getInt("check_in_day",0) == 6){
            day1Layout.setEnabled(false);
            day2Layout.setEnabled(false);
            day3Layout.setEnabled(false);
            day4Layout.setEnabled(false);
            day5Layout.setEnabled(false);
            day6Layout.setEnabled(false);
            // Index 6 enables day seven and returns early so the shared last line does not disable
            // it again.
            day7Layout.setEnabled(true);
            return;
        }
        else if(prefs.getInt("check_in_day",0) == 7){
            // After day seven the cycle restarts, so only day one is enabled.
            day1Layout.setEnabled(true);
            day2Layout.setEnabled(false);
            day3Layout.setEnabled(false);
            day4Layout.setEnabled(false);
            day5Layout.setEnabled(false);
            day6Layout.setEnabled(false);
        }else {
            // An index outside 0 to 7 returns without changing any tile.
            return;
        }
        // Shared tail for indexes 0 to 5 and 7, whose branches do not set day seven themselves.
        day7Layout.setEnabled(false);
    }
}
