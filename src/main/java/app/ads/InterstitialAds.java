/*
 * Drives one interstitial ad slot. BaseAds asks the native ad loader for an ad, which answers with
 * a Facebook placement, a Google unit or nothing. Each usable answer destroys the current partner
 * and builds a new partner wrapper that reports to the shared partnerListener. An unusable answer
 * falls back to reloadAds. partnerListener turns partner load, failure and close events into the
 * adLoaded flag and AdsListener calls, retrying failures until the reload budget runs out and then
 * reporting error -2. showAds displays the held partner only while it reports itself loaded.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.Logger;
import app.ads.base.BaseAds;
import app.ads.partner.PartnerAds;
import app.ads.partner.PartnerListener;
import app.ads.partner.interstitial.FacebookInterstitialAds;
import app.ads.partner.interstitial.GoogleInterstitialAds;
import app.model.PlacementInfo;
import app.model.UnitInfo;

public class InterstitialAds extends BaseAds {
    private static final String TAG = "BBAdsInterstitial";

    /**
     * Current partner ads
     */
    private PartnerAds partnerAds = null;
    /**
     * One listener shared by every partner this object creates; it is built in the constructor, so
     * it already exists when onFacebookAds or onGoogleAds hands it to a new partner.
     */
    private PartnerListener partnerListener = null;


    /**
     * setupListener must run here, because the partner callbacks pass partnerListener to each new
     * partner; without it partners would hold null and no load, failure or close would come back.
     */
    public InterstitialAds(Context context) {
        super(context);

        // setup listener
        this.setupListener();
    }

    @Override
    protected String getAdType() {
        // BaseAds passes this string to the native ad loader when loading and scheduling, so it
        // selects which kind of ad is fetched.
        return "interstitial";
    }

    @Override
    protected void onAdsEmpty() {
        try {
            Logger.debug(TAG, "onAdsEmpty");

            // reloadAds returns false once its counter is below zero; starting from the reset
            // value of 5, it allows six reloads (at counts 5, 4, 3, 2, 1 and 0) before -2 is
            // reported to the listener.
            if (!this.reloadAds()) {
                if (null != this.listener) {
                    this.listener.onAdFailed(-2, ErrorMessages.getErrorMessage(-2));
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "onAdsEmpty", e);
        }
    }

    @Override
    protected void onFacebookAds(PlacementInfo ad) {
        try {
            Logger.debug(TAG, "onAdsFacebook");

            // A missing or empty placement id cannot build a Facebook ad, so it is handled like a
            // failed fetch and goes through the same bounded retry.
            if (null == ad || null == ad.placementId || 0 == ad.placementId.length()) {
                Logger.debug(TAG, "onAdsFacebook ads is null");

                if (!this.reloadAds()) {
                    if (null != this.listener) {
                        this.listener.onAdFailed(-2, ErrorMessages.getErrorMessage(-2));
                    }
                }
                return;
            }

            // release the previous partner before it is replaced
            this.dismissAds();

            // The wrapper is created, given the shared listener and started before it is stored;
            // its result arrives later through partnerListener.
            FacebookInterstitialAds partner = new FacebookInterstitialAds(this.context, ad);
            partner.setListener(this.partnerListener);
            partner.loadPartnerAds();

            this.partnerAds = partner;
        } catch (Exception e) {
            Logger.error(TAG, "onAdsFacebook", e);
        }
    }

    @Override
    protected void onGoogleAds(UnitInfo ad) {
        try {
            Logger.debug(TAG, "onAdsGoogle");

            // A missing or empty unit id cannot build a Google ad, so it is handled like a failed
            // fetch and retried.
            if (null == ad || null == ad.unitId || 0 == ad.unitId.length()) {
                Logger.debug(TAG, "onAdsGoogle ads is null");

                if (!this.reloadAds()) {
                    if (null != this.listener) {
                        this.listener.onAdFailed(-2, ErrorMessages.getErrorMessage(-2));
                    }
                }
                return;
            }

            // release the previous partner before it is replaced
            this.dismissAds();

            GoogleInterstitialAds partner = new GoogleInterstitialAds(this.context, ad);
            partner.setListener(this.partnerListener);
            // The Google wrapper starts with loadAds, while the Facebook wrapper starts with
            // loadPartnerAds.
            partner.loadAds();

            this.partnerAds = partner;
        } catch (Exception e) {
            Logger.error(TAG, "onAdsGoogle", e);
        }
    }

    /**
     * Dismiss ads
     */
    public void dismissAds() {
        try {
            if (null != this.partnerAds) {
                // The reference is kept after destroy; partnerAds only changes when the next
                // partner callback replaces it.
                this.partnerAds.destroy();
            }

            // ads is not loaded
            this.adLoaded = false;
        } catch (Exception e) {
            Logger.error(TAG, "dismissAds", e);
        }
    }

    /**
     * Setup listener
     */
    protected void setupListener() {
        try {
            // Every partner this object creates reports to this one anonymous listener, which maps
            // partner events onto adLoaded and the public AdsListener.
            this.partnerListener = new PartnerListener() {
                @Override
                public void onClosed() {
                    super.onClosed();
                    
                    try {
                        Logger.debug(TAG, "onClosed");
                        // A closed interstitial is used up.
                        InterstitialAds.this.adLoaded = false;
                        
                        if (null != InterstitialAds.this.listener) {
                            InterstitialAds.this.listener.onAdClosed();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "onClosed", e);
                    }
                }

                @Override
                public void onFailed() {
                    super.onFailed();

                    try {
                        Logger.debug(TAG, "onFailed");

                        // A partner load error uses the same bounded retry as an empty fetch, and
                        // reports -2 only once the budget is spent.
                        if (!InterstitialAds.this.reloadAds()) {
                            if (null != InterstitialAds.this.listener) {
                                InterstitialAds.this.listener.onAdFailed(-2, ErrorMessages.getErrorMessage(-2));
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "onFailed", e);
                    }
                }

                @Override
                public void onLoaded() {
                    super.onLoaded();

                    try {
                        Logger.debug(TAG, "onLoaded");

                        // A success restores the budget to 5, so the next run of failures again
                        // gets six reloads.
                        InterstitialAds.this.resetReloadCount();     // reset count
                        InterstitialAds.this.adLoaded = true;      // ads is ok

                        if (null != InterstitialAds.this.listener) {
                            InterstitialAds.this.listener.onAdLoaded();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "onLoaded", e);
                    }
                }
            };
        } catch (Exception e) {
            Logger.error(TAG, "setupAdsData", e);
        }
    }

    /**
     * Show ads
     *
     * @param activity Activity that contain Ads
     */
    public void showAds(Activity activity) {
        try {
            // isLoaded keeps show from running before the partner reports a load, or after a close
            // has cleared its loaded flag.
            if (null != this.partnerAds && this.partnerAds.isLoaded()) {
                this.partnerAds.show(activity);
            }
        } catch (Exception e) {
            Logger.error(TAG, "showAds", e);
        }
    }
}
