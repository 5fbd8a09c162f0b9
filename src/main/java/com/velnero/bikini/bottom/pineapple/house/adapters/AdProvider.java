package com.velnero.bikini.bottom.pineapple.house.adapters;

import android.app.Activity;
import android.view.View;

import com.velnero.bikini.bottom.pineapple.house.listeners.AdCallbacks;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;

//Clase abstracta provider de publicidad, la publicidad se proporciona con varios tipos:
//-Banner
//-FullScreen
public abstract class AdProvider {

    /**
     * Both listeners start null and are called inside network callbacks without checks, so assign
     * them before any load call.
     */
    public AdCallbacks fullscreenListener = null;
    public AdCallbacks bannerListener = null;
    /**
     * Cleared when a banner load starts and set true by each subclass's load callback;
     * getBannerView returns a view only once this is true.
     */
    protected boolean bannerReady = false;

    //Carga lo necesario para visualizar un anuncio.
    //Este método de carga es específico para banner, se carga inmediatamente diferente a los otros métodos.
    public abstract void loadBanner(final Activity activity, final Publicidad publicidad);


    //Carga de pantalla completa es decir intersitital, no debe mostrarse inmediatamente y debe de ser
    //invocado desde otro método.
    public abstract void loadInterstitial(final Activity activity, final Publicidad publicidad);


    //Obtiene la vista del banner,
    public abstract View getBannerView(Publicidad publicidad);

    //Método para mostrar un intersticial previamente cargado con el método loadInterstitial
    public abstract void showInterstitial(Publicidad publicidad);

}
