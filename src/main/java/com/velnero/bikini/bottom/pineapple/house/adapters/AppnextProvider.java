package com.velnero.bikini.bottom.pineapple.house.adapters;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;

//Provider para publicidad Appnext, carga los anuncios (banner y fullscreen)
//Verifica la disponibilidad de anuncio, en caso de ello mostrar al usuario
//En caso de no tener anuncio disponible se manda el listener de AdCallBacks correspondiente.
//Extiende AdProvider todos los providers con su comportamiento correspondiente.
public class AppnextProvider extends AdProvider {

    private Interstitial interstitialAd;
    private BannerView bannerView;
    //Carga lo necesario para visualizar un anuncio.
    //Este método de carga es específico para banner, se carga inmediatamente diferente a los otros métodos.
    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        // Each call builds a new view and replaces the field; the placement id comes from the
        // Publicidad.
        bannerReady = false;
        bannerView = new BannerView(activity);
        bannerView.setPlacementId(publicidad.getId());
        bannerView.setBannerSize(BannerSize.BANNER);
        // The listener is set before loadAd so load and error events reach the callbacks.
        bannerView.setBannerListener(new BannerListener(){
            @Override
            public void adImpression() {
                super.adImpression();
                // This impression comes from the view itself and is separate from the one
                // getBannerView sends.
                bannerListener.onBannerImpression(publicidad);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bannerListener.onBannerClicked(publicidad);
            }

            @Override
            public void onAdLoaded(String st, AppnextAdCreativeType t) {
                super.onAdLoaded(st, t);
                // The flag is set before notifying, so getBannerView called from onBannerLoaded
                // already returns the view.
                bannerReady = true;
                bannerListener.onBannerLoaded(publicidad);
            }

            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                bannerListener.onBannerFailed(publicidad);
            }
        });
        bannerView.loadAd(new BannerAdRequest());
    }

    //Carga de pantalla completa es decir intersitital, no debe mostrarse inmediatamente y debe de ser
    //invocado desde otro método.

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        // Each call replaces the previous interstitial with one for this placement id.
        interstitialAd = new Interstitial(activity, publicidad.getId());
        interstitialAd.loadAd();
        interstitialAd.setOnAdErrorCallback(new OnAdError(){

            @Override
            public void adError(String error) {
                fullscreenListener.onFullscreenFailed(publicidad);
            }
        });
        interstitialAd.setOnAdClosedCallback(new OnAdClosed(){

            @Override
            public void onAdClosed() {
                fullscreenListener.onFullscreenClosed(publicidad);
            }
        });
        interstitialAd.setOnAdClickedCallback(new OnAdClicked(){

            @Override
            public void adClicked() {
                fullscreenListener.onFullscreenClicked(publicidad);

            }
        });
        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded(){

            @Override
            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                fullscreenListener.onFullscreenLoaded(publicidad);
            }
        });


    }

    //Obtiene la vista del banner,
    @Override
    public View getBannerView(Publicidad publicidad) {
        // Every call while ready reports an impression; when not ready the caller gets null after
        // onBannerNotReady.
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
        // Shows only an ad the SDK reports as loaded; otherwise onFullscreenNotReady is sent and
        // nothing is displayed.
        if(interstitialAd != null && interstitialAd.isAdLoaded()){
            interstitialAd.showAd();
            // Displayed is sent right after showAd, not from an SDK callback.
            fullscreenListener.onFullscreenDisplayed(publicidad);
        }
        else{
            fullscreenListener.onFullscreenNotReady(publicidad);
        }
    }




}
