/*
 * Opens the help screen the way a user reaches it, from an entry in the settings list, and then
 * checks its three-page pager and the breadcrumb row that tracks the current page. It also checks
 * back and next visibility at each end, the link on the last page, the up arrow, and the night
 * mode, keep-screen-on and orientation preferences the screen applies when it is created. Every
 * test starts from the helpActivity and breadcrumbs set in the @Before method. Page moves are
 * checked through assertPage, which demands exactly one selected breadcrumb.
 */
package com.solrero.ircamshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrero.host.HostState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
    private HelpActivity help;
    private ViewGroup breadcrumbs;

    @Before
    public void openHelpFromSettings() {
        HostState.reset();
        // setup() runs the activity through create, start and resume, so its preference list is
        // filled before the loop reads the adapter.
        Preferencias settings = Robolectric.buildActivity(Preferencias.class).setup().get();
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        // Every entry whose Preference carries an intent is clicked, so the help entry is reached
        // without hard-coding its position. The first recorded start is then taken as the help
        // screen's intent.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Preference) adapter.getItem(i)).getIntent() != null) {
                // A null view is allowed here; the position is passed both as position and as id.
                list.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The help screen is built from the intent settings produced, so it opens exactly as it
        // would from the settings entry.
        help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        breadcrumbs = help.findViewById(R.id.ly_breadcrumbcontainer);
    }

    @Test
    public void threePagesWithOneBreadcrumbEach() {
        // One breadcrumb per page, and on opening the first breadcrumb is the selected one.
        assertEquals(3, help.viewPager.getAdapter().getCount());
        assertEquals(3, breadcrumbs.getChildCount());
        assertTrue(breadcrumbs.getChildAt(0).isSelected());
    }

    @Test
    public void nextAndBackMovePagesAndBreadcrumbFollows() {
        help.nextButton.performClick();
        assertPage(1);
        help.nextButton.performClick();
        assertPage(2);
        help.backButton.performClick();
        assertPage(1);
    }

    @Test
    public void backHiddenOnFirstPageAndNextOnLast() {
        // On page 0 back is INVISIBLE and next is visible, in the middle page both are visible,
        // and on page 2 next is INVISIBLE. Two backs from the last page bring back the first
        // page's state.
        assertEquals(View.INVISIBLE, help.backButton.getVisibility());
        assertEquals(View.VISIBLE, help.nextButton.getVisibility());
        help.nextButton.performClick();
        assertEquals(View.VISIBLE, help.backButton.getVisibility());
        assertEquals(View.VISIBLE, help.nextButton.getVisibility());
        help.nextButton.performClick();
        assertEquals(View.VISIBLE, help.backButton.getVisibility());
        assertEquals(View.INVISIBLE, help.nextButton.getVisibility());
        help.backButton.performClick();
        help.backButton.performClick();
        assertEquals(View.INVISIBLE, help.backButton.getVisibility());
        assertEquals(View.VISIBLE, help.nextButton.getVisibility());
    }

    @Test
    public void linkOnThirdPageOpensItsUrl() {
        help.nextButton.performClick();
        help.nextButton.performClick();
        // The looper is idled so work posted by the page change runs before the third page's link
        // is looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        help.findViewById(R.id.tv_url).performClick();
        Intent view = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link opens an ACTION_VIEW intent whose data is the help_url string resource.
        assertEquals(help.getString(R.string.help_url), view.getDataString());
    }

    @Test
    public void upArrowClosesScreen() {
        // The up tap comes from a helper shared with SettingsScreenTest, and afterwards the screen
        // must be finishing.
        SettingsScreenTest.tapUp(help);
        assertTrue(help.isFinishing());
    }

    @Test
    public void displayComesFromPreferences() {
        // With default preferences the night overlay is GONE, the keep-screen-on flag is clear and
        // the orientation is portrait.
        assertEquals(View.GONE, help.findViewById(R.id.night_mode_help).getVisibility());
        assertFalse(keepsScreenOn(help));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, help.getRequestedOrientation());

        // commit() writes synchronously, so the second activity reads the new values when it is
        // created. The orientation value "9" yields reverse portrait, as the final assertion
        // shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_nightmode", true)
                .putBoolean("preference_keep_screen_on", true)
                .putString("preference_orientation", "9").commit();
        // This activity is built without the settings intent, which shows the display settings
        // come from preferences alone.
        HelpActivity night = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(View.VISIBLE, night.findViewById(R.id.night_mode_help).getVisibility());
        assertTrue(keepsScreenOn(night));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, night.getRequestedOrientation());
    }

    private static boolean keepsScreenOn(HelpActivity activity) {
        // Only the keep-screen-on bit is tested, so other window flags don't affect the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /**
     * Checks the pager's current item and that exactly one breadcrumb, the one at that index, is
     * selected. For example, page 1 of 3 expects false, true, false.
     */
    private void assertPage(int page) {
        assertEquals(page, help.viewPager.getCurrentItem());
        for (int i = 0; i < breadcrumbs.getChildCount(); i++) {
            assertEquals(i == page, breadcrumbs.getChildAt(i).isSelected());
        }
    }
}
