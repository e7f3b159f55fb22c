/*
 * Builds a unit record from one JSON ad item, keeping only its unit_id.
 */
package app.model;

import app.Logger;

import org.json.JSONObject;

public class UnitInfo {
    private static final String TAG = PlacementInfo.class.getSimpleName();

    public String unitId = null;

    /**
     * Returns null when format or unit_id is missing or empty, or when reading throws; the loader
     * then skips the item.
     */
    public static UnitInfo parse(JSONObject response) {
        UnitInfo retValue = null;
        try {
            String format = response.optString("format");
            String unitId = response.optString("unit_id");
            if (format != null && format.length() != 0 && unitId != null && unitId.length() != 0) {
                retValue = new UnitInfo();
                retValue.unitId = unitId;
            }
        } catch (Exception ex) {
            Logger.error(TAG, "deserialize", ex);
        }
        return retValue;
    }
}
