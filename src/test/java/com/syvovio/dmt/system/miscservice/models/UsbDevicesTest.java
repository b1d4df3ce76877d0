package com.syvovio.dmt.system.miscservice.models;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.syvovio.dmt.server.misc.Storage;
import com.syvovio.dmt.system.miscservice.CHMiscServiceBinder;
import com.syvovio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsbDevicesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private UsbDevices booted() throws Exception {
        // The host is started and booted before the UsbDevices instance is taken.
        Host.boot(Host.start());
        return CHMiscServiceBinder.getInstance(app).getUsbDevices();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each a real 50 ms sleep for background threads plus 50 ms of idle; the
        // test fails if the condition is still false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Host.idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<Intent> sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void mountsOfTheDeviceManagerAreBroadcastAndCounted() throws Exception {
        UsbDevices usb = booted();
        // A folder appearing in the mount directory counts as a mount, and deleting it counts as
        // an unmount.
        File disk = new File(Host.mountDir, "sda1");
        disk.mkdirs();
        await(() -> !sent(SSDef.ACTION_USB_DEVICE_MOUNTED).isEmpty());
        assertEquals(disk.getPath(), sent(SSDef.ACTION_USB_DEVICE_MOUNTED).get(0).getStringExtra("mountPoint"));
        assertEquals(1, usb.getDeviceCount());

        disk.delete();
        await(() -> !sent(SSDef.ACTION_USB_DEVICE_UNMOUNTED).isEmpty());
        assertEquals(disk.getPath(), sent(SSDef.ACTION_USB_DEVICE_UNMOUNTED).get(0).getStringExtra("mountPoint"));
        assertEquals(0, usb.getDeviceCount());
    }

    @Test
    public void dongleIsFoundAndItsStatusAndCommandsGoThroughItsNode() throws Exception {
        UsbDevices usb = booted();
        Host.usbDevice("1-1", "0003:1A1D:0040.0001", "hidraw0", "DEVTYPE=usb_device", "DRIVER=usb",
                "PRODUCT=1a1d/40/100", "DEVICE=/proc/bus/usb/001/002");
        Host.usbDevice("1-2:1.0", null, null, "DEVTYPE=usb_interface", "DRIVER=uvcvideo", "PRODUCT=46d/825/12",
                "DEVICE=/proc/bus/usb/001/003");
        await(() -> usb.isRFDongleExist() && usb.isUvcVideoDeviceExist());
        assertEquals(1, usb.getDongleCount());
        // RF VID is the second PRODUCT field, 0x40 from 1a1d/40, not the 0x1a1d before it.
        assertEquals(0x40, usb.getRFVID());
        await(() -> !sent(SSDef.ACTION_RF_DONGLE_STATUS_CHANGED).isEmpty());
        assertTrue(sent(SSDef.ACTION_RF_DONGLE_STATUS_CHANGED).get(0).getBooleanExtra("newstatus", false));
        Host.dongle.status = 0x400 | 0x20;
        // The status bits are returned unchanged: 0x400 | 0x20 is 0x420.
        assertEquals(0x420, usb.getRFStatus());
        Host.dongle.status = 0x400;
        assertEquals(0x400, usb.getRFStatus());

        // setRFStatus returns 0 at once, while the value 8 reaches the dongle later, so it is
        // awaited.
        assertEquals(0, usb.setRFStatus(3, 8));
        await(() -> Host.dongle.lastSet == 8);

        assertEquals(1, usb.doRFDongleUIDReset(1));

        // The menu's microphone choice is taken only from a sender that may route audio.
        int dongleChoice = Settings.Secure.getInt(app.getContentResolver(), "MICChoiceStatus", 0);
        Intent mic = new Intent("SYVOVIO_TV_MENU_MIC_STATUS").putExtra("MICStatus", Storage.USB_MIC);
        app.sendBroadcast(mic);
        // Idling delivers the broadcast before the setting is read.
        Host.idle(0);
        assertEquals(dongleChoice, Settings.Secure.getInt(app.getContentResolver(), "MICChoiceStatus", 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MODIFY_AUDIO_ROUTING);
        app.sendBroadcast(mic);
        Host.idle(0);
        assertEquals(Storage.USB_MIC, Settings.Secure.getInt(app.getContentResolver(), "MICChoiceStatus", 0));
    }
}
