package com.RenroLin.BasicsArduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenShowsFlipperAndSixCards() {
        Screen_Main main = Robolectric.setupActivity(Screen_Main.class);
        ViewFlipper flipper = main.findViewById(R.id.flipper);
        assertEquals(View.VISIBLE, flipper.getVisibility());
        int[] cards = {R.id.btn_choice1, R.id.btn_choice2, R.id.btn_choice3, R.id.btn_choice4, R.id.btn_choice5, R.id.btn_choice6};
        String[] words = {"Arduino Basics", "Tutorials", "Arduino Programming", "Arduino Function", "Arduino Structure", "Arduino Variables"};
        for (int i = 0; i < cards.length; i++) {
            CardView card = main.findViewById(cards[i]);
            assertTrue(card.isShown());
            assertEquals(words[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
    }
}
