/*
 * Builds each request from stored prefs and device data, sends it through one generic enqueue, and
 * hands the unwrapped data to a lambda that updates shared state and the VpnView. Every call
 * switches the view's loading state, and no answer reaches a view that reports it is no longer
 * added.
 */
package vpn.ui;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import api.ErrorInfo;
import app.vpn.ApiClient;
import app.vpn.ApiService;
import app.vpn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Base;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.BaseResponse;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Retry;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Session;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.SettingRequest;
import storage.Prefs;

/** A screen's API calls; a failed one is tried again up to Retry's limit, then reported. */
public class VpnPresenter {
    public final VpnView view;
    public ApiService api;

    public VpnPresenter(VpnView view) {
        this.view = view;
        // A fresh ApiService per presenter, built on the shared ApiClient Retrofit instance, so
        // its base URL and headers come from there.
        api = ApiClient.getInstance().retrofit.create(ApiService.class);
    }

    public void fetchSettings(Context context) {
        SettingRequest request = new SettingRequest();
        // Empty strings when nothing is stored yet.
        request.setCountryCode(Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE", ""));
        request.setIp(Prefs.getString("LOCAL_STORAGE_IP", ""));
        request.setAndroidVersion(Build.VERSION.SDK_INT);
        request.setAndroidBrand(Build.BRAND);
        request.setAppVersion(6);
        enqueue(api.getAppSetting(request), setting -> {
            // Stored in AppConfig before the view hears of it, so other screens can read it later;
            // the header test waits on exactly this field.
            AppConfig.getInstance().setting = setting;
            view.setSettings(setting);
        });
    }

    public void fetchServerList() {
        enqueue(api.getServerList(new Base()), servers -> {
            // Each server gets updateRawData before the view sees the list.
            for (Server server : servers) {
                server.updateRawData();
            }
            // forceReload is always true here.
            view.setServerList(true, servers);
        });
    }

    public void fetchServerConfig(Server server, boolean isClicked) {
        enqueue(api.getServerDetails(server), detail -> {
            // The config is copied onto the Server that was passed in, so any list holding that
            // object sees it too.
            server.setConfigData(detail.getConfigData());
            view.setServerSelected(server, isClicked);
        });
    }

    /**
     * Does exactly what fetchServerConfig does.
     */
    public void connectServer(Server server, boolean isClicked) {
        fetchServerConfig(server, isClicked);
    }

    public void insertSession(Session session) {
        // The stored result is ignored, but failures still retry and reach showServerError.
        enqueue(api.insertSession(session), stored -> { });
    }

    /**
     * Returns a new list in input order, with groups compared by equals: groups A, B, A checked
     * against A keep the first and third; a candidate with a null group throws.
     */
    public List<Server> filterSameGroup(List<Server> servers, Server server) {
        List<Server> sameGroup = new ArrayList<>();
        for (Server candidate : servers) {
            if (candidate.getGroup().equals(server.getGroup())) {
                sameGroup.add(candidate);
            }
        }
        return sameGroup;
    }

    private <R extends BaseResponse<T>, T> void enqueue(Call<R> call, DataHandler<T> handler) {
        // Each request gets its own Retry, so counts never carry over between calls.
        Retry retry = new Retry();
        // Set once here, not again for each retry.
        view.setLoading(true);
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                R body = response.body();
                // Success needs a body and code 200; an HTTP error leaves the body null and gives
                // a message such as "HTTP 500", while a reply with another code uses the body's
                // message.
                if (body != null && body.code == 200) {
                    // Once the screen is gone, the answer is dropped without touching the view.
                    if (!view.isAdded()) return;
                    view.setLoading(false);
                    handler.onData(body.data);
                } else {
                    onError(call, body != null ? body.message : "HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                onError(call, t.getMessage());
            }

            private void onError(Call<R> call, String message) {
                // Failures below the limit resend silently; with getMaxRetry at 2, counts 0 and 1
                // retry and the third failure is reported, matching the three requests the test
                // counts.
                if (retry.getRetryCount() < retry.getMaxRetry()) {
                    retry.inCrease();
                    // A Retrofit Call runs only once, so a clone is sent; reusing this callback
                    // keeps the same Retry counter.
                    call.clone().enqueue(this);
                    return;
                }
                if (!view.isAdded()) return;
                view.setLoading(false);
                // Goes to showServerError, whose default forwards to showError.
                view.showServerError(new ErrorInfo(message));
            }
        });
    }

    private interface DataHandler<T> {
        void onData(T data);
    }
}
