/*
 * Receives the next queued ad as a UnitInfo or PlacementInfo, or notice that none remains.
 */
package app.callback;

import app.model.PlacementInfo;
import app.model.UnitInfo;

public class NativeAdCallback {
    public void onFacebook(PlacementInfo info) {
        throw null;
    }

    public void onGoogle(UnitInfo info) {
        throw null;
    }

    public void onEmpty() {
        throw null;
    }
}
