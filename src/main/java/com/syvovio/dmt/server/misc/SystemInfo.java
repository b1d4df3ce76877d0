package com.syvovio.dmt.server.misc;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU, memory, kernel and partition figures of this machine, in MB, and the build's model tags.
 */
public class SystemInfo {
	private static final String TAG = "WG_SystemInfo";
	public static final String PROP_OBONI_TYPE = "ro.syvovio.oboni.type";
	public static final String PROP_FRAME_TAG = "ro.syvovio.frame.tag";
	public static final String PROP_SYS_MODEL = "persist.syvovio.sys.model";
	private static final String[] CPU_KEYS = {"Hardware", "model name", "Processor", "CPU part"};
	private static SystemInfo sysInfo;

	public static synchronized SystemInfo getInstance(Context context) {
		if (sysInfo == null) {
			sysInfo = new SystemInfo();
		}
		return sysInfo;
	}

	/** The value of the first line of the file whose key is key, or null. */
	private static String readValue(String file, String key) {
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon > 0 && line.substring(0, colon).trim().equals(key)) {
					return line.substring(colon + 1).trim();
				}
			}
		} catch (IOException e) {
			Utils.LogE(TAG, "cannot read " + file + ": " + e);
		}
		return null;
	}

	public String getCpuInfo() {
		for (String key : CPU_KEYS) {
			String value = readValue("/proc/cpuinfo", key);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	private static int readMemMB(String key) {
		String value = readValue("/proc/meminfo", key);
		if (value == null) {
			return -1;
		}
		return (int) (Long.parseLong(value.split("\\s+")[0]) / 1024);
	}

	public int getRamTotal() {
		return readMemMB("MemTotal");
	}

	public int getRamFree() {
		return readMemMB("MemFree");
	}

	public String getKernelVersion() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/version"))) {
			String[] words = reader.readLine().split("\\s+");
			return words.length > 2 ? words[2] : null;
		} catch (IOException e) {
			Utils.LogE(TAG, "cannot read /proc/version: " + e);
			return null;
		}
	}

	private static int sizeMB(File dir, boolean free) {
		StatFs stat = new StatFs(dir.getPath());
		long bytes = free ? stat.getAvailableBytes() : stat.getTotalBytes();
		return (int) (bytes / (1024 * 1024));
	}

	public int getUserDataTotal() {
		return sizeMB(Environment.getDataDirectory(), false);
	}

	public int getUserDataFree() {
		return sizeMB(Environment.getDataDirectory(), true);
	}

	public int getSysDataTotal() {
		return sizeMB(Environment.getRootDirectory(), false);
	}

	public int getSysDataFree() {
		return sizeMB(Environment.getRootDirectory(), true);
	}

	public int getOboniType() {
		return SystemProperties.getInt(PROP_OBONI_TYPE, -1);
	}

	public String getFrameTagString() {
		return SystemProperties.get(PROP_FRAME_TAG, "");
	}

	public String getSysModelString() {
		return SystemProperties.get(PROP_SYS_MODEL, "");
	}

	public int setSysModelString(String value) {
		try {
			SystemProperties.set(PROP_SYS_MODEL, value);
		} catch (IllegalArgumentException e) {
			Utils.LogE(TAG, "cannot set " + PROP_SYS_MODEL + ": " + e);
			return 0;
		}
		return 1;
	}
}
