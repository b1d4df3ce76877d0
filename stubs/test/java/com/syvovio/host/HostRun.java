/*
 * The README's start command: the host run of the services, which keeps the system going for the
 * seconds that the system property "syvovio.run.seconds" gives (60 by default), its log on stdout.
 */
package com.syvovio.host;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HostRun {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        long seconds = Long.getLong("syvovio.run.seconds", 60);
        Host.netInterface("eth0", true, "00:11:22:33:44:55");
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "CFG_DEBUG_CHMISCSERVICE", 1);
        Context system = Host.start();
        Host.network("ETH", ConnectivityManager.TYPE_ETHERNET, true, null);
        Host.boot(system);
        Host.run(seconds * 1000);
        Log.i("HostRun", "host run ends after " + seconds + " s");
    }
}
