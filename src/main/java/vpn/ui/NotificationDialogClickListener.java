/*
 * On click, shows a "News" dialog with the news text from the shared settings.
 */
package vpn.ui;

import android.app.AlertDialog;
import android.view.View;

import app.vpn.AppConfig;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.HomeFragment;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;

public class NotificationDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public NotificationDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Null until fetchSettings has stored an answer; the dialog then shows an empty message.
        Setting setting = AppConfig.getInstance().setting;
        // With a null listener, the OK button only closes the dialog.
        new AlertDialog.Builder(fragment.mainActivity).setTitle("News").setMessage(setting == null ? "" : setting.getNews()).setPositiveButton("OK", null).show();
    }
}
