package com.syvovio.server;

/**
 * A daemon's final reply that reports a failure; getCode() is the reply's code.
 */
public class NativeDaemonConnectorException extends Exception {
    private final int mCode;
    private final String mCmd;

    public NativeDaemonConnectorException(String detailMessage) {
        // A message-only failure carries no command, and its code is -1.
        this(detailMessage, null, -1);
    }

    public NativeDaemonConnectorException(String detailMessage, String cmd, int code) {
        super(detailMessage);
        mCmd = cmd;
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getCmd() {
        return mCmd;
    }
}
