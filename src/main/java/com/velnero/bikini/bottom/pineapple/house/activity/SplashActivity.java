/*
 * Runs the launch screen: onCreate binds the subscription views and calls loadConfiguration,
 * which, when the network is usable, runs ConfigLoadTask to download JSON settings from a
 * decrypted URL and tries a second URL if that fails. On success the parsed config and its raw
 * JSON are stored in fields. If subscriptions are enabled, billing starts and may show the
 * subscribe panel. reset then builds the ad queue and starts one interstitial load per entry. Ad
 * callbacks record each ad's state in the queue, and closing an ad, every ad failing, buying or
 * dismissing the panel all end in openMainScreen, which hands the JSON and premium flag to
 * MainActivity and finishes.
 */
package com.velnero.bikini.bottom.pineapple.house.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnero.bikini.bottom.pineapple.house.R;
import com.velnero.bikini.bottom.pineapple.house.adapters.AdMobProvider;
import com.velnero.bikini.bottom.pineapple.house.adapters.AdNetwork;
import com.velnero.bikini.bottom.pineapple.house.adapters.AdProvider;
import com.velnero.bikini.bottom.pineapple.house.adapters.AppnextProvider;
import com.velnero.bikini.bottom.pineapple.house.adapters.FacebookProvider;
import com.velnero.bikini.bottom.pineapple.house.adapters.StartAppProvider;
import com.velnero.bikini.bottom.pineapple.house.listeners.AdCallbacks;
import com.velnero.bikini.bottom.pineapple.house.listeners.Refreshable;
import com.velnero.bikini.bottom.pineapple.house.pojos.Configuracion;
import com.velnero.bikini.bottom.pineapple.house.pojos.EstadoPublicidad;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;
import com.velnero.bikini.bottom.pineapple.house.utils.ConnectivityUtils;
import com.velnero.bikini.bottom.pineapple.house.utils.HashKeyCipher;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener for ad events, for configuration reload and for billing events,
 * so all of those callbacks arrive in this one activity.
 */
public class SplashActivity extends AppCompatActivity implements AdCallbacks, Refreshable,BillingProcessor.IBillingHandler {

    /**
     * Assigned from ConfigLoadTask's background thread and stays null until a download parses.
     */
    private Configuracion config;
    /**
     * Raw configuration text forwarded to the next screens under "APP_C_KEY". It stays empty until
     * a download succeeds.
     */
    private String configJson="";
    /**
     * Ads in the order of the chosen order list, with the same instance kept at each slot. An id
     * with no matching ad leaves a null entry.
     */
    private List<Publicidad> adQueue;
    /**
     * Keyed by ad id. If two ads share an id, the later one in the config list wins.
     */
    private Map<Integer,Publicidad> adsById;
    /**
     * One field per network. Each startAdProvider call for that network replaces the instance, and
     * showAdOrContinue shows through whatever instance the field holds at that time.
     */
    private AdProvider admobProvider;
    private AdProvider facebookProvider;
    private AdProvider startAppProvider;
    private AdProvider appnextProvider;
    /**
     * Cleared on the first loaded ad so that at most one DelayedStartTask is started.
     */
    private boolean firstAdLoad=true;
    /**
     * Set from the subscription check or a purchase. When true, ads are skipped and the start
     * delay drops to zero.
     */
    private boolean isPremium = false;
    /**
     * True only when the config enables subscriptions. In that case billing callbacks and the
     * subscribe panel, not the first ad load, decide when the screen is left.
     */
    private boolean configLoaded = false;

    private BillingProcessor billingProcessor;
    private RelativeLayout subscribeLayout;
    private ImageView closeSubscribeButton;
    private Button subscribeButton;
    private VideoView premiumVideo;
    private TextView priceText;
    private TextView trialText;

