/*
 * Watches wired Ethernet, Wi-Fi and PPPoE connectivity and decides which network the box should
 * prefer. startMonitoring starts a thread that waits 21 s, fetches the system managers, registers
 * broadcast receivers, then calls switchNetworkType every 3 s. The receivers run on the main
 * thread and write shared fields (menu state, P2P, third-party APK mode, Wi-Fi adapter and link
 * flags, Ethernet link status) that each poll packs into a bitmask. When the mask changes and no
 * blocking mode is active, the poll sets the connectivity preference, records the choice in secure
 * settings and sends a sticky status broadcast. Scan results can also trigger a Wi-Fi setup
 * notification.
 */
package com.syvovio.inface.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.net.pppoe.PppoeManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *  网络检测服务逻辑
 *
 **/

public class NetworkSmartSwitchMonitorService {

    private static final String TAG = "NetworkSmartSwitchMonitor";

    /**
     * Secure-settings key for the chosen network type, as written by saveNetworkType: 0 wired, 1
     * Wi-Fi, 2 PPPoE.
     */
    private static final String NETWORK_SELECT = "PROV_network_Select";
    /**
     * Read with an empty-string default by detectPppoeNetworkEnabled and passed as the PPPoE dial
     * user name.
     */
    private static final String NETWORK_DIAL_ACCOUNT = "PROV_network_dial_account";  //拨号账号
    private static final String NETWORK_DIAL_PASSWORD = "PROV_network_dial_password"; //拨号密码


    /**
     * Used for system services, secure settings, receiver registration and broadcasts; every other
     * member depends on it.
     */
    private Context     mContext;

    private WifiManager mWifiManager;
    private EthernetManager mEthernetManager;
    private PppoeManager mPppoeManager;
    private ConnectivityManager mConManager;
    private NetworkSettingUtils networkSetting = null;
    /**
     * Last status bitmask built by switchNetworkType. A poll acts only when the new mask differs
     * from this value. Because it starts at 0, a first poll where nothing is linked or connected
     * (mask 0) takes no action and sends no broadcast.
     */
    private int oldStatusFlag = 0;  //用于逻辑判断，避免重复切换
    /**
     * Only value 1 blocks switching and sets bit 5 of the mask; value 2 (type changed) does not
     * block.
     */
    private int nMenuStateChanged = 0; //0-没有任何修改状态  1-网络菜单进入  2-网络选择正在修改
    /**
     * Set from the integer extra of the P2P broadcast; 1 blocks switching and sets bit 6.
     */
    private int nWifiP2pStatus = 0;      //wifi点对点连接状态
    /**
     * Set to 1 when the entering broadcast arrives, and back to 0 only 10 s after the leaving
     * broadcast; 1 blocks switching and sets bit 7.
     */
    private int nIptvMode = 0;          //第三方iptv APK播放标志
    /**
     * Recomputed on every poll from networkSetting.getwifiApState(); 1 blocks switching and
     * suppresses the Wi-Fi tip.
     */
    private int nSoftApMode = 0;        // 热点开启状态

    private int IPTV_APK_LEAVING_DELAYTIME = 10000;     //结束IPTV后，监控器延时10s再恢复监测活动
    /**
     * Bound to the main looper so the delayed reset of nIptvMode can be cancelled with
     * removeCallbacksAndMessages(null) when the app enters again.
     */
    private final Handler mIptvHandler = new Handler(Looper.getMainLooper());  //再次进入时取消延时恢复
    private int SYSTEM_RESTART_DELAYTIME = 21000;       //网络监控线程延时启动时间，为相关系统服务启动完成

    /**
     * Gates most logs. Per-poll status logs also need i_DBG % 5 == 0, so they print about every 15
     * s.
     */
    private boolean DBG_INFO_ON = true;      //打印开关

    /**
     * Action of the sticky broadcast sent by postNotification, which carries one of the status
     * codes below in the "ETHERNET_state" extra.
     */
    public static final String NETWORK_SMARTSWITCH_STATE_CHANGED_ACTION  = "com.syvovio.network.status.smartswitcher";

    //网络连接状态：
    public static final int NETWORK_STATUS_CONNECTED_ONLY_ETHERNET  =    241;
    /**
     * The codes 241–248 are sent only from switchNetworkType, one per outcome of the
     * linked/connected decision tree.
     */
    public static final int NETWORK_STATUS_CONNECTED_ONLY_PPPOE  =       242;
    public static final int NETWORK_STATUS_CONNECTED_ONLY_WIFI  =        243;
    public static final int NETWORK_STATUS_CONNECTED_ETHERNET_AND_WIFI  = 244;
    public static final int NETWORK_STATUS_LINKED_ONLY_ETHERNET  =        245;
    public static final int NETWORK_STATUS_LINKED_ONLY_WIFI  =            246;
    public static final int NETWORK_STATUS_LINKED_ETHERNET_AND_WIFI  = 247;
    public static final int NETWORK_STATUS_LINKED_ALL_NOT  =            248;

    /**
     * Set by the first failure or not-connected broadcast and cleared by adapter plug-out, so the
     * failure log line prints only once per plug-in cycle.
     */
    private boolean bWifiFailureBroadcastFirst = false;
    /**
     * Adapter presence: 3 means present (wifi0Check not -1, plug-in broadcast or scan results), 1
     * means absent (check returned -1 or plug-out), 0 before the first probe.
     */
    private int nWifiDeviceStatusFlag = 0;

    /**
     * Set by the plug-out broadcast, read in the Ethernet-only connected branch to re-apply the
     * Ethernet config, and cleared at the end of any poll that acts on a changed mask.
     */
    private boolean bWifiDevicePlugoutAction = false; //wifi usb拔出标记
    private boolean bWifiDevicePluginAction = false;//wifi usb插入标记
    /**
     * True after the connected-OK broadcast; false after failure, not-connected or plug-out. The
     * delayed tip check only notifies while this is false.
     */
    private boolean bWifiConnectedStatus = false;//wifi联通状态
    /**
     * -1 until the first probe, then 1 for eth0 link up or 0 for down. Written by
     * detectEthernetNetworkEnabled's first call and by EthernetStatusReceiver.
     */
    private int nEthernetLinkStatus = -1;    //以太网口物理连接状态，默认初始化为-1

    /**
     * Constructor
     */
    public NetworkSmartSwitchMonitorService(Context context) {
        super();
        // Only the context is stored here; the managers are fetched later on the monitor thread,
        // so no method that uses them may run before initNetworkManager.
        mContext = context;
    }


