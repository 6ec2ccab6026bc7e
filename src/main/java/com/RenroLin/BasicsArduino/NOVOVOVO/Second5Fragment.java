/*
 * Inflates the fragment_second5 layout as this fragment's view and keeps no state; the navigation
 * graph decides when it is shown.
 */
package com.RenroLin.BasicsArduino.NOVOVOVO;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.RenroLin.BasicsArduino.R;

/**
 * The screen that First5Fragment's button opens through the navigation graph.
 */
public class Second5Fragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing false leaves attaching the view to the fragment manager; true would add it to
        // the container a second time.
        return inflater.inflate(R.layout.fragment_second5, container, false);
    }
}
