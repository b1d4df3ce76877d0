/*
 * Stand-in for the vendor framework's EthernetManager (the "ethernet" system service), absent from
 * AOSP. Link state and MAC address are read from the interface's files in the network-device folder:
 * /sys/class/net, or the folder that the system property "syvovio.net.dir" names.
 */
package android.net.ethernet;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class EthernetManager {
    public static final int ETHERNET_STATE_DISABLED = 1;
    public static final int ETHERNET_STATE_ENABLED = 2;
    private static final String DEFAULT_IFNAME = "eth0";

    private volatile int mState = ETHERNET_STATE_ENABLED;
    private volatile EthernetDevInfo mSavedConfig;

    public static Path netDir() {
        return Paths.get(System.getProperty("syvovio.net.dir", "/sys/class/net"));
    }

    private static String readIfFile(String ifName, String file) {
        try {
            return new String(Files.readAllBytes(netDir().resolve(ifName == null ? DEFAULT_IFNAME : ifName)
                    .resolve(file))).trim();
        } catch (IOException e) {
            return null;
        }
    }

    public boolean getLinkStatus(String ifName) {
        return "1".equals(readIfFile(ifName, "carrier"));
    }

    public int getState() {
        return mState;
    }

    public void setEnabled(boolean enable) {
        mState = enable ? ETHERNET_STATE_ENABLED : ETHERNET_STATE_DISABLED;
    }

    public String getMacAddr() {
        return readIfFile(DEFAULT_IFNAME, "address");
    }

    public EthernetDevInfo getSavedConfig() {
        return mSavedConfig;
    }

    public void updateDevInfo(EthernetDevInfo info) {
        mSavedConfig = info;
    }
}
