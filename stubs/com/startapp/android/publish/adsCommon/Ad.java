// Stand-in for the StartApp SDK (not served by Maven Central): what the ad listeners are told of.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
