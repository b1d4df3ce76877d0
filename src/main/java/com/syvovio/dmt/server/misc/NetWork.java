package com.syvovio.dmt.server.misc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.syvovio.dmt.system.miscservice.models.SSDef;
import com.syvovio.inface.net.NetworkSettingUtils;

/**
 * The misc service's network answers. The network mode is the one the smart-switch monitor
 * stores under PROV_network_Select: 0 ethernet, 1 wireless.
 */
public class NetWork {
	private static NetWork network;
	private final Context mContext;

	public static synchronized NetWork getInstance(Context context) {
		if (network == null) {
			network = new NetWork(context);
		}
		return network;
	}

	private NetWork(Context context) {
		mContext = context;
	}

	private NetworkSettingUtils settings() {
		return NetworkSettingUtils.getInstance(mContext);
	}

	public String getIpAddress() {
		return settings().getIPAddress();
	}

	public String getMaskAddress() {
		return settings().getMaskAddress();
	}

	public String getRouteAddress() {
		return settings().getRouteAddress();
	}

	public String getDnsAddress() {
		return settings().getDnsAddress();
	}

	public String getDns2Address() {
		return settings().getDns2Address();
	}

	public String getNetWorkMode() {
		int type = Settings.Secure.getInt(mContext.getContentResolver(), SSDef.NETWORK_INTERFACE, SSDef.DEFAULT_NETWORK_TYPE);
		return type == 1 ? SSDef.MODE_WIRELESS : SSDef.MODE_ETHERNET;
	}

	public boolean setNetWorkMode(String modeStr) {
		int type;
		if (SSDef.MODE_ETHERNET.equals(modeStr)) {
			type = 0;
		} else if (SSDef.MODE_WIRELESS.equals(modeStr)) {
			type = 1;
		} else {
			return false;
		}
		return Settings.Secure.putInt(mContext.getContentResolver(), SSDef.NETWORK_INTERFACE, type);
	}

	private EthernetManager ethernet() {
		return (EthernetManager) mContext.getSystemService("ethernet");
	}

	public String getIPSetMode() {
		EthernetManager em = ethernet();
		EthernetDevInfo info = em == null ? null : em.getSavedConfig();
		if (info == null || info.getConnectMode() == null) {
			return SSDef.TYPE_AUTO;
		}
		return info.getConnectMode();
	}

	public int getEthernetState() {
		EthernetManager em = ethernet();
		return em == null ? SSDef.ETHERNET_HW_UNKNOWN : em.getState();
	}

	private WifiManager wifi() {
		return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	}

	public int getWifiState() {
		return wifi().getWifiState();
	}

	public boolean isWifiDongleExist() {
		return wifi().wifi0Check() != -1;
	}

	public boolean isNetWorkConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
