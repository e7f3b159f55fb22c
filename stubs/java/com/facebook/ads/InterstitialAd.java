// Stand-in for Audience Network's InterstitialAd (the ad service is not rebuilt here). A
// well-formed placement id (<digits>_<digits>) loads, any other fails; the result is reported later
// on the main looper. Showing opens a plain Dialog naming the placement id on the context the ad
// was made with; dismissing it reports the close.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Loads or fails by the id's form alone, with no request, unlike Audience Network,
                // which fetches the ad from its servers.
                if (placementId != null && placementId.matches("\\d+_\\d+")) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError("Invalid placement id: " + placementId));
                }
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        // A plain Dialog replaces the full-screen activity that Audience Network opens, and
        // onLoggingImpression and onAdClicked are never called here.
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("Audience Network interstitial " + placementId);
        dialog.setContentView(text);
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        dialog.show();
        return true;
    }

    /** Drops the ad: it no longer shows or reports. */
    public void destroy() {
        loaded = false;
        listener = null;
    }
}
