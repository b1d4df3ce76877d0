package com.syvovio.inface.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.syvovio.host.Host;
import com.syvovio.host.ShadowVendorWifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkSmartSwitchMonitorServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The ETHERNET_state extra of every state-changed broadcast sent so far, oldest first; a
     * broadcast without the extra reads as 0.
     */
    private List<Integer> states() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> NetworkSmartSwitchMonitorService.NETWORK_SMARTSWITCH_STATE_CHANGED_ACTION.equals(i.getAction()))
                .map(i -> i.getIntExtra("ETHERNET_state", 0)).collect(Collectors.toList());
    }

    @Test
    public void monitorFollowsTheLinkedAndConnectedNetworks() throws Exception {
        Host.netInterface("eth0", true, "00:1a:2b:3c:4d:5e");
        Host.start();
        Host.network("ETH", ConnectivityManager.TYPE_ETHERNET, true, null);

        // The monitor waits 21 s for the system to come up, then checks every 3 s.
        for (int i = 0; i < 300 && states().isEmpty(); i++) {
            // At most 300 steps of 100 ms, 30 s in all, which covers the 21 s wait and the first 3
            // s check.
            Host.run(100);
        }
        // Half a second more, so the exact-list check below would also catch an extra broadcast.
        Host.run(500);
        assertEquals(List.of(NetworkSmartSwitchMonitorService.NETWORK_STATUS_CONNECTED_ONLY_ETHERNET), states());
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), NetworkDataDef.NETWORK_SELECT));
        assertEquals(ConnectivityManager.TYPE_ETHERNET, app.getSystemService(ConnectivityManager.class).getNetworkPreference());

        // While the network menu is open the monitor leaves the networks alone.
        app.sendBroadcast(new Intent(NetworkSmartSwitchMonitorService.NETWORK_MESSAGE_FROMUI_ENTERING_ACTION));
        Host.netInterface("eth0", false, "00:1a:2b:3c:4d:5e");
        Host.clearNetworks();
        app.sendBroadcast(new Intent("android.net.ethernet.ETHERNET_STATE_CHANGED"));
        // 4000 ms spans at least one 3 s check, so a state change would have been sent by now if
        // the monitor acted.
        Host.run(4000);
        assertEquals(1, states().size());

        app.sendBroadcast(new Intent(NetworkSmartSwitchMonitorService.NETWORK_MESSAGE_FROMUI_LEAVING_ACTION));
        // Up to 10 s for the first check after leaving the menu to send the new state.
        for (int i = 0; i < 100 && states().size() < 2; i++) {
            Host.run(100);
        }
        assertEquals(List.of(NetworkSmartSwitchMonitorService.NETWORK_STATUS_CONNECTED_ONLY_ETHERNET,
                NetworkSmartSwitchMonitorService.NETWORK_STATUS_LINKED_ALL_NOT), states());

        // With its switch on, the monitor starts the access point under the saved name.
        DataPreference.getInstance(app).saveStrValue(NetworkDataDef.NETWORK_WIFISOFTAP_SSID, "TV-AP");
        DataPreference.getInstance(app).saveIntValue(NetworkDataDef.NWETWORK_WIFISOFTAP_SWITCH, 1);
        // The shadow records the started access point; getSoftAp stays null until then, which ends
        // the loop below.
        ShadowVendorWifiManager wifi = Shadow.extract(app.getSystemService(WifiManager.class));
        for (int i = 0; i < 50 && wifi.getSoftAp() == null; i++) {
            Host.run(100);
        }
        assertEquals("TV-AP", wifi.getSoftAp().SSID);
    }
}
