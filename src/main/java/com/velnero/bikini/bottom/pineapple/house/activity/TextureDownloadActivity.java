/*
 * onCreate parses the JSON_TEXTURE extra and hands its file URL to a DownloadTask. The task copies
 * the response body to disk on a background thread and publishes percent progress to the bar.
 * onPostExecute, on the main thread, writes the outcome into statusText. Both views must be found
 * before the task starts, since its main-thread callbacks use them.
 */
package com.velnero.bikini.bottom.pineapple.house.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnero.bikini.bottom.pineapple.house.R;
import com.velnero.bikini.bottom.pineapple.house.pojos.ContentForMcpe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download screen: fetches the file of the item in JSON_TEXTURE into the app's own storage with a
 * progress bar, then says where it was saved, or that the download failed.
 */
public class TextureDownloadActivity extends BaseActivity {

    private ProgressBar progressBar;
    private TextView statusText;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This screen loads no ads, so the row given is never read.
        super.initScreen(savedInstanceState, R.layout.activity_download, 0);
        progressBar = findViewById(R.id.progressBarDownload);
        statusText = findViewById(R.id.textViewStatus);
        ContentForMcpe contentItem = new Gson().fromJson(getIntent().getStringExtra("JSON_TEXTURE"), ContentForMcpe.class);
        new DownloadTask().execute(contentItem.getFileUrl());
    }

    /**
     * Saves the file under its last path segment in getFilesDir and yields it, or null when the
     * server does not answer 200 or the transfer fails.
     */
    class DownloadTask extends AsyncTask<String,Integer,File> {

        @Override
        protected File doInBackground(String... urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                if(connection.getResponseCode() != HttpURLConnection.HTTP_OK){
                    return null;
                }
                // getContentLength answers -1 when the length is unknown; then no progress is
                // published until the final 100.
                long total = connection.getContentLength();
                // The file is named after the URL's last path segment, so /files/stone.zip saves
                // as stone.zip and overwrites any earlier file of that name.
                File file = new File(getFilesDir(), Uri.parse(urls[0]).getLastPathSegment());
                // Both streams close before the file is returned, so the bytes are flushed by the
                // time onPostExecute reports the path.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if(total > 0){
                            // The product is taken in long so large files cannot overflow; for
                            // example, 4096 of 8192 bytes publishes 50.
                            publishProgress((int) (done * 100 / total));
                        }
                    }
                }
                return file;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(File file) {
            if(file == null){
                statusText.setText(R.string.download_failed);
            }else{
                // Set to 100 explicitly because no progress reaches the bar when the length was
                // unknown.
                progressBar.setProgress(100);
                statusText.setText(getString(R.string.download_saved, file.getAbsolutePath()));
            }
        }
    }
}
