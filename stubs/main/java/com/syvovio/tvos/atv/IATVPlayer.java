/* Stand-in for the TV middleware's ATV player: playing a channel makes it the current channel. */
package com.syvovio.tvos.atv;

public class IATVPlayer {
    private final ATVChannelManager channels;

    public IATVPlayer(ATVChannelManager channels) {
        this.channels = channels;
    }

    public boolean play(int channel) {
        if (channel < 0) {
            return false;
        }
        channels.setCurChannelNum(channel);
        return true;
    }
}
