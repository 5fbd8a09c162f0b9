/*
 * Drives the three screens after the splash through Robolectric, building each with the extras the
 * app passes and checking what the next started intent carries. The list test taps a row and
 * compares the detail intent's JSON. The detail test runs each configuration until the button
 * appears, then checks whether a click starts the download at once or only after the looper runs.
 * The download test serves files from TestSupport.LocalServer.
 */
package com.velnero.bikini.bottom.pineapple.house.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnero.bikini.bottom.pineapple.house.R;
import com.velnero.bikini.bottom.pineapple.house.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The %s is filled with a file URL, or with an empty string where no download happens.
     */
    private static final String STONE = "{\"name\":\"Stone\",\"description\":\"Grey stone\",\"imageUrl\":\"opaque\",\"fileUrl\":\"%s\"}";
    /**
     * Having no URLs, it re-serialises through Gson to exactly this text, which the tap check
     * compares.
     */
    private static final String WOOD = "{\"name\":\"Wood\",\"description\":\"Oak planks\"}";
    /**
     * A single ad with adId 1, spliced into the configurations below.
     */
    private static final String AD = "\"ads\":[{\"adId\":1,\"id\":\"unit-1\",\"network\":\"APPNEXT\"}]";

    private static <T extends Activity> T open(Class<T> screen, String config, String item, boolean premium) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("APP_C_KEY", config).putExtra("JSON_TEXTURE", item).putExtra("IS_PREMIUM", premium);
        // setup drives create, start, resume and visibility, so onCreate has already run when this
        // returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void mainListsItemsAndATapOpensThatItemsDetail() {
        String config = "{\"contents\":[" + String.format(STONE, "") + "," + WOOD + "]}";
        // Premium is true here only to check that the flag is passed on.
        MainActivity main = open(MainActivity.class, config, null, true);
        ListView list = main.findViewById(R.id.listViewContent);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Stone", list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TextureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(WOOD, detail.getStringExtra("JSON_TEXTURE"));
        assertEquals(config, detail.getStringExtra("APP_C_KEY"));
        assertTrue(detail.getBooleanExtra("IS_PREMIUM", false));
    }

    @Test
    public void detailShowsItemThenButtonOpensDownloadDirectlyOrThroughAnAd() throws Exception {
        String item = String.format(STONE, "");
        // No ads; ad 1 in row 2; ad 1 only in row 0, which the detail screen reaches through
        // loadAds' fallback to row 0.
        String[] configs = {"{\"ads\":[],\"adOrders\":[[],[],[]]}", "{" + AD + ",\"adOrders\":[[],[],[1]]}", "{" + AD + ",\"adOrders\":[[1]]}"};
        boolean[] throughAd = {false, true, true};
        for (int i = 0; i < configs.length; i++) {
            long start = System.currentTimeMillis();
            TextureDetailActivity detail = open(TextureDetailActivity.class, configs[i], item, false);
            assertEquals("Stone", ((TextView) detail.findViewById(R.id.textViewTextureName)).getText().toString());
            assertEquals("Grey stone", ((TextView) detail.findViewById(R.id.textViewDescription)).getText().toString());
            View button = detail.findViewById(R.id.button);
            assertTrue(TestSupport.runUntil(() -> button.getVisibility() == View.VISIBLE, 6000));
            // Whatever the configuration, the button must take at least 3.5 s to appear.
            assertTrue(System.currentTimeMillis() - start >= 3500);

            button.performClick();
            // With an ad involved the click starts nothing yet; peek leaves the queue intact for
            // the check after idling.
            assertEquals(configs[i], throughAd[i], shadowOf(detail).peekNextStartedActivity() == null);
            // Idling runs the posted work, after which the download screen must have been started
            // in every case.
            shadowOf(Looper.getMainLooper()).idle();
            Intent download = shadowOf(detail).getNextStartedActivity();
            assertEquals(TextureDownloadActivity.class.getName(), download.getComponent().getClassName());
            assertEquals(item, download.getStringExtra("JSON_TEXTURE"));
            assertEquals(configs[i], download.getStringExtra("APP_C_KEY"));
        }

        TextureDetailActivity premium = open(TextureDetailActivity.class, configs[1], item, true);
        View button = premium.findViewById(R.id.button);
        // A premium user must get the button within one second.
        assertTrue(TestSupport.runUntil(() -> button.getVisibility() == View.VISIBLE, 1000));
        button.performClick();
        assertTrue(shadowOf(premium).getNextStartedActivity().getBooleanExtra("IS_PREMIUM", false));
    }

    @Test
    public void downloadSavesTheFileInAppStorageOrSaysItFailed() throws Exception {
        try (TestSupport.LocalServer server = new TestSupport.LocalServer()) {
            String url = server.serve("/files/stone.zip", "stone texture bytes");
            // An empty configuration is enough, since this screen loads no ads.
            TextureDownloadActivity download = open(TextureDownloadActivity.class, "{}", String.format(STONE, url), false);
            TextView status = download.findViewById(R.id.textViewStatus);
            File saved = new File(download.getFilesDir(), "stone.zip");
            assertTrue(TestSupport.runUntil(() -> status.getText().toString().contains(saved.getAbsolutePath()), 5000));
            assertArrayEquals("stone texture bytes".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(saved.toPath()));

            download = open(TextureDownloadActivity.class, "{}", String.format(STONE, server.url("/files/missing.zip")), false);
            TextView failed = download.findViewById(R.id.textViewStatus);
            // A 404 from the server must end in the failure text, and no other screen may be
            // started.
            assertTrue(TestSupport.runUntil(() -> failed.getText().toString().equals(failed.getContext().getString(R.string.download_failed)), 5000));
            assertNull(shadowOf(download).getNextStartedActivity());
        }
    }
}
