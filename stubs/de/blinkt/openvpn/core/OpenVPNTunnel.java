/*
 * Stand-in for the OpenVPN tunnel (a device that can't run here): no packets move. A config with a
 * "remote" line connects, one without exits; while connected, byte counts come each second.
 */
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;

public class OpenVPNTunnel {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long bytesIn;
    private long bytesOut;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each second the counts grow by a fixed 2048 bytes in and 512 out, whatever is sent,
            // whereas a real tunnel counts the bytes it actually moves; after three ticks
            // getBytesIn gives 6144.
            bytesIn += 2048;
            bytesOut += 512;
            VpnStatus.updateByteCount(bytesIn, bytesOut, 2048, 512);
            handler.postDelayed(this, 1000);
        }
    };

    public void start(final String config, String userName, String password) {
        handler.removeCallbacksAndMessages(null);
        bytesIn = 0;
        bytesOut = 0;
        VpnStatus.updateStateString("CONNECTING", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config != null && config.matches("(?s)(.*\n)?\\s*remote\\s+\\S+.*")) {
                    VpnStatus.log(VpnStatus.LogLevel.DEBUG, "Connected as " + userName);
                    VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
                    handler.postDelayed(tick, 1000);
                } else {
                    VpnStatus.log(VpnStatus.LogLevel.ERROR, "No remote in the configuration");
                    VpnStatus.updateStateString("EXITING", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
                }
            }
        });
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    public long getBytesIn() {
        return bytesIn;
    }

    public long getBytesOut() {
        return bytesOut;
    }
}
