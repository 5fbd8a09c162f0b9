// Stand-in for play-services-ads (not served by Maven Central): what MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

/**
 * Empty, unlike the SDK's, which has getAdapterStatusMap.
 */
public class InitializationStatus {
}
