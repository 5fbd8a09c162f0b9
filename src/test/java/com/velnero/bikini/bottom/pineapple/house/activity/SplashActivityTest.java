/*
 * Exercises the splash through Robolectric: the offline dialog and its retry, where the
 * configuration comes from, how ads delay the move to MainActivity, and the subscription listing
 * and purchase. Since decrypt yields null, each launch first ends in its dialog. The tests then
 * run a ConfigLoadTask themselves with a URL on TestSupport.LocalServer, and the shadow decides
 * what the fallback lookup sees. State shared across tests, the shadow's static URL and the proxy
 * property, is reset in launch and tearDown.
 */
package com.velnero.bikini.bottom.pineapple.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnero.bikini.bottom.pineapple.house.R;
import com.velnero.bikini.bottom.pineapple.house.TestSupport;
import com.velnero.bikini.bottom.pineapple.house.utils.HashKeyCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * Shadowing an app class needs its package instrumented, hence instrumentedPackages next to the
 * shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SplashActivityTest.ShadowHashKeyCipher.class,
        instrumentedPackages = "com.velnero.bikini.bottom.pineapple.house.utils")
public class SplashActivityTest {

    /** Stands behind the hidden fallback URL: answers the page that the test serves, or null. */
    @Implements(HashKeyCipher.class)
    public static class ShadowHashKeyCipher {
        /**
         * Static, so every cipher instance sees the value set by the current test; launch resets
         * it to null.
         */
        static String fallbackUrl;

        @Implementation
        protected String decrypt(String value) {
            return fallbackUrl;
        }
    }

    /**
     * Parses to no ads, a single empty order row and no contents.
     */
    private static final String EMPTY_CONFIG = "{\"ads\":[],\"adOrders\":[[]],\"contents\":[]}";

