package com.syvovio.dm;

import android.util.Slog;

import com.syvovio.server.INativeDaemonConnectorCallbacks;
import com.syvovio.server.NativeDaemonConnector;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes the device-manager daemon's mount events ("601 <device> <mount point>" and
 * "602 <device> <mount point>"), keeps the mounted devices and tells its listeners.
 */
public class DeviceManager implements IDMNativeDaemonConnectorCallbacks {
    private static final String TAG = "DeviceManager";
    private static final String SOCKET = "devicemanager";
    private static DeviceManager sInstance;

    private final CopyOnWriteArrayList<DeviceManagerListener> mListeners =
            new CopyOnWriteArrayList<DeviceManagerListener>();
    /** mount point to device */
    private final Map<String, String> mMounts = new HashMap<String, String>();

    public static synchronized DeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceManager();
        }
        return sInstance;
    }

    private DeviceManager() {
        NativeDaemonConnector connector = new NativeDaemonConnector(new INativeDaemonConnectorCallbacks() {
            @Override
            public void onDaemonConnected() {
                DeviceManager.this.onDaemonConnected();
            }

            @Override
            public boolean onEvent(int code, String raw, String[] cooked) {
                return DeviceManager.this.onEvent(code, raw.getBytes(StandardCharsets.UTF_8), cooked);
            }
        }, SOCKET, 10, TAG);
        new Thread(connector, TAG).start();
    }

    public void addListener(DeviceManagerListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeListener(DeviceManagerListener listener) {
        mListeners.remove(listener);
    }

    public synchronized int getDeviceCount() {
        return new HashSet<String>(mMounts.values()).size();
    }

    public synchronized int getMountPointCount() {
        return mMounts.size();
    }

    @Override
    public void onDaemonConnected() {
        Slog.i(TAG, "device-manager daemon connected");
    }

    @Override
    public boolean onEvent(int code, byte[] raw, String[] cooked) {
        if ((code != DeviceManagerEvent.MOUNTED && code != DeviceManagerEvent.UNMOUNTED) || cooked.length < 3) {
            return false;
        }
        String device = cooked[1];
        String mountPoint = cooked[2];
        synchronized (this) {
            if (code == DeviceManagerEvent.MOUNTED) {
                mMounts.put(mountPoint, device);
            } else {
                mMounts.remove(mountPoint);
            }
        }
        DeviceManagerEvent event = new DeviceManagerEvent(code, mountPoint);
        for (DeviceManagerListener listener : mListeners) {
            listener.onEvent(event);
        }
        return true;
    }
}
