/*
 * Lists the ad network identifiers; the constructor ignores each tag string it is given.
 */
package com.velnero.bikini.bottom.pineapple.house.adapters;

public enum  AdNetwork {
    ADMOB("ADMOB"),FACEBOOK("FACEBOOK"), STARTAPP("STARTAPP"), APPNEXT("APPNEXT"), APPLOVIN("APPLOVIN"), DUMMY("DUMMY");

    AdNetwork(String tag){
    }
}
