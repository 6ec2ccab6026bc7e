/*
 * Lesson index screen that lists 46 Arduino lessons in a single-column RecyclerView and filters
 * them live from a toolbar SearchView. onCreate sets up the toolbar, optionally adds a banner ad,
 * fills the shared items list and hands it to the list adapter. onCreateOptionsMenu later sends
 * each query to that same adapter, so the adapter has to exist before the menu is built, which
 * holds because the menu is created after onCreate. The up arrow in the toolbar closes the screen.
 */
package com.RenroLin.BasicsArduino.NOVOVOVO;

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

public class Screen_ArduinoGuide extends AppCompatActivity {


    RecyclerView recyclerView;
    /**
     * Typed as Object because it holds an Integer marker as well as LessonItem entries.
     */
    private List<Object> items = new ArrayList<>();
    com.RenroLin.BasicsArduino.Screen_Arduino.ArduinoListAdapter adapter;

    /**
     * Rebuilds the list from scratch; clearing first means a repeat call does not duplicate the
     * entries.
     */
    public void populateItems() {
        items.clear();

        // The Integer 0 at index 0 comes before all the lessons, so lesson n sits at index n; how
        // the adapter shows this entry is decided in the adapter.
        items.add(0);
        // Every lesson is built with 0 as its first argument and the same last string; only the
        // title and the number string change, and the number counts 1 to 46 in list order.
        items.add(new LessonItem(0, "Arduino – Overview", "1", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Board Description", "2", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Installation", "3", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Program Structure", "4", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Data Types", "5", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Variables & Constants", "6", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Operators", "7", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Control Statements", "8", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Loops", "9", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Functions", "10", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Strings", "11", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - String Object", "12", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Time", "13", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Arrays", "14", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - I/O Functions", "15", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Advanced I/O Function", "16", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Character Functions", "17", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Math Library", "18", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Trigonometric Functions", "19", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Due & Zero", "20", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Pulse Width Modulation", "21", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Random Numbers", "22", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Interrupts", "23", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino – Communication", "24", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Inter Integrated Circuit", "25", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Serial Peripheral Interface", "26", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Blinking LED", "27", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Fading LED", "28", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Reading Analog Voltage", "29", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - LED Bar Graph", "30", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Keyboard Logout", "31", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Keyboard Message", "32", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Mouse Button Control", "33", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Keyboard Serial", "34", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Humidity Sensor", "35", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Temperature Sensor", "36", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Water Detector / Sensor", "37", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - PIR Sensor", "38", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Ultrasonic Sensor", "39", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Connecting Switch", "40", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - DC Motor", "41", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Servo Motor", "42", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Stepper Motor", "43", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Tone Library", "44", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Wireless Communication", "45", "mmmmmmmmmmmm"));
        items.add(new LessonItem(0, "Arduino - Network Communication", "46", "mmmmmmmmmmmm"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen__arduino_guide);
        // The toolbar is installed as the action bar before requireNonNull runs, so
        // getSupportActionBar returns it instead of null.
        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle("Arduino Guides");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Banner ad; the container is only shown once the ad has loaded
        if (Screen_Spalsh.adsLoaded == 1){
            final LinearLayout adContainer = findViewById(R.id.layoutquangcaomain);
            // With ads enabled, adItems has to hold at least two entries: index 0 is used to
            // initialise the SDK and index 1 is the banner's ad unit ID.
            MobileAds.initialize(getApplicationContext(), Screen_Spalsh.adItems.get(0).getAdId());
            final AdView adView = new AdView(this);
            adView.setAdUnitId(Screen_Spalsh.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The container is made visible only on a successful load, so a failed request
                    // adds nothing visible.
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }
        recyclerView = findViewById(R.id.recyclerdanhsach);
        // The list is filled before the adapter is built, so the adapter receives the full list of
        // 47 entries.
        populateItems();
        // A span count of 1 makes the grid lay items out as one full-width column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        adapter = new com.RenroLin.BasicsArduino.Screen_Arduino.ArduinoListAdapter(getApplicationContext(), items,"Screen_ArduinoGuide");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seach, menu);
        MenuItem item = menu.findItem(R.id.mnuSeach);
        // The cast assumes that mnuSeach's action view is an appcompat SearchView; without one,
        // getActionView returns null and the next line throws.
        SearchView searchView = (SearchView)item.getActionView();
        // search_src_text is the EditText inside the SearchView; recolouring it keeps the text and
        // hint readable against the toolbar.
        EditText txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setTextColor(Color.WHITE);
        txtSearch.setHint("Tìm kiếm...");
        txtSearch.setHintTextColor(Color.LTGRAY);
        // Both callbacks filter, so the list narrows on every keystroke and again on submit;
        // returning false lets the SearchView carry out its default handling as well.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to whichever
        // screen launched this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
