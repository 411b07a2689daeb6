/*
 * Stand-in for the mobile ads library's AdListener: the callbacks that the app overrides, each
 * doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
