/*
 * Forwards system-information queries (CPU, RAM, kernel, user and system data space, model and
 * frame tag strings) to a CHMiscManager held by one process-wide instance. Each getter turns a
 * missing manager or a thrown exception into a fixed fallback value. Callers get the instance
 * through getInstance and must hand it a manager with setBinder before calls return real data;
 * until then every getter returns its fallback.
 */
package com.syvovio.dmt.system.miscservice.models;

import android.content.Context;

import com.syvovio.dmt.manager.CHMiscManager;

public class SystemInfo {

    private final static String TAG = "WG_SYSTEM_INFO_BINDER";

    /**
     * Lazily created singleton. The field name matches the one in TVOption, but this one holds a
     * SystemInfo.
     */
    private static SystemInfo tvOption = null;
    private CHMiscManager mBinder;

    private SystemInfo(Context context) {
        init();
    }

    private void init() {

    }

    public void setBinder(CHMiscManager binder) {
        mBinder = binder;
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The context reaches the
     * constructor only on the first call; later calls return the existing instance whatever
     * context they pass.
     */
    public static synchronized SystemInfo getInstance(Context context) {

        if (tvOption == null) {
            tvOption = new SystemInfo(context);
        }

        return tvOption;

    }

    /**
     * Returns the literal "arm" both when no manager is set and when the manager call throws, so a
     * real "arm" answer looks the same as a fallback.
     */
    public String getCpuInfo() {
        try {
            if (mBinder == null) {
                return "arm";
            }
            // This is logged at error level even on the normal path, just before the manager call.
            WGUtil.LogE(TAG, "getCpuInfo start");
            return mBinder.getCpuInfo();
        } catch (Exception e) {
            e.printStackTrace();
            WGUtil.LogE(TAG, "getCpuInfo error");
            return "arm";
        }
    }

    /**
     * Zero stands for no manager, a failed call or a real zero alike. The units come from the
     * manager and are not converted here.
     */
    public int getRamTotal() {
        try {
            if (mBinder == null) {
                return 0;
            }
            return mBinder.getRamTotal();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getRamFree() {
        try {
            if (mBinder == null) {
                return 0;
            }
            return mBinder.getRamFree();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getKernelVersion() {
        try {
            if (mBinder == null) {
                return "kernel version";
            }
            return mBinder.getKernelVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return "kernel version";
        }
    }
    
    
    /**
     * Uses the same zero fallback as the RAM getters, and the three data-space getters below
     * follow the same pattern.
     */
    public int getUserDataTotal()
    {
    	try {
            if (mBinder == null) {
                return 0;
            }
            return mBinder.getUserDataTotal();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    
    public int getUserDataFree()
    {
    	try {
            if (mBinder == null) {
                return 0;
            }
            return mBinder.getUserDataFree();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public int getSysDataTotal()
    {
    	try {
            if (mBinder == null) {
                return 0;
            }
            return mBinder.getSysDataTotal();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public int getSysDataFree()
    {
    	try {
            if (mBinder == null) {
                return 0;
            }
            return mBinder.getSysDataFree();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Falls back to the literal "syvovio" when the model cannot be fetched.
     */
    public String getSysModelString()
    {
    	
    	
    	try {
            if (mBinder == null) {
                return "syvovio";
            }
            return mBinder.getSysModelString();
        } catch (Exception e) {
            e.printStackTrace();
            return "syvovio";
        }
    	
    }
    /***
     * 设置机型
     * @return 0 : 失败 
     */
    public int setSysModelString(String model)
    {
    	
    	// A missing manager is reported the same way as a failed set. The model string is passed
    	// to the manager unchanged.
    	try {
            if (mBinder == null) {
                return 0;
            }
            return mBinder.setSysModelString(model);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    	
    }
    
    
    /**
     * Both the null-manager path and the exception path return the same tag literal, so change the
     * two together to keep them in step.
     */
    public String getFrameTagString()
    {
    	try 
    	{
            if (mBinder == null) 
            {
                 return "CN5502ICS";
            }
    	    return mBinder.getFrameTagString();
       } 
    	catch (Exception e) 
    	{
           e.printStackTrace();
           return "CN5502ICS";
         }
    }
    
    
}
