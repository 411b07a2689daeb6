/*
 * Drives the recipe detail screen end to end. Each test opens it from a row of the home screen's
 * tabs, then checks titles, arrow and heart icons, swipes, sharing, the pause on every tenth step,
 * the tablet text size and the promotion dialog. Rows map to ids in order, so row 0 is recipe 1
 * and row 11 is recipe 12, the last of the 12.
 */
package com.renlevo.healthysaladrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renlevo.healthysaladrecipes.helper.DataBaseHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class ItemDetailActivityTest extends AppTest {

    static String title(ItemDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Returns the drawable resource that a view's background was built from, so tests can tell
     * which icon variant is showing.
     */
    static int drawn(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * A leftward drag, with fromX above toX, steps forward, and a rightward drag steps back, as
     * the tests below show. The three events are 20 ms apart at a fixed height of 300.
     */
    static void swipe(ItemDetailActivity detail, float fromX, float toX) {
        View scroller = detail.findViewById(R.id.nestedscrollview);
        long t = SystemClock.uptimeMillis();
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void showsTheChosenRecipeWithItsFavouriteState() throws Exception {
        TabActivity home = home();
        // Marked before opening, so the detail screen must read the stored favourite state. Row 4
        // is recipe 5.
        new DataBaseHelper(home).updateFavourite("5", true);
        ItemDetailActivity detail = open(home, 0, 4);
        assertEquals("Spinach, Strawberry and Walnut Salad", title(detail));
        assertTrue(((TextView) detail.findViewById(R.id.tvDesc)).getText().toString().contains("Ingredients"));
        assertEquals(R.drawable.ic_detail_favourite_icon, drawn(detail.findViewById(R.id.ivFavorite)));
        // Both are hidden on the default phone-size configuration; the tablet test below shows the
        // seek bar.
        assertEquals(View.GONE, detail.findViewById(R.id.seekBar1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void arrowsAndSwipesStepThroughAllRecipesAndStopAtBothEnds() throws Exception {
        TabActivity home = home();
        ItemDetailActivity detail = open(home, 0, 0);
        // At the first recipe, previous is disabled and drawn with its plain icon, while next
        // shows its active icon.
        assertFalse(detail.previous.isEnabled());
        assertEquals(R.drawable.prev_icon, drawn(detail.previous));
        assertEquals(R.drawable.next_icon_active, drawn(detail.next));

        detail.next.performClick();
        assertEquals("Chickpea and Herb Salad", title(detail));
        swipe(detail, 400, 100);
        assertEquals("Crunchy Asian Slaw", title(detail));
        // Steps back from recipe 3 to recipe 2, so the previous click then lands on recipe 1.
        swipe(detail, 100, 400);
        detail.previous.performClick();
        assertEquals("Greek Village Salad", title(detail));

        // Row 11 is the last recipe. A forward swipe there leaves the title unchanged, and next
        // stays disabled.
        detail = open(home, 0, 11);
        assertEquals("Mediterranean Pasta Salad", title(detail));
        assertFalse(detail.next.isEnabled());
        assertEquals(R.drawable.next_icon, drawn(detail.next));
        swipe(detail, 400, 100);
        assertEquals("Mediterranean Pasta Salad", title(detail));
        assertTrue(detail.previous.isEnabled());
    }

    @Test
    public void favouritesModeStepsOnlyThroughFavourites() throws Exception {
        TabActivity home = home();
        DataBaseHelper db = new DataBaseHelper(home);
        // With favourites 3, 7 and 10, the favourites tab lists them in id order. Row 0 is
        // therefore recipe 3, and stepping skips every recipe between the favourites.
        db.updateFavourite("3", true);
        db.updateFavourite("7", true);
        db.updateFavourite("10", true);
        ItemDetailActivity detail = open(home, 1, 0);
        assertEquals("Crunchy Asian Slaw", title(detail));
        assertFalse(detail.previous.isEnabled());

        detail.next.performClick();
        assertEquals("Watermelon and Feta Salad", title(detail));
        swipe(detail, 400, 100);
        assertEquals("Avocado and Black Bean Salad", title(detail));
        assertFalse(detail.next.isEnabled());
        detail.previous.performClick();
        assertEquals("Watermelon and Feta Salad", title(detail));
    }

    @Test
    public void firstScreenKeepsItsOwnControlsAfterTheBackIconOpensASecond() throws Exception {
        ItemDetailActivity first = open(home(), 0, 0);
        // The back icon only starts a home screen intent. Starting it by hand and opening recipe 5
        // from it leaves a second detail screen alive beside the first.
        first.findViewById(R.id.imageView2).performClick();
        open(Device.start(shadowOf(first).getNextStartedActivity()), 0, 4);
        // The first screen's arrows and heart must still act on its own recipe, so next from
        // recipe 1 gives recipe 2.
        first.findViewById(R.id.ivNext).performClick();
        assertEquals("Chickpea and Herb Salad", title(first));
        assertTrue(first.findViewById(R.id.ivPrev).isEnabled());
        first.findViewById(R.id.ivFavorite).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, drawn(first.findViewById(R.id.ivFavorite)));
    }

    @Test
    public void heartTogglesAndShareSendsTitleAndDescription() throws Exception {
        TabActivity home = home();
        ItemDetailActivity detail = open(home, 0, 1);
        DataBaseHelper db = new DataBaseHelper(home);
        View heart = detail.findViewById(R.id.ivFavorite);
        // Each tap writes the flag straight to the database and flips the icon; a second tap
        // clears the flag again.
        heart.performClick();
        assertTrue(db.getRecordUsingid("2").isFavorite());
        assertEquals(R.drawable.ic_detail_favourite_icon, drawn(heart));
        heart.performClick();
        assertFalse(db.getRecordUsingid("2").isFavorite());

        detail.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps the actual send intent. The sent text starts
        // with the title followed by " \n Ingredients" and ends with the stored description.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Chickpea and Herb Salad \n Ingredients"));
        assertTrue(text.endsWith(db.getRecordUsingid("2").getDescription()));
    }

    @Test
    public void everyTenthStepHoldsTheArrowUntilTheInterstitialFailsButNotPastAnEnd() throws Exception {
        ItemDetailActivity detail = open(home(), 0, 0);
        // Ten forward steps from recipe 1 reach recipe 11, and the tenth step leaves next disabled
        // while an interstitial loads.
        for (int step = 0; step < 10; step++) {
            detail.next.performClick();
        }
        assertEquals("Cucumber Yoghurt Salad", title(detail));
        assertFalse(detail.next.isEnabled());
        // Idling runs the ad load's failure callback, which is posted to the main looper and
        // enables next again.
        idle();
        assertTrue(detail.next.isEnabled());

        // Ten steps back reach recipe 1, the twentieth step overall. Even after the failure
        // callback runs, previous stays disabled, because no recipe comes before the first.
        for (int step = 0; step < 10; step++) {
            detail.previous.performClick();
        }
        idle();
        assertEquals("Greek Village Salad", title(detail));
        assertFalse(detail.previous.isEnabled());
    }

    @Test
    public void backAndSettingsIconsOpenTheirScreens() throws Exception {
        TabActivity home = home();
        ItemDetailActivity detail = open(home, 0, 0);
        detail.findViewById(R.id.imageView2).performClick();
        assertEquals(TabActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.imageView3).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The large screen qualifier is what makes the seek bar visible.
     */
    @Test
    @Config(qualifiers = "large")
    public void tabletSeekBarSetsTheTextSizeFromTwentyUpForTheNextRecipeToo() throws Exception {
        TabActivity home = home();
        ItemDetailActivity detail = open(home, 0, 0);
        SeekBar seekBar = detail.findViewById(R.id.seekBar1);
        TextView desc = detail.findViewById(R.id.tvDesc);
        float density = detail.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        float before = desc.getTextSize();
        // Progress 12 is below twenty and leaves the size alone. Progress 30 sets 30 sp, which in
        // pixels is 30 times the scaled density.
        seekBar.setProgress(12);
        assertEquals(before, desc.getTextSize(), 0.01);
        seekBar.setProgress(30);
        assertEquals(30 * density, desc.getTextSize(), 0.01);

        // The chosen size carries over to the next detail screen, so recipe 4 opened next also
        // shows 30 sp.
        TextView next = open(home, 0, 3).findViewById(R.id.tvDesc);
        assertEquals(30 * density, next.getTextSize(), 0.01);
    }

    @Test
    public void promotionDialogDownloadNowOpensTheAdvertisedApp() throws Exception {
        ItemDetailActivity detail = open(home(), 0, 0);
        // AppTest's executor runs the feed request at once, so the dialog is already showing when
        // the screen opens. Its title and message come from the served feed file.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Green Bowl Planner", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Plan a week of fresh lunches"));
        // The positive button closes the dialog and opens the advertised app's link with
        // ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/green-bowl-planner", view.getDataString());
    }

    @Test
    public void promotionDialogNotNowClosesIt() throws Exception {
        ItemDetailActivity detail = open(home(), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog; no activity is started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void feedErrorOtherThanZeroShowsNoDialog() throws Exception {
        // Writes a feed answer whose error field is "1" and serves it from a new server. pointAt
        // replaces the host and port again, so the feed URL moves to the new server.
        File answer = File.createTempFile("feed", ".json");
        Files.write(answer.toPath(), "{\"error\":\"1\",\"message\":[]}".getBytes());
        // The old server is stopped here, and the new one is kept in feed so that @After stops it.
        feed.stop();
        feed = Device.prepare(answer);
        open(home(), 0, 0);
        // Robolectric clears its record of dialogs between tests, so null means this screen raised
        // none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
