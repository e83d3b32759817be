/*
 * Redeem menu that shows the stored point total and opens a separate redeem screen for each of its
 * two payout rows. The point text is refreshed in onResume rather than onCreate, so it reflects
 * points earned elsewhere each time the screen comes back to the front.
 */
package best.free.apps.videoreward.BestActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;

public class RedeemFirstActivity extends AppCompatActivity implements View.OnClickListener{

    TextView coinsText;
    LinearLayout paypalLayout, paytmLayout;
    Preferences prefs;
    private LinearLayout adContainer;

    public void openPaypal(){
        Intent intent = new Intent(this,RedeemPaypalActivity.class);
        startActivity(intent);
    }

    public void openPaytm(){
        Intent intent = new Intent(this,RedeemPaytmActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each row opens its own screen without finishing this one, so pressing Back on that screen
     * returns here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_paypal:
                openPaypal();
                break;
            case R.id.rl_paytm:
                openPaytm();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_first);

        AppUtils.init(this);

        prefs = new Preferences(this);
        coinsText = findViewById(R.id.atv_coin_value);
        paypalLayout = findViewById(R.id.rl_paypal);
        paypalLayout.setOnClickListener(this);
        paytmLayout = findViewById(R.id.rl_paytm);
        paytmLayout.setOnClickListener(this);
        adContainer = findViewById(R.id.ll_ad_container);
        // Uses the third ad ordering, while the other screens here use the fourth.
        AdManager.showAdsOrderThree(this,adContainer);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // prefs is created in onCreate, which runs before the first onResume, so it is set by the
        // time this line reads it.
        coinsText.setText(""+prefs.get("points", 0));
        super.onResume();
    }
}
