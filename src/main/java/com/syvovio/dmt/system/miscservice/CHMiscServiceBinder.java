/*
 * Builds one shared holder that obtains the CHMiscManager and six model singletons. It passes the
 * manager to each model through setBinder and then hands the models out through getters. During
 * construction it also reads the service version string and turns it into the numeric ServerCode.
 * PanelMisc compares ServerCode against minimum versions, so those checks only see a real value
 * after the first getInstance call has run. Until then, or if parsing fails, ServerCode keeps its
 * initial 0.00.
 */
package com.syvovio.dmt.system.miscservice;

import android.content.Context;

import com.syvovio.dmt.manager.CHMiscManager;
import com.syvovio.dmt.system.miscservice.models.NetWork;
import com.syvovio.dmt.system.miscservice.models.PanelMisc;
import com.syvovio.dmt.system.miscservice.models.ScheduleService;
import com.syvovio.dmt.system.miscservice.models.SystemInfo;
import com.syvovio.dmt.system.miscservice.models.TVOption;
import com.syvovio.dmt.system.miscservice.models.UsbDevices;
import com.syvovio.dmt.system.miscservice.models.WGUtil;

import java.util.Locale;

public class CHMiscServiceBinder {

	/**
	 * 这里面包含各种所用实际需要使用的各个类的binder，分别与服务器中相关实体类对应。
	 */
	
	private static CHMiscServiceBinder sBinder;
	
	/**
	 * Client-side version returned by getVersion, kept separate from ServerString, which is read
	 * from the service.
	 */
	private final static String VersionString ="1.19";


	/**
	 * Static so the model classes can read it without an instance. It stays 0.00 until
	 * construction parses the service version, and at 0.00 every version gate in PanelMisc refuses
	 * its call.
	 */
	public static double ServerCode = 0.00f;
	public static String ServerString = "";

	private final String TAG = "WG_CHMiscServiceBinder";	
	private CHMiscManager miscManager = null;
	
	private PanelMisc panelMisc  = null;

	private NetWork netWork = null;

	private ScheduleService sService;

	private TVOption tvOption;
	
	private UsbDevices usbDevices;
	
	private SystemInfo sysInfo;
	
	public static CHMiscServiceBinder getInstance(Context cxt){
		if(sBinder==null)
			sBinder = new CHMiscServiceBinder(cxt);
		
		return sBinder;
	}
	protected CHMiscServiceBinder(Context cxt){
		
		miscManager = CHMiscManager.getInstance(cxt);
		
		panelMisc = PanelMisc.getInstance(cxt);
		panelMisc.setBinder(miscManager);
		

		netWork = NetWork.getInstance(cxt);
		netWork.setBinder(miscManager);
		
		sService = ScheduleService.getInstance(cxt);
		sService.setBinder(miscManager);
		
		tvOption = TVOption.getInstance(cxt);
		tvOption.setBinder(miscManager);
		
		usbDevices = UsbDevices.getInstance(cxt);
		usbDevices.setBinder(miscManager);
		
		sysInfo = SystemInfo.getInstance(cxt);
		sysInfo.setBinder(miscManager);
		
		// Must follow the miscManager assignment, because getServiceVersion falls back to "0.00"
		// while no manager is set.
		ServerString = getServiceVersion();
		
		try{
			// "1.9" is minor release 9, older than "1.13": it reads as 1.09.
			String[] version = ServerString.split("\\.");
			// Worked example: "1.13" splits into "1" and "13", is formatted as "1.13" and parsed
			// to 1.13. Locale.ROOT keeps the decimal separator a dot whatever the device locale,
			// so parseDouble accepts it. A string with no dot, or a non-numeric part, throws here
			// and is caught, leaving ServerCode unchanged.
			ServerCode = Double.parseDouble(String.format(Locale.ROOT, "%s.%02d", version[0], Integer.parseInt(version[1])));
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public String getVersion()
	{ return VersionString;   }

	/**
	 * Returns "0.00" only when CHMiscManager.getInstance produced no manager, and that value then
	 * parses to ServerCode 0.0.
	 */
	public String getServiceVersion(){
		if(miscManager!=null)
			return miscManager.getServiceVersion();
		else
			return "0.00";
			
	}

	/*
	 * 此处返回各种service
	 * */
	public ScheduleService getScheduleService(){
		return sService;
	}
	public NetWork getNetWork(){
		return netWork;
	}
	public PanelMisc getPanelMisc(){
		return panelMisc;
	}

	public TVOption getTVOption(){
		return tvOption;
	}
	
	public SystemInfo getSystemInfo()
	{ return sysInfo; }
	
	public UsbDevices getUsbDevices()
	{
		// Logs the instance reference on every call, which shows whether the model was created.
		WGUtil.LogD(TAG, "-----getUsbDevices " + usbDevices);
		return usbDevices; 
	}

}
