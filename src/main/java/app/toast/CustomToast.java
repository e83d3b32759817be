/*
 * Builds Android toasts from an inflated custom layout whose icon and background are chosen by a
 * numeric type code. The static makeText factory inflates the layout, fills in the icon,
 * background, text and duration, and keeps the layout in a private field. The setText overrides
 * rely on that field, so text can only be changed on toasts that came from makeText; an instance
 * made with the plain constructor throws when its text is set.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class CustomToast extends Toast {
    /**
     * Set only by makeText, and holds the same layout that is passed to setView; it stays null for
     * instances built with the constructor alone.
     */
    private View view;
    private Context context;
    public static int count;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Type 1 gives the success look, 2 warning and 3 error; any other value, such as 0 or 7, falls
     * to the default info look. Duration is passed straight to Toast.setDuration, so it takes that
     * method's values.
     */
    public static CustomToast makeText(Context context, String message, int duration, int type) {
        CustomToast customToast = new CustomToast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the inflated root's own layout parameters are not applied to any
        // container.
        View layout = inflater.inflate(ToastLayouts.custom_toast_container, null);
        ImageView icon = layout.findViewById(ToastIds.icon);
        TextView text = layout.findViewById(ToastIds.text);
        switch (type) {
            case 1:
                icon.setImageDrawable(ContextCompat.getDrawable(context, ToastResources.ic_check_circle_white_24dp));
                // View.setBackground exists only from API 16, so older devices get a flat color in
                // place of the background drawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackgroundColor(ContextCompat.getColor(context, ToastColors.colorSuccess));
                } else {
                    layout.setBackground(ContextCompat.getDrawable(context, ToastResources.custom_toast_success_background));
                }
                break;
            case 2:
                icon.setImageDrawable(ContextCompat.getDrawable(context, ToastResources.ic_warning_white_24dp));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackgroundColor(ContextCompat.getColor(context, ToastColors.colorWarning));
                } else {
                    layout.setBackground(ContextCompat.getDrawable(context, ToastResources.custom_toast_warn_background));
                }
                break;
            case 3:
                icon.setImageDrawable(ContextCompat.getDrawable(context, ToastResources.ic_error_white_24dp));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackgroundColor(ContextCompat.getColor(context, ToastColors.colorError));
                } else {
                    layout.setBackground(ContextCompat.getDrawable(context, ToastResources.custom_toast_error_background));
                }
                break;
            default:
                icon.setImageDrawable(ContextCompat.getDrawable(context, ToastResources.ic_info_white_24dp));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackgroundColor(ContextCompat.getColor(context, ToastColors.colorInfo));
                } else {
                    layout.setBackground(ContextCompat.getDrawable(context, ToastResources.custom_toast_info_background));
                }
        }
        text.setText(message);
        customToast.setDuration(duration);
        customToast.setView(layout);
        // setView alone leaves this subclass with no handle on the layout; this reference is what
        // setText(CharSequence) later searches.
        customToast.view = layout;
        return customToast;
    }

    @Override
    public void setText(int resId) {
        // Resolves the string through the context given to the constructor, then goes through the
        // CharSequence overload and its checks.
        setText(context.getString(resId));
    }

    @Override
    public void setText(CharSequence s) {
        // No layout is kept unless makeText built this toast, so there is no text view to update.
        if (view == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        TextView tv = view.findViewById(ToastIds.text);
        // Null when the stored layout has no view with the text id.
        if (tv == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        tv.setText(s);
    }

}
