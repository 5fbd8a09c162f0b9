// Stand-in for the StartApp SDK (not served by Maven Central): init keeps the app id that the
// ads load with.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    static String appId;

    /**
     * Keeps just the id; returnAds is ignored.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static boolean hasAppId() {
        return appId != null && !appId.isEmpty();
    }
}
