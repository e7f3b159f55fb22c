/*
 * Robolectric tests of MainActivity's exit flow against ZoneServer, using the real
 * AdsInterstitialManager, ExitDialog and PreDataLoader; ZoneServer resets their singletons for
 * each test. launch counts loads through a listener on the manager, builds the activity and waits
 * for the preload. The tests then press Back, click the exit dialog's buttons and follow the ad
 * dialog until the activity finishes.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import app.data.AppPreData;
import app.data.PreDataLoader;
import app.ui.ViewRes;
import app.ui.ads.AdsInterstitialManager;
import app.ui.ads.AdsListener;
import app.ui.dialog.ExitDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ZoneServer zone;
    private final AtomicInteger loaded = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        zone = new ZoneServer();
    }

    @After
    public void tearDown() {
        zone.stop();
    }

    private MainActivity launch() throws Exception {
        // Added before the activity is built, on the manager made fresh after ZoneServer's reset,
        // so the load started by onCreate is counted.
        AdsInterstitialManager.getInstance().addListener(new AdsListener() {
            @Override
            public void onAdsLoaded() {
                loaded.incrementAndGet();
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZoneServer.idleUntil(() -> loaded.get() > 0);
        return activity;
    }

    // Launch preloads the shipped zone's ad; Back, then OK shows it; closing it finishes.
    @Test
    public void launchLoadsAndExitShowsTheAdThenFinishes() throws Exception {
        MainActivity activity = launch();
        assertEquals(1, loaded.get());
        assertTrue(AdsInterstitialManager.getInstance().isReady());

        // Both events are needed, because Activity calls onBackPressed on the key up of a tracked
        // Back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);

        exit.findViewById(ViewRes.confirmButton).performClick();
        // The ad dialog appears once showIfReady runs, so the wait ends when the latest dialog is
        // no longer the exit dialog.
        ZoneServer.idleUntil(() -> ShadowDialog.getLatestDialog() != exit);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(exit, ad);
        assertTrue(ad.isShowing());
        // showIfReady returned true, so finishing is left to the ad's close.
        assertFalse(activity.isFinishing());

        ad.dismiss();
        // Dismissal reaches the manager's close listener, which calls finish.
        ZoneServer.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The shown ad no longer counts as ready.
        assertFalse(AdsInterstitialManager.getInstance().isReady());
    }

    // show() opens the preloaded ad.
    @Test
    public void showOpensThePreloadedAd() throws Exception {
        launch();
        AdsInterstitialManager.getInstance().show();
        // Checked without idling, so the dialog is already showing when show returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Cancel on the exit dialog keeps the activity; confirm with no ad finishes it at once.
    @Test
    public void exitWithoutAnAdFinishesAtOnce() throws Exception {
        // An empty item list for the shipped zone id overrides its stubs/zone file, so no ad
        // becomes ready.
        zone.zones.put("exit-interstitial", "{\"code\": 0, \"data\": {\"item\": []}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits only until the fetch reaches the server; with no usable item, the manager has
        // nothing to show either way.
        ZoneServer.idleUntil(() -> zone.requests.get() > 0);

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(ViewRes.cancelButton).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(ViewRes.confirmButton).performClick();
        // Finishing happens inside the click, with no looper pass.
        assertTrue(activity.isFinishing());
    }

    // The app's package has its zone; an unlisted package has nothing.
    @Test
    public void preDataByPackage() {
        PreDataLoader loader = PreDataLoader.getInstance(RuntimeEnvironment.getApplication());
        assertNull(loader.getPreData("app.unlisted"));
        AppPreData data = loader.getPreData("app.exitads");
        assertEquals("exit-interstitial", data.ads.interstitialId);
        assertEquals("https://example.com/app.exitads", data.url);
    }
}
