/*
 * Fetches the raw ad list for one zone as a string, or null on any failure. A lazily created
 * single instance builds the zone URL, sends a GET with empty parameters through RequestSender,
 * and turns an empty reply into null.
 */
package app.network;

import android.os.Bundle;

import app.Logger;

public class AdZoneFetcher {
    private static final String TAG = "a";

    private static AdZoneFetcher instance;

    private AdZoneFetcher() {
    }

    public static AdZoneFetcher getInstance() {
        if (instance == null) {
            instance = new AdZoneFetcher();
        }
        return instance;
    }

    public String fetchAds(String zoneId) {
        String response = null;
        try {
            // The system property ads.zone.url replaces the base, so that a run can point it elsewhere.
            String url = System.getProperty("ads.zone.url", "https://raw.githubusercontent.com/sample-owner/sample-repo/master") + "/ads/zone/" + zoneId;

            // Send HTTP GET request
            Bundle params = new Bundle();
            // Method code 2 selects GET in RequestSender.
            response = RequestSender.getInstance().request(url, params, 2);

            // Validate response
            do {
                // Empty text becomes null as well, so a null result covers every failure.
                if (response == null) {
                    response = null;
                    break;
                } else if (response.length() == 0) {
                    response = null;
                    break;
                }
            }
            while (false);
        } catch (Exception ex) {
            response = null;
            Logger.error(TAG, "getAds", ex);
        }
        return response;
    }
}
