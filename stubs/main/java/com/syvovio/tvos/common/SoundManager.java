/* Stand-in for the TV middleware's sound manager: mute, USB audio and channel volume. */
package com.syvovio.tvos.common;

import com.syvovio.tvos.common.exception.IllegalValueException;

public class SoundManager {
    private volatile boolean mute;
    private volatile boolean audioUsb;
    private volatile int channelVolume = 100;

    public boolean getMuteFlag() throws IllegalValueException {
        return mute;
    }

    public void setMuteFlag(boolean muteFlag) throws IllegalValueException {
        mute = muteFlag;
    }

    public void setAudioUSB(boolean on) {
        audioUsb = on;
    }

    public void setAudioChannelVolume(int volume) throws IllegalValueException {
        if (volume < 0 || volume > 100) {
            throw new IllegalValueException("volume " + volume);
        }
        channelVolume = volume;
    }
}
