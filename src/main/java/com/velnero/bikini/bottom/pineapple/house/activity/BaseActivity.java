/*
 * Subclasses call initScreen from their own onCreate to set the layout and parse the extras into
 * config. They may then call loadAds, which makes one interstitial provider per listed ad and
 * registers this activity as its listener. Providers report back through the AdCallbacks methods,
 * which give the ad a new EstadoPublicidad and write it into adQueue. hasLoadedAd and showAd then
 * take the first ad, in queue order, that reached LOADED. loadAds needs config, so it must run
 * after initScreen, and showAd finds a provider only for ads that loadAds started.
 */
package com.velnero.bikini.bottom.pineapple.house.activity;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velnero.bikini.bottom.pineapple.house.adapters.AdMobProvider;
import com.velnero.bikini.bottom.pineapple.house.adapters.AdNetwork;
import com.velnero.bikini.bottom.pineapple.house.adapters.AdProvider;
import com.velnero.bikini.bottom.pineapple.house.adapters.AppnextProvider;
import com.velnero.bikini.bottom.pineapple.house.adapters.FacebookProvider;
import com.velnero.bikini.bottom.pineapple.house.adapters.StartAppProvider;
import com.velnero.bikini.bottom.pineapple.house.listeners.AdCallbacks;
import com.velnero.bikini.bottom.pineapple.house.pojos.Configuracion;
import com.velnero.bikini.bottom.pineapple.house.pojos.EstadoPublicidad;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the screens after the splash. initScreen stands in for onCreate: it reads the raw
 * configuration JSON (APP_C_KEY) and the premium flag (IS_PREMIUM) that the previous screen passed
 * on, and keeps the row of getAdOrders whose interstitials loadAds preloads.
 */
public class BaseActivity extends AppCompatActivity implements AdCallbacks {

    /**
     * The raw extra is kept unparsed so subclasses can pass the very same string on to the next
     * screen.
     */
    protected String configJson;
    protected boolean isPremium;
    protected Configuracion config;
    protected Typeface typeface = Typeface.SANS_SERIF;

    /**
     * The row of getAdOrders chosen by the subclass; loadAds reads it and uses row 0 when it is
     * out of range.
     */
    private int adOrderRow;
    /**
     * Ads in the order of the chosen row; the callbacks write entries back here and firstLoadedAd
     * scans it from the front.
     */
    private List<Publicidad> adQueue = new ArrayList<>();
    // One provider per network, as on the splash: a later ad on the same network replaces it.
    private Map<String, AdProvider> providersByNetwork = new HashMap<>();

    protected void initScreen(Bundle savedInstanceState, int layout, int adOrderRow){
        // super.onCreate runs here instead of in the subclass, which is why subclasses suppress
        // the MissingSuperCall lint check.
        super.onCreate(savedInstanceState);
        setContentView(layout);
        this.adOrderRow = adOrderRow;
        configJson = getIntent().getStringExtra("APP_C_KEY");
        isPremium = getIntent().getBooleanExtra("IS_PREMIUM", false);
        // Gson answers null for a null string, so config is null when the screen is started
        // without APP_C_KEY.
        config = new Gson().fromJson(configJson, Configuracion.class);
    }

    /**
     * Loads the interstitials of this screen's row, in order. An out-of-range row falls back to
     * row 0; an unknown network starts nothing.
     */
    protected void loadAds(){
        int[][] adOrders = config.getAdOrders();
        // Example: with adOrders [[2,1]] and adOrderRow 2, the test 2 < 1 fails, so row 0 is used
        // and the queue holds the ad with adId 2, then the one with adId 1.
        int row = adOrderRow < adOrders.length ? adOrderRow : 0;
        // Ads are indexed by adId so each order entry finds its ad; if two ads share an adId, the
        // later one in getAds wins.
        Map<Integer,Publicidad> adsById = new HashMap<>();
        for(Publicidad ad: config.getAds()){
            adsById.put(ad.getAdId(), ad);
        }
        for(int adId: adOrders[row]){
            Publicidad ad = adsById.get(adId);
            // The ad is queued even when no provider is made, so the queue keeps the row's order;
            // it is never cleared, so a second loadAds appends the row again.
            adQueue.add(ad);
            AdProvider provider = newProvider(ad.getNetwork());
            if(provider != null){
                // The listener is set before loading so the load callbacks reach this activity.
                provider.fullscreenListener = this;
                providersByNetwork.put(ad.getNetwork(), provider);
                provider.loadInterstitial(this, ad);
            }
        }
    }

