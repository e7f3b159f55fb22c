package app.ads;

/**
 * The callbacks are empty so apps override only the events they need.
 */
public class AdsListener {
    /**
     * Ad has been loaded
     */
    public void onAdLoaded() {
    }

    /**
     * The ad failed to be loaded
     *
     * @param error error code
     * @param message error message
     */
    public void onAdFailed(int error, String message) {
    }

    /**
     * Ad has been closed
     */
    public void onAdClosed() {
    }
}
