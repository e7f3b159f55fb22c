/*
 * Each test makes one in setUp and stops it in tearDown. The constructor nulls static singleton
 * fields by reflection, then starts a JDK HttpServer on a free loopback port and publishes its
 * base URL in the ads.zone.url system property. Requests under /ads/zone/ are counted and answered
 * from zones first, then from files, and otherwise with an empty 404. idleUntil pumps the main
 * looper so that callbacks posted there run while a test waits.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.cache.AdCache;
import app.data.FontManager;
import app.data.PreDataLoader;
import app.ui.ads.AdsInterstitialManager;

/**
 * The zone server on 127.0.0.1 for the tests: serves the zones in stubs/zone and any added here,
 * and points the app at itself. Starting it also clears the app's singletons of earlier tests.
 */
final class ZoneServer {
    final Map<String, String> zones = new ConcurrentHashMap<>();
    /**
     * Atomic because the handler runs on the server's threads; every request is counted, 404s
     * included.
     */
    final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    ZoneServer() throws Exception {
        // The field names must match; a renamed field fails here with NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{AdsInterstitialManager.class, PreDataLoader.class, AdCache.class, FontManager.class}) {
            clear(type, "instance");
        }
        clear(PreDataLoader.class, "cachedPreData");

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads/zone/", exchange -> {
            requests.incrementAndGet();
            // Example: /ads/zone/fallback gives the id "fallback"; a query string is not part of
            // getPath.
            String id = exchange.getRequestURI().getPath().substring("/ads/zone/".length());
            File file = new File("stubs/zone/ads/zone", id);
            String body = zones.containsKey(id) ? zones.get(id)
                    : file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means the 404 carries no body, so the zero bytes written next add
            // nothing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("ads.zone.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    void stop() {
        server.stop(0);
        System.clearProperty("ads.zone.url");
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Checked before each pass; on timeout the loop just ends and leaves failure to the test's
        // assertions.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass even when the condition already held, to run whatever its last step
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
