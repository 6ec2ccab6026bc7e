/*
 * Exercises the template screens of this package. Two navigation-graph screens each move from a
 * first fragment to a second when its button is pressed. A tabbed screen's pager follows the tabs,
 * and its floating button shows a snackbar. Four plain screens only set a layout. Each check
 * builds the activity with setup() and idles the main looper after a click, so queued navigation
 * and fragment work finish before the result is read.
 */
package com.RenroLin.BasicsArduino.NOVOVOVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.RenroLin.BasicsArduino.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {

    private static Fragment shownFragment(AppCompatActivity activity) {
        // The shown destination is the nav host's child manager's primary navigation fragment,
        // which navigation sets to the current destination.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void navigates(Class<? extends AppCompatActivity> screen, Class<?> first, Class<?> second) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(first, shownFragment(activity).getClass());
        activity.findViewById(R.id.button_first).performClick();
        // Idling runs the navigation's fragment transaction; without it the first fragment would
        // still be the primary one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, shownFragment(activity).getClass());
    }

    @Test
    public void firstFragmentButtonsNavigateToTheSecond() {
        navigates(MainActivity5.class, First5Fragment.class, Second5Fragment.class);
        navigates(MainActivity6.class, First6Fragment.class, Second6Fragment.class);
    }

    @Test
    public void tabsShowTheirSectionsAndTheButtonShowsTheSnackbar() {
        MainActivity9 activity = Robolectric.buildActivity(MainActivity9.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Tab 1", tabs.getTabAt(0).getText().toString());
        assertEquals("Tab 2", tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Before any tab change, the pager's first child shows section 1.
        assertEquals("Hello world from section: 1", ((TextView) pager.getChildAt(0).findViewById(R.id.section_label)).getText().toString());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The pager keeps neighbouring pages as children in no fixed order, so the loop searches
        // every child for section 2 rather than reading one index.
        boolean second = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            second |= "Hello world from section: 2".equals(((TextView) pager.getChildAt(i).findViewById(R.id.section_label)).getText().toString());
        }
        assertTrue(second);

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The snackbar's text view is found by id anywhere under the content view; null means no
        // snackbar was shown.
        TextView snackText = content.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull("a snackbar shows", snackText);
        assertEquals("Replace with your own action", snackText.getText().toString());
    }

    @Test
    public void plainScreensOpenTheirLayouts() {
        Class<?>[] screens = {MainActivity.class, MainActivity2.class, MainActivity3.class, MainActivity4.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = Robolectric.buildActivity((Class<AppCompatActivity>) screen).setup().get();
            // Exactly one child under content means the screen's layout was set once.
            assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
