// Stand-in for the Appnext SDK (not served by Maven Central): the banner size.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
