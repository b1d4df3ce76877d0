/*
 * Host stand-in (Robolectric shadow of android.net.wifi.WifiManager) for the Wi-Fi chip's access
 * point: keeps whether it is on and the configuration it was started with.
 */
package com.syvovio.host;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowVendorWifiManager extends ShadowWifiManager {
    private volatile WifiConfiguration softAp;

    @Implementation
    protected boolean startSoftAp(WifiConfiguration config) {
        // Null config stays off; Android starts the saved one.
        softAp = config;
        return true;
    }

    @Implementation
    protected boolean stopSoftAp() {
        softAp = null;
        return true;
    }

    @Implementation
    protected boolean isWifiApEnabled() {
        return softAp != null;
    }

    /** The running access point's configuration, or null while it is off. */
    public WifiConfiguration getSoftAp() {
        return softAp;
    }
}
