// Stand-in for the StartApp SDK (not served by Maven Central): a plain banner View whose load
// reports, posted on the main thread, received when StartAppSDK.init was given a non-empty app id
// and failed otherwise.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends View {
    private BannerListener listener;

    public Banner(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Depends only on the app id last given to StartAppSDK.init, not on any fetched ad.
            if (StartAppSDK.hasAppId()) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }
}
