/*
 * Callbacks invoked on daemon connection and on reported daemon events.
 */
package com.syvovio.server;

public interface INativeDaemonConnectorCallbacks {
    void onDaemonConnected();
    boolean onEvent(int code, String raw, String[] cooked);
}
