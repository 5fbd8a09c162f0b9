// Stand-in for the Appnext SDK (not served by Maven Central): an interstitial whose load reports,
// posted on the main thread, loaded for a non-empty placement id and an error for an empty one;
// showAd reports closed, as if the viewer closed it at once.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private boolean loaded;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;
    private OnAdLoaded onAdLoaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    /**
     * Ignored, so clicks are never reported, unlike Appnext, which calls it when the ad is tapped.
     */
    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {}

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (loaded) {
                onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
            } else {
                onAdError.adError("No Ads");
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        mainHandler.post(() -> onAdClosed.onAdClosed());
    }
}
