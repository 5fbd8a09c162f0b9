// Stand-in for play-services-ads (not served by Maven Central): an interstitial whose load reports,
// posted on the main thread, loaded for a non-empty ad unit id and failed for an empty one; show
// reports opened and then closed, as if the viewer closed it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports opened then closed even when nothing was loaded, where play-services-ads shows
     * nothing until an ad has loaded.
     */
    public void show() {
        loaded = false;
        mainHandler.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
