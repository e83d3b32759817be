// Stand-in for Facebook Audience Network's AdChoicesView: a plain view showing the text
// "AdChoices", made in code for a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    /**
     * Ignores ad and expandable, unlike the library's view.
     */
    public AdChoicesView(Context context, Ad ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
