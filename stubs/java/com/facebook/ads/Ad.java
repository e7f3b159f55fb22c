// Stand-in for Audience Network's Ad (the ad service is not rebuilt here).
package com.facebook.ads;

/**
 * Empty here, unlike Audience Network's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
