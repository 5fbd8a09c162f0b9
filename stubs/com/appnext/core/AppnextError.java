// Stand-in for the Appnext SDK (not served by Maven Central): a banner's load error.
package com.appnext.core;

public class AppnextError {
}
