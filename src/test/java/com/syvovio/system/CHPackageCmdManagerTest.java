package com.syvovio.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.syvovio.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CHPackageCmdManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<java.lang.Process> children = new ArrayList<>();

    /** A child process whose command line starts with the given name. */
    private int processNamed(String name) throws Exception {
        // exec -a replaces bash with sleep under the given argv[0], so /proc/<pid>/cmdline starts
        // with the name.
        java.lang.Process child = new ProcessBuilder("bash", "-c", "exec -a " + name + " sleep 60").start();
        children.add(child);
        File cmdline = new File("/proc/" + child.pid() + "/cmdline");
        // Up to 100 × 20 ms for the exec; until then cmdline still shows bash.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(cmdline.toPath())).startsWith(name); i++) {
            Thread.sleep(20);
        }
        return (int) child.pid();
    }

    @After
    public void stopChildren() {
        // sleep 60 would otherwise outlive the test.
        children.forEach(java.lang.Process::destroy);
    }

    private CHPackageCmdManager started() throws Exception {
        Host.start();
        Host.awaitCmdDaemon(app);
        return CHPackageCmdManager.getInstance(app);
    }

    @Test
    public void onlyTheLauncherSetsThePackageNames() throws Exception {
        CHPackageCmdManager manager = started();
        // From here Binder.getCallingPid returns this child's pid.
        ShadowBinder.setCallingPid(processNamed("com.syvovio.system.launcher"));
        manager.setPackageNames("a;b");
        manager.setInstalledPN("c");
        ShadowBinder.setCallingPid(processNamed("com.other.app"));
        manager.setPackageNames("x");
        manager.setInstalledPN("y");
        // Only the calls made while the caller was named as the launcher took effect.
        assertEquals("a;b", manager.getPackageNames());
        assertEquals("c", manager.getInstalledPN());
    }

    @Test
    public void callerInfoGivesThePackageAndTheMd5OfItsApk() throws Exception {
        CHPackageCmdManager manager = started();
        File apk = File.createTempFile("app", ".apk");
        Files.writeString(apk.toPath(), "the apk's bytes");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.caller";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.uid = 10123;
        shadowOf(app.getPackageManager()).installPackage(info);
        // %032x restores the leading zeros that BigInteger drops, giving the usual 32 hex digits.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()))));

        int pid = processNamed("com.example.caller");
        // Package name, MD5 of the apk at sourceDir, and uid as a string.
        assertArrayEquals(new String[] {"com.example.caller", md5, "10123"}, manager.getCallerInfo(pid));
        ShadowBinder.setCallingPid(pid);
        assertArrayEquals(new String[] {"com.example.caller", md5, "10123"}, manager.getCallerInfoByActivity());
        assertEquals(md5, manager.getCallerInfoByPmName("com.example.caller"));

        ShadowBinder.setCallingUid(Process.FIRST_APPLICATION_UID);
        // new String[3] holds three nulls: with an application uid as caller nothing is returned.
        assertArrayEquals(new String[3], manager.getCallerInfo(pid));
    }

    @Test
    public void setCommandTellsSuccessAndFailure() throws Exception {
        CHPackageCmdManager manager = started();
        assertEquals(0, manager.setCommand("true"));
        assertEquals(1, manager.setCommand("false"));
        // The daemon logs the command quoted, with a trailing space.
        assertTrue(ShadowLog.getLogsForTag("cmddaemon").stream().anyMatch(l -> l.msg.equals("ch_system \"true\" ")));
        ShadowBinder.setCallingUid(Process.FIRST_APPLICATION_UID);
        // The same command fails with 1 once the caller has an application uid.
        assertEquals(1, manager.setCommand("true"));
    }
}
