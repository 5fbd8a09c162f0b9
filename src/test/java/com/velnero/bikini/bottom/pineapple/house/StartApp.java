/*
 * Registers the billing service with no products, builds the splash from a launcher intent through
 * Robolectric's full lifecycle, and then runs the main looper for a fixed five seconds. Afterwards
 * it prints every visible, non-empty text in the splash window. It also prints the latest alert
 * dialog if that is still showing, and the activity the splash started, if any.
 */
package com.velnero.bikini.bottom.pineapple.house;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnero.bikini.bottom.pineapple.house.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start under Robolectric, its host here: launches SplashActivity with the launcher's
 * intent, runs it for a few seconds and prints what the screen shows. Not a test: the default test
 * run skips it; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.registerStore();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The condition never holds, so this always waits the full five seconds for background
        // work to finish.
        TestSupport.runUntil(() -> false, 5000);

        System.out.println("Screen: SplashActivity");
        printVisibleText(splash.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        // getNextStartedActivity consumes the recorded intent; null means the splash started
        // nothing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            System.out.println("Started: " + next.getComponent().getShortClassName());
        }
    }

    private static void printVisibleText(View view) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisibleText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
