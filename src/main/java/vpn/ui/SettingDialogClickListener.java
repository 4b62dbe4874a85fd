package vpn.ui;

import android.app.AlertDialog;
import android.view.View;

import app.info.DeviceInfo;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;
import storage.Prefs;

/**
 * On click, shows a "Device" dialog with the device report built from the stored IP and country.
 */
public class SettingDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public SettingDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Uses the same inputs as the service's session device info; each is an empty string if it
        // was never stored.
        String report = DeviceInfo.buildReport(Prefs.getString("LOCAL_STORAGE_IP", ""), Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE", ""));
        new AlertDialog.Builder(fragment.mainActivity).setTitle("Device").setMessage(report).setPositiveButton("OK", null).show();
    }
}
