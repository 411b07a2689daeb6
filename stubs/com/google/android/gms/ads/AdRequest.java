/*
 * Stand-in for the mobile ads library's AdRequest, with just what the app calls. No ad network
 * exists here: a request carries nothing, and AdView and InterstitialAd answer every load with
 * ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        /**
         * Ignores the id; the library records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
