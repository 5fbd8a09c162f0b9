/*
 * Holds the configuration that BaseActivity parses from APP_C_KEY; Gson leaves any absent key at
 * its Java default, which is null for the lists and the array and false for the flags.
 */
package com.velnero.bikini.bottom.pineapple.house.pojos;

import java.util.List;

/**
 * The remote configuration, read by Gson: its field names are the JSON's.
 */
public class Configuracion {

    private List<Publicidad> ads;
    // Each row lists ad ids in the order a screen loads them: row 0 the splash, row 2 the detail.
    private int[][] adOrders;
    private boolean subscriptionEnabled;
    private boolean trialEnabled;
    private String subscribeButtonText;
    /**
     * The items listed by MainActivity; null when the key is absent.
     */
    private List<ContentForMcpe> contents;

    public List<Publicidad> getAds() {
        return ads;
    }

    public int[][] getAdOrders() {
        return adOrders;
    }

    public boolean isSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public boolean isTrialEnabled() {
        return trialEnabled;
    }

    public String getSubscribeButtonText() {
        return subscribeButtonText;
    }

    public List<ContentForMcpe> getContents() {
        return contents;
    }
}
