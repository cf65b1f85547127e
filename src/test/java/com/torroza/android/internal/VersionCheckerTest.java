/*
 * Checks VersionChecker.check against a local HttpServer that answers any path with the given
 * latest version line followed by a notes line. The server is set as the JVM's HTTP proxy, so the
 * checker's plain-http request reaches it and the full target URL shows up as the request URI. A
 * newer version is logged once under the checker's tag, and an equal one is not logged. check is
 * expected to finish its request before returning, since requested is read right after it.
 */
package com.torroza.android.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Plays the version server on loopback, reached through Java's standard HTTP proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    private HttpServer server;
    /**
     * Volatile because the handler writes requested and reads latest on the server's thread.
     */
    private volatile String latest;
    private volatile String requested;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy, the request line carries the absolute URL, so this records the full
            // address the checker asked for.
            requested = exchange.getRequestURI().toString();
            byte[] body = (latest + "\nnotes\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // These properties apply to the whole JVM, so stopServer clears them to keep later tests
        // off a stopped server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void newerVersionIsLogged() {
        latest = "5.5.0(170)";
        VersionChecker.check();
        assertEquals("http://files.adsdk.example/SDK/android/latest", requested);
        assertEquals(1, ShadowLog.getLogsForTag("Torroza").size());
        assertTrue(ShadowLog.getLogsForTag("Torroza").get(0).msg.contains("Latest version:5.5.0(170). Your SDK version: 5.4.6(162)"));
    }

    @Test
    public void sameVersionIsNotLogged() {
        latest = "5.4.6(162)";
        VersionChecker.check();
        assertEquals("http://files.adsdk.example/SDK/android/latest", requested);
        assertTrue(ShadowLog.getLogsForTag("Torroza").isEmpty());
    }
}
