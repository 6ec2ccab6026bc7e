/*
 * Presents an Arduino variables reference as an expandable list of five categories holding
 * numbered topics, and opens a detail screen for the chosen topic. onCreate adds a banner ad if
 * the splash screen allows it, fills groupTitles, builds the per-title entry lists in
 * childrenByGroup, and passes both to GuideExpandableAdapter with every group expanded. A child
 * tap resolves its entry through that title-keyed map and starts the detail activity from the
 * AdGate callback, with the entry's name and id as extras. populateGroups must run before
 * populateChildren, which reads titles by index.
 */
package com.RenroLin.BasicsArduino.Screen_Arduino;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.RenroLin.BasicsArduino.R;
import com.RenroLin.BasicsArduino.Screen_Spalsh;
import com.RenroLin.BasicsArduino.data.AdGate;
import com.RenroLin.BasicsArduino.data.GuideEntry;
import com.RenroLin.BasicsArduino.data.GuideExpandableAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Screen_ArduinoVariables extends AppCompatActivity {
    /**
     * Titles in display order. A title's position here equals the group position reported on
     * clicks, and the title doubles as the key into childrenByGroup.
     */
    ArrayList<String> groupTitles = new ArrayList<>();
    HashMap<String, ArrayList<GuideEntry>> childrenByGroup = new HashMap<>();
    ExpandableListView expandableList;
    GuideExpandableAdapter adapter;

    /**
     * Reads groupTitles.get(0) through get(4), so populateGroups must have run first; with fewer
     * than five titles it throws IndexOutOfBoundsException. Ids climb from 1 to 34 across the
     * groups in display order and travel to the detail screen as idfile.
     */
    private void populateChildren() {
        ArrayList<GuideEntry> cConstants = new ArrayList<>();
        cConstants.add(new GuideEntry(1,"HIGH and LOW"));
        cConstants.add(new GuideEntry(2,"INPUT, INPUT_PULLUP, and OUTPUT"));
        cConstants.add(new GuideEntry(3,"LED_BUILTIN"));
        cConstants.add(new GuideEntry(4,"True and False"));
        cConstants.add(new GuideEntry(5,"Integer Constants"));
        cConstants.add(new GuideEntry(6,"Floating Point Constants"));

        ArrayList<GuideEntry> cDataTypes = new ArrayList<>();
        cDataTypes.add(new GuideEntry(7,"Void"));
        cDataTypes.add(new GuideEntry(8,"Boolean"));
        cDataTypes.add(new GuideEntry(9,"Char"));
        cDataTypes.add(new GuideEntry(10,"Unsigned char"));
        cDataTypes.add(new GuideEntry(11,"Byte"));
        cDataTypes.add(new GuideEntry(12,"Int"));
        cDataTypes.add(new GuideEntry(13,"Unsigned Int"));
        cDataTypes.add(new GuideEntry(14,"Word"));
        cDataTypes.add(new GuideEntry(15,"Long"));
        cDataTypes.add(new GuideEntry(16,"Unsigned Long"));
        cDataTypes.add(new GuideEntry(17,"Short"));
        cDataTypes.add(new GuideEntry(18,"Float"));
        cDataTypes.add(new GuideEntry(19,"Double"));
        cDataTypes.add(new GuideEntry(20,"String - Char Array"));
        cDataTypes.add(new GuideEntry(21,"String - Object"));
        cDataTypes.add(new GuideEntry(22,"Array"));

        ArrayList<GuideEntry> cConversion = new ArrayList<>();
        cConversion.add(new GuideEntry(23,"Char()"));
        cConversion.add(new GuideEntry(24,"Byte()"));
        cConversion.add(new GuideEntry(25,"Int()"));
        cConversion.add(new GuideEntry(26,"Word()"));
        cConversion.add(new GuideEntry(27,"Long()"));
        cConversion.add(new GuideEntry(28,"Float()"));

        ArrayList<GuideEntry> cVariableScope = new ArrayList<>();
        cVariableScope.add(new GuideEntry(29,"Variable Scope"));
        cVariableScope.add(new GuideEntry(30,"Static"));
        cVariableScope.add(new GuideEntry(31,"Volatile"));
        cVariableScope.add(new GuideEntry(32,"Const"));

        ArrayList<GuideEntry> cUtilities = new ArrayList<>();
        cUtilities.add(new GuideEntry(33,"Sizeof()"));
        cUtilities.add(new GuideEntry(34,"Progmem"));

        // Each index pairs a list with the title added at the same position in populateGroups.
        // Reordering one method without the other would put a list under the wrong heading.
        childrenByGroup.put(groupTitles.get(0), cConstants);
        childrenByGroup.put(groupTitles.get(1), cDataTypes);
        childrenByGroup.put(groupTitles.get(2), cConversion);
        childrenByGroup.put(groupTitles.get(3), cVariableScope);
        childrenByGroup.put(groupTitles.get(4), cUtilities);
    }

    private void populateGroups() {
        groupTitles.add("Constants");
        groupTitles.add("Data Types");
        groupTitles.add("Conversion");
        groupTitles.add("Variable Scope & Qualifiers");
        groupTitles.add("Utilities");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen__arduino_variables);
        // The banner is set up only when the splash screen's static adsLoaded flag is 1. It reads
        // ad list entry 0 for the initialize call and entry 1 for the unit id, so that list needs
        // at least two items.
        if(Screen_Spalsh.adsLoaded==1){
            final LinearLayout adContainer=findViewById(R.id.unitquangcao);
            MobileAds.initialize(getApplicationContext(), Screen_Spalsh.adItems.get(0).getAdId());
            final AdView adView=new AdView(this);
            adView.setAdUnitId(Screen_Spalsh.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            // The container becomes visible only after a banner has loaded.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }
        populateGroups();
        populateChildren();
        expandableList = findViewById(R.id.expandableview);
        adapter = new GuideExpandableAdapter(getApplicationContext(), groupTitles, childrenByGroup);
        expandableList.setAdapter(adapter);
        // Expanding all five groups shows every topic at once.
        for(int i=0; i<groupTitles.size(); i++) {
            expandableList.expandGroup(i);
        }
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the list view's default expand or collapse when a heading
                // is tapped.
                return false;
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                final Intent intent =new Intent(getApplicationContext(),Screen_NDWebviewArduinoVariables.class);
                // The entry is found by taking the title at groupPosition, then its list, then the
                // item at childPosition. For the first child of group 3 (Variable Scope &
                // Qualifiers) this gives GuideEntry(29, "Variable Scope"), so tieude is "Variable
                // Scope" and idfile is "29". requireNonNull throws if a title has no list.
                intent.putExtra("tieude",""+Objects.requireNonNull(childrenByGroup.get(groupTitles.get(groupPosition))).get(childPosition).getName());
                intent.putExtra("idfile",""+Objects.requireNonNull(childrenByGroup.get(groupTitles.get(groupPosition))).get(childPosition).getId());
                // The detail screen starts only when the ad callback calls onAdClosed.
                AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }
                });
                // Returning true reports the child click as consumed.
                return true;
            }
        });
    }
}
