/*
 * Client for the soft keyboard service registered as "softkeyboard". Each public method looks up
 * the binder proxy through getService, forwards its arguments, and turns a RemoteException into a
 * log entry plus a fallback result. The proxy is cached in a static field, so every instance of
 * this class shares one connection, and the two-argument constructor can replace it for all of
 * them. getInstance hands out one lazily created instance per process.
 */
package com.syvovio.softkeyboard;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class CHSoftKeyboardManager {
	
	private static String TAG = "CHSoftKeyboardManager";
    private final Context mContext;
	private final Handler mHandler;
	private static CHSoftKeyboardManager softkeyboardManager = null;
    public static final int POS_DEFAULT       			 = 0;
    public static final int POS_TOP_LEFT       			 = 1;
    public static final int POS_TOP_CENTER     			 = 2;
    public static final int POS_TOP_RIGHT      			 = 3;
    public static final int POS_BOTTOM_LEFT    			 = 4;
    public static final int POS_BOTTOM_CENTER  	     	 = 5;
    public static final int POS_BOTTOM_RIGHT  	 		 = 6;
    public static final int POS_CENTER_LEFT      		 = 7;
    public static final int POS_CENTER_RIGHT    		 = 8;
    //-------------------------------------------------------
    public static final int PROMPT_ONLY_ONE_RC_GSENSOR_ON     = 0;  //所有遥控器均未开启体感开关以及只有一个遥控器并开启了体感开关
    public static final int PROMPT_ONLY_ONE_RC_GSENSOR_OFF 	  = 1;  //所有遥控器均未开启体感开关以及只有一个遥控器但没有开启体感开关
    public static final int PROMPT_G1_ON_G2_ON     		      = 2;  //有G1、G2两个遥控器，并且都已经开启了体感开关
    public static final int PROMPT_G1_ON_G2_OFF 	          = 3;  //有G1、G2两个遥控器，并且G2开启了，G1没有开启
    public static final int PROMPT_G1_OFF_G2_ON 	          = 4;  //有G1、G2两个遥控器，并且G1开启了，G2没有开启
    public static final int PROMPT_G1_OFF_G2_OFF 	          = 5;  //有G1、G2两个遥控器，并且G1、G2均没有开启
   
																		   
    /**
     * Shared by all instances; filled lazily by getService or directly by the two-argument
     * constructor.
     */
    private static ICHSoftKeyboardService sService;
	
	/**
	 * The context of the first call is kept; later callers get the same instance whatever context
	 * they pass.
	 */
	public static CHSoftKeyboardManager getInstance(Context context) {
		synchronized (CHSoftKeyboardManager.class) {
			if (softkeyboardManager == null) {
				Log.d(TAG, "Create CHSoftKeyboardManager");
				softkeyboardManager = new CHSoftKeyboardManager(context);
			}
		}
		Log.d(TAG, "got an CHSoftKeyboardManager instance "+softkeyboardManager);
		return softkeyboardManager;
	}

	/**
	 * Leaves the service lookup to the first forwarded call.
	 */
	public CHSoftKeyboardManager(Context context) {
		mContext = context;
		mHandler = new Handler(context.getMainLooper());
	}

	/**
	 * Overwrites the static service, so the singleton and every other instance call this one from
	 * then on.
	 */
	public CHSoftKeyboardManager(Context context, ICHSoftKeyboardService service) {
		mContext = context;
		sService = service;
		mHandler = new Handler(context.getMainLooper());
	}

	/**
	 * Not synchronized, so concurrent first calls may each look up the binder. If no binder is
	 * registered, asInterface yields null and nothing is cached, so the next call looks again.
	 */
	private static ICHSoftKeyboardService getService() {
        if (sService != null) {
            return sService;
        }
        IBinder b = ServiceManager.getService("softkeyboard");
        sService = ICHSoftKeyboardService.Stub.asInterface(b);
        return sService;
    }

	/*参数keyCode是号码键盘按键的键值*/
	public void processNumberKeyPanel(int keyCode, int flags) {
        // A RemoteException is logged and swallowed, so the caller cannot tell whether the key
        // reached the panel.
        ICHSoftKeyboardService service = getService();
		try {
			service.processNumberKeyPanel(keyCode, flags);
		} catch (RemoteException e) {
			Log.e(TAG, "Dead object in processNumberKeyPanel", e);
		}
	}
	
	/*参数keyCode是号码键盘按键的键值，duration为长按时长*/
	public void processNumberKeyPanel2(int keyCode, int flags, int duration) {
        ICHSoftKeyboardService service = getService();
		
		// Unlike the other forwarding methods, this one checks the lookup result and returns
		// quietly when no service is registered.
		if(service==null){
		    Log.e(TAG, " --------------------- service = null ----------------------");
		    return ;    
		}
		try {
			service.processNumberKeyPanel2(keyCode, flags, duration);
		} catch (RemoteException e) {
			Log.e(TAG, "Dead object in processNumberKeyPanel", e);
		}
	}
	
	public boolean isPanelOnShow() {
		ICHSoftKeyboardService service = getService();
		try {
			return service.isPanelOnShow();
		} catch (RemoteException e) {
			Log.e(TAG, "Dead object in isPanelOnShow", e);
			// A failed call is reported as the panel not showing.
			return false;
		}
	}
	
	public int virtualKeyNeedToSend(){
		ICHSoftKeyboardService service = getService();
		try {
			return service.virtualKeyNeedToSend();
		} catch (RemoteException e) {
			Log.e(TAG, "Dead object in virtualKeyNeedToSend", e);
			// Zero is returned when the remote call fails.
			return 0;
		}
	
	
	}
	//判断空鼠位置合法性
	//position(x,y)，根据坐标值确定空鼠的位置
	//该函数返回true表示位置在合法范围，返回false则越界
	public boolean isValidPosition(int posX, int posY) {
			ICHSoftKeyboardService service = getService();
			try {
				return service.isValidPosition(posX, posY);
			} catch (RemoteException e) {
				Log.e(TAG, "Dead object in isValidPosition", e);
				// To the caller, a failed call looks the same as an out-of-range position.
				return false;
			}
		}
	  public void showPressKeyPrompt(boolean showFlag,int flags) {
		   
		   Log.d(TAG, "-------------showPressKeyPrompt--------------");
		   ICHSoftKeyboardService service = getService();
	        try {
	           service.showPressKeyPrompt(showFlag,flags);
	        } catch (RemoteException e) {
	            Log.e(TAG, "Dead object in showPressKeyPrompt", e);
	        }
	    }

}
