package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;

import org.junit.Test;

import app.vpn.ApiClient;
import app.vpn.AppConfig;
import storage.Prefs;
import vpn.ui.VpnPresenter;

public class ApiClientTest extends AppTest {

    @Test
    public void everyRequestCarriesTheHeaderSet() {
        Prefs.putString("LOCAL_STORAGE_COUNTRY_CODE", "de");
        Prefs.putString("LOCAL_STORAGE_DEVICE_ID", "device-1");
        new VpnPresenter(() -> true).fetchSettings(app);
        waitFor("settings", () -> AppConfig.getInstance().setting != null);
        Headers headers = api.lastHeaders;
        assertEquals("1", headers.getFirst("Device-Type"));
        assertEquals("vpnproxy-android", headers.getFirst("App-Id"));
        assertEquals("solveno.freevpn.unblocksites.secure.vpnproxy", headers.getFirst("App-Package"));
        assertEquals("6", headers.getFirst("App-Version"));
        assertEquals("de", headers.getFirst("Country-Code"));
        assertEquals("device-1", headers.getFirst("Device-Id"));
        assertTrue(headers.getFirst("Authorization").matches("\\d{14}[0-9a-f]{64}"));
        assertEquals("unknown", headers.getFirst("Private-Key"));
        assertEquals("YOUR_API_KEY", headers.getFirst("Bear"));
    }

    @Test
    public void baseUrlMustEndInSlash() {
        System.setProperty("api.base.url", "http://127.0.0.1:" + api.port() + "/api");
        assertThrows(IllegalArgumentException.class, ApiClient::new);
        System.setProperty("api.base.url", "http://127.0.0.1:" + api.port() + "/api/");
        assertNotNull(new ApiClient().retrofit);
    }
}