    /**
     * Decrypts the config URL and starts ConfigLoadTask when the device is online and the
     * connection check passes. Otherwise it shows the no-internet dialog and reveals a retry
     * button that re-checks before starting the task.
     */
    private void loadConfiguration(){
        try{
            final HashKeyCipher cipher = new HashKeyCipher(getString(R.string.hashkey));
            final String url = cipher.decrypt(getString(R.string.house_ads));

            if( !ConnectivityUtils.isNetworkAvailable(SplashActivity.this) || ConnectivityUtils.isConnectionBlocked()) {
                showNoInternetDialog();
                final Button buttonRetry = findViewById(R.id.buttonRetry);
                buttonRetry.setVisibility(View.VISIBLE);
                buttonRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConnectivityUtils.isNetworkAvailable(SplashActivity.this) && !ConnectivityUtils.isConnectionBlocked()) {
                            buttonRetry.setVisibility(View.INVISIBLE);
                            // The listener must be set before execute, because onPostExecute calls
                            // listener.reset.
                            ConfigLoadTask loadTask = new ConfigLoadTask();
                            loadTask.listener = SplashActivity.this;
                            loadTask.execute(url);
                        } else {
                            showNoInternetDialog();
                        }
                    }
                });
            }else{
                ConfigLoadTask loadTask =  new ConfigLoadTask();
                loadTask.listener=this;
                loadTask.execute(url);
            }
        }catch (Exception e){
            // Any exception here, for example while decrypting, shows the dialog without revealing
            // the retry button.
            showNoInternetDialog();
        }
    }

    /**
     * Indexes all configured ads by id, then fills the queue from one row of getAdOrders. An
     * out-of-range order falls back to row 0: with orders [[3,1],[2]] and order 5, the queue
     * becomes [ad 3, ad 1]. An exception leaves whatever was filled so far, possibly an empty
     * queue.
     */
    private void buildAdQueue(int order){
        adsById = new HashMap<>();
        adQueue = new ArrayList<>();
        try{
            for(Publicidad ad: config.getAds()){
                adsById.put(ad.getAdId(),ad);
            }
            if(order>=config.getAdOrders().length){
                order=0;
            }
            int[] ordList = config.getAdOrders()[order];
            for(int adId: ordList){
                adQueue.add(adsById.get(adId));
            }
        }catch (Exception e){}
    }

    /**
     * Creates the billing processor with this activity as its handler, so onBillingInitialized,
     * onBillingError and onProductPurchased come back here, and wires the panel buttons. If
     * construction fails, the error is only logged and the buttons keep no listeners.
     */
    private void initBilling(){
        try {
            billingProcessor = new BillingProcessor(this, getResources().getString(R.string.license_key), this);
            billingProcessor.initialize();
            closeSubscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing the panel shows a loaded ad if one exists, otherwise goes straight
                    // on.
                    subscribeLayout.setVisibility(View.GONE);
                    if(hasLoadedAd()){
                        showAdOrContinue();
                    }else{
                        openMainScreen();
                    }
                }
            });
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the purchase flow; its result returns through onActivityResult.
                    billingProcessor.subscribe(SplashActivity.this, getResources().getString(R.string.subscription_id));
                }
            });
        }catch (Exception e){
            Log.e("INIT BILLING PROCESSOR", e.getMessage());
        }
    }

    /**
     * Forwards the raw JSON and premium flag. finish() removes the splash screen from the back
     * stack.
     */
    private void openMainScreen(){
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        mainIntent.putExtra("APP_C_KEY",configJson);
        mainIntent.putExtra("IS_PREMIUM",isPremium);
        startActivity(mainIntent);
        finish();
    }

    /**
     * indexOf finds the first entry equal to the ad, and set writes the same instance back at that
     * slot. An ad not in the queue gives index -1, and set then throws IndexOutOfBoundsException.
     */
    private void replaceAd(Publicidad publicidad){
        int index = adQueue.indexOf(publicidad);
        adQueue.set(index,publicidad);
    }

    /**
     * A closed interstitial ends the splash screen.
     */
    @Override
    public void onFullscreenClosed(Publicidad adInfo){
        adInfo.setState(EstadoPublicidad.CLOSED);
        replaceAd(adInfo);
        openMainScreen();
    }
    @Override
    public void onFullscreenFailed(Publicidad adInfo){
        adInfo.setState(EstadoPublicidad.FAILED);
        replaceAd(adInfo);
        // The main screen opens once every ad in the queue has failed; a null entry (an id with no
        // ad) never loads.
        for(Publicidad publicidad: adQueue){
            if(publicidad != null && !publicidad.getState().equals(EstadoPublicidad.FAILED)){
                return;
            }
        }
        openMainScreen();
    }

    /**
     * Only the first load, and only when subscriptions are off, schedules the start: 0 ms for
     * premium, 3500 ms otherwise. Later loads just mark their state, and showAdOrContinue then
     * shows the first LOADED ad in queue order, which need not be this one.
     */
    @Override
    public void onFullscreenLoaded(Publicidad adInfo) {
        adInfo.setState(EstadoPublicidad.LOADED);
        replaceAd(adInfo);

        if(firstAdLoad && !configLoaded){
            firstAdLoad=false;
            if(isPremium){
                new DelayedStartTask().execute(0);
            }else{
                new DelayedStartTask().execute(3500);
            }
        }
    }
    @Override
    public void onFullscreenDisplayed(Publicidad adInfo){
        adInfo.setState(EstadoPublicidad.SHOWED);
        replaceAd(adInfo);
    }
    @Override
    public void onFullscreenNotReady(Publicidad adInfo) {
        adInfo.setState(EstadoPublicidad.INIT);
        replaceAd(adInfo);
    }
    /**
     * A billing failure still lets the user continue, through an ad if one has loaded.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("ERROR_BILLING", String.valueOf(errorCode));

        if(hasLoadedAd()){
            showAdOrContinue();
        }else{
            openMainScreen();
        }
    }
    @Override
    public void onFullscreenClicked(Publicidad adInfo){
        adInfo.setState(EstadoPublicidad.OPENED);
        replaceAd(adInfo);

    }

    /**
     * Banner events are ignored here because the splash screen only loads interstitials.
     */
    @Override
    public void onBannerNotReady(Publicidad adInfo) {

    }

    @Override
    public void onBannerLoaded(Publicidad adInfo) {

    }

    @Override
    public void onBannerClicked(Publicidad adInfo) {

    }

    @Override
    public void onBannerClosed(Publicidad adInfo) {

    }

    @Override
    public void onBannerFailed(Publicidad adInfo) {

    }

    @Override
    public void onBannerImpression(Publicidad adInfo) {

    }
    /**
     * Called from ConfigLoadTask.onPostExecute and always uses order row 0. With an empty queue it
     * opens the main screen only when subscriptions are off; otherwise it waits for the subscribe
     * panel to be dismissed or for a purchase.
     */
    @Override
    public void reset() {
        try {
            buildAdQueue(0);
            if(adQueue.size() > 0) {
                for (Publicidad publicidad : adQueue) {
                    startAdProvider(publicidad);
                }
            }else{
                if(!config.isSubscriptionEnabled()){
                    openMainScreen();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Muestra pantalla de presentación de subscripcion
     */
    @Override
    public void onBillingInitialized(){
        try{
            // The panel is shown whenever subscriptions are enabled, even if the user already
            // holds the subscription.
            if(config.isSubscriptionEnabled()) {
                if(config.isTrialEnabled()){
                    trialText.setVisibility(View.VISIBLE);
                }
                subscribeLayout.setVisibility(View.VISIBLE);
                subscribeButton.setText(config.getSubscribeButtonText());
                premiumVideo.start();
                // Restarts the video on completion so it loops while the panel is open.
                premiumVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        premiumVideo.start();
                    }
                });
                // Premium status comes from the billing library's record of the subscription id in
                // R.string.subscription_id.
                if(billingProcessor.isSubscribed(getString(R.string.subscription_id))){
                    isPremium=true;
                }else{
                    isPremium=false;
                }

                // If no listing details are returned, the inner try catches the first field
                // access, and the price line then throws into the outer catch, leaving the price
                // text unchanged.
                SkuDetails sd = billingProcessor.getSubscriptionListingDetails(getString(R.string.subscription_id));
                try{
                    if(sd.haveTrialPeriod || sd.haveIntroductoryPeriod){
                        trialText.setVisibility(View.VISIBLE);
                        trialText.setText("Try it 3 days free!");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A price value of 1.99 with currency "USD" gives "After 1.99USD / week".
                priceText.setText("After "+ sd.priceValue+ sd.currency+" / week");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
        // Only the configured subscription product unlocks premium and leaves the screen.
        if(productId.equals(getResources().getString(R.string.subscription_id))){
            isPremium=true;
            openMainScreen();
        }
    }
    /**
     * Maps the ad's network name to an AdNetwork constant. Unknown names become DUMMY, which
     * matches no case, so nothing loads and that entry keeps its initial state. Each match creates
     * a fresh provider whose callbacks return to this activity.
     */
    protected void startAdProvider(Publicidad ad){
        AdNetwork adNetwork = AdNetwork.DUMMY;
        try{
            adNetwork = AdNetwork.valueOf(ad.getNetwork());
        }catch (IllegalArgumentException e){
            adNetwork = AdNetwork.DUMMY;
        }

        switch (adNetwork){
            case ADMOB:
                admobProvider = new AdMobProvider();
                admobProvider.fullscreenListener=this;
                admobProvider.loadInterstitial(this, ad);
                break;
            case STARTAPP:
                startAppProvider = new StartAppProvider();
                startAppProvider.fullscreenListener=this;
                startAppProvider.loadInterstitial(this, ad);
                break;
            case FACEBOOK:
                facebookProvider = new FacebookProvider();
                facebookProvider.fullscreenListener=this;
                facebookProvider.loadInterstitial(this,ad);
                break;
            case APPNEXT:
                appnextProvider = new AppnextProvider();
                appnextProvider.fullscreenListener=this;
                appnextProvider.loadInterstitial(this,ad);
                break;
        }
    }
    /**
     * Only informs the user; OK just dismisses the dialog and starts no retry.
     */
    public void showNoInternetDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        builder.setTitle(getString(R.string.dialog_internet_mandatory_title));
        builder.setMessage(getString(R.string.noInternetConnection));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * For non-premium users, shows the first LOADED ad in queue order and returns, leaving
     * onFullscreenClosed to open the main screen. For example, states [FAILED, LOADED, LOADED]
     * show the second entry. Premium users, or a queue with no loaded ad, go straight to the main
     * screen.
     */
    protected void showAdOrContinue(){
        if(!isPremium) {
            for (Publicidad publicidad : adQueue) {
                if (publicidad.getState().equals(EstadoPublicidad.LOADED)) {
                    AdNetwork adNetwork = AdNetwork.valueOf(publicidad.getNetwork());
                    switch (adNetwork) {
                        case ADMOB:
                            admobProvider.showInterstitial(publicidad);
                            break;
                        case STARTAPP:
                            startAppProvider.showInterstitial(publicidad);
                            break;
                        case FACEBOOK:
                            facebookProvider.showInterstitial(publicidad);
                            break;
                        case APPNEXT:
                            appnextProvider.showInterstitial(publicidad);
                            break;
                    }
                    return;
                }
            }
        }
        openMainScreen();
    }
    protected boolean hasLoadedAd(){
        // Premium users never see ads, so callers skip straight to the main screen.
        if(isPremium){
            return false;
        }
        for(Publicidad publicidad: adQueue){
            if(publicidad.getState().equals(EstadoPublicidad.LOADED)){
                return true;
            }
        }
        return false;
    }
    @Override
    public void onPurchaseHistoryRestored(){
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the purchase-flow result first; only results it does not
        // handle reach the superclass.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the order here is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cross);
        try {
            // Starts the mobile ads SDK with an empty completion listener; startup failures are
            // only printed.
            MobileAds.initialize(this,new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) { }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        subscribeLayout = findViewById(R.id.relativeLayoutSuscribe);
        closeSubscribeButton = findViewById(R.id.ivCloseSuscribe);
        subscribeButton = findViewById(R.id.suscribeButton);
        TextView premiumVersionText = findViewById(R.id.premiumVersionTextView);

        final Animation bounceAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.bounce);
        subscribeButton.setAnimation(bounceAnimation);
        bounceAnimation.start();

        premiumVideo = findViewById(R.id.ivPremium);
        // Raw resource id of the premium video
        premiumVideo.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.premium));
        priceText = findViewById(R.id.priceText);
        trialText = findViewById(R.id.tvTryit);

        // Runs last because it may reveal the retry button and its later callbacks use the views
        // bound above.
        loadConfiguration();

    }
    @Override
    public void onDestroy() {
        // The processor exists only if initBilling ran.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    /**
     * doInBackground starts a further thread that sleeps for the given number of milliseconds,
     * and then runs showAdOrContinue on the UI thread. For example, 3500 means 3.5 s.
     */
    class DelayedStartTask extends AsyncTask<Integer,String,String>{

        @Override
        protected String doInBackground(Integer... delays) {
            // Callers pass exactly one delay value.
            final int delay=delays[0];
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delay);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAdOrContinue();
                        }
                    });
                }
            }).start();
            // Returns at once; the wait runs on its own thread, so the task finishes before the
            // delay ends.
            return null;
        }
    }

    /**
     * Clase para leer configuraciones del servidor
     */
    class ConfigLoadTask extends AsyncTask<String,String,Configuracion>{

        /**
         * Must be set before execute; onPostExecute calls its reset.
         */
        private Refreshable listener;

        /**
         * Fetches the first URL, reads the page text as JSON and parses it with Gson. It writes
         * both the raw text and the result into the activity fields. Any failure, network or
         * parse, switches to the second URL. If both fail, it returns null.
         */
        @Override
        protected Configuracion doInBackground(String... urls) {
            Configuracion config = null;
            try {
                Connection jsoupRequest = Jsoup.connect(urls[0]);
                jsoupRequest.ignoreContentType(true);
                // Timeout of 10000 ms, that is 10 seconds per request.
                jsoupRequest.timeout(10000);
                Document configDoc = jsoupRequest.get();
                // Jsoup parses the response as HTML, and text() returns its text content, from
                // which the JSON is taken.
                String configJson = configDoc.text();
                Type confType = new TypeToken<Configuracion>(){}.getType();
                Gson confGson = new Gson();
                SplashActivity.this.configJson = configJson;
                config = confGson.fromJson(configJson,confType);
                SplashActivity.this.config = config;
            }catch (Exception e){
                try{
                    // Fuente alternativa: el JSON va despues del marcador #JSON#
                    HashKeyCipher cipher = new HashKeyCipher(getString(R.string.hashkey));

                    Connection jsoupRequest2 = Jsoup.connect(cipher.decrypt(getString(R.string.house_ads_2)));
                    jsoupRequest2.ignoreContentType(true);
                    jsoupRequest2.timeout(10000);
                    Document configDoc2 = jsoupRequest2.get();
                    String configJson2 = configDoc2.text();
                    // The part between the first and the second marker is kept, for example
                    // "x#JSON#{..}" gives "{..}". Text without a marker throws here and yields
                    // null, which onPostExecute turns into the no-internet dialog.
                    configJson2 = configJson2.split("#JSON#")[1];
                    Type confType2 = new TypeToken<Configuracion>(){}.getType();
                    Gson confGson2 = new Gson();
                    SplashActivity.this.configJson = configJson2;
                    config = confGson2.fromJson(configJson2,confType2);
                    SplashActivity.this.config = config;

                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
            return config;
        }

        @Override
        protected void onPostExecute(Configuracion conf){
            super.onPostExecute(conf);
            if(conf == null){
                showNoInternetDialog();
                return;
            }
            if(conf.isSubscriptionEnabled()){
                configLoaded=true;
                initBilling();
            }
            this.listener.reset();

        }
    }
}
