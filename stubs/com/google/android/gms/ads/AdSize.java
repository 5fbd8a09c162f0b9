// Stand-in for play-services-ads (not served by Maven Central): the banner size constant.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
