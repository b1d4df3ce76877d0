package com.syvovio.dm;

/**
 * An event of the device-manager daemon: 601 a mount, 602 an unmount, with the mount point.
 */
public class DeviceManagerEvent {
    public static final int MOUNTED = 601;
    public static final int UNMOUNTED = 602;

    private final int mType;
    private final String mMountPointPath;

    public DeviceManagerEvent(int type, String mountPointPath) {
        mType = type;
        mMountPointPath = mountPointPath;
    }

    public int getType() {
        return mType;
    }

    public String getMountPointPath() {
        return mMountPointPath;
    }
}
