// Stand-in for the Facebook Audience Network SDK (not served by Maven Central): the banner size.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
