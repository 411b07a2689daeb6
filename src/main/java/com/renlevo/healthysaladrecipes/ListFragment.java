/*
 * Lists every recipe in a vertical RecyclerView. onCreateView inflates the list and fills it at
 * once. showRecords builds a new adapter from a fresh database read each time it runs.
 * FavouriteFragment reuses the same view and field, overrides only showRecords, and calls it again
 * on resume and when its tab becomes visible.
 */
package com.renlevo.healthysaladrecipes;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlevo.healthysaladrecipes.adapters.ItemAdapter;
import com.renlevo.healthysaladrecipes.helper.DataBaseHelper;
import com.renlevo.healthysaladrecipes.interfaces.Extras;

/**
 * First tab: every recipe in the database.
 */
public class ListFragment extends Fragment {
    /**
     * Package-private so FavouriteFragment can refill it. It is null until onCreateView runs,
     * which is why that subclass checks it before refreshing.
     */
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView for this cast to work; passing false
        // leaves attaching the view to the fragment's container.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fills the list only once the view exists, since showRecords needs recyclerView set
        // first.
        showRecords();
        return recyclerView;
    }

    void showRecords() {
        DataBaseHelper helper = new DataBaseHelper(getActivity());
        // Each call swaps in a whole new adapter rather than updating the old one. ALL_LIST tells
        // the adapter which list a tapped row belongs to, and the tab tests see it come back as
        // the detail screen's from extra.
        recyclerView.setAdapter(new ItemAdapter(getActivity(), helper.getAllRecords(), Extras.ALL_LIST));
    }
}
