/*
 * Holds app-wide connection state: a VpnPresenter connector, the current Session and a connected
 * flag.
 */
package app.vpn;

import solveno.freevpn.unblocksites.secure.vpnproxy.model.Session;

import vpn.ui.VpnPresenter;
import vpn.ui.VpnView;

public class ConnectionManager {
    public static ConnectionManager instance;
    public VpnPresenter connector;
    

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        // A cleared connector is rebuilt with a view that always reports itself as added.
        if (instance.connector == null) {
            instance.connector = new VpnPresenter(new VpnView() {
                @Override
                public boolean isAdded() {
                    return true;
                }
            });
        }
        return instance;
    }

    public void appendLog(String log) {
        // The length check runs before appending, so the log can pass 3000 chars by one entry;
        // with no session the line is dropped.
        if(session != null && session.getLog().length() < 3000) {
            session.setLog(session.getLog() + "\n" + log);
        }
    }

    public Session session;
    public ConnectionManager() {
    }

    public boolean connected = false;
    public long getConnectedTime() {
        // Returns 0 unless a session with a nonzero connected time exists and connected is true.
        if(session == null || session.getConnectedTime() == 0) return 0;
        if(!connected) return 0;
        return session.getConnectedTime();
    }
}
