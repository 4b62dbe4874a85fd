/*
 * Plain model of client details: country code, IP, Android and app versions, brand, a note and an
 * optional certificate, each reachable through public fields or getters and setters.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

public class SettingRequest {


    /**
     * Strings start empty except certificate, which stays null until set; the two version numbers
     * start at 0.
     */
    public String countryCode = "";

    public String ip = "";

    public int androidVersion;

    public String androidBrand = "";

    public int appVersion;

    public String note = "";

    public String certificate;

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIp() {
        return ip;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidBrand() {
        return androidBrand;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAndroidBrand(String androidBrand) {
        this.androidBrand = androidBrand;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
