/*
 * Each default forwards to a static VpnViewUpdater method, so a screen overrides only what it
 * shows, and a lambda returning isAdded is a complete view.
 */
package vpn.ui;

import java.util.List;

import api.ErrorInfo;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;

/**
 * What VpnPresenter reports to a screen. Only isAdded must be written; the rest default to
 * VpnViewUpdater.
 */
public interface VpnView {
    /**
     * Called after a server's config arrives; updateUi carries the presenter's isClicked.
     */
    default void setServerSelected(Server server, boolean updateUi) {
        VpnViewUpdater.setServerSelected(this, server, updateUi);
    }

    default void setSettings(Setting setting) {
        VpnViewUpdater.setSettings(this, setting);
    }

    default void setServerList(boolean forceReload, List<Server> listServer) {
        VpnViewUpdater.setServerList(this, forceReload, listServer);
    }

    /**
     * true when a request starts, false on success or on the final failure.
     */
    default void setLoading(boolean isLoading) {
        VpnViewUpdater.setLoading(this, isLoading);
    }

    default void showError(ErrorInfo error) {
        VpnViewUpdater.showError(this, error);
    }

    /**
     * Overriding showError alone is enough to see server errors, as the retry test does.
     */
    default void showServerError(ErrorInfo error) {
        VpnViewUpdater.showServerError(this, error);
    }

    /** False once the screen is gone: the presenter then drops its answers. */
    boolean isAdded();
}
