/*
 * Declares what DetectNetworkTest delegates to: device and link status queries, an address check
 * and four reachability probes, with TCP_MODE and UDP_MODE as protocol codes for the server probe.
 */
package com.syvovio.inface.net.networkdetect;

public interface INetworkDetectCallback {

	public static final int TCP_MODE = 0;
	public static final int UDP_MODE = 1;

	public int getNeworkDeviceStatus();
	
	public boolean getEthernetLinkStatus();
	
	public boolean getWifiLinkStatus();

	public boolean isAddressValidate(String hostIP);

	public boolean probeGatewayStatus(String serverip);

	public boolean probeDNSStatus(String serverip);

	public boolean probeInternetConnectedStatus();

	public boolean probeServerConnectedStatus(String serverip, int port, int protocalType);


}
