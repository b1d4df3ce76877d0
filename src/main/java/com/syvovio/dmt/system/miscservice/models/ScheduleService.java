/*
 * Forwards sleep-timer, eye-protector timer, idle-time and automatic-clock calls to the
 * CHMiscManager given through setBinder. Setters do nothing when no manager is set, getters return
 * 0 or false, and any exception is caught and printed. A single synchronized-created instance is
 * shared, and it stays inert until setBinder runs.
 */
package com.syvovio.dmt.system.miscservice.models;

import android.content.Context;
import android.util.Log;

import com.syvovio.dmt.manager.CHMiscManager;

public class ScheduleService {
	private final String TAG = "WG_ScheduleService_Binder";
	private static ScheduleService sService;

	private CHMiscManager mBinder;
	
	/**
	 * The Context argument is unused and init does nothing, so construction only registers the
	 * instance.
	 */
	private ScheduleService(Context cxt){
		init();
	}
	
	private void init(){}
	public void setBinder(CHMiscManager binder){
		mBinder = binder;
	}

	public static synchronized ScheduleService getInstance(Context cxt){
		if(sService == null)
			sService = new ScheduleService(cxt);
		return sService;
	}

	/**
	 * min is forwarded without any range check. Nothing reports whether the call took effect.
	 */
	public void setUserSleepTimer(int min){
			try{
				if(mBinder!=null)
					mBinder.setUserSleepTimer(min);
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	
	/**
	 * Returns 0 both when no manager is set and when the call throws, so a real timer value of 0
	 * cannot be distinguished from either case.
	 */
	public int getUserSleepTimer(){
			try{
					WGUtil.LogI(TAG, "getUserSleepTimer");
					if(mBinder==null)
						return 0;
					int ret = mBinder.getUserSleepTimer();
					WGUtil.LogI(TAG, "getUserSleepTimer = " + ret);
					return ret;
			}catch(Exception e){
				e.printStackTrace();
			}
			return 0;
	}
	
	public void disableUserSleepTimer(){
			try{
				if(mBinder!=null)
					mBinder.disableUserSleepTimer();
			}catch(Exception e){
				e.printStackTrace();
			}
	}

	public void setEyeProtectorTimer(final int max){
		try{
			if(mBinder!=null) {
				WGUtil.LogI(TAG, "****set timer"+max);
				mBinder.setEyeProtectorTimer(max);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void resetEyeProtector(){
		try{
			if(mBinder!=null)
			{
				WGUtil.LogI(TAG, "****Reset Eye");
				mBinder.resetEyeProtector();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Only the path where a manager is present returns ret. The no-manager and exception paths
	 * reach the final return 0.
	 */
	public long getNoUserActionMS(){
		long ret = 0;
			try{
				if(mBinder!=null)
				{
					ret = mBinder.getNoUserActionMS();
					Log.d(TAG, "getNoUserActionMS in ScheduleService timer = " + ret);
					return ret;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return 0;
	}
	/**
	 * The log line runs before the null check, so it appears even when the call is skipped;
	 * isNTPTimeGetOk does the same.
	 */
	public void setAutoClockTo(boolean bOnOff){
		try{
			WGUtil.LogW(TAG, "--setAutoClockTo "+bOnOff);
			if(mBinder!=null)
			{
				mBinder.setAutoClockTo(bOnOff);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * false covers a missing manager, a failed call and a real negative answer from the service
	 * alike.
	 */
	public boolean isNTPTimeGetOk(){
		try{
			WGUtil.LogW(TAG, "--isNTPTimeGetOk ");
			
			if(mBinder==null)
				return false;
			
			return mBinder.isNTPTimeGetOk();
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
}
