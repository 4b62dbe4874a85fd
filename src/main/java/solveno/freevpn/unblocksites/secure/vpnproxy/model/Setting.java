/*
 * Gson-mapped settings: the JSON keys voucherCode, androidMsg and androidMsgWarring fill appToken,
 * privateKey and news.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

import com.google.gson.annotations.SerializedName;

public class Setting {

    @SerializedName("voucherCode")
    private String appToken;

    @SerializedName("androidMsg")
    private String privateKey = "unknown";

    @SerializedName("androidMsgWarring")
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
