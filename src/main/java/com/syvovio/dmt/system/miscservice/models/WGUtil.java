package com.syvovio.dmt.system.miscservice.models;

import android.util.Log;

/**
 * The models' log, on while bDebug is set.
 */
public class WGUtil {
    public static boolean bDebug = true;

    public static void LogD(String tag, String msg) {
        if (bDebug) {
            Log.d(tag, msg);
        }
    }

    public static void LogI(String tag, String msg) {
        if (bDebug) {
            Log.i(tag, msg);
        }
    }

    public static void LogW(String tag, String msg) {
        if (bDebug) {
            Log.w(tag, msg);
        }
    }

    public static void LogE(String tag, String msg) {
        if (bDebug) {
            Log.e(tag, msg);
        }
    }
}
