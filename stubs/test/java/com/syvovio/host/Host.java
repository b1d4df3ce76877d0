/*
 * The host run: plays the vendor system around the project's start under Robolectric. It keeps the
 * machine's state (sockets, network devices, device nodes, mounts) in a temporary folder, starts the
 * daemon stand-ins and the DNS server, keeps the log for the logcat stand-in, acts as the system uid,
 * calls the start on the main thread and boots.
 */
package com.syvovio.host;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.ethernet.EthernetManager;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.ServiceManager;
import android.os.SystemProperties;

import com.syvovio.server.TvSystemServices;
import com.syvovio.system.CmdDaemonManager;
import com.syvovio.tvos.common.TVManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    public static final EthernetManager ETHERNET = new EthernetManager();
    public static File root;
    public static File netDir;
    public static File devDir;
    public static File mountDir;
    public static File sysfs;
    public static RfDongleNode dongle;
    private static OutputStream logFile;
    private static PrintStream log;

    private Host() {
    }

    /** The machine: folders, daemons and the dongle node, once per JVM. */
    private static synchronized void machine() throws IOException, InterruptedException {
        if (root != null) {
            return;
        }
        root = Files.createTempDirectory("tvhost").toFile();
        netDir = new File(root, "net");
        devDir = new File(root, "dev");
        mountDir = new File(root, "mnt");
        mountDir.mkdirs();
        sysfs = new File(root, "sys");
        new File(sysfs, "bus/usb/devices").mkdirs();
        new File(sysfs, "bus/hid/devices").mkdirs();
        System.setProperty("syvovio.sysfs.dir", sysfs.getPath());
        System.setProperty("syvovio.socket.dir", new File(root, "socket").getPath());
        System.setProperty("syvovio.net.dir", netDir.getPath());
        System.setProperty("syvovio.dev.dir", devDir.getPath());
        new CmdDaemon();
        new DeviceManagerDaemon(mountDir);
        dongle = new RfDongleNode(new File(devDir, "hidraw0"));
        Environment.getDataDirectory().mkdirs();
        logFile = new FileOutputStream(new File(Environment.getDataDirectory(), "host.log"));
        dnsServer();
    }

    /**
     * The network's DNS server: dnsmasq on 127.0.0.1 port 53, answering from the host's name table
     * only. It is listening when its start returns, and it ends with the run.
     */
    private static void dnsServer() throws IOException, InterruptedException {
        File pid = new File(root, "dnsmasq.pid");
        java.lang.Process start = new ProcessBuilder("dnsmasq", "--conf-file=/dev/null", "--user=root", "--no-resolv",
                "--no-hosts", "--addn-hosts=" + System.getProperty("jdk.net.hosts.file"),
                "--listen-address=127.0.0.1", "--bind-interfaces", "--port=53", "--pid-file=" + pid)
                .inheritIO().start();
        if (start.waitFor() != 0) {
            throw new IOException("dnsmasq did not start");
        }
        ProcessHandle.of(Long.parseLong(Files.readString(pid.toPath()).trim())).ifPresent(dns ->
                Runtime.getRuntime().addShutdownHook(new Thread(dns::destroy)));
    }

    /** Keeps the log that the code writes through android.util.Log in the host's log file as well. */
    private static void keepLog() {
        if (log != null && ShadowLog.stream == log) {
            return;
        }
        PrintStream shown = ShadowLog.stream;
        log = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                logFile.write(b, off, len);
                if (shown != null) {
                    shown.write(b, off, len);
                }
            }
        }, true);
        ShadowLog.stream = log;
    }

    /** Gives a network interface of the network-device folder its link state and MAC address. */
    public static void netInterface(String name, boolean carrier, String mac) throws Exception {
        machine();
        File dir = new File(netDir, name);
        dir.mkdirs();
        Files.writeString(new File(dir, "carrier").toPath(), carrier ? "1\n" : "0\n");
        Files.writeString(new File(dir, "address").toPath(), mac + "\n");
    }

    /** Plugs a USB device in: its sysfs folder with its uevent lines, and its hidraw node's folder if given. */
    public static void usbDevice(String name, String hidName, String hidraw, String... uevent) throws Exception {
        machine();
        File dir = new File(sysfs, "bus/usb/devices/" + name);
        dir.mkdirs();
        Files.writeString(new File(dir, "uevent").toPath(), String.join("\n", uevent) + "\n");
        if (hidName != null) {
            new File(sysfs, "bus/hid/devices/" + hidName + "/hidraw/" + hidraw).mkdirs();
        }
    }

    /** Takes every network away, Robolectric's own unnamed ones too. */
    public static void clearNetworks() {
        ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class));
        cm.clearAllNetworks();
        ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo").clear();
        cm.setActiveNetworkInfo(null);
    }

    /**
     * Adds a network as the vendor's Android names it ("ETH", "WIFI"), connected or not, with its
     * link properties; a connected one becomes the active network.
     */
    public static void network(String vendorName, int type, boolean connected, LinkProperties lp) {
        ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class));
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", vendorName);
        Network network = ShadowNetwork.newInstance(type);
        cm.setNetworkInfo(type, info);
        cm.addNetwork(network, info);
        if (lp != null) {
            cm.setLinkProperties(network, lp);
        }
        if (connected) {
            cm.setActiveNetworkInfo(info);
        }
    }

    /** Prepares the host for this test's application; returns the system context. */
    public static Context prepare() throws Exception {
        machine();
        keepLog();
        Application app = RuntimeEnvironment.getApplication();
        ShadowContextImpl contextImpl = Shadow.extract(app.getBaseContext());
        contextImpl.setSystemService("ethernet", ETHERNET);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        TVManager.getInstance(app).setInitialized(true);
        Robolectric.setupContentProvider(UserProvider.class, UserProvider.AUTHORITY);
        ServiceManager.addService("package", packageService(app));
        clearNetworks();
        return new VendorSystemContext(app);
    }

    /** Prepares the host and starts the services; returns the system context. */
    public static Context start() throws Exception {
        Context system = prepare();
        TvSystemServices.startServices(system);
        return system;
    }

    /** Waits until the command service has reached its daemon (it answers 500 before). */
    public static void awaitCmdDaemon(Context context) throws InterruptedException {
        CmdDaemonManager manager = CmdDaemonManager.getInstance(context);
        for (int i = 0; i < 100 && manager.doCommand("true").execCode == 500; i++) {
            Thread.sleep(50);
        }
    }

    /** The system's boot end: the property and the broadcast. */
    public static void boot(Context system) {
        SystemProperties.set("sys.boot_completed", "1");
        system.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
    }

    /** The system's package service, answering package records from Robolectric's package manager. */
    private static IBinder packageService(Application app) {
        Binder binder = new Binder();
        IPackageManager pm = (IPackageManager) Proxy.newProxyInstance(Host.class.getClassLoader(),
                new Class<?>[] {IPackageManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    if (method.getName().equals("getPackageInfo")) {
                        try {
                            return app.getPackageManager().getPackageInfo((String) args[0], 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            return null;
                        }
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        binder.attachInterface(pm, "android.content.pm.IPackageManager");
        return binder;
    }

    /** Lets the real-time threads run for the given time, with the main looper alongside. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /** Runs the main looper's work for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
