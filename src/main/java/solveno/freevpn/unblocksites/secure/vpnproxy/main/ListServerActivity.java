/*
 * Lets the user pick a server. It fetches the list through a VpnPresenter and shows one server per
 * group in a RecyclerView. On selection it returns the chosen Server and the full list to the
 * caller with RESULT_OK. An interstitial ad may be shown before returning, limited to one per
 * minute by a stored timestamp and by a counter stored under a time-based key. The adapter shares
 * the servers list, so setServerList changes that list in place and then notifies the adapter.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import solveno.freevpn.unblocksites.secure.vpnproxy.R;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.ListServer;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;

import api.ErrorInfo;

import time.TimeKeys;

import utils.AdsManager;
import storage.Prefs;

import ui.BaseActivity;
import vpn.ui.VpnPresenter;
import vpn.ui.VpnView;
import vpn.ui.VpnViewUpdater;

public class ListServerActivity extends BaseActivity implements VpnView {
    public Adapter serverAdapter;
    public List<Server> servers;
    public Activity activity;
    /**
     * Unfiltered fetch result, sent back with the selection so the caller can filter it by group.
     */
    public List<Server> allServers = new ArrayList<>();
    public VpnPresenter serverPresenter = null;
    /**
     * Maps a group key to the IP of the server shown for it; used only to skip later servers of
     * the same group.
     */
    public HashMap<String, String> groupIps = new HashMap<>();
    @BindView(R.id.serverRelative)
    public RecyclerView serverRelative;

    @Override
    public void setServerList(boolean isFromAPI, List<Server> listServer) {
        servers.clear();
        allServers.clear();
        groupIps.clear();
        allServers.addAll(listServer);
        for (Server server : listServer) {
            server.getGroupForViewListServer();
        }
        // Sorts by score, highest first, then by country name. Collections.sort is stable, so
        // servers sharing a country name keep their score order.
        Collections.sort(listServer, new Comparator<Server>() {
            @Override
            public int compare(Server s1, Server s2) {
                if (s1.getScore() == s2.getScore()) {
                    return 0;
                } else {
                    return s1.getScore() > s2.getScore() ? -1 : 1;
                }
            }
        });
        Collections.sort(listServer, new Comparator<Server>() {
            @Override
            public int compare(Server s1, Server s2) {
                return s1.getCountryName().compareTo(s2.getCountryName());
            }
        });
        // Keeps the first server met for each group in the sorted order and drops the rest.
        for (Server server : listServer) {
            server.getGroupForViewListServer();
            if (!groupIps.containsKey(server.getGroupForViewListServer())) {
                servers.add(server);
                groupIps.put(server.getGroupForViewListServer(), server.getIp());
            }
        }
        // servers is the adapter's own list, so only a notify is needed.
        serverAdapter.notifyDataSetChanged();
    }

    /**
     * The callback builds the result and finishes the activity. It is called directly whenever no
     * ad is shown.
     */
    @Override
    public void setServerSelected(Server server, boolean isReconnect) {
        AdsManager adsManager = AdsManager.getInstance();
        AdsManager.AdLoadCallback callback = new AdsManager.AdLoadCallback() {
            @Override
            public void onComplete(boolean isLoadingFailed) {
                Intent intent = new Intent();
                intent.putExtra("Server", server);
                intent.putExtra("ListServer", new ListServer(allServers));
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        adsManager.callback = callback;
        // A full-screen ad may be shown at most once a minute
        boolean canShowAd;
        // A stored time of 0 means no ad so far, so the time is stored and an ad allowed. Within
        // 60,000 ms of the stored time no ad is allowed, for example 30 s later. After that the
        // time is stamped again and an ad allowed. The stamp is written before the checks below,
        // even when no ad ends up shown.
        long lastShown = Prefs.preferences.getLong("canShowFullScreenAds", 0L);
        if (lastShown == 0L) {
            SharedPreferences.Editor editor = Prefs.preferences.edit();
            editor.putLong("canShowFullScreenAds", System.currentTimeMillis());
            editor.apply();
            canShowAd = true;
        } else if (System.currentTimeMillis() - Prefs.preferences.getLong("canShowFullScreenAds", 0L) <= 60000L) {
            canShowAd = false;
        } else {
            SharedPreferences.Editor editor = Prefs.preferences.edit();
            editor.putLong("canShowFullScreenAds", System.currentTimeMillis());
            editor.apply();
            canShowAd = true;
        }
        if (!canShowAd) {
            callback.onComplete(false);
        } else if (Prefs.get(TimeKeys.fromMillis(System.currentTimeMillis()), 0) > 4) {
            callback.onComplete(false);
        } else {
            // When the ad is shown, the result is left to the callback stored on the AdsManager
            // above.
            InterstitialAd interstitialAd = adsManager.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                callback.onComplete(false);
            }
        }
    }

    @Override
    public void showError(ErrorInfo errorInfo) {
        DialogUtils.showDialog(activity, errorInfo.message, new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        }, true);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showProgressDialog();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Reports the screen as present while its activity is not finishing.
     */
    @Override
    public boolean isAdded() {
        return !activity.isFinishing();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_server_acitivity);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListServerActivity.this.onBackPressed();
            }
        });
        ButterKnife.bind(this, getWindow().getDecorView());
        activity = ListServerActivity.this;
        // Ad loading starts when the screen opens, before any server is chosen.
        AdsManager.getInstance().load(activity);
        serverPresenter = new VpnPresenter(this);
        serverPresenter.fetchServerList();
        servers = new ArrayList<>();
        serverAdapter = new Adapter(activity, servers);
        serverRelative.setLayoutManager(new LinearLayoutManager(activity));
        serverRelative.setAdapter(serverAdapter);
        serverRelative.setHasFixedSize(true);
        // The item listener is an empty implementation of Adapter.ItemListener.
        serverAdapter.listener = new Adapter.ItemListener() {
        };
    }

    @Override
    public void setSettings(Setting setting) {
        VpnViewUpdater.setSettings(this, setting);
    }

    @Override
    public void showServerError(ErrorInfo errorInfo) {
        VpnViewUpdater.showServerError(this, errorInfo);
    }
}
