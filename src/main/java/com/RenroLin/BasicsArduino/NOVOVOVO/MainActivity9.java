/*
 * Tabbed screen: a SectionsPagerAdapter supplies the pages of a ViewPager, and a TabLayout mirrors
 * those pages as tabs. A floating action button shows a placeholder Snackbar. Everything is wired
 * once in onCreate, in the order below.
 */
package com.RenroLin.BasicsArduino.NOVOVOVO;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.RenroLin.BasicsArduino.NOVOVOVO.sections.SectionsPagerAdapter;
import com.RenroLin.BasicsArduino.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

public class MainActivity9 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main20);


        // The adapter gets this activity's support fragment manager, so the page fragments belong
        // to this activity.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // This comes after setAdapter so that the tabs are built from the adapter's pages and page
        // titles.
        tabs.setupWithViewPager(viewPager);
        FloatingActionButton fab = findViewById(R.id.fab);

        // The Snackbar is anchored to the tapped button's view.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action has no listener, so tapping it only dismisses the bar.
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }
}
