/*
 * Shows a fixed, searchable list of 65 Arduino example lessons, each paired with an HTML file
 * name, plus an optional banner ad. loadItems builds LessonItem objects from two parallel
 * comma-separated strings and places them after an Integer 0 in items, the list that onCreate
 * hands to ArduinoListAdapter. onCreate also sets up the toolbar with an up arrow and adds the
 * banner when Screen_Spalsh.adsLoaded equals 1. Query text from the search menu goes to
 * adapter.filter on every edit and every submit, and the up arrow closes the activity.
 */
package com.RenroLin.BasicsArduino.Screen_Arduino;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenroLin.BasicsArduino.R;
import com.RenroLin.BasicsArduino.Screen_Spalsh;
import com.RenroLin.BasicsArduino.data.LessonItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Screen_ArduinoProgramming extends AppCompatActivity {
    ArduinoListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Holds an Integer 0 at index 0 and LessonItem objects after it. The adapter receives this
     * same list object, so whatever loadItems puts here is what it lists.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Clearing first keeps repeated calls from duplicating the 66 entries, which are the 0 plus 65
     * lessons.
     */
    public void loadItems() {
        items.clear();
        items.add(0);
        // Splitting on "," yields one title per lesson with its number prefix kept. The leading
        // spaces from the literal are trimmed in the loop, so an entry like "     2.
        // AnalogInOutSerial" ends up as "2. AnalogInOutSerial". A title containing a comma would
        // split into two entries and shift every later title against its file name.
        String[] lessonList = ("" +
                "1. ADXL3xx, " +
                "     2. AnalogInOutSerial, " +
                "     3. AnalogInput, " +
                "     4. AnalogReadSerial, " +
                "     5. AnalogWriteMega, " +
                "     6. ArduinoToBreadboard, " +
                "     7. Arrays, " +
                "     8. ASCIITable, " +
                "     9. BareMinimum, " +
                "     10. BarGraph, " +
                "     11. Blink, " +
                "     12. BlinkWithoutDelay, " +
                "     13. Button, " +
                "     14. ButtonMouseControl, " +
                "     15. Calibration, " +
                "     16. CharacterAnalysis, " +
                "     17. Debounce, " +
                "     18. DigitalReadSerial, " +
                "     19. Dimmer, " +
                "     20. Fade, " +
                "     21. Fading, " +
                "     22. ForLoopIteration, " +
                "     23. Graph, " +
                "     24. IfStatementConditional, " +
                "     25. InputPullupSerial, " +
                "     26. JoystickMouseControl, " +
                "     27. KeyboardAndMouseControl, " +
                "     28. KeyboardLogout, " +
                "     29. KeyboardMessage, " +
                "     30. KeyboardReprogram, " +
                "     31. KeyboardSerial, " +
                "     32. Knock, " +
                "     33. Memsic2125, " +
                "     34. Midi, " +
                "     35. MultiSerialMega, " +
                "     36. PhysicalPixel, " +
                "     37. Ping, " +
                "     38. ReadAnalogVoltage, " +
                "     39. ReadASCIIString, " +
                "     40. RowColumnScanning, " +
                "     41. SerialCallResponse, " +
                "     42. SerialCallResponseASCII, " +
                "     43. SerialEvent, " +
                "     44. Smoothing, " +
                "     45. StateChangeDetection, " +
                "     46. StringAdditionOperator, " +
                "     47. StringAppendOperator, " +
                "     48. StringCaseChanges, " +
                "     49. StringCharacters, " +
                "     50. StringComparisonOperators, " +
                "     51. StringConstructors, " +
                "     52. StringIndexOf, " +
                "     53. StringLengthTrim, " +
                "     54. StringReplace, " +
                "     55. StringStartsWithEndsWith, " +
                "     56. StringSubstring, " +
                "     57. StringToInt, " +
                "     58. SwitchCase, " +
                "     59. SwitchCase2, " +
                "     60. ToneKeyboard, " +
                "     61. ToneMelody, " +
                "     62. ToneMultiple, " +
                "     63. TonePitchFollower, " +
                "     64. VirtualColorMixer, " +
                "     65. WhileStatementConditional").split(",");
        // Must stay the same length and order as lessonList, because the loop pairs entries by
        // index. A missing or extra name pairs every later title with the wrong file. If this
        // array is shorter, the loop throws ArrayIndexOutOfBoundsException. The names are listed
        // separately rather than derived from the titles, and some differ in case, such as title
        // 60 "ToneKeyboard" and "toneKeyboard.html".
        String[] lessonFileNames = ("ADXL3xx.html" +
                ",     AnalogInOutSerial.html" +
                ",     AnalogInput.html" +
                ",     AnalogReadSerial.html" +
                ",     AnalogWriteMega.html" +
                ",     ArduinoToBreadboard.html" +
                ",     Arrays.html" +
                ",     ASCIITable.html" +
                ",     BareMinimum.html" +
                ",     BarGraph.html" +
                ",     Blink.html" +
                ",     BlinkWithoutDelay.html" +
                ",     Button.html" +
                ",     ButtonMouseControl.html" +
                ",     Calibration.html" +
                ",     CharacterAnalysis.html" +
                ",     Debounce.html" +
                ",     DigitalReadSerial.html" +
                ",     Dimmer.html" +
                ",     Fade.html" +
                ",     Fading.html" +
                ",     ForLoopIteration.html" +
                ",     Graph.html" +
                ",     ifStatementConditional.html" +
                ",     InputPullupSerial.html" +
                ",     JoystickMouseControl.html" +
                ",     KeyboardAndMouseControl.html" +
                ",     KeyboardLogout.html" +
                ",     KeyboardMessage.html" +
                ",     KeyboardReprogram.html" +
                ",     KeyboardSerial.html" +
                ",     Knock.html" +
                ",     Memsic2125.html" +
                ",     Midi.html" +
                ",     MultiSerialMega.html" +
                ",     PhysicalPixel.html" +
                ",     Ping.html" +
                ",     ReadAnalogVoltage.html" +
                ",     ReadASCIIString.html" +
                ",     RowColumnScanning.html" +
                ",     SerialCallResponse.html" +
                ",     SerialCallResponseASCII.html" +
                ",     SerialEvent.html" +
                ",     Smoothing.html" +
                ",     StateChangeDetection.html" +
                ",     StringAdditionOperator.html" +
                ",     StringAppendOperator.html" +
                ",     StringCaseChanges.html" +
                ",     StringCharacters.html" +
                ",     StringComparisonOperators.html" +
                ",     StringConstructors.html" +
                ",     StringIndexOf.html" +
                ",     StringLengthTrim.html" +
                ",     StringReplace.html" +
                ",     StringStartsWithEndsWith.html" +
                ",     StringSubstring.html" +
                ",     StringToInt.html" +
                ",     SwitchCase.html" +
                ",     SwitchCase2.html" +
                ",     toneKeyboard.html" +
                ",     toneMelody.html" +
                ",     toneMultiple.html" +
                ",     tonePitchFollower.html" +
                ",     VirtualColorMixer.html" +
                ",     WhileStatementConditional.html").split(",");

        // The loop bound comes from lessonList alone. For example, i = 10 creates LessonItem(10,
        // "11. Blink", "Blink.html", "mmmmm"); the id is zero-based while the title number is
        // one-based.
        for (int i = 0; i < lessonList.length; i++)
            items.add(new LessonItem(i, lessonList[i].trim(), lessonFileNames[i].trim(), "mmmmm"));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen__arduino_programming);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Arduino Programming");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Requires Screen_Spalsh.adItems to hold at least two entries: the first initializes
        // MobileAds and the second is the banner's unit id.
        if (Screen_Spalsh.adsLoaded == 1) {
            final LinearLayout adContainer = findViewById(R.id.layoutquangcaomain);
            MobileAds.initialize(getApplicationContext(), Screen_Spalsh.adItems.get(0).getAdId());
            AdView adView = new AdView(this);
            adView.setAdUnitId(Screen_Spalsh.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            AdRequest adRequest = new
                    AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The listener is attached after loadAd. The container is made visible only from
            // onAdLoaded, so if no ad arrives it keeps whatever visibility the layout gives it.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }


        recyclerView = findViewById(R.id.recyclerdanhsach);
        // Must run before the adapter is created below, so that the adapter is built over the
        // filled list.
        loadItems();

        // A span count of 1 lays the items out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        adapter = new ArduinoListAdapter(getApplicationContext(), items, "Screen_ArduinoProgramming");
        // Tells RecyclerView that changes to its content do not change its own size, so it can
        // skip relaying out the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seach, menu);
        MenuItem searchItem = menu.findItem(R.id.mnuSeach);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Looks up the SearchView's inner text field by its appcompat id so that its text and hint
        // colours can be changed.
        EditText txtsearch = searchView.findViewById(R.id.search_src_text);
        txtsearch.setTextColor(Color.WHITE);
        txtsearch.setHint("Tìm kiếm...");
        txtsearch.setHintTextColor(Color.LTGRAY);

        // Filtering on both change and submit keeps the list in step with each keystroke.
        // Returning false lets the SearchView run its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.filter(query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finish closes this
        // screen. Every other item goes to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
