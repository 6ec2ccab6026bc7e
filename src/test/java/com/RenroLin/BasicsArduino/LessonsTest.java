/*
 * Checks the lesson lists and lesson pages of an installed app. For the list screens it covers row
 * counts, titles, search filtering and the page a tapped row opens. It also covers the two
 * expandable-list screens and the refusal of a page outside its folder. The web pages are checked
 * for their toolbar and back behaviour. A tap is followed by reading the intent the application
 * recorded and building that activity with it, so each step runs the screen the app itself would
 * start. Before every test a first launch runs, so the pages and the database exist.
 */
package com.RenroLin.BasicsArduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.RenroLin.BasicsArduino.NOVOVOVO.Screen_ArduinoGuide;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoBasics;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoFunction;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoProgramming;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoStructure;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoVariables;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_NDWebviewArduinoBasics;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_NDWebviewArduinoStructure;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_RenroLin;
import com.RenroLin.BasicsArduino.Screen_Arduino.Unit_WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    @Before
    public void installApp() throws Exception {
        TestHost.installedApp();
        // Clearing the recorded starts drops the Screen_Main start from the install launch, so
        // openStarted reads the intent that the test's own tap produced.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerdanhsach);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling lays the row out so a view holder exists for it; an off-screen row
        // would give null below.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tieude)).getText().toString();
    }

    /** Taps the row at position and opens the screen that the tap starts. */
    private static <T extends Activity> T tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        return openStarted();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is loaded by name and built with the same intent, so the page receives the
            // extras the tap put in; an unknown class fails the test as an assertion.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static String loaded(Activity page) {
        // The shadow gives null when nothing was loaded, which pageOutsideItsFolderIsNotFound
        // relies on.
        return shadowOf((Unit_WebView) page.findViewById(R.id.wvtruyen)).getLastLoadedUrl();
    }

    /** A page's script may not read other files through file URLs. */
    private static boolean readsNoFilesByScript(Activity page) {
        return !((WebView) page.findViewById(R.id.wvtruyen)).getSettings().getAllowFileAccessFromFileURLs();
    }

    private static SearchView searchBox(Activity screen, int toolbarId) {
        Toolbar toolbar = screen.findViewById(toolbarId);
        // The search box is the action view of the mnuSeach item in the given toolbar; list
        // screens pass toolbar, lesson pages toolba.
        return (SearchView) toolbar.getMenu().findItem(R.id.mnuSeach).getActionView();
    }

    @Test
    public void basicsListsSearchesAndOpensLessons() {
        Screen_ArduinoBasics basics = Robolectric.buildActivity(Screen_ArduinoBasics.class).setup().get();
        RecyclerView list = list(basics);
        // Position 0 has view type 0 and the first lesson title sits at position 1, whereas after
        // a search the matches start at position 0.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("Giới thiệu Arduino", rowTitle(list, 1));

        SearchView search = searchBox(basics, R.id.toolbar);
        // A query without diacritics here and one in capitals below both match, so the filter
        // ignores case and accents.
        search.setQuery("den led", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Đèn LED nhấp nháy", rowTitle(list, 0));
        search.setQuery("ĐỌC NÚT", false);
        assertEquals("Đọc nút nhấn", rowTitle(list, 0));
        // An empty query brings back all five items.
        search.setQuery("", false);
        assertEquals(5, list.getAdapter().getItemCount());

        // Row 2 gives idfile 2, which Screen_NDWebviewArduinoBasics turns into
        // ArduinoBasics/2.htm.
        Activity page = tapRow(list, 2);
        assertTrue(page instanceof Screen_NDWebviewArduinoBasics);
        assertEquals("Đèn LED nhấp nháy", title(page));
        assertTrue(loaded(page), loaded(page).endsWith("/ArduinoBasics/2.htm"));
    }

    @Test
    public void programmingListsTheExamplesAndOpensBlink() {
        RecyclerView list = list(Robolectric.buildActivity(Screen_ArduinoProgramming.class).setup().get());
        assertEquals(66, list.getAdapter().getItemCount());
        // The title carries a number prefix, but the page is Blink.html whole, because
        // Screen_NDWebviewArduinoProgramming returns idfile unchanged from pageFileName.
        assertEquals("11. Blink", rowTitle(list, 11));
        Activity page = tapRow(list, 11);
        assertEquals("11. Blink", title(page));
        assertTrue(loaded(page), loaded(page).endsWith("/ArduinoProgramming/Blink.html"));
    }

    @Test
    public void functionListsTheUnpackedPagesByName() {
        RecyclerView list = list(Robolectric.buildActivity(Screen_ArduinoFunction.class).setup().get());
        Set<String> names = new HashSet<>();
        // Starting at 1 skips position 0, and the set ignores the order in which the unpacked
        // files are listed.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) names.add(rowTitle(list, i));
        assertEquals(Set.of("analogRead", "digitalWrite", "pinMode"), names);
        String name = rowTitle(list, 1);
        Activity page = tapRow(list, 1);
        assertEquals(name, title(page));
        // The row title is also the file name, so "pinMode", for instance, loads
        // ArduinoFunction/pinMode.htm.
        assertTrue(loaded(page), loaded(page).endsWith("/ArduinoFunction/" + name + ".htm"));
    }

    @Test
    public void functionOpensEmptyBeforeItsPagesAreUnpacked() {
        // Renaming the folder gives the state before unpacking; the list then holds only its
        // position 0 item.
        assertTrue(new File(TestHost.storage(), "ArduinoFunction").renameTo(new File(TestHost.storage(), "ArduinoFunction.old")));
        RecyclerView list = list(Robolectric.buildActivity(Screen_ArduinoFunction.class).setup().get());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void guideListsItsLessonsAndOpensThemLikeBasics() {
        RecyclerView list = list(Robolectric.buildActivity(Screen_ArduinoGuide.class).setup().get());
        assertEquals(47, list.getAdapter().getItemCount());
        // The guide's row 1 opens the same page class and folder as the basics list, under its own
        // title.
        Activity page = tapRow(list, 1);
        assertTrue(page instanceof Screen_NDWebviewArduinoBasics);
        assertEquals("Arduino – Overview", title(page));
        assertTrue(loaded(page), loaded(page).endsWith("/ArduinoBasics/1.htm"));
    }

    private static Activity tapEntry(Activity screen, int group, int child) {
        ExpandableListView groups = screen.findViewById(R.id.expandableview);
        // Every group must already be expanded when the screen opens, or the flat position below
        // would not reach the child.
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            assertTrue(groups.isGroupExpanded(i));
        }
        // performItemClick takes a flat list position, so the packed group and child are converted
        // first; the child index is passed as the id.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        groups.performItemClick(null, flat, child);
        return openStarted();
    }

    @Test
    public void structureAndVariablesOpenTheirEntries() {
        // Group 1, child 0 opens ArduinoStructure/3.htm, so the file number is not the child
        // index.
        Activity page = tapEntry(Robolectric.buildActivity(Screen_ArduinoStructure.class).setup().get(), 1, 0);
        assertEquals("If", title(page));
        assertTrue(loaded(page), loaded(page).endsWith("/ArduinoStructure/3.htm"));
        assertTrue(readsNoFilesByScript(page));

        page = tapEntry(Robolectric.buildActivity(Screen_ArduinoVariables.class).setup().get(), 0, 1);
        assertEquals("INPUT, INPUT_PULLUP, and OUTPUT", title(page));
        assertTrue(loaded(page), loaded(page).endsWith("/ArduinoVariables/2.htm"));
        assertTrue(readsNoFilesByScript(page));
    }

    @Test
    public void pageOutsideItsFolderIsNotFound() {
        // The idfile climbs out of ArduinoStructure into a sibling folder; the page must toast
        // "Not found" and load no URL at all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen_NDWebviewArduinoStructure.class)
                .putExtra("tieude", "x").putExtra("idfile", "../ArduinoVariables/1");
        Activity page = Robolectric.buildActivity(Screen_NDWebviewArduinoStructure.class, intent).setup().get();
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        assertNull(loaded(page));
    }

    private static void tap(Unit_WebView view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a tap.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // A second of looper time lets the work the tap posts run before the toolbar is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void lessonPageTapTogglesToolbarSearchesAndGoesUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen_NDWebviewArduinoStructure.class)
                .putExtra("tieude", "Setup()").putExtra("idfile", "1");
        AppCompatActivity page = Robolectric.buildActivity(Screen_NDWebviewArduinoStructure.class, intent).setup().get();
        Unit_WebView web = page.findViewById(R.id.wvtruyen);
        // The first tap hides the action bar and the second shows it again.
        tap(web);
        assertFalse(page.getSupportActionBar().isShowing());
        tap(web);
        assertTrue(page.getSupportActionBar().isShowing());

        // setQuery with submit true sends "loop" as a search before the home item is chosen, and
        // home must still finish the page.
        searchBox(page, R.id.toolba).setQuery("loop", true);
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }

    @Test
    public void tutorialsLoadsItsIndexAndBackClosesIt() {
        Screen_RenroLin tutorials = Robolectric.buildActivity(Screen_RenroLin.class).setup().get();
        // Screen_RenroLin loads RenroLin/index.html from storage and keeps scripts from reading
        // files, and back finishes it.
        assertTrue(loaded(tutorials), loaded(tutorials).endsWith("/RenroLin/index.html"));
        assertTrue(readsNoFilesByScript(tutorials));
        tutorials.onBackPressed();
        assertTrue(tutorials.isFinishing());
    }
}
