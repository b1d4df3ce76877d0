/*
 * Implements INetworkDetectCallback on top of system services and two helpers. Link state comes
 * from the ethernet service and WifiManager. Gateway and third-server probes open a TCP connection
 * through NetworkTCPcomm, and the DNS and internet probes go through NetworkHttpComm. Each method
 * fetches the service it needs afresh before using it, and every probe blocks until its network
 * calls finish or time out.
 */
package com.syvovio.inface.net.networkdetect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ethernet.EthernetManager;
import android.net.wifi.WifiManager;

public class NetworkDetectImp implements INetworkDetectCallback {

	private Context mContext;
	private EthernetManager ethernetManager;
	private WifiManager mWifiManager;
	private BroadcastReceiver mReceiver;

	public NetworkDetectImp(Context context) {
		mContext = context;
	}

	private boolean isWifiStatusEnabled() {
		mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return 2 if ethernet and wifi are linked, 0 for ethernet only,
	 *         1 for wifi only, -1 for none
	 * */
	@Override
	public int getNeworkDeviceStatus() {
		// Worked example: ethernet state 2 with eth0 linked and wifi0Check not returning -1 gives
		// 2, while ethernet down with wifi up gives 1.
		int nFlag = -1;

		boolean bEther = false;
		boolean bWifi = false;

		ethernetManager = (EthernetManager) mContext
				.getSystemService("ethernet");
		int nEthernetStatus = ethernetManager.getState();
		boolean bLink = ethernetManager.getLinkStatus("eth0");

		// state 2: ethernet enabled
		if ((nEthernetStatus == 2)
				&& bLink) {
			bEther = true;
		} else {
			bEther = false;
		}

		mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		// Wifi presence here comes from wifi0Check via getWifiLinkStatus, not from the Wi-Fi
		// enabled state.
		boolean bWifiStatus = getWifiLinkStatus();
		if (bWifiStatus) {
			bWifi = true;
		} else {
			bWifi = false;
		}

		if (bEther && bWifi) {
			nFlag = 2;
		} else if (bEther) {
			nFlag = 0;
		} else if (bWifi) {
			nFlag = 1;
		} else {
			nFlag = -1;
		}

		return nFlag;

	}

	@Override
	public boolean isAddressValidate(String hostIP) {
		boolean bFlag = true;

		return bFlag;
	}
	
	@Override
	public boolean probeGatewayStatus(String serverip) {
		boolean bReturn = false;
		NetworkTCPcomm tcpclient=new NetworkTCPcomm(mContext);
		// Reachability means a TCP connect to port 80 succeeds within 5000 ms; no data is
		// exchanged, and the socket is closed whether or not it connected.
		bReturn = tcpclient.socketInit(serverip, 80);
		tcpclient.socketClose();
		return bReturn;
	}

	@Override
	public boolean probeDNSStatus(String serverip) {
		boolean bReturn = false;
		NetworkHttpComm networkHttpComm = new NetworkHttpComm(mContext);
		bReturn = networkHttpComm.detectDNSConnected(serverip);
		
		return bReturn;
	}

	@Override
	public boolean probeInternetConnectedStatus() {
		NetworkHttpComm httpTest= new NetworkHttpComm(mContext);
		boolean bReturn = false;
		// Tries the three fixed test hosts in order and stops at the first that returns status
		// 200, so when all fail the call can block through several 5000 ms timeouts.
		bReturn = httpTest.detectInternetHost("http://" + NetworkHttpComm.CONST_TEST_URL1);
		if (!bReturn) {
			bReturn = httpTest.detectInternetHost("http://" + NetworkHttpComm.CONST_TEST_URL2);
			if (!bReturn)
				bReturn = httpTest.detectInternetHost("http://" + NetworkHttpComm.CONST_TEST_URL3);
		}
		return bReturn;
	}

	@Override
	public boolean probeServerConnectedStatus(String serverip, int port, int protocalType) {
		boolean bReturn = false;
		NetworkTCPcomm tcpclient=new NetworkTCPcomm(mContext);
		// The same connect test as the gateway probe, but on the caller's port.
		bReturn = tcpclient.socketInit(serverip, port);
		tcpclient.socketClose();
		return bReturn;
	}

	@Override
	public boolean getEthernetLinkStatus() {
		ethernetManager = (EthernetManager) mContext
				.getSystemService("ethernet");
		// Passes null as the interface name where getNeworkDeviceStatus asks about eth0; what null
		// selects is up to EthernetManager.
		return ethernetManager.getLinkStatus(null);
		
	}

	@Override
	public boolean getWifiLinkStatus() {
		mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		// Only a result of -1 means no link; any other value counts as linked.
		if(mWifiManager.wifi0Check() == -1){
			return false;
		}
		return true;
	}

}
