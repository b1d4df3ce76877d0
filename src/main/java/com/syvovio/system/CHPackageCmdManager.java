/*
 * Client singleton for the binder service registered as "CHPCmdService": every method forwards to
 * the proxy resolved at construction and, on RemoteException, prints the stack trace and returns
 * null, or -1 for setCommand. Nothing here checks permissions; the service decides who may set
 * values or run commands.
 */
package com.syvovio.system;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class CHPackageCmdManager {
	private static final String TAG = "CHPackageCmdManager";
	private static CHPackageCmdManager mManager = null;
	private final Context mContext;
	/**
	 * Resolved once and final, so a singleton built before the service was registered keeps
	 * whatever asInterface returned.
	 */
	private final ISetPackageCmd mService;
	
	/**
	 * Only the first caller's context is stored.
	 */
	public static CHPackageCmdManager getInstance(Context context) {
		synchronized (CHPackageCmdManager.class) {
			if (mManager == null) {
				Log.d(TAG, "Create CHPackageCmdManager");
				mManager = new CHPackageCmdManager(context);
			}
		}
		Log.d(TAG, "got an CHPackageCmdManager instance "+mManager);
		return mManager;
	}
	
	private CHPackageCmdManager(Context context) {
		mContext = context;
		IBinder b = ServiceManager.getService("CHPCmdService");
		mService = ISetPackageCmd.Stub.asInterface(b);
	}
	
	/**
	 * Public, so callers can inject a proxy and bypass the singleton.
	 */
	public CHPackageCmdManager(Context context, ISetPackageCmd service) {
		this.mContext = context;
		this.mService = service;
	}

	public String getPackageNames() {
		try {
			return mService.getPackageNames();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	public void setPackageNames(String packages) {
		try {
			 mService.setPackageNames(packages);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}
	public String getInstalledPN() {
		try {
			return mService.getInstalledPN();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	public void setInstalledPN(String packages) {
		try {
			 mService.setInstalledPN(packages);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public String[] getCallerInfo(int pid) {
		try {
			return mService.getCallerInfo(pid);
		} catch (RemoteException e) {
            e.printStackTrace();
		}
		return null;
	}
	
	public String[] getCallerInfoByActivity() {
		try {
			return mService.getCallerInfoByActivity();
		} catch (RemoteException e) {
            e.printStackTrace();
		}
		return null;
	}
	
	public String getCallerInfoByPmName(String packageName) {
		try {
			return mService.getCallerInfoByPmName(packageName);
		} catch (RemoteException e) {
            e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The service answers 0 on success and 1 otherwise; -1 here means the binder call itself
	 * failed.
	 */
	public int setCommand(String cmd) {
		try {
			return mService.setCommand(cmd);
		} catch (RemoteException e) {
            e.printStackTrace();
		}
		return -1;
	}
}
