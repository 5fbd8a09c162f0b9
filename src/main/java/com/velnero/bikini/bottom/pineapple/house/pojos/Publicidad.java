/*
 * Parsed by Gson from the ads list; afterwards only state changes, through setState from
 * BaseActivity's callbacks.
 */
package com.velnero.bikini.bottom.pineapple.house.pojos;

/**
 * One ad of the configuration. adId is the number that getAdOrders lists; id is the placement
 * that the providers hand to the ad network.
 */
public class Publicidad {

    private int adId;
    private String id;
    private String network;
    /**
     * Gson uses the no-argument constructor, so an ad starts in INIT when its JSON has no state.
     */
    private EstadoPublicidad state = EstadoPublicidad.INIT;

    public int getAdId() {
        return adId;
    }

    public String getId() {
        return id;
    }

    public String getNetwork() {
        return network;
    }

    public EstadoPublicidad getState() {
        return state;
    }

    public void setState(EstadoPublicidad state) {
        this.state = state;
    }
}