    private TestSupport.LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestSupport.LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
        // The proxy property is JVM-wide, so it is cleared even when a test fails midway.
        System.clearProperty("http.proxyHost");
    }

    /** Launches the splash as the launcher does and waits for the hidden URL to end in the dialog. */
    private SplashActivity launch() throws Exception {
        ShadowHashKeyCipher.fallbackUrl = null;
        // The previous dialog is captured so the wait below notices a new one rather than a
        // leftover.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 5000));
        return splash;
    }

    /** Hands the configuration task a URL on this machine, with the splash as its listener. */
    private static void loadConfiguration(SplashActivity splash, String url) throws Exception {
        // ConfigLoadTask is an inner class, so it is created on the splash instance.
        SplashActivity.ConfigLoadTask task = splash.new ConfigLoadTask();
        // The listener field is private, so reflection sets it to the splash before execute.
        Field listener = SplashActivity.ConfigLoadTask.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(task, splash);
        task.execute(url);
    }

    private static Intent awaitStarted(SplashActivity splash, long timeoutMs) throws Exception {
        // peek leaves the intent queued for getNextStartedActivity to take; the answer is null on
        // timeout.
        TestSupport.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, timeoutMs);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void offlineShowsDialogAndRetryChecksAgainOnEveryTap() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes isNetworkAvailable false before the activity is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.dialog_internet_mandatory_title), shadowOf(dialog).getTitle().toString());
        assertEquals(splash.getString(R.string.noInternetConnection), shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Button retry = splash.findViewById(R.id.buttonRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online again but with a proxy host set, so isConnectionBlocked keeps the splash on its
        // retry path and a fresh dialog appears.
        System.setProperty("http.proxyHost", "127.0.0.1");
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        System.clearProperty("http.proxyHost");
        // Both checks pass now, so the retry button must hide.
        retry.performClick();
        assertEquals(View.INVISIBLE, retry.getVisibility());
    }

    @Test
    public void configurationComesFromFirstUrlElseFallbackPageElseDialog() throws Exception {
        String first = server.serve("/config.json", EMPTY_CONFIG);
        SplashActivity splash = launch();
        // The first URL answers 200, and its body must reach MainActivity verbatim as APP_C_KEY.
        loadConfiguration(splash, first);
        Intent main = awaitStarted(splash, 5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(EMPTY_CONFIG, main.getStringExtra("APP_C_KEY"));

        splash = launch();
        // The first URL now gives 404, so the fallback page is fetched; the test expects the text
        // after the #JSON# marker to be taken as the configuration.
        ShadowHashKeyCipher.fallbackUrl = server.serve("/fallback", "<html><body><p>house ads#JSON#" + EMPTY_CONFIG + "</p></body></html>");
        loadConfiguration(splash, server.url("/missing"));
        main = awaitStarted(splash, 5000);
        assertEquals(EMPTY_CONFIG, main.getStringExtra("APP_C_KEY"));

        splash = launch();
        // Without the marker no configuration is found, so the test expects a new dialog and no
        // started screen.
        ShadowHashKeyCipher.fallbackUrl = server.serve("/no-marker", "<html><body>no configuration</body></html>");
        AlertDialog launchDialog = ShadowAlertDialog.getLatestAlertDialog();
        loadConfiguration(splash, server.url("/missing"));
        assertTrue(TestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != launchDialog, 5000));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loadedAdShowsAfterDelayAndItsCloseOpensMain() throws Exception {
        // Order [2,1] loads ad 2 first; the test expects the move to MainActivity only after at
        // least 3.5 s.
        String config = "{\"ads\":[{\"adId\":1,\"id\":\"unit-1\",\"network\":\"ADMOB\"},"
                + "{\"adId\":2,\"id\":\"\",\"network\":\"FACEBOOK\"}],\"adOrders\":[[2,1]],\"contents\":[]}";
        SplashActivity splash = launch();
        long start = System.currentTimeMillis();
        loadConfiguration(splash, server.serve("/config.json", config));
        Intent main = awaitStarted(splash, 10000);
        assertTrue(System.currentTimeMillis() - start >= 3500);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(config, main.getStringExtra("APP_C_KEY"));
        assertFalse(main.getBooleanExtra("IS_PREMIUM", true));

        // The test expects both of these ads to fail, so the splash must move on in under 3.5 s.
        String allFail = "{\"ads\":[{\"adId\":1,\"id\":\"\",\"network\":\"STARTAPP\"},"
                + "{\"adId\":2,\"id\":\"\",\"network\":\"APPNEXT\"}],\"adOrders\":[[1,2]]}";
        splash = launch();
        start = System.currentTimeMillis();
        loadConfiguration(splash, server.serve("/failing.json", allFail));
        assertEquals(MainActivity.class.getName(), awaitStarted(splash, 3000).getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - start < 3500);
    }

    @Test
    public void subscriptionShowsListingAndOnlyAPurchaseMakesThePremiumUser() throws Exception {
        // The screen must show price_amount_micros 1990000 as 1.99 with currency USD, P1W as week,
        // and P3D as a three-day trial.
        TestSupport.registerStore("{\"productId\":\"premium_weekly\",\"type\":\"subs\",\"price\":\"$1.99\","
                + "\"price_currency_code\":\"USD\",\"price_amount_micros\":1990000,"
                + "\"subscriptionPeriod\":\"P1W\",\"freeTrialPeriod\":\"P3D\"}");
        String config = "{\"ads\":[],\"adOrders\":[[]],\"contents\":[],\"subscriptionEnabled\":true,"
                + "\"subscribeButtonText\":\"Go premium\"}";
        SplashActivity splash = launch();
        loadConfiguration(splash, server.serve("/config.json", config));
        View layout = splash.findViewById(R.id.relativeLayoutSuscribe);
        assertTrue(TestSupport.runUntil(() -> layout.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Go premium", ((Button) splash.findViewById(R.id.suscribeButton)).getText().toString());
        TextView trial = splash.findViewById(R.id.tvTryit);
        assertEquals(View.VISIBLE, trial.getVisibility());
        assertEquals("Try it 3 days free!", trial.getText().toString());
        assertEquals("After 1.99USD / week", ((TextView) splash.findViewById(R.id.priceText)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Tapping subscribe alone still starts MainActivity, with IS_PREMIUM false.
        splash.findViewById(R.id.suscribeButton).performClick();
        Intent main = awaitStarted(splash, 5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("IS_PREMIUM", true));

        // A purchase of any other product id starts nothing; only the subscription_id string
        // starts MainActivity with IS_PREMIUM true.
        splash.onProductPurchased("another_product", null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.onProductPurchased(splash.getString(R.string.subscription_id), null);
        assertTrue(shadowOf(splash).getNextStartedActivity().getBooleanExtra("IS_PREMIUM", false));
    }
}
