/*
 * Covers the server picker: opening it from home, a list with one row per group, picking a row and
 * returning the server to home, the ad gate, and back. A pick counts one ad for today under the
 * key that TimeKeys.fromMillis gives, and the gate reads the last ad time from
 * canShowFullScreenAds. The tests write both keys through Prefs to reach each branch.
 * InterstitialAd here loads and closes at once, so a pick finishes the picker with nothing to wait
 * for.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.ListServerActivity;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import storage.Prefs;
import time.TimeKeys;

public class PickerTest extends AppTest {

    @Test
    public void listsOneRowPerGroupAndPickingConnects() {
        HomeFragment home = openHome();
        home.serverList.performClick();
        ListServerActivity picker = launchNext(home.mainActivity, ListServerActivity.class);
        // The rows arrive after launch, so the test waits for them before reading.
        waitFor("the list", () -> picker.servers.size() > 0);
        List<String> rows = new ArrayList<>();
        for (Server server : picker.servers) rows.add(server.getCountryName() + " " + server.getScore());
        // Three rows, one per country, each with the score shown for its group.
        assertEquals("[Germany 8, Singapore 6, United States 9]", rows.toString());
        // Passing all five servers back in with true must still yield three rows, one per group.
        picker.setServerList(true, new ArrayList<>(picker.allServers));
        assertEquals(5, picker.allServers.size());
        assertEquals(3, picker.serverAdapter.getItemCount());

        // RecyclerView makes view holders only after measure and layout, so a fixed 480 by 800
        // pass is run by hand before asking for position 0.
        picker.serverRelative.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        picker.serverRelative.layout(0, 0, 480, 800);
        picker.serverRelative.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the picked server", picker::isFinishing);
        // The pick counted one ad: today's count went from 0 to 1.
        assertEquals(1, Prefs.get(TimeKeys.fromMillis(System.currentTimeMillis()), 0));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The Server extra carries the picked group's detail config, here with remote
        // 198.51.100.10.
        assertTrue(((Server) result.getSerializableExtra("Server")).getConfigData().contains("remote 198.51.100.10"));

        Intent request = shadowOf(home.mainActivity).getNextStartedActivityForResult().intent;
        // Hands the picker's result to the activity that asked for it, as the system would.
        shadowOf(home.mainActivity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("Germany", home.tvServer.getText().toString());
        assertEquals(2, home.listServer.getListServer().size());
        // Home now keeps the picked group's list: two entries, the second in group de.
        assertEquals("de", home.listServer.getListServer().get(1).getGroup());
        allowVpn(home.mainActivity);
        assertNotNull(shadowOf(app).peekNextStartedService());
        // After the VPN permission, the service has been started and the button reads connecting.
        assertEquals("connecting", home.vpnBtn.getText().toString());
    }

    @Test
    public void adGateSkipsAdsWithinAMinuteAndOverFourToday() {
        ListServerActivity picker = launch(ListServerActivity.class, null);
        waitFor("the list", () -> picker.servers.size() > 0);
        String today = TimeKeys.fromMillis(System.currentTimeMillis());
        Server server = picker.servers.get(0);

        // The last ad was one second ago, which is within a minute, so no ad is shown and the
        // count stays at 0.
        Prefs.preferences.edit().putLong("canShowFullScreenAds", System.currentTimeMillis() - 1000).apply();
        picker.setServerSelected(server, true);
        assertEquals(0, Prefs.get(today, 0));

        // The last ad was 61 s ago, which passes the time check, but 5 ads today is over four. The
        // count stays at 5 and the picker still finishes.
        Prefs.preferences.edit().putLong("canShowFullScreenAds", System.currentTimeMillis() - 61000).apply();
        Prefs.put(today, 5);
        picker.setServerSelected(server, true);
        assertEquals(5, Prefs.get(today, 0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backCloses() {
        ListServerActivity picker = launch(ListServerActivity.class, null);
        picker.findViewById(R.id.back).performClick();
        assertTrue(picker.isFinishing());
    }
}
