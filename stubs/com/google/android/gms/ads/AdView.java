// Stand-in for Google Mobile Ads' banner AdView: no ad network here. A plain view; loadAd is
// answered on the main thread by showing the placeholder text "Ad" at the banner's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing size is tolerated here; the SDK throws instead.
                if (adSize != null) {
                    setMinHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
                }
                setText("Ad");
            }
        });
    }
}
