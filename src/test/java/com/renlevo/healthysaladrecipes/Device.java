package com.renlevo.healthysaladrecipes;

import android.app.Activity;
import android.content.Intent;

import com.renlevo.healthysaladrecipes.utils.MobyiUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

import promofeed.FeedServer;

/**
 * The phone's part, done before the launcher starts: the promotion feed is the local stand-in in
 * stubs/promofeed.
 */
final class Device {
    static FeedServer prepare(File feed) throws IOException {
        FeedServer server = new FeedServer(feed);
        // Must run before the app reads WEB_URL; only host and port change, the path stays.
        MobyiUtils.WEB_URL = server.pointAt(MobyiUtils.WEB_URL);
        return server;
    }

    /** Starts the activity that an intent of the app names, as the system would. */
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // Unchecked cast: the intent must name a component, and T must match that class or a
        // ClassCastException comes where the result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
