/*
 * Serves as a launch screen with a banner ad, a privacy link, a start button, a four-column grid
 * of seven promoted app entries and a rate dialog that replaces the default back action. onCreate
 * binds the views, starts the banner and fills the app list before building the adapter that reads
 * it. onResume loads an interstitial, the start button shows it after opening MainActivity, and
 * onDestroy releases it. The rate dialog either finishes the activity or opens the store page for
 * this package.
 */
package best.free.apps.videoreward.BestActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.free.apps.videoreward.AdManager;
import best.free.apps.videoreward.AppItem;
import best.free.apps.videoreward.AppListAdapter;
import best.free.apps.videoreward.R;
import utils.AppUtils;

import java.util.ArrayList;

public class BestMainActivity extends AppCompatActivity {

    private TextView privacyText;
    private Button letsGoButton;
    RecyclerView appList;
    AppListAdapter adapter;
    ArrayList<AppItem> apps=new ArrayList<>();
    private LinearLayout adContainer;
    /**
     * Rebuilt on every back press; kept in a field so the dialog's own click listeners can dismiss
     * or cancel it.
     */
    private Dialog rateDialog;

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; the activity only finishes through the dialog's
        // remind option.
        showRateDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_main);
        AppUtils.init(this);
        privacyText = findViewById(R.id.privacy);
        letsGoButton = findViewById(R.id.lestgo);
        adContainer = findViewById(R.id.ll_ad_container);
        // Banner ads go into ll_ad_container as soon as the layout is bound.
        AdManager.showAdsOrderThree(BestMainActivity.this, adContainer);

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handed to whichever installed app handles ACTION_VIEW for web links.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example"));
                startActivity(browserIntent);
            }
        });

        letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started first and the interstitial, loaded in onResume, is shown
                // on top of it; this activity stays on the back stack.
                Intent i = new Intent(BestMainActivity.this,MainActivity.class);
                startActivity(i);
                AdManager.showFbOrGoogleInterstitial();
            }
        });

        // loadApps assigns a new list to apps, so it must run before the adapter is built;
        // otherwise the adapter would hold the field's initial empty list.
        loadApps();
        appList = findViewById(R.id.rv_applistsplash);
        appList.setHasFixedSize(true);
        // Four columns with vertical scrolling, so the seven entries take two rows: four in the
        // first and three in the second.
        appList.setLayoutManager(new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false));
        adapter = new AppListAdapter(BestMainActivity.this,apps);
        appList.setAdapter(adapter);


    }


    private void loadApps() {
        // A fresh list on every call, so calling this again does not add duplicate entries.
        apps = new ArrayList<>();
        // The order of these add calls is the grid order; the first four entries fill the top row.
        apps.add(new AppItem("Baby Photo Editor","https://lh3.googleusercontent.com/y-lJLwVxTMUx8STeDyQu6eC1SHrExfjHtGcxdGCq-nk5xmuDGttYnip7zpt15l9zrRX1=s180","https://play.google.com/store/apps/details?id=best.free.apps.babyphotoeditor"));
        apps.add(new AppItem("World Radio FM","https://lh3.googleusercontent.com/jyzMIT8_wuvdKAx_puF6OhhF7_348cxU3QWX6G7PbFQNqrRg8F5yh0TG-ZpET31qxT5M=s180","https://play.google.com/store/apps/details?id=best.free.apps.wirelessfmradio"));
        apps.add(new AppItem("Tips For airtel tv 2020","https://lh3.googleusercontent.com/OF3XLSDe7G7bBbPgzOMrlA87nwwgLZnfSM1rdTZcM9665SlY3VGQxIWISy-ZFXw3ng8a=s180","https://play.google.com/store/apps/details?id=best.free.apps.airtelguide"));
        apps.add(new AppItem("Like + Follower For Instagram","https://lh3.googleusercontent.com/zE-0g38IYFW6cYs4VxY8a-7Iw6UY1IJc6-_jX7KRRRRhLYcRJwwEH3bKJYbXGPCqJ2kD=s180","https://play.google.com/store/apps/details?id=best.free.apps.realfollowerlikes.getfollowerlikes"));
        apps.add(new AppItem("Guide for Airtel Digital TV free","https://lh3.googleusercontent.com/cqRfblv3YWW7pFYQQK_i_bBLi0BWnw_5Rjx2VT9G7FKWrpRTmOuRm7MawdY-VXIj1-s=s180","https://play.google.com/store/apps/details?id=best.free.apps.guideforairtel"));
        apps.add(new AppItem("Wifi Calling","https://lh3.googleusercontent.com/V723Kbt479IYUHqDO-rgs2uoDl5FhcT1Y6tQt34uoHScoVmrHuOr7yy1mmb--ZZbIOyB=s180","https://play.google.com/store/apps/details?id=best.free.apps.wificallingapp"));
        apps.add(new AppItem("Video call and chat guide","https://lh3.googleusercontent.com/w3SdZgWVl98CQaorXFXlFwA8N4jHa0Vu1RyXzSk7GSUIX0rK8XRhha6t7cA74iOc6LFQ=s180","https://play.google.com/store/apps/details?id=best.free.apps.bestvideocallguide"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the interstitial load in onResume so the ad held by AdManager does not
        // outlive this screen.
        AdManager.destroyFbInterstitial();
    }
    private void showRateDialog() {
        // The translucent theme lets the screen show through behind the dialog content.
        rateDialog=new Dialog(this,android.R.style.Theme_Translucent);
        // Must come before setContentView, because Android rejects window feature requests once
        // the content is set.
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.rate_dialog);
        TextView remind = rateDialog.findViewById(R.id.rate_remind);
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog window from outliving its activity.
                rateDialog.dismiss();
                finish();
            }
        });
        TextView now = rateDialog.findViewById(R.id.rate_now);

        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store URI is built from this app's own package name, so it opens this app's
                // listing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BestMainActivity.this, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
                // Runs on both the success and failure paths, so the dialog never stays open
                // behind the store page.
                rateDialog.cancel();
            }
        });

        rateDialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so an ad can be ready whenever the
        // start button is pressed.
        AdManager.loadFbOrGoogleInterstitial(BestMainActivity.this);
    }
}
