// Stand-in for Google Mobile Ads' interstitial, which is not served here: a load answers later on
// the main looper, as the service does, and show covers the activity with a plain dialog.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Ignores ad unit and request and always succeeds; the real load can fail.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton("Close", null).show();
    }
}
