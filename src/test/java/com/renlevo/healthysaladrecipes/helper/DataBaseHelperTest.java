/*
 * Tests the database helper directly against the app's database. It covers the first-start copy,
 * storing and reading favourites, and the ids that step forward and back within the whole list or
 * within the favourites alone. Each test first calls createDatabase, after AppTest's setup,
 * because JUnit runs a superclass's @Before methods first.
 */
package com.renlevo.healthysaladrecipes.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlevo.healthysaladrecipes.AppTest;
import com.renlevo.healthysaladrecipes.interfaces.Extras;
import com.renlevo.healthysaladrecipes.models.ItemModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class DataBaseHelperTest extends AppTest {
    DataBaseHelper helper;

    @Before
    public void firstStart() {
        helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
    }

    @Test
    public void firstStartCopiesTheShippedDatabase() {
        // The copy lands at the app's database path and holds the 12 shipped recipes, with id 1
        // first.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DataBaseHelper.DATABASE_NAME).exists());
        assertEquals(12, helper.getCount());
        assertEquals(12, helper.getAllRecords().size());
        assertEquals("Greek Village Salad", helper.getRecordUsingid("1").getTitle());
    }

    @Test
    public void favouritesAreStoredAndReadBack() {
        helper.updateFavourite("3", true);
        helper.updateFavourite("8", true);
        // Favourites come back in id order, as the ids helper prints them.
        assertEquals("[3, 8]", ids(helper.getAllFavouritesRecords()));
        assertTrue(helper.getRecordUsingid("8").isFavorite());

        helper.updateFavourite("8", false);
        assertEquals("[3]", ids(helper.getAllFavouritesRecords()));
        assertFalse(helper.getRecordUsingid("8").isFavorite());
    }

    @Test
    public void stepsStayInsideTheirListAndGiveZeroPastTheEnds() {
        helper.updateFavourite("4", true);
        helper.updateFavourite("9", true);
        // In ALL_LIST the neighbours of recipe 5 are 6 and 4, and 0 marks that there is no
        // neighbour after recipe 12 or before recipe 1.
        assertEquals(6, helper.getNextItemId(Extras.ALL_LIST, 5));
        assertEquals(4, helper.getPrevItemId(Extras.ALL_LIST, 5));
        assertEquals(0, helper.getNextItemId(Extras.ALL_LIST, 12));
        assertEquals(0, helper.getPrevItemId(Extras.ALL_LIST, 1));

        // In FAVOURITE_LIST with 4 and 9 marked, next from 5 gives 9 even though 5 is not itself a
        // favourite. Again, 0 marks each end.
        assertEquals(9, helper.getNextItemId(Extras.FAVOURITE_LIST, 5));
        assertEquals(4, helper.getPrevItemId(Extras.FAVOURITE_LIST, 9));
        assertEquals(0, helper.getNextItemId(Extras.FAVOURITE_LIST, 9));
        assertEquals(0, helper.getPrevItemId(Extras.FAVOURITE_LIST, 4));
    }

    /**
     * Joins the records' ids with ArrayList.toString, giving text such as [3, 8].
     */
    private static String ids(ArrayList<ItemModel> records) {
        ArrayList<String> ids = new ArrayList<>();
        for (ItemModel record : records) {
            ids.add(record.getId());
        }
        return ids.toString();
    }
}
