// Stand-in for Audience Network's AdSettings (the ad service is not rebuilt here): only keeps the
// test devices it is given.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static synchronized void addTestDevice(String deviceId) {
        // Only stores the id, unlike Audience Network, which serves that device test ads.
        testDevices.add(deviceId);
    }
}