    /**
     * Each call starts another thread running an endless loop, and nothing here stops it.
     */
    public void startMonitoring() {
        Thread thread = new Thread(new NetworkMonitorThread());
        thread.start();
    }



    /**
     * Must run before any receiver is registered and before the first switchNetworkType, because
     * both dereference these managers and networkSetting.
     */
    private void  initNetworkManager(){
        mEthernetManager = (EthernetManager) mContext.getSystemService("ethernet");
        mPppoeManager = PppoeManager.getInstance();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mConManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        networkSetting = NetworkSettingUtils.getInstance(mContext);
    }



    /**
     * Reads the dial account and password from secure settings, with empty strings when they are
     * missing, and asks the PPPoE manager to dial. The literal return is false whatever the dial
     * does.
     */
    private boolean detectPppoeNetworkEnabled() {
        String username = readSettingStrData(NETWORK_DIAL_ACCOUNT,"");
        String passwd = readSettingStrData(NETWORK_DIAL_PASSWORD,"");
        mPppoeManager.connectPppoe(username, passwd);
        return false;
    }
    

    
    /**
     * Returns isConnected() of the first NetworkInfo whose type name equals typeName, such as
     * "WIFI" or "ETH". It returns false if no entry matches, and also whenever there is no active
     * network, even if an entry of that type exists.
     */
    private boolean detectConnectedNetworkType(String typeName){

        ConnectivityManager conManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo      networkInfo = conManager.getActiveNetworkInfo();
        NetworkInfo[]     netinfo = conManager.getAllNetworkInfo();
        if(netinfo!=null &&networkInfo!=null){
            for (int i = 0; i < netinfo.length; i++) {
                if(netinfo[i].getTypeName().equals(typeName)){   //注意：还是需要判断其他类型的
                    boolean bIsAvalible = netinfo[i].isAvailable();
                    boolean bIsConnected = netinfo[i].isConnected();
                    if(DBG_INFO_ON && i_DBG % 5 ==0 ) Log.d(TAG," @@@@@@@@@@@@@@@ networkInfo[ "+i+"] isAvailable:"+bIsAvalible+",bIsConnect:"+bIsConnected);

                    return netinfo[i].isConnected();
                }
            }
        } else{
            if(DBG_INFO_ON && i_DBG % 5 ==0 )Log.d(TAG," @@@@@@@@@@@@@@@ networkInfo array is null!!! ");
            return false;
        }
        return false;
    }

    /**
     * Written only by the no-argument detectConnectedNetworkType.
     */
    private boolean gb_wificonnected=false;
    private boolean gb_ethconnected=false;

    /**
     * Clears both flags, then walks all NetworkInfo entries and sets a flag when it finds an entry
     * typed "WIFI" or "ETH". Both flags stay false when there is no active network.
     */
    private void  detectConnectedNetworkType(){

        ConnectivityManager conManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo      networkInfo = conManager.getActiveNetworkInfo();
        NetworkInfo[]     netinfo = conManager.getAllNetworkInfo();
        gb_wificonnected=false;
        gb_ethconnected=false;

        if(netinfo!=null && networkInfo!=null) {
            for (int i = 0; i < netinfo.length; i++) {
                if (netinfo[i].getTypeName().equals("WIFI")) {   //注意：还是需要判断其他类型的
                    boolean bIsAvalible = netinfo[i].isAvailable();
                    boolean bIsConnected = netinfo[i].isConnected();
                    if (DBG_INFO_ON && i_DBG % 5 == 0)
                        Log.d(TAG, " @@@@@@@@@@@@@@@ networkInfo[ " + i + "] isAvailable:" + bIsAvalible + ",bIsConnect:" + bIsConnected);
                    gb_wificonnected = true;
                } else if (netinfo[i].getTypeName().equals("ETH")) {
                    boolean bIsAvalible = netinfo[i].isAvailable();
                    boolean bIsConnected = netinfo[i].isConnected();
                    if (DBG_INFO_ON && i_DBG % 5 == 0)
                        Log.d(TAG, " @@@@@@@@@@@@@@@ networkInfo[ " + i + "] isAvailable:" + bIsAvalible + ",bIsConnect:" + bIsConnected);
                    gb_ethconnected = true;
                }
                // Stops scanning once both types have been seen.
                if(gb_wificonnected&&gb_ethconnected)
                    return;
            }
        } else{
            if(DBG_INFO_ON && i_DBG % 5 ==0 )Log.d(TAG," @@@@@@@@@@@@@@@ networkInfo array is null!!! ");
        }
    }




    private boolean bWifiFirstRunFlag = true;
    //第一次执行时，检测WIFI设备是否存在，并修改全局静态变量标记，避免第二次又搜索设备
    private boolean detectWifiNetworkEnabled()
    {
        // The first call probes the hardware with wifi0Check and caches the result in
        // nWifiDeviceStatusFlag. Later calls only read that flag, which the plug-in, plug-out and
        // scan broadcasts keep current. Example: the probe returns -1, the flag becomes 1, and
        // this returns false until a plug-in broadcast sets 3.
        boolean bWifiExistedFlag = false;

        if(bWifiFirstRunFlag) {  //第一次检测，避免又搜索设备
            bWifiFirstRunFlag = false;
            // Any result other than -1 counts as the adapter being present.
            int result = mWifiManager.wifi0Check();
            if(result !=-1){
                bWifiExistedFlag = true;
                nWifiDeviceStatusFlag = 3;   //标记设备存在
            } else{
                bWifiExistedFlag = false;
                nWifiDeviceStatusFlag = 1;
            }
        } else{   //第二次检测
            // Only 3 counts as present; 0 and 1 both give false.
            if(nWifiDeviceStatusFlag ==3)
                bWifiExistedFlag = true;  //标记设备存在时，退出
            else
                bWifiExistedFlag = false;

        }
        return bWifiExistedFlag;
    }

    private boolean b_first = true;

