/*
 * Checks the start-up path. MyApplication binds Prefs and stores the device id and the SIM
 * country, the id only once. LoadingActivity then calls the trace endpoint, loads the settings and
 * moves on to MainActivity. When the API is down it offers retry or cancel, and when a VPN is
 * already up it skips straight ahead. ApiServer's trace reply supplies ip and loc, which end up as
 * LOCAL_STORAGE_IP and LOCAL_STORAGE_COUNTRY_CODE. Tests stop or restart the shared api field, or
 * point the trace.url property elsewhere, to reach the other paths.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

import app.vpn.AppConfig;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.LoadingActivity;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.MyApplication;
import standin.ApiServer;
import storage.Prefs;

public class LaunchTest extends AppTest {

    @Test
    public void bindsPrefsAndStoresCountryCodeAndDeviceIdOnce() {
        // The assertions read the keys straight from this LocalStorage file, so it is cleared
        // first to make the first onCreate start from nothing.
        SharedPreferences local = app.getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);
        local.edit().clear().commit();
        // Clearing the static field makes the onCreate below bind Prefs again.
        Prefs.preferences = null;
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // The SIM reports an upper-case ISO code, and the stored value must come out in lower
        // case, "de".
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimCountryIso("DE");

        ((MyApplication) app).onCreate();
        String deviceId = local.getString("LOCAL_STORAGE_DEVICE_ID", "");
        // The id must be 40 lower-case hex characters followed by one or more digits. The id
        // itself is the failure message, so a mismatch shows it.
        assertTrue(deviceId, deviceId.matches("[0-9a-f]{40}\\d+"));
        assertEquals("de", local.getString("LOCAL_STORAGE_COUNTRY_CODE_SIM", ""));

        ((MyApplication) app).onCreate();
        // A second onCreate must keep the stored id, not make a new one.
        assertEquals(deviceId, local.getString("LOCAL_STORAGE_DEVICE_ID", ""));
    }


    @Test
    public void traceStoresIpAndCountryThenSettingsOpenMain() {
        LoadingActivity loading = launch(LoadingActivity.class, null);
        waitFor("MainActivity", loading::isFinishing);
        assertEquals("127.0.0.1", Prefs.getString("LOCAL_STORAGE_IP", ""));
        assertEquals("us", Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE", ""));
        // "private-key-1" comes from the setting in the data file, so the settings call finished
        // before the hand-off.
        assertEquals("private-key-1", AppConfig.getInstance().setting.getPrivateKey());
        launchNext(loading, MainActivity.class);
    }

    @Test
    public void traceWithoutIpOrCountryStillLoadsSettings() {
        // ApiServer answers this path with its default JSON reply, code 404 in the body and HTTP
        // 200. That reply has no ip or loc line.
        System.setProperty("trace.url", System.getProperty("api.base.url") + "no-trace");
        LoadingActivity loading = launch(LoadingActivity.class, null);
        waitFor("MainActivity", loading::isFinishing);
        // Without loc no country code is stored, yet loading still finishes.
        assertEquals("", Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE", ""));
    }

    @Test
    public void serverErrorAsksToRetryAndOkFetchesAgain() throws Exception {
        Prefs.putString("LOCAL_STORAGE_COUNTRY_CODE", "de");
        // The port is saved so that the server restarted below listens on the same address the app
        // already uses.
        int port = api.port();
        api.stop();
        LoadingActivity loading = launch(LoadingActivity.class, null);
        AlertDialog dialog = waitForDialog();
        // The dialog adds a retry question to the error text.
        assertTrue(message(dialog).endsWith("\nDo you want to retry?"));
        // Restarted before OK is pressed, so the fetch that OK starts reaches a live server.
        api = ApiServer.start(port, "stubs/api-data.json");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        waitFor("MainActivity", loading::isFinishing);
        launchNext(loading, MainActivity.class);
    }

    @Test
    public void serverErrorCancelCloses() {
        Prefs.putString("LOCAL_STORAGE_COUNTRY_CODE", "de");
        api.stop();
        LoadingActivity loading = launch(LoadingActivity.class, null);
        press(waitForDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(loading.isFinishing());
        // Cancel finishes the activity without starting MainActivity.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void activeVpnGoesStraightToMain() {
        // Any level but LEVEL_NOTCONNECTED makes VpnStatus.isVPNActive true.
        VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
        LoadingActivity loading = launch(LoadingActivity.class, null);
        assertTrue(loading.isFinishing());
        // The activity finishes at once, before any trace call, so no IP is stored.
        assertEquals("", Prefs.getString("LOCAL_STORAGE_IP", ""));
        launchNext(loading, MainActivity.class);
    }
}
