/*
 * Stand-in for the OpenVPN core library (no registry serves it): the tunnel's state, byte counts
 * and log, handed to the app's listeners.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    private static final List<LogListener> logListeners = new CopyOnWriteArrayList<>();
    private static ConnectionStatus level = ConnectionStatus.LEVEL_NOTCONNECTED;

    public enum LogLevel {
        ERROR, WARNING, DEBUG
    }

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public interface LogListener {
        void newLog(LogItem logItem);
    }

    public static boolean isVPNActive() {
        return level != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static void updateStateString(String state, String message, int resid, ConnectionStatus newLevel) {
        level = newLevel;
        for (StateListener listener : stateListeners) {
            listener.updateState(state, message, resid, newLevel, null);
        }
    }

    public static void updateByteCount(long in, long out, long diffIn, long diffOut) {
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
    }

    public static void log(LogLevel logLevel, String message) {
        LogItem item = new LogItem(logLevel, message);
        for (LogListener listener : logListeners) {
            listener.newLog(item);
        }
    }

    public static void addStateListener(StateListener listener) {
        // Adds duplicates and replays nothing. The OpenVPN core library skips a listener that is
        // already present and sends a new one the last state.
        stateListeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        // No replay here. The OpenVPN core library first sends a new listener the last byte
        // counts.
        byteCountListeners.add(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    public static void addLogListener(LogListener listener) {
        logListeners.add(listener);
    }

    public static void removeLogListener(LogListener listener) {
        logListeners.remove(listener);
    }
}
