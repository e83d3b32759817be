/*
 * Gives the app's four toast colour resource ids, success, warning, error and info, plain names
 * inside the app.toast package.
 */
package app.toast;

import best.free.apps.videoreward.R;

// Colour resource ids.
public final class ToastColors {
    public static final int colorSuccess = R.color.colorSuccess;
    public static final int colorWarning = R.color.colorWarning;
    public static final int colorError = R.color.colorError;
    public static final int colorInfo = R.color.colorInfo;
}
