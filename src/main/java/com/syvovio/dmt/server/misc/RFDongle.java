package com.syvovio.dmt.server.misc;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The RF remote's USB dongle, reached through its hidraw node (/dev/<hid name>, or in the folder
 * the system property "syvovio.dev.dir" names). Each exchange writes a 5-byte output report, a
 * command byte and a little-endian 32-bit value, and the commands that answer are followed by a
 * 4-byte little-endian input report.
 */
public class RFDongle {
    private static final String TAG = "WG_RFDongle";
    public static final int CMD_GET_STATUS = 0x01;
    public static final int CMD_SET_STATUS = 0x02;
    public static final int CMD_UID_RESET = 0x03;

    private static RFDongle sInstance;
    private volatile String mHidName = "";

    public static synchronized RFDongle getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RFDongle();
        }
        return sInstance;
    }

    public void setHidName(String hidName) {
        mHidName = hidName == null ? "" : hidName;
    }

    private File node() {
        if (mHidName.isEmpty()) {
            return null;
        }
        File node = new File(System.getProperty("syvovio.dev.dir", "/dev"), mHidName);
        return node.exists() ? node : null;
    }

    private synchronized int exchange(int cmd, int value, boolean answer) {
        File node = node();
        if (node == null) {
            return 0;
        }
        try {
            try (OutputStream out = new FileOutputStream(node)) {
                out.write(new byte[] {(byte) cmd, (byte) value, (byte) (value >> 8), (byte) (value >> 16),
                        (byte) (value >> 24)});
            }
            if (!answer) {
                return 0;
            }
            byte[] report = new byte[4];
            try (InputStream in = new FileInputStream(node)) {
                int read = 0;
                while (read < report.length) {
                    int n = in.read(report, read, report.length - read);
                    if (n < 0) {
                        throw new IOException("short report from " + node);
                    }
                    read += n;
                }
            }
            return (report[0] & 0xff) | (report[1] & 0xff) << 8 | (report[2] & 0xff) << 16 | (report[3] & 0xff) << 24;
        } catch (IOException e) {
            Log.e(TAG, "dongle " + node + ": " + e);
            return 0;
        }
    }

    /** whileVoice: the status is read while the remote's voice input is open. */
    public int getRFStatus(boolean whileVoice) {
        Utils.LogD(TAG, "getRFStatus whileVoice = " + whileVoice);
        return exchange(CMD_GET_STATUS, 0, true);
    }

    public void setRFStatus(int value) {
        exchange(CMD_SET_STATUS, value, false);
    }

    public int doRFUIDReset(int flag) {
        return exchange(CMD_UID_RESET, flag, true);
    }
}
