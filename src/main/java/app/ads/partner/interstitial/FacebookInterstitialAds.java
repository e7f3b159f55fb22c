/*
 * Wraps one Audience Network interstitial for a single placement. The constructor only stores the
 * context and placement data. loadPartnerAds registers test devices, initialises the SDK, creates
 * the ad, attaches an SDK listener and starts the load, so it must run before show does anything.
 * The SDK callbacks set the inherited loaded flag and forward load, error and dismissal to the
 * PartnerListener. destroy releases the SDK ad and clears loaded.
 */
package app.ads.partner.interstitial;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import app.Logger;
import app.ads.partner.PartnerAds;
import app.model.PlacementInfo;

/**
 * interstitialAd is null until loadPartnerAds creates it, and becomes null again after destroy.
 */
public class FacebookInterstitialAds extends PartnerAds {
    /**
     * Log tag
     */
    private static final String TAG = GoogleInterstitialAds.class.getSimpleName();

    /**
     * Ads id
     */
    private PlacementInfo adData = null;

    /**
     * Interstitial facebook ads
     */
    private InterstitialAd interstitialAd = null;

    /**
     * Constructor
     *
     * @param context is parent activity
     * @param adData is ad's data
     */
    public FacebookInterstitialAds(Context context, PlacementInfo adData) {
        try {
            // setup variable
            this.context = context;
            // adData is only read in loadPartnerAds, so a null here shows up there as an exception
            // that is caught and logged.
            this.adData = adData;
        } catch (Exception e) {
            Logger.error(TAG, "BBAdsFacebookInterstitial", e);
        }
    }

    /**
     * Destroy partner ads
     */
    @Override
    public void destroy() {
        try {
            // The null check lets destroy run before any load, or twice in a row, without touching
            // the SDK.
            if (null != this.interstitialAd) {
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }

            // ads is not loaded
            this.loaded = false;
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
            if (null != this.interstitialAd) {
                // This SDK's show takes no activity, so parent goes unused, and nothing here
                // checks loaded; callers such as InterstitialAds.showAds check isLoaded first.
                this.interstitialAd.show();
            }
        } catch (Exception e) {
            Logger.error(TAG, "showAdsPartner", e);
        }
    }

    /**
     * Load partner ads
     */
    public void loadPartnerAds() {
        try {
            // test devices
            ArrayList<String> testDevices = Logger.getFacebookTestDevices();
            // Test devices are registered before the SDK is initialised and the ad is requested,
            // so they apply to this request.
            if (null != testDevices && 0 != testDevices.size()) {
                for (String device : testDevices) {
                    AdSettings.addTestDevice(device);
                }
            }

            // Initialize the Facebook Audience Network SDK
            AudienceNetworkAds.initialize(this.context);

            // create interstitial ad
            this.interstitialAd = new InterstitialAd(this.context, this.adData.placementId);

            // create listener
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback; only the dismissal reports the close
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    try {
                        // an interstitial is shown once and needs a new load
                        FacebookInterstitialAds.this.loaded = false;

                        // loaded is cleared before onClosed is forwarded, so InterstitialAds
                        // already sees isLoaded false when it handles the close.
                        if (null != FacebookInterstitialAds.this.listener) {
                            FacebookInterstitialAds.this.listener.onClosed();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "onInterstitialDismissed", e);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    try {
                        // adData is read without a check here; loadPartnerAds has already used its
                        // placementId to build the ad.
                        Logger.warning(TAG, String.format("onError with Facebook %s; with message %s", adData.placementId, adError.getErrorMessage()));

                        if (null != FacebookInterstitialAds.this.listener) {
                            // In InterstitialAds, onFailed starts the bounded reload, which
                            // fetches a fresh ad rather than retrying this one.
                            FacebookInterstitialAds.this.listener.onFailed();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "destroyOnError", e);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    try {
                        // loaded is set before onLoaded is forwarded, so a listener that shows at
                        // once passes the isLoaded check.
                        FacebookInterstitialAds.this.loaded = true;

                        if (null != FacebookInterstitialAds.this.listener) {
                            FacebookInterstitialAds.this.listener.onLoaded();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "onAdLoaded", e);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            // The listener is attached before loadAd is called, so callbacks raised by the load
            // reach it.
            this.interstitialAd.setAdListener(listener);

            this.interstitialAd.loadAd();
        } catch (Exception e) {
            Logger.error(TAG, "loadAdsPartner", e);
        }
    }
}
