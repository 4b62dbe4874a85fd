/*
 * Checks the home screen's connect and disconnect cycle, the retry after a failed connect and the
 * server shown at start, with OpenVPNTunnel moving the tunnel state and ApiServer answering the
 * API. A connect is a button click, then allowVpn on the activity, then runStartedService; after
 * that OpenVPNTunnel posts CONNECTED or EXITING on the main looper, depending on whether the
 * config has a remote line. While connected, byte counts arrive once a second, so the timer and
 * the stored session's totals are read only after idling the looper. The failure tests set
 * AppConfig's setting and the selected server by hand to force the path they need.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

import app.vpn.AppConfig;
import app.vpn.ConnectionManager;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.ListServerActivity;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;
import solveno.freevpn.unblocksites.secure.vpnproxy.openvpn.OpenVPNWrapperService;

public class HomeTest extends AppTest {

    @Test
    public void connectRunsTheTimerAndDisconnectSendsTheSession() throws Exception {
        HomeFragment home = openHome();
        // The first tap leads to the settings being loaded, which the wait below requires. Only
        // the second tap starts the tunnel.
        home.vpnBtn.performClick();
        waitFor("settings first", () -> AppConfig.getInstance().setting != null);

        home.vpnBtn.performClick();
        allowVpn(home.mainActivity);
        // The service instance is kept and handed back to runStartedService after the disconnect.
        OpenVPNWrapperService service = runStartedService(null);
        assertEquals("tap to disconnect", home.vpnBtn.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.to_disconnect), home.cardVPN.getCardBackgroundColor().getDefaultColor());
        // The sleep moves the wall clock past one second, and idleFor runs the looper posts that
        // fall due, including OpenVPNTunnel's byte ticks. The timer must read 00:00:01 and not
        // three seconds, so it follows the real clock, not the idled looper.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:01", home.durationTv.getText().toString());
        // OpenVPNTunnel logs "Connected as" plus the user name on success, and the session log
        // must have picked up that line.
        assertTrue(ConnectionManager.getInstance().session.getLog().contains("Connected as vpnuser1"));

        home.vpnBtn.performClick();
        // Disconnect asks for confirmation, and only the positive button goes on to stop the
        // service.
        press(waitForDialog(), AlertDialog.BUTTON_POSITIVE);
        runStartedService(service);
        assertEquals("tap to connect", home.vpnBtn.getText().toString());
        assertEquals("00:00:00", home.durationTv.getText().toString());
        waitFor("the stored session", () -> api.sessions.size() == 1);
        JsonObject session = api.sessions.get(0);
        assertEquals("192.0.2.10", session.get("serverIp").getAsString());
        // The value is three of OpenVPNTunnel's 2048-byte ticks, fired at 1, 2 and 3 s of the
        // idled looper: 2048, 4096, 6144. The matching upload count would be 1536.
        assertEquals(6144, session.get("totalDownload").getAsLong());
        // deviceInfo carries the device report, which has an IP line.
        assertTrue(session.get("deviceInfo").getAsString().contains("\nIP : "));
    }

    @Test
    public void failedConnectRetriesTheNextServerOfTheGroup() {
        HomeFragment home = openHome();
        // An empty Setting and a hand-made server with id 9, whose config has no remote line, make
        // OpenVPNTunnel log an error and exit, which brings up the failure dialog.
        AppConfig.getInstance().setting = new Setting();
        home.selectedServer = new Server();
        home.selectedServer.setId(9);
        home.selectedServer.setConfigData("client\ndev tun\n");
        home.vpnBtn.performClick();
        allowVpn(home.mainActivity);
        runStartedService(null);
        AlertDialog dialog = waitForDialog();
        assertEquals("Can not connect to server, please try again", message(dialog));
        assertFalse(home.connected);

        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The group list had two entries at start (see showsTheFirstServerAndKeepsItsGroup). After
        // the retry one remains, and the server picked next is id 1.
        assertEquals(1, home.listServer.getListServer().size());
        waitFor("the next server", () -> home.selectedServer.getId() == 1);
        // ApiServer's list call strips configData, so a remote line here shows that the detail for
        // id 1 was fetched.
        assertTrue(home.selectedServer.getConfigData().contains("remote"));
    }

    @Test
    public void failedConnectWithNoServerLeftOpensThePicker() {
        HomeFragment home = openHome();
        // With the group list empty, no server is left to retry, so confirming the failure must
        // open the picker instead.
        home.listServer.getListServer().clear();
        AppConfig.getInstance().setting = new Setting();
        // With an empty config the first tap must not connect at all, as the assert after allowVpn
        // checks.
        home.selectedServer.setConfigData("");
        home.vpnBtn.performClick();
        allowVpn(home.mainActivity);
        assertFalse(home.connected);
        // A config without a remote line lets the tunnel start and then exit, which gives the
        // failure dialog.
        home.selectedServer.setConfigData("client\n");
        home.vpnBtn.performClick();
        allowVpn(home.mainActivity);
        runStartedService(null);
        press(waitForDialog(), AlertDialog.BUTTON_POSITIVE);
        launchNext(home.mainActivity, ListServerActivity.class);
    }


    @Test
    public void showsTheFirstServerAndKeepsItsGroup() {
        HomeFragment home = openHome();
        assertEquals(1, home.selectedServer.getId());
        // ApiServer's list reply has no configData, so this remote line shows the detail call for
        // id 1 was made.
        assertTrue(home.selectedServer.getConfigData().contains("remote 192.0.2.10"));
        assertEquals("United States East", home.tvServer.getText().toString());
        assertNotNull(home.imgPhoto.getDrawable());
        // The selected server's group is kept as two entries, and the second has group us.
        assertEquals(2, home.listServer.getListServer().size());
        assertEquals("us", home.listServer.getListServer().get(1).getGroup());
        // The loading dialog must be closed once the server is shown.
        assertFalse(home.mainActivity.progressDialog.isShowing());
    }

    @Test
    public void apiDownShowsTheError() {
        api.stop();
        launch(MainActivity.class, null);
        assertTrue(message(waitForDialog()).contains("127.0.0.1"));
    }
}
