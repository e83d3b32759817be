/*
 * Gives the toast container layout id a plain name in app.toast.
 */
package app.toast;

import best.free.apps.videoreward.R;

// Layout resource ids.
public final class ToastLayouts {
    public static final int custom_toast_container = R.layout.custom_toast_container;
}
