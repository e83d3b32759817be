// Stand-in for Google Mobile Ads' NativeAd: only its Image, an ad's picture, is used; getDrawable()
// gives its drawable.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public final class NativeAd {

    private NativeAd() {
    }

    public static final class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        /** The image's drawable. */
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
