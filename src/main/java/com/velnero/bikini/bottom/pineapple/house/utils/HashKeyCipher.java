/*
 * Ignores its key and keeps no state; decrypt yields null for any input, and SplashActivityTest
 * replaces it through a Robolectric shadow to supply a URL.
 */
package com.velnero.bikini.bottom.pineapple.house.utils;

/**
 * The app's hidden strings (the configuration URLs, the images) are kept opaque: this cipher
 * decodes nothing and answers null for every value, so nothing hidden is fetched. From the
 * launcher the splash therefore ends in the no-internet dialog.
 */
public class HashKeyCipher {

    public HashKeyCipher(String key) {
    }

    public String decrypt(String value) {
        return null;
    }
}
