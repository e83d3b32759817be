/*
 * Lets the user type a referral code, compares it with the one stored under "referral_code", and
 * grants a one-time 500-point bonus. A code reaches the on-screen text only when it matches. The
 * redeem button then checks that text and the "referral_already_code" flag to choose between the
 * win dialog and the sorry dialog. onResume rebuilds resultDialog with the layout matching that
 * flag, so both dialog methods depend on it having run. Points are credited only when the win
 * dialog's button is pressed while online.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;

public class ReferralCodeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * resultDialog is rebuilt in onResume; referralDialog is created anew on each
     * showEnterCodeDialog call.
     */
    public Dialog resultDialog, referralDialog;
    Preferences prefs;
    AppTextView referralCodeText, coinValueText;
    Button redeemButton;
    /**
     * Kept as text for the win message and converted with Integer.parseInt when credited.
     */
    String bonusPoints = "500";
    private LinearLayout adContainer;

    /**
     * Reuses the enter_email_dialog layout, setting its hint and note for a referral code. A new
     * Dialog is built on every tap, so each opening starts with an empty field.
     */
    private void showEnterCodeDialog() {
        referralDialog = new Dialog(ReferralCodeActivity.this, R.style.TransparentBackground);
        referralDialog.setContentView(R.layout.enter_email_dialog);

        Button ok = referralDialog.findViewById(R.id.btn_ok);
        ok.setTypeface(AppUtils.getFont(this));
        Button cancel = referralDialog.findViewById(R.id.btn_cancel);
        cancel.setTypeface(AppUtils.getFont(this));

        AppTextView note = referralDialog.findViewById(R.id.atv_note);
        note.setText("Note : Enter Uppercase & Number");

        final EditText editText = referralDialog.findViewById(R.id.et_enter_email);
        editText.setHint("Enter Referral Code");
        editText.setTypeface(AppUtils.getFont(this));
        if (!editText.getText().toString().isEmpty()) {
            editText.setText(editText.getText().toString());
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires an exact, case-sensitive match with the stored code. Only then is the
                // code copied into referralCodeText, which is the field the redeem button checks.
                if (editText.getText().toString().equals(prefs.getString("referral_code", ""))) {
                    referralCodeText.setText(editText.getText().toString());
                    referralDialog.dismiss();
                } else {
                    AppUtils.showMessage(ReferralCodeActivity.this, "Please Enter Correct Referral Code.");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referralDialog.dismiss();
            }
        });
        referralDialog.show();
    }

    /**
     * Expects resultDialog to hold sorry_dialog, which onResume sets when the flag is already true
     * and the win handler swaps in after crediting.
     */
    private void showAlreadyRedeemedDialog() {
        Button okButton = resultDialog.findViewById(R.id.btn_ok);
        okButton.setTypeface(AppUtils.getFont(ReferralCodeActivity.this));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
        resultDialog.show();
    }

    /**
     * Expects resultDialog to hold spin_win_dialog, whose btn_get_points and atv_point_value are
     * looked up here.
     */
    private void showWinDialog() {
        Button okButton = resultDialog.findViewById(R.id.btn_get_points);
        okButton.setTypeface(AppUtils.getFont(ReferralCodeActivity.this));
        AppTextView point = resultDialog.findViewById(R.id.atv_point_value);
        point.setText("You Won " + bonusPoints + " Points");
        final Dialog winDialog = resultDialog;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the online check. When offline, nothing is credited and
                // the flag stays false, so redeem can be tried again.
                winDialog.dismiss();
                if (!AppUtils.isOnline(ReferralCodeActivity.this)) {
                    AppUtils.showNoInternetDialog(ReferralCodeActivity.this);
                    return;
                }
                int previousPoint = prefs.getInt("points",0);
                // Example: 1200 points become 1200 + 500 = 1700, and the coin text is refreshed
                // from the stored value.
                prefs.putInt("points",previousPoint + Integer.parseInt(bonusPoints));
                coinValueText.setText("" + prefs.getInt("points",0));
                prefs.putBoolean("referral_already_code", true);
                // After the flag is set, a second tap in the same visit reaches
                // showAlreadyRedeemedDialog, so the layout is switched now to give it the btn_ok
                // view it needs.
                resultDialog.setContentView(R.layout.sorry_dialog);
            }
        });
        resultDialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atv_referral_code:
                showEnterCodeDialog();
                break;
            case R.id.btn_reedem_now:
                // The empty-text check comes first, then the used flag; the win dialog only
                // appears for a matched code that hasn't yet been rewarded.
                if (referralCodeText.getText().toString().isEmpty()) {
                    AppUtils.showMessage(this, "Please Enter Referral Code.");
                } else if (!prefs.getBoolean("referral_already_code", false)) {
                    showWinDialog();
                } else {
                    showAlreadyRedeemedDialog();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_code);
        AppUtils.init(this);
        prefs = new Preferences(this);

        adContainer = findViewById(R.id.ll_ad_container);
        // Ads are placed into ll_ad_container by AdManager when the screen is created.
        AdManager.showAdsOrderFour(this, adContainer);


        referralCodeText = findViewById(R.id.atv_referral_code);
        // Tapping the code text opens the entry dialog, through onClick's atv_referral_code case.
        referralCodeText.setOnClickListener(this);
        redeemButton = findViewById(R.id.btn_reedem_now);
        redeemButton.setTypeface(AppUtils.getFont(this));
        redeemButton.setOnClickListener(this);
        coinValueText = findViewById(R.id.atv_coin_value);


    }

    @Override
    public void onResume() {
        super.onResume();
        coinValueText.setText("" + prefs.getInt("points",0));
        // Runs on every resume, so the dialog layout always follows the current flag. Both
        // variants are non-cancelable and full width.
        if (!prefs.getBoolean("referral_already_code", false)) {
            resultDialog = new Dialog(ReferralCodeActivity.this, R.style.TransparentBackground);
            resultDialog.setContentView(R.layout.spin_win_dialog);
            resultDialog.setCancelable(false);
            resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            resultDialog = new Dialog(ReferralCodeActivity.this, R.style.TransparentBackground);
            resultDialog.setContentView(R.layout.sorry_dialog);
            resultDialog.setCancelable(false);
            resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }



    }
}
