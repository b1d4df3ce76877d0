/* Stand-in for the TV middleware's ATV channel manager: the channel that the ATV player plays. */
package com.syvovio.tvos.atv;

public class ATVChannelManager {
    private volatile int curChannel = 1;

    public int getCurChannelNum() {
        return curChannel;
    }

    void setCurChannelNum(int channel) {
        curChannel = channel;
    }
}
