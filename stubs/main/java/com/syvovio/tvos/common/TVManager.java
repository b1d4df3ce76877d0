/*
 * Stand-in for the TV middleware's TVManager (vendor middleware, not available here): one TV whose
 * state the managers below hold. Until the host calls setInitialized(true) the managers are not
 * available, as before the middleware has started.
 */
package com.syvovio.tvos.common;

import android.content.Context;

import com.syvovio.tvos.atv.ATVChannelManager;
import com.syvovio.tvos.atv.IATVPlayer;
import com.syvovio.tvos.common.exception.TVManagerNotInitException;

public class TVManager {
    private static final TVManager sInstance = new TVManager();
    private volatile boolean initialized;
    private final ISourceManager sourceManager = new ISourceManager();
    private final ITVPlayer tvPlayer = new ITVPlayer();
    private final SoundManager soundManager = new SoundManager();
    private final MiscManager miscManager = new MiscManager();
    private final ATVChannelManager atvChannelManager = new ATVChannelManager();
    private final IATVPlayer atvPlayer = new IATVPlayer(atvChannelManager);

    public static TVManager getInstance(Context context) {
        return sInstance;
    }

    public void setInitialized(boolean init) {
        initialized = init;
    }

    private void checkInit() throws TVManagerNotInitException {
        if (!initialized) {
            throw new TVManagerNotInitException("TV middleware not started");
        }
    }

    public ISourceManager getSourceManager() throws TVManagerNotInitException {
        checkInit();
        return sourceManager;
    }

    public ITVPlayer getTVPlayer() throws TVManagerNotInitException {
        checkInit();
        return tvPlayer;
    }

    public SoundManager getSoundManager() throws TVManagerNotInitException {
        checkInit();
        return soundManager;
    }

    public MiscManager getMiscManager() throws TVManagerNotInitException {
        checkInit();
        return miscManager;
    }

    public ATVChannelManager getATVChannelManager() throws TVManagerNotInitException {
        checkInit();
        return atvChannelManager;
    }

    public IATVPlayer getATVPlayer() throws TVManagerNotInitException {
        checkInit();
        return atvPlayer;
    }
}
