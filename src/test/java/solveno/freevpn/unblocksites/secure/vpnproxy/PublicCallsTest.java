package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.info.DeviceInfo;
import app.vpn.AesCipher;

public class PublicCallsTest extends AppTest {

    @Test
    public void aesRoundTripWithShortKeysPadded() throws Exception {
        String encrypted = new AesCipher(0).encrypt("hello vpn", "key");
        assertNotEquals("hello vpn", encrypted);
        assertEquals("hello vpn", new AesCipher(1).decrypt(encrypted, "key0000000000000"));
        assertEquals("", new AesCipher(0).decrypt("", "key"));
    }

    @Test
    public void deviceReportHasOneFieldPerLine() {
        String report = DeviceInfo.buildReport("203.0.113.5", "us");
        assertTrue(report.startsWith("\nVERSION.SDK.NUMBER : 35\nBRAND : "));
        assertTrue(report.endsWith("\nAPP.VERSION : 6\nMODEL : robolectric\nPREMIUM : 0\nIP : 203.0.113.5\nLOCATION : us"));
    }
}
