/*
 * Queries USB and RF dongle state through a CHMiscManager held by one lazily created instance,
 * following the setBinder-then-call pattern shared with SystemInfo and TVOption. Newer calls first
 * compare CHMiscServiceBinder.ServerCode against a minimum (1.11, 1.12 or 1.19). When the server
 * is older they log a line and return early, before the manager is even checked. Each call turns a
 * missing manager or a thrown exception into a fallback: false for presence checks, and 0 or -1
 * for int getters depending on the method.
 */
package com.syvovio.dmt.system.miscservice.models;

import android.content.Context;
import android.util.Log;

import com.syvovio.dmt.manager.CHMiscManager;
import com.syvovio.dmt.system.miscservice.CHMiscServiceBinder;

public class UsbDevices {
	private String TAG ="WG_UsbDevices";
	private static UsbDevices usbDevices = null;
    private CHMiscManager mBinder;
	private UsbDevices(Context context) {

	}
	
	public static synchronized UsbDevices getInstance(Context context) {
		if (usbDevices == null) {
			usbDevices = new UsbDevices(context);
		}
		return usbDevices;
	}
	
	public void setBinder(CHMiscManager binder) {
		mBinder = binder;
	}
	

	public boolean isRFDongleExist() {

		try {
			if (mBinder == null) {
				return false;
			}
			return mBinder.isRFDongleExist();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	

	public boolean isUvcVideoDeviceExist() {

		try {
			if (mBinder == null) {
				return false;
			}
			return mBinder.isUvcVideoDeviceExist();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean isSndUsbAudioDeviceExist() {

		try {
			if (mBinder == null) {
				return false;
			}
			return mBinder.isSndUsbAudioDeviceExist();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public int getDeviceCount() {
		
		// Logs at debug level on entry, and again with the manager's string form just before
		// delegating.
		WGUtil.LogD(TAG, "--------getDeviceCount");
		try {
			if (mBinder == null) {
				return 0;
			}
			WGUtil.LogD(TAG, "--------getDeviceCount mBinder = "+ mBinder);
			return mBinder.getDeviceCount();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public int getRFStatus() {
		try {
			if (mBinder == null) {
				return 0;
			}
			return mBinder.getRFStatus();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	
	/**
	 * Returns -1, not 0, when no manager is set or the call throws.
	 */
	public int setRFStatus(int dspmask, int on) {
		
		try {
			if (mBinder == null) {
				return -1;
			}
			return mBinder.setRFStatus( dspmask, on);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
    }
	
	/**
	 * @return  0: 复位失败			
	 * */
	public int doRFDongleUIDReset(int dongleType) {
		try {
			if (mBinder == null) {
				return 0;
			}
			return mBinder.doRFDongleUIDReset(dongleType);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	
	public boolean isMicInExist() 
	{
	    // The version check is a numeric comparison: a ServerCode of 1.1 is below 1.11, so this
	    // returns false, while 1.2 passes. The gate runs before the null-manager check.
	    if(CHMiscServiceBinder.ServerCode < 1.11)
	    {
		  Log.e(TAG, "----the server version is too old ,current is "+CHMiscServiceBinder.ServerCode+" should larger than 1.11");	
		  return false;
	    }
	    
		
	    try {
			if (mBinder == null) 
			{
				return false;
			}
			return mBinder.isMicInExist();
		} 
	    catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public int getRFDongleDspID() 
	{
		  // An old server, a missing manager and a failed call all give -1.
		  if(CHMiscServiceBinder.ServerCode < 1.11)
		    {
			  Log.e(TAG, "----the server version is too old ,current is "+CHMiscServiceBinder.ServerCode+" should larger than 1.11");	
			  return -1;
		    }
		    
		    try 
		    {
				if (mBinder == null) 
				{
					return -1;
				}
				
				return mBinder.getRFDongleDspID();
			} 
		    catch (Exception e) 
			{
				e.printStackTrace();
				return -1;
			}
	}
	
	public int getMicInDspID() 
	{
		  if(CHMiscServiceBinder.ServerCode < 1.11)
		    {
			  Log.e(TAG, "----the server version is too old ,current is "+CHMiscServiceBinder.ServerCode+" should larger than 1.11");	
			  return -1;
		    }
		    
		    
		    try 
		    {
				if (mBinder == null) 
				{
					return -1;
				}
				
				return mBinder.getMicInDspID();
			} 
		    catch (Exception e) 
			{
				e.printStackTrace();
				return -1;
			}
		    
	}
	
	
	public int getRFVID() 
	{
		
		  // The fallbacks differ here: -1 for a server below 1.12, but 0 for no manager or a
		  // thrown exception.
		  if(CHMiscServiceBinder.ServerCode < 1.12)
		    {
			  Log.e(TAG, "----the server version is too old ,current is "+CHMiscServiceBinder.ServerCode+" should larger than 1.12");	
			  return -1;
		    }
		    
		  
		    try {
				if (mBinder == null) {
					return 0;
				}
				return mBinder.getRFVID();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
	
	}
	
	public int getDongleCount()
	{
		if(CHMiscServiceBinder.ServerCode < 1.19)
	    {
		  Log.e(TAG, "----the server version is too old ,current is "+CHMiscServiceBinder.ServerCode+" should larger than 1.19");	
		  return 0;
	    }
		
		// count stays 0 when the manager is null or the call throws, so the single return covers
		// every failure path. Servers below 1.19 also get 0, from the early return.
		int count = 0;
		try
		{
			if (mBinder != null) 
			{
				count = mBinder.getDongleCount();
			}
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return count;
	}
	
}
