// Stand-in for the Appnext SDK (not served by Maven Central): a banner's listener; every method
// does nothing until overridden.
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerListener {
    public void adImpression() {}

    public void onAdClicked() {}

    public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {}

    public void onError(AppnextError error) {}
}
