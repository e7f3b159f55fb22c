/*
 * Receives an ad load's success, or its failure code and message.
 */
package app.callback;

public class AdLoadCallback {
    public void onLoaded() {
        throw null;
    }

    public void onFailed(int errorCode, String message) {
        throw null;
    }
}
