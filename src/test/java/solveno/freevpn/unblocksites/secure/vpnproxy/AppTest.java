/*
 * Each test gets a fresh local API server on a free port, system properties pointing the app at
 * it, reset singletons and a new prefs handle. Activities and services the test launches are
 * recorded and torn down afterwards. Queued main-looper work runs only when a test calls idle or
 * waitFor.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.vpn.ApiClient;
import app.vpn.AppConfig;
import app.vpn.ConnectionManager;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;
import solveno.freevpn.unblocksites.secure.vpnproxy.openvpn.OpenVPNWrapperService;
import standin.ApiServer;
import storage.Prefs;
import utils.AdsManager;

/** The API stand-in, the app's singletons reset (Robolectric keeps statics), Android played by hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;
    protected Application app;
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void startApi() throws Exception {
        // Port 0 lets the system choose a free port, which port() reads back.
        api = ApiServer.start(0, "stubs/api-data.json");
        String base = "http://127.0.0.1:" + api.port() + "/";
        // Points the app's API base and trace URL at this server.
        System.setProperty("api.base.url", base);
        System.setProperty("trace.url", base + "cdn-cgi/trace");
        app = RuntimeEnvironment.getApplication();
        // Cleared so the next getInstance builds against this test's server and settings.
        ApiClient.instance = null;
        AppConfig.instance = null;
        ConnectionManager.instance = null;
        AdsManager.instance = null;
        // Mode 0 is MODE_PRIVATE, and the name has to match the store the app reads.
        Prefs.preferences = app.getSharedPreferences("LocalStorage", 0);
    }

    @After
    public void closeAll() {
        // Teardown reaches onDestroy, where the service removes its state listener.
        activities.forEach(controller -> controller.pause().stop().destroy());
        services.forEach(ServiceController::destroy);
        // VpnStatus is static, so it is set back to not connected for the next test.
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        api.stop();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity to resumed and visible; the controller is kept for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launchNext(Activity from, Class<T> type) {
        // Takes the intent off the queue, fails if it is for another class, and launches with it
        // so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) throw new AssertionError(intent);
        return launch(type, intent);
    }

    protected HomeFragment openHome() {
        return homeOf(launch(MainActivity.class, null));
    }

    static HomeFragment homeOf(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns only after the home screen has fetched the selected server's config.
        waitFor("the first server's config", () -> home.selectedServer.getConfigData() != null);
        return home;
    }

    /** The user allows the VPN consent request. */
    protected void allowVpn(Activity activity) {
        // The consent request is the activity started for result, and handing back RESULT_OK plays
        // the user allowing it.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
    }

    /** Runs the service intent started last, in the running service if there is one. */
    protected OpenVPNWrapperService runStartedService(OpenVPNWrapperService running) {
        Intent intent = shadowOf(app).getNextStartedService();
        // A running service gets the intent directly with start id 2; otherwise one is built,
        // created, started with id 1 and kept for teardown.
        if (running != null) {
            running.onStartCommand(intent, 0, 2);
        } else {
            ServiceController<OpenVPNWrapperService> controller = Robolectric.buildService(OpenVPNWrapperService.class, intent).create().startCommand(0, 1);
            services.add(controller);
            running = controller.get();
        }
        idle();
        return running;
    }

    static AlertDialog waitForDialog() {
        waitFor("a dialog", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so the loading spinner is left out.
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static void press(AlertDialog dialog, int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE; idling then runs
        // whatever the click posted.
        dialog.getButton(which).performClick();
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and lets the network answer, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle();
            // Pauses 20 ms so network threads can answer and post their results to the looper.
            LockSupport.parkNanos(20_000_000);
        }
        // One more idle runs the work posted by whatever made the condition true.
        idle();
    }
}
