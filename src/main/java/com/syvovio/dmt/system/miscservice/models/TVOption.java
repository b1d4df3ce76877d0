/*
 * Wraps input-source, signal and mute calls to a CHMiscManager in a lazily created process-wide
 * instance, using the same pattern as SystemInfo. setBinder must be called first; until then, and
 * whenever the manager throws, getters return null or false and setAudioMute does nothing.
 */
package com.syvovio.dmt.system.miscservice.models;

import android.content.Context;

import com.syvovio.dmt.manager.CHMiscManager;

public class TVOption {

    private static TVOption tvOption = null;
    private CHMiscManager mBinder;

    private TVOption(Context context) {
        init();
    }

    private void init() {

    }

    public void setBinder(CHMiscManager binder) {
        mBinder = binder;
    }

    public static synchronized TVOption getInstance(Context context) {

        if (tvOption == null) {
            tvOption = new TVOption(context);
        }

        return tvOption;

    }

    /**
     * Passes input_src straight to the manager. Null comes back both when no manager is set and
     * when the call fails, so callers must null-check the result.
     */
    public String getCurrentInputSource(String input_src) {

        try {
            if (mBinder == null) {
                return null;
            }
            return mBinder.getCurrentInputSource(input_src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public String getCurrentInputSource() {

        try {
            if (mBinder == null) {
                return null;
            }
            return mBinder.getCurrentInputSource();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String[] getInputSourceArray()
    {
    	return null;
	}

    /**
     * False covers no manager, a failed call and a real no-signal answer alike.
     */
    public boolean outputHasSignal(String src) {

        try {
            if (mBinder == null) {
                return false;
            }
            return mBinder.outputHasSignal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean outputHasSignal() {

        try {
            if (mBinder == null) {
                return false;
            }
            return mBinder.outputHasSignal();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isMuted() {
        try {
            if (mBinder == null) {
                return false;
            }
            return mBinder.isMuted();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Without a manager the request is dropped silently. Failures are only printed, so callers get
     * no sign that the mute state did not change.
     */
    public void setAudioMute(boolean on) {
        try {
            if (mBinder != null) {
                mBinder.setAudioMute(on);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
