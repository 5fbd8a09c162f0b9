// Stand-in for the Appnext SDK (not served by Maven Central): the kind of a loaded ad.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
