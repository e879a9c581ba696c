/*
 * Exercises the app's network layer and settings store against real HTTP servers on the loopback
 * address. Each network test first points ApiConstants.Urls.API_URL at a port just found free. It
 * then starts ApiServer there, or a hand-made echo server, or nothing, so that the request must
 * fail. Results reach the test through the main looper: await polls and idles it, and the shared
 * callback writes each outcome into answers, which the tests read and clear between requests.
 */
package com.com.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects what callback reports, as text such as "DOWNLOAD answered ...". Tests wait for it
     * to become non-empty and clear it with setLength(0) before the next request.
     */
    private final StringBuilder answers = new StringBuilder();

    /** Points API_URL at a free port of this machine. */
    private static void freeApiUrl() throws Exception {
        // Port 0 asks the system for any free port. The socket is closed when the try block ends,
        // which releases the port for the server the test binds next.
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiConstants.Urls.API_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/api";
        }
    }

    /** Runs the main looper until the condition holds, or five seconds have passed. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once without idling. The loop gives up silently at the deadline and leaves the failure
        // to the assertion that follows.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            // Anything the code under test has posted to the Robolectric main looper runs only
            // when the looper is idled here. Polling without this could not see such work finish.
            MainActivityTest.idle();
        }
    }

    private final ApiRequest.Callback callback = new ApiRequest.Callback() {
        @Override
        public void onResponse(ApiConstants.RequestType type, String response) {
            // The type goes through StringBuilder.append(Object), so a request with no type writes
            // "null", which the second request in requestsArePostedAndAnsweredThroughTheCallback
            // expects.
            answers.append(type).append(" answered ").append(response);
        }

        @Override
        public void onFailure(ApiConstants.RequestType type, String error) {
            answers.append(type).append(" failed");
        }
    };

    @Test
    public void launcherStoresTheConfigAndOpensTheFirstSplash() throws Exception {
        freeApiUrl();
        // ApiServer answers the config request with stubs/config.json, and the values "2" and
        // "native-unit-1" asserted below are expected to come from there.
        HttpServer server = ApiServer.start(ApiConstants.Urls.API_URL);
        try {
            // Stores a name before launch so the test can show that saving the fetched config
            // keeps a field the server answer does not replace.
            new PreferencesStore(app).saveSettings(new UserProfile().setName("kept"));
            Robolectric.buildActivity(StartActivity.class).setup();
            // peek leaves the intent queued so that the next line can take it with
            // getNextStartedActivity.
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(NativeAdSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            UserProfile stored = new PreferencesStore(app).loadSettings();
            assertEquals("kept", stored.getName());
            assertEquals("2", stored.getLatestVersion());
            assertEquals("native-unit-1", stored.getNativeAdUnitId());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void launcherWithNoApiSaysSoAndStops() throws Exception {
        // Nothing listens on the free port, so the launcher must fail to connect, show its "Could
        // not load" toast and start no other screen.
        freeApiUrl();
        Robolectric.buildActivity(StartActivity.class).setup();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not load"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsKeepEveryValue() {
        // Each field gets a distinct value, so a getter reading the wrong key, or a field missing
        // from save or load, shows up as a mismatch in the joined string.
        UserProfile profile = new UserProfile().setId("1").setName("2").setEmail("3").setPhone("4").setImage("5")
                .setCoins("6").setReferralCode("7").setDeviceId("8").setGender("9").setCountry("10").setStatus("11")
                .setTitle("12").setUpdateUrl("13").setLatestVersion("14").setAdUnitId("15").setNativeAdUnitId("16");
        new PreferencesStore(app).saveSettings(profile);
        UserProfile loaded = new PreferencesStore(app).loadSettings();
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16", String.join(" ", loaded.getId(), loaded.getName(),
                loaded.getEmail(), loaded.getPhone(), loaded.getImage(), loaded.getCoins(), loaded.getReferralCode(),
                loaded.getDeviceId(), loaded.getGender(), loaded.getCountry(), loaded.getStatus(), loaded.getTitle(),
                loaded.getUpdateUrl(), loaded.getLatestVersion(), loaded.getAdUnitId(), loaded.getNativeAdUnitId()));
    }

    @Test
    public void requestsArePostedAndAnsweredThroughTheCallback() throws Exception {
        freeApiUrl();
        java.net.URI api = java.net.URI.create(ApiConstants.Urls.API_URL);
        // The echo server binds the port API_URL names, so its reply shows exactly the method, the
        // path with its query and the body that the request sent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", api.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] echo = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes())).getBytes();
            exchange.sendResponseHeaders(200, echo.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(echo);
            }
        });
        server.start();
        try {
            new PreferencesStore(app).submitRequest(new ApiRequest().setType(ApiConstants.RequestType.DOWNLOAD)
                    .setPath("/a.jpg").setParams(Collections.singletonMap("q", "x y")).setCallback(callback));
            await(() -> answers.length() > 0);
            // Worked example: the path /a.jpg is appended to /api, and the params {q: "x y"} go
            // form-encoded in the body, with the space sent as +. The method is POST even for a
            // DOWNLOAD request.
            assertEquals("DOWNLOAD answered POST /api/a.jpg q=x+y", answers.toString());

            answers.setLength(0);
            // A request with no type, path or params is still submitted. It is expected to end in
            // onFailure with a null type rather than throw.
            new PreferencesStore(app).submitRequest(new ApiRequest().setCallback(callback));
            await(() -> answers.length() > 0);
            assertEquals("null failed", answers.toString());
        } finally {
            server.stop(0);
        }
    }
}
