// Stand-in for play-services-ads (not served by Maven Central): told when MobileAds is initialised.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
