/*
 * Inflates the blank layout as this fragment's view without attaching it to the container, since
 * the fragment manager adds the returned view itself; it keeps no state and sets no listeners.
 */
package com.drametix.tagaccess2.ui.function;

import app.resources2.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 *
 * A simple {@link Fragment} subclass.
 *
 */
public class BlankFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutIds.fragment_blank, container, false);
        return rootView;
    }

}
