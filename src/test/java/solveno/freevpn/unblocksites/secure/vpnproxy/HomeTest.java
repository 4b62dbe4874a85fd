package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;

public class HomeTest extends AppTest {

    static HomeFragment openHome(AppTest test) {
        MainActivity main = test.launch(MainActivity.class, null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor("the first server's config", () -> home.selectedServer.getConfigData() != null);
        return home;
    }

    @Test
    public void showsTheFirstServerAndKeepsItsGroup() {
        HomeFragment home = openHome(this);
        assertEquals(1, home.selectedServer.getId());
        assertTrue(home.selectedServer.getConfigData().contains("remote 192.0.2.10"));
        assertEquals("United States East", home.tvServer.getText().toString());
        assertNotNull(home.imgPhoto.getDrawable());
        assertEquals(2, home.listServer.getListServer().size());
        assertEquals("us", home.listServer.getListServer().get(1).getGroup());
        assertTrue(!home.mainActivity.progressDialog.isShowing());
    }

    @Test
    public void apiDownShowsTheError() {
        api.stop();
        launch(MainActivity.class, null);
        assertTrue(shadowOf(LaunchTest.waitForDialog()).getMessage().toString().contains("127.0.0.1"));
    }
}
