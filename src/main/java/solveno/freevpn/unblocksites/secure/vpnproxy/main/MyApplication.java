/*
 * Application startup: initializes Firebase and analytics, opens the preferences store that Prefs
 * reads, then fills two values once per install. The country code comes from the SIM when it is
 * ready, otherwise from the default locale. The device id is a hex SHA-1 of build fields, serial
 * and Wi-Fi MAC with the current time appended. Each value is computed only while its key is
 * empty, so later launches keep the stored one.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import storage.Prefs;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);

        FirebaseAnalytics.getInstance(this);

        // Prefs needs its store before the getString calls below; a store that is already set is
        // kept.
        if (Prefs.preferences == null)
            Prefs.preferences = getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);

        if (Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE_SIM", "").isEmpty()) {
            String countryCode;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception here, including a null SIM country hitting toLowerCase, makes the
                // code unknown.
                if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
                    countryCode = telephonyManager.getSimCountryIso().toLowerCase(Locale.getDefault());
                else {
                    //fallback
                    Locale defaultLocale = Locale.getDefault();
                    countryCode = defaultLocale.getCountry().toLowerCase(defaultLocale);
                }
            } catch (Exception e) {
                countryCode = "unknown";
            }

            // Spaces become underscores, so a value such as "x y" is stored as "x_y".
            if (countryCode != null && countryCode.contains(" ")) {
                countryCode = countryCode.replaceAll(" ", "_");
            }

            // A locale with no country gives an empty string, which is stored as unknown, so this
            // block does not run again.
            if (countryCode == null || countryCode.isEmpty())
                countryCode = "unknown";

            Prefs.putString("LOCAL_STORAGE_COUNTRY_CODE_SIM", countryCode);
        }

        if (Prefs.getString("LOCAL_STORAGE_DEVICE_ID", "").isEmpty()) {
            String m_szDevIDShort = "35"
                    + Build.BOARD
                    + Build.BRAND
                    + Build.CPU_ABI
                    + Build.DEVICE
                    + Build.MANUFACTURER
                    + Build.MODEL
                    + Build.PRODUCT;
            String serial = "serial";
            // Build.SERIAL is read reflectively; if the read throws, the placeholder serial is
            // kept.
            try {
                serial = Build.class.getField("SERIAL").get(null).toString();
            } catch (Exception ignored) {

            }

            String mac = "";
            try {
                // A failing lookup leaves mac empty; a null address from getMacAddress is
                // concatenated as the text null.
                mac = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            } catch (Exception ignored) {

            }

            String deviceId;
            try {
                byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((m_szDevIDShort + serial + mac).getBytes("UTF-8"));
                StringBuilder builder = new StringBuilder();
                // Each byte becomes two lowercase hex digits, so the 20-byte digest gives 40
                // characters before the millisecond timestamp is appended.
                for (byte b : sha1) {
                    builder.append(String.format("%02x", b));
                }
                deviceId = builder.toString() + System.currentTimeMillis();
            } catch (Exception ignored) {
                // Used if SHA-1 or UTF-8 is unavailable: a UUID built from two hash codes, again
                // followed by the timestamp.
                String tmPhone = m_szDevIDShort + mac;
                deviceId = new UUID(tmPhone.hashCode(), serial.hashCode()).toString() + System.currentTimeMillis();
            }

            Prefs.putString("LOCAL_STORAGE_DEVICE_ID", deviceId);
        }
    }

}
