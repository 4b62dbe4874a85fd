package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.vpn.ApiClient;
import app.vpn.AppConfig;
import app.vpn.ConnectionManager;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import solveno.freevpn.unblocksites.secure.vpnproxy.openvpn.OpenVPNWrapperService;
import standin.ApiServer;
import storage.Prefs;
import utils.AdsManager;

/**
 * Base of the tests: the API stand-in on a free port with the app pointed at it, the app's singletons
 * reset (Robolectric keeps statics between tests), and Android's part played by hand: started
 * activities and services are launched here, and closed after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;
    protected Application app;
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void startApi() throws Exception {
        api = ApiServer.start(0, "stubs/api-data.json");
        String base = "http://127.0.0.1:" + api.port() + "/";
        System.setProperty("api.base.url", base);
        System.setProperty("trace.url", base + "cdn-cgi/trace");
        app = RuntimeEnvironment.getApplication();
        ApiClient.instance = null;
        AppConfig.instance = null;
        ConnectionManager.instance = null;
        AdsManager.instance = null;
        Prefs.preferences = app.getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);
    }

    @After
    public void closeAll() {
        for (ActivityController<?> controller : activities) {
            controller.pause().stop().destroy();
        }
        for (ServiceController<?> controller : services) {
            controller.destroy();
        }
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        if (api != null) api.stop();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** Launches the activity that the given one started last, as Android would. */
    protected <T extends Activity> T launchNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", but " + intent);
        }
        return launch(type, intent);
    }

    /** Answers the VPN consent request that the activity made last: the user allows it. */
    protected void allowVpn(Activity activity) {
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
    }

    /** Runs the service intent that the app started last, as Android would. */
    protected OpenVPNWrapperService runStartedService(OpenVPNWrapperService running) {
        Intent intent = shadowOf(app).getNextStartedService();
        if (running != null) {
            running.onStartCommand(intent, 0, 2);
            return running;
        }
        ServiceController<OpenVPNWrapperService> controller = Robolectric.buildService(OpenVPNWrapperService.class, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller.get();
    }

    /** Presses a dialog button and lets its handler run. */
    public static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and lets the network answer, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
