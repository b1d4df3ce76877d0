package com.syvovio.dmt.server.misc;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UsbPaserTest {
    @Rule
    public TemporaryFolder sysfs = new TemporaryFolder();

    private void device(String dir, String uevent) throws Exception {
        File folder = sysfs.newFolder("usb", dir);
        // Spaces become newlines, so each KEY=VALUE lands on its own uevent line.
        Files.writeString(new File(folder, "uevent").toPath(), uevent.replace(' ', '\n') + "\n");
    }

    @Test
    public void usbDevicesAreReadFromTheirUevents() throws Exception {
        device("1-1", "DEVTYPE=usb_device DRIVER=usb PRODUCT=1a1d/40/100 DEVICE=/proc/bus/usb/001/002");
        device("1-2:1.0", "DEVTYPE=usb_interface DRIVER=uvcvideo PRODUCT=46d/825/12 DEVICE=/proc/bus/usb/001/003");
        device("1-3:1.0", "DEVTYPE=usb_interface DRIVER=snd-usb-audio PRODUCT=ac8/3a/1 DEVICE=/proc/bus/usb/001/004");
        sysfs.newFolder("usb", "1-3:1.0", "sound", "card1");
        // usb1 has no DEVTYPE or DRIVER and is not returned, so the map keyed by driver holds
        // three entries.
        device("usb1", "TYPE=9/0/1");
        String usb = new File(sysfs.getRoot(), "usb").getPath();

        Map<String, UsbPaser.UsbDevice> byDriver = new HashMap<>();
        for (UsbPaser.UsbDevice dev : UsbPaser.getDirList(usb)) {
            byDriver.put(dev.getDriver(), dev);
        }
        assertEquals(3, byDriver.size());
        // PRODUCT parts are hex: 1a1d/40 gives vendor 0x1a1d and product 0x40. DEVICE ending
        // 001/002 gives bus 1 and device 2.
        assertEquals(0x1a1d, byDriver.get("usb").getVendor());
        assertEquals(0x40, byDriver.get("usb").getProduct());
        assertEquals(1, byDriver.get("usb").getBusNo());
        assertEquals(2, byDriver.get("usb").getDevice());
        assertEquals(0x46d, byDriver.get("uvcvideo").getVendor());
        // The dsp id is taken from the sound/card1 folder under the interface: card1 gives 1.
        assertEquals(1, byDriver.get("snd-usb-audio").getDspId());

        // The first check reports a change. Another check with nothing added then reports none,
        // and adding 1-4 reports a change again.
        assertTrue(UsbPaser.isDeviceChanged(usb));
        UsbPaser.isDeviceChanged(usb);
        assertFalse(UsbPaser.isDeviceChanged(usb));
        device("1-4", "DEVTYPE=usb_device DRIVER=usb PRODUCT=1/2/3 DEVICE=/proc/bus/usb/001/005");
        assertTrue(UsbPaser.isDeviceChanged(usb));
    }

    @Test
    public void hidDevicesAreSortedByTheirNode() throws Exception {
        sysfs.newFolder("hid", "0003:1A1D:0040.0002", "hidraw", "hidraw10");
        sysfs.newFolder("hid", "0003:046D:C52B.0001", "hidraw", "hidraw2");
        // A hid folder without a hidraw node is left out, so two of the three remain.
        sysfs.newFolder("hid", "0003:0001:0002.0003");
        ArrayList<UsbPaser.HidDevice> hids = UsbPaser.getHidList(new File(sysfs.getRoot(), "hid").getPath());
        // The order is numeric, not textual: hidraw2 comes before hidraw10.
        Collections.sort(hids, new MyComparator());
        assertEquals(2, hids.size());
        assertEquals("hidraw2", hids.get(0).getHidPoint());
        assertEquals("0003:1A1D:0040.0002", hids.get(1).getDevName());
    }
}
