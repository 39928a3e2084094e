/*
 * Robolectric tests for the settings screen as opened from the main screen: default and stored
 * summaries, which items each trigger mode enables, the language rebuild, orientation and the Up
 * arrow. openFromMainScreen taps the main screen's settings button, builds Preferencias from the
 * intent it started and keeps the controller. choose taps a list preference and then an entry of
 * its dialog, and afterwards rereads the activity from that controller. assertEnabled always
 * checks the boost, IR test and camera items together.
 */
package com.solrero.ircamshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrero.host.HostState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private ActivityController<Preferencias> controller;
    private Preferencias settings;

    @Before
    public void resetHost() {
        HostState.reset();
    }

    @Test
    public void showsSummariesAndVersion() {
        openFromMainScreen();
        assertEquals("Canon", summary("preference_camera"));
        assertEquals("IRmitter (headphone jack)", summary("preference_mode"));
        assertEquals("English", summary("preference_language"));
        assertEquals("0º", summary("preference_orientation"));
        assertEquals("Version: 1.0", summary("preference_version"));
        assertEnabled(true, true, true);
    }

    @Test
    public void storedValuesShowOnOpen() {
        // Stored values are strings. For example, mode "3" shows as Built-in IR, which leaves only
        // the camera item enabled. Orientation "9" gives reverse portrait, a 180º summary and the
        // lock warning toast.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_camera", "5").putString("preference_mode", "3")
                .putString("preference_language", "ko").putString("preference_orientation", "9").commit();
        openFromMainScreen();
        assertEquals("Samsung", summary("preference_camera"));
        assertEquals("Built-in IR", summary("preference_mode"));
        assertEquals("한국어", summary("preference_language"));
        assertEquals("180º", summary("preference_orientation"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, settings.getRequestedOrientation());
        assertEquals(settings.getString(R.string.warning_lock_enabled), ShadowToast.getTextOfLatestToast());
        assertEnabled(false, false, true);

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_mode", "2").commit();
        // Built directly rather than through openFromMainScreen, so controller still holds the
        // first activity and choose must not be used after this line.
        settings = Robolectric.buildActivity(Preferencias.class).setup().get();
        assertEquals("Shutter cable", summary("preference_mode"));
        assertEnabled(false, false, false);
    }

    @Test
    public void changingValuesUpdatesSummariesAndEnabledItems() {
        openFromMainScreen();
        // choose takes the dialog position, not the stored value. Position 1 of the mode dialog is
        // Shutter cable, stored as "2", and position 2 is Built-in IR, stored as "3".
        choose("preference_camera", 2);
        assertEquals("Pentax", summary("preference_camera"));
        choose("preference_mode", 1);
        assertEquals("Shutter cable", summary("preference_mode"));
        // Of the three modes shown, only IRmitter enables all three items, and Shutter cable
        // disables them all.
        assertEnabled(false, false, false);
        choose("preference_mode", 2);
        assertEquals("Built-in IR", summary("preference_mode"));
        assertEnabled(false, false, true);
        choose("preference_mode", 0);
        assertEquals("IRmitter (headphone jack)", summary("preference_mode"));
        assertEnabled(true, true, true);
    }

    @Test
    public void otherLanguageRebuildsInItsLocaleAndOrientationApplies() {
        openFromMainScreen();
        // Position 1 switches the locale to Spanish and rebuilds the screen, so the summary is
        // read from the new activity.
        choose("preference_language", 1);
        assertEquals("es", settings.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Español", summary("preference_language"));
        // Position 1 is 180º, which is applied at once as reverse portrait.
        choose("preference_orientation", 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, settings.getRequestedOrientation());
        assertEquals("180º", summary("preference_orientation"));
    }

    @Test
    public void upArrowClosesScreen() {
        openFromMainScreen();
        tapUp(settings);
        assertTrue(settings.isFinishing());
    }

    /** Taps the Up arrow, the action bar's navigation button, which must show. */
    static void tapUp(android.app.Activity screen) {
        // The action bar must be a support Toolbar under R.id.action_bar, or this assignment
        // throws ClassCastException.
        Toolbar bar = screen.findViewById(R.id.action_bar);
        assertNotNull(bar.getNavigationIcon());
        // Every ImageButton child is clicked. The navigation button is one of them, and the test
        // assumes no other item shows as an ImageButton.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    private void openFromMainScreen() {
        IRIntervalometerActivity main = Robolectric.buildActivity(IRIntervalometerActivity.class).setup().get();
        main.findViewById(R.id.toogle_menusettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the main screen's intent so the screen starts as it would inside the app.
        controller = Robolectric.buildActivity(Preferencias.class, intent).setup();
        settings = controller.get();
    }

    /**
     * String.valueOf turns a missing summary into "null" instead of throwing, so a mismatch fails
     * the assertion with a readable value.
     */
    private String summary(String key) {
        return String.valueOf(settings.findPreference(key).getSummary());
    }

    private void assertEnabled(boolean boost, boolean irTest, boolean camera) {
        assertEquals(boost, settings.findPreference("preference_boost").isEnabled());
        assertEquals(irTest, settings.findPreference("preference_testirmitter").isEnabled());
        assertEquals(camera, settings.findPreference("preference_camera").isEnabled());
    }

    /** Taps the list item, then the entry at index in its dialog. */
    private void choose(String key, int index) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        // Same identity match as in the IR test helper. An unknown key clicks nothing, so the
        // latest dialog below is an older one or null.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == settings.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, index, index);
        // Idles so the change listener, and any recreate it asks for, have run.
        shadowOf(Looper.getMainLooper()).idle();
        // A change that rebuilds the screen replaces the activity.
        settings = controller.get();
    }
}
