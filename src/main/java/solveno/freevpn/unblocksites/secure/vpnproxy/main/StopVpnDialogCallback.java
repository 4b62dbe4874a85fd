/*
 * Ties a DialogUtils prompt to a HomeFragment, whose stopVpn runs when OK is pressed.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

/**
 * Confirming stops the VPN; cancelling does nothing.
 */
public class StopVpnDialogCallback implements DialogUtils.DialogCallback {

    public final HomeFragment fragment;

    public StopVpnDialogCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.stopVpn();
    }

    @Override
    public void onCancel() {

    }
}
