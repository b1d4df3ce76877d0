/*
 * Forwards network queries and the mode setter to the CHMiscManager stored by setBinder, using one
 * shared instance. Every method catches any exception, prints it and returns a fallback; the same
 * fallback is used when no manager has been set. Fallbacks differ by method: null for addresses,
 * "ETHERNET" and "dhcp" for the two mode strings, 0 or false for Wi-Fi and hardware queries. The
 * two connectivity checks instead return true, so only a successful service call can report them
 * as disconnected.
 */
package com.syvovio.dmt.system.miscservice.models;

import android.content.Context;

import com.syvovio.dmt.manager.CHMiscManager;

public class NetWork {

	private static NetWork network;

	private static String TAG = "WG_NetWork_Binder";
	private CHMiscManager mBinder;

	/**
	 * Only the first call creates the instance. The Context argument is ignored by the
	 * constructor, so later arguments have no effect.
	 */
	public static synchronized NetWork getInstance(Context cxt){
		if(network == null)
			network = new NetWork(cxt);
		return network;
	}

	/**
	 * Until this is called, every method returns its fallback without reaching the service.
	 */
	public void setBinder(CHMiscManager binder){
		mBinder = binder;
	}

	private NetWork(Context cxt){

	}

	/**
	 * The "error" log line runs both when no manager is set and when the call threw, so it does
	 * not separate those two cases.
	 */
	public String getIpAddress(){
		try{
			WGUtil.LogD(TAG, "----Binder getIpAddress");
			if(mBinder != null){
				WGUtil.LogD(TAG, "----Binder getIpAddress ok");
				return mBinder.getIpAddress();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		WGUtil.LogD(TAG, "----Binder getIpAddress error");
		return null;
	}

	public String getMaskAddress(){
		try{
			if(mBinder == null)
				return null;
			return mBinder.getMaskAddress();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public String getGateWay(){
		try{
			if(mBinder == null)
				return null;
			return mBinder.getGateWay();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public String getDns1(){
		try{
			if(mBinder == null)
				return null;
			return mBinder.getDns1();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	public String getDns2(){
		try{
			if(mBinder == null)
				return null;
			return mBinder.getDns2();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The fallback MODE_ETHERNET means a missing manager looks the same as a real Ethernet answer.
	 */
	public String getNetWorkMode(){
		try{
			if(mBinder == null)
				return SSDef.MODE_ETHERNET;
			return mBinder.getNetWorkMode();
		}catch(Exception e){
			e.printStackTrace();
		}
		return SSDef.MODE_ETHERNET;
	}

	public String getIPSetMode(){
		try {
			if(mBinder == null)
				return SSDef.TYPE_AUTO;
			return mBinder.getIPSetMode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SSDef.TYPE_AUTO;
	}

	public int getWifiState()
	{
		try{
			if (mBinder == null)
				return 0;
			return mBinder.getWifiState();
		}catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	public boolean isWifiDongleExist()
	{
		boolean bret = false;
		try{
			if (mBinder == null)
				return false;
			bret = mBinder.isWifiDongleExist();
		}catch (Exception e){
			e.printStackTrace();
		}
		return bret;
	}
	/**
	 * Returns true when no manager is set and also when the call throws. A caller therefore cannot
	 * tell a failure from a working connection; false comes only from the service itself.
	 */
	public boolean isNetWorkConnected()
	{
		boolean bret = false;
		try{
			if (mBinder == null)
				return true;
			bret = mBinder.isNetWorkConnected();
		}catch (Exception e){
			e.printStackTrace();
			return true;
		}
		return bret;
	}

	public boolean setNetWorkMode(String modeStr)
	{
		try {
			if(mBinder == null)
				return false;
			return mBinder.setNetWorkMode(modeStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Falls back to ETHERNET_HW_UNKNOWN, which is 0.
	 */
	public int getEthernetHWStatus(){
		try{
			if (mBinder == null)
				return SSDef.ETHERNET_HW_UNKNOWN;
			return mBinder.getEthernetHWStatus();
		}catch (Exception e){
			e.printStackTrace();
		}
		return SSDef.ETHERNET_HW_UNKNOWN;
	}

	/**
	 * Falls back to ETHERNET_WIRE_CONNECTED, which is also 0, so a failed query reads as a
	 * connected wire.
	 */
	public int getEthernetConnectStatus(){
		try{
			if (mBinder == null)
				return SSDef.ETHERNET_WIRE_CONNECTED;
			return mBinder.getEthernetConnectStatus();
		}catch (Exception e){
			e.printStackTrace();
		}
		return SSDef.ETHERNET_WIRE_CONNECTED;
	}

	/**
	 * Same fallback rule as isNetWorkConnected: no manager or an exception yields true.
	 */
	public boolean isInternetConnected()
	{
		boolean ret = false;
		try{
			if (mBinder == null)
				return true;
			ret = mBinder.isInternetConnected();
		}catch (Exception e){
			e.printStackTrace();
			return true;
		}
		return ret;
	}

}
