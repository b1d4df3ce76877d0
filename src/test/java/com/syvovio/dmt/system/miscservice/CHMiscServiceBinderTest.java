package com.syvovio.dmt.system.miscservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.RouteInfo;
import android.os.Environment;
import android.os.SystemProperties;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syvovio.dmt.system.miscservice.models.NetWork;
import com.syvovio.dmt.system.miscservice.models.PanelMisc;
import com.syvovio.dmt.system.miscservice.models.SSDef;
import com.syvovio.dmt.system.miscservice.models.SystemInfo;
import com.syvovio.dmt.system.miscservice.models.TVOption;
import com.syvovio.host.Host;
import com.syvovio.host.ShadowVendorInputManager;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.EnumInputSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The panel width and height are read from this 1920 by 1080 mdpi screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class CHMiscServiceBinderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private CHMiscServiceBinder binder() throws Exception {
        // Every test starts the host before it obtains the binder.
        Host.start();
        return CHMiscServiceBinder.getInstance(app);
    }

    @Test
    public void panelAnswersFromTheDisplayPropertiesEthernetAndMiddleware() throws Exception {
        SystemProperties.set("ro.syvovio.panel.type", String.valueOf(SSDef.PANEL_TYPE_PDP));
        SystemProperties.set("ro.syvovio.panel.size", "55");
        SystemProperties.set("ro.syvovio.pq.version", "PQ-2.1");
        SystemProperties.set("ro.syvovio.appstore", String.valueOf(SSDef.AP_MANGO));
        // The reported MAC is that of eth0, the ethernet interface set up here.
        Host.netInterface("eth0", true, "00:1a:2b:3c:4d:5e");
        // With power mode 1, the panel reports factory mode.
        TVManager.getInstance(app).getMiscManager().setPowerMode(1);
        PanelMisc panel = binder().getPanelMisc();

        assertEquals(1920, panel.getPanelWidth());
        assertEquals(1080, panel.getPanelHeight());
        assertEquals(SSDef.PANEL_TYPE_PDP, panel.getPanelType());
        assertEquals(55, panel.getPanelSize());
        assertEquals("PQ-2.1", panel.getPQVersion());
        assertEquals(SSDef.AP_MANGO, panel.getAppStoreProduct());
        assertEquals("00:1a:2b:3c:4d:5e", panel.getMacAddress());
        assertTrue(panel.isInFactoryMode());

        assertTrue(panel.setUserTVID("TV20261212"));
        // The argument caps the length: 4 gives "TV20", and 64 returns all ten characters.
        assertEquals("TV20", panel.getUserTVID(4));
        assertEquals("TV20261212", panel.getUserTVID(64));
    }

    @Test
    public void virtualKeyAndMouseReachTheInputService() throws Exception {
        PanelMisc panel = binder().getPanelMisc();
        // A virtual key injects a down and an up event and the mouse injects one motion event,
        // three in all.
        assertEquals(0, panel.sendVirtualKey(KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(0, panel.sendVirtualMouse(MotionEvent.ACTION_DOWN, 100, 200));

        List<InputEvent> events = ShadowVendorInputManager.INJECTED;
        assertEquals(3, events.size());
        KeyEvent down = (KeyEvent) events.get(0);
        KeyEvent up = (KeyEvent) events.get(1);
        assertEquals(KeyEvent.ACTION_DOWN, down.getAction());
        assertEquals(KeyEvent.ACTION_UP, up.getAction());
        assertEquals(KeyEvent.KEYCODE_DPAD_UP, up.getKeyCode());
        MotionEvent mouse = (MotionEvent) events.get(2);
        assertEquals(MotionEvent.ACTION_DOWN, mouse.getAction());
        // Coordinates pass through unscaled: 100 and 200 in give x 100 and y 200.
        assertEquals(100, mouse.getX(), 0);
        assertEquals(200, mouse.getY(), 0);
    }

    @Test
    public void versionGatedCallsAreRefusedByAnOldService() throws Exception {
        PanelMisc panel = binder().getPanelMisc();
        // ServerCode is the service version the calls check. At 1.13 the TV ID calls are refused:
        // the set returns false and the read returns an empty string.
        CHMiscServiceBinder.ServerCode = 1.13;
        assertFalse(panel.setUserTVID("TV1"));
        assertEquals("", panel.getUserTVID(8));
        // At 1.19 the fastboot option is stored and read back.
        CHMiscServiceBinder.ServerCode = 1.19;
        assertTrue(panel.setFastbootOption(3));
        assertEquals(3, panel.getFastbootOption(0));
    }

    @Test
    public void systemInfoReadsThisMachine() throws Exception {
        // Root has 4096 blocks, and the expected total is blocks times block size in MB. With
        // 4096-byte blocks that is 16.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 4096, 1024, 1024);
        SystemProperties.set("ro.syvovio.frame.tag", "FRAME-7");
        SystemInfo info = binder().getSystemInfo();

        // Expected values come from this machine's /proc: the first meminfo line in kB over 1024
        // gives MB, and the third word of /proc/version is the kernel release.
        long memTotalKb = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1]);
        assertEquals(memTotalKb / 1024, info.getRamTotal());
        assertEquals(new String(Files.readAllBytes(Paths.get("/proc/version"))).split("\\s+")[2], info.getKernelVersion());
        assertEquals(4096 * ShadowStatFs.BLOCK_SIZE / (1024 * 1024), info.getSysDataTotal());
        assertEquals("FRAME-7", info.getFrameTagString());
        assertEquals(1, info.setSysModelString("oboni"));
        assertEquals("oboni", info.getSysModelString());
        // A 200-character model is refused with 0 and leaves the previous model in place.
        assertEquals(0, info.setSysModelString(new String(new char[200]).replace('\0', 'x')));
        assertEquals("oboni", info.getSysModelString());
    }

    @Test
    public void networkAnswersFromTheActiveNetworkAndDevices() throws Exception {
        LinkProperties lp = new LinkProperties();
        lp.addLinkAddress(new LinkAddress(InetAddresses.parseNumericAddress("192.0.2.10"), 24));
        lp.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddresses.parseNumericAddress("192.0.2.1")));
        lp.setDnsServers(Arrays.asList(InetAddresses.parseNumericAddress("198.51.100.1"),
                InetAddresses.parseNumericAddress("198.51.100.2")));
        // The binder is taken before the network and interface exist, so NetWork reads them when
        // asked, not when it is created.
        NetWork net = binder().getNetWork();
        Host.network("ETH", ConnectivityManager.TYPE_ETHERNET, true, lp);
        Host.netInterface("wifi0", false, "00:1a:2b:3c:4d:60");

        assertEquals("192.0.2.10", net.getIpAddress());
        // A /24 prefix gives the mask 255.255.255.0.
        assertEquals("255.255.255.0", net.getMaskAddress());
        assertEquals("192.0.2.1", net.getGateWay());
        assertEquals("198.51.100.1", net.getDns1());
        assertEquals("198.51.100.2", net.getDns2());
        assertTrue(net.isNetWorkConnected());
        // Adding the wifi0 interface is what makes a dongle reported.
        assertTrue(net.isWifiDongleExist());
        assertEquals(SSDef.ETHERNET_HW_ENABLED, net.getEthernetHWStatus());
        assertEquals(SSDef.TYPE_AUTO, net.getIPSetMode());

        assertTrue(net.setNetWorkMode(SSDef.MODE_WIRELESS));
        assertEquals(SSDef.MODE_WIRELESS, net.getNetWorkMode());
        // An unknown mode name is refused, and the earlier mode stays.
        assertFalse(net.setNetWorkMode("PPPOE"));
        assertEquals(SSDef.MODE_WIRELESS, net.getNetWorkMode());
    }

    @Test
    public void tvOptionAnswersFromTheMiddleware() throws Exception {
        TVManager tv = TVManager.getInstance(app);
        // Marked initialized here, unlike TVOptionTest; the manager instance is shared between
        // tests.
        tv.setInitialized(true);
        tv.getSourceManager().setInputSource(ChOsType.EnumPipInputSource.E_MAIN_INPUT_SOURCE,
                EnumInputSource.E_INPUT_SOURCE_HDMI2);
        tv.getTVPlayer().setSignalStable(true);
        TVOption option = binder().getTVOption();

        // E_INPUT_SOURCE_HDMI2 is reported by the name "hdmi2".
        assertEquals("hdmi2", option.getCurrentInputSource());
        assertTrue(option.outputHasSignal());
        option.setAudioMute(true);
        // Mute reaches the middleware's sound manager, and isMuted reads it back from there.
        assertTrue(tv.getSoundManager().getMuteFlag());
        assertTrue(option.isMuted());
    }
}
