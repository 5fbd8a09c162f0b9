/*
 * Receives the status events that an AdProvider reports, each tagged with the Publicidad it
 * concerns. Banner and fullscreen events are kept apart, so one implementation can serve as either
 * of a provider's two listener fields.
 */
package com.velnero.bikini.bottom.pineapple.house.listeners;

import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;

//Interfaz de llamadas de banner y fullscreen, permite tomar acciones
//dependiendo el status del anuncio.
public interface AdCallbacks {

    void onBannerLoaded(Publicidad publicidad);

    void onBannerFailed(Publicidad publicidad);

    void onBannerImpression(Publicidad publicidad);

    /**
     * Sent by getBannerView when it is asked for a view before a load has succeeded; that call
     * then returns null.
     */
    void onBannerNotReady(Publicidad publicidad);

    void onBannerClicked(Publicidad publicidad);

    void onBannerClosed(Publicidad publicidad);

    void onFullscreenLoaded(Publicidad publicidad);

    void onFullscreenNotReady(Publicidad publicidad);

    void onFullscreenDisplayed(Publicidad publicidad);

    void onFullscreenClicked(Publicidad publicidad);

    void onFullscreenFailed(Publicidad publicidad);

    void onFullscreenClosed(Publicidad publicidad);

}
