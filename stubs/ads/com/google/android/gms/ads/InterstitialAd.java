// Stand-in for the Google Mobile Ads SDK (no registry here serves it): a full-screen ad that loads at
// once and, when shown, reports that it opened and then that the user closed it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        // Reports loaded inside loadAd itself, before it returns, where the SDK reports a load
        // later and may report a failure instead.
        adListener.onAdLoaded();
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
