/*
 * Collects an email address through a dialog, then on login seeds the stored preferences with a
 * fresh set of game counters before opening MainActivity and finishing. Tapping the ll_email row
 * opens the dialog, the dialog's OK button checks the input and copies it into emailView, and the
 * login button then reads emailView. Preferences is created in onCreate, so onClick depends on
 * onCreate having run first.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.BestWidgets.AppTextView;
import best.free.apps.videoreward.R;
import utils.AppUtils;
import utils.Preferences;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Preferences prefs;
    Button loginButton;
    AppTextView emailView;

    LinearLayout emailContainer;
    public Dialog emailDialog;

    /**
     * Builds a new Dialog on every call and stores it in emailDialog, so the field always refers
     * to the dialog shown most recently and the listeners below close that one.
     */
    private void showEmailDialog() {
        emailDialog = new Dialog(this, R.style.TransparentBackground);
        emailDialog.setContentView(R.layout.enter_email_dialog);
        Button ok = emailDialog.findViewById(R.id.btn_ok);
        ok.setTypeface(AppUtils.getFont(this));
        Button cancel = emailDialog.findViewById(R.id.btn_cancel);
        cancel.setTypeface(AppUtils.getFont(this));
        EditText emailInput = emailDialog.findViewById(R.id.et_enter_email);
        emailInput.setTypeface(AppUtils.getFont(this));
        if (!emailInput.getText().toString().isEmpty()) {
            emailInput.setText(emailInput.getText().toString());
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input gets a message and malformed input gets a warning. Only an address
                // that passes isValidEmail is copied into emailView and closes the dialog.
                if(emailInput.getText().toString().isEmpty()){
                    AppUtils.showMessage(LoginActivity.this,"Please Enter Email.");
                }else if(!isValidEmail(emailInput.getText().toString())){
                    AppUtils.showWarning(LoginActivity.this,"Enter Valid Email Id.");
                }else {
                    emailView.setText(emailInput.getText().toString());
                    emailDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailDialog.dismiss();
            }
        });
        emailDialog.show();
    }

    public boolean isValidEmail(String email)
    {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void onLoginSuccess() {
        openMainActivity();
    }

    /**
     * Sets the static AppUtils.loggedIn flag before starting MainActivity, then finishes so this
     * screen is removed from the back stack.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        AppUtils.loggedIn = true;
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Only emptiness is checked here, because the dialog already rejected malformed
                // addresses before copying one in.
                if(emailView.getText().toString().isEmpty()) {
                    AppUtils.showWarning(this, "Please Enter Email Address.");
                }else {
                    // Every login overwrites these counters and referral fields. Logging in again
                    // resets spins and scratches to 10, flips and slots to 8 and the check-in day
                    // to 0, whatever was stored before. "points" is not written, so an existing
                    // balance survives.
                    prefs.put("email_id",emailView.getText().toString());
                    prefs.put("spin_left", 10);
                    prefs.put("scratch_left", 10);
                    prefs.put("flip_left", 8);
                    prefs.put("slot_left", 8);
                    prefs.put("check_in_day", 0);
                    prefs.put("previous_check_in_date", "");
                    prefs.put("referral_code", "SC9898");
                    prefs.put("referral_already_code", false);
                    onLoginSuccess();
                }
                break;
            case R.id.ll_email:
                showEmailDialog();
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AppUtils.init(this);
        // Must be assigned before any click can reach onClick, which writes through it.
        prefs = new Preferences(this);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setTypeface(AppUtils.getFont(this));
        loginButton.setOnClickListener(this);
        emailView = findViewById(R.id.atv_email);

        emailContainer = findViewById(R.id.ll_email);
        emailContainer.setOnClickListener(this);
    }


}