    /**
     * The first call reads the eth0 cable link; if it is linked, Ethernet is enabled unless
     * getState() already returns 2. The result is cached in nEthernetLinkStatus. Later calls
     * return that cache, which EthernetStatusReceiver updates. True means a physical link, not an
     * IP address.
     */
    private boolean detectEthernetNetworkEnabled()
    {
        if(b_first) {
            b_first = false;
            boolean bLinked = mEthernetManager.getLinkStatus("eth0");
            if(bLinked){
                if(mEthernetManager.getState() != 2)
                    mEthernetManager.setEnabled(true);      //打开以太网
                nEthernetLinkStatus = 1;       //物理连接正常，但是IP地址需要等待。
                return true;
            } else {
                nEthernetLinkStatus = 0;
                return  false;
            }

        } else {   //第二次检测,代码可优化
            // After the first call the status is always 0 or 1, so -1 cannot reach this test.
            if( nEthernetLinkStatus == 1) return true;
            else return false;
        }
    }



    /**
     * Save the selected network type in the setting provider
     */
    private void saveNetworkType(int nType) {
        int nCurrNetwork = nType;
        // The value is written to secure settings, where the both-linked branch reads it back on
        // later polls.
        saveSettingIntData(NETWORK_SELECT, nCurrNetwork);
    }

    private void  saveSettingStrData(String key,String value){
        // Settings.Secure writes need the secure-settings write permission, so this only works
        // when the process holds it.
        Settings.Secure.putString(mContext
                .getContentResolver(), key, value);
    }

    private String  readSettingStrData(String key,String strDefault)  {
        String value = Settings.Secure.getString(mContext
                .getContentResolver(), key);
        // A missing key yields the caller's default instead of null.
        return value != null ? value : strDefault;
    }


    private void  saveSettingIntData(String key, int value){
        Settings.Secure.putInt(mContext
                .getContentResolver(), key, value);
    }

    private int  readSettingIntData(String key,int nDefault){
        // Returns nDefault when the key is absent or not an integer.
        return  Settings.Secure.getInt(mContext
                .getContentResolver(), key,nDefault);
    }





