/*
 * Stand-in for the vendor system server's NetworkTimeUpdateService, whose static IsNtpGetSuccessful
 * tells whether the network time has been got. The host run reports the time fetch through
 * onNtpResult.
 */
package com.android.server;

public class NetworkTimeUpdateService {
    private static volatile boolean sNtpGetSuccessful;

    public static boolean IsNtpGetSuccessful() {
        return sNtpGetSuccessful;
    }

    public static void onNtpResult(boolean successful) {
        sNtpGetSuccessful = successful;
    }
}
