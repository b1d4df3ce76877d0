/* Stand-in for the TV middleware's player: whether the current source has a stable signal. */
package com.syvovio.tvos.common;

public class ITVPlayer {
    private volatile boolean signalStable;

    public boolean isSignalStable() {
        return signalStable;
    }

    public void setSignalStable(boolean stable) {
        signalStable = stable;
    }
}
