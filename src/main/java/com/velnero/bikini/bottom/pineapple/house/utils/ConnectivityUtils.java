/*
 * Two checks run before fetching: isNetworkAvailable asks the system ConnectivityManager for an
 * active, connected network, and isConnectionBlocked looks for an HTTP or HTTPS proxy host in the
 * JVM system properties.
 */
package com.velnero.bikini.bottom.pineapple.house.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks that the configuration can be fetched.
 */
public class ConnectivityUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // A proxy set in the system properties could read or alter the configuration.
    public static boolean isConnectionBlocked() {
        for (String property : new String[]{"http.proxyHost", "https.proxyHost"}) {
            String proxyHost = System.getProperty(property);
            // An empty host counts as unset; a non-empty value for either scheme is enough to
            // block.
            if (proxyHost != null && !proxyHost.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
