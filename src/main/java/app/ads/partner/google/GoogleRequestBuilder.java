package app.ads.partner.google;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Set;

import app.Logger;

public final class GoogleRequestBuilder {
    private static final String TAG = "BBAdsGoogleBuilder";

    /**
     * Build request from placement id and bundle
     *
     * @param placementId google placement id
     * @param targetingBundle google bundle, it can be null
     * @return request builder
     */
    public static AdRequest.Builder buildRequest(String placementId, Bundle targetingBundle) {
        // This stays null if the Builder constructor throws. Otherwise the builder is returned
        // even if adding extras failed partway.
        AdRequest.Builder request = null;

        try {
            request = new AdRequest.Builder();

            if (null != placementId)
                request.setContentUrl(placementId);

            // add extra params
            if (null != targetingBundle) {
                // Only String values are used, each as a single "key: value" entry. Keys whose
                // value is not a String are skipped.
                Set<String> keys = targetingBundle.keySet();
                for (String key : keys) {
                    // get value key
                    String value = targetingBundle.getString(key);

                    // add data
                    if (null != value)
                        request.addKeyword(key + ": " + value);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "buildGoogleRequest", e);
        }

        return request;
    }

    /**
     * Init global settings for google
     *
     * @param context is parent activity
     */
    public static void init(Context context) {
        try {
            // google ads settings
            MobileAds.initialize(context);

            // test devices
            ArrayList<String> testDevices = Logger.getGoogleTestDevices();
            // The request configuration is set only when test devices exist. A null or empty list
            // leaves the global configuration unchanged.
            if (null != testDevices && 0 != testDevices.size()) {
                RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                builder.setTestDeviceIds(testDevices);

                RequestConfiguration configuration = builder.build();
                MobileAds.setRequestConfiguration(configuration);
            }
        } catch (Exception e) {
            Logger.error(TAG, "init", e);
        }
    }
}
