/*
 * A VPN service that owns one OpenVPN tunnel. A start intent builds a Session from the static
 * currentServer and the stored IP and country, parks it on ConnectionManager and starts the
 * tunnel; the pause intent stops the tunnel and closes that session. VpnStatus state callbacks set
 * ConnectionManager's connected flag, so the flag and the session are shared with every reader of
 * the manager.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.openvpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNTunnel;
import de.blinkt.openvpn.core.VpnStatus;

import app.info.DeviceInfo;
import app.vpn.ConnectionManager;
import solveno.freevpn.unblocksites.secure.vpnproxy.R;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Session;
import storage.Prefs;

/** Runs the tunnel for the set server and keeps ConnectionManager's session; PAUSE_VPN sends it. */
public class OpenVPNWrapperService extends VpnService implements VpnStatus.StateListener {
    /**
     * Static so it can be set before the service exists; a start intent while it is still null
     * fails at server.getIp().
     */
    public static Server currentServer;
    /**
     * One tunnel per service instance, so a pause must reach the instance that started the tunnel
     * for its byte counts to belong to the session.
     */
    private final OpenVPNTunnel tunnel = new OpenVPNTunnel();

    public static void setServer(Server server) {
        currentServer = server;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Added here and removed in onDestroy, so VpnStatus never keeps calling a destroyed
        // service.
        VpnStatus.addStateListener(this);
    }

    @Override
    public void onDestroy() {
        VpnStatus.removeStateListener(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs first on every command, pause included, so the service is in the foreground with
        // its notification before any work starts.
        startForeground(1, notification());
        ConnectionManager manager = ConnectionManager.getInstance();
        // A null intent, as on a sticky restart, falls through to the start path.
        if (intent != null && "de.blinkt.openvpn.PAUSE_VPN".equals(intent.getAction())) {
            tunnel.pause();
            Session session = manager.session;
            if (session != null) {
                // Closes the session with its end time and the tunnel's byte totals, hands it to
                // the connector, then clears it so a second pause stores nothing more.
                session.setEndTime(System.currentTimeMillis());
                session.setTotalDownload(tunnel.getBytesIn());
                session.setTotalUpload(tunnel.getBytesOut());
                manager.connector.insertSession(session);
                manager.session = null;
            }
            // Not sticky: after a pause the system does not recreate a killed service.
            return START_NOT_STICKY;
        }
        Server server = currentServer;
        // Empty strings when the IP or country was never stored; the same values feed the device
        // report below.
        String ip = Prefs.getString("LOCAL_STORAGE_IP", "");
        String countryCode = Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE", "");
        Session session = new Session();
        session.setStartTime(System.currentTimeMillis());
        session.setServerIp(server.getIp());
        session.setGroup(server.getGroup());
        session.setServerLocation(server.getCountryName());
        session.setUserIp(ip);
        session.setUserLocation(countryCode);
        session.setDeviceInfo(DeviceInfo.buildReport(ip, countryCode));
        // The new session replaces any earlier one, and connected stays false until updateState
        // sees LEVEL_CONNECTED.
        manager.session = session;
        manager.connected = false;
        tunnel.start(server.getConfigData(), server.getUserName(), server.getPassword());
        // Sticky: a killed service is restarted with a null intent, which takes this same start
        // path.
        return START_STICKY;
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {
        ConnectionManager manager = ConnectionManager.getInstance();
        if (level == ConnectionStatus.LEVEL_CONNECTED && manager.session != null) {
            manager.session.setConnectedTime(System.currentTimeMillis());
            manager.connected = true;
        } else if (level == ConnectionStatus.LEVEL_NOTCONNECTED) {
            manager.connected = false;
        }
    }

    @Override
    public void setConnectedVPN(String uuid) {
    }

    private Notification notification() {
        // Channels exist from API 26 onward, and creating one again with the same id changes
        // nothing, so doing it on every command is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("vpn", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The builder's channel id has to match the "vpn" channel created above.
        return new NotificationCompat.Builder(this, "vpn")
                .setSmallIcon(R.mipmap.ic_launcher1)
                .setContentTitle(getString(R.string.app_name))
                .build();
    }
}
