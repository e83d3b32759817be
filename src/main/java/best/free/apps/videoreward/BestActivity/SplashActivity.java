/*
 * Shows a full-screen splash for four seconds and then sends the user to login or to the main
 * screen, depending on whether an email is saved in preferences. The interstitial ad is requested
 * in onCreate, so it has the whole delay to load before openMain shows it. The preferences field
 * must be set in onCreate before the delayed check reads it.
 */
package best.free.apps.videoreward.BestActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.R;

import utils.AppUtils;
import utils.Preferences;

public class SplashActivity extends AppCompatActivity {



    /*this functions use to open login activity*/
    public void openLogin(){
        Intent intent=new Intent(SplashActivity.this,LoginActivity.class);
        startActivity(intent);
        // Finishing the splash removes it from the back stack, so pressing back from login does
        // not return here.
        this.finish();
    }

    /*this functions use to open main activity*/
    public void openMain(){
        /*check current check in day to reset check in data*/
        int checkInDay = preferences.getInt ( "check_in_day",0 );
        // A stored value of 7 is reset to 0 before the main screen opens. Any other value,
        // including a missing one read as 0, is left unchanged.
        if ( checkInDay == 7 )
            preferences.putInt ( "check_in_day",0 );

        Intent intent=new Intent(SplashActivity.this,BestMainActivity.class);
        AppUtils.mainFlag=false;
        startActivity(intent);

        // The interstitial is requested after the main activity is started and before the splash
        // finishes.
        AdManager.showSecondGoogleInterstitial();
        this.finish();
    }

    /*this variable is use to store data in shared preferences*/
    Preferences preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_splash);
        AdManager.loadSecondGoogleInterstitialIfSet ( this );
        AppUtils.init(SplashActivity.this);
        preferences=new Preferences(SplashActivity.this);
        // The 4000 ms check runs once on this thread's handler. A missing email_id falls back to
        // "", which counts as empty and leads to login.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (preferences.getString ( "email_id","" ).isEmpty())
                    openLogin();
                else
                    openMain();
            }
        },4000);

    }
}
