package com.renlevo.healthysaladrecipes;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevo.healthysaladrecipes.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import promofeed.FeedServer;

/**
 * Each test starts on a fresh phone: the feed stand-in serving, and the app's shared counters at
 * their start values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    FeedServer feed;

    @Before
    public void preparePhone() throws Exception {
        feed = Device.prepare(FeedServer.FEED);
        // Static values can carry over from an earlier test, so each is put back to its start
        // value.
        Constant.recipesOpened = 0;
        Constant.TEXT_SIZE = 0;
        ItemDetailActivity.count = 0;
        // the promotion feed's AsyncTask runs at once on the main thread, so its answer is known
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    static void idle() {
        // Runs what is queued on the main looper, such as posted ad failures and list layout.
        shadowOf(getMainLooper()).idle();
    }

    static TabActivity home() {
        TabActivity home = Robolectric.buildActivity(TabActivity.class).setup().get();
        idle();
        return home;
    }

    /** The row at a position of a tab's list, after the tab is selected. */
    static View row(TabActivity home, int tab, int position) {
        home.tabLayout.getTabAt(tab).select();
        idle();
        RecyclerView list = (RecyclerView) home.pageAdapter.getItem(tab).getView();
        // Scrolling first lays the row out; findViewHolderForAdapterPosition gives null for a row
        // not on screen.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row and starts the detail screen that the tap asks for. */
    static ItemDetailActivity open(TabActivity home, int tab, int position) throws Exception {
        row(home, tab, position).performClick();
        // Robolectric only records the started intent, so the activity is built here.
        ItemDetailActivity detail = Device.start(shadowOf(home).getNextStartedActivity());
        idle();
        return detail;
    }
}
