package app.ads.base;

import android.content.Context;
import android.os.Handler;

import app.Logger;
import app.ads.AdsListener;
import app.callback.AdLoadCallback;
import app.callback.NativeAdCallback;
import app.model.PlacementInfo;
import app.model.UnitInfo;
import app.network.NativeAdLoader;

/**
 * Shared loading flow. loadAds asks NativeAdLoader; success schedules a fetch on the handler, and
 * the fetch result is routed by partner to the subclass hooks.
 */
public abstract class BaseAds {
    private static final String TAG = "BBAdsAbstractBase";

    /**
     * Parent Activity
     */
    protected Context context = null;

    /**
     * Fault ads will not be loaded for many times
     */
    private int reloadCount = 5;

    /**
     * Placement id
     */
    protected String placementId = null;

    /**
     * Zone id
     */
    protected String zoneId = null;

    /**
     * The ads is availabe or not
     */
    protected boolean adLoaded = false;

    /**
     * Ads Event Listener
     */
    protected AdsListener listener = null;

    /**
     * Zone load callback
     */
    private AdLoadCallback loadCallback = null;

    /**
     * Handler that run
     */
    protected Handler handler = null;

    /**
     * Runnable that run
     */
    protected Runnable scheduleRunnable = null;

    /**
     * Partner Callback
     */
    protected NativeAdCallback partnerCallbacks = null;

    /**
     * Constructor
     *
     * @param context Context contains ads
     */
    public BaseAds(Context context) {
        this.context = context;

        // setup schedule runnable value
        this.scheduleRunnable = new Runnable() {
            public void run() {
                try {
                    NativeAdLoader.getInstance().scheduleNativeAds(BaseAds.this.placementId,
                            BaseAds.this.zoneId, BaseAds.this.getAdType(), BaseAds.this.partnerCallbacks);
                } catch (Exception e) {
                    Logger.error(TAG, "BBAdsAbstractBase", e);
                }
            }
        };

        // setup partner callback
        this.partnerCallbacks = new NativeAdCallback() {
            @Override
            public void onFacebook(PlacementInfo info) {
                BaseAds.this.onFacebookAds(info);
            }

            @Override
            public void onGoogle(UnitInfo info) {
                BaseAds.this.onGoogleAds(info);
            }

            @Override
            public void onEmpty() {
                BaseAds.this.onAdsEmpty();
            }
        };

        // setup load callback
        this.loadCallback = new AdLoadCallback() {
            @Override
            public void onLoaded() {
                BaseAds.this.scheduleAdsNow();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (null != BaseAds.this.listener) {
                    BaseAds.this.listener.onAdFailed(errorCode, message);
                }
            }
        };
    }

    /**
     * Get ads type
     *
     * @return Type of ads
     */
    protected abstract String getAdType();

    /**
     * Check the ad is available or not
     *
     * @return true if ad is available, else return false.
     */
    public boolean isAdLoaded() {
        return this.adLoaded;
    }

    /**
     * Check if ads is empty
     */
    protected abstract void onAdsEmpty();

    /**
     * This method called when fetching ads from Facebook successful
     *
     * @param ad Facebook ads
     */
    protected abstract void onFacebookAds(PlacementInfo ad);

    /**
     * This method called when fetching ads from Google successful
     *
     * @param ad Google ads
     */
    protected abstract void onGoogleAds(UnitInfo ad);

    /**
     * Reload ads when it failed
     *
     * @return true if reload is ok and there is no excceed the count, else return false.
     */
    protected boolean reloadAds() {
        try {
            // The count starts at 5 and stops only below zero, so up to six reloads run before
            // this returns false.
            if (this.reloadCount < 0) {
                return false;
            } else {
                // run reload when allowed
                this.loadAds();

                // descrease
                --this.reloadCount;
            }
        } catch (Exception e) {
            Logger.error(TAG, "reloadAds", e);
            // For the caller, an exception counts the same as a spent budget, and the caller then
            // reports failure.
            return false;
        }
        return true;
    }

    /**
     * Reset the count
     */
    protected void resetReloadCount() {
        this.reloadCount = 5;
    }

    /**
     * Set zone's ID
     *
     * @param zoneId Zone's ID
     */
    @SuppressWarnings("unused")
    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Set ads event listener
     *
     * @param listener is listener that respond to events
     */
    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    /**
     * Load ad
     */
    public void loadAds() {
        try {
            // zoneId is required. Without it, nothing is requested and no listener is called.
            if (null == this.zoneId || 0 == this.zoneId.length()) {
                Logger.warning(TAG, "Zone ID can not be null or empty");
                return;
            }

            NativeAdLoader.getInstance().loadNativeAds(this.placementId, this.zoneId, this.getAdType(), this.loadCallback);
        } catch (Exception e) {
            Logger.error(TAG, "loadAds", e);
        }
    }

    /**
     * Run schedule right away
     */
    protected void scheduleAdsNow() {
        try {
            // The handler is created on the first schedule and bound to the calling thread's
            // Looper. On a thread without one, the constructor throws and the exception is only
            // logged.
            if (null == this.handler) {
                this.handler = new Handler();
            } else {
                // Removing any pending run first keeps at most one scheduled fetch queued.
                this.handler.removeCallbacks(this.scheduleRunnable);
            }

            this.handler.post(this.scheduleRunnable);
        } catch (Exception e) {
            Logger.error(TAG, "startAdsScheduleRightNow", e);
        }
    }
}
