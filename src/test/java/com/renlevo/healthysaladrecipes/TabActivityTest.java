/*
 * Checks the home screen: the recipe count header, the two tabs and their colours, the rows of
 * each tab, the heart on a row, and the intents that a row tap or the settings icon starts. A row
 * tap carries the recipe's id as text and the list it came from.
 */
package com.renlevo.healthysaladrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevo.healthysaladrecipes.helper.DataBaseHelper;
import com.renlevo.healthysaladrecipes.interfaces.Extras;

import org.junit.Test;

public class TabActivityTest extends AppTest {

    @Test
    public void startShowsTheRecipeCountAndBothTabs() {
        TabActivity home = home();
        assertEquals("Collections: 12 Recipes", ((TextView) home.findViewById(R.id.textView3)).getText().toString().trim());
        assertEquals(2, home.tabLayout.getTabCount());
        TextView all = home.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.textView_txt);
        TextView favourites = home.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.textView_txt);
        assertEquals("BROWSE ALL RECIPES", all.getText().toString());
        assertEquals("FAVOURITE RECIPES", favourites.getText().toString());
        // The selected first tab's label is opaque white, and the unselected one uses
        // icon_colour_unselected.
        assertEquals(0xFFFFFFFF, all.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.icon_colour_unselected), favourites.getCurrentTextColor());
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void firstTabListsEveryRecipeAndATapOpensIt() {
        TabActivity home = home();
        View row = row(home, 0, 2);
        // All 12 recipes are in the first tab in id order, so row 2 is recipe 3.
        assertEquals(12, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
        assertEquals("Crunchy Asian Slaw", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels as a string extra, and the from extra is ALL_LIST; -1 is only the test's
        // default for a missing extra.
        assertEquals("3", intent.getStringExtra("id"));
        assertEquals(Extras.ALL_LIST, intent.getIntExtra("from", -1));
    }

    @Test
    public void heartOnARowMarksAndUnmarksTheRecipe() {
        TabActivity home = home();
        DataBaseHelper db = new DataBaseHelper(home);
        // Each tap on the row's heart area writes the flag to the database, first setting it and
        // then clearing it.
        View heart = row(home, 0, 1).findViewById(R.id.llFavoriteClcik);
        heart.performClick();
        assertTrue(db.getRecordUsingid("2").isFavorite());
        heart.performClick();
        assertFalse(db.getRecordUsingid("2").isFavorite());
    }

    @Test
    public void favouritesTabListsTheCurrentFavouritesAndOpensInFavouritesMode() {
        TabActivity home = home();
        // The favourites page already has a view right after start, and it lists nothing because
        // no recipe is marked yet.
        assertEquals(0, ((RecyclerView) home.pageAdapter.getItem(1).getView()).getAdapter().getItemCount());
        row(home, 0, 4).findViewById(R.id.llFavoriteClcik).performClick();

        // Selecting the tab makes it visible, and FavouriteFragment rereads the favourites then,
        // so the heart set on recipe 5 shows as its single row.
        View row = row(home, 1, 0);
        assertEquals(1, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
        row.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("5", intent.getStringExtra("id"));
        // Opened from this tab, the from extra is FAVOURITE_LIST.
        assertEquals(Extras.FAVOURITE_LIST, intent.getIntExtra("from", -1));
    }

    @Test
    public void settingsIconOpensTheSettingsScreen() {
        TabActivity home = home();
        home.findViewById(R.id.imageView3).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
