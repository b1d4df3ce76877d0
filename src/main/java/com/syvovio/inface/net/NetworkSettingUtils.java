package com.syvovio.inface.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.List;

/**
 * The active network's addresses, the network preference and the soft AP.
 */
public class NetworkSettingUtils {
	private static NetworkSettingUtils settingUtils = null;
	private final ConnectivityManager mConManager;
	private final WifiManager mWifiManager;
	private final DataPreference mDataPreference;

	private NetworkSettingUtils(Context context) {
		mConManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mDataPreference = DataPreference.getInstance(context);
	}

	public static synchronized NetworkSettingUtils getInstance(Context context) {
		if (settingUtils == null) {
			settingUtils = new NetworkSettingUtils(context);
		}
		return settingUtils;
	}

	private LinkProperties getActiveLinkProperties() {
		Network network = mConManager.getActiveNetwork();
		return network == null ? null : mConManager.getLinkProperties(network);
	}

	private LinkAddress getIPv4LinkAddress() {
		LinkProperties lp = getActiveLinkProperties();
		if (lp != null) {
			for (LinkAddress address : lp.getLinkAddresses()) {
				if (address.getAddress() instanceof Inet4Address) {
					return address;
				}
			}
		}
		return null;
	}

	public String getIPAddress() {
		LinkAddress address = getIPv4LinkAddress();
		return address == null ? null : address.getAddress().getHostAddress();
	}

	public String getMaskAddress() {
		LinkAddress address = getIPv4LinkAddress();
		if (address == null) {
			return null;
		}
		int mask = address.getPrefixLength() == 0 ? 0 : -1 << (32 - address.getPrefixLength());
		return ((mask >>> 24) & 0xff) + "." + ((mask >>> 16) & 0xff) + "." + ((mask >>> 8) & 0xff) + "." + (mask & 0xff);
	}

	public String getRouteAddress() {
		LinkProperties lp = getActiveLinkProperties();
		if (lp != null) {
			for (RouteInfo route : lp.getRoutes()) {
				if (route.isDefaultRoute() && route.getGateway() instanceof Inet4Address) {
					return route.getGateway().getHostAddress();
				}
			}
		}
		return null;
	}

	private String getDns(int index) {
		LinkProperties lp = getActiveLinkProperties();
		if (lp != null) {
			List<InetAddress> servers = lp.getDnsServers();
			if (servers.size() > index) {
				return servers.get(index).getHostAddress();
			}
		}
		return null;
	}

	public String getDnsAddress() {
		return getDns(0);
	}

	public String getDns2Address() {
		return getDns(1);
	}

	public int getNetworkPreference() {
		return mConManager.getNetworkPreference();
	}

	public boolean getwifiApState() {
		return mWifiManager.isWifiApEnabled();
	}

	public int getwifiApSwitch() {
		return mDataPreference.readIntValue(NetworkDataDef.NWETWORK_WIFISOFTAP_SWITCH, 0);
	}

	public void setwifiApSwitch(int onOff) {
		mDataPreference.saveIntValue(NetworkDataDef.NWETWORK_WIFISOFTAP_SWITCH, onOff);
	}

	/**
	 * Starts the soft AP with the saved name, password and auth (0 open, otherwise WPA2-PSK), or
	 * stops it.
	 */
	public boolean setSoftapEnabled(boolean enable) {
		if (!enable) {
			return mWifiManager.stopSoftAp();
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = mDataPreference.readStrValue(NetworkDataDef.NETWORK_WIFISOFTAP_SSID, null);
		int auth = mDataPreference.readIntValue(NetworkDataDef.NETWORK_WIFISOFTAP_AUTH, 0);
		if (auth == 0) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
			config.preSharedKey = mDataPreference.readStrValue(NetworkDataDef.NETWORK_WIFISOFTAP_PASS, null);
		}
		return mWifiManager.startSoftAp(config);
	}
}
