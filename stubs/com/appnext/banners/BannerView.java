// Stand-in for the Appnext SDK (not served by Maven Central): a plain banner View whose load
// reports, posted on the main thread, loaded for a non-empty placement id and an error for an
// empty one.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerView extends View {
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Ignored, so the View takes no banner size, unlike Appnext, which sizes the banner from it.
     */
    public void setBannerSize(BannerSize bannerSize) {}

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty()) {
                listener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
            } else {
                listener.onError(new AppnextError());
            }
        });
    }
}
