/*
 * Fragment that inflates the fragment_first5 layout and, once its view exists, makes the
 * button_first button move to Second5Fragment through the Navigation component. The controller is
 * looked up from this fragment's host, so the fragment has to be shown inside a NavHostFragment or
 * the lookup throws.
 */
package com.RenroLin.BasicsArduino.NOVOVOVO;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.RenroLin.BasicsArduino.R;

public class First5Fragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing false for attachToRoot leaves adding the view to the fragment manager, which
        // places the returned view in the container itself.
        return inflater.inflate(R.layout.fragment_first5, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired here rather than in onCreateView because the inflated view is now in place.
        view.findViewById(R.id.button_first).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavHostFragment.findNavController(First5Fragment.this)
                                .navigate(R.id.action_First5Fragment_to_Second5Fragment);
                    }
                });
    }
}
