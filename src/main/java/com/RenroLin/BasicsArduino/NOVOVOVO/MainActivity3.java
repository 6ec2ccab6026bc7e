/*
 * Activity that only shows the activity_main14 layout; it looks up no views and adds no behaviour
 * of its own.
 */
package com.RenroLin.BasicsArduino.NOVOVOVO;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.RenroLin.BasicsArduino.R;

public class MainActivity3 extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main14);
    }
}
