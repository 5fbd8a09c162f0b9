// Stand-in for the Facebook Audience Network SDK (not served by Maven Central): a plain banner View
// whose load reports, posted on the main thread, loaded for a non-empty placement id and an error
// for an empty one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty()) {
                config.listener.onAdLoaded(this);
            } else {
                config.listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /**
     * Does nothing, unlike Audience Network, whose destroy releases the ad; loading after it still
     * works here.
     */
    public void destroy() {
    }

    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
