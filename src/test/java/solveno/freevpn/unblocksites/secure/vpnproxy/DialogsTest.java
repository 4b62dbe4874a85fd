/*
 * Drives the home screen's rating prompt and its two message dialogs under Robolectric. The rating
 * tests write LOCAL_STORAGE_SUBMIT_RATE_COUNT before openHome so that this open is the one that
 * prompts. They then read Prefs to see what submit or cancel recorded, and the activity's shadow
 * to see whether the store page was started. The last test writes the IP, the country code and a
 * news text into shared state before each tap, so the text of the dialog that opens can be
 * compared with a known value.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.info.DeviceInfo;
import app.vpn.AppConfig;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;
import storage.Prefs;

public class DialogsTest extends AppTest {

    /**
     * Returns the first recorded dialog that is still showing and holds the star bar, or null if
     * there is none. ShadowDialog keeps dismissed dialogs in its list too, which is why isShowing
     * is checked.
     */
    private static Dialog ratingPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.star) != null) return dialog;
        }
        return null;
    }

    @Test
    public void secondOpenPromptsAndFiveStarSubmitOpensTheStoreAndStopsPrompts() {
        // With the count at 1, this open is the second, and the prompt must show. If it does not,
        // ratingPrompt returns null and the findViewById below throws a NullPointerException.
        Prefs.put("LOCAL_STORAGE_SUBMIT_RATE_COUNT", 1);
        HomeFragment home = openHome();
        Dialog prompt = ratingPrompt();
        View submit = prompt.findViewById(R.id.submit);
        // Submit starts hidden; only setting a rating, here five stars, reveals it.
        assertEquals(View.GONE, submit.getVisibility());
        ((RatingBar) prompt.findViewById(R.id.star)).setRating(5);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        assertFalse(prompt.isShowing());
        // A submit leaves -1 under LOCAL_STORAGE_SUBMIT_RATE, while cancel leaves the default 0,
        // as the next test checks.
        assertEquals(-1, Prefs.get("LOCAL_STORAGE_SUBMIT_RATE", 0));
        Intent store = shadowOf(home.mainActivity).getNextStartedActivity();
        // A five-star submit opens the app's own Play Store page through a market: URI.
        assertEquals("market://details?id=solveno.freevpn.unblocksites.secure.vpnproxy", store.getDataString());

        // A count of 4 prompts in the next test, so the null below shows that the -1 flag alone
        // now stops the prompt.
        Prefs.put("LOCAL_STORAGE_SUBMIT_RATE_COUNT", 4);
        openHome();
        assertNull(ratingPrompt());
    }

    @Test
    public void fifthOpenPromptsAndCancelDismisses() {
        Prefs.put("LOCAL_STORAGE_SUBMIT_RATE_COUNT", 4);
        HomeFragment home = openHome();
        Dialog prompt = ratingPrompt();
        ((RatingBar) prompt.findViewById(R.id.star)).setRating(3);
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(prompt.isShowing());
        // Cancel keeps the flag at 0 and, as the next line checks, starts no activity.
        assertEquals(0, Prefs.get("LOCAL_STORAGE_SUBMIT_RATE", 0));
        assertNull(shadowOf(home.mainActivity).getNextStartedActivity());
    }

    @Test
    public void settingsShowsTheDeviceReportAndNotificationTheNews() {
        HomeFragment home = openHome();
        // Written after openHome but before the tap, so the report compared below is built from
        // these two values.
        Prefs.putString("LOCAL_STORAGE_IP", "203.0.113.7");
        Prefs.putString("LOCAL_STORAGE_COUNTRY_CODE", "sg");
        home.imgSetting.performClick();
        assertEquals(DeviceInfo.buildReport("203.0.113.7", "sg"), message(waitForDialog()));

        Setting setting = new Setting();
        setting.setNews("Servers in Berlin are back");
        // The notification dialog shows the news of the shared AppConfig setting, so replacing
        // that object before the tap decides the text.
        AppConfig.getInstance().setting = setting;
        home.lottieNotification.performClick();
        assertEquals("Servers in Berlin are back", message(waitForDialog()));
    }
}
