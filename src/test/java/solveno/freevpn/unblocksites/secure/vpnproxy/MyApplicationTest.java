package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

import solveno.freevpn.unblocksites.secure.vpnproxy.main.MyApplication;
import storage.Prefs;

public class MyApplicationTest extends AppTest {

    @Test
    public void bindsPrefsAndStoresCountryCodeAndDeviceIdOnce() {
        SharedPreferences local = app.getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);
        local.edit().clear().commit();
        Prefs.preferences = null;
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimCountryIso("DE");

        ((MyApplication) app).onCreate();
        String deviceId = local.getString("LOCAL_STORAGE_DEVICE_ID", "");
        assertTrue(deviceId, deviceId.matches("[0-9a-f]{40}\\d+"));
        assertEquals("de", local.getString("LOCAL_STORAGE_COUNTRY_CODE_SIM", ""));

        ((MyApplication) app).onCreate();
        assertEquals(deviceId, local.getString("LOCAL_STORAGE_DEVICE_ID", ""));
    }
}
