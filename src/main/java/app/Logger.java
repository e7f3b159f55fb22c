/*
 * Static helpers that pass log lines to android.util.Log at four levels, alongside process-wide ad
 * settings: two test device id lists and a fixed rule for which network and ad type pairs are on.
 * Nothing is instantiated, and all state lives in static fields.
 */
package app;

import android.util.Log;

import java.util.ArrayList;

/**
 * Log output and the ad settings shared by the ads code.
 */
public final class Logger {
    /**
     * Handed out by reference and never copied, so ids that callers add stay for the life of the
     * process.
     */
    private static final ArrayList<String> googleTestDevices = new ArrayList<>();
    private static final ArrayList<String> facebookTestDevices = new ArrayList<>();

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    /**
     * Google test device ids; add to this list to register a device
     */
    public static ArrayList<String> getGoogleTestDevices() {
        return googleTestDevices;
    }

    /**
     * Facebook test device ids; add to this list to register a device
     */
    public static ArrayList<String> getFacebookTestDevices() {
        return facebookTestDevices;
    }

    /**
     * Google and Facebook have a partner for interstitial ads here; any other pair has none.
     */
    public static boolean isNetworkEnabled(String network, String adType) {
        // Example: ("facebook", "interstitial") gives true and ("google", "banner") gives false;
        // null arguments give false because equals is called on the literals.
        return ("google".equals(network) || "facebook".equals(network)) && "interstitial".equals(adType);
    }
}
