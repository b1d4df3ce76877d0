/*
 * Wraps a binder connection to a system service registered under the name "CHMiscService" and
 * exposes its calls as plain Java methods: panel data, versions, network state, timers, input
 * sources, audio, dongles, storage figures and identifiers. getInstance builds one shared
 * instance, and the constructor looks the service up once and keeps the proxy in a final field; a
 * second constructor takes a proxy directly instead. Each forwarding method has the same shape:
 * with no proxy it returns a fixed fallback, or does nothing for void calls, and otherwise it
 * makes the remote call. On RemoteException it prints the stack trace and returns that same
 * fallback, so callers never see that exception. The instance holds no state besides the context
 * and the proxy.
 */
package com.syvovio.dmt.manager;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class CHMiscManager
{
    private static final String TAG = "WG_CHMiscManager";
    /**
     * Returned by getIPSetMode when there is no proxy or the remote call fails.
     */
    public static final String TYPE_AUTO = "auto";
    /**
     * Returned by getNetWorkMode when there is no proxy or the remote call fails.
     */
    public static final String MODE_ETHERNET = "ethernet";
    /**
     * Same value as the fallback of getEthernetHWStatus, so a caller cannot tell a status reported
     * by the service from a missing service.
     */
    public static final int ETHERNET_HW_UNKNOWN              = 0;
    /**
     * Equals the fallback of getEthernetConnectStatus, so with no service the wire reads as
     * connected.
     */
    public static final int ETHERNET_WIRE_CONNECTED          = 1;

    /**
     * Set by the first getInstance call and never cleared, so the Context handed to that first
     * call stays referenced for as long as the class is loaded.
     */
    private static CHMiscManager miscManager = null;
    private final Context mContext;

    /**
     * Final, so the lookup result is fixed for the life of the instance; a null here puts every
     * forwarding method into fallback mode for good, even if the service registers later.
     */
    private final ICHMiscService mService;

    /**
     * Later calls return the existing instance and their context argument is not used, so the
     * first caller's Context is the one that getContext reports.
     */
    public static CHMiscManager getInstance(Context context) {
        // Locking on the class stops two threads on their first call from each building an
        // instance and each doing its own service lookup.
        synchronized (CHMiscManager.class) {
            if (miscManager == null) {
                Log.d(TAG, "Create CHMiscManager");
                miscManager = new CHMiscManager(context);
            }
        }
        // Logged on every call, including calls that only return the cached instance.
        Log.d(TAG, "got an CHMiscManager instance " + miscManager);
        return miscManager;
    }

    /**
     * Calling this directly gives an instance separate from the shared one, with its own lookup.
     */
    public CHMiscManager(Context context) {
        mContext = context;
        // ServiceManager.getService returns null when nothing is registered under that name, and
        // the null is passed on.
        IBinder b = ServiceManager.getService("CHMiscService");
        // The generated AIDL stub returns null for a null binder, a local object if the service
        // lives in this process, and a proxy otherwise.
        mService = ICHMiscService.Stub.asInterface(b);
    }

    /**
     * Skips the lookup and uses the given proxy as is; passing null gives an instance that returns
     * fallbacks from every forwarding method.
     */
    public CHMiscManager(Context context, ICHMiscService service) {
        mContext = context;
        mService = service;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * "0.00" stands in for the version both when no service was found and when the call fails.
     */
    public String getServiceVersion() {
        try {
            if (mService == null)
                return "0.00";
            else
                return mService.getServiceVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "0.00";
    }
    
    /**
     * -1 can never be a real pixel count, so callers can test for it to spot a missing service;
     * width and index below use the same marker.
     */
    public int getPanelHeight() {
        try {
            if (mService == null)
               return -1;
            else
               return mService.getPanelHeight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getPanelWidth() {
        try {
            if (mService == null)
               return -1;
            else
               return mService.getPanelWidth();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getPanelIdx() {
        try {
            if (mService == null)
               return -1;
            else
               return mService.getPanelIdx();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Unlike the panel dimensions, the type falls back to 0 rather than -1.
     */
    public int getPanelType() {
        try {
            if (mService == null)
               return 0;
            else
               return mService.getPanelType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Forwards to the service's getVersionString; the empty string marks failure.
     */
    public String getSWVersion() {
        try {
            if (mService == null)
                return "";
            else
                return mService.getVersionString();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getProductString() {
        try {
            if (mService == null)
                return "";
            else
                return mService.getProductString();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Forwards to the remote getPoweronTimes; 0 is both the fallback and a plausible real count.
     */
    public int getOnPowerTimes() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getPoweronTimes();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Callers must handle null, which is returned both with no service and on a failed call.
     */
    public String getMacAddress() {
        try {
            if (mService == null)
               return null;
            else
               return mService.getMacAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getBarCodeStatus() {
        try {
            if (mService == null)
               return 0;
            else
               return mService.getBarCodeStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getBarCodeString() {
        try {
            if (mService == null)
               return "";
            else
               return mService.getBarCodeString();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reports false when the service is unreachable, so factory-only paths stay off by default.
     */
    public boolean isInFactoryMode() {
        try {
            if (mService == null)
               return false;
            else
               return mService.isInFactoryMode ();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * "unknown" is the fallback here and in getPQVersion and getPanelName.
     */
    public String getAQVersion() {
        try {
            if (mService == null)
               return "unknown";
            else
               return mService.getAQVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "unknown";
    }
    
    public String getPQVersion() {
        try {
            if (mService == null)
               return "unknown";
            else
               return mService.getPQVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /**
     * The fallback 42 looks like a real size, so a caller cannot tell it from a value the service
     * sent.
     */
    public int getPanelSize() {
        try {
            if (mService == null)
               return 42;
            else
               return mService.getPanelSize();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 42;
    }
    
    public String getPanelName() {
        try {
            if (mService == null)
               return "unknown";
            else
               return mService.getPanelName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "unknown";
    }
    
    /**
     * Unlike its neighbours this method checks for a present service and falls through, so both
     * the no-service case and a failed call reach the error log and the null return.
     */
    public String getIpAddress()
    {
        try {
            Log.d(TAG, "----Manager getIpAddress");
            if(mService != null) {
                Log.d(TAG, "----Manager getIpAddress  002");
                return mService.getIpAddress();
            }    
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached both when there is no service and after a RemoteException.
        Log.d(TAG, "----Manager getIpAddress error");
        return null;
    }
    
    /**
     * Mask, gateway and both DNS getters share the null fallback, so callers must null-check each
     * one.
     */
    public String getMaskAddress(){
        try {
            if(mService == null)
               return null;
            else
               return mService.getMaskAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getGateWay(){
        try {
            if(mService == null)
               return null;
            else
               return mService.getGateWay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public String getDns1(){
        try {
            if(mService == null)
               return null;
            else
               return mService.getDns1();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDns2(){
        try {
            if(mService == null)
               return null;
            else
               return mService.getDns2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to MODE_ETHERNET rather than null, so callers always get a usable mode string.
     */
    public String getNetWorkMode(){
        try {
            if(mService == null)
               return MODE_ETHERNET;
            else
               return mService.getNetWorkMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return MODE_ETHERNET;
    }
    
    /**
     * Falls back to TYPE_AUTO when the service is missing or fails.
     */
    public String getIPSetMode(){
        try {
            if(mService == null)
               return TYPE_AUTO;
            else
               return mService.getIPSetMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return TYPE_AUTO;
    }

    /**
     * 0 is returned both as a fallback and for whatever state the service maps to 0.
     */
    public int getWifiState() {
        try {
            if(mService == null)
               return 0;
            else
               return mService.getWifiState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isWifiDongleExist() {
        try {
            if(mService == null)
               return false;
            else
               return mService.isWifiDongleExist();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    
    /**
     * Falls back to true, so a missing service reads as connected; isInternetConnected does the
     * same.
     */
    public boolean isNetWorkConnected(){
        try {
            if(mService == null)
               return true;
            else
               return mService.isNetWorkConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
        
    }
    
    /**
     * The mode string goes to the service unchanged; false means either the service refused it or
     * it could not be reached.
     */
    public boolean setNetWorkMode(String modeStr) {
        try {
            if(mService == null)
               return false;
            else
               return mService.setNetWorkMode(modeStr);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
        
    /**
     * Fallback 0 matches ETHERNET_HW_UNKNOWN.
     */
    public int getEthernetHWStatus() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getEthernetHWStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Fallback 1 matches ETHERNET_WIRE_CONNECTED, in line with the true fallbacks of the
     * connectivity checks.
     */
    public int getEthernetConnectStatus() {
        try {
            if (mService == null)
                return 1;
            else
                return mService.getEthernetConnectStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * true on fallback, so callers that gate work on internet access proceed when the service is
     * missing.
     */
    public boolean isInternetConnected() {
        try {
            if (mService == null)
                return true;
            else
                return mService.isInternetConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * With no service, or on a failed call, the new timer is dropped without any sign to the
     * caller.
     */
    public void setUserSleepTimer(int timer) {
        try {
            if(mService != null)
                 mService.setUserSleepTimer(timer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs before and after the remote call so the returned value can be traced; 0 is the
     * fallback.
     */
    public int getUserSleepTimer() {
        try {
            Log.d(TAG, "getUserSleepTimer");
            if(mService == null)
               return 0;
            else {
               Log.d(TAG, "getUserSleepTimer mService is not null");
               int ret = mService.getUserSleepTimer();
               Log.d(TAG, "getUserSleepTimer = "+ret);
               return ret;
               
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Silently does nothing when no service is present.
     */
    public void disableUserSleepTimer() {
        try {
            if(mService != null)
                 mService.disableUserSleepTimer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The timer value is logged only when a service exists to receive it.
     */
    public void setEyeProtectorTimer(int timer) {
        try {
            if(mService != null) {
                Log.d(TAG, "****set timer"+timer);
                mService.setEyeProtectorTimer(timer);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Like the setter above, logs and forwards only when the service is present.
     */
    public void resetEyeProtector() {
        try {
            if(mService != null){
                Log.d(TAG, "****Reset Eye");
                mService.resetEyeProtector();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 0, so the value stays 0 when there is no service or the remote call throws before
     * the assignment.
     */
    public long getNoUserActionMS()
    {
        long timer = 0;
        try {
            if(mService != null)
            {
                timer = mService.getNoUserActionMS();
                Log.d(TAG, "getNoUserActionMS in CHMiscManager timer = " + timer);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            timer = 0;
        }
        return timer;
    }

    /**
     * The log line is written even when no service is present to act on the request.
     */
    public void setAutoClockTo(boolean bAuto)
    {
        try {
            Log.d(TAG, "--setAutoClockTo " + bAuto);
            if(mService != null)
            {
                mService.setAutoClockTo(bAuto);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * false on fallback, so callers treat the network time as not yet obtained.
     */
    public boolean isNTPTimeGetOk()
    {
        try {
            Log.d(TAG, "--isNTPTimeGetOk ");
            if(mService == null)
                return false;
            else
                return mService.isNTPTimeGetOk();
        } catch(RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the service for the current source name, the same remote call as the overload without
     * arguments.
     */
    public String getCurrentInputSource(String outputName) {
        try {
            if (mService == null)
                return null;
            else
                return mService.getCurrentSourceName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * null on fallback; callers must check before using the name.
     */
    public String getCurrentInputSource() {
        try {
            if (mService == null)
                return null;
            else
                return mService.getCurrentSourceName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String[] getInputSourceArray() {
        return null;
    }
    
    /**
     * Maps the remote status to a boolean: a status of 2 gives true, while 0 or -1 give false, as
     * does a missing service.
     */
    public boolean outputHasSignal(String outputName) {
        try {
            if (mService == null)
                return false;
            else
                return mService.getCurrentSourceStatus() > 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Same status test as the overload above.
     */
    public boolean outputHasSignal() {
        try {
            if (mService == null)
                return false;
            else
                return mService.getCurrentSourceStatus() > 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * false on fallback, so an unreachable service reads as not muted.
     */
    public boolean isMuted() {
        try {
            if (mService == null)
                return false;
            else
                return mService.isMuted();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The mute request is lost with no feedback if the service is missing or the call fails.
     */
    public void setAudioMute(boolean bMute) {
        try {
            if (mService != null)
                mService.setAudioMute(bMute);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The presence checks for the RF dongle, UVC video device, USB sound device and mic-in all
     * read a missing service as an absent device.
     */
    public boolean isRFDongleExist() {
        try {
            if (mService == null)
                return false;
            else
                return mService.isRFDongleExist();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isUvcVideoDeviceExist() {
        try {
            if (mService == null)
                return false;
            else
                return mService.isUvcVideoDeviceExist();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSndUsbAudioDeviceExist() {
        try {
            if (mService == null)
                return false;
            else
                return mService.isSndUsbAudioDeviceExist();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first log line runs even when there is no service; the second also prints the proxy.
     */
    public int getDeviceCount() {
        Log.d(TAG, "----getDeviceCount");
        try {
            if (mService == null)
                return 0;
            else {
            	Log.d(TAG, "----getDeviceCount mService = "+mService);
                return mService.getDeviceCount();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 0 is the fallback; setRFStatus uses -1 instead.
     */
    public int getRFStatus() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getRFStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Passes bit and value through untouched; -1 on fallback lets callers tell a missing service
     * from a status of 0.
     */
    public int setRFStatus(int bit, int value) {
        try {
            if (mService == null)
                return -1;
            else
                return mService.setRFStatus(bit, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A missing service reads as zero dongles.
     */
    public int getDongleCount() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getDongleCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Falls back to the fixed text "cpu", which callers could show as if it were real data.
     */
    public String getCpuInfo() {
        try {
            if (mService == null)
                return "cpu";
            else
                return mService.getCpuInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "cpu";
    }

    /**
     * RAM and storage getters all fall back to 0, so a caller computing used = total - free gets 0
     * - 0 = 0 rather than an error.
     */
    public int getRamTotal() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getRamTotal();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getRamFree() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getRamFree();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Falls back to a fixed placeholder text, not null.
     */
    public String getKernelVersion() {
        try {
            if (mService == null)
                return "kernel version";
            else
                return mService.getKernelVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "kernel version";
    }
    
    /**
     * 0 total with 0 free should be treated as "no data", not as an empty partition.
     */
    public int getUserDataTotal() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getUserDataTotal();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getUserDataFree() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getUserDataFree();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * System-partition figures follow the same 0 fallback as the user-data ones.
     */
    public int getSysDataTotal() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getSysDataTotal();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getSysDataFree() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getSysDataFree();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 0 is returned both as the fallback and for a real type of 0.
     */
    public int getOboniType() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getOboniType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Falls back to the literal "syvovio".
     */
    public String getSysModelString() {
        try {
            if (mService == null)
                return "syvovio";
            else
                return mService.getSysModelString();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "syvovio";
    }

    /**
     * 0 is returned on fallback, and the model string goes to the service unchanged.
     */
    public int setSysModelString(String value) {
        try {
            if (mService == null)
                return 0;
            else
                return mService.setSysModelString(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Falls back to a fixed literal tag rather than an empty string.
     */
    public String getFrameTagString() {
        try {
            if (mService == null)
                return "CN5502ICS";
            else
                return mService.getFrameTagString();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "CN5502ICS";
    }

    /**
     * 0 on fallback, the same as a real product value of 0.
     */
    public int getAppStoreProduct() {
        try {
            if (mService == null)
                return 0;
            else
                return mService.getAppStoreProduct();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The flag is forwarded unchanged; 0 is returned when the reset could not be requested.
     */
    public int doUserReset(int flag) {
        try {
            if (mService == null)
                return 0;
            else
                return mService.doUserReset(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same forwarding and 0 fallback as doUserReset.
     */
    public int doRFDongleUIDReset(int flag) {
        try {
            if (mService == null)
                return 0;
            else
                return mService.doRFDongleUIDReset(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The key code goes to the service unchanged; 0 is returned with no service or on failure.
     */
    public int sendVirtualKey(int keycode) {
        try{
            if(mService == null)
                return 0;
            else
                return mService.sendVirtualKey(keycode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Action and coordinates are forwarded as given, with no range check on this side.
     */
    public int sendVirtualMouse(int action, int posX, int posY) {
        try{
            if(mService == null)
                return 0;
            else
                return mService.sendVirtualMouse(action, posX, posY);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public boolean isMicInExist() {
        try {
            if (mService == null)
                return false;
            else
                return mService.isMicInExist();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The RF dongle and mic-in DSP IDs share the 0 fallback.
     */
    public int getRFDongleDspID() {
        try{
            if(mService == null)
                return 0;
            else
                return mService.getRFDongleDspID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getMicInDspID() {
        try{
            if(mService == null)
                return 0;
            else
                return mService.getMicInDspID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * 0 on fallback.
     */
    public int getRFVID() {
        try{
            if(mService == null)
                return 0;
            else
                return mService.getRFVID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * The empty string marks failure here, while the matching setter reports false.
     */
    public String getUserTVID(int id) {
        try{
            if(mService == null)
                return "";
            else
                return mService.getUserTVID(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * false covers both a refusal by the service and an unreachable service.
     */
    public boolean setUserTVID(String buf) {
        try{
            if(mService == null)
                return false;
            else
                return mService.setUserTVID(buf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * The lock flag is forwarded; false means the lock was not taken or the service was
     * unreachable.
     */
    public boolean acquireTVScreenLock(boolean bLock) {
        try{
            if(mService == null)
                return false;
            else
                return mService.acquireTVScreenLock(bLock);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Same empty-string fallback as getUserTVID.
     */
    public String getUserTVKeyID(int id) {
        try{
            if(mService == null)
                return "";
            else
                return mService.getUserTVKeyID(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * false on refusal or failure, as in setUserTVID.
     */
    public boolean setUserTVKeyID(String buf) {
        try{
            if(mService == null)
                return false;
            else
                return mService.setUserTVKeyID(buf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * The option id is forwarded; 0 is returned on fallback.
     */
    public int getFastbootOption(int id) {
        try {
            if(mService == null)
                return 0;
            else
                return mService.getFastbootOption(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * false when the service is missing or the call fails.
     */
    public boolean setFastbootOption(int value) {
        try {
            if(mService == null)
                return false;
            else
                return mService.setFastbootOption(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
