/*
 * Carries a single Wi-Fi connected flag, fixed at construction and read through isConnected.
 */
package com.branoro.msmartsdk.common.event;

public class WifiConnectivityChangeEvent {

    private boolean connected;

    public WifiConnectivityChangeEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("WifiConnectivityChangeEvent{");
        // No identity hash is appended here, so two events with the same flag print identically.
        sb.append("isConnected=").append(connected);
        sb.append('}');
        return sb.toString();
    }
}
