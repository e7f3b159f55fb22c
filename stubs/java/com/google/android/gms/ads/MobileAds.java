// Stand-in for Google Mobile Ads' MobileAds (the ad service is not rebuilt here): only keeps what
// it is given.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static Context context;
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    /** Initializes the SDK. */
    public static void initialize(Context context) {
        // Only stores the context; Google's starts the SDK here.
        MobileAds.context = context;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
