/*
 * Shows the stored point total and a referral code, and lets the user copy the code or share an
 * invite message. onClick sends the copy icon to the clipboard and the invite button to
 * shareReferral, which builds a plain-text message from the app name and a store link made of a
 * shared prefix plus this package name, then opens a share chooser.
 */
package best.free.apps.videoreward.BestActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.BestAppHelper;
import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;

public class InviteActivity extends AppCompatActivity implements View.OnClickListener {

    Preferences prefs;
    /**
     * referralCodeView's text comes from the layout; nothing in this class sets it.
     */
    AppTextView coinValue,referralCodeView;
    ImageView copyIcon;
    Button inviteButton;
    private LinearLayout adContainer;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        AppUtils.init(InviteActivity.this);
        prefs = new Preferences(InviteActivity.this);
        adContainer = findViewById(R.id.ll_ad_container);
        // Ads go into ll_ad_container when the screen is created.
        AdManager.showAdsOrderFour(InviteActivity.this, adContainer);

        coinValue = findViewById(R.id.atv_coin_value);
        copyIcon = findViewById(R.id.iv_copy);
        copyIcon.setOnClickListener(this);
        referralCodeView = findViewById(R.id.atv_referral_code);
        inviteButton = findViewById(R.id.btn_invite_friends);
        inviteButton.setTypeface(AppUtils.getFont(InviteActivity.this));
        inviteButton.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refreshed on every resume with default 0, so the total matches prefs each time the
        // screen returns.
        coinValue.setText(""+prefs.getInt("points",0));
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_copy:
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the code view shows at click time, under the label "Copied
                // Text".
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text",referralCodeView.getText().toString());
                clipboard.setPrimaryClip(clip);
                AppUtils.showToast(InviteActivity.this,"Copied Successfully!!.");
                break;
            case R.id.btn_invite_friends:
                shareReferral();
                break;
        }
    }

    public void shareReferral(){
        try {

            String appName = getResources().getString(R.string.app_name)+" :";
            // Prefix plus this package name, so the link points to this app's own listing.
            String storeLink = BestAppHelper.shareLinkPrefix+getPackageName();



            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // The code in the message is a fixed literal, not read from referralCodeView.
            String message = "Earn Real Money 100% Real With This Awesome Application "
                    + "\n" + "Enter Referral Code : "+"SC9898"+" \n"+
                    "And Get 500 Coin & Real Cash Money In Your Wallet" +"\n" + appName + "\n"+ storeLink;

            shareIntent.putExtra(Intent.EXTRA_TEXT, message);

            // createChooser makes the system show the app picker on every share.
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
