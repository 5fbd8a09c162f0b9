// Stand-in for the Appnext SDK (not served by Maven Central): a banner request.
package com.appnext.banners;

public class BannerAdRequest {
}
