/*
 * Lazily created holder of the shared utils object and the fetched Setting; getInstance is
 * unsynchronized, and setting stays null until assigned.
 */
package app.vpn;

import solveno.freevpn.unblocksites.secure.vpnproxy.CPlusUtils;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;

public class AppConfig {
    public static AppConfig instance;

    public CPlusUtils utils = null;

    public AppConfig() {
        utils = new CPlusUtils();
    }

    public static AppConfig getInstance(){
        if(instance == null) instance = new AppConfig();
        return instance;
    }

    public Setting setting;
}
