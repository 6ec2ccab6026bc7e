/*
 * Shows a searchable one-column list built from the categories that DatabaseHelper returns, with
 * an optional banner ad. onCreate sets up the toolbar with an up arrow and adds the banner when
 * Screen_Spalsh.adsLoaded equals 1. It then fills items through loadItems and hands that list to
 * ArduinoListAdapter. The search box in the options menu forwards every edited or submitted query
 * to adapter.filter, and the up arrow closes the activity.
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
import com.RenroLin.BasicsArduino.data.DatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Screen_ArduinoBasics extends AppCompatActivity {
    ArduinoListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Mixed list given to the adapter: an Integer 0 at index 0, followed by the category objects.
     * The adapter receives this same list object.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Clearing first keeps repeated calls from stacking entries. With 5 categories, items ends
     * with 6 entries: the 0 at index 0 and the categories at indices 1 to 5.
     */
    public void loadItems() {
        items.clear();
        items.add(0);
        items.addAll(DatabaseHelper.getInstance(getApplicationContext()).getCategories());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen__arduino_basics);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Arduino Basics");

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        // adItems needs at least two entries here. Index 0 goes to MobileAds.initialize and index 1
        // is the banner unit id.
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
            // The container is made visible only once a banner has loaded; nothing here shows it
            // if loading fails.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }
        recyclerView = findViewById(R.id.recyclerdanhsach);
        // Must run before the adapter is built, so that the adapter is created over an already
        // filled list.
        loadItems();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        adapter = new ArduinoListAdapter(getApplicationContext(), items, "Screen_ArduinoBasics");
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
        EditText txtsearch = searchView.findViewById(R.id.search_src_text);

        txtsearch.setTextColor(Color.WHITE);
        txtsearch.setHint("Tìm kiếm...");
        txtsearch.setHintTextColor(Color.LTGRAY);


        // Both callbacks filter, so the list narrows as the user types and again on submit.
        // Returning false leaves the SearchView's default handling in place.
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
        // The up arrow enabled in onCreate arrives as android.R.id.home. finish closes this
        // screen, and every other item goes to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
