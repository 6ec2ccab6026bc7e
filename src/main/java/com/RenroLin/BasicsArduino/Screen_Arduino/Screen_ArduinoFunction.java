/*
 * Lists the .htm files found in an ArduinoFunction folder under the app's storage directory as a
 * searchable list, with an optional banner ad. onCreate sets up the toolbar and adds the banner
 * when Screen_Spalsh.adsLoaded equals 1. loadItems then scans the folder into functionItems and
 * copies those entries behind an Integer 0 into items, the list handed to ArduinoListAdapter.
 * Search text from the options menu is passed to adapter.filter on every change and on every
 * submit.
 */
package com.RenroLin.BasicsArduino.Screen_Arduino;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Screen_ArduinoFunction extends AppCompatActivity {
    ArduinoListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Filled by scanFunctionFiles; loadItems copies its contents into items.
     */
    private ArrayList<LessonItem> functionItems = new ArrayList<>();
    private List<Object> items = new ArrayList<>();

    /**
     * Uses the app's first external files directory when external storage is mounted, and the
     * internal files directory otherwise. The absolute path has no trailing separator, which is
     * why the caller appends "/ArduinoFunction/".
     */
    public static String getStoragePath(Context context) {
        String state = Environment.getExternalStorageState();
        String pathFolder;
        Context appContext = context.getApplicationContext();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Index 0 of getExternalFilesDirs is the primary external storage location.
            pathFolder = ContextCompat.getExternalFilesDirs(appContext, null)[0].getAbsolutePath();
        } else {
            pathFolder = appContext.getFilesDir().getAbsolutePath();
        }
        return pathFolder;
    }

    public void scanFunctionFiles() {
        File dir = new File(getStoragePath(getApplicationContext()) + "/ArduinoFunction/");
        // File.list returns null when the folder is missing or can't be read, and the loop
        // condition treats that case as an empty folder.
        String[] files = dir.list();
        for (int i = 0; files != null && i < files.length; i++) {
            String file_name = files[i];
            // The match is case-sensitive, so a name such as "Serial.HTM" or one ending in ".html"
            // is skipped.
            if (file_name.endsWith(".htm")) {
                // Removes the four-character ".htm" suffix, so "digitalWrite.htm" becomes the
                // title "digitalWrite".
                String title = file_name.substring(0, file_name.length() - 4);
                // The id is the file's index in the whole listing, not among the kept files, so
                // ids can have gaps. File.list guarantees no particular order.
                functionItems.add(new LessonItem(i, title, "", ""));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen__arduino_function);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Arduino Function");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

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
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        recyclerView = findViewById(R.id.recyclerdanhsach);
        loadItems();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        adapter = new ArduinoListAdapter(getApplicationContext(), items, "Screen_ArduinoFunction");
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
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Scans before rebuilding, so items reflects the folder's current contents, with the Integer 0
     * at position 0 ahead of the files.
     */
    public void loadItems() {
        scanFunctionFiles();
        items.clear();
        items.add(0);
        items.addAll(functionItems);
    }
}
