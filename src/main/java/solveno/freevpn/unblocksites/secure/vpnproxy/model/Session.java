/*
 * Record of one VPN session: user and server addresses and locations, start, end and connected
 * times, traffic totals, log text, device info and a group. A new instance uses the current time
 * in milliseconds as its session id. All other fields are filled through setters or public fields;
 * nothing here computes durations or totals.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

public class Session {

    /**
     * Strings start empty rather than null, but setters can store null; only getLog turns null
     * back into an empty string.
     */
    public String userIp = "";

    public String getUserLocation() {
        return userLocation;
    }

    public String getServerLocation() {
        return serverLocation;
    }

    public String userLocation = "";

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public void setServerLocation(String serverLocation) {
        this.serverLocation = serverLocation;
    }

    public String serverLocation = "";
    /**
     * Times and traffic totals stay 0 until set; no unit is enforced here.
     */
    public long startTime;
    public long endTime;
    public long connectedTime;
    private String group = "";
    public String serverIp = "";
    public String log = "";
    public long totalUpload;
    public long totalDownload;
    public String deviceInfo = "";
    public String sessionId = "";


    public Session() {
        // The id is the creation time as text, e.g. 1000 ms gives "1000"; setSessionId can replace
        // it.
        sessionId = (System.currentTimeMillis() + "");

    }

    public void setTotalDownload(long totalDownload) {
        this.totalDownload = totalDownload;
    }

    public void setTotalUpload(long totalUpload) {
        this.totalUpload = totalUpload;
    }


    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getUserIp() {
        return userIp;
    }

    public long getTotalUpload() {
        return totalUpload;
    }

    public long getTotalDownload() {
        return totalDownload;
    }

    public String getGroup() {
        return group;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getLog() {
        if (log == null)
            return "";
        return log;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }


    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
