// Stand-in for Google Mobile Ads' LoadAdError (the ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * No code or domain here, unlike Google's.
 */
public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    /** Why the load failed. */
    public String getMessage() {
        return message;
    }
}
