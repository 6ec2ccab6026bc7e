/*
 * Runs one first launch against the data server and prints what it shows: each progress text of
 * the splash screen, the files unpacked into storage, the screen it starts, and Screen_Main's
 * flipper size and card labels. Apart from runUntil's time limit it asserts nothing, so it shows a
 * launch rather than checking one.
 */
package com.RenroLin.BasicsArduino;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the app as a phone's launcher does, with the data server stand-in running on loopback:
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestHost.freshPhone(TestHost.dataServer());
        System.out.println("Data server: " + System.getProperty("data.host"));
        // The splash is only created, so its current text is printed first and later texts arrive
        // through the watcher while runUntil drives the looper.
        Screen_Spalsh splash = Robolectric.buildActivity(Screen_Spalsh.class, TestHost.launcher()).create().get();
        TextView progress = splash.findViewById(R.id.progress_text);
        System.out.println("Screen_Spalsh shows: " + progress.getText());
        TestHost.onTextChange(progress, text -> System.out.println("Screen_Spalsh shows: " + text));
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestHost.runUntil(() -> app.peekNextStartedActivity() != null);
        System.out.println("Unpacked into " + TestHost.storage() + ": " + String.join(", ", TestHost.storage().list()));
        Intent next = app.getNextStartedActivity();
        System.out.println("Screen_Spalsh started " + next.getComponent().getShortClassName());

        // Screen_Main is built with the intent the splash started, as the app would open it.
        Screen_Main main = Robolectric.buildActivity(Screen_Main.class, next).setup().get();
        ViewFlipper flipper = main.findViewById(R.id.flipper);
        System.out.println("Screen_Main shows a picture flipper of " + flipper.getChildCount() + " pictures and the cards:");
        int[] cards = {R.id.btn_choice1, R.id.btn_choice2, R.id.btn_choice3, R.id.btn_choice4, R.id.btn_choice5, R.id.btn_choice6};
        for (int id : cards) {
            View card = main.findViewById(id);
            // Each card's first child is its label text view, as MainScreenTest also reads it.
            System.out.println("  [" + ((TextView) ((ViewGroup) card).getChildAt(0)).getText() + "]");
        }
    }
}
