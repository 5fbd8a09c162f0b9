package com.velnero.bikini.bottom.pineapple.house.adapters;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;

//Provider para publicidad Facebook Audience Network, carga los anuncios (banner y fullscreen)
//Verifica la disponibilidad de anuncio, en caso de ello mostrar al usuario
//En caso de no tener anuncio disponible se manda el listener de AdCallBacks correspondiente.
//Extiende AdProvider todos los providers con su comportamiento correspondiente.
public class FacebookProvider extends AdProvider {

    private AdView bannerView;
    private InterstitialAd interstitialAd;
    //Carga lo necesario para visualizar un anuncio.
    //Este método de carga es específico para banner, se carga inmediatamente diferente a los otros métodos.
    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        // Fixed 50 dp high banner; the id from Publicidad is the placement, and each call destroys
        // and replaces the previous view.
        bannerReady = false;
        if(bannerView != null){
            bannerView.destroy();
        }
        bannerView = new AdView(activity, publicidad.getId(), AdSize.BANNER_HEIGHT_50);
        // Set an ad listener to the AdView so you can listen for ad events.
        AdListener adListener
                = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                bannerListener.onBannerFailed(publicidad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The flag is set before notifying, so getBannerView called from onBannerLoaded
                // returns the view.
                bannerReady = true;
                bannerListener.onBannerLoaded(publicidad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                bannerListener.onBannerClicked(publicidad);
            }

            // Network impressions are not forwarded; onBannerImpression comes only from
            // getBannerView.
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Build the banner ad's load configuration.
        AdView.AdViewLoadConfig loadAdConfig = bannerView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();

        // Load the banner ad.
        bannerView.loadAd(loadAdConfig);

    }

    //Carga de pantalla completa es decir intersitital, no debe mostrarse inmediatamente y debe de ser
    //invocado desde otro método.

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        // Each call destroys and replaces the previous interstitial; events reach the listener only
        // through the load config built here.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(activity, publicidad.getId());
        InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdExtendedListener(){
                    @Override
            public void onError(Ad ad, AdError adError) {
                        fullscreenListener.onFullscreenFailed(publicidad);
                    }

            @Override
            public void onAdLoaded(Ad ad) {
                        fullscreenListener.onFullscreenLoaded(publicidad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                        fullscreenListener.onFullscreenClicked(publicidad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Displayed is reported from this SDK callback, so showInterstitial does not send it
            // itself.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                        fullscreenListener.onFullscreenDisplayed(publicidad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                        fullscreenListener.onFullscreenClosed(publicidad);
            }

            // Activity-destroyed and rewarded events are not forwarded; AdCallbacks has no
            // matching methods.
            @Override
            public void onInterstitialActivityDestroyed() {

            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }
        })
                .build();

        interstitialAd.loadAd(config);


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

            // The null check covers a show before any loadInterstitial; then only
            // onFullscreenNotReady is sent.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
            else{
                fullscreenListener.onFullscreenNotReady(publicidad);
            }

    }
}