 /*
   1.存在以太网设备，且没有连接到WIFI设备，则使用以太网
   2.存在以太网设备，同时存在WIFI设备，两则都连接的情况下，需要重点对待：记忆最近修改的状态，保持修改后的状态选择。
   3.存在以太网设备，同时存在WIFI设备，当一个断开时，需要选择剩余的网络设备，无条件进行。

   5.以太网连接后，同时存在WIFI连接，检测PPPPOE连接状态，对连接状态的优先级：PPPPOE ,ETHERNET, WIFI
 */
    private int i_DBG = 0;
    /**
     * i_SOFTAP counts hotspot-enable attempts made by the poll and is capped at 5; nothing here
     * lowers it again. i_DBG paces the periodic logs.
     */
    private int i_SOFTAP = 0;
    /**
     * Runs once per poll. It probes device presence and connection state, packs them into a
     * bitmask, and when the mask changed and nothing blocks, picks a network by the priority
     * PPPoE, wired, Wi-Fi and broadcasts the outcome.
     */
    private void  switchNetworkType(){

        // When the system property says all networks are closed, the four network receivers are
        // unregistered and the poll ends. The soft-AP receiver stays registered.
        if (SystemProperties.get("net.IsCloseAllNetwork").equals("true")) {
            // 关闭所有网络时，注销全部广播
            Log.d(TAG, "jdoe_test unregister broadcast");
            unregisterNetworkUIMessageReceiver();
            unregisterWifiConnectStatusReceiver();
            unregisterScanReceiver();
            unregisterEthernetStatusReceiver();
            return;
        }
        // A null UI receiver is the marker that the close-all path ran; the unregister methods
        // always null their fields, so this re-registers all four receivers.
        if (mUIMessageReceiver == null) {
            // 重新打开网络时，重新注册关闭时注销的广播
            registerNetworkReceivers();
        }

        // i_DBG cycles 0..99, and logs fire when it is a multiple of 5.
        i_DBG++;
        if(i_DBG==100) i_DBG=0;
        //---- 关闭所有网络{
        int value = Settings.Secure.getInt(mContext.getContentResolver(), "NET_STATE", 1);
        // A NET_STATE of 0 skips the whole poll; a missing key defaults to 1 and the poll
        // continues.
        if(value == 0) return;
        //---------------------}

        //1.检测网络设备是否插入，并打开设备{
        boolean bWifiTypeLinked = detectWifiNetworkEnabled();
        // Presence is probed first because the presence flags choose the branch below.
        boolean bEthernetTypeLinked = detectEthernetNetworkEnabled();
        //}

        //2.检测网络连接状态{
        boolean bWifiConnected = detectConnectedNetworkType("WIFI");
        boolean bEthernetConnected = detectConnectedNetworkType("ETH");
        //}

        //3.检测PPPOE连接状态{
        boolean bPppoeConnected = mPppoeManager.getPppoeStatus().equals("connected");
        boolean bPppoeConnecting = mPppoeManager.getPppoeStatus().equals("connecting");
        //}

        if(DBG_INFO_ON &&i_DBG % 5 ==0 )Log.d(TAG," ====EthernetConnect:"+bEthernetConnected+", bWifiConnect:"
                +bWifiConnected+", NEtherntTypeLinked:"+bEthernetTypeLinked+", WifiLinked:"+bWifiTypeLinked+", bPppoeConnected:"+bPppoeConnected);

        int statusFlag = 0; //写入连接标记  //初始化为0

        // Bit layout: 0 Ethernet linked, 1 Wi-Fi present, 2 Ethernet connected, 3 Wi-Fi connected,
        // 4 PPPoE connected, 5 menu entered, 6 P2P active, 7 third-party APK. Example: cable
        // linked and connected, no Wi-Fi adapter and no PPPoE gives 1|4 = 5. Plugging in a Wi-Fi
        // adapter adds bit 1 and gives 7, which differs from 5 and triggers a new decision.
        statusFlag = (bEthernetTypeLinked?1:0) << 0;
        statusFlag |= (bWifiTypeLinked?1:0) << 1;
        statusFlag |= (bEthernetConnected?1:0)<<2 ;
        statusFlag |= (bWifiConnected?1:0)<<3 ;
        statusFlag |= (bPppoeConnected?1:0)<<4 ;
        statusFlag |= (nMenuStateChanged==1?1:0)<<5 ;
        statusFlag |= (nWifiP2pStatus==1?1:0)<<6 ;
        statusFlag |= (nIptvMode==1?1:0)<<7 ;

        // The hotspot state is refreshed before the blocking test so that an active hotspot
        // prevents switching.
        if(networkSetting.getwifiApState()){
            nSoftApMode = 1;
        }else{
            nSoftApMode = 0;
        }

        // If the hotspot switch setting is 1 but the AP is not up, the poll asks to enable it and
        // skips the rest. After 5 such attempts the poll falls through and switches normally.
        if(networkSetting.getwifiApSwitch() == 1 && nSoftApMode != 1 && i_SOFTAP < 5){
            ++i_SOFTAP;
            networkSetting.setSoftapEnabled(true);
            return;
        }

        if(DBG_INFO_ON && i_DBG % 5 ==0 )Log.d(TAG," ====statusFlag:  "+statusFlag +", oldFlag:"+ oldStatusFlag + ", MenuStateChanged:"+nMenuStateChanged+
                ", WifiP2pStatus:"+nWifiP2pStatus+", iptvMode:"+nIptvMode+",nSoftApMode:"+nSoftApMode);


        // Blocking bits still change the mask. Example: stored mask 5, entering the menu gives 37,
        // which is stored without action by the else branch. Leaving the menu gives 5 again, which
        // differs from 37, so the decision runs.
        if( ( oldStatusFlag !=statusFlag ) && nMenuStateChanged!=1 &&nWifiP2pStatus!=1 &&nIptvMode!=1 && nSoftApMode != 1)
        {
            // The property is checked again here; returning before oldStatusFlag is updated means
            // the next poll re-evaluates this mask.
            if (SystemProperties.get("net.IsCloseAllNetwork").equals("true")) {
                return;
            }

            // The mask is stored before the branches, some of which sleep, so the next poll will
            // not repeat the same decision.
            oldStatusFlag = statusFlag;

            // Ethernet cable only, no Wi-Fi adapter.
            if(bEthernetTypeLinked && !bWifiTypeLinked)   //只存在网线时
            {
                    if (bEthernetConnected) {
                        // A connected PPPoE session takes precedence over plain wired and is
                        // recorded as type 2.
                        if(bPppoeConnected ){
                            if(DBG_INFO_ON)  Log.d("NetworkDetect","+=======Ethernet is connected  PPPOE mode successfully! ============1");
                            saveNetworkType(2);                                                                  //2--PPPOE 模式
                            postNotification(NETWORK_STATUS_CONNECTED_ONLY_PPPOE);
                        }
                        else{
                            if(DBG_INFO_ON)  Log.d("NetworkDetect","+====Ethernet is connected  ETHERNET mode successfully! ============2");
                            saveNetworkType(0);                                                               //0--网线连接
                            // After a Wi-Fi adapter was removed, the Ethernet config is pushed
                            // again: the saved one, or if there is none, eth0 is enabled and a
                            // fresh DHCP config for eth0 is built.
                            if(bWifiDevicePlugoutAction) {
                                EthernetDevInfo devinfo = mEthernetManager.getSavedConfig();
                                if (devinfo == null) {
                                    mEthernetManager.setEnabled(true);    //open eth0 device.
                                    devinfo = new EthernetDevInfo();
                                    devinfo.setConnectMode("dhcp");
                                    devinfo.setIfName("eth0");
                                }
                                mEthernetManager.updateDevInfo(devinfo);
                            }
                            postNotification(NETWORK_STATUS_CONNECTED_ONLY_ETHERNET);
                        }
                        // Ethernet is preferred for both the PPPoE and the plain wired case.
                        mConManager.setNetworkPreference(ConnectivityManager.TYPE_ETHERNET);

                    }
                    else if(bPppoeConnecting){    //拨号连接中状态，不做任何动作、
                        // While dialing, nothing is saved or broadcast; the decision waits for a
                        // later mask change.
                        if(DBG_INFO_ON)  Log.d("NetworkDetect","+======  PPPOE  is connecting ... ============");
                    }
                    else{
                        if(DBG_INFO_ON)  Log.d("NetworkDetect","+==============Ethernet is connected failure! ============3");
                        // Only a previous Wi-Fi choice (1) is moved back to wired and eth0
                        // re-enabled; a saved 0 or 2 is left as is.
                        int nNetworkType = readSettingIntData(NETWORK_SELECT,0);
                        if(nNetworkType == 1){
                            saveNetworkType(0);
                            mEthernetManager.setEnabled(true);    //open eth0 device.
                        }
                        postNotification(NETWORK_STATUS_LINKED_ONLY_ETHERNET);
                    }

            } else if(bWifiTypeLinked && !bEthernetTypeLinked){
                    // Wi-Fi adapter only, no cable.
                    if(bWifiConnected){
                        if(DBG_INFO_ON)  Log.d("NetworkDetect","+=====WIFI is connected  WIFI mode successfully! ============4");
                        mConManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);     //无线网络优先
                        postNotification(NETWORK_STATUS_CONNECTED_ONLY_WIFI);
                        saveNetworkType(1);
                    } else{   // wifi 未连接：等待后重新打开或扫描
	                        // This sleep blocks the monitor thread, so the next poll comes about 8
	                        // s after this one instead of 3 s.
	                        try {
	                            Thread.sleep(5000);   
	                        } catch (InterruptedException e) {
	                            e.printStackTrace();
	                        }

	                        // Enables Wi-Fi if it is off; otherwise a new scan feeds
	                        // ScanFinishReceiver.
	                        if(!mWifiManager.isWifiEnabled()) {
	                            mWifiManager.setWifiEnabled(true);
	                        }else {
	                        	mWifiManager.startScan();
	                        }
	
	                        // Wi-Fi is recorded as the choice even though it is not connected,
	                        // since it is the only adapter.
	                        saveNetworkType(1);
	
	                        if(DBG_INFO_ON)  Log.d("NetworkDetect2013-0906","+==============WIFI is connected  failure! Not configured ============5");
	                        postNotification(NETWORK_STATUS_LINKED_ONLY_WIFI);
	
                    }
            }
            else if(bEthernetTypeLinked && bWifiTypeLinked) {    //既存在有线设备，也存在无线设备
                // Read once here and used only when neither network is connected.
                int nNetworkType = readSettingIntData(NETWORK_SELECT,0);
                if(bEthernetConnected && bWifiConnected){
                    if(DBG_INFO_ON)  Log.d("NetworkDetect","+==============WIFI and Ethernet all connected successfully! ============6");
                    // When both are connected, the current system preference is kept: Wi-Fi stays
                    // Wi-Fi; anything else becomes wired, saved as 2 with PPPoE or 0 without.
                    if(mConManager.getNetworkPreference()==ConnectivityManager.TYPE_WIFI){
                        saveNetworkType(1);
                        mConManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
                    } else{
                        if(bPppoeConnected) saveNetworkType(2);
                        else  saveNetworkType(0);
                        mConManager.setNetworkPreference(ConnectivityManager.TYPE_ETHERNET);
                    }
                    postNotification(NETWORK_STATUS_CONNECTED_ETHERNET_AND_WIFI);
                }
                else  if(bEthernetConnected) {
                    if(DBG_INFO_ON)  Log.d("NetworkDetect","+==============WIFI and Ethernet all linked, Ethernet connected successfully! ============7");
                    // Wired wins here, so PPPoE again decides between types 2 and 0.
                    if(bPppoeConnected ) saveNetworkType(2);
                    else saveNetworkType(0);
                    mConManager.setNetworkPreference(ConnectivityManager.TYPE_ETHERNET);
                    postNotification(NETWORK_STATUS_CONNECTED_ONLY_ETHERNET);
                }
                else if(bWifiConnected){
                    // Only Wi-Fi carries traffic, so it is recorded and preferred even though a
                    // cable is linked.
                    saveNetworkType(1);
                    if(DBG_INFO_ON)  Log.d("NetworkDetect","+==============WIFI and Ethernet all linked, WIFI connected successfully! ============8");
                    mConManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);     //无线网络优先
                    postNotification(NETWORK_STATUS_CONNECTED_ONLY_WIFI);
                }
                else {
                    if(DBG_INFO_ON)  Log.d("NetworkDetect","+==============WIFI and Ethernet all linked,  connected failure!=========9");
                    // With neither connected, the last saved choice is revived: 0 enables eth0; 1
                    // waits 5 s, enables Wi-Fi and scans; 2 only broadcasts.
                    if(nNetworkType == 0 ) mEthernetManager.setEnabled(true);    //open eth0 device.
                    else if(nNetworkType==1){
                         try{
                         Thread.sleep(5000);
                         }catch(InterruptedException e){
                            e.printStackTrace();
                         }
                         mWifiManager.setWifiEnabled(true);
                         mWifiManager.startScan();
                    }
                    postNotification(NETWORK_STATUS_LINKED_ETHERNET_AND_WIFI);
                }
            }
            else if(!bEthernetTypeLinked && !bWifiTypeLinked){    //有线和无线设备都不存在
                // Neither adapter is present, so only the status is broadcast and no preference
                // changes.
                if(DBG_INFO_ON)  Log.d("NetworkDetect","+===============No network Device connected! ============10");
                postNotification(NETWORK_STATUS_LINKED_ALL_NOT);
            }
            // The plug flags are cleared only on polls that acted, so a plug-out is still seen by
            // the next acted-on Ethernet-only decision.
            bWifiDevicePlugoutAction = false;
            bWifiDevicePluginAction = false;
        }  else{
            // Even when blocked, the mask is stored, so that clearing a blocking bit later counts
            // as a change.
            oldStatusFlag = statusFlag;
        }

    }



    /**
     * Monitor Thread, every 3 seconds
     */
    class NetworkMonitorThread implements Runnable {

        /**
         * Poll period in ms; sleeps inside switchNetworkType add to it.
         */
        private static final int NETWORK_MONITOR_THREAD_TIME =  3000;   //网络状态监测周期：3s

        public void run() {
            //打印开关
            if(DBG_INFO_ON)  Log.d("BootReceiver","++++++++++=============== 2012-12-17  Network status monitor thread starting +++++++++++++");
            try {
                // Gives system services time to start; an interrupt only logs and monitoring
                // proceeds early.
                Thread.sleep(SYSTEM_RESTART_DELAYTIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            initNetworkManager();

            //寄存广播处理
            registerNetworkReceivers();
            // The soft-AP receiver is registered only here, outside registerNetworkReceivers, so
            // the close-all path never removes it.
            registerSoftApStatusReceiver();

            // There is no exit condition; the thread polls for the life of the process.
            while (true) {
                switchNetworkType();
                try {
                    Thread.sleep(NETWORK_MONITOR_THREAD_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 接收Pppoe网络请求的消息
     */
    private PppoeManager.OnRecvMsgListener pppoeOnRecvListener = new PppoeManager.OnRecvMsgListener() {

        @Override
        public void onRecvMsg(int msg) {
            // Only logs the message type received from PPPoE.
            if(DBG_INFO_ON) Log.d("NetworkDetect","++++++++++++++++++ Ppppoe received msg  type:" + msg);
        }
    };


    //网络设置菜单广播消息
    public static final String NETWORK_MESSAGE_FROMUI_ENTERING_ACTION = "com.network.setting.menu.entering";
    /**
     * Broadcasts from the network settings menu that set nMenuStateChanged to 1, 0 and 2
     * respectively.
     */
    public static final String NETWORK_MESSAGE_FROMUI_LEAVING_ACTION  = "com.network.setting.menu.leaving";
    public static final String NETWORK_MESSAGE_FROMUI_NETWORKTYPE_CHANGED_ACTION  = "com.network.setting.menu.networktype.changed";

    /**
     * Each receiver field is null while that receiver is not registered; the register and
     * unregister methods keep this true.
     */
    private BroadcastReceiver mUIMessageReceiver ;
    private BroadcastReceiver mScanReceiver;
    private BroadcastReceiver mWifiConnectStatusReceiver;

    private void postNotification(int nEvent) {
        // Sticky, so a receiver registered later still gets the last status code. The flag value
        // is passed as a raw number.
        Intent intent = new Intent(NETWORK_SMARTSWITCH_STATE_CHANGED_ACTION);
        intent.addFlags(134217728);
        intent.putExtra("ETHERNET_state", nEvent);
        mContext.sendStickyBroadcast(intent);
    }

    //wifi-P2P状态变化广播
    public static final String WIFI_P2P_STATE_ENABLED_ACTION = "com.wifip2p.enabled.status.action";  //wifi 点对点连接状态广播
    /**
     * Listened for by the UI receiver, which has no branch for these two, so they have no effect
     * there.
     */
    public static final String WIFI_DEVICE_PLUGIN_ACTION = "com.wifidevice.plugin.status.action"; //wifi设备插入
    public static final String WIFI_DEVICE_PLUGOUT_ACTION = "com.wifidevice.plugout.status.action"; //wifi设备拔出

    /**
     * The entering and leaving actions toggle nIptvMode, which blocks switching while a
     * third-party player runs.
     */
    public static final String THIRDAPK_ENTERING_BROADCAST_ACTION = "com.syvovio.dmt.thirdapk.entering.action";
    public static final String THIRDAPK_CONFIGURENETWORK_BROADCAST_ACTION = "com.syvovio.dmt.thirdapk.configurenework.action";
    public static final String THIRDAPK_LEAVING_BROADCAST_ACTION = "com.syvovio.dmt.thirdapk.leaving.action";


    /** The receivers that closing all networks unregisters. */
    private void registerNetworkReceivers() {
        // Restores the receivers that the close-all path removes; the soft-AP receiver is handled
        // separately.
        registerNetworkUIMessageReceiver();
        registerWifiConnectStatusReceiver();
        registerScanReceiver();
        registerEthernetStatusReceiver();
    }

    private void  registerNetworkUIMessageReceiver(){
            // Any existing registration is dropped first, so calling this twice never leaves two
            // live receivers.
            if(mUIMessageReceiver != null){
                unregisterNetworkUIMessageReceiver();
            }

        mUIMessageReceiver = new NetworkUIMessageReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(NETWORK_MESSAGE_FROMUI_ENTERING_ACTION);
            filter.addAction(NETWORK_MESSAGE_FROMUI_LEAVING_ACTION);
            filter.addAction(NETWORK_MESSAGE_FROMUI_NETWORKTYPE_CHANGED_ACTION);
            filter.addAction(WIFI_P2P_STATE_ENABLED_ACTION);  //p2p监听活动
            filter.addAction(WIFI_DEVICE_PLUGIN_ACTION);        //wifi设备插入监听活动
            filter.addAction(WIFI_DEVICE_PLUGOUT_ACTION);	//wifi设备拔出监听活动
            filter.addAction(THIRDAPK_ENTERING_BROADCAST_ACTION);
            filter.addAction(THIRDAPK_LEAVING_BROADCAST_ACTION);
            // Registered without a handler, so onReceive runs on the main thread while the poll
            // runs on the monitor thread.
            mContext.registerReceiver(mUIMessageReceiver, filter);
    }


    public void unregisterNetworkUIMessageReceiver(){
        // An error from unregistering, for example when the receiver was not registered, is only
        // logged. The finally block nulls the field anyway, which the re-register check in
        // switchNetworkType relies on.
        try{
            if(mUIMessageReceiver != null)
                mContext.unregisterReceiver(mUIMessageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                mUIMessageReceiver = null;
            }
    }


    private class NetworkUIMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if(DBG_INFO_ON) Log.d("NetworkDetect","1++++++++++++++++++Broadcast intent name:" + intent.getAction());
            // Menu entering and leaving set 1 and 0; a network-type change sets 2, which does not
            // block switching.
            if(intent.getAction().equals(NETWORK_MESSAGE_FROMUI_ENTERING_ACTION) ) {
                nMenuStateChanged = 1;
            } else if(intent.getAction().equals(NETWORK_MESSAGE_FROMUI_LEAVING_ACTION)){
                nMenuStateChanged = 0;
            } else if(intent.getAction().equals(NETWORK_MESSAGE_FROMUI_NETWORKTYPE_CHANGED_ACTION)){
                nMenuStateChanged = 2;
            }
             else if(intent.getAction().equals(THIRDAPK_ENTERING_BROADCAST_ACTION) ) {
                nIptvMode = 1;
                // Cancels any pending reset from an earlier leaving broadcast, so re-entering
                // within 10 s keeps the mode on.
                mIptvHandler.removeCallbacksAndMessages(null);
            } else if(intent.getAction().equals(THIRDAPK_LEAVING_BROADCAST_ACTION)){
                // The mode is cleared 10 s after leaving; each leaving broadcast posts its own
                // reset.
                mIptvHandler.postDelayed(new Runnable(){
                        public void run() {
                            //execute the task
                           if(DBG_INFO_ON)  Log.d(TAG,"+++Leaving apk: delay 10s ++++");
                           nIptvMode = 0;
                        }

                }, IPTV_APK_LEAVING_DELAYTIME);

            } else if(intent.getAction().equals(WIFI_P2P_STATE_ENABLED_ACTION)){        //wifi点对点连接
                // Expects an Integer extra named "networkInfo"; 1 means a P2P connection exists,
                // any other value clears the flag.
                int event = (Integer) intent.getExtra("networkInfo");
                if(DBG_INFO_ON) Log.d("NetworkDetect","2++++++++++++++++++Broadcast intent 's event:" + event);
                if(event == 1){          //有connections成功时，返回值为1.
                    nWifiP2pStatus = 1;
                } else{
                    nWifiP2pStatus = 0;                 //wifi点对点没有连接的设备时，退出。
                }
            }
        }
    }


    /**
     * Waits for the notification service, checking every 3 s up to five times, then posts the
     * Wi-Fi setup notification under a fixed id, so a repeat post replaces the earlier one.
     */
    public void  sendNotificationMessage()  {

                    //Wifi断开连接提示
        int nCounter = 0;

        if(ServiceManager.getService(Context.NOTIFICATION_SERVICE)==null) {

            if(DBG_INFO_ON) Log.d("NetworkDetect","=========Notification is null!===========2013-08-20");
             while (ServiceManager.getService(Context.NOTIFICATION_SERVICE) == null) {
                 try {
                     Thread.sleep(3000);
                 } catch (InterruptedException e) {
                     e.printStackTrace();
                 }
                    // Example: the service is absent at all five checks, so the method returns
                    // after about 15 s without notifying.
                    if (++nCounter == 5)  return;
             }
        }

        NotificationManager mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(17039612, makeNotification());
        if(DBG_INFO_ON) Log.d("NetworkDetect","======================SendNotification Message =============2013-08-20");

    }


    /**
     * Builds the Wi-Fi tip whose tap starts the menu-setting service named below, not an activity,
     * with the extra MenuSetting=MENU_WIFI_SET. The text comes from a framework resource id.
     */
    public Notification  makeNotification(){
        Notification.Builder build = new Notification.Builder(mContext);
        long when = System.currentTimeMillis();
        String   strTitle = "Wifi message";
        String strContext = mContext.getResources().getString(17040724);
        String   strInfo = "Info";

        Intent notificationIntent = new Intent();
        notificationIntent.setClassName("com.syvovio.menusetting", "com.syvovio.menusetting.MenuService");
        notificationIntent.putExtra("MenuSetting", "MENU_WIFI_SET");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with no flags means an equal existing PendingIntent is reused rather than
        // replaced.
        PendingIntent contentIntent = PendingIntent.getService(mContext,
                0, notificationIntent, 0);

               build.setWhen(when)
                        .setSmallIcon(17301832)
                        .setContentTitle(strTitle)
                        .setContentText(strContext)
                        .setContentInfo(strInfo)
                        .setContentIntent(contentIntent);   //消息框提示特定动作。
        return build.getNotification();
    }


    //Wifi自动连接提示标记：
    private boolean bNeverTipsWifi = false;
    private int nWifiTipsCounter = 0;

    /**
     * Scan results must have a level above this value to count as a usable access point.
     */
    public static final int WIFI_SIGNAL_LEVEL_MIN = 80;
    /**
     * Replaced by the framework's list on every scan result.
     */
    List<ScanResult> mWifiscanResultList;

    private int nWifiShowTipsCounter  =0;
    private BroadcastReceiver mEthernetStatusReceiver = null;
    private BroadcastReceiver mSoftApStatusReceiver = null;

    //--- 扫描无线网络广播Receiver{
    private void registerScanReceiver(){
        // Re-registering drops the old receiver first and starts with a fresh empty result list.
        if (mScanReceiver != null)
        {
            unregisterScanReceiver();
        }

        Intent scanIntent = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mScanReceiver   = new ScanFinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        mContext.registerReceiver(mScanReceiver, filter);
        
            if (mWifiscanResultList != null) {
               mWifiscanResultList.clear();
                mWifiscanResultList=null;
            }
            mWifiscanResultList = new ArrayList<ScanResult>();
    }

    /**
     * Same pattern as the other unregister methods: errors are logged and the field is always
     * nulled.
     */
    public void unregisterScanReceiver(){
        try{
            if(mScanReceiver != null)
                mContext.unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            mScanReceiver = null;
        }
    }

    private class ScanFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // A scan result proves an adapter is present, so the device flag is set to 3 before
            // the list is evaluated.
            if(intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)){
                mWifiscanResultList.clear();
                mWifiscanResultList = mWifiManager.getScanResults();
                nWifiDeviceStatusFlag = 3;    //wifi搜索完成，无线网卡在位标记
                printDebugScanResultList(mWifiscanResultList);
            } else
                if(DBG_INFO_ON)  Log.d(TAG,"==2013-08-21====" + " scan wireless unknown ======");
        }
    }


    /**
     * Despite the name, this decides the tip flow. It looks for any access point with a non-empty
     * SSID, not ad hoc ([IBSS]) and with a level above the threshold. If one is found, it stops
     * listening for scans and checks the connection 30 s later. If none is found, it restarts a
     * scan after 10 s.
     */
    private void  printDebugScanResultList(List<ScanResult> list){
        boolean bFoundAp = false;

        Log.d(TAG,"MSMITHTEST printDebugScanResultList 1");
        List<ScanResult> results = list;
        if (results != null) {
            if(DBG_INFO_ON)   Log.d(TAG,"=2013-08-21==result List size:"  + results.size());
            for (ScanResult result : results) {
                if (result.SSID != null && result.SSID.length()!= 0
                        && !result.capabilities.contains("[IBSS]")
                        && result.level > WIFI_SIGNAL_LEVEL_MIN)
                {
                    bFoundAp = true;
                    break;
                }
            }
        }

        if(bFoundAp)
        {
            if(DBG_INFO_ON)   Log.d(TAG,"==2013-08-21===Scan ap found!=");

            // Scan results stop reaching this path until a plug-in broadcast or a close-all reopen
            // registers the receiver again.
            unregisterScanReceiver();
            Log.d(TAG,"MSMITHTEST printDebugScanResultList 2");

                  //延时30s判断Wifi连接成功没有。
            new Handler().postDelayed(new Runnable(){
                    public void run() {
                            int nCounter = 0;
                            Log.d(TAG,"MSMITHTEST printDebugScanResultList 3");
                            // A tip is sent only while Wi-Fi is unconnected and the adapter is
                            // present. It also needs no menu, no hotspot and no wired or PPPoE
                            // connection, and fewer than 5 earlier tips. Example: a stored count
                            // of 4 sends a tip and stores 5, and later checks fail 5 < 5. The
                            // count returns to 0 on connected-OK or plug-out.
                            if(!bWifiConnectedStatus && nWifiDeviceStatusFlag ==3) { //不在连接成功状态
                                nCounter = readSettingIntData("WIFI_TIPS_TIMES",0);
                                boolean bEthernetConnected = detectConnectedNetworkType("ETH");
                                boolean bPppoeConnected = mPppoeManager.getPppoeStatus().equals("connected");
                                if (nCounter < 5 && nMenuStateChanged == 0 && nSoftApMode==0 && !bEthernetConnected && !bPppoeConnected) {
                                    Log.d(TAG, "MSMITHTEST printDebugScanResultList 4");
                                    nCounter++;         //保存在系统设置中。
                                    saveSettingIntData("WIFI_TIPS_TIMES", nCounter);
                                    sendNotificationMessage();
                                }
                            }
                            if(DBG_INFO_ON)   Log.d(TAG,"==2013-08-21========Wifi is Connected Status:= " + bWifiConnectedStatus+"times:"+nCounter );
                    }
            }, 30 * 1000);
        } else{
                if(!bFoundAp) {
                    if (DBG_INFO_ON) Log.d(TAG, "==2013-08-21===Scan ap not found, restart scanning=");
                    // Retries only while no usable AP was found; Wi-Fi is re-enabled first in case
                    // it was off.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Log.d(TAG, "==2013-09-09===Scan ap not found, restart scanning=");
                                mWifiManager.setWifiEnabled(true);
                                mWifiManager.startScan();
                        }
                    }, 10 * 1000);
                }
        }
    }


    //WIFI广播Receiver{
    private void registerWifiConnectStatusReceiver(){
        if (mWifiConnectStatusReceiver != null)
        {
            unregisterWifiConnectStatusReceiver();
        }

        Intent wifiIntent = new Intent("android.net.wifi.notconnected.syvovio.Action");
        mWifiConnectStatusReceiver   = new WifiConnectStatusReceiver();
        IntentFilter filter = new IntentFilter();
        // Custom Wi-Fi status actions; the last two track adapter plug-in and plug-out.
        filter.addAction("android.net.wifi.notconnected.syvovio.Action");
        filter.addAction("android.net.wifi.connectfailure.syvovio.Action");
        filter.addAction("android.net.wifi.connectedOK.syvovio.Action");
        filter.addAction("android.net.wifi.device.plugin.syvovio.Action");
        filter.addAction("android.net.wifi.device.plugout.syvovio.Action");

        mContext.registerReceiver(mWifiConnectStatusReceiver, filter);
    }


    public void unregisterWifiConnectStatusReceiver(){
        try{
            if(mWifiConnectStatusReceiver != null)
                mContext.unregisterReceiver(mWifiConnectStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            mWifiConnectStatusReceiver = null;
        }
    }

    private class WifiConnectStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {

            if (intent.getAction().equals("android.net.wifi.connectfailure.syvovio.Action")
                    || intent.getAction().equals("android.net.wifi.notconnected.syvovio.Action")){
                // Logs only the first failure since the last plug-out, and never while the adapter
                // is marked absent.
                if(nWifiDeviceStatusFlag !=1 && ! bWifiFailureBroadcastFirst){  //不是WIFI设备拔出时
                   if(DBG_INFO_ON)  Log.d(TAG,"+++++++++++++++get Wifi connected Status Broadcast: WIFI_CONNECTFAILURE ++++++++");
                }
                bWifiFailureBroadcastFirst = true;
                bWifiConnectedStatus = false;
            } else if (intent.getAction().equals("android.net.wifi.connectedOK.syvovio.Action")) {
                if(DBG_INFO_ON)  Log.d(TAG,"+++++++++++++get Wifi connected Status Broadcast: WIFI_CONNECTEDOK ++++++++++++");
                bWifiConnectedStatus = true;
                // A successful connection resets the tip counter so that later disconnections can
                // show tips again.
                saveSettingIntData("WIFI_TIPS_TIMES",0);
            } else if(intent.getAction().equals("android.net.wifi.device.plugin.syvovio.Action")) {
                if(DBG_INFO_ON)  Log.d(TAG,"++++++++get Wifi connected Status Broadcast: WIFI_DEVICE_PLUGIN!+++++++");
                nWifiDeviceStatusFlag = 3;
                bWifiDevicePluginAction = true;
                // A newly inserted adapter needs the scan receiver back so that its first scan can
                // drive the tip flow.
                registerScanReceiver();   //register Scan receiver
            }   else if(intent.getAction().equals("android.net.wifi.device.plugout.syvovio.Action")){
                if(DBG_INFO_ON)  Log.d(TAG,"======get Wifi connected Status Broadcast: WIFI_DEVICE_PLUGOUT! ======");
                bWifiFailureBroadcastFirst = false;
                nWifiDeviceStatusFlag = 1;
                bWifiConnectedStatus = false;
                bWifiDevicePlugoutAction =true;
                saveSettingIntData("WIFI_TIPS_TIMES",0);
                // Removal stops scan handling and resets the tip counter; presence flag 1 makes
                // detectWifiNetworkEnabled return false.
                unregisterScanReceiver();
            }
        }
    }

    private class EthernetStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Keeps nEthernetLinkStatus current after the first probe, enabling Ethernet when the
            // cable is linked, the same way detectEthernetNetworkEnabled does.
            if(intent.getAction().equals("android.net.ethernet.ETHERNET_STATE_CHANGED")) {
                boolean bLinked = mEthernetManager.getLinkStatus("eth0");
                if(bLinked){
                    if(mEthernetManager.getState() != 2)
                        mEthernetManager.setEnabled(true);      //打开以太网
                    nEthernetLinkStatus = 1;       //物理连接正常，但是IP地址需要等待。
                } else{
                    nEthernetLinkStatus = 0;
                }
            }
        }
    }


    private void registerEthernetStatusReceiver(){
        // Drops any earlier instance so that only one Ethernet receiver is registered.
        if (mEthernetStatusReceiver != null)
        {
            unregisterEthernetStatusReceiver();
        }

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");

        mEthernetStatusReceiver = new EthernetStatusReceiver();

         mContext.registerReceiver(mEthernetStatusReceiver, myIntentFilter);
    }

        /**
         * Errors are logged and the field is nulled so that the next register starts clean.
         */
        private void unregisterEthernetStatusReceiver(){
            try{
                if(mEthernetStatusReceiver != null)
                     mContext.unregisterReceiver(mEthernetStatusReceiver);
               }catch (Exception e) {
                e.printStackTrace();
               } finally{
                   mEthernetStatusReceiver = null;
               }
        }

    private class SoftApStatusReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context,final Intent intent){
            // When the Wi-Fi adapter is unplugged, a hotspot switch setting of 1 is cleared, and
            // an OFF sticky broadcast is sent in every case.
            if(intent.getAction().equals("android.net.wifi.device.plugout.syvovio.Action")){
                Log.d(TAG,"MSMITHTEST SoftApStatusReceiver WIFI_DEVICE_PLUGOUT_SYVOVIO_ACTION 1");
                int iswitch = networkSetting.getwifiApSwitch();
                if(iswitch == 1) {
                    Log.d(TAG, "MSMITHTEST SoftApStatusReceiver WIFI_DEVICE_PLUGOUT_SYVOVIO_ACTION 2");
                    networkSetting.setwifiApSwitch(0);
                }
                Log.d(TAG,"MSMITHTEST SoftApStatusReceiver WIFI_DEVICE_PLUGOUT_SYVOVIO_ACTION 3");
                    Intent softApIntent = new Intent(  );
                    softApIntent.setAction("android.net.wifi.startSoftAP.OFF");
                    softApIntent.addFlags(134217728);
                    mContext.sendStickyBroadcast( softApIntent );

            }else if(intent.getAction().equals("android.net.wifi.startSoftAP.ON") || intent.getAction().equals("android.net.wifi.startSoftAP.OFF")) {
            }
        }  }

    /**
     * Listens only for adapter plug-out, separately from the network receivers, so it stays active
     * while all networks are closed.
     */
    private void registerSoftApStatusReceiver(){
        if(mSoftApStatusReceiver != null)
            unregisterSoftApStatusReceiver();

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.net.wifi.device.plugout.syvovio.Action");

        mSoftApStatusReceiver = new SoftApStatusReceiver();
        mContext.registerReceiver(mSoftApStatusReceiver,myIntentFilter);

    }

    /**
     * Same tolerant pattern: unregister errors are logged and the field is always nulled.
     */
    private void unregisterSoftApStatusReceiver(){
        try{
            if(mSoftApStatusReceiver !=null)
                mContext.unregisterReceiver(mSoftApStatusReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mSoftApStatusReceiver = null;
        }

    }



}
