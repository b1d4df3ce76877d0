package com.syvovio.dmt.server.misc;

import android.content.Context;

import com.syvovio.tvos.common.TVManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TVOptionTest {
    @Test
    public void withoutTheMiddlewareThereIsNoSignalAndNoMute() {
        Context app = RuntimeEnvironment.getApplication();
        // With the middleware marked uninitialized, signal reads false and a mute request does not
        // show in isMute.
        TVManager.getInstance(app).setInitialized(false);
        TVOption option = TVOption.getInstance(app, null);
        assertFalse(option.outputHasSignal());
        option.setAudioMute(true);
        assertFalse(option.isMute());
    }
}
