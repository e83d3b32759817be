/*
 * Robolectric tests that build CustomToast through makeText and check its message, duration, icon
 * and background for each type. They also check setText on a made toast and on one built with the
 * constructor.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import best.free.apps.videoreward.R;

/** The toast's look by type (1 success, 2 warning, 3 error, any other info) and its setText rule. */
@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Drawables loaded from the same resource share one ConstantState, so assertSame on it tells
     * whether a view shows that resource.
     */
    private Drawable.ConstantState state(int drawableId) {
        return ContextCompat.getDrawable(context, drawableId).getConstantState();
    }

    private void assertLook(int type, int icon, int background) {
        // The type is put into the message so that a failed text check shows which type it was.
        CustomToast toast = CustomToast.makeText(context, "msg " + type, Toast.LENGTH_LONG, type);
        View view = toast.getView();
        // The view's text and icon are looked up by their R ids, the ones ToastIds also names.
        assertEquals("msg " + type, ((TextView) view.findViewById(R.id.text)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertSame("icon of type " + type, state(icon),
                ((ImageView) view.findViewById(R.id.icon)).getDrawable().getConstantState());
        assertSame("background of type " + type, state(background), view.getBackground().getConstantState());
    }

    @Test
    public void eachTypeGetsItsIconAndBackground() {
        assertLook(1, R.drawable.ic_check_circle_white_24dp, R.drawable.custom_toast_success_background);
        assertLook(2, R.drawable.ic_warning_white_24dp, R.drawable.custom_toast_warn_background);
        assertLook(3, R.drawable.ic_error_white_24dp, R.drawable.custom_toast_error_background);
        // Type 0 stands for any value outside 1 to 3, each of which should get the info icon and
        // background.
        assertLook(0, R.drawable.ic_info_white_24dp, R.drawable.custom_toast_info_background);
    }

    @Test
    public void setTextReplacesTheMessageOfAMadeToast() {
        CustomToast toast = CustomToast.makeText(context, "old", Toast.LENGTH_SHORT, 1);
        toast.setText("new");
        assertEquals("new", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        // The resource id overload must show the resolved string from the context, not the number.
        toast.setText(R.string.app_name);
        assertEquals(context.getString(R.string.app_name),
                ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void setTextOnAConstructedToastThrows() {
        // A toast built with the constructor rather than makeText must reject setText with exactly
        // this message.
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> new CustomToast(context).setText("x"));
        assertEquals("This Toast was not created with Toast.makeText()", thrown.getMessage());
    }
}
