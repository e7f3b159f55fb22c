// Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not rebuilt here). A well-formed
// unit id (ca-app-pub-<digits>/<digits>) loads, any other fails; the result is reported later on
// the main looper. Showing opens a plain Dialog naming the unit id; dismissing it reports the close.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
    private final String unitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public static void load(Context context, final String unitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Loaded or failed by the id's form alone, with no request, unlike Google's, which
                // fetches an ad from its servers.
                if (unitId != null && unitId.matches("ca-app-pub-\\d+/\\d+")) {
                    callback.onAdLoaded(new InterstitialAd(unitId));
                } else {
                    callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id: " + unitId));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // A plain Dialog replaces Google's full-screen ad activity, and only dismissal is
        // reported.
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText("Google interstitial " + unitId);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
    }
}
