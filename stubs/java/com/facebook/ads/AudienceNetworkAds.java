// Stand-in for Audience Network's AudienceNetworkAds (the ad service is not rebuilt here): only
// keeps the context it is given.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static Context context;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Only stores the context; Audience Network starts its SDK here.
        AudienceNetworkAds.context = context;
    }
}
