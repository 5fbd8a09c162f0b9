/*
 * Wraps the StartApp library behind AdProvider. Each load call first initialises the library with
 * the Publicidad id and turns off its splash ad, then builds a Banner or StartAppAd and requests
 * an ad. Load results go to bannerListener or fullscreenListener. For interstitials, the display,
 * click, close and display-failure events are attached only when showInterstitial calls showAd, so
 * none of them can arrive before a show.
 */
package com.velnero.bikini.bottom.pineapple.house.adapters;

import android.app.Activity;
import android.view.View;

import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

//Provider para publicidad StartApp.
//Extiende AdProvider todos los providers con su comportamiento correspondiente.
public class StartAppProvider extends AdProvider {

    /**
     * Replaced on every loadInterstitial call; readiness comes from the library's isReady.
     */
    private StartAppAd interstitialAd;
    private Banner bannerView;
    //Carga lo necesario para visualizar un anuncio.
    //Este método de carga es específico para banner, se carga inmediatamente diferente a los otros métodos.

    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {

        // The Publicidad id is passed to init as the app id rather than set on the banner, and
        // init runs again on every load.
        StartAppSDK.init(activity, publicidad.getId(), true);
        StartAppAd.disableSplash();
        // Cleared so that getBannerView reports not-ready until onReceiveAd fires for this new
        // banner.
        bannerReady = false;
        bannerView = new Banner(activity);
        bannerView.setBannerListener(new BannerListener(){

            @Override
            public void onReceiveAd(View view) {
                // This listener forwards no impressions, so onBannerImpression comes only from
                // getBannerView.
                bannerReady = true;
                bannerListener.onBannerLoaded(publicidad);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                bannerListener.onBannerFailed(publicidad);
            }

            @Override
            public void onClick(View view) {
                bannerListener.onBannerClicked(publicidad);
            }
        });
        // Nothing here adds the banner to a layout; the caller places the view that getBannerView
        // returns.
        bannerView.loadAd();
    }

    //Carga de pantalla completa es decir intersitital, no debe mostrarse inmediatamente y debe de ser
    //invocado desde otro método.

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        // Same init as the banner path, but with false as the last argument.
        StartAppSDK.init(activity, publicidad.getId(),false);
        StartAppAd.disableSplash();
        interstitialAd = new StartAppAd(activity);
        // Only load success or failure is reported here, and neither callback checks
        // fullscreenListener for null.
        interstitialAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                fullscreenListener.onFullscreenLoaded(publicidad);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                fullscreenListener.onFullscreenFailed(publicidad);
            }
        });

    }

    //Obtiene la vista del banner,
    @Override
    public View getBannerView(Publicidad publicidad) {
        // When not ready, the caller gets null after onBannerNotReady.
        if(bannerReady){
            bannerListener.onBannerImpression(publicidad);
            return bannerView;
        }
        else{
            bannerListener.onBannerNotReady(publicidad);
        }
        return null;
    }

    //Método para mostrar un intersticial previamente cargado con el método loadInterstitial
    @Override
    public void showInterstitial(Publicidad publicidad) {
        if(interstitialAd != null && interstitialAd.isReady()){
            // The display listener is attached at show time, so each show gets its own callbacks.
            interstitialAd.showAd(new AdDisplayListener(){

                @Override
                public void adHidden(Ad ad) {
                    fullscreenListener.onFullscreenClosed(publicidad);
                }

                @Override
                public void adDisplayed(Ad ad) {
                    fullscreenListener.onFullscreenDisplayed(publicidad);
                }

                @Override
                public void adClicked(Ad ad) {
                    fullscreenListener.onFullscreenClicked(publicidad);
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    // A failed display reuses onFullscreenFailed, so the listener cannot tell it
                    // apart from a failed load.
                    fullscreenListener.onFullscreenFailed(publicidad);
                }
            });
        }
        else{
            fullscreenListener.onFullscreenNotReady(publicidad);
        }
    }



}
