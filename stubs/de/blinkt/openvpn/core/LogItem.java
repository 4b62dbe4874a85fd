/*
 * Stand-in for the OpenVPN core library, which no registry here serves: one line of the tunnel's log.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

public class LogItem {
    private final VpnStatus.LogLevel level;
    private final String message;

    public LogItem(VpnStatus.LogLevel level, String message) {
        this.level = level;
        this.message = message;
    }

    public VpnStatus.LogLevel getLogLevel() {
        return level;
    }

    public String getString(Context context) {
        return message;
    }
}
