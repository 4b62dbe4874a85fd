package solveno.freevpn.unblocksites.secure.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;

public class HomeTest extends AppTest {

    @Test
    public void showsTheFirstServerAndKeepsItsGroup() {
        HomeFragment home = openHome();
        assertEquals(1, home.selectedServer.getId());
        assertTrue(home.selectedServer.getConfigData().contains("remote 192.0.2.10"));
        assertEquals("United States East", home.tvServer.getText().toString());
        assertNotNull(home.imgPhoto.getDrawable());
        assertEquals(2, home.listServer.getListServer().size());
        assertEquals("us", home.listServer.getListServer().get(1).getGroup());
        assertFalse(home.mainActivity.progressDialog.isShowing());
    }

    @Test
    public void apiDownShowsTheError() {
        api.stop();
        launch(MainActivity.class, null);
        assertTrue(message(waitForDialog()).contains("127.0.0.1"));
    }
}
