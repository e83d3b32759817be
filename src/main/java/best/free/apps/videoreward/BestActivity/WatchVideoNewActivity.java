/*
 * Lets the user watch a rewarded video ad and credits a fixed number of points, stored under
 * "points" in preferences. Each onResume builds and loads the ad again, and the watch button shows
 * it only once it has loaded. The SDK's onRewarded callback opens a non-cancelable dialog whose
 * button adds the points and refreshes the coin counter. Every ad step is skipped when the third
 * Google ad unit id is null or empty.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import utils.AppUtils;
import utils.Preferences;

public class WatchVideoNewActivity extends AppCompatActivity implements View.OnClickListener {

    Preferences preferences;
    Button watchButton;
    AppTextView coinView;
    /**
     * Kept as text so it can go straight into the dialog message. It is parsed with
     * Integer.parseInt when credited, so it must stay a valid integer.
     */
    String rewardPoints="100";
    private RewardedVideoAd rewardedAd;
    public Dialog rewardDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video_new);

        AppUtils.init(this);
        preferences=new Preferences(this);
        coinView=findViewById(R.id.atv_coin_value);
        watchButton=findViewById(R.id.btn_watch_video);
        watchButton.setTypeface(AppUtils.getFont(this));
        watchButton.setOnClickListener(this);


        // The dialog is built once here and reused for every reward. Because it is not cancelable,
        // only the claim button in showRewardDialog closes it.
        rewardDialog=new Dialog(WatchVideoNewActivity.this,R.style.TransparentBackground);
        rewardDialog.setContentView(R.layout.spin_win_dialog);
        rewardDialog.setCancelable(false);
        rewardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Gets the SDK's rewarded ad instance, attaches a new listener, then requests an ad. Because
     * onResume calls this, every return to the screen replaces the listener and starts a new load.
     */
    public void loadRewardedAd(Context context) {
        if (AdManager.googleThirdAdUnitId==null || AdManager.googleThirdAdUnitId.equals(""))
            return;
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdClosed() {
                Log.e("Ad TAG", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("Ad TAG", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("Ad TAG", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewarded(RewardItem reward) {
                Log.e("Ad TAG", "onRewarded! currency: " + reward.getType()+ "  amount: " + reward.getAmount());
                // onRewarded is the only callback that acts; the others only log. Points are
                // offered only after the SDK reports a reward, not when the video is merely
                // closed.
                onRewardEarned();
            }


            @Override
            public void onRewardedVideoAdFailedToLoad(int error) {
                Log.e("Ad TAG", "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("Ad TAG", "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("Ad TAG", "onRewardedVideoCompleted");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e("Ad TAG", "onRewardedVideoStarted");
            }


        });
        // requestAd uses rewardedAd, so it has to run after the instance is assigned above.
        requestAd();
    }

    public void onRewardEarned(){
        showRewardDialog();
    }

    public void showRewardDialog(){
        Button button;
        AppTextView pointValue;
        // setOnClickListener replaces the earlier listener each time the dialog is reused, so one
        // claim adds points only once.
        button=rewardDialog.findViewById(R.id.btn_get_points);
        button.setTypeface(AppUtils.getFont(this));
        pointValue=rewardDialog.findViewById(R.id.atv_point_value);
        pointValue.setText("You Won "+rewardPoints+" Points");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();

                // The first claim only sets claimFlag to true; later claims go through isOnline
                // and showNoInternetDialog.
                if(AppUtils.claimFlag==false)
                    AppUtils.claimFlag=!AppUtils.claimFlag;
                else {
                    if(!AppUtils.isOnline(WatchVideoNewActivity.this))
                        AppUtils.showNoInternetDialog(WatchVideoNewActivity.this);
                }
                // Runs after either branch above. For example, a stored 250 becomes 350, and a
                // missing key is read as 0, so the first claim stores 100.
                preferences.putInt("points",preferences.getInt("points",0)+Integer.parseInt(rewardPoints));
                coinView.setText(""+preferences.getInt("points",0));
            }
        });
        rewardDialog.show();
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_watch_video:
                // With no ad unit id the switch breaks, and with no loaded ad the method returns.
                // Either way, taps made before an ad is ready do nothing.
                if  (AdManager.googleThirdAdUnitId==null || AdManager.googleThirdAdUnitId.equals(""))
                   break;
                if  (rewardedAd ==null || !rewardedAd .isLoaded())
                    return;
                showAd();
                break;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    public void showAd() {
        // Checks the loaded state again, so showAd does nothing when called before a load
        // finishes.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        if  (AdManager.googleThirdAdUnitId!=null && !AdManager.googleThirdAdUnitId.equals(""))
            loadRewardedAd(WatchVideoNewActivity.this);
        // Reads the counter back from preferences on every resume, so points credited elsewhere
        // show up when the screen returns.
        coinView.setText(""+preferences.getInt("points",0));
    }

    public void requestAd(){
        if (AdManager.googleThirdAdUnitId==null || AdManager.googleThirdAdUnitId.equals(""))
            return;
        rewardedAd .loadAd(AdManager.googleThirdAdUnitId,new AdRequest.Builder().build());
    }
}
