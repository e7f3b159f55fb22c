// Launcher, not a test: it plays Android's part only. It starts the zone stand-in (the files in
// stubs/zone, served by python3 -m http.server on 127.0.0.1), launches MainActivity under
// Robolectric with ads.zone.url pointed at it, runs the main looper until the preload has ended,
// prints the app's log and whether an ad is ready, and ends the server. Run it by name:
// mvn -B test -Dtest=AppLauncher
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import app.ui.ads.AdsInterstitialManager;
import app.ui.ads.AdsListener;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Stays null until one of the listener callbacks fires, and the wait loop below polls it;
     * volatile so a write from whichever thread runs the callback is seen by the loop.
     */
    private volatile String preload = null;

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        int port;
        // Binding port 0 on loopback lets the system pick a free port; the socket is closed right
        // away so the Python server can bind that port instead.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port),
                "--bind", "127.0.0.1", "--directory", "stubs/zone").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // Connects up to 101 times, 50 ms apart (about 5 s), until the server accepts; the
            // last connection error is rethrown.
            for (int tries = 0; ; tries++) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception e) {
                    if (tries == 100) {
                        throw e;
                    }
                    Thread.sleep(50);
                }
            }
            System.setProperty("ads.zone.url", "http://127.0.0.1:" + port);

            // Registered before the activity is built so it cannot miss a preload result that
            // arrives during setup.
            AdsInterstitialManager.getInstance().addListener(new AdsListener() {
                @Override
                public void onAdsLoaded() {
                    preload = "loaded";
                }

                @Override
                public void onAdsLoadFailed() {
                    preload = "failed";
                }
            });
            Robolectric.buildActivity(MainActivity.class).setup();
            // Waits at most 15 s; each idle() runs the tasks queued on the main looper, and the
            // short sleep gives background loading time between passes.
            for (long end = System.currentTimeMillis() + 15000; preload == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // If the 15 s ran out first, preload is still null and the line reports it as still
            // running.
            System.out.println("Preload: " + (preload == null ? "still running" : preload)
                    + "; interstitial ready: " + AdsInterstitialManager.getInstance().isReady());
        } finally {
            // In finally so the server process ends even when the wait or the activity setup
            // throws.
            server.destroy();
        }
    }
}
