/*
 * Host stand-in for the native device-manager daemon: watches a mount folder and reports each folder
 * that appears in it as a mount ("601 <device> <mount point>") and each that goes as an unmount
 * ("602 <device> <mount point>"); the device is the folder's name.
 */
package com.syvovio.host;

import java.io.File;
import java.io.IOException;
import java.nio.channels.SocketChannel;
import java.util.HashSet;
import java.util.Set;

public class DeviceManagerDaemon extends DaemonStandIn {
    private final File mountRoot;
    private final Set<String> mounted = new HashSet<>();

    public DeviceManagerDaemon(File mountRoot) throws IOException {
        super("devicemanager");
        this.mountRoot = mountRoot;
        Thread watch = new Thread(this::watch, "devicemanager-watch");
        watch.setDaemon(true);
        watch.start();
    }

    @Override
    protected void onCommand(String command, SocketChannel client) throws IOException {
        send(client, "500 unknown command");
    }

    private void watch() {
        while (true) {
            Set<String> now = new HashSet<>();
            String[] names = mountRoot.list();
            if (names != null) {
                for (String name : names) {
                    if (new File(mountRoot, name).isDirectory()) {
                        now.add(name);
                    }
                }
            }
            for (String name : now) {
                if (mounted.add(name)) {
                    broadcast("601 " + name + " " + new File(mountRoot, name).getPath());
                }
            }
            for (String name : new HashSet<>(mounted)) {
                if (!now.contains(name)) {
                    mounted.remove(name);
                    broadcast("602 " + name + " " + new File(mountRoot, name).getPath());
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
