/*
 * Shows ten payout rows and the stored "points" balance, and on each row tap checks whether the
 * balance covers that row's fixed point cost. When it does, the chosen amount goes as the "money"
 * extra to RedeemProcessActivity, which is where points are actually deducted. When it doesn't, a
 * single sorry dialog built in onCreate is filled with the shortfall and shown. onCreate has to
 * run first, since it creates prefs, the row bindings and the dialog that onClick and
 * showNotEnoughCoinsDialog use. onResume re-reads the balance so the shown value follows changes
 * made on other screens.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;

public class RedeemPaypalActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built once in onCreate and reused for every shortfall; each show only rewrites its title and
     * OK listener.
     */
    public Dialog sorryDialog;
    AppTextView coinValueText;
    Preferences prefs;
    /**
     * Last amount passed to startRedeem; back clears it to 0.
     */
    int selectedMoney;
    LinearLayout rowOne;
    LinearLayout rowTwo;
    LinearLayout rowThree;
    LinearLayout rowFour;
    LinearLayout rowFive;
    LinearLayout rowSix;
    LinearLayout rowSeven;
    LinearLayout rowEight;
    LinearLayout rowNine;
    LinearLayout rowTen;
    /**
     * Scratch values for onClick: the balance read at tap time and the difference shown in the
     * dialog.
     */
    int currentPoints, pointsNeeded;

    /**
     * Builds the title as "You Need More <needCoins> Coins For Win <rupee sign> <winningPrice>".
     * For example, 45000 points on the first row gives a need of 15000 for 350. setOnClickListener
     * replaces the previous OK handler, so repeated calls don't stack listeners.
     */
    private void showNotEnoughCoinsDialog(String needCoins, String winningPrice) {
        Button btnOk = sorryDialog.findViewById(R.id.btn_ok);
        btnOk.setTypeface(AppUtils.getFont(this));
        AppTextView atvNote = sorryDialog.findViewById(R.id.atv_sorry_title);
        atvNote.setText("You Need More " + needCoins + " Coins For Win \u20B9 " + winningPrice);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sorryDialog.dismiss();
            }
        });
        sorryDialog.show();
    }

    /**
     * Sends the amount, not its point cost, as the int extra "money". RedeemProcessActivity maps
     * the amount back to a cost, and an amount it doesn't list leaves the balance unchanged.
     */
    public void startRedeem(int winningPrice) {
        selectedMoney = winningPrice;
        Intent intent = new Intent(RedeemPaypalActivity.this, RedeemProcessActivity.class);
        intent.putExtra("money", selectedMoney);
        startActivity(intent);
    }

    /**
     * Binds rows rl_1 to rl_10 and routes their clicks to onClick. A row id missing from
     * activity_reedem_paypal would make findViewById return null and the listener call throw.
     */
    public void bindRows() {
        rowOne = findViewById(R.id.rl_1);
        rowTwo = findViewById(R.id.rl_2);
        rowThree = findViewById(R.id.rl_3);
        rowFour = findViewById(R.id.rl_4);
        rowFive = findViewById(R.id.rl_5);
        rowSix = findViewById(R.id.rl_6);
        rowSeven = findViewById(R.id.rl_7);
        rowEight = findViewById(R.id.rl_8);
        rowNine = findViewById(R.id.rl_9);
        rowTen = findViewById(R.id.rl_10);
        rowOne.setOnClickListener(this);
        rowTwo.setOnClickListener(this);
        rowThree.setOnClickListener(this);
        rowFour.setOnClickListener(this);
        rowFive.setOnClickListener(this);
        rowSix.setOnClickListener(this);
        rowSeven.setOnClickListener(this);
        rowEight.setOnClickListener(this);
        rowNine.setOnClickListener(this);
        rowTen.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Only clears the chosen amount and closes; nothing is deducted on this screen.
        selectedMoney = 0;
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same steps: read "points" (0 if unset), compare with the row's
        // cost using >=, then redeem or report the gap. Costs and amounts are 60000/350,
        // 70000/800, 80000/1350, 90000/1600, 100000/2150, 110000/2600, 135000/5000, 150000/7500,
        // 175000/10000 and 200000/20000.
        switch (v.getId()) {

            case R.id.rl_1:
                currentPoints = prefs.getInt("points",0);
                // Exactly 60000 passes the >= test; 59999 falls through and reports a need of 1.
                if(currentPoints >=60000) {
                    startRedeem(350);
                } else {
                    // Always positive here because the else branch only runs when the balance is
                    // below the cost.
                    pointsNeeded = 60000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "350");
                }
                break;
            case R.id.rl_2:
                currentPoints = prefs.getInt("points",0);
                if(currentPoints >=70000) {
                    startRedeem(800);
                } else {
                    pointsNeeded = 70000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "800");
                }
                break;
            case R.id.rl_3:
                currentPoints = prefs.getInt("points",0);
                if(currentPoints >=80000) {
                    startRedeem(1350);
                } else {
                    pointsNeeded = 80000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "1350");
                }
                break;
            case R.id.rl_4:
                currentPoints = prefs.getInt("points",0);
                if(currentPoints >=90000) {
                    startRedeem(1600);
                } else {
                    pointsNeeded = 90000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "1600");
                }
                break;
            case R.id.rl_5:
                currentPoints = prefs.getInt("points",0);
                if(currentPoints >=100000) {
                    startRedeem(2150);
                } else {
                    pointsNeeded = 100000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "2150");
                }
                break;
            case R.id.rl_6:
                currentPoints = prefs.getInt("points",0);
                if(currentPoints >=110000) {
                    startRedeem(2600);
                } else {
                    pointsNeeded = 110000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "2600");
                }
                break;
            case R.id.rl_7:
                currentPoints = prefs.getInt("points",0);
                // The jump from 110000 to 135000 here is larger than the 10000 steps between the
                // earlier rows.
                if(currentPoints >=135000) {
                    startRedeem(5000);
                } else {
                    pointsNeeded = 135000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "5000");
                }
                break;
            case R.id.rl_8:
                currentPoints = prefs.getInt("points",0);
                if(currentPoints >=150000) {
                    startRedeem(7500);
                } else {
                    pointsNeeded = 150000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "7500");
                }
                break;
            case R.id.rl_9:
                currentPoints = prefs.getInt("points",0);
                if(currentPoints >=175000) {
                    startRedeem(10000);
                } else {
                    pointsNeeded = 175000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "10000");
                }
                break;
            case R.id.rl_10:
                currentPoints = prefs.getInt("points",0);
                if(currentPoints >=200000) {
                    // Top tier: 200000 points for 20000, the largest amount the process screen
                    // recognises.
                    startRedeem(20000);
                } else {
                    pointsNeeded = 200000 - currentPoints;
                    showNotEnoughCoinsDialog(""+pointsNeeded, "20000");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its layout must provide rl_1 to rl_10 and atv_coin_value, because bindRows and onResume
        // look them up.
        setContentView(R.layout.activity_reedem_paypal);
        // AppUtils is initialised before any getFont call made by the dialog code.
        AppUtils.init(this);
        prefs = new Preferences(this);
        coinValueText = findViewById(R.id.atv_coin_value);
        bindRows();

        // Non-cancelable, so touching outside or pressing back doesn't close it; only its OK
        // button does.
        sorryDialog = new Dialog(RedeemPaypalActivity.this, R.style.TransparentBackground);
        sorryDialog.setContentView(R.layout.sorry_dialog);
        sorryDialog.setCancelable(false);
        // Full screen width with height fitted to content; getWindow is available because the
        // Dialog was just created.
        sorryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every resume so the balance refreshes after returning from another screen. An
        // IllegalStateException from the read or the text update is swallowed, leaving the
        // previous text.
        try {
            int point = prefs.getInt("points",0);
           coinValueText.setText("" + point);
        } catch (IllegalStateException e) {
        }
        super.onResume();
    }
}
