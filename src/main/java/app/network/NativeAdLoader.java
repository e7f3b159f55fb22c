/*
 * Keeps a cached queue of native ad entries per placement type, ad type and zone, fills it from
 * the server and hands entries out one at a time. loadNativeAds runs in the background. If AdCache
 * already holds a non-empty queue, it reports success at once; otherwise it fetches the zone's
 * JSON, turns each usable item into a UnitInfo or PlacementInfo and stores the new queue.
 * scheduleNativeAds pops the front entry and passes it to the matching NativeAdCallback method, or
 * calls onEmpty. Both deliver results through AsyncTask.onPostExecute on the main thread, and a
 * queue emptied by popping is cleared so the next load fetches again.
 */
package app.network;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import app.ads.ErrorMessages;
import app.callback.AdLoadCallback;
import app.callback.NativeAdCallback;
import app.model.AdQueue;
import app.model.PlacementInfo;
import app.model.UnitInfo;
import app.util.SdkVersion;
import app.Logger;
import app.cache.AdCache;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class NativeAdLoader {
    private static final String TAG = "c";

    private static NativeAdLoader instance;

    private NativeAdLoader() {
    }

    /**
     * Takes entries off the front of the cached list until a UnitInfo or PlacementInfo appears, so
     * entries are served in the order they were parsed. A missing or empty queue returns null.
     */
    private Object popQueue(String placementType, final String adType, String zoneId) {
        Object adInfo = null;
        try {
            AdQueue adQueue = AdCache.getInstance().getQueue(placementType, adType, zoneId);

            // Validate ad queue
            do {
                if (adQueue == null) {
                    break;
                } else if (adQueue.items == null) {
                    break;
                } else if (adQueue.items.size() == 0) {
                    break;
                }

                // Pop elements until a Google or Facebook ad info is found
                do {
                    adInfo = adQueue.items.remove(0);
                    if (adInfo == null) {
                        // In a do-while, continue jumps to the size test, so a null taken as the
                        // last element ends the loop with null returned.
                        continue;
                    }
                    if (adInfo instanceof UnitInfo || adInfo instanceof PlacementInfo) {
                        break;
                    }
                }
                while (adQueue.items.size() > 0);

                // In the end, update new ad queue
                if (adQueue.items.size() == 0) {
                    // An emptied queue is stored as null, so the next loadNativeAds finds nothing
                    // and fetches again. Otherwise the shortened queue is written back under the
                    // same key.
                    AdCache.getInstance().setQueue(placementType, adType, zoneId, null);
                } else {
                    AdCache.getInstance().setQueue(placementType, adType, zoneId, adQueue);
                }
            }
            while (false);
        } catch (Exception ex) {
            Logger.error(TAG, "popQueue", ex);
        }
        return adInfo;
    }

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    /**
     * Reports 0 through onLoaded, or a negative code through onFailed: -4 when the server lists no
     * usable ads and -2 for every other failure. The argument order placementType, zoneId, adType
     * differs from the cache key order placementType, adType, zoneId.
     */
    public void loadNativeAds(final String placementType, final String zoneId, final String adType, final AdLoadCallback callback) {
        final AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                int errorCode = 0;
                try {
                    // Get ad queue
                    do {
                        AdQueue adQueue = AdCache.getInstance().getQueue(placementType, adType, zoneId);

                        // Ad queue has contained ad info
                        if (adQueue != null) {
                            // Check none empty ad queue
                            if (adQueue.items != null) {
                                if (adQueue.items.size() != 0) {
                                    // A non-empty cached queue skips the fetch and leaves
                                    // errorCode at 0, so the caller is told the ads are loaded.
                                    break;
                                }
                            }
                        }

                        // Fetch json ad
                        String response = AdZoneFetcher.getInstance().fetchAds(zoneId);

                        // Parse json ad
                        // Validate response
                        adQueue = null;
                        do {
                            if (response == null) {
                                // -2 marks a failed fetch or a malformed reply; -4 is kept for
                                // replies that hold no usable ads.
                                errorCode = -2;
                                break;
                            } else if (response.length() == 0) {
                                errorCode = -2;
                                break;
                            }

                            // Prepare json response
                            JSONObject json = new JSONObject(response);

                            // Validate result code
                            if (json.optInt("code", -1) != 0) {
                                // optInt falls back to -1, so a reply without a code field fails
                                // here like any non-zero code.
                                errorCode = -2;
                                break;
                            }

                            // Validate response data
                            JSONObject data = json.optJSONObject("data");
                            if (data == null) {
                                errorCode = -2;
                                break;
                            }

                            // Validate response items
                            JSONArray items = data.optJSONArray("item");
                            if (items == null) {
                                errorCode = -2;
                                break;
                            } else if (items.length() == 0) {
                                // An item array that exists but is empty reports -4, not -2.
                                errorCode = -4;
                                break;
                            }

                            // Prepare new ad queue
                            adQueue = new AdQueue();
                            // Parse new ads
                            for (int index = 0; index < items.length(); index++) {
                                JSONObject item = items.optJSONObject(index);
                                if (item == null) {
                                    continue;
                                }

                                // Validate network value
                                String network = item.optString("network");
                                // optString gives an empty string for a missing network, which
                                // matches neither name and falls to the skip below.
                                if (network == null) {
                                    continue;
                                }

                                Object nativeAdInfo = null;
                                // Check google network
                                if (Logger.isNetworkEnabled("google", adType) && network.equals("google")) {
                                    nativeAdInfo = UnitInfo.parse(item);
                                    // Items the parser rejects are dropped rather than failing the
                                    // whole load.
                                    if (nativeAdInfo == null) {
                                        continue;
                                    }
                                }
                                // Check facebook network
                                else if (Logger.isNetworkEnabled("facebook", adType) && network.equals("facebook")) {
                                    nativeAdInfo = PlacementInfo.parse(item);
                                    if (nativeAdInfo == null) {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }

                                adQueue.items.add(nativeAdInfo);
                            }

                            // Validate new ad queue
                            if (adQueue.items.size() == 0) {
                                // Every item was skipped, so nothing is cached and the caller gets
                                // -4.
                                adQueue = null;
                                errorCode = -4;
                                break;
                            }
                        }
                        while (false);

                        // Validate queue
                        if (adQueue != null) {
                            // Save the parsed ad queue
                            if (!AdCache.getInstance().putQueue(placementType, adType, zoneId, adQueue)) {
                                // The queue counts as loaded only if AdCache accepts it; a false
                                // return reports -2.
                                errorCode = -2;
                            }
                            // Leaves the outer block. When adQueue is null, errorCode already
                            // holds -2 or -4.
                            break;
                        }
                    }
                    while (false);
                } catch (Exception ex) {
                    Logger.error(TAG, "loadNativeAds", ex);

                    // Any exception, including a JSONException from unparsable text, ends the load
                    // with -2.
                    errorCode = -2;
                }
                return errorCode;
            }

            @Override
            protected void onPostExecute(Integer value) {
                // Runs on the main thread after doInBackground; only 0 counts as success.
                if (value.intValue() == 0) {
                    callback.onLoaded();
                } else {
                    String message = ErrorMessages.getErrorMessage(value.intValue());
                    callback.onFailed(value.intValue(), message);
                }
            }
        };

        if (SdkVersion.isHoneycombOrLater()) {
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // queueing on the default serial one.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    /**
     * Does not fetch: with no cached queue or an exhausted one it calls onEmpty, so loadNativeAds
     * must have succeeded first for an ad to be delivered. Each call consumes one entry.
     */
    public void scheduleNativeAds(final String placementType, final String zoneId, final String adType, final NativeAdCallback callback) {
        final AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                Object adInfo = null;
                try {
                    adInfo = popQueue(placementType, adType, zoneId);
                } catch (Exception ex) {
                    Logger.error(TAG, "scheduleNativeAds", ex);

                    adInfo = null;
                }
                return adInfo;
            }

            @Override
            protected void onPostExecute(Object nativeAdInfo) {
                try {
                    // The callback is chosen by the entry's runtime type; exceptions it throws are
                    // caught and logged below.
                    if (nativeAdInfo == null) {
                        Logger.info(TAG, "scheduleNativeAds - onAdsEmpty");

                        callback.onEmpty();
                    } else if (nativeAdInfo instanceof UnitInfo) {
                        Logger.info(TAG, "scheduleNativeAds - onAdsGoogle");

                        callback.onGoogle((UnitInfo) nativeAdInfo);
                    } else if (nativeAdInfo instanceof PlacementInfo) {
                        Logger.info(TAG, "scheduleNativeAds - onAdsFacebook");

                        callback.onFacebook((PlacementInfo) nativeAdInfo);
                    }
                } catch (Exception ex) {
                    Logger.error(TAG, "scheduleNativeAds", ex);
                }
            }
        };

        if (SdkVersion.isHoneycombOrLater()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }
}
