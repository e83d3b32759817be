/*
 * A TextView that loads a bundled font asset and applies it in bold from every constructor, so
 * views from XML and views made in code look the same. The font file is read from assets each time
 * a view is constructed, and it must exist under this exact name.
 */
package best.free.apps.videoreward.BestWidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppTextView extends TextView {

    public AppTextView(Context context) {
        super(context);
        this.applyCustomFont();
    }
    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyCustomFont();
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyCustomFont();
    }

    public void applyCustomFont() {

        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "GOTHICB.TTF");

        setTypeface(customFont,Typeface.BOLD);

    }
}
