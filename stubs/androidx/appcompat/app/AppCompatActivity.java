// Stand-in for androidx.appcompat (not served by Maven Central): the app's screens need only
// what android.app.Activity already does.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike androidx, which adds getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}
