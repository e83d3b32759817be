package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.toast.CustomToast;

/**
 * Helpers shared by the screens: the full-screen window, the app font, messages and the
 * connection check, plus flags the screens set.
 */
public class AppUtils {

    /**
     * These flags live only as long as the process does; unlike Preferences, they are lost on
     * restart.
     */
    public static boolean mainFlag, loggedIn, claimFlag, pointsClaimed, claimedReward, flag;

    /**
     * Makes the window full screen with the navigation bar hidden, as the splash does. Called
     * after setContentView, so the title feature is left as the theme sets it.
     */
    public static void init(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This replaces any other system UI flags. The navigation bar comes back when the user
        // touches the screen.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * The GOTHICB.TTF face from assets, the one AppTextView draws with.
     */
    public static Typeface getFont(Context context) {
        // Each call reads the asset again and creates a new Typeface.
        return Typeface.createFromAsset(context.getAssets(), "GOTHICB.TTF");
    }

    public static void showToast(Context context, String message) {
        // Type 1 gives the success look, 2 the warning look and 0 the info look, as
        // CustomToastTest checks.
        CustomToast.makeText(context, message, Toast.LENGTH_SHORT, 1).show();
    }

    public static void showWarning(Context context, String message) {
        CustomToast.makeText(context, message, Toast.LENGTH_SHORT, 2).show();
    }

    public static void showMessage(Context context, String message) {
        CustomToast.makeText(context, message, Toast.LENGTH_SHORT, 0).show();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no network at all.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoInternetDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet")
                .setMessage("There is no internet connection.")
                .setPositiveButton("OK", null)
                .show();
    }
}
