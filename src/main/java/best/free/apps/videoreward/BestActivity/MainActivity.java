/*
 * Home screen that shows the stored points and sends each tile click to a feature screen, followed
 * by an interstitial call on AdManager. It also rotates a line naming a random entry from the
 * paid_user.json asset. onCreate loads that asset into winners through initViews. onResume loads
 * interstitials and starts a Timer whose task picks an entry and posts the text to the UI thread;
 * onPause and onDestroy cancel that timer.
 */
package best.free.apps.videoreward.BestActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;
import model.PayedUser;
import utils.AppUtils;
import utils.Preferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Preferences prefs;
    AppTextView coinsText;
    LinearLayout allTasksLayout, redeemCardLayout, luckySpinLayout;
    RelativeLayout inviteLayout, watchVideoLayout, extraCoinLayout, dailyBonusLayout, flipCardLayout, scratchCardLayout,referralLayout;
    TextView winText;
    private LinearLayout adContainer;
    TimerTask ticker;
    Timer timer;
    /**
     * Filled once from initViews; afterwards only the timer task reads it.
     */
    public ArrayList<PayedUser> winners = new ArrayList<>();

    /**
     * Reads the asset's "payed_user" array. An entry missing any of the five string fields throws
     * JSONException and is skipped, so winners holds only complete entries.
     */
    private void loadPayedUsers(){
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(readPayedUserJson());
            jsonArray = jsonObject.getJSONArray("payed_user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            PayedUser payedUser = new PayedUser();
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);

                payedUser.setName(jsonObject.getString("name"));
                payedUser.setMobileNumber(jsonObject.getString("mobile_number"));
                payedUser.setAmount(jsonObject.getString("amount"));
                payedUser.setUserImage(jsonObject.getString("user_image"));
                payedUser.setTransactionId(jsonObject.getString("transaction_id"));
                winners.add(payedUser);
                // The shuffle runs after every add, so the final order of the list is random.
                Collections.shuffle(winners);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The timer task runs on the Timer's own background thread, so the text change is posted to
     * the UI thread.
     */
    public void setWinnerText(final String text){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               winText.setText(text);
            }
        });
    }

    public void openDailyCheck() {
        Intent intent = new Intent(this, DailyCheckActivity.class);
        startActivity(intent);
        AdManager.showSecondGoogleInterstitialIfSet();
    }

    public void openFlipCard() {
        Intent intent = new Intent(this, FlipCardActivity.class);
        startActivity(intent);
        AdManager.showFbOrGoogleInterstitial();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_redeem_card:
                openRedeemCard();
                break;
            case R.id.rl_invite_friends:
                openInvite();
                break;
            case R.id.ll_lucky_spin:
                openLuckySpin();
                break;
            case R.id.rl_watch_video:
                openWatchVideo();
                break;
            case R.id.rl_extra_coin:
                openSlotMachine();
                break;
            case R.id.rl_daily_bonus:
                openDailyCheck();
                break;
            case R.id.rl_flip_card:
                openFlipCard();
                break;
            case R.id.rl_scratch_card:
                openScratchCard();
                break;
            case R.id.rl_refferal_code:
                openReferral();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppUtils.init(this);
        initViews();
        adContainer = findViewById(R.id.ll_ad_container);
        AdManager.showAdsOrderFour(this,adContainer);
    }

    @Override
    public void onDestroy() {
        AdManager.destroyFbInterstitial();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        // Both interstitials are loaded on every resume so the open methods can show them right
        // after starting a screen.
        AdManager.loadSecondGoogleInterstitialIfSet(this);
        AdManager.loadFbOrGoogleInterstitial(this);
        try {
            coinsText.setText("" + prefs.get("points", 0));
            // A new Timer is created on each resume. Because onPause cancels it, only one runs
            // while the screen is visible.
            timer = new Timer();
            ticker = new TimerTask() {
                @Override
                public void run() {
                    Random rand = new Random();
                    int min = 0;
                    // Picks uniformly from 0 to size-1. For example, 4 entries give max 3 and
                    // nextInt(4).
                    int max = winners.size()-1;

                    int randNum = rand.nextInt((max - min) + 1) + min;
                    if(winText != null && winners != null) {
                        String name = winners.get(randNum).getName();
                        String amount = winners.get(randNum).getAmount();
                        setWinnerText(name + " won " + amount + " today");
                    }

                }
            };
            // The first line appears 5 seconds after resume, then a new one every 10 seconds.
            timer.schedule(ticker, 5000, 10000);
        }catch (java.lang.IllegalStateException e){

        }
        super.onResume();
    }

    /**
     * Must run before onResume reads prefs and coinsText. It also loads winners, so it is called
     * once, from onCreate.
     */
    public void initViews() {
        prefs = new Preferences(this);
        coinsText = findViewById(R.id.atv_coin_value);
        allTasksLayout = findViewById(R.id.ll_all_task);
        allTasksLayout.setOnClickListener(this);
        redeemCardLayout = findViewById(R.id.ll_redeem_card);
        redeemCardLayout.setOnClickListener(this);
        inviteLayout = findViewById(R.id.rl_invite_friends);
        inviteLayout.setOnClickListener(this);
        luckySpinLayout = findViewById(R.id.ll_lucky_spin);
        luckySpinLayout.setOnClickListener(this);
        watchVideoLayout = findViewById(R.id.rl_watch_video);
        watchVideoLayout.setOnClickListener(this);
        extraCoinLayout = findViewById(R.id.rl_extra_coin);
        extraCoinLayout.setOnClickListener(this);
        dailyBonusLayout = findViewById(R.id.rl_daily_bonus);
        dailyBonusLayout.setOnClickListener(this);
        flipCardLayout = findViewById(R.id.rl_flip_card);
        flipCardLayout.setOnClickListener(this);
        scratchCardLayout = findViewById(R.id.rl_scratch_card);
        scratchCardLayout.setOnClickListener(this);
        referralLayout = findViewById(R.id.rl_refferal_code);
        referralLayout.setOnClickListener(this);
        winText = findViewById(R.id.tv_user_win);
        loadPayedUsers();
    }

    public void openInvite() {
        Intent intent = new Intent(this, InviteActivity.class);
        startActivity(intent);
        AdManager.showFbOrGoogleInterstitial();
    }

    public void openLuckySpin() {
        Intent intent = new Intent(this, LuckySpinActivity.class);
        startActivity(intent);
        AdManager.showSecondGoogleInterstitialIfSet();
    }

    public void openRedeemCard() {
        Intent intent = new Intent(this, RedeemFirstActivity.class);
        intent.putExtra("is_from_home",true);
        startActivity(intent);
        AdManager.showFbOrGoogleInterstitial();
    }

    public void openReferral() {
        Intent intent = new Intent(this, ReferralCodeActivity.class);
        startActivity(intent);
        AdManager.showFbOrGoogleInterstitial();
    }

    public void openScratchCard(){
        Intent intent = new Intent(this, ScratchCardActivity.class);
        startActivity(intent);
        AdManager.showSecondGoogleInterstitialIfSet();
    }

    public void openSlotMachine() {
        Intent intent = new Intent(this, SlotMachineActivity.class);
        startActivity(intent);
        AdManager.showSecondGoogleInterstitialIfSet();
    }

    public void openWatchVideo() {
        Intent intent = new Intent(this, WatchVideoNewActivity.class);
        startActivity(intent);
        AdManager.showFbOrGoogleInterstitial();
    }

    /**
     * Reads the whole asset with a single read into a buffer sized by available(), and decodes it
     * as UTF-8. Returns null on IOException.
     */
    public String readPayedUserJson() {
        String json = null;
        try {
            InputStream is = this.getAssets().open("paid_user.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
