/*
 * Holds a section number in LiveData and exposes a greeting string derived from it; each
 * setSection call pushes a new value through the map, so observers of getText receive the updated
 * text.
 */
package com.RenroLin.BasicsArduino.NOVOVOVO.sections;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class SectionViewModel extends ViewModel {

    private MutableLiveData<Integer> section = new MutableLiveData<Integer>();
    private LiveData<String> text = Transformations.map(section, new Function<Integer, String>() {
        @Override
        public String apply(Integer input) {
            // For setSection(2), observers receive "Hello world from section: 2".
            return "Hello world from section: " + input;
        }
    });

    public void setSection(int index) {
        section.setValue(index);
    }

    public LiveData<String> getText() {
        return text;
    }
}