    private AdProvider newProvider(String network){
        try{
            // valueOf needs the exact constant name; any other string throws
            // IllegalArgumentException, which is caught below and yields null.
            switch (AdNetwork.valueOf(network)){
                case ADMOB: return new AdMobProvider();
                case STARTAPP: return new StartAppProvider();
                case FACEBOOK: return new FacebookProvider();
                case APPNEXT: return new AppnextProvider();
                default: return null;
            }
        }catch (IllegalArgumentException e){
            return null;
        }
    }

    /**
     * Returns the earliest queued ad whose state is LOADED, or null when there is none, an empty
     * queue included.
     */
    private Publicidad firstLoadedAd(){
        for(Publicidad publicidad: adQueue){
            if(publicidad.getState().equals(EstadoPublicidad.LOADED)){
                return publicidad;
            }
        }
        return null;
    }

    // Premium users never count as having an ad, so they see none.
    protected boolean hasLoadedAd(){
        return !isPremium && firstLoadedAd() != null;
    }

    // Shows the first LOADED ad in queue order; closing it reaches onFullscreenClosed.
    protected void showAd(){
        Publicidad publicidad = firstLoadedAd();
        if(!isPremium && publicidad != null){
            // The provider is looked up by network, so the ad is shown through whichever provider
            // was stored last for that network.
            providersByNetwork.get(publicidad.getNetwork()).showInterstitial(publicidad);
        }
    }

    protected void updateAdState(Publicidad publicidad){
        // Publicidad keeps Object.equals, so indexOf matches only the very instance that loadAds
        // queued, and set stores that same instance, already carrying its new state.
        adQueue.set(adQueue.indexOf(publicidad), publicidad);
    }

    private void setAdState(Publicidad publicidad, EstadoPublicidad state){
        publicidad.setState(state);
        updateAdState(publicidad);
    }

    @Override
    public void onFullscreenLoaded(Publicidad publicidad) {
        setAdState(publicidad, EstadoPublicidad.LOADED);
    }

    @Override
    public void onFullscreenNotReady(Publicidad publicidad) {
        setAdState(publicidad, EstadoPublicidad.INIT);
    }

    @Override
    public void onFullscreenDisplayed(Publicidad publicidad) {
        setAdState(publicidad, EstadoPublicidad.SHOWED);
    }

    @Override
    public void onFullscreenClicked(Publicidad publicidad) {
        setAdState(publicidad, EstadoPublicidad.OPENED);
    }

    @Override
    public void onFullscreenFailed(Publicidad publicidad) {
        setAdState(publicidad, EstadoPublicidad.FAILED);
    }

    @Override
    public void onFullscreenClosed(Publicidad publicidad) {
        setAdState(publicidad, EstadoPublicidad.CLOSED);
    }

    /**
     * Banner events change no state here; only interstitials are tracked in adQueue.
     */
    @Override
    public void onBannerLoaded(Publicidad publicidad) {
    }

    @Override
    public void onBannerFailed(Publicidad publicidad) {
    }

    @Override
    public void onBannerImpression(Publicidad publicidad) {
    }

    @Override
    public void onBannerNotReady(Publicidad publicidad) {
    }

    @Override
    public void onBannerClicked(Publicidad publicidad) {
    }

    @Override
    public void onBannerClosed(Publicidad publicidad) {
    }
}
