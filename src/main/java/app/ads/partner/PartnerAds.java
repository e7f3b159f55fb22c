package app.ads.partner;

import android.app.Activity;
import android.content.Context;

/**
 * Partner ads interface
 */
public abstract class PartnerAds {
    /**
     * Main activity
     */
    protected Context context = null;

    /**
     * Ads is available
     */
    protected boolean loaded = false;

    /**
     * Partner listener
     */
    protected PartnerListener listener = null;

    /**
     * Destroy partner ads
     */
    public abstract void destroy();

    /**
     * Get available
     *
     * @return true if available, or false
     */
    public boolean isLoaded() {
        // Subclasses set this from their SDK callbacks. InterstitialAds checks it before calling
        // show.
        return loaded;
    }

    /**
     * Set listener
     *
     * @param listener is listener that respond to events
     */
    public void setListener(PartnerListener listener) {
        // Set this before loading starts. Every callback checks for null, so events raised without
        // a listener are dropped.
        this.listener = listener;
    }

    /**
     * Show partner ads
     *
     * @param activity is parent activity
     */
    public abstract void show(Activity activity);
}
