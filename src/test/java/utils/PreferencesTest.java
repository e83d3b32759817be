package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import best.free.apps.videoreward.BestActivity.LoginActivity;

/** The stored values the screens share: what one instance writes, a new one reads back. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void valuesLastAcrossInstancesAndTheLastWriteWins() {
        // Written through a screen's context, read through the application's, as the screens do.
        Context screen = Robolectric.buildActivity(LoginActivity.class).create().get();
        Preferences writer = new Preferences(screen);
        writer.put("points", 100);
        writer.put("points", 250);
        writer.put("email_id", "a@b.co");
        writer.put("referral_already_code", true);
        writer.putInt("spin_left", 0);
        writer.putString("previous_check_in_date", "");

        Preferences reader = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals(250, reader.getInt("points", -1));
        assertEquals(250, reader.get("points", -1));
        assertEquals("a@b.co", reader.getString("email_id", null));
        assertEquals("a@b.co", reader.get("email_id", (String) null));
        assertTrue(reader.getBoolean("referral_already_code", false));
        assertEquals(0, reader.getInt("spin_left", -1));
        assertEquals("", reader.getString("previous_check_in_date", null));
    }

    @Test
    public void missingKeysGiveTheCallersDefaults() {
        Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals(7, prefs.getInt("points", 7));
        assertEquals("none", prefs.getString("email_id", "none"));
        assertFalse(prefs.getBoolean("referral_already_code", false));
        assertTrue(prefs.getBoolean("referral_already_code", true));
    }
}
