/*
 * Runs against the local ApiServer set up by AppTest and checks the cipher round trip, the device
 * report's layout, the headers every request carries, and the retry-then-report path.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import api.ErrorInfo;
import app.info.DeviceInfo;
import app.vpn.AesCipher;
import app.vpn.AppConfig;
import element.Element;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import storage.Prefs;
import vpn.ui.VpnPresenter;
import vpn.ui.VpnView;

public class ApiClientTest extends AppTest {

    @Test
    public void aesRoundTripWithShortKeysPadded() throws Exception {
        // "key" has three characters; the decrypt below with "key" plus 13 zeros, 16 in all, must
        // give the same text, which is how padding of a short key is checked.
        String encrypted = new AesCipher(0).encrypt("hello vpn", "key");
        assertNotEquals("hello vpn", encrypted);
        assertEquals("hello vpn", new AesCipher(1).decrypt(encrypted, "key0000000000000"));
        // An empty input decrypts to an empty string.
        assertEquals("", new AesCipher(0).decrypt("", "key"));
        // Every constructor form has to decrypt the same text.
        assertEquals("hello vpn", new AesCipher(null, new Element(), new Element(), new Element(), new Element()).decrypt(encrypted, "key"));
    }

    @Test
    public void deviceReportHasOneFieldPerLine() {
        String report = DeviceInfo.buildReport("203.0.113.5", "us");
        // The report opens with a line break and holds one "NAME : value" per line; 35 is the SDK
        // level the test runs on.
        assertTrue(report.startsWith("\nVERSION.SDK.NUMBER : 35\nBRAND : "));
        // The last two lines come straight from the arguments, IP first and location second.
        assertTrue(report.endsWith("\nAPP.VERSION : 6\nMODEL : robolectric\nPREMIUM : 0\nIP : 203.0.113.5\nLOCATION : us"));
    }


    @Test
    public void everyRequestCarriesTheHeaderSet() {
        // Stored before the call, so they must show up as Country-Code and Device-Id.
        Prefs.putString("LOCAL_STORAGE_COUNTRY_CODE", "de");
        Prefs.putString("LOCAL_STORAGE_DEVICE_ID", "device-1");
        // isAdded is the only abstract method, so a lambda returning true is a full view.
        new VpnPresenter(() -> true).fetchSettings(app);
        waitFor("settings", () -> AppConfig.getInstance().setting != null);
        // The server keeps the headers of the last request it received.
        Headers headers = api.lastHeaders;
        assertEquals("1", headers.getFirst("Device-Type"));
        assertEquals("vpnproxy-android", headers.getFirst("App-Id"));
        assertEquals("solveno.freevpn.unblocksites.secure.vpnproxy", headers.getFirst("App-Package"));
        assertEquals("6", headers.getFirst("App-Version"));
        assertEquals("de", headers.getFirst("Country-Code"));
        assertEquals("device-1", headers.getFirst("Device-Id"));
        // Only the shape is checked: 14 digits followed by 64 lowercase hex digits.
        assertTrue(headers.getFirst("Authorization").matches("\\d{14}[0-9a-f]{64}"));
        assertEquals("unknown", headers.getFirst("Private-Key"));
        assertEquals("YOUR_API_KEY", headers.getFirst("Bear"));
    }

    @Test
    public void failedCallIsTriedTwiceMoreThenReported() {
        List<String> errors = new ArrayList<>();
        Server unknown = new Server();
        // An id the server has no entry for, so every details request fails.
        unknown.setId(99);
        new VpnPresenter(new VpnView() {
            @Override
            public void showError(ErrorInfo error) {
                errors.add(error.message);
            }

            @Override
            public boolean isAdded() {
                return true;
            }
        }).fetchServerConfig(unknown, false);
        waitFor("the error", () -> !errors.isEmpty());
        // One error despite three requests, because retries are silent.
        assertEquals("[Server 99 not found]", errors.toString());
        // Counts the details requests in OkHttp's log by their POST line and path.
        long requests = ShadowLog.getLogsForTag("OKHTTP").stream().filter(log -> log.msg.startsWith("Request: POST") && log.msg.contains("getListServerDetailSock")).count();
        assertEquals(3, requests);
    }
}
