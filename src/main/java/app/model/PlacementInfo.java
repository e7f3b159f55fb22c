/*
 * Builds a placement record from one JSON ad item, keeping only its placement_id.
 */
package app.model;

import app.Logger;

import org.json.JSONObject;

public class PlacementInfo {
    private static final String TAG = "a";

    public String placementId = null;

    /**
     * Returns null unless both placement_id and format are non-empty. optString yields an empty
     * string for a missing key, so the length tests catch absent fields. Format is checked but not
     * stored.
     */
    public static PlacementInfo parse(JSONObject response) {
        PlacementInfo retValue = null;
        try {
            String placementId = response.optString("placement_id");
            String format = response.optString("format");
            if (placementId != null && placementId.length() != 0 && format != null && format.length() != 0) {
                retValue = new PlacementInfo();
                retValue.placementId = placementId;
            }
        } catch (Exception ex) {
            Logger.error(TAG, "deserialize", ex);
        }
        return retValue;
    }
}
