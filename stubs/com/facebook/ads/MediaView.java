// Stand-in for Facebook Audience Network's MediaView: a plain image view that inflates from
// layouts; a registered placeholder ad shows its image in it.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
