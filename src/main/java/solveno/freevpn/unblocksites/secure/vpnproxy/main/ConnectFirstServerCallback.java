/*
 * Dialog callback that, on confirm, connects to the first server in the home screen's list, or
 * opens the server list when that list is empty.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

public class ConnectFirstServerCallback implements DialogUtils.DialogCallback {

    public final HomeFragment fragment;

    public ConnectFirstServerCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (fragment.listServer.getListServer().size() > 0) {
            fragment.serverPresenter.connectServer(fragment.listServer.getListServer().get(0), true);
            // Removing the entry after connecting means the next confirmation tries the following
            // server.
            fragment.listServer.getListServer().remove(0);
        } else fragment.serverList.performClick();
    }


    @Override
    public void onCancel() {

    }
}
