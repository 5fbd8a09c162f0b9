// Stand-in for the Appnext SDK (not served by Maven Central): an interstitial's callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
