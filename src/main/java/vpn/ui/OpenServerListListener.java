package vpn.ui;

import android.content.Intent;
import android.view.View;

import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.ListServerActivity;

/**
 * On click, opens the server list screen and waits for its result.
 */
public class OpenServerListListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public OpenServerListListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The answer comes back to the fragment's onActivityResult under request code 2021, which
        // that handler has to check for.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ListServerActivity.class), 2021);
    }
}
