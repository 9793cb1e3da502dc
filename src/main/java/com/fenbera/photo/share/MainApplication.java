/*
 * Application subclass that keeps itself in a static field and starts loading one interstitial ad
 * when the process starts; screens call requestNewInterstitial later to show it if loading has
 * finished.
 */
package com.fenbera.photo.share;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainApplication extends Application {

    private static MainApplication instance;
    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before LoadAds, and Application.onCreate runs before any activity, so getInstance is
        // usable from every screen.
        instance = this;
        LoadAds();
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier ad with a new one and starts a fresh load.
     */
    public void LoadAds() {
        mInterstitialAd = new InterstitialAd(this);
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ins_adRequest);
    }

    /**
     * Shows the interstitial and returns true when one is loaded, else returns false.
     */
    public boolean requestNewInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }
}
