/*
 * Splash screen that loads app settings through a VpnPresenter and then hands off to MainActivity.
 * If a VPN tunnel is already up, it starts the fetch through a separate view that always reports
 * itself attached, and leaves at once. Otherwise this activity is the presenter's view. When no
 * country code is stored, it first runs a lookup task and fetches settings whether the lookup
 * succeeds or fails; a stored code fetches at once. A successful fetch arrives in setSettings,
 * which replaces this screen with the main one; a server error offers a retry dialog.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.List;

import app.vpn.ApiClient;
import app.vpn.ApiService;
import api.ErrorInfo;
import app.info.DeviceInfo;
import app.info.StoringCallback;
import app.info.UrlFetchTask;
import solveno.freevpn.unblocksites.secure.vpnproxy.MainActivity;
import solveno.freevpn.unblocksites.secure.vpnproxy.R;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;
import storage.Prefs;
import ui.BaseActivity;
import vpn.ui.VpnPresenter;
import vpn.ui.VpnView;
import vpn.ui.VpnViewUpdater;

public class LoadingActivity extends BaseActivity implements VpnView {

    /**
     * Created in onCreate; the retry dialog and the lookup callbacks call back into it.
     */
    public VpnPresenter presenter;
    /**
     * Set to this activity in onCreate; isAdded treats a null or finishing host as detached.
     */
    public Activity hostActivity;

    @Override
    public void setServerSelected(Server server, boolean updateUi) {
        VpnViewUpdater.setServerSelected(this, server, updateUi);
    }

    /**
     * The presenter's success signal: the Setting argument is not read here, and this screen
     * closes and opens MainActivity.
     */
    @Override
    public void setSettings(Setting setting) {
        finish();
        Intent intent = new Intent(hostActivity, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void setServerList(boolean forceReload, List<Server> listServer) {
        VpnViewUpdater.setServerList(this, forceReload, listServer);
    }

    @Override
    public void setLoading(boolean isDownloading) {

    }

    @Override
    public void showError(ErrorInfo error) {

    }

    @Override
    public void showServerError(ErrorInfo error) {
        // Once the activity is finishing, no dialog is raised on it.
        if (!isAdded())
            return;


        // Confirm repeats the settings fetch, which ends in setSettings or back here; cancel
        // closes the screen.
        DialogUtils.DialogCallback callback = new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                presenter.fetchSettings(hostActivity);
            }

            @Override
            public void onCancel() {
                finish();
            }
        };

        // The user sees the error text followed by the retry question.
        DialogUtils.showDialog(hostActivity, error.message + "\nDo you want to retry?", callback, false);
    }

    @Override
    public boolean isAdded() {
        return hostActivity != null && !hostActivity.isFinishing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        hostActivity = this;

        if (VpnStatus.isVPNActive()) {
            // VPN already running: load settings through a detached view and go straight to the main screen
            presenter = new VpnPresenter(new VpnView() {
                @Override
                public void setServerSelected(Server server, boolean updateUi) {
                    VpnViewUpdater.setServerSelected(this, server, updateUi);
                }

                @Override
                public void setSettings(Setting setting) {
                    VpnViewUpdater.setSettings(this, setting);
                }

                @Override
                public void setServerList(boolean forceReload, List<Server> listServer) {
                    VpnViewUpdater.setServerList(this, forceReload, listServer);
                }

                @Override
                public void setLoading(boolean isDownloading) {
                    VpnViewUpdater.setLoading(this, isDownloading);
                }

                @Override
                public void showError(ErrorInfo error) {
                    VpnViewUpdater.showError(this, error);
                }

                @Override
                public void showServerError(ErrorInfo error) {
                    VpnViewUpdater.showServerError(this, error);
                }

                @Override
                public boolean isAdded() {
                    // Reports attached whatever this activity's state, since the activity finishes
                    // right after the fetch starts.
                    return true;
                }
            });

            // The fetch is started and the activity finishes without waiting; the result goes to
            // the separate view through VpnViewUpdater.
            presenter.fetchSettings(hostActivity);

            finish();
            startActivity(new Intent(hostActivity, MainActivity.class));

            // Returning keeps the path below from creating a second presenter bound to this
            // activity.
            return;
        }
        // From here on this activity is the presenter's view, so results come back to the
        // overrides above.
        presenter = new VpnPresenter(this);

        // No stored country code yet: look it up first, but fetch settings on both outcomes so a
        // failed lookup does not block startup.
        if (Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE", "").isEmpty()) {
            DeviceInfo.Callback callback = new DeviceInfo.Callback() {
                @Override
                public void onSuccess(String important_info) {
                    // Recreate the API client and hand a fresh service to the presenter
                    synchronized (ApiClient.class) {
                        // Locking on ApiClient.class keeps this replacement from interleaving with
                        // other code that synchronizes on the same class.
                        ApiClient.instance = new ApiClient();
                    }
                    // The presenter's old service came from the previous client, so it is replaced
                    // with one built from the new instance before fetching.
                    presenter.api = ApiClient.getInstance().retrofit.create(ApiService.class);
                    presenter.fetchSettings(hostActivity);
                }

                @Override
                public void onFailure() {
                    presenter.fetchSettings(hostActivity);
                }
            };
            // The URL can be overridden with the trace.url system property; isAdded() is evaluated
            // once, here, and that value is what StoringCallback receives.
            new UrlFetchTask(
                    System.getProperty("trace.url", "https://www.cloudflare.com/cdn-cgi/trace"),
                    new StoringCallback(isAdded(), callback)
            ).execute();

        } else {
            presenter.fetchSettings(this);
        }


    }
}
