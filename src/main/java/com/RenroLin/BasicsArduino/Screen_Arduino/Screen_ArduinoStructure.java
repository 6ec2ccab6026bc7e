/*
 * Builds an Arduino syntax reference as an expandable list of nine categories, each holding
 * numbered topic entries, and opens a detail screen for the topic the user taps. onCreate first
 * adds a banner ad if the splash screen allows it, then fills the group titles, then builds the
 * per-group entry lists keyed by those titles, and hands both to GuideExpandableAdapter with every
 * group expanded. A child tap finds its entry through the same title-to-list map and packs the
 * entry's name and id into an Intent. Starting the activity is left to the AdGate callback.
 * populateGroups must run before populateChildren, because the latter reads titles by index.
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

public class Screen_ArduinoStructure extends AppCompatActivity {
    /**
     * Group titles in display order. A title's index here is the group position the list view
     * reports, and the title itself is the key into childrenByGroup.
     */
    ArrayList<String> groupTitles = new ArrayList<>();
    /**
     * Entry lists keyed by title text. If two groups had the same title they would share one slot,
     * and the later put would replace the earlier list.
     */
    HashMap<String, ArrayList<GuideEntry>> childrenByGroup = new HashMap<>();
    ExpandableListView expandableList;
    GuideExpandableAdapter adapter;

    /**
     * Builds one list per group and files it under the title at the matching index of groupTitles,
     * so it needs populateGroups to have added at least nine titles first. With an empty title
     * list, groupTitles.get(0) throws IndexOutOfBoundsException. Ids run from 1 to 50 with no gaps
     * across the groups in display order, and a tap forwards the id, not the position, as idfile.
     */
    private void populateChildren() {
        ArrayList<GuideEntry> cStructure = new ArrayList<>();
        cStructure.add(new GuideEntry(1, "Setup()"));
        cStructure.add(new GuideEntry(2, "Loop()"));

        ArrayList<GuideEntry> cControlStructure = new ArrayList<>();
        cControlStructure.add(new GuideEntry(3, "If"));
        cControlStructure.add(new GuideEntry(4, "If / else"));
        cControlStructure.add(new GuideEntry(5, "For"));
        cControlStructure.add(new GuideEntry(6, "Switch case"));
        cControlStructure.add(new GuideEntry(7, "While"));
        cControlStructure.add(new GuideEntry(8, "Do/while"));
        cControlStructure.add(new GuideEntry(9, "Break"));
        cControlStructure.add(new GuideEntry(10, "Continue"));
        cControlStructure.add(new GuideEntry(11, "Return"));
        cControlStructure.add(new GuideEntry(12, "Goto"));

        ArrayList<GuideEntry> cFurtherSyntax = new ArrayList<>();
        cFurtherSyntax.add(new GuideEntry(13, "; (Semicolon)"));
        cFurtherSyntax.add(new GuideEntry(14, "{} (Curly Braces)"));
        cFurtherSyntax.add(new GuideEntry(15, "// (Single line comments)"));
        cFurtherSyntax.add(new GuideEntry(16, "/**/ (Multi line comments"));
        cFurtherSyntax.add(new GuideEntry(17, "# (Define)"));
        cFurtherSyntax.add(new GuideEntry(18, "# (Inclide)"));

        ArrayList<GuideEntry> cArithmeticOperators = new ArrayList<>();
        cArithmeticOperators.add(new GuideEntry(19, "= (Assignment operator)"));
        cArithmeticOperators.add(new GuideEntry(20, "+ (Addition)"));
        cArithmeticOperators.add(new GuideEntry(21, "- (Subtraction)"));
        cArithmeticOperators.add(new GuideEntry(22, "* (Multiplication)"));
        cArithmeticOperators.add(new GuideEntry(23, "/ (Division)"));
        cArithmeticOperators.add(new GuideEntry(24, "% (Modulo)"));

        ArrayList<GuideEntry> cComparisonOperators = new ArrayList<>();
        cComparisonOperators.add(new GuideEntry(25, "== (Equal to"));
        cComparisonOperators.add(new GuideEntry(26, "!= (Not equal to"));
        cComparisonOperators.add(new GuideEntry(27, "< (Less than)"));
        cComparisonOperators.add(new GuideEntry(28, "> (Greater than)"));
        cComparisonOperators.add(new GuideEntry(29, "<= (Less than or equal to)"));
        cComparisonOperators.add(new GuideEntry(30, ">= (Greater than or equal to)"));

        ArrayList<GuideEntry> cBooleanOperators = new ArrayList<>();
        cBooleanOperators.add(new GuideEntry(31, "&& (And)"));
        cBooleanOperators.add(new GuideEntry(32, "|| (Or)"));
        cBooleanOperators.add(new GuideEntry(33, "! (Not)"));

        ArrayList<GuideEntry> cPointerAccessOperators = new ArrayList<>();
        cPointerAccessOperators.add(new GuideEntry(34, "*(Dereference operators)"));
        cPointerAccessOperators.add(new GuideEntry(35, "& (Reference operators)"));

        ArrayList<GuideEntry> cBitwiseOperators = new ArrayList<>();
        cBitwiseOperators.add(new GuideEntry(36, "& (Bitwise AND)"));
        cBitwiseOperators.add(new GuideEntry(37, "| (Bitwise OR)"));
        cBitwiseOperators.add(new GuideEntry(38, "^ (Bitwise XOR)"));
        cBitwiseOperators.add(new GuideEntry(39, "~ (Bitwise NOT)"));
        cBitwiseOperators.add(new GuideEntry(40, "<< (Bitshift left)"));
        cBitwiseOperators.add(new GuideEntry(41, ">> (Bitshift right)"));

        ArrayList<GuideEntry> cCompoundOperators = new ArrayList<>();
        cCompoundOperators.add(new GuideEntry(42, "++ (Increment)"));
        cCompoundOperators.add(new GuideEntry(43, "-- (Decrement)"));
        cCompoundOperators.add(new GuideEntry(44, "+= (Compound addition)"));
        cCompoundOperators.add(new GuideEntry(45, "-= (Compound subtraction)"));
        cCompoundOperators.add(new GuideEntry(46, "*= (Compound multiplication)"));
        cCompoundOperators.add(new GuideEntry(47, "/= (Compound division)"));
        cCompoundOperators.add(new GuideEntry(48, "%= (Compound modulo)"));
        cCompoundOperators.add(new GuideEntry(49, "&= (Compound bitwise AND)"));
        cCompoundOperators.add(new GuideEntry(50, "|= (Compound bitwise OR)"));

        // Each index must match the position of the same title in populateGroups. Reordering
        // either method alone would attach entries under the wrong heading.
        childrenByGroup.put(groupTitles.get(0), cStructure);
        childrenByGroup.put(groupTitles.get(1), cControlStructure);
        childrenByGroup.put(groupTitles.get(2), cFurtherSyntax);
        childrenByGroup.put(groupTitles.get(3), cArithmeticOperators);
        childrenByGroup.put(groupTitles.get(4), cComparisonOperators);
        childrenByGroup.put(groupTitles.get(5), cBooleanOperators);
        childrenByGroup.put(groupTitles.get(6), cPointerAccessOperators);
        childrenByGroup.put(groupTitles.get(7), cBitwiseOperators);
        childrenByGroup.put(groupTitles.get(8), cCompoundOperators);
    }

    /**
     * The order of these adds fixes both the on-screen group order and which index
     * populateChildren pairs with each entry list.
     */
    private void populateGroups() {
        groupTitles.add("Structure");
        groupTitles.add("Control Structure");
        groupTitles.add("Further Syntax");
        groupTitles.add("Arithmetic Operators");
        groupTitles.add("Comparison Operators");
        groupTitles.add("Boolean Operators");
        groupTitles.add("Pointer Access Operators");
        groupTitles.add("Bitwise Operators");
        groupTitles.add("Compound Operators");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen__arduino_structure);
        // The banner is built only when the splash screen's static adsLoaded flag equals 1.
        // Otherwise the ad container is left as it is.
        if(Screen_Spalsh.adsLoaded==1){
            final LinearLayout adContainer=findViewById(R.id.unitquangcao);
            // Entry 0 of the splash screen's ad list supplies the value passed to
            // MobileAds.initialize, and entry 1 supplies the banner's unit id. That list therefore
            // needs at least two items whenever adsLoaded is 1.
            MobileAds.initialize(getApplicationContext(), Screen_Spalsh.adItems.get(0).getAdId());
            final AdView adView=new AdView(this);
            adView.setAdUnitId(Screen_Spalsh.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            // The container is made visible only once a banner has loaded. If the load fails, its
            // visibility stays unchanged.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }
        // Groups first, then children, because populateChildren looks titles up by index and would
        // throw on an empty title list.
        populateGroups();
        populateChildren();
        expandableList = findViewById(R.id.expandableview);
        adapter = new GuideExpandableAdapter(getApplicationContext(), groupTitles, childrenByGroup);
        expandableList.setAdapter(adapter);
        // Every group is expanded up front, so all topics are visible without tapping a heading.
        for(int i=0; i<groupTitles.size(); i++) {
            expandableList.expandGroup(i);
        }
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list view apply its default expand or collapse when a
                // heading is tapped.
                return false;
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                final Intent intent =new Intent(getApplicationContext(),Screen_NDWebviewArduinoStructure.class);
                // The entry is found in three steps: take the title at groupPosition, look up its
                // list, then index that list by childPosition. requireNonNull throws
                // NullPointerException if a title has no list. For example, the second child of
                // group 1 resolves to Control Structure and then GuideEntry(4, "If / else"),
                // giving tieude "If / else". The empty-string prefix makes the extra a String.
                intent.putExtra("tieude",""+Objects.requireNonNull(childrenByGroup.get(groupTitles.get(groupPosition))).get(childPosition).getName());
                // Same lookup as the previous line, with the numeric id sent as text, so the tap
                // in that example carries idfile "4".
                intent.putExtra("idfile",""+Objects.requireNonNull(childrenByGroup.get(groupTitles.get(groupPosition))).get(childPosition).getId());
                // The next screen starts only from onAdClosed, so if the callback never fires the
                // tap opens nothing.
                AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }
                });
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }
}
