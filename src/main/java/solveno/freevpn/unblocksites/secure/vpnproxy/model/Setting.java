package solveno.freevpn.unblocksites.secure.vpnproxy.model;

import json.JsonKey;

public class Setting {

    /**
     * No default, so this is null until set.
     */
    @JsonKey("voucherCode")
    private String appToken;

    @JsonKey("androidMsg")
    private String privateKey = "unknown";

    @JsonKey("androidMsgWarring")
    private String news = "";


    public String getAppToken() {
        return appToken;
    }

    public String getNews() {
        return news;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
