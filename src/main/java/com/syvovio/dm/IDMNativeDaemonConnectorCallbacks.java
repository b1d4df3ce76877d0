package com.syvovio.dm;

interface IDMNativeDaemonConnectorCallbacks {

    abstract void onDaemonConnected();

    abstract boolean onEvent(int code, byte[] raw, String[] cooked);
}
