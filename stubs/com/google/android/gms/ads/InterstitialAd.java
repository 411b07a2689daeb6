/*
 * Stand-in for the mobile ads library's full-screen ad. No ad network exists here: every load
 * reports ERROR_CODE_NO_FILL later on the main looper, to the listener set by then, and no ad is
 * ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    /**
     * Always false; the library answers true after loading.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
