// Stand-in for the StartApp SDK (not served by Maven Central): an interstitial whose load reports,
// posted on the main thread, received when StartAppSDK.init was given a non-empty app id and failed
// otherwise; showAd reports displayed and then hidden, as if the viewer closed it at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {}

    public static void disableSplash() {}

    public void loadAd(AdEventListener listener) {
        mainHandler.post(() -> {
            ready = StartAppSDK.hasAppId();
            if (ready) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns true and reports displayed then hidden even when not ready, where StartApp returns
     * false for an ad not loaded.
     */
    public boolean showAd(AdDisplayListener listener) {
        ready = false;
        mainHandler.post(() -> {
            listener.adDisplayed(this);
            listener.adHidden(this);
        });
        return true;
    }
}
