/*
 * Robolectric runs posted work only when the main looper is idled, so runUntil polls: it drains
 * the looper, checks a condition, and sleeps briefly so background threads can make progress.
 * LocalServer serves registered pages from a JDK HttpServer on a free loopback port, so network
 * code runs without leaving the machine.
 */
package com.velnero.bikini.bottom.pineapple.house;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the app's background threads work, registers the stand-in store for
 * the billing bind, and serves pages on 127.0.0.1.
 */
public final class TestSupport {

    private TestSupport() {}

    /** Runs the main looper until done holds or timeoutMs passes; answers done's last value. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                // done is read again for the answer, so a timeout reports false unless the
                // condition became true at that last check; a 5000 ms wait polls about every 20 ms
                // plus idle time.
                return done.getAsBoolean();
            }
            Thread.sleep(20);
        }
    }

    public static void registerStore(String... productsJson) throws Exception {
        // bindService for this component name connects to the given service object, which is built
        // from the product JSON strings.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
                new PlayStoreBillingService(productsJson));
    }

    /** A server on 127.0.0.1 answering each path it is given with that body, any other with 404. */
    public static class LocalServer implements AutoCloseable {
        private final HttpServer server;
        private final Map<String, byte[]> pages = new HashMap<>();

        public LocalServer() throws Exception {
            // Port 0 lets the system pick a free port; url reads the actual port back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = pages.get(exchange.getRequestURI().getPath());
                // A length of -1 tells HttpServer that no body follows, which a 404 does not need.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }

        /**
         * Pages can be added after the server starts, because the handler reads the map on each
         * request.
         */
        public String serve(String path, String body) {
            pages.put(path, body.getBytes(StandardCharsets.UTF_8));
            return url(path);
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
