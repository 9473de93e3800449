// Stand-in for Google Mobile Ads' banner, which is not served here: a plain view whose load
// answers later on the main looper, as the service does, to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Always reports success, unlike the real banner, which can call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
