// Stand-in for Audience Network's AdError (the ad service is not rebuilt here).
package com.facebook.ads;

/**
 * No error code here, unlike Audience Network's AdError.
 */
public final class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
