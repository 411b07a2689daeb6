/*
 * Checks the settings screen, reached the way a user would reach it, through the home screen's
 * settings icon. Each row's click starts an intent, which press captures as the next started
 * activity, and the back icon finishes the screen.
 */
package com.renlevo.healthysaladrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTest {

    static SettingActivity settings() throws Exception {
        TabActivity home = home();
        home.findViewById(R.id.imageView3).performClick();
        SettingActivity settings = Device.start(shadowOf(home).getNextStartedActivity());
        idle();
        return settings;
    }

    static Intent press(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsStartTheirIntentsAndBackClosesTheScreen() throws Exception {
        SettingActivity settings = settings();
        assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());

        // Share goes through a chooser, and the sent text ends with the store details query for
        // this package.
        Intent share = press(settings, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renlevo.healthysaladrecipes"));

        Intent rate = press(settings, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renlevo.healthysaladrecipes", rate.getDataString());
        assertEquals(Intent.ACTION_VIEW, press(settings, R.id.moreapps).getAction());
        // Contact support opens the support page and carries a subject line that names the app.
        Intent support = press(settings, R.id.contactsup);
        assertEquals("http://support-desk.example/open.php", support.getDataString());
        assertEquals("We need Support for Healthy Salad Recipes", support.getStringExtra(Intent.EXTRA_SUBJECT));

        // Back only finishes this screen and starts nothing.
        settings.findViewById(R.id.imageView2).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void contactSupportWithoutABrowserShowsAToast() throws Exception {
        SettingActivity settings = settings();
        // With activity checking on, startActivity throws when no activity resolves the intent,
        // and the screen answers that with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.contactsup).performClick();
        assertEquals("Browser not found.", ShadowToast.getTextOfLatestToast());
    }
}
