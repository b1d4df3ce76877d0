/*
 * Host stand-ins for the vendor members of AOSP types that the host's Android lacks. The agent turns
 * each call of such a member in the project's classes into a call of the method of the same name here,
 * with the receiver as the first argument.
 */
package com.syvovio.host;

import android.app.IActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ethernet.EthernetManager;
import android.net.wifi.WifiManager;
import android.view.IWindowManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class VendorMembers {
    /** uptimeMillis of the last key the window manager dispatched, 0 before any. */
    public static volatile long latestDispatchKeytime;
    /** The window manager's display mode, 1 for UHD. */
    public static volatile int displayMode;

    private VendorMembers() {
    }

    public static long getLatestDispatchKeytime(IWindowManager wm) {
        return latestDispatchKeytime;
    }

    public static int getDisplayMode(IWindowManager wm) {
        return displayMode;
    }

    public static int wifi0Check(WifiManager wifi) {
        return Files.isDirectory(EthernetManager.netDir().resolve("wifi0")) ? 0 : -1;
    }

    /** The process's package: its name, its apk and its uid, or null. */
    public static String[] getProcessRecordInfo(IActivityManager am, int pid) {
        String name;
        try {
            name = new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/cmdline"))).split("\0")[0];
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
        try {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(name, 0);
            return new String[] {info.packageName, info.applicationInfo.sourceDir,
                    String.valueOf(info.applicationInfo.uid)};
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String[] getProcessInfoByActivity(IActivityManager am, int pid) {
        return getProcessRecordInfo(am, pid);
    }
}
