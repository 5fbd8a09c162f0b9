/*
 * Only LOADED makes an ad eligible in BaseActivity's firstLoadedAd.
 */
package com.velnero.bikini.bottom.pineapple.house.pojos;

/**
 * State of one ad slot. Every ad starts in INIT; the AdCallbacks move it on.
 */
public enum EstadoPublicidad {
    INIT, LOADED, FAILED, SHOWED, OPENED, CLOSED
}
