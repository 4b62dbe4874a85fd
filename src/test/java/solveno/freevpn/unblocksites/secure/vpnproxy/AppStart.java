/*
 * Drives the real start path from the loading screen and prints the home screen's visible texts.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import solveno.freevpn.unblocksites.secure.vpnproxy.main.LoadingActivity;

/**
 * The README's start command (not part of the test suite): the app from its launcher to the home
 * screen, whose texts are printed.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        LoadingActivity loading = launch(LoadingActivity.class, null);
        // The loading screen finishes itself once it has started MainActivity.
        waitFor("MainActivity", loading::isFinishing);
        // Fails if the next started activity is not MainActivity.
        MainActivity main = launchNext(loading, MainActivity.class);
        // Returns only once the home screen has its first server's config.
        homeOf(main);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons count too, since Button extends TextView; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
