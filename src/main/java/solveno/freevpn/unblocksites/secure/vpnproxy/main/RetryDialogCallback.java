package solveno.freevpn.unblocksites.secure.vpnproxy.main;

/**
 * Confirming stops the VPN; cancelling does nothing.
 */
public class RetryDialogCallback implements DialogUtils.DialogCallback {

    public final HomeFragment fragment;

    public RetryDialogCallback(HomeFragment fragment) {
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
