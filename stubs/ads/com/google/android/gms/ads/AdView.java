// Stand-in for the Google Mobile Ads SDK (no registry here serves it): a plain banner showing "Ad".
// A click opens the ad and leaves the app; the next click is the user coming back, which closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;
    private boolean opened;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener == null) {
                    return;
                }
                opened = !opened;
                if (opened) {
                    adListener.onAdOpened();
                    adListener.onAdLeftApplication();
                } else {
                    adListener.onAdClosed();
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports loaded and never a failure, and needs no ad size or ad unit ID, which the
     * SDK's AdView requires before loadAd.
     */
    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
