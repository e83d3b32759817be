/*
 * Boots the app under Robolectric from its own launch intent, then follows the first screen to the
 * one it starts. The open helper turns any intent's component name into an activity class and runs
 * it through setup. The main looper is advanced four seconds between the two opens so that the
 * first screen's delayed start has run. printTexts then walks the second screen's view tree depth
 * first.
 */
package best.free.apps.videoreward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start, with Robolectric as its host: opens the manifest's launcher activity with the
 * launcher intent, lets the splash delay pass, and prints the screen that opens and its texts.
 * Not a test: run it by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launcher);
        System.out.println("Started " + splash.getClass().getSimpleName());
        // Four seconds of main-looper time run every message the first screen posted with a delay
        // up to then. If its delay were longer, getNextStartedActivity would return null and open
        // would throw on it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("Opened " + screen.getClass().getSimpleName() + ":");
        printTexts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The cast holds only if the intent names an activity class. The intent must be explicit,
        // because getComponent returns null for an implicit intent.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, post-create, resume and visible, so the returned activity's
        // views are attached and can be walked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk at that point, so every text inside an invisible
        // container is skipped with it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so that only labels with content are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
