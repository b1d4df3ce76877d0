/*
 * Scans the sysfs device folders for USB and HID devices and reports whether the USB listing has
 * changed. isDeviceChanged keeps the last directory listing in static state and compares each new
 * listing against it through IsSameList. getDirList reads each entry's uevent file with
 * readFileByLines and parses it into a UsbDevice. It attaches a sound card number from the entry's
 * sound folder and keeps only valid entries not already in the result. getHidList builds HidDevice
 * records from the hidraw folders under the HID bus. When the caller passes a null or empty path,
 * each scan uses a folder under the root that sysfs() returns.
 */
package com.syvovio.dmt.server.misc;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class UsbPaser {

	private static final String TAG = "WG_UsbPaser";
	/**
	 * Holds the last listing seen by isDeviceChanged; it is static, so every caller shares one
	 * saved list.
	 */
	private static String[] fileLists = null;

	/** The sysfs root: /sys, or the folder that the system property "syvovio.sysfs.dir" names. */
	private static String sysfs() {
		return System.getProperty("syvovio.sysfs.dir", "/sys");
	}

	/**
	 * Sorts the new list in place before comparing, so the stored list, which is a list that was
	 * given here, is sorted too.
	 */
	private static boolean IsSameList(String[] files2) {

		// Compare the given list with the last saved one; return true if
		// they are the same, else return false
		String[] files1 = fileLists;
		// Both lists null counts as the same, and exactly one null counts as different; otherwise
		// the new list is sorted case-insensitively and then compared element by element with
		// exact equals.
		if (files1 == null && files2 == null)
			return true;
		if (files1 == null)
			return false;
		if (files2 == null)
			return false;
		Arrays.sort(files2, String.CASE_INSENSITIVE_ORDER);
		if (files1.length != files2.length)
			return false;
		for (int i = 0; i < files2.length; i++) {
			if (!files1[i].equals(files2[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * If the folder is missing or is not a directory, true is returned on every call and the saved
	 * list is left as it was. Otherwise the saved list is replaced only when it differs, so the
	 * first call reports true.
	 */
	public static boolean isDeviceChanged(String filePath) {
		if (filePath == null || filePath.equals("")) {
			filePath = sysfs() + "/bus/usb/devices";
		}
		File path = new File(filePath);
		if (path != null && path.exists() && path.isDirectory()) {
			String[] strs = path.list();
			if (IsSameList(strs)) {
				return false;
			} else {
				fileLists = strs;
			}
		}
		return true;
	}

	public static ArrayList<UsbDevice> getDirList(String filePath) {
		long start = SystemClock.uptimeMillis();
		if (filePath == null || filePath.equals("")) {
			filePath = sysfs() + "/bus/usb/devices";
		}

		ArrayList<UsbDevice> retLists = new ArrayList<UsbDevice>();
		File path = new File(filePath);
		if (path != null && path.exists()) {
			String[] lists = path.list();
			if (lists != null) {
				for (String file : lists) {
					// The uevent lines arrive joined by spaces, which the UsbDevice constructor
					// splits on; a missing file gives "", which parses to a device with no DEVTYPE
					// and is then dropped as invalid.
					String strEvent = readFileByLines(filePath + "/" + file
							+ "/uevent");
					UsbDevice dev = new UsbDevice(strEvent);
					File tmp = new File(filePath + "/" + file + "/sound");
					if (tmp.exists() && tmp.isDirectory()) {
						String[] subList = tmp.list();
						for (String subFile : subList) {
							// A "card3" entry gives dspId 3; only the first card entry in listing
							// order is used, and without a sound folder dspId stays -1.
							if (subFile.startsWith("card")) {
								String strId = subFile.substring("card"
										.length(), subFile.length());
								int id = Integer.parseInt(strId);
								dev.setDspId(id);
								break;
							}
						}
					}
					// An entry with the same bus, device and card number as one already kept is
					// skipped, so the first one listed wins.
					if (dev.isValid() && !isDeviceExist(dev, retLists)) {
						retLists.add(dev);
					}
				}
			}
		}
		long end = SystemClock.uptimeMillis();
		Utils.LogD(TAG, "duration = " + (end - start));
		return retLists;

	}

	private static boolean isDeviceExist(UsbDevice device,
			ArrayList<UsbDevice> list) {
		// A null device or list, or an empty list, reports false.
		if (device != null && list != null && !list.isEmpty()) {
			for (UsbDevice dev : list) {
				if (device.isEqual(dev))
					return true;
			}
		} else {
			return false;
		}
		return false;

	}

	public static ArrayList<HidDevice> getHidList(String filePath) {
		long start = SystemClock.uptimeMillis();
		if (filePath == null || filePath.equals("")) {
			filePath = sysfs() + "/bus/hid/devices";
		}

		ArrayList<HidDevice> retLists = new ArrayList<HidDevice>();
		File path = new File(filePath);
		if (path != null && path.exists()) {
			String[] lists = path.list();
			if (lists != null) {
				for (String file : lists) {
					// Each HID folder yields at most one HidDevice, pairing the folder name with
					// the first name under hidraw that begins with "hidraw"; folders without
					// hidraw add nothing.
					File hidraw = new File(filePath + "/" + file + "/hidraw");
					if (hidraw != null && hidraw.exists()) {
						String[] list_hid = hidraw.list();
						for (String file_hid : list_hid) {
							if (file_hid.startsWith("hidraw")) {
								HidDevice dev = new HidDevice(file, file_hid);
								retLists.add(dev);
								break;
							}
						}
					}
					
				}
			}
		}
		for (HidDevice dev : retLists) {
			Utils.LogD(TAG, "device = " + dev.toString());
		}
		long end = SystemClock.uptimeMillis();
		Utils.LogD(TAG, "duration = " + (end - start));
		return retLists;

	}

	public static String readFileByLines(String fileName) {

		File file = new File(fileName);
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			// Each line is followed by one space, so lines a and b read as "a b "; on an I/O error
			// the text read so far is returned, which is "" if the file cannot be opened.
			reader = new BufferedReader(new FileReader(file), 1024);
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {

				sb.append(tempString).append(" ");
			}
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return sb.toString();
	}

	public static class UsbDevice {

		private String devType;// usb_interface usb_device
		private String driver;// driver name: usb-storage usbhid cdc_acm
		private int busNo;// bus number
		private int device;// device number
		private int vendor;// vendor id, parsed from hex
		private int product;// product id, parsed from hex
		private String version;// device version
		private String modalias;// module alias
		/**
		 * Stays -1 until getDirList finds a sound card entry for the device; it is part of the key
		 * that isEqual compares.
		 */
		private int dspId = -1;

		public String getDevType() {
			return devType;
		}

		public String getDriver() {
			return driver;
		}

		public int getBusNo() {
			return busNo;
		}

		public int getVendor() {
			return vendor;
		}

		public int getProduct() {
			return product;
		}

		public int getDevice() {
			return device;
		}

		public String getVersion() {
			return version;
		}

		public String getModalias() {
			return modalias;
		}

		public int getDspId() {
			return dspId;
		}

		public void setDspId(int id) {
			dspId = id;
		}

		/**
		 * Reads whitespace-separated KEY=value tokens by prefix, and keys that are absent leave
		 * their fields at null or 0. Example: DEVICE=/x/y/z/001/002 splits on "/" into six parts
		 * with "" first, giving busNo 1 and device 2. PRODUCT=1a/2b/100 gives vendor 26, product
		 * 43 and version "100". A null text leaves devType null, so isValid returns false.
		 */
		public UsbDevice(String descript) {
			if (descript == null)
				return;
			String[] lists = descript.split("\\s+");
			String[] temp = null;
			if (lists != null) {
				for (String str : lists) {
					if (str.startsWith("DEVTYPE")) {
						devType = str.substring("DEVTYPE=".length());
					} else if (str.startsWith("DRIVER")) {
						driver = str.substring("DRIVER".length() + 1);
					} else if (str.startsWith("DEVICE")) {
						temp = str.substring("DEVICE".length() + 1).split("/");
						// Fewer than six parts leave busNo and device unchanged; a non-numeric
						// part resets both to 0.
						if (temp != null && temp.length > 5) {
							try {
								busNo = Integer.parseInt(temp[4]);
								device = Integer.parseInt(temp[5]);
							} catch (Exception e) {
								e.printStackTrace();
								busNo = 0;
								device = 0;
							}

						}
					} else if (str.startsWith("PRODUCT")) {
						temp = str.substring("PRODUCT=".length()).split("/");
						// Fewer than three parts leave these values unchanged; a bad hex digit
						// resets vendor and product to 0 and version to "".
						if (temp != null && temp.length > 2) {
							try {
								vendor = Integer.parseInt(temp[0], 16);
								product = Integer.parseInt(temp[1], 16);
								version = temp[2];
							} catch (Exception e) {
								e.printStackTrace();
								vendor = 0;
								product = 0;
								version = "";
							}

						}
					} else if (str.startsWith("TYPE")) {
						// TYPE and INTERFACE tokens are matched here but stored nowhere.
						;
					} else if (str.startsWith("INTERFACE")) {
						;
					} else if (str.startsWith("MODALIAS")) {
						modalias = str.substring("MODALIAS=usb:".length());
					}
				}
			}
		}

		/**
		 * Matches on bus number, device number and dspId only; driver, type, vendor and product do
		 * not count, and null gives false.
		 */
		public boolean isEqual(UsbDevice dev) {
			if (dev == null) {
				return false;
			}
			if (dev.busNo == busNo && dev.device == device
					&& dev.dspId == dspId) {
				return true;
			}
			return false;
		}

		/**
		 * DEVTYPE alone decides validity, and getDirList drops devices that fail this check.
		 */
		public boolean isValid() {

			if (devType == null) {
				return false;
			}

			return true;
		}

		@Override
		public String toString() {

			StringBuilder sb = new StringBuilder();
			// Bus, vendor, product and device numbers are printed in hex, so a busNo of 10 shows
			// as "a".
			sb.append("devType = ").append(devType).append("\t driver = ")
					.append(driver).append("\t busNo = ").append(
							Integer.toHexString(busNo)).append("\t vendor = ").append(
							Integer.toHexString(vendor)).append(
							"\t product = ").append(Integer.toHexString(product))
					.append("\t device = ").append(
							Integer.toHexString(device)).append(
							"\t version = ").append(version).append(
							"\t modalias = ").append(modalias).append(
							"\t dspId = ").append(dspId);
			return sb.toString();

		}

	}

	/**
	 * Holds the HID folder name and the hidraw entry name found under it, as getHidList pairs
	 * them.
	 */
	public static class HidDevice {

		private String devName;
		private String hidPoint;

		public HidDevice(String name, String point) {

			devName = name;
			hidPoint = point;
		}

		public String getDevName() {
			return devName;
		}

		public String getHidPoint() {
			return hidPoint;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("devName = ").append(devName).append("\t hidPoint = ").append(
					hidPoint);
			return sb.toString();
		}

	}
}
