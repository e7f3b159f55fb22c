package app.ads.partner;

/**
 * Partner ads event listenr
 */
public class PartnerListener {
    /**
     * Ad has been closed
     */
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public void onClosed() {
    }

    /**
     * Ad has been loaded
     */
    public void onLoaded() {
    }

    /**
     * Ad failed to load
     */
    public void onFailed() {
    }
}
