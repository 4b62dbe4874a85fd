/*
 * Sets the main layout and puts a HomeFragment in its container.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

import android.os.Bundle;

import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;
import ui.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Null only on first creation; after a recreation the fragment manager restores the
        // HomeFragment by itself, so adding one here again would stack a second fragment in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }
}
