/*
 * Forwards panel, version, identity, reset, virtual-input and fastboot calls to the CHMiscManager
 * set through setBinder. When no manager is set or a call throws, each method returns its own
 * fallback value. Methods from sendVirtualKey onward first compare CHMiscServiceBinder.ServerCode
 * against a minimum version and, if it is lower, log and return the fallback. Those methods can
 * therefore only succeed after CHMiscServiceBinder has been constructed and has parsed the service
 * version. getOnPowerTimes alone bypasses the manager and reads Settings.Secure through the stored
 * Context.
 */
package com.syvovio.dmt.system.miscservice.models;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.syvovio.dmt.manager.CHMiscManager;
import com.syvovio.dmt.system.miscservice.CHMiscServiceBinder;

/*
 * 此类提供当前设置的所有选项。
 * */
public class PanelMisc {
	private final static String TAG = "WG_PanelMisc";

	private static PanelMisc panelMisc;

	/**
	 * Context kept from the first getInstance call and used only by getOnPowerTimes.
	 */
	private Context mContext;

	private CHMiscManager mBinder;

	private PanelMisc(Context cxt){
		mContext = cxt;
	}
	/**
	 * Later calls ignore their Context argument, so the first caller's context is the one
	 * retained.
	 */
	public static synchronized PanelMisc getInstance(Context cxt){
		if(panelMisc==null)
			panelMisc = new PanelMisc(cxt);
		
		return panelMisc;
	}
	public void setBinder(CHMiscManager binder){
		mBinder = binder;
	}

