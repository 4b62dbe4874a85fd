/*
 * Static bodies behind VpnView's defaults, each taking the view it acts for.
 */
package vpn.ui;

import java.util.List;

import api.ErrorInfo;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;

/**
 * VpnView's defaults: a server error is shown as any error; the rest is ignored.
 */
public class VpnViewUpdater {
    public static void setServerSelected(VpnView view, Server server, boolean updateUi) {
    }

    public static void setSettings(VpnView view, Setting setting) {
    }

    public static void setServerList(VpnView view, boolean forceReload, List<Server> listServer) {
    }

    public static void setLoading(VpnView view, boolean isLoading) {
    }

    public static void showError(VpnView view, ErrorInfo error) {
    }

    public static void showServerError(VpnView view, ErrorInfo error) {
        // Calls back through view.showError, so an override there sees the error; without one, the
        // error ends in the empty showError above.
        view.showError(error);
    }
}
