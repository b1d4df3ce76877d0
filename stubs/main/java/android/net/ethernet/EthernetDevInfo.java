/* Stand-in for the vendor framework's EthernetDevInfo: an ethernet interface's configuration. */
package android.net.ethernet;

public class EthernetDevInfo {
    private String mIfName;
    private String mConnectMode;

    public void setIfName(String ifName) {
        mIfName = ifName;
    }

    public void setConnectMode(String mode) {
        mConnectMode = mode;
    }

    public String getConnectMode() {
        return mConnectMode;
    }
}