	/**
	 * -1 marks either a missing manager or a failed call. getPanelWidth and getPanelIdx use the
	 * same convention.
	 */
	public int getPanelHeight(){
		try{
			if(mBinder == null)
				return -1;
			return mBinder.getPanelHeight();
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1;
	}

	public int getPanelWidth(){
		try{
			if(mBinder == null)
				return -1;
			return mBinder.getPanelWidth();
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1;
	}

	public int getPanelIdx(){
		try{
			if(mBinder == null)
				return -1;
			return mBinder.getPanelIdx();
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * The fallback PANEL_TYPE_PDP (0) cannot be told apart from a real PDP answer from the
	 * service.
	 */
	public int getPanelType(){
		try{
			if(mBinder == null)
				return SSDef.PANEL_TYPE_PDP;
			return mBinder.getPanelType();
		}catch(Exception e){
			e.printStackTrace();
		}
		return SSDef.PANEL_TYPE_PDP;
	}

	public String getSWVersion(){
		try{
			if(mBinder == null)
				return "";
			return mBinder.getSWVersion();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public String getProductString(){
		try{
			if(mBinder == null)
				return "";
			return mBinder.getProductString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public int getOnPowerTimes(){

		// Not wrapped in try/catch and independent of the binder. If the setting was never
		// written, the supplied default of 0 is returned.
		return Settings.Secure.getInt(mContext.getContentResolver(), SSDef.SYSTEM_ONPOWER_TIMES, 0);

	}

	public String getMacAddress(){
		try{
			if(mBinder == null)
				return null;
			return mBinder.getMacAddress();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public int getBarCodeStatus(){
		try{
			if(mBinder == null)
				return 0;
			return mBinder.getBarCodeStatus();
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;

	}
	public String getBarCodeString(){
		try{
			if(mBinder == null)
				return "";
			return mBinder.getBarCodeString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public boolean isInFactoryMode(){
		try{
			if(mBinder == null)
				return false;
			return mBinder.isInFactoryMode();
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * "unknown" covers both a missing manager and an exception. A value returned by the service,
	 * whatever it is, passes through unchanged; getPQVersion follows the same pattern.
	 */
	public String getAQVersion()
	{
		String ret = "unknown";
		try{
			if (mBinder == null)
				return ret;
			ret = mBinder.getAQVersion();
		}catch(Exception e){
			e.printStackTrace();
			return "unknown";
		}
		return ret;
	}

	public String getPQVersion()
	{
		String ret = "unknown";
		try{
			if (mBinder == null)
				return ret;
			ret = mBinder.getPQVersion();
		}catch(Exception e){
			e.printStackTrace();
			return "unknown";
		}
		return ret;
	}

	public int getPanelSize()
	{
		int ret = 0;
		try{
			if( mBinder == null)
				return ret;
			ret = mBinder.getPanelSize();
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * If the service call throws, ret was never reassigned, so "unknown" is still returned.
	 */
	public String getPanelName()
	{
		String ret = "unknown";
		try{
			if(mBinder == null)
				return ret;
			ret = mBinder.getPanelName();
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * -1 is both the no-manager value and the initial value kept when the call throws; it equals
	 * SSDef.AP_UNKNOWN.
	 */
	public int getAppStoreProduct()
	{
		int ret = -1;
		try{
			if (mBinder == null)
				return -1;
			ret = mBinder.getAppStoreProduct();
		}catch (Exception e) {e.printStackTrace(); }

		return ret;
	}

	/**
	 * The option value is passed through unchanged. 0 is returned for a missing manager and,
	 * because the catch resets iret, for an exception as well.
	 */
	public int doUserReset(int option)
	{
		int iret =0;
		try{
			if (mBinder == null)
				return 0;
			iret = mBinder.doUserReset(option);
		}catch (Exception e) {e.printStackTrace(); iret=0; }

		return iret;
	}

	public int sendVirtualKey(int iKeyCode)
	{
		// A double compare: service "1.10" reads as 1.1 and passes; "1.9" reads as 1.09 and is
		// refused.
		if (CHMiscServiceBinder.ServerCode < 1.1){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.10");
			return 0;
		}

		try{
			if (mBinder == null)
				return 0;
			return mBinder.sendVirtualKey(iKeyCode);
		}catch (Exception e){e.printStackTrace();}
		return 0;
	}

	public int sendVirtualMouse(int cmd, int x, int y)
	{
		// Gate at 1.13: service "1.12" gives 1.12 and is refused, while "1.13" gives 1.13 and goes
		// through to the manager.
		if (CHMiscServiceBinder.ServerCode < 1.13){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.13");
			return 0;
		}

		try{
			if (mBinder == null)
				return 0;
			return mBinder.sendVirtualMouse(cmd, x, y);
		}catch (Exception e){e.printStackTrace();}
		return 0;
	}

	/**
	 * getUserTVID and setUserTVID share the 1.14 gate. ParmLen is forwarded as-is, and "" is
	 * returned for a refusal, a missing manager or a failed call.
	 */
	public String getUserTVID(int ParmLen)
	{
		if (CHMiscServiceBinder.ServerCode < 1.14){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.14");
			return "";
		}

		try{
			if (mBinder == null)
				return "";
			return mBinder.getUserTVID(ParmLen);
		}catch (Exception e){e.printStackTrace();}
		return "";
	}

	public boolean setUserTVID(String TVID)
	{
		if (CHMiscServiceBinder.ServerCode < 1.14){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.14");
			return false;
		}

		try{
			if (mBinder == null)
				return false;
			return mBinder.setUserTVID(TVID);
		}catch (Exception e){e.printStackTrace();}
		return false;
	}

	/**
	 * Requires ServerCode of at least 1.15. The bLock flag is passed straight to the manager.
	 */
	public boolean acquireTVScreenLock(boolean bLock)
	{
		if (CHMiscServiceBinder.ServerCode < 1.15){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.15");
			return false;
		}

		try{
			if (mBinder == null)
				return false;
			return mBinder.acquireTVScreenLock(bLock);
		}catch (Exception e){e.printStackTrace();}
		return false;
	}

	/**
	 * The comparison requires ServerCode of at least 1.16; setUserTVKeyID uses the same threshold.
	 */
	public String getUserTVKeyID(int ParmLen)
	{
		if (CHMiscServiceBinder.ServerCode < 1.16){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.15");
			return "";
		}

		try{
			if (mBinder == null)
				return "";
			return mBinder.getUserTVKeyID(ParmLen);
		}catch (Exception e){e.printStackTrace();}
		return "";
	}

	public boolean setUserTVKeyID(String TVID)
	{
		if (CHMiscServiceBinder.ServerCode < 1.16){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.15");
			return false;
		}

		try{
			if (mBinder == null)
				return false;
			return mBinder.setUserTVKeyID(TVID);
		}catch (Exception e){e.printStackTrace();}
		return false;
	}


	/**
	 * The fastboot getter and setter both require ServerCode of at least 1.17. On refusal the
	 * getter returns 0 and the setter returns false.
	 */
	public int getFastbootOption(int parm)
	{
		if (CHMiscServiceBinder.ServerCode < 1.17){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.17");
			return 0;
		}

		try{
			if (mBinder == null)
				return 0;
			return mBinder.getFastbootOption(parm);
		}catch (Exception e){e.printStackTrace();}
		return 0;
	}

	public boolean setFastbootOption(int parm)
	{
		if (CHMiscServiceBinder.ServerCode < 1.17){
			Log.e(TAG, "----the server version is too old ,current is " + CHMiscServiceBinder.ServerCode + " should larger than 1.17");
			return false;
		}

		try{
			if (mBinder == null)
				return false;
			return mBinder.setFastbootOption(parm);
		}catch (Exception e){e.printStackTrace();}
		return false;
	}
}
