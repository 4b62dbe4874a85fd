/*
 * Stand-in for the OpenVPN core library, which no registry here serves: the tunnel levels the app
 * reads.
 */
package de.blinkt.openvpn.core;

/**
 * The library also has other levels, such as LEVEL_VPNPAUSED.
 */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NONETWORK,
    LEVEL_NOTCONNECTED
}
