/*
 * Package-private callbacks: one on daemon connection, one per event with a code, raw bytes and
 * strings.
 */
package com.syvovio.dm;

interface IDMNativeDaemonConnectorCallbacks {

    void onDaemonConnected();

    boolean onEvent(int code, byte[] raw, String[] cooked);
}
