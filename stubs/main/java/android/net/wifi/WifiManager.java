/*
 * Compile-time declaration of AOSP's WifiManager with the vendor member wifi0Check. At run time the
 * host's own WifiManager is used, and the host run's agent hands wifi0Check to its stand-in.
 */
package android.net.wifi;

import java.util.List;

public class WifiManager {
    public static final int WIFI_STATE_ENABLED = 3;
    public static final String SCAN_RESULTS_AVAILABLE_ACTION = "android.net.wifi.SCAN_RESULTS";

    public native int wifi0Check();

    public native int getWifiState();

    public native boolean isWifiEnabled();

    public native boolean setWifiEnabled(boolean enabled);

    public native boolean startScan();

    public native List<ScanResult> getScanResults();

    public native boolean isWifiApEnabled();

    public native boolean startSoftAp(WifiConfiguration config);

    public native boolean stopSoftAp();
}
