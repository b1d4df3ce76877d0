/*
 * Shared constants used across the service models: broadcast action strings, settings key names,
 * network mode and IP-assignment strings, panel type codes, message ids and Ethernet status codes.
 * NetWork and PanelMisc use several of these as fallback values. Some integer groups reuse the
 * same numbers, for example 0 serves as both ETHERNET_HW_UNKNOWN and ETHERNET_WIRE_CONNECTED. An
 * integer status therefore only has a meaning together with the method that returned it.
 */
package com.syvovio.dmt.system.miscservice.models;

public class SSDef {

	/*广播类信息*/
	public static final String ACTION_SHOW_USB_SELECT = "com.syvovio.system.schedule.SHOW_USB";

	public static final String ACTION_SHOW_REBOOT_DIALOG = "com.syvovio.system.schedule.SHOW_REBOOT";

	public static final String ACTION_REQUEST_COUNTDOWN = "com.syvovio.system.schedule.MESSAGE";

	public static final String ACTION_DO_WIZWARD_ACTIVE = "com.syvovio.dmt.system.SmartGuide.mainpage";

	/**
	 * Settings key name; the action string just above it and this key are separate values.
	 */
	public static final String SYSTEM_WIZWARD_FINISHED = "system_wizward_finished";

	public static final String ACTION_DO_USER_SLEEP_SHOW_UPDATE = "com.syvovio.system.schedule.UPDATE_USER_SLEEP";

	public static final String ACTION_INTERNET_STATUS_CHANGED = "com.syvovio.dmt.system.network.INTERNET_STATUS_CHANGED";

	/**
	 * Paired action strings for USB mount and unmount, differing only in their last segment.
	 */
	public final static String ACTION_USB_DEVICE_UNMOUNTED =  "com.syvovio.dmt.system.usb.unmounted";
	public final static String ACTION_USB_DEVICE_MOUNTED =  "com.syvovio.dmt.system.usb.mounted";

	/**
	 * Four action strings that differ only in the device segment of the name.
	 */
	public final static String ACTION_WIFI_DONGLE_STATUS_CHANGED = "com.syvovio.dmt.system.wifi.dongle.STATUS_CHANGED";
	public final static String ACTION_RF_DONGLE_STATUS_CHANGED = "com.syvovio.dmt.system.rf.dongle.STATUS_CHANGED";
	public final static String ACTION_VIDEO_DONGLE_STATUS_CHANGED = "com.syvovio.dmt.system.video.dongle.STATUS_CHANGED";
	public final static String ACTION_AUDIO_DONGLE_STATUS_CHANGED = "com.syvovio.dmt.system.audio.dongle.STATUS_CHANGED";

	public static final String USER_SLEEP_TIMER_SETTING = "SETUP_sleep_timer";

	public final static String SYSTEM_FASTBOOT_OPTION = "system_fastboot_option";


	/**
	 * 默认的接口模式
	 */
	public static final int DEFAULT_NETWORK_TYPE = 0;

	/**
	 * 等离子屏
	 */
	public static final int PANEL_TYPE_PDP = 0;
	/**
	 * 液晶屏
	 */
	public static final int PANEL_TYPE_LCD = 1;
	/**
	 * 通道切换为VGA的信息
	 */
	public static final int MESSAGE_VGA = 3;
	/**
	 * 通道切换为电视的信息
	 */
	public static final int MESSAGE_TV = 4;

	/**
	 * These two message ids lie far from the small message codes 3, 4 and 5, so the ranges stay
	 * distinct.
	 */
	public static final int MESSAGE_USERSLEEP = 10200;
	public static final int MESSAGE_EYE = 10201;
	/**
	 * 带上当前设置的通道
	 */
	public static final int MESSAGE_CHANNEL_SCHEDUAL = 5;

	public static final String ACTION_START_EYE_PROTECTOR = "com.syvovio.system.EyeProtectorLauncher";
	public static final String ACTION_START_CHECK_FLASH = "com.syvovio.system.checkflash";

	/**
	 * ss_ethernet_dhcp_status
	 * 0: 无有线网络， 即未插网线
	 * 1: 用户手动设置网络
	 * 2: DHCP获取网络
	 */
	public static final String SS_ETHERNET_DHCP_STATUS = "ss_ethernet_dhcp_status";

	public static final String NETWORK_INTERFACE = "PROV_network_Select";
	//记录开机的次数
	public static final String SYSTEM_ONPOWER_TIMES = "system_onPower_times";
	//时钟面板，记录系统时间是否通过互联网自动获取
	public static final String SYSTEM_CLOCK_AUTO = "auto_time";
	public static final String SYSTEM_CLOCK_SLEEP = "systemClockSleep";

	/**
	 * 网络，接口方式为以太网
	 */
	public static final String MODE_ETHERNET = "ETHERNET";
	/**
	 * 网络，接口方式为Wifi
	 */
	public static final String MODE_WIRELESS = "WIRELESS";
	/**
	 * 网络，IP的获取方式为自动
	 */
	public static final String TYPE_AUTO = "dhcp";
	/**
	 * 网络，IP的获取方式为手动
	 */
	public static final String TYPE_MANUAL = "manual";


	/* NetwrokStatus*/
	public static final int ETHERNET_HW_UNKNOWN		= 0;
	/**
	 * Hardware status values 0 to 2, as returned by NetWork.getEthernetHWStatus, which falls back
	 * to 0.
	 */
	public static final int ETHERNET_HW_DISABLED		= 1;
	public static final int ETHERNET_HW_ENABLED			= 2;
	/**
	 * Wire status codes reuse 0 and 1. NetWork.getEthernetConnectStatus falls back to 0, the
	 * connected value.
	 */
	public static final int ETHERNET_WIRE_CONNECTED		= 0;
	public static final int EHTERNET_WIRE_DISCONNECTED	= 1;

	public final static int FLASH_CHECK_MIN_SIZE_M = 30;

	public final static String SECURE_MIC_STATUS = "MICStatus";

	public final static String SECURE_MIC_CHOICE_STATUS = "MICChoiceStatus";

	/**
	 * AP_UNKNOWN (-1) has the same value as the PanelMisc.getAppStoreProduct fallback, so a failed
	 * query reads as unknown.
	 */
	public final static int AP_MANGO = 1;
	public final static int AP_HUASU = 0;
	public final static int AP_UNKNOWN = -1;
}
