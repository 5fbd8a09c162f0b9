/*
 * Runs each ad network adapter through a banner and an interstitial scenario and checks which
 * AdCallbacks methods it fires, in order. Each run builds a fresh adapter whose listeners are a
 * proxy that appends each called method's name to the shared heard list. It then drains the main
 * looper so posted callbacks arrive before the list is compared. A non-empty placement id must
 * yield success callbacks and an empty one failure callbacks.
 */
package com.velnero.bikini.bottom.pineapple.house.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.velnero.bikini.bottom.pineapple.house.listeners.AdCallbacks;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AdProvidersTest {

    /**
     * One factory per network, so each scenario can ask for a new adapter rather than reuse one
     * that has already loaded.
     */
    private static final List<Supplier<AdProvider>> NETWORKS = Arrays.asList(
            AdMobProvider::new, FacebookProvider::new, StartAppProvider::new, AppnextProvider::new);

    /**
     * Shared by every adapter the proxy records for; provider() clears it, so it holds only the
     * calls made since the latest adapter was built.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A provider whose listeners record the name of each callback they hear. */
    private AdProvider provider(Supplier<AdProvider> network) {
        AdProvider provider = network.get();
        AdCallbacks recorder = (AdCallbacks) Proxy.newProxyInstance(AdCallbacks.class.getClassLoader(),
                new Class<?>[] {AdCallbacks.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        provider.bannerListener = recorder;
        provider.fullscreenListener = recorder;
        heard.clear();
        return provider;
    }

    private static Publicidad ad(String placementId) {
        // Sets only the id, and the placement is pasted into the JSON unescaped, so it must hold
        // no quote or backslash.
        return new Gson().fromJson("{\"id\":\"" + placementId + "\"}", Publicidad.class);
    }

    private static void idle() {
        // The network classes post their load and show results on the main looper, so without this
        // nothing would be heard yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedBannerGivesItsViewAndOneWithoutPlacementGivesNone() {
        for (Supplier<AdProvider> network : NETWORKS) {
            AdProvider provider = provider(network);
            Publicidad ad = ad("placement-1");
            provider.loadBanner(activity, ad);
            idle();
            assertNotNull(provider.getBannerView(ad));
            assertEquals(provider.getClass().getSimpleName(), Arrays.asList("onBannerLoaded", "onBannerImpression"), heard);

            provider = provider(network);
            provider.loadBanner(activity, ad(""));
            idle();
            // A fresh adapter whose only load failed holds no view, even for the earlier ad.
            assertNull(provider.getBannerView(ad));
            assertEquals(provider.getClass().getSimpleName(), Arrays.asList("onBannerFailed", "onBannerNotReady"), heard);
        }
    }

    @Test
    public void interstitialIsNotReadyUntilLoadedThenShowsAndCloses() {
        for (Supplier<AdProvider> network : NETWORKS) {
            AdProvider provider = provider(network);
            Publicidad ad = ad("placement-1");
            // Before any load, this must report not ready.
            provider.showInterstitial(ad);
            provider.loadInterstitial(activity, ad);
            // The load's result is posted and has not run yet, so this show is also not ready.
            provider.showInterstitial(ad);
            idle();
            provider.showInterstitial(ad);
            idle();
            assertEquals(provider.getClass().getSimpleName(), Arrays.asList("onFullscreenNotReady",
                    "onFullscreenNotReady", "onFullscreenLoaded", "onFullscreenDisplayed", "onFullscreenClosed"), heard);

            provider = provider(network);
            provider.loadInterstitial(activity, ad(""));
            idle();
            assertEquals(provider.getClass().getSimpleName(), Arrays.asList("onFullscreenFailed"), heard);
        }
    }
}
