/*
 * Host stand-in (Robolectric shadow of android.hardware.input.InputManager) for the system's input
 * service: takes every injected event, as the device does, and keeps them in order. A key that it
 * takes becomes the window manager's latest dispatched key time.
 */
package com.syvovio.host;

import android.hardware.input.InputManager;
import android.view.InputEvent;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(InputManager.class)
public class ShadowVendorInputManager extends ShadowInputManager {
    /** Every event the input service has taken, oldest first. */
    public static final List<InputEvent> INJECTED = new CopyOnWriteArrayList<>();

    /**
     * Mode ignored, always true; Android can wait and report failure.
     */
    @Implementation
    @Override
    protected boolean injectInputEvent(InputEvent event, int mode) {
        INJECTED.add(event);
        if (event instanceof KeyEvent) {
            VendorMembers.latestDispatchKeytime = event.getEventTime();
        }
        return true;
    }
}
