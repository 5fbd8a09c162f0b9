/*
 * Shows one content item: onCreate sets up the layout through initScreen, reads the item from the
 * "JSON_TEXTURE" extra, decrypts its image URL for Picasso and fills in the name and description.
 * A background thread waits 1 ms for premium users and 3.5 s otherwise, then hides the progress
 * bar and shows the download button. Clicking the button shows a loaded ad if there is one,
 * otherwise it opens TextureDownloadActivity. Closing that ad also opens the download screen.
 */
package com.velnero.bikini.bottom.pineapple.house.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnero.bikini.bottom.pineapple.house.R;
import com.velnero.bikini.bottom.pineapple.house.pojos.ContentForMcpe;
import com.velnero.bikini.bottom.pineapple.house.pojos.Publicidad;
import com.velnero.bikini.bottom.pineapple.house.utils.HashKeyCipher;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;

public class TextureDetailActivity extends BaseActivity{

    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private Button downloadButton;

    /**
     * Falls back to an empty item when the extra is missing or does not parse.
     */
    private ContentForMcpe contentItem;
    /**
     * Raw item text passed unchanged to the download screen. It may stay null if the extras are
     * missing.
     */
    private String contentJson;

    /**
     * Does not finish this activity, so back returns to the detail view.
     */
    private void openDownloadScreen() {
        Intent intent = new Intent(getApplicationContext(), TextureDownloadActivity.class);
        intent.putExtra("APP_C_KEY",configJson);
        intent.putExtra("JSON_TEXTURE",contentJson);
        intent.putExtra("IS_PREMIUM",isPremium);
        startActivity(intent);
    }

    @Override
    public void onFullscreenClosed(Publicidad publicidad) {
        // The inherited handling runs first, then the ad state is updated, then the download
        // screen opens.
        super.onFullscreenClosed(publicidad);
        updateAdState(publicidad);
        openDownloadScreen();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called directly here; initScreen receives the saved state and the
        // layout instead.
        super.initScreen(savedInstanceState, R.layout.activity_detail,2);
        ImageView imgThumbnail = findViewById(R.id.imageViewTexture);
        TextView txtTitle = findViewById(R.id.textViewTextureName);
        TextView txtDescription = findViewById(R.id.textViewDescription);

        downloadButton = findViewById(R.id.button);
        progressBar = findViewById(R.id.progressBar);

        downloadButton.setTypeface(typeface);
        txtTitle.setTypeface(typeface);

        try{
            Gson gson = new Gson();
            Type itemType = new TypeToken<ContentForMcpe>(){}.getType();
            contentJson = getIntent().getExtras().getString("JSON_TEXTURE");
            contentItem = gson.fromJson(contentJson,itemType);
        }catch (Exception e){
            contentItem = new ContentForMcpe();
        }

        final HashKeyCipher cipher = new HashKeyCipher(getString(R.string.hashkey));
        // The stored image URL is encrypted and is decrypted with the app's hash key before
        // Picasso loads it.
        final String urlThumbnail = cipher.decrypt(contentItem.getImageUrl());

        Picasso.with(this)
                .load(urlThumbnail)
                .into(imgThumbnail);

        txtTitle.setText(contentItem.getName());
        txtDescription.setText(contentItem.getDescription());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.downloading));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        downloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v)
            {
                // With an ad loaded, the download screen opens only after it closes, through
                // onFullscreenClosed.
                if(hasLoadedAd())
                    showAd();
                else {
                    openDownloadScreen();
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The 1 ms versus 3500 ms wait matches the premium and non-premium delays used
                    // on the splash screen.
                    if(isPremium){
                        Thread.sleep(1);
                    }else{
                        Thread.sleep(3500);
                    }
                }catch (Exception e){ e.printStackTrace();}

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                });

            }
        }).start();

        try {
            // Ad loading starts after the views are set up; any failure is printed and leaves the
            // screen usable.
            loadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
