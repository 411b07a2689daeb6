/*
 * Loads a banner into a view looked up by id, showing it on load and hiding it on failure, and an
 * interstitial that shows itself as soon as it loads unless interstitialVisible is true. adsFlag
 * tracks whether the current interstitial has had its turn: loadInterstitial clears it, and a
 * shown ad, a failed load, or a loaded ad seen by isLoadAds sets it. setInterstitialVisible must
 * be called before loadInterstitial's ad loads. On failure or close, the detail screen is told to
 * refresh its UI.
 */
package com.renlevo.healthysaladrecipes.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.renlevo.healthysaladrecipes.ItemDetailActivity;
import com.renlevo.healthysaladrecipes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobUtils {
    private Activity mActivity;
    private InterstitialAd mInterstitial;
    /**
     * Left null until setInterstitialVisible is called; onAdLoaded unboxes it, so it must be
     * set before an interstitial loads.
     */
    Boolean interstitialVisible;
    /**
     * Stays true until the next loadInterstitial clears it, so callers can poll isLoadAds.
     */
    boolean adsFlag = false;
    private AdView adview;

    public AdMobUtils(Activity activity) {
        mActivity = activity;
    }

    public void loadBanner(int id) {
        adview = (AdView) mActivity.findViewById(id);
        if (adview != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.setAdListener(new AdListener(){
                 public void onAdLoaded() {
                     adview.setVisibility(View.VISIBLE);
                 }
                 public void onAdFailedToLoad(int errorCode) {
                     adview.setVisibility(View.GONE);
                 }
            });
            adview.loadAd(adRequest);
        }
    }

    public void loadInterstitial() {
        mInterstitial = new InterstitialAd(mActivity);
        mInterstitial.setAdUnitId(mActivity.getResources().getString(R.string.admob_full_id));
        // Requests made from the emulator are marked as test requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitial.loadAd(adRequest);
        adsFlag = false;
        mInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.d("loaded", "onAdLoaded");
                if(mInterstitial.isLoaded()) {
                    // When interstitialVisible is true, the loaded ad is kept unshown, and adsFlag
                    // stays false until isLoadAds finds it loaded.
                    if(!interstitialVisible){
                        adsFlag = true;
                        mInterstitial.show();
                    }
                }else {
                    String message = "Interstitial ad was not ready to be shown.";
                    Log.d("Not show", message);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = String.format("onAdFailedToLoad (%s)" , getErrorReason(errorCode));
                // A failed load sets the flag just as a shown ad does, so isLoadAds also returns
                // true after a failure.
                adsFlag = true;

                // The detail screen's arrows are set again from its current record once the ad fails
                // or is closed, so one stays disabled at the end of its list.
                if(mActivity instanceof ItemDetailActivity)
                    ((ItemDetailActivity) mActivity).updateUI();
                Log.d("Loaded", message);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if(mActivity instanceof ItemDetailActivity)
                    ((ItemDetailActivity) mActivity).updateUI();
            }
        });
    }

    /**
     * Only the four listed codes get text; any other code leaves the empty string, giving a
     * message such as "onAdFailedToLoad ()".
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
    
    public void setInterstitialVisible(boolean visible) {
        interstitialVisible = visible;
    }

    /**
     * Before any loadInterstitial, mInterstitial is null, so this returns false; once it returns
     * true, it keeps doing so until the next load.
     */
    public boolean isLoadAds() {
        if(mInterstitial != null && mInterstitial.isLoaded()) {
            adsFlag = true;
        }
        return adsFlag;
    }
}
