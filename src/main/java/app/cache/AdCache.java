/*
 * A process-wide map from a placement type, ad type and zone id triple to an AdQueue, created on
 * the first getInstance call. Keys are rebuilt as three-element lists on every call. List equality
 * and hashing go element by element, so equal strings find the same entry even when some are null.
 */
package app.cache;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.model.AdQueue;

/**
 * In-memory ad queues keyed by placement type, ad type and zone id; any of the three may be null.
 */
public final class AdCache {
    private static AdCache instance;

    private final ConcurrentHashMap<List<String>, AdQueue> queues = new ConcurrentHashMap<>();

    private AdCache() {
    }

    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public AdQueue getQueue(String placementType, String adType, String zoneId) {
        // Gives null when nothing is stored under the triple.
        return queues.get(key(placementType, adType, zoneId));
    }

    /**
     * Stores the queue; null removes the stored one.
     */
    public void setQueue(String placementType, String adType, String zoneId, AdQueue queue) {
        // ConcurrentHashMap rejects null values, so a null queue becomes a removal instead of a
        // put.
        if (!putQueue(placementType, adType, zoneId, queue)) {
            queues.remove(key(placementType, adType, zoneId));
        }
    }

    /**
     * Stores the queue and says whether it did; a null queue is not stored.
     */
    public boolean putQueue(String placementType, String adType, String zoneId, AdQueue queue) {
        if (queue == null) {
            return false;
        }
        queues.put(key(placementType, adType, zoneId), queue);
        return true;
    }

    private static List<String> key(String placementType, String adType, String zoneId) {
        return Arrays.asList(placementType, adType, zoneId);
    }
}
