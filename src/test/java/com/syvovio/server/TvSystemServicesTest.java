package com.syvovio.server;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.syvovio.dmt.system.miscservice.CHMiscServiceBinder;
import com.syvovio.host.Host;
import com.syvovio.softkeyboard.CHSoftKeyboardManager;
import com.syvovio.system.CHPackageCmdManager;
import com.syvovio.system.CmdDaemonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TvSystemServicesTest {
    @Test
    public void startRegistersLiveServicesAndBootSendsThePartsInOrder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 6; i++) {
            // Set before Host.start so the services read these values when they start.
            Settings.Secure.putInt(app.getContentResolver(), "boot_start_part" + i, 2);
        }
        Settings.Secure.putInt(app.getContentResolver(), "logcat_reader", 1);
        File capture = new File(Environment.getDataDirectory(), "log/ch_logcat_0");
        // Drop a capture left by an earlier run, so the wait below sees only this run's file.
        capture.delete();
        Host.netInterface("eth0", true, "00:1a:2b:3c:4d:5e");
        Context system = Host.start();
        // SmartTV_ plus the last two bytes of eth0's MAC, 4d and 5e, upper-cased.
        assertEquals("SmartTV_4D5E", Settings.System.getString(app.getContentResolver(), "user_device_name"));
        // The first power-on, so the count before it is 0 and the capture is ch_logcat_0.
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "system_onPower_times"));
        // The log reader, on at the start, copies the log to ch_logcat_<power-on count before it>.
        String logged = "-------------------Storage start";
        // The log is copied on another thread, so this waits in real time, up to 50 × 100 ms.
        for (int i = 0; i < 50 && !(capture.exists() && Files.readString(capture.toPath()).contains(logged)); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.readString(capture.toPath()).contains(logged));

        assertEquals("1.19", CHMiscServiceBinder.getInstance(app).getServiceVersion());
        Host.awaitCmdDaemon(app);
        CmdDaemonManager cmd = CmdDaemonManager.getInstance(app);
        cmd.doCommand("echo ok");
        assertEquals(Arrays.asList("ok"), cmd.getCmdString());
        assertEquals(0, CHPackageCmdManager.getInstance(app).setCommand("true"));
        assertFalse(CHSoftKeyboardManager.getInstance(app).isPanelOnShow());

        Host.boot(system);
        Host.idle(12000);
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getAction().startsWith("com.syvovio.dmt.system.boot_")) {
                // Keeps only the part after the prefix; the whole list is compared, so order
                // matters and an extra boot_ broadcast also fails.
                sent.add(intent.getAction().substring("com.syvovio.dmt.system.".length()));
            }
        }
        assertEquals(Arrays.asList("boot_part0", "boot_part1", "boot_flag", "boot_part2", "boot_part3",
                "boot_part4", "boot_part5"), sent);
    }
}
