/*
 * Gives the toast's icon and text view ids plain names in app.toast.
 */
package app.toast;

import best.free.apps.videoreward.R;

// View ids inside custom_toast_container.
public final class ToastIds {
    public static final int icon = R.id.icon;
    public static final int text = R.id.text;
}
