/*
 * Checks Screen_Main: its picture flipper and six cards, and that each card opens its own section
 * with one start per tap. Back shows a rating dialog whose buttons open the store page or close
 * the screen. A full-screen ad between taps appears at most once per gap served in the ad list.
 * ShadowLoadedAd replaces the ad class under Robolectric, so an ad is always ready and closes as
 * soon as it is shown, letting the tap go on to its section.
 */
package com.RenroLin.BasicsArduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoBasics;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoFunction;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoProgramming;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoStructure;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoVariables;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_RenroLin;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Card order matches the label and section arrays below by index.
     */
    private static final int[] CARDS = {R.id.btn_choice1, R.id.btn_choice2, R.id.btn_choice3, R.id.btn_choice4, R.id.btn_choice5, R.id.btn_choice6};

    @Test
    public void mainScreenShowsNinePicturesAndSixCards() {
        ActivityController<Screen_Main> screen = Robolectric.buildActivity(Screen_Main.class).setup();
        Screen_Main main = screen.get();
        ViewFlipper flipper = main.findViewById(R.id.flipper);
        int[] pictures = {R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5, R.drawable.v6, R.drawable.v7, R.drawable.v8, R.drawable.v9};
        assertEquals(pictures.length, flipper.getChildCount());
        for (int i = 0; i < pictures.length; i++) {
            ImageView picture = (ImageView) flipper.getChildAt(i);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        // Either flipping now or set to start on attach counts as animating.
        assertTrue(flipper.isFlipping() || flipper.isAutoStart());
        String[] words = {"Arduino Basics", "Tutorials", "Arduino Programming", "Arduino Function", "Arduino Structure", "Arduino Variables"};
        for (int i = 0; i < CARDS.length; i++) {
            CardView card = main.findViewById(CARDS[i]);
            assertTrue(card.isShown());
            assertEquals(words[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
        // After destroy and two minutes of looper time, nothing may remain scheduled;
        // getNextScheduledTaskTime gives Duration.ZERO for an empty queue, so a flip timer left
        // running would fail this.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("the animation timer stops with the screen", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static String tapCard(Activity main, int card) {
        main.findViewById(CARDS[card]).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A second recorded start would mean one tap opened two screens.
        assertNull("one screen per tap", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return started.getComponent().getClassName();
    }

    @Test
    public void eachCardOpensItsSection() throws Exception {
        TestHost.installedApp();
        // Launching through the splash screen gives Screen_Main the data and ad list that a real
        // start would.
        Screen_Main main = TestHost.launchToMain();
        Class<?>[] sections = {Screen_ArduinoBasics.class, Screen_RenroLin.class, Screen_ArduinoProgramming.class,
                Screen_ArduinoFunction.class, Screen_ArduinoStructure.class, Screen_ArduinoVariables.class};
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i].getName(), tapCard(main, i));
        }
    }

    @Test
    public void backShowsTheRateDialog() {
        Screen_Main main = Robolectric.setupActivity(Screen_Main.class);
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("RATE THIS APP !", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("If you enjoy using this app, please take a moment to rate app. Thanks for your support !",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The positive button opens an ACTION_VIEW intent for the store page of the app's own
        // package and leaves the main screen open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.RenroLin.BasicsArduino"), store.getData());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /** A full-screen ad that has loaded: showing it closes it at once, as a user would. */
    @Implements(InterstitialAd.class)
    public static class ShadowLoadedAd {
        /**
         * The fields are static so the test can read them without a handle on the shadow; shown is
         * reset at the start of the test that reads it.
         */
        static String adUnitId;
        static int shown;
        private AdListener listener;

        @Implementation
        protected void setAdUnitId(String id) {
            adUnitId = id;
        }

        @Implementation
        protected void setAdListener(AdListener adListener) {
            listener = adListener;
        }

        @Implementation
        protected boolean isLoaded() {
            // Always loaded, so whether an ad shows depends only on the time gap.
            return true;
        }

        @Implementation
        protected void show() {
            shown++;
            // Closing at once lets the gate go on to start the section; setAdListener must have
            // run first, or listener is null here.
            listener.onAdClosed();
        }
    }

    @Test
    @Config(shadows = ShadowLoadedAd.class, instrumentedPackages = "com.google.android.gms.ads")
    public void adGateShowsAnAdOnlyOncePerGapAndAlwaysGoesOn() throws Exception {
        ShadowLoadedAd.shown = 0;
        TestHost.installedApp();
        Screen_Main main = TestHost.launchToMain();
        // The unit id is the one served at position 2 of the ad list, as LaunchTest checks.
        assertEquals("fullscreen-unit-0003", ShadowLoadedAd.adUnitId);

        assertEquals(Screen_ArduinoBasics.class.getName(), tapCard(main, 0));
        assertEquals(1, ShadowLoadedAd.shown);
        assertEquals(Screen_RenroLin.class.getName(), tapCard(main, 1));
        assertEquals("within the served 60000 ms gap no ad shows", 1, ShadowLoadedAd.shown);
        // TimeShowFullBN in the DataQC preferences is moved back by the full 60000 ms gap, so the
        // next tap is outside it. Trace: the first tap makes shown 1, the second tap within the
        // gap keeps it at 1, and the third tap makes it 2.
        main.getSharedPreferences("DataQC", Context.MODE_PRIVATE).edit()
                .putLong("TimeShowFullBN", System.currentTimeMillis() - 60000).commit();
        assertEquals(Screen_ArduinoProgramming.class.getName(), tapCard(main, 2));
        assertEquals(2, ShadowLoadedAd.shown);
    }
}
