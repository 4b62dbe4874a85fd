/*
 * Serializable VPN server entry with address, location, credentials, config text, certificate and
 * a quality score. updateRawData normalizes freshly loaded data: it trims names, sets a flag image
 * from the country code and rewrites servers in the optimal group as a single optimal entry.
 * getLoading turns the score into a load percentage with random jitter and caches it.
 * getGroupForViewListServer chooses the list group and collapses United States and Singapore
 * names.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

import java.io.Serializable;
import java.util.Random;

public class Server implements Serializable {

    private long id;
    private String ip;
    private String city;
    public int quality;
    private String countryName;
    private String countryCode = "";
    private String image;
    private String configData;
    private String userName;
    private String password;
    /**
     * -1 means not computed yet; getLoading fills it on the first call.
     */
    public int loading = -1;
    private int premium = 0;
    /**
     * Empty by default, so isStar is false until makeStar or setGroup sets the optimal group.
     */
    private String group = "";
    public String certificate;

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    /**
     * Returns this so the call can be chained, for example before updateRawData.
     */
    public Server makeStar() {
        group = "optimal";
        return this;
    }

    public boolean isStar() {
        return group.equalsIgnoreCase("optimal");
    }

    public String getGroupForViewListServer() {
        // Side effect: a country name containing the match is cut down to it, e.g. "Singapore 2"
        // becomes "Singapore" with group sg. countryName must be non-null.
        if (countryName.contains("United States")) {
            countryName = "United States";
            return "us";
        }
        if (countryName.contains("Singapore")) {
            countryName = "Singapore";
            return "sg";
        }
        return group;
    }


    public String getGroup() {
        return group;
    }

    public long getId() {
        return id;
    }

    public boolean isPremium() {
        return premium == 1;
    }

    public int getPremium() {
        return premium;
    }

    public void setGroup(String group) {
        this.group = group;
    }


    public String getImage() {
        return image;
    }

    public int getLoading() {
        // Computed once per instance, in 20-point bands: score 7 gives 20 to 39, score 3 gives 60
        // to 79, and 2 or less gives 80 to 94.
        if (loading == -1) {
            if (getScore() > 8)
                loading = 0 + new Random().nextInt(20);
            else if (getScore() > 6)
                loading = 20 + new Random().nextInt(20);
            else if (getScore() > 4)
                loading = 40 + new Random().nextInt(20);
            else if (getScore() > 2)
                loading = 60 + new Random().nextInt(20);
            else
                loading = 80 + new Random().nextInt(15);
        }
        return loading;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCountryName() {
        return countryName;
    }

    public Server updateRawData() {
        setImage("http://cdn.example/flag/" + getCountryCode() + ".png");
        // countryName and city must be non-null here, or trim throws; optimal servers then get a
        // fixed city, country name and image instead.
        countryName = countryName.trim();
        city = city.trim();
        if (isStar()) {
            setCity("This server will give you best experience");
            setCountryName(" Optimal configuration");
            setImage("http://cdn.example/flag/optimal.png");
        }
        return this;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getCity() {
        // A missing city reads as n/a and an empty one as Auto N/A, so a city of only spaces shows
        // Auto N/A after updateRawData trims it.
        if (city == null)
            return "n/a";
        if (city.isEmpty())
            return "Auto N/A";
        else
            return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Score and quality are the same field.
     */
    public int getScore() {
        return quality;
    }

    public void setScore(int score) {
        this.quality = score;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

    public String getConfigData() {
        return this.configData;
    }

}
