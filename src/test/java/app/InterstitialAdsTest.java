/*
 * Robolectric tests of InterstitialAds fetching its ad list from ZoneServer and falling through
 * its partner items. Each load call registers a zone document and makes a fresh InterstitialAds
 * with a listener that appends to events. It then starts loading and pumps the main looper until
 * one more event arrives. The tests check the events and the number of zone requests. Unit and
 * placement ids are chosen to fail or pass the id patterns of the ad classes under stubs.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdsListener;
import app.ads.InterstitialAds;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    /**
     * "malformed" fails the Google class's ca-app-pub pattern, while "123_456" passes the Audience
     * Network class's digits_digits pattern.
     */
    private static final String GOOGLE = "{\"network\": \"google\", \"format\": \"interstitial\", \"unit_id\": \"%s\"}";
    private static final String FACEBOOK = "{\"network\": \"facebook\", \"format\": \"interstitial\", \"placement_id\": \"%s\"}";

    private ZoneServer zone;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        zone = new ZoneServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        zone.stop();
    }

    /**
     * Example: items("A", "B") gives {"code": 0, "data": {"item": [A, B]}}, and items() gives an
     * empty item array.
     */
    private static String items(String... items) {
        return "{\"code\": 0, \"data\": {\"item\": [" + String.join(", ", items) + "]}}";
    }

    private InterstitialAds load(String zoneId, String document) throws Exception {
        // With null, the id is left to the stubs/zone files, or to a 404 if none matches.
        if (document != null) {
            zone.zones.put(zoneId, document);
        }
        InterstitialAds ads = new InterstitialAds(activity);
        ads.setZoneId(zoneId);
        ads.setListener(new AdsListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(int error, String message) {
                events.add("failed " + error);
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        ads.loadAds();
        // Counted after loadAds, so an event reported synchronously inside loadAds would end the
        // wait only at its ten-second limit.
        int before = events.size();
        ZoneServer.idleUntil(() -> events.size() > before);
        return ads;
    }

    // A partner that fails hands on to the next queued item, here of the other network, which
    // loads, shows and reports its close once, on dismissal.
    @Test
    public void failedPartnerMovesOnToTheNextItem() throws Exception {
        InterstitialAds ads = load("fallback", items(String.format(GOOGLE, "malformed"), String.format(FACEBOOK, "123_456")));
        assertEquals(List.of("loaded"), events);
        // Moving on to the second item reuses the same document, so the zone is fetched only once.
        assertEquals(1, zone.requests.get());

        ads.showAds(activity);
        // Taken before idling: show itself shows the dialog, while its show listener waits for the
        // looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Display alone adds no event.
        assertEquals(List.of("loaded"), events);

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "closed"), events);
    }

    // What the zone gives decides the error: -2 for an unknown zone, bad JSON or a code other
    // than 0, -4 for no usable item; a zone of failing items is fetched again until the reload
    // budget of six is spent.
    @Test
    public void zoneFailuresReachTheListener() throws Exception {
        load("unknown", null);
        load("bad-json", "{\"code\": 0, \"data\": ");
        load("code", "{\"code\": 3, \"data\": {\"item\": []}}");
        load("empty", items());
        load("incomplete", items("{\"network\": \"google\", \"format\": \"interstitial\"}",
                "{\"network\": \"facebook\", \"placement_id\": \"123_456\"}"));
        assertEquals(List.of("failed -2", "failed -2", "failed -2", "failed -4", "failed -4"), events);

        int before = zone.requests.get();
        load("failing", items(String.format(GOOGLE, "malformed")));
        assertEquals("failed -2", events.get(5));
        // Seven requests: the first fetch plus six reloads, each ending on the same failing item.
        assertEquals(7, zone.requests.get() - before);
    }
}
