// Stand-in for Google Mobile Ads' FullScreenContentCallback (the ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * Only dismissal here; Google's class also has showed, failed-to-show, impression and click
 * callbacks.
 */
public abstract class FullScreenContentCallback {
    /** The full screen ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }
}
