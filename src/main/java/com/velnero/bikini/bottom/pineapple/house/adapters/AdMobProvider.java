/*
 * Wraps the Google Mobile Ads library behind AdProvider. loadBanner builds a standard-size AdView
 * and starts its request, and loadInterstitial builds and requests an InterstitialAd. The
 * library's AdListener events go to the inherited bannerListener or fullscreenListener, tagged
 * with the Publicidad that started the load. Loading and showing are separate steps: getBannerView
 * and showInterstitial hand out or show only an ad whose load has succeeded, and report a
 * not-ready callback otherwise.
 */
package com.velnero.bikini.bottom.pineapple.house.adapters;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;

//Provider para publicidad AdMob. Esta es la librería de publicidad de Google.
//Extiende AdProvider todos los providers con su comportamiento correspondiente.
public class AdMobProvider extends AdProvider {

    /**
     * Replaced on every loadBanner call, so only the most recently requested banner can be
     * returned.
     */
    private AdView bannerView;
    private InterstitialAd interstitialAd;

    //Carga lo necesario para visualizar un anuncio.
    //Este método de carga es específico para banner, se carga inmediatamente diferente a los otros métodos.

    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        // Cleared first so that getBannerView reports not-ready until this new request succeeds,
        // instead of returning a view whose load is still pending.
        bannerReady = false;
        bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.BANNER);
        // The Publicidad id is used as the AdMob ad unit id.
        bannerView.setAdUnitId(publicidad.getId());

        // Each callback calls bannerListener without a null check, so it must be set before the
        // request below can finish.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bannerListener.onBannerClicked(publicidad);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                bannerListener.onBannerClosed(publicidad);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                bannerListener.onBannerFailed(publicidad);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bannerListener.onBannerImpression(publicidad);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Set before notifying, so a listener that calls getBannerView from onBannerLoaded
                // already receives the view.
                bannerReady = true;
                bannerListener.onBannerLoaded(publicidad);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening the ad is also forwarded as a click, in addition to onAdClicked.
                bannerListener.onBannerClicked(publicidad);
            }
        });

        // The request marks one device id as a test device, and the library serves test ads to
        // that device.
        bannerView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    //Carga de pantalla completa es decir intersitital, no debe mostrarse inmediatamente y debe de ser
    //invocado desde otro método.

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        // Replaces any earlier interstitial; readiness is read from the library's isLoaded rather
        // than from a flag in this class.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(publicidad.getId());
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                fullscreenListener.onFullscreenClosed(publicidad);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                fullscreenListener.onFullscreenFailed(publicidad);
            }

            @Override
            public void onAdLoaded() {
                fullscreenListener.onFullscreenLoaded(publicidad);
            }

            @Override
            public void onAdClicked() {
                fullscreenListener.onFullscreenClicked(publicidad);
            }
        });
    }

    //Obtiene la vista del banner,

    @Override
    public View getBannerView(Publicidad publicidad) {
        // Each call made while ready reports an impression here, in addition to any onAdImpression
        // coming from the library.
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
        // The null check covers a showInterstitial call made before any loadInterstitial.
        if(interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
            fullscreenListener.onFullscreenDisplayed(publicidad);
        }
        else{
            fullscreenListener.onFullscreenNotReady(publicidad);
        }
    }
}
