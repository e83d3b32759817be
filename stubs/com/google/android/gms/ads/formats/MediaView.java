// Stand-in for Google Mobile Ads' native MediaView: a plain view that inflates from layouts
// (placeholder ads have no video, so the app hides it and shows the image instead).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
