/*
 * Drives the main VPN screen. It fetches servers through a VpnPresenter, shows the selected
 * server's flag and country, and starts or pauses OpenVPNWrapperService. It then repaints the
 * connect card from OpenVPN status callbacks. ButterKnife injects the views in onCreateView, and
 * mainActivity must be set before setLoading or any dialog runs. The connected flag is set at once
 * by startVpn and stopVpn and later corrected by updateState. connectFailed stays true from a
 * start until LEVEL_CONNECTED, so an EXITING state before that brings up a retry dialog. The
 * status, byte-count and log listeners are attached only between onResume and onPause.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.LogItem;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.List;
import java.util.Objects;

import app.vpn.AppConfig;
import app.vpn.ConnectionManager;
import solveno.freevpn.unblocksites.secure.vpnproxy.MainActivity;
import solveno.freevpn.unblocksites.secure.vpnproxy.R;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.ListServer;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;
import solveno.freevpn.unblocksites.secure.vpnproxy.openvpn.OpenVPNWrapperService;

import api.ErrorInfo;

import storage.Prefs;

import vpn.ui.ActivityListenerAdapter;
import vpn.ui.NotificationDialogClickListener;
import vpn.ui.OpenServerListListener;
import vpn.ui.SettingDialogClickListener;
import vpn.ui.VpnPresenter;
import vpn.ui.VpnView;
import vpn.ui.VpnViewUpdater;
import vpn.ui.RatingChangeListener;
import vpn.ui.CancelClickListener;
import vpn.ui.SubmitClickListener;
import vpn.ui.DismissListener;
import vpn.ui.SubmitReviewDialog;

public class HomeFragment extends Fragment implements View.OnClickListener, VpnView, VpnStatus.StateListener, VpnStatus.ByteCountListener, VpnStatus.LogListener {
    public static final int STATE_IDLE = 0;

    @BindView(R.id.imgSetting)
    public View imgSetting;
    @BindView(R.id.vpnBtn)
    public Button vpnBtn;
    @BindView(R.id.tvServerLog)
    public TextView tvServerLog;
    @BindView(R.id.tvConnectedTime)
    public TextView durationTv;
    @BindView(R.id.serverList)
    public View serverList;
    @BindView(R.id.cardVPN)
    public CardView cardVPN;
    @BindView(R.id.mapView)
    public LottieAnimationView mapView;
    @BindView(R.id.lottieNotification)
    public View lottieNotification;
    @BindView(R.id.imgPhoto)
    public ImageView imgPhoto;
    @BindView(R.id.tvServer)
    public TextView tvServer;
    /**
     * Server that startVpn connects to. onCreateView fills it with a blank Server so early taps do
     * not meet null, and onClick treats an id of 0 as no server chosen yet.
     */
    public Server selectedServer;
    public MainActivity mainActivity;
    /**
     * Set by startVpn before the tunnel is up and cleared by stopVpn at once; updateState then
     * sets it from the reported status.
     */
    public boolean connected = false;
    /**
     * Servers in the same group as the current selection, rebuilt by setServerList and by the
     * server picker result.
     */
    public ListServer listServer = new ListServer();
    public VpnPresenter serverPresenter = null;
    /**
     * True from a start attempt until LEVEL_CONNECTED arrives. If the service reports EXITING
     * while it is still true, updateState offers a retry.
     */
    public boolean connectFailed = false;

    /**
     * Takes the first entry as the default server: it asks the presenter for that server's config
     * and keeps only the servers filterSameGroup returns for it. An empty list leaves every field
     * unchanged.
     */
    @Override
    public void setServerList(boolean fromApi, List<Server> servers) {
        if (servers.size() > 0) {
            serverPresenter.fetchServerConfig(servers.get(0), false);
            listServer.getListServer().clear();
            listServer.getListServer().addAll(serverPresenter.filterSameGroup(servers, servers.get(0)));
        }
    }

    /**
     * Records and shows the chosen server. When isClicked, the server list is fetched again 500 ms
     * later through a Handler on the calling thread's looper.
     */
    @Override
    public void setServerSelected(Server server, boolean isClicked) {
        selectedServer = server;
        loadServerInfo(server);
        if (isClicked) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    serverPresenter.fetchServerList();
                }
            }, 500);
        }
    }

    /**
     * VpnService.prepare returns an intent while the user has not yet granted VPN consent. That
     * request uses code 1 and ends in the last branch of onActivityResult, which calls startVpn
     * only on RESULT_OK. With consent already given, the VPN starts at once.
     */
    public final void toggleConnection() {
        if (!connected) {
            Intent intent = VpnService.prepare(getContext());
            if (intent != null) {
                startActivityForResult(intent, 1);
            } else {
                startVpn();
            }
        } else {
            stopVpn();
            Toast.makeText(getContext(), "Disconnect Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a selectedServer with non-empty config data, otherwise only a toast appears. The
     * server is handed to the service statically before the start intent is sent. From Android O
     * on, the service is started as a foreground service. If the start throws, the same toast
     * appears and the flags and texts below are not touched.
     */
    public final void startVpn() {
        Context c = getContext();
        Server server = selectedServer;
        if (TextUtils.isEmpty(server.getConfigData())) {
            Toast.makeText(mainActivity, R.string.cannotgetconfiguration, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            OpenVPNWrapperService.setServer(server);
            Intent intent = new Intent(c, OpenVPNWrapperService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                c.startForegroundService(intent);
            } else {
                c.startService(intent);
            }
            tvServerLog.setText("Connecting...");
            connected = true;
            showConnectingState();
            // Cleared in updateState on LEVEL_CONNECTED; it stays set if the attempt ends before
            // that.
            connectFailed = true;
        } catch (Exception ex) {
            Toast.makeText(mainActivity, R.string.cannotgetconfiguration, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the error message in a dialog whose confirm and cancel callbacks are empty.
     */
    @Override
    public void showError(ErrorInfo errorInfo) {
        DialogUtils.showDialog(mainActivity, errorInfo.message, new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        }, true);
    }


    /**
     * Uses the activity's progress dialog. Hiding does nothing when no dialog exists or it is not
     * showing.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mainActivity.showProgressDialog();
        } else {
            ProgressDialog dialog = mainActivity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Applies the connecting look: connect colours, a running map animation and the "connecting"
     * label. Start, reconnect, no-reply-yet and no-network states all use it.
     */
    public final void showConnectingState() {
        cardVPN.setCardBackgroundColor(ContextCompat.getColor(mainActivity, R.color.to_connect));
        vpnBtn.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_to_connect));
        mapView.playAnimation();
        vpnBtn.setText("connecting");
    }

    /**
     * Sends the PAUSE_VPN action to the same service instead of stopping it, and removes the
     * SYSTEM_REPORT preference. The flag is cleared at once, and the disconnected look comes later
     * from updateState. Returns true even when starting the service throws.
     */
    public boolean stopVpn() {
        try {
            Intent intent = new Intent(mainActivity, OpenVPNWrapperService.class);
            intent.setAction("de.blinkt.openvpn.PAUSE_VPN");

            Prefs.preferences.edit().remove("SYSTEM_REPORT").apply();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mainActivity.startForegroundService(intent);
            } else {
                mainActivity.startService(intent);
            }

            tvServerLog.setText("disconnecting ...");
            connected = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Glide shows the launcher icon until the server image loads, centre-cropped; the country name
     * is shown trimmed.
     */
    public void loadServerInfo(Server server) {
        Glide
                .with(mainActivity)
                .load(server.getImage())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher1)
                .into(imgPhoto);
        tvServer.setText(server.getCountryName().trim());
    }

    /**
     * Only DEBUG, ERROR and WARNING entries reach the connection manager's log; every other level
     * is dropped.
     */
    @Override
    public void newLog(LogItem log) {
        if (log.getLogLevel() == VpnStatus.LogLevel.DEBUG
                || log.getLogLevel() == VpnStatus.LogLevel.ERROR
                || log.getLogLevel() == VpnStatus.LogLevel.WARNING) {
            ConnectionManager.getInstance().appendLog(log.getString(mainActivity));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2021 is the server picker's result, which carries the chosen Server and the full
        // ListServer as serializable extras.
        if (requestCode == 2021) {
            if (resultCode == Activity.RESULT_OK) {
                Server server = (Server) data.getExtras().getSerializable("Server");
                ListServer pickedServers = (ListServer) data.getExtras().getSerializable("ListServer");
                listServer.getListServer().clear();
                // Rebuilds the group list from the picker's full list, keeping only servers in the
                // chosen server's group.
                listServer.getListServer().addAll(serverPresenter.filterSameGroup(pickedServers.getListServer(), server));
                selectedServer = server;
                loadServerInfo(server);
                // While connected, the current tunnel is paused and the progress dialog is shown
                // one second later. Otherwise the new server is connected straight away through
                // toggleConnection.
                if (connected) {
                    stopVpn();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(true);
                        }
                    }, 1000);
                } else {
                    if (connected) {
                        stopVpn();
                    }
                    toggleConnection();
                }
            }
        } else {
            // Every other request code lands here, including the consent request 1 from
            // toggleConnection. The VPN starts only if the user agreed.
            if (resultCode == Activity.RESULT_OK) {
                startVpn();
            } else {
                Toast.makeText(getContext(), "Permission Deny !! ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap while connected asks for confirmation before stopping. Otherwise, settings are
        // fetched first when AppConfig has none. Next, a server list is fetched while the selected
        // server has id 0. Only after that does a tap toggle the connection.
        if (v.getId() == R.id.vpnBtn) {
            if (connected) {
                DialogUtils.showDialog(mainActivity, "Stop VPN connection?", new StopVpnDialogCallback(this), true);
            } else {
                if (AppConfig.getInstance().setting == null) {
                    serverPresenter.fetchSettings(mainActivity);
                } else {
                    if (selectedServer.getId() == 0) {
                        serverPresenter.fetchServerList();
                    } else {
                        toggleConnection();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.vpn_fragment, group, false);
        // Binding comes first because the listeners below and later callbacks use the injected
        // views. mainActivity is set before setLoading, which reads its progress dialog.
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        serverPresenter = new VpnPresenter(this);
        setLoading(true);
        serverPresenter.fetchServerList();
        selectedServer = new Server();
        serverList.setOnClickListener(new OpenServerListListener(this));
        imgSetting.setOnClickListener(new SettingDialogClickListener(this));
        lottieNotification.setOnClickListener(new NotificationDialogClickListener(this));
        Objects.requireNonNull(mainActivity);
        // The open counter is raised before the check, so the first open stores 1. Counts 1, 3 and
        // 4 skip the prompt, while 2, 5 and 10 show it.
        Prefs.put("LOCAL_STORAGE_SUBMIT_RATE_COUNT", Prefs.get("LOCAL_STORAGE_SUBMIT_RATE_COUNT", 0) + 1);
        // Rating prompt: on the 2nd open and every 5th open, unless the rate flag is -1
        if (Prefs.get("LOCAL_STORAGE_SUBMIT_RATE", 0) != -1 && ((Prefs.get("LOCAL_STORAGE_SUBMIT_RATE_COUNT", 1) % 5 == 0) || Prefs.get("LOCAL_STORAGE_SUBMIT_RATE_COUNT", 1) == 2)) {
            // The whole dialog build sits inside one try, so any failure is swallowed and
            // onCreateView still returns the view.
            SubmitReviewDialog reviewDialog = new SubmitReviewDialog(mainActivity);
            ActivityListenerAdapter listener = new ActivityListenerAdapter(mainActivity);
            try {
                reviewDialog.listener = listener;
                // The dialog is shown before its window is configured. setContentView on that
                // window then puts the review layout in place of the default content.
                reviewDialog.dialog = new AlertDialog.Builder(reviewDialog.context, R.style.dialog_center).create();
                reviewDialog.dialog.show();
                Window window = reviewDialog.dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setContentView(R.layout.submit_review_dialog);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
                AppCompatRatingBar ratingBar = window.findViewById(R.id.star);
                View cancel = window.findViewById(R.id.cancel);
                cancel.setOnClickListener(new CancelClickListener(reviewDialog));
                View submit = window.findViewById(R.id.submit);
                submit.setOnClickListener(new SubmitClickListener(reviewDialog, ratingBar));
                // Cancel and submit start hidden; both views are passed to the
                // RatingChangeListener attached below.
                cancel.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                ratingBar.setNumStars(5);
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(cancel, submit));
                try {
                    // Tints layers 1 to 3 of the rating bar's progress drawable with the star
                    // colour. A drawable that is not a LayerDrawable, or lacks those layers, is
                    // skipped so the dialog still opens.
                    LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                    stars.getDrawable(1).setColorFilter(reviewDialog.context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
                    stars.getDrawable(2).setColorFilter(reviewDialog.context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
                    stars.getDrawable(3).setColorFilter(reviewDialog.context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
                } catch (Exception ignore) {
                }
                reviewDialog.dialog.setOnDismissListener(new DismissListener(reviewDialog, listener));
            } catch (Exception unused) {
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        // Listeners are removed while paused so status callbacks do not reach a hidden fragment;
        // any failure here is ignored.
        try {
            VpnStatus.removeStateListener(this);
            VpnStatus.removeByteCountListener(this);
            VpnStatus.removeLogListener(this);
        } catch (Exception ignore) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers the three listeners again each time the fragment resumes, matching the removal
        // in onPause.
        try {
            VpnStatus.addStateListener(this);
            VpnStatus.addByteCountListener(this);
            VpnStatus.addLogListener(this);
        } catch (Exception ignore) {
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The connect button is wired here, after binding, rather than through ButterKnife.
        vpnBtn.setOnClickListener(this);
    }

    /**
     * Ignores the byte counts and treats each callback as a tick that redraws the elapsed time on
     * the UI thread. A connected time of 0 means no session and shows zeros. For example,
     * 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. The hour wraps at 24.
     */
    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ConnectionManager.getInstance().getConnectedTime() == 0) {
                    durationTv.setText("00:00:00");
                } else {
                    long duration =
                            System.currentTimeMillis() - ConnectionManager.getInstance().getConnectedTime();
                    long second = (duration / 1000) % 60;
                    long minute = (duration / (1000 * 60)) % 60;
                    long hour = (duration / (1000 * 60 * 60)) % 24;
                    durationTv.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                }
            }
        });
    }

    @Override
    public void updateState(String state, String logmessage, final int resid, final ConnectionStatus level, Intent intent) {
        // A null level throws here, before anything is posted to the UI thread.
        Objects.requireNonNull(level);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops the update when the activity is finishing, the fragment is detached or the
                // state string is null.
                boolean isActive = mainActivity != null && !mainActivity.isFinishing() && isAdded();
                if (isActive && state != null) {
                    switch (level) {
                        case LEVEL_CONNECTED: {
                            connected = true;
                            vpnBtn.setText("tap to disconnect");
                            cardVPN.setCardBackgroundColor(ContextCompat.getColor(mainActivity, R.color.to_disconnect));
                            vpnBtn.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_to_disconnect));
                            mapView.pauseAnimation();
                            tvServerLog.setText("");
                            connectFailed = false;
                            break;
                        }
                        case LEVEL_CONNECTING_SERVER_REPLIED: {
                            // A server reply during RECONNECTING switches back to the connecting
                            // look; other replies only change the status text.
                            if (state.equalsIgnoreCase("RECONNECTING")) {
                                showConnectingState();
                                tvServerLog.setText("reconnecting...");
                            } else {
                                tvServerLog.setText("server authenticating ...");
                            }
                            break;
                        }
                        case LEVEL_CONNECTING_NO_SERVER_REPLY_YET: {
                            tvServerLog.setText("waiting for server connection ...");
                            showConnectingState();
                            break;
                        }
                        case LEVEL_NOTCONNECTED: {
                            vpnBtn.setText("tap to connect");
                            cardVPN.setCardBackgroundColor(ContextCompat.getColor(mainActivity, R.color.to_connect));
                            vpnBtn.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_to_connect));
                            mapView.playAnimation();
                            durationTv.setText("00:00:00");
                            connected = false;
                            tvServerLog.setText("");
                            // EXITING while connectFailed is still set means the attempt never
                            // reached LEVEL_CONNECTED, so a retry dialog is shown.
                            if (state.equalsIgnoreCase("EXITING") && connectFailed) {
                                DialogUtils.showDialog(mainActivity, "Can not connect to server, please try again", new ConnectFirstServerCallback(HomeFragment.this), true);
                            }
                            break;
                        }
                        case LEVEL_NONETWORK: {
                            tvServerLog.setText("waiting for network connection ...");
                            showConnectingState();
                            break;
                        }
                        default: {
                            tvServerLog.setText("waiting ...");
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The connected server name is not used by this screen.
     */
    @Override
    public void setConnectedVPN(String server) {
    }

    @Override
    public void setSettings(Setting setting) {
        VpnViewUpdater.setSettings(this, setting);
    }

    /**
     * Server errors go to the shared VpnViewUpdater, as they do in ListServerActivity.
     */
    @Override
    public void showServerError(ErrorInfo errorInfo) {
        VpnViewUpdater.showServerError(this, errorInfo);
    }
}
