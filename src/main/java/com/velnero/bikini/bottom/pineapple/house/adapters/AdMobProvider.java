package com.velnero.bikini.bottom.pineapple.house.adapters;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.n;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;

//Provider para publicidad AdMob. Esta es la librería de publicidad de Google.
//Extiende AdProvider todos los providers con su comportamiento correspondiente.
public class AdMobProvider extends AdProvider {

    private i bannerView;
    private n interstitialAd;

    //Carga lo necesario para visualizar un anuncio.
    //Este método de carga es específico para banner, se carga inmediatamente diferente a los otros métodos.

    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        // Each call builds a new view and replaces the field, so getBannerView returns the view
        // from the latest load.
        bannerView = new i(activity);
        bannerView.setAdSize(g.m);
        bannerView.setAdUnitId(publicidad.getId());

        // The listener is attached before the request is sent, so no load or error event can
        // arrive unhandled.
        bannerView.setAdListener(new c_2() {
            @Override
            public void o() {
                super.o();
                bannerListener.onBannerClicked(publicidad);
            }

            @Override
            public void A() {
                super.A();
                bannerListener.onBannerClosed(publicidad);
            }

            @Override
            public void C(int i) {
                super.C(i);
                bannerListener.onBannerFailed(publicidad);
            }

            @Override
            public void H() {
                super.H();
                bannerListener.onBannerImpression(publicidad);
            }

            @Override
            public void L() {
                super.L();
            }

            @Override
            public void O() {
                super.O();
                // The flag is set before notifying, so a listener that calls getBannerView from
                // onBannerLoaded gets the view instead of onBannerNotReady.
                bannerReady = true;
                bannerListener.onBannerLoaded(publicidad);

            }

            @Override
            public void P() {
                super.P();
                bannerListener.onBannerClicked(publicidad);
            }
        });

        com.google.android.gms.ads.f.a adBuilder = new com.google.android.gms.ads.f.a();
        adBuilder.c("B3EEABB8EE11C2BE770B684D95219ECB");
        com.google.android.gms.ads.f adRequest = adBuilder.d();
        bannerView.b(adRequest);
    }

    //Carga de pantalla completa es decir intersitital, no debe mostrarse inmediatamente y debe de ser
    //invocado desde otro método.

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        interstitialAd = new n(activity);
        // The ad unit id comes from the Publicidad; each call replaces the previous interstitial.
        interstitialAd.f(publicidad.getId());
        com.google.android.gms.ads.f.a adBuilder = new com.google.android.gms.ads.f.a();

        com.google.android.gms.ads.f adRequest = adBuilder.d();
        interstitialAd.c(adRequest);

        interstitialAd.d(new c_2() {
            @Override
            public void A() {
                fullscreenListener.onFullscreenClosed(publicidad);
            }

            @Override
            public void C(int i) {
                super.C(i);
                fullscreenListener.onFullscreenFailed(publicidad);
            }

            @Override
            public void O() {
                fullscreenListener.onFullscreenLoaded(publicidad);
            }

            @Override
            public void o() {
                fullscreenListener.onFullscreenClicked(publicidad);
            }
        });
    }

    //Obtiene la vista del banner,

    @Override
    public View getBannerView(Publicidad publicidad) {
        // Every call while ready reports onBannerImpression, so calling it twice reports two
        // impressions.
        if(bannerReady){
            bannerListener.onBannerImpression(publicidad);
            return bannerView;
        }
        else{
            // Not ready: the listener hears onBannerNotReady and the caller gets null, so callers
            // must handle a null view.
            bannerListener.onBannerNotReady(publicidad);
        }
        return null;
    }

    //Método para mostrar un intersticial previamente cargado con el método loadInterstitial
    @Override
    public void showInterstitial(Publicidad publicidad) {
        // Nothing is shown unless the ad reports it is loaded; otherwise only onFullscreenNotReady
        // is sent.
        if(interstitialAd.b()){
            interstitialAd.i();
            // Displayed is reported right after the show call, not from a network callback.
            fullscreenListener.onFullscreenDisplayed(publicidad);
        }
        else{
            fullscreenListener.onFullscreenNotReady(publicidad);
        }
    }
}
