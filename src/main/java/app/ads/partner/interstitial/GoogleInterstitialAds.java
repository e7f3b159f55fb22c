/*
 * Wraps one Google Mobile Ads interstitial for a single ad unit. The constructor stores the unit
 * data and runs the shared Google initialisation. loadAds builds a request and asks the SDK to
 * load. Its callback either stores the returned ad and sets loaded, or clears both, and then tells
 * the PartnerListener. show attaches a dismissal callback and displays the stored ad. destroy only
 * drops the reference.
 */
package app.ads.partner.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.Logger;
import app.ads.partner.PartnerAds;
import app.ads.partner.google.GoogleRequestBuilder;
import app.model.UnitInfo;

/**
 * interstitialAd holds the object the SDK passes to onAdLoaded; it is null before that, after a
 * failed load and after destroy.
 */
public class GoogleInterstitialAds extends PartnerAds {
    /**
     * Log tag
     */
    private static final String TAG = "BBAdsGoogleInterstitial";

    /**
     * Ads id
     */
    private UnitInfo adData = null;

    /**
     * Interstitial google ads
     */
    private InterstitialAd interstitialAd = null;

    /**
     * Placement id
     */
    private String placementId = null;

    /**
     * Targeting bundle
     */
    private Bundle requestBundle = null;

    /**
     * Constructor
     *
     * @param context is parent activity
     * @param adData is ad's data
     */
    public GoogleInterstitialAds(Context context, UnitInfo adData) {
        try {
            // setup variable
            this.context = context;
            // GoogleRequestBuilder.init runs MobileAds.initialize and the test device setup each
            // time a wrapper is built.
            this.adData = adData;

            // init google ads settings
            GoogleRequestBuilder.init(context);
        } catch (Exception e) {
            Logger.error(TAG, "BBAdsGoogleInterstitial", e);
        }
    }

    /**
     * Destroy partner ads
     */
    @Override
    public void destroy() {
        try {
            // Releasing the ad here means dropping the reference, after which show does nothing.
            this.interstitialAd = null;
        } catch (Exception e) {
            Logger.error(TAG, "destroyAdsPartner", e);
        }
    }

    /**
     * Show ads to device
     *
     * @param parent is parent activity
     */
    @Override
    public void show(Activity parent) {
        try {
            // This stays null until onAdLoaded stores an ad, so a show before the load completes
            // does nothing.
            if (null != interstitialAd) {
                // ads listener
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();

                        try {
                            // Clearing loaded makes InterstitialAds.showAds skip this wrapper
                            // until loadAds succeeds again.
                            GoogleInterstitialAds.this.loaded = false;

                            if (null != GoogleInterstitialAds.this.listener) {
                                GoogleInterstitialAds.this.listener.onClosed();
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, "onAdDismissedFullScreenContent", e);
                        }
                    }
                });

                // display ads
                interstitialAd.show(parent);
            }
        } catch (Exception e) {
            Logger.error(TAG, "showAdsPartner", e);
        }
    }

    /**
     * Load partner ads
     */
    public void loadAds() {
        try {
            // With placementId and requestBundle both null, buildRequest adds neither a content
            // URL nor keywords to the request.
            AdRequest request = GoogleRequestBuilder.buildRequest(this.placementId, this.requestBundle).build();

            // The load is asynchronous: its result comes through one of the two callbacks below,
            // not as a return value.
            InterstitialAd.load(this.context, this.adData.unitId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    super.onAdFailedToLoad(loadAdError);

                    try {
                        // Both fields are cleared so a failed load leaves nothing to show;
                        // onFailed then starts InterstitialAds' bounded reload.
                        GoogleInterstitialAds.this.loaded = false;
                        GoogleInterstitialAds.this.interstitialAd = null;

                        if (null != GoogleInterstitialAds.this.listener) {
                            GoogleInterstitialAds.this.listener.onFailed();
                        }

                        // The warning is logged after the listener returns, so any reload it
                        // started is already under way.
                        Logger.warning(TAG, "onAdFailedToLoad with google " + GoogleInterstitialAds.this.adData.unitId + "; with message " + loadAdError.getMessage());
                    } catch (Exception e) {
                        Logger.error(TAG, "onAdFailedToLoad", e);
                    }
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAds) {
                    super.onAdLoaded(interstitialAds);

                    try {
                        // The ad is stored and loaded set before onLoaded is forwarded, so a
                        // listener that shows at once finds a ready ad.
                        GoogleInterstitialAds.this.loaded = true;
                        GoogleInterstitialAds.this.interstitialAd = interstitialAds;

                        if (null != GoogleInterstitialAds.this.listener) {
                            GoogleInterstitialAds.this.listener.onLoaded();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "onAdLoaded", e);
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, "loadAdsPartner", e);
        }
    }
}
