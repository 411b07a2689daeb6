package com.renlevo.healthysaladrecipes;

import com.renlevo.healthysaladrecipes.adapters.ItemAdapter;
import com.renlevo.healthysaladrecipes.helper.DataBaseHelper;
import com.renlevo.healthysaladrecipes.interfaces.Extras;

/**
 * Second tab: the favourite recipes, read again whenever the tab comes into view or the screen
 * resumes, so a heart toggled elsewhere shows here.
 */
public class FavouriteFragment extends ListFragment {

    @Override
    void showRecords() {
        DataBaseHelper helper = new DataBaseHelper(getActivity());
        recyclerView.setAdapter(new ItemAdapter(getActivity(), helper.getAllFavouritesRecords(), Extras.FAVOURITE_LIST));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the favourites again, so a heart changed on the detail screen shows on return.
        showRecords();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before onCreateView, while recyclerView is still null; the list is
        // then read by onCreateView's call instead.
        if (isVisibleToUser && recyclerView != null) {
            showRecords();
        }
    }
}
