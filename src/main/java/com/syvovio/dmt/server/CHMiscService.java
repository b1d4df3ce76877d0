/*
 * Runs a binder service for a TV device that keeps background timers and forwards most queries to
 * the PanelMisc, NetWork, TVOption, Storage and SystemInfo singletons. The constructor loads
 * settings, builds a Handler that turns message codes into broadcasts or activity starts,
 * registers a boot, shutdown and screen-on receiver, fetches the singletons and, once per process,
 * starts a thread that calls doOneSecond about every second. That tick drives clock sync from NTP
 * or DTV, the low-voltage prompt, the user sleep countdown and the eye-protector countdown. Timer
 * state sits in static fields that both the tick thread and binder calls write.
 */
package com.syvovio.dmt.server;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ethernet.EthernetManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.Slog;
import android.view.IWindowManager;

import com.android.server.NetworkTimeUpdateService;
import com.syvovio.dmt.manager.ICHMiscService;
import com.syvovio.dmt.server.misc.LogcatReader;
import com.syvovio.dmt.server.misc.NetWork;
import com.syvovio.dmt.server.misc.PanelMisc;
import com.syvovio.dmt.server.misc.Storage;
import com.syvovio.dmt.server.misc.SystemInfo;
import com.syvovio.dmt.server.misc.TVOption;
import com.syvovio.dmt.server.misc.Utils;
import com.syvovio.dmt.system.miscservice.models.SSDef;
import com.syvovio.tvos.common.TVManager;

import java.io.File;

public class CHMiscService extends ICHMiscService.Stub {

    public static final String SERVICE_NAME = "CHMiscService";
	/**
	 * Only the existence of this file matters: when it is present at construction, the product
	 * type read from TVManager picks the system model string.
	 */
	private  final String PKG_UPDATE_FIRST_FIEL = "/perm/preapp/PKG_UPDATE_FIRST_FIEL";

    private final String TAG = "WG_" + SERVICE_NAME;
    /**
     * Returned unchanged by both getVersion and getServiceVersion.
     */
    private final static String VersionString = "1.19";

    /**
     * Secure setting read by isEyeProtectorEnabled; a value of 0, which is also the default when
     * unset, enables the eye-protector countdown.
     */
    private static final String SETUP_OBONI_EYE_TIP = "PROV_Oboni_eye_tip";
    /**
     * System setting holding the device name; setDefaultDevName fills it only when it is absent.
     */
    private static final String USER_DEVICE_NAME = "user_device_name";

    /**
     * Handler message codes; they share the mHandler switch with SSDef.MESSAGE_VGA and
     * SSDef.MESSAGE_TV, so all values must stay distinct, since duplicate case labels would not
     * compile.
     */
    public static final int MSG_RF_TIMER_ON  = 10000;
    public static final int MSG_RF_TIMER_OFF = MSG_RF_TIMER_ON + 1;
    public static final int MSG_RF_VOICE_OFF = MSG_RF_TIMER_OFF + 1;

    public static final int MSG_CHECK_FLASH = 10100;
    public static final int MSG_DEBUG_CHANGED = 10110;
    /**
     * Secure setting key checked by isLogcatReaderEnabled; any positive value turns on logcat
     * capture at startup.
     */
    public static final String LOGCAT_USB = "logcat_reader";

    public static final int MSG_USERSLEEP = 10200;
    public static final int MSG_EYE_PROTECTOR = MSG_USERSLEEP + 1;

    public static final int MSG_NOTIFY_RF = 10300;
    public static final int MSG_NOTIFY_VIDEO = 10400;
    public static final int MSG_NOTIFY_AUDIO = 10500;

    public static final int MSG_BIND_TV_SERVICE = 10600;

    /**
     * The same MSG_BROAD_PART code is re-posted once per part and mCurrentPart selects which
     * boot_partN action goes out, so PART_COUNT bounds both that chain and the mPartCount array.
     */
    public static final int PART_COUNT = 6;
    public static final int MSG_BROAD_PART = 10701;  // boot_part0 ~ boot_part5
    public static final int MSG_BROAD_BOOT_COMPLETE = 10702;

    /**
     * Per-part delays in seconds, entry i being the wait before boot_part i is sent; filled by
     * loadBroadcastDelays.
     */
    private int[] mPartCount;
    /**
     * Index of the next boot_part broadcast, from 0 up to PART_COUNT; reset to 0 on each
     * boot-completed intent.
     */
    private int  mCurrentPart = 0;

    /**
     * The VGA and TV limits are compared with seconds since the last key event in
     * isConditionMatch; EYE_COUNTER is the start value of the eye countdown, which loses one per
     * tick.
     */
    public static final int VGA_NO_SIGNAL_COUNTER     =  60; // 1 minute
    public static final int TV_NO_SIGNAL_COUNTER      = 900; // 15 minutes
    public static final int EYE_COUNTER               = 7200; // 120 minutes

    private static final int CHECK_FLASH_DURATION     = 30; //30s

    private Context mContext = null;
    private Handler mHandler = null;
    private LogcatReader logReader = null;
    private BroadcastReceiver mReceiver = null;

    /**
     * Seconds into the current minute, 0 to 59; doOneSecond derives its 10-second and 30-second
     * checks from it.
     */
    private static int mSecCounter = 0;
    private static int mMinCounter = 0;

    /**
     * Last known and newest signal flags; the matching no-signal timer is zeroed whenever the
     * newest value differs from the last known one.
     */
    private static boolean bVGAHasSignal    = false;
    private static boolean bCurVGAHasSignal = false;
    private static int mVGANoSignalTimer    = 0;

    private static boolean bTVHasSignal    = false;
    private static boolean bCurTVHasSignal = false;
    private static int mTVNoSignalTimer    = 0;

    /**
     * Seconds left before user sleep; -1 means no sleep timer is set, and 0 means expired but
     * waiting for isConditionMatch to allow it.
     */
    private static int mUserSleepTimer = -1;
    /**
     * Seconds left before the eye-protector activity starts; refilled to EYE_COUNTER when it fires
     * or when the screen turns on.
     */
    private static int mEyeProtectorTimer = EYE_COUNTER;

    /**
     * Static so that only the first instance constructed in a process starts the tick thread and
     * runs the power-on work.
     */
    private static Thread oneSecThread = null;
    private static IWindowManager wm = null;

    /**
     * Set once the clock has been taken from NTP or from the DTV stream; nothing in this class
     * clears them after construction, so each source is applied at most once per instance.
     */
    private boolean bNetWorkTimeOk = false;
    private boolean bDtvTimeOk = false;

    /**
     * Bit masks tested against storage.getRFStatus(); either bit being set counts as the
     * low-voltage state that triggers LOW_VOLTAGE_BROADCAST.
     */
    private static final int LOW_VOLTAGE_RC1 = 0x40;
    private static final int LOW_VOLTAGE_RC2 = 0x40000000;
    private static final int LOW_VOLTAGE_PROMPT_INTERVAL = 30;
    /**
     * Ticks spent in the low-voltage state; the prompt goes out when it is a multiple of
     * LOW_VOLTAGE_PROMPT_INTERVAL.
     */
    private static int mLowVoltageTimer = 0;
    private static final String LOW_VOLTAGE_BROADCAST = "com.syvovio.dmt.system.misc.remoterevise.lowvoltage";

    private SettingsObserver mSettingsObserver = null;

    /**
     * Turns any change of the CFG_DEBUG_CHMISCSERVICE secure setting into the message code given
     * at construction, posted to the same handler; here that code is MSG_DEBUG_CHANGED, which
     * calls reloadDebugConfig.
     */
    private static class SettingsObserver extends ContentObserver {
        private Handler mHandler = null;
        private int     mMsg = -1;
        SettingsObserver(Handler handler, int msg) {
            super(handler);
            mHandler = handler;
            mMsg = msg;
        }

        void observe(Context context) {
            ContentResolver resolver = context.getContentResolver();
            // false means changes under descendant URIs are not reported; only this one setting is
            // watched.
            resolver.registerContentObserver(Settings.Secure.getUriFor("CFG_DEBUG_CHMISCSERVICE"), false, this);
        }

        @Override
        public void onChange(boolean selfChange) {
            mHandler.obtainMessage(mMsg).sendToTarget();
        }
    }

    /**
     * Any level above 0 turns Utils debug output on, while 0 or an unset key turns it off. Called
     * once at construction and again on every MSG_DEBUG_CHANGED.
     */
    private void reloadDebugConfig() {
        final int DEBUG_LEVEL =
                Settings.Secure.getInt(mContext.getContentResolver(), "CFG_DEBUG_CHMISCSERVICE", 0);
        Utils.bDebug = (DEBUG_LEVEL > 0);
    }

    /**
     * Reads six delays from boot_start_part0 to boot_start_part5, each defaulting to 5 seconds; a
     * value below 0 or above 100 also falls back to 5. With all defaults, part 0 goes out 5 s
     * after boot completes and part 5 about 30 s after it.
     */
    private void loadBroadcastDelays() {
        try {
            mPartCount = new int[PART_COUNT];
            for (int i = 0; i < PART_COUNT; i++) {
                mPartCount[i] = Settings.Secure.getInt(mContext.getContentResolver(), "boot_start_part" + i, 5);
                if (mPartCount[i] < 0 || mPartCount[i] > 100) {
                    mPartCount[i] = 5;
                }
                Utils.LogD(TAG, "==mPartCount[" + i + "] = " + mPartCount[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restarts the broadcast chain at part 0 whether or not reading the settings succeeded.
        mCurrentPart = 0;
    }

    public CHMiscService(Context context) {
        Slog.d(TAG, "-------------------" + SERVICE_NAME + " service onCreate");

        mContext = context;
        bNetWorkTimeOk = false;
        bDtvTimeOk = false;

        // Debug level and boot delays are loaded before the handler and receiver exist, because
        // the receiver reads mPartCount as soon as a boot-completed intent arrives.
        reloadDebugConfig();

        loadBroadcastDelays();
        // Handler() binds to the Looper of the thread running this constructor, so every case
        // below runs on that thread one message at a time; exceptions are caught per message, so
        // one failing case does not stop later messages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    Utils.LogD(TAG, "msg.what = " + msg.what);
                    switch (msg.what) {
                        case SSDef.MESSAGE_VGA:
                            doMessageVGA();
                            break;
                        case SSDef.MESSAGE_TV:
                            doMessageTV();
                            break;
                        // Clears the USB mute flag and restores the channel volume to 100.
                        case MSG_RF_VOICE_OFF:
                            storage.setUsbBkMute(false);
                            storage.setChannelVolume(100);
                            break;
                        case MSG_DEBUG_CHANGED:
                            reloadDebugConfig();
                            break;
                        case MSG_BIND_TV_SERVICE: 
                            tvOption.startBindTvService();
                            break;
                        case MSG_USERSLEEP:
                            doMessageUserSleep();
                            break;
                        case MSG_EYE_PROTECTOR:
                            doMessageEye();
                            break;
                        case MSG_NOTIFY_RF:
                        case MSG_NOTIFY_VIDEO:
                        case MSG_NOTIFY_AUDIO:
                            storage.notifyDevStatus(msg.what);
                            break;
                        case MSG_BROAD_BOOT_COMPLETE:
                            {
                                // Sent once, 5 s after boot completes, independently of the
                                // boot_part chain; FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in
                                // apps that were never launched get it too.
                                Intent intent = new Intent("com.syvovio.dmt.system.boot_flag");
                                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                mContext.sendBroadcast(intent);
                                Utils.LogD(TAG, "---send boot_flag");
                            }
                            break;
                        case MSG_BROAD_PART:
                            // Extra MSG_BROAD_PART messages after boot_part5 are ignored because
                            // mCurrentPart has reached PART_COUNT.
                            if (mCurrentPart < PART_COUNT) {
                                Intent intent = new Intent("com.syvovio.dmt.system.boot_part" + mCurrentPart);
                                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                mContext.sendBroadcast(intent);
                                Utils.LogD(TAG, "---send boot_part" + mCurrentPart);
                                mCurrentPart++;
                                // Each following part waits its own delay: with delays 5 and 2,
                                // boot_part1 is sent 2 s after boot_part0. After the sixth send
                                // nothing more is scheduled.
                                if (mCurrentPart < mPartCount.length) {
                                    mHandler.sendEmptyMessageDelayed(MSG_BROAD_PART, mPartCount[mCurrentPart] * 1000);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.handleMessage(msg);
            }
        };

        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String act = intent.getAction();
                    Utils.LogD(TAG, "----received inent " + act);
                    // Starts both timed chains from scratch; a second boot-completed intent
                    // restarts the boot_part sequence at part 0.
                    if (Intent.ACTION_BOOT_COMPLETED.equals(act)) {
                        Utils.LogD(TAG, "----I will send the ch broadcast---");
                        mCurrentPart = 0;
                        mHandler.sendEmptyMessageDelayed(MSG_BROAD_PART, mPartCount[mCurrentPart] * 1000);
                        mHandler.sendEmptyMessageDelayed(MSG_BROAD_BOOT_COMPLETE, 1000 * 5);
                    } else if (Intent.ACTION_SHUTDOWN.equals(act)) {
                        // The RF command runs on a new thread so onReceive returns at once instead
                        // of waiting on Storage.
                        if (storage != null) {            
                            Thread thread = new Thread(poweroffThread);
                            thread.start();
                        }
                    } else if (Intent.ACTION_SCREEN_ON.equals(act)) {
                        try {
                            // Turning the screen on refills the eye countdown to EYE_COUNTER; the
                            // RemoteException declared by the binder method is ignored for this
                            // local call.
                            resetEyeProtector();
                        } catch (Exception ex) {}
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            filter.addAction(Intent.ACTION_SHUTDOWN);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            try {
                mContext.registerReceiver(mReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Slog.d(TAG, "-------------------panelMisc start");
        // Helpers are fetched after the handler exists because TVOption and Storage receive
        // mHandler, and before the tick thread starts, since doOneSecond uses network, storage and
        // tvOption.
        panelMisc  = PanelMisc.getInstance(mContext);

        Slog.d(TAG, "-------------------NetWork start");
        network = NetWork.getInstance(mContext);

        Slog.d(TAG, "-------------------TVOption start");
        tvOption = TVOption.getInstance(mContext, mHandler);

        Slog.d(TAG, "-------------------Storage start");
        storage = Storage.getInstance(mContext, mHandler);

        Slog.d(TAG, "-------------------SystemInfo start");
        sysInfo = SystemInfo.getInstance(mContext);

        Slog.d(TAG, "-------------------others start1");
        // Window manager binder used by getNoUserActionMSInternal to read the time of the last
        // dispatched key.
        wm = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));

        // Because oneSecThread is static, this block runs only for the first instance in the
        // process. processLogcat runs before doPowerOnEvent so the log file carries the power-on
        // count before it is incremented: a stored count of 7 gives ch_logcat_7, then the count
        // becomes 8.
        if (oneSecThread == null)
        {
            Utils.LogD(TAG, "-------------------oneSecThread reinit");
            oneSecThread = new Thread(oneSecRunnable);
            oneSecThread.start();
            processLogcat();
            doPowerOnEvent();
        }

		Log.d(TAG, "doPowerOnEvent =");
        //system model string set when the package update flag file exists.
        try {
            File f = new File(PKG_UPDATE_FIRST_FIEL);
			Log.d(TAG, "doPowerOnEvent = 1" + f);
            // Product types 0, 1 and 2 each select their own model string; any other value reuses
            // the string of type 2. Any failure here is logged and construction continues.
            if (f != null && f.exists()) {
                int type = TVManager.getInstance(mContext).getMiscManager().getCurrentProductIsCH();
                Log.d(TAG, "getProductType =" + type);
                if(type == 0){
                    setSysModelString("syvovio");
                }
                else if(type == 1){
                    setSysModelString("oboni");
                }
                else if(type == 2){
                    setSysModelString("chiq");
                }
                else{
                    setSysModelString("chiq");
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered last, so later debug changes arrive through MSG_DEBUG_CHANGED; the earlier
        // reloadDebugConfig call covers the value at startup.
        mSettingsObserver = new SettingsObserver(mHandler, MSG_DEBUG_CHANGED);
        mSettingsObserver.observe(mContext);
        Slog.d(TAG, "-------------------Chmisc end");
	}

    @Override
    public String getVersion() {
        return VersionString;
    }
    // VGA operator
    private void doMessageVGA() {
        // Starts the countdown activity for the VGA case; FLAG_ACTIVITY_NEW_TASK is needed because
        // the context here is not an Activity.
        try {
            Intent intent = new Intent();
            intent.setAction(SSDef.ACTION_REQUEST_COUNTDOWN);
            intent.putExtra("data", SSDef.MESSAGE_VGA);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafty(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TV operator here
    private void doMessageTV() {
        // Same as the VGA case, with SSDef.MESSAGE_TV as the data extra.
        try {
            Intent intent = new Intent();
            intent.setAction(SSDef.ACTION_REQUEST_COUNTDOWN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("data", SSDef.MESSAGE_TV);
            startActivitySafty(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored sleep time to 0, then starts the countdown activity with MSG_USERSLEEP as
     * its data; posted by doOneSecond when the sleep countdown expires.
     */
    private void doMessageUserSleep() {
        try {
            int nSleepTime = 0;
            Settings.Secure.putInt(mContext.getContentResolver(), SSDef.SYSTEM_CLOCK_SLEEP, nSleepTime);

            Intent intent = new Intent();
            intent.setAction(SSDef.ACTION_REQUEST_COUNTDOWN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("data", MSG_USERSLEEP);
            startActivitySafty(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false instead of throwing when the activity cannot be started, for example when no
     * activity matches the intent; the callers shown ignore the result.
     */
    private boolean startActivitySafty(Intent intent) {
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Posted by doOneSecond when the eye countdown reaches 0 and isConditionMatch allows it.
     */
    private void doMessageEye() {
        Intent intent = new Intent(SSDef.ACTION_START_EYE_PROTECTOR);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafty(intent);
    }

    /**
     * Runs only when no device name is stored. It strips colons from the Ethernet MAC and keeps
     * its last four characters in upper case, so a 17-character colon-separated MAC gives 12 hex
     * digits and the name SmartTV_ plus the final four. Without an EthernetManager the suffix
     * stays abcd.
     */
    private void setDefaultDevName() {
        try {
            String strName = Settings.System.getString(mContext.getContentResolver(), USER_DEVICE_NAME);
            Log.d(TAG, "strName is " + strName);
            if (strName == null) {
                EthernetManager em = (EthernetManager)mContext.getSystemService("ethernet");
                String strMac = "abcd";
                if (em != null) {
                    strMac = em.getMacAddr();
                    if (strMac != null && strMac.length() > 4) {
                        strMac = strMac.replace(":", "");
                        strMac = strMac.substring(strMac.length() - 4, strMac.length()).toUpperCase();
                        Log.e(TAG, "strMac is " + strMac);
                    } else {
                        Log.e(TAG, "strMac is error " + strMac);
                    }
                } else {
                    Log.e(TAG, "EthernetManager is null");
                }

                strName = "SmartTV_" + strMac;
                Settings.System.putString(mContext.getContentResolver(), USER_DEVICE_NAME, strName);
                Log.w(TAG, "-----USER_DEVICE_NAME set to default " + strName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets per-boot state: non-PDP panels get Integer.MAX_VALUE as screen-off timeout, PDP
     * panels 120000 ms, two minutes. Both sleep settings are cleared, automatic time is turned on,
     * the power-on counter goes up by one, VOLUME_TYPE is set to 0 and a default device name is
     * ensured.
     */
    private void doPowerOnEvent() {
        if (!panelMisc.isPanelPDP()) {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, Integer.MAX_VALUE);
        } else {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        }

        Settings.Secure.putInt(mContext.getContentResolver(), SSDef.SYSTEM_CLOCK_SLEEP, 0);
        Settings.Secure.putInt(mContext.getContentResolver(), SSDef.USER_SLEEP_TIMER_SETTING, 0);

        Settings.System.putInt(mContext.getContentResolver(), Settings.System.AUTO_TIME, 1);

        // Read-then-write increment; with no stored value the count starts at 0 and becomes 1.
        int onTimes = getPowerOnTimes_service();
        Settings.Secure.putInt(mContext.getContentResolver(),
                       SSDef.SYSTEM_ONPOWER_TIMES, onTimes + 1);

        final String VOLUME_TYPE = "VOLUME_TYPE";
        Settings.Secure.putInt(mContext.getContentResolver(), VOLUME_TYPE, 0);

        setDefaultDevName();
    }

    public int getPowerOnTimes_service() {
        final int onTimes =
            Settings.Secure.getInt(mContext.getContentResolver(),
                        SSDef.SYSTEM_ONPOWER_TIMES, 0);
        return onTimes;
    }
    /**
     * Named after the current power-on count, so each boot's capture goes to its own file as long
     * as the count changes between boots.
     */
    private String getLogCatFileName(){
        return "ch_logcat_" + getPowerOnTimes_service();
    }    
    private boolean isLogcatReaderEnabled(){
        int enable =
            Settings.Secure.getInt(mContext.getContentResolver(),
                    LOGCAT_USB, 0);
        return enable > 0;
    }
    /**
     * Creates the reader on first use and reuses it later; nothing is written when the setting is
     * 0 or absent.
     */
    private void processLogcat(){
        boolean bEnable = isLogcatReaderEnabled();

        if(bEnable){
            if(logReader == null){
                logReader = new LogcatReader(getLogCatFileName(), "", "");
            }            
            logReader.writeToFile();
        }
    }
    /**
     * Status dump logged once a minute from doOneSecond.
     */
    private void doOneMinute() {
        Utils.LogD(TAG, "<<<---oneSecondTask i am alive ");
        Utils.LogD(TAG, "---network.isNetWorkConnected() = " + network.isNetWorkConnected());
        Utils.LogD(TAG, "---getCurrentSource = " + getCurrentSource());
        Utils.LogD(TAG, "---mUserSleepTimer = " + mUserSleepTimer);
        Utils.LogD(TAG, "---mEyeProtectorTimer = " + mEyeProtectorTimer);
        storage.printStatus();

        Utils.LogD(TAG, ">>>");
    }

    /**
     * Called after the clock was obtained from NTP or DTV; the work is handed to Utils.sendNTPCmd.
     */
    protected void onTimeAutoGet(){
        Utils.sendNTPCmd(mContext);
    }

    /**
     * One tick of the background thread. Because the counter wraps to 0 at 60, the block gated by
     * mSecCounter % 10 == 0 runs at counter values 0, 10, 20, 30, 40 and 50, every ten seconds,
     * and the forced NTP poll inside it only at 0 and 30, every thirty seconds.
     */
    private void doOneSecond() {
        if (++mSecCounter >= 60) {

            doOneMinute();

            mSecCounter = 0;
        }

        if (mSecCounter % 10 == 0) {
            Utils.LogD(TAG, "get timer first step 1 , bNetWorkTimeOk = " + bNetWorkTimeOk + " network.isNetWorkConnected = " + network.isNetWorkConnected());

            // Network time is tried first; onTimeAutoGet runs only on the change from not-ok to
            // ok, so at most once. Until NTP succeeds, and once boot is complete, a POLL broadcast
            // asks for a new attempt.
            if (!bNetWorkTimeOk) {
                if (network.isNetWorkConnected()) {
                    boolean bNetOk = NetworkTimeUpdateService.IsNtpGetSuccessful();
                    Utils.LogD(TAG, "get timer first step 2 bNetOk = " + bNetOk);
                    if (bNetOk) {
                        if (bNetWorkTimeOk != bNetOk) {
                            bNetWorkTimeOk = bNetOk;
                            onTimeAutoGet();
                        }
                    } else {
                        if (storage != null && storage.isBootComplete()) {
                            if (mSecCounter % 30 == 0) {
                                Intent intent = new Intent("com.android.server.NetworkTimeUpdateService.action.POLL");
                                mContext.sendBroadcast(intent);
                                Log.d(TAG, "----force ntp get---");
                            }
                        }
                    }
                }
            }

            Utils.LogD(TAG, "get timer first step 3 , bNetWorkTimeOk = " + bNetWorkTimeOk + " bDtvTimeOk = " + bDtvTimeOk);

            // DTV time is a fallback used only while neither source has succeeded and the current
            // input is dtv; getDtvTimer returns 0 for an invalid time, so a zero result leaves the
            // clock alone and is retried ten seconds later.
            if (!bNetWorkTimeOk && !bDtvTimeOk) {
                boolean bIsDTV = tvOption.getCurrentInputSource().equals("dtv");
                if (bIsDTV) {
                    Utils.LogD(TAG, "get timer first step 4 ");
                    final long dtvTime = getDtvTimer();
                    if (dtvTime > 0) {
                        bDtvTimeOk = true;
                        SystemClock.setCurrentTimeMillis(dtvTime);
                        onTimeAutoGet();
                    }
                }
            }
        }

        // Low-voltage prompt: the counter starts at 0, so the first low tick broadcasts at once.
        // It then climbs to 30, broadcasts again, drops to 0 and is incremented to 1, so the
        // broadcast repeats every 30 ticks while either bit stays set. Leaving the state zeroes
        // the counter so the next occurrence prompts immediately.
        if (storage != null && storage.isRFDongleExist()) {
            final int rfs = storage.getRFStatus();
            Utils.LogD(TAG, "mLowVoltageTimer = " + mLowVoltageTimer);
            if (((rfs & LOW_VOLTAGE_RC1) == LOW_VOLTAGE_RC1) ||((rfs & LOW_VOLTAGE_RC2) == LOW_VOLTAGE_RC2)) {
                if(mLowVoltageTimer % LOW_VOLTAGE_PROMPT_INTERVAL == 0) {
                    Intent intent = new Intent(LOW_VOLTAGE_BROADCAST);
                    mContext.sendBroadcast(intent);
                    Log.d(TAG, LOW_VOLTAGE_BROADCAST);
                }
                if (mLowVoltageTimer == LOW_VOLTAGE_PROMPT_INTERVAL) {
                    mLowVoltageTimer = 0;
                }
                mLowVoltageTimer++;
            } else {
                if (mLowVoltageTimer > 0) {
                    mLowVoltageTimer = 0;
                }
            }
        }

        // Skipped while the timer is -1. A broadcast and setting update happen each time the
        // decremented value is a multiple of 60: starting at 125 they occur at 120, 60 and 0. At 0
        // the timer waits silently until isConditionMatch allows sleep; then it becomes -1, LED
        // status is set to 0, MSG_USERSLEEP is posted and a final broadcast carries -1.
        if (mUserSleepTimer >= 0) {
            boolean bSendBC = false;
            if (mUserSleepTimer > 0) {
                --mUserSleepTimer;
                if(mUserSleepTimer % 60 == 0){
                    bSendBC = true;
                }
            }

            if (mUserSleepTimer == 0 && isConditionMatch(MSG_USERSLEEP)) {
                mUserSleepTimer = -1;

                panelMisc.setLEDStatus(0);

                Message message = mHandler.obtainMessage(MSG_USERSLEEP);
                mHandler.sendMessage(message);
                bSendBC = true;
            }

            if (bSendBC) {
                Settings.Secure.putInt(mContext.getContentResolver(), SSDef.SYSTEM_CLOCK_SLEEP, mUserSleepTimer);
                Intent intent = new Intent(SSDef.ACTION_DO_USER_SLEEP_SHOW_UPDATE);
                intent.putExtra("data", mUserSleepTimer);
                mContext.sendBroadcast(intent);
                bSendBC = false;
                Utils.LogD(TAG, "---send BC");
            }
        }

        // Runs only while the setting enables it. At 0 the timer stays there until
        // isConditionMatch passes, then refills to EYE_COUNTER and posts MSG_EYE_PROTECTOR, so the
        // next prompt comes EYE_COUNTER ticks later.
        if (isEyeProtectorEnabled() && mEyeProtectorTimer >= 0) {
            if (mEyeProtectorTimer > 0) {
                --mEyeProtectorTimer;
            }
            if (mEyeProtectorTimer == 0 && isConditionMatch(MSG_EYE_PROTECTOR)) {
                mEyeProtectorTimer = EYE_COUNTER;
                Message message = mHandler.obtainMessage(MSG_EYE_PROTECTOR);
                mHandler.sendMessage(message);
            }
        }
    }


    /**
     * Loops forever; an exception from a tick is logged and the loop goes on. The sleep follows
     * the work, so one period is a second plus the time doOneSecond takes, and counters measured
     * in ticks are only approximately seconds.
     */
    private Runnable oneSecRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    doOneSecond();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Run on its own thread from the shutdown branch of the receiver.
     */
    private Runnable poweroffThread = new Runnable() {
        @Override
        public void run() {
            storage.setRFStatus(1, 2);
            Utils.LogD(TAG, "----I send the close rf mic cmd---");
        }
    };

    /**
     * Stores the value and reports it through the clock-sleep setting and
     * ACTION_DO_USER_SLEEP_SHOW_UPDATE when the timer switches between active (above 0) and
     * inactive, or when the new value is a whole number of minutes. From -1, setting 1800 reports;
     * from 1800, setting 1799 does not; setting -1 reports through the active-to-inactive rule,
     * since -1 % 60 is -1 in Java.
     */
    private void setSleepTimer(int timer) {
        boolean bSend = false;
        if (mUserSleepTimer > 0 && timer <= 0) {
            bSend = true;
        } else if (mUserSleepTimer <= 0 && timer > 0) {
            bSend = true;
        }
        mUserSleepTimer = timer;
        if(mUserSleepTimer % 60 == 0){
            bSend = true;
        }
        if (bSend) {
            Settings.Secure.putInt(mContext.getContentResolver(), SSDef.SYSTEM_CLOCK_SLEEP, mUserSleepTimer);

            Intent intent = new Intent(SSDef.ACTION_DO_USER_SLEEP_SHOW_UPDATE);
            intent.putExtra("data", mUserSleepTimer);
            mContext.sendBroadcast(intent);
            Utils.LogD(TAG, "---send BC2");
        }
    }

    /**
     * Signal counts as present whenever the screensaver view is not showing; setCurVGASignalStatus
     * zeroes mVGANoSignalTimer when that changes.
     */
    private void getVGAStatus() {
        boolean bSignal = getVGASignalStatus();
        setCurVGASignalStatus(bSignal);
    }

    private boolean getVGASignalStatus() {
        if (!Utils.IsInScreenSaverView(mContext)) {
            return true;
        }
        return false;
    }

    /**
     * Only the exact name vga0 counts as VGA; null gives false.
     */
    private boolean isCurrentSrcVGA(String src) {
        if (src != null && src.equals("vga0")) {
            return true;
        }
        return false;
    }

    /**
     * Updates the newest flag on every call but the last known flag and timer only on a change, so
     * repeated equal readings leave the timer running.
     */
    private void setCurVGASignalStatus(boolean bSignal) {
        bCurVGAHasSignal = bSignal;

        if (bCurVGAHasSignal != bVGAHasSignal) {
            bVGAHasSignal = bCurVGAHasSignal;
            mVGANoSignalTimer = 0;
            Utils.LogW(TAG, "----------VGA Signal Status changed to " + bVGAHasSignal);
        }
    }

    private void getTVStatus() {
        boolean bSignal = getTVSignalStatus();
        setCurTVSignalStatus(bSignal);
    }

    private void setCurTVSignalStatus(boolean bSignal) {
        bCurTVHasSignal = bSignal;
        if (bCurTVHasSignal != bTVHasSignal) {
            bTVHasSignal = bCurTVHasSignal;
            mTVNoSignalTimer = 0;
            Utils.LogW(TAG, "----------Tv Signal Status changed to " + bTVHasSignal);
        }
    }

    private boolean getTVSignalStatus() {
        if (!Utils.IsInScreenSaverView(mContext)) {
            return true;
        }
        return false;
    }

    /**
     * Either atv or dtv counts as TV; null gives false.
     */
    private boolean isCurrentSrcTV(String src) {
        if (src != null && ( src.equals("atv") || src.equals("dtv"))) {
            return true;
        }
        return false;
    }

    /**
     * The sense is inverted: a stored 0, or no value, means enabled, and any other value stops the
     * countdown in doOneSecond.
     */
    private boolean isEyeProtectorEnabled() {
        int iEnable = Settings.Secure.getInt(mContext.getContentResolver(), SETUP_OBONI_EYE_TIP, 0);
        return iEnable == 0;
    }

    /**
     * Used for logging; returns an empty string if TVOption throws, unlike getCurrentSourceName,
     * which lets the exception through.
     */
    private String getCurrentSource() {
        try {
            return tvOption.getCurrentInputSource();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Final gate before a timed action fires. User sleep and eye protector are refused while
     * Utils.scanIsRunning reports a scan, and the eye prompt also needs Utils.IsInTView_Main. For
     * VGA and TV the idle time must reach 60 or 900 seconds with the screensaver showing; with
     * less idle time the matching no-signal timer is set to the idle seconds and false is
     * returned. Any other code passes.
     */
    private boolean isConditionMatch(int type) {
        switch (type) {
            case MSG_USERSLEEP:
                {
                    if (Utils.scanIsRunning(mContext)) {
                        return false;
                    }
                }
                break;
            case SSDef.MESSAGE_VGA:
                {
                    if (getNoUserActionSec() >= VGA_NO_SIGNAL_COUNTER) {
                        if (Utils.IsInScreenSaverView(mContext)) {
                            return true;
                        }
                        return false;
                    }

                    mVGANoSignalTimer = getNoUserActionSec();
                    Utils.LogW(TAG, "-----" + "MESSAGE_VGA revert timer to " + mVGANoSignalTimer);
                    return false;
                }
            case SSDef.MESSAGE_TV:
                {
                    if (getNoUserActionSec() >= TV_NO_SIGNAL_COUNTER) {
                        if (Utils.IsInScreenSaverView(mContext)) {
                            return true;
                        }
                        return false;
                    }

                    mTVNoSignalTimer = getNoUserActionSec();
                    Utils.LogW(TAG, "-----" + "MESSAGE_TV revert timer to " + mTVNoSignalTimer);
                    return false;
                }
            case MSG_EYE_PROTECTOR:
                {
                    if(Utils.scanIsRunning(mContext)){
                        return false;
                    }
                    if(Utils.IsInTView_Main(mContext))
                        return true;
                    return false;
                }
        }

        return true;
    }

    /**
     * Truncates to whole seconds: 60500 ms of idle time gives 60.
     */
    private int getNoUserActionSec() {
        return (int ) (getNoUserActionMSInternal() / 1000);
    }

    /**
     * Treats the last key dispatch time as being on the uptimeMillis clock and returns the gap to
     * now. A zero key time, a failed binder call (which leaves it 0) or a key time in the future
     * gives 0. Example: last key at 100000, now 160500, result 60500 ms.
     */
    private long getNoUserActionMSInternal() {
        long timer = 0;

        try {
            timer = wm.getLatestDispatchKeytime();
            Log.d(TAG, "getNoUserActionMSInternal in service timer = " + timer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long current = SystemClock.uptimeMillis();
        Log.d(TAG, "current = " + current);
        if ( timer == 0 || current < timer) {
            timer = 0;
        } else {
            timer = current - timer;
        }

        return timer;
    }
    /**
     * LED status follows the stored timer after setSleepTimer: 1 for any positive value, 0 for 0
     * or -1.
     */
    @Override
    public void setUserSleepTimer(int timer) throws RemoteException {
        Utils.LogD(TAG, "setUserSleepTimer = " + timer);
        setSleepTimer(timer);
        panelMisc.setLEDStatus(mUserSleepTimer > 0 ? 1 : 0);
    }

    /**
     * Stops the countdown with -1 in memory but writes 0, not -1, to both stored sleep settings,
     * replacing the -1 that setSleepTimer may have stored.
     */
    @Override
    public void disableUserSleepTimer() throws RemoteException {
        setUserSleepTimer(-1);
        Settings.Secure.putInt(mContext.getContentResolver(), SSDef.SYSTEM_CLOCK_SLEEP, 0);
        Settings.Secure.putInt(mContext.getContentResolver(), SSDef.USER_SLEEP_TIMER_SETTING, 0);
    }

    @Override
    public int getUserSleepTimer() throws RemoteException {
        Utils.LogD(TAG, "getUserSleepTimer = " + mUserSleepTimer);
        return mUserSleepTimer;
    }

    /**
     * No range check: a negative value halts the countdown in doOneSecond until resetEyeProtector
     * or the screen-on intent refills it, and 0 fires on the next tick that isConditionMatch
     * allows.
     */
    @Override
    public void setEyeProtectorTimer(int timer) throws RemoteException {
        mEyeProtectorTimer = timer;
        Utils.LogD(TAG, "mEyeProtectorTimer = " + mEyeProtectorTimer);
    }

    @Override
    public void resetEyeProtector() throws RemoteException {
        setEyeProtectorTimer(EYE_COUNTER);
    }

    @Override
    public long getNoUserActionMS() throws RemoteException {
        return getNoUserActionMSInternal();
    }

    @Override
    public void setAutoClockTo(boolean bAuto) throws RemoteException {
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.AUTO_TIME, bAuto?1:0);
    }

    /**
     * True once either NTP or DTV has set the clock.
     */
    @Override
    public boolean isNTPTimeGetOk() throws RemoteException {
        Utils.LogW(TAG, "----------bNetWorkTimeOk " + bNetWorkTimeOk + "   bDtvTimeOk = " + bDtvTimeOk);
        return bNetWorkTimeOk || bDtvTimeOk;
    }

    /**
     * Unlike getCurrentSource, exceptions from TVOption reach the caller.
     */
    @Override
    public String getCurrentSourceName() throws RemoteException {
        Utils.LogD(TAG, "---getCurrentSourceName");
        return tvOption.getCurrentInputSource();
    }
    @Override
    public int getCurrentChannelNo() throws RemoteException{
        return tvOption.getCurrentChannelNo();
    }
    /**
     * Maps the output signal flag to 1 or 0.
     */
    @Override
    public int getCurrentSourceStatus() throws RemoteException {
        return tvOption.outputHasSignal()?1:0;
    }

    @Override
    public String getSourceMode() throws RemoteException {
        return "";
    }

    @Override
    public void setCurrentSourceTo(final String name) throws RemoteException {
    }

    @Override
    public void setCurrentChannelTo(int no) throws RemoteException{
        tvOption.setCurrentChannelTo(no);
    }
    @Override
    public boolean isMuted() throws RemoteException{
        return tvOption.isMute();
    }
    @Override
    public void setAudioMute(boolean mute) throws RemoteException{
        tvOption.setAudioMute(mute);
    }
    /**
     * Panel queries from here pass straight through to PanelMisc with no caching or checks.
     */
    @Override
    public int getPanelWidth() throws RemoteException {
        return panelMisc.getPanelWidth();
    }
    @Override
    public int getPanelIdx() throws RemoteException {
        return panelMisc.getPanelIdx();
    }
    @Override
    public int getPanelHeight() throws RemoteException {
        return panelMisc.getPanelHeight();
    }
    @Override
    public int getPanelType() throws RemoteException {
        return panelMisc.getPanelType();
    }
    @Override
    public String getVersionString() throws RemoteException {
        return panelMisc.getVersionString();
    }
    @Override
    public String getProductString() throws RemoteException {
        return panelMisc.getProductString();
    }
    @Override
    public String getMacAddress()  throws RemoteException {
        return panelMisc.getMacAddress();
    }
    @Override
    public int getBarCodeStatus() throws RemoteException {
        return panelMisc.getBarCodeStatus();
    }
    @Override
    public String getBarCodeString() throws RemoteException {
        return panelMisc.getBarCodeString();
    }
    @Override
    public boolean isInFactoryMode() throws RemoteException {
        return panelMisc.isInFactoryMode();
    }
    @Override
    public String getAQVersion() throws RemoteException {
        return panelMisc.getAQVersion();
    }
    @Override
    public String getPQVersion() throws RemoteException {
        return panelMisc.getPQVersion();
    }
    @Override
    public int getPanelSize() throws RemoteException {
        return panelMisc.getPanelSize();
    }
    @Override
    public String getPanelName() throws RemoteException {
        return panelMisc.getPanelName();
    }

    // misc from network
    @Override
    public String getIpAddress()  throws RemoteException {
        Utils.LogD(TAG, "--service getIpAddress");
        return network.getIpAddress();
    }
    @Override
    public String getMaskAddress()  throws RemoteException {
        return network.getMaskAddress();
    }
    /**
     * The gateway comes from NetWork.getRouteAddress; the other address getters map one to one.
     */
    @Override
    public String getGateWay()  throws RemoteException {
        return network.getRouteAddress();
    }
    @Override
    public String getDns1() throws RemoteException {
        return network.getDnsAddress();
    }
    @Override
    public String getDns2() throws RemoteException {
        return network.getDns2Address();
    }
    @Override
    public String getNetWorkMode() throws RemoteException{
        return network.getNetWorkMode();
    }
    /**
     * Returns whatever NetWork reports for the requested mode string; no validation happens here.
     */
    @Override
    public boolean setNetWorkMode(String modeStr) throws RemoteException{
        return network.setNetWorkMode(modeStr);
    }
    @Override
    public String getIPSetMode()  throws RemoteException{
        return network.getIPSetMode();
    }
    @Override
    public int getEthernetHWStatus() throws RemoteException {
        return network.getEthernetState();
    }
    @Override
    public int getEthernetConnectStatus() throws RemoteException{
        return 0;
    }
    @Override
    public int getWifiState() throws RemoteException {
        return network.getWifiState();
    }
    @Override
    public boolean isWifiDongleExist() throws RemoteException{
        return network.isWifiDongleExist();
    }
    @Override
    public boolean isNetWorkConnected() throws RemoteException{
        return network.isNetWorkConnected();
    }
    @Override
    public boolean isInternetConnected() throws RemoteException {
        return true;
    }


    // misc from storage
    @Override
    public boolean isRFDongleExist() throws RemoteException {
        return storage.isRFDongleExist();
    }
    @Override
    public boolean isUvcVideoDeviceExist() throws RemoteException {
        return storage.isUvcVideoDeviceExist();
    }
    @Override
    public boolean isSndUsbAudioDeviceExist() throws RemoteException {
        return storage.isSndUsbAudioDeviceExist();
    }
    @Override
    public int getDeviceCount() throws RemoteException{
        Utils.LogD(TAG, "----getDeviceCount " + storage);
        return storage.getDeviceCount();
    }
    @Override
    public int getRFStatus()  throws RemoteException{
        return storage.getRFStatus();
    }

    /**
     * Passes bit and value unchanged to Storage; the shutdown path uses the same Storage call with
     * 1 and 2.
     */
    @Override
    public int setRFStatus(int bit, int value) throws RemoteException {
        return storage.setRFStatus(bit, value);
    }

    @Override
    public int getDongleCount() throws RemoteException {
        return storage.getDongleCount();
    }

    // misc from systemInfo
    @Override
    public String getCpuInfo() throws RemoteException {
        return sysInfo.getCpuInfo();
    }
    @Override
    public int getRamTotal() throws RemoteException {
        return sysInfo.getRamTotal();
    }
    @Override
    public int getRamFree() throws RemoteException {
        return sysInfo.getRamFree();
    }
    @Override
    public String getKernelVersion() throws RemoteException{
        return sysInfo.getKernelVersion();
    }
    @Override
    public int getUserDataTotal() throws RemoteException {
        return sysInfo.getUserDataTotal();
    }
    @Override
    public int getUserDataFree() throws RemoteException {
        return sysInfo.getUserDataFree();
    }
    @Override
    public int getSysDataTotal() throws RemoteException {
        return sysInfo.getSysDataTotal();
    }
    @Override
    public int getSysDataFree() throws RemoteException {
        return sysInfo.getSysDataFree();
    }
    @Override
    public String getServiceVersion()  throws RemoteException{
        return VersionString;
    }
    @Override
    public int getOboniType() throws RemoteException {
        return sysInfo.getOboniType();
    }

    @Override
    public String getSysModelString() throws RemoteException {
        return sysInfo.getSysModelString();
    }

    /**
     * Also called by the constructor when the package-update flag file exists.
     */
    @Override
    public int setSysModelString(String value) throws RemoteException {
        return sysInfo.setSysModelString(value);
    }

    @Override
    public String getFrameTagString() throws RemoteException {
        return sysInfo.getFrameTagString();
    }
    @Override
    public int getAppStoreProduct() throws RemoteException {
        return panelMisc.getAppStoreProduct();
    }

    /**
     * Same counter that doPowerOnEvent increments and getLogCatFileName uses.
     */
    @Override
    public int getPoweronTimes() throws RemoteException {
        return getPowerOnTimes_service();
    }

    /**
     * Returns 0 unless TVOption exists and judges the time valid; doOneSecond relies on 0 meaning
     * no usable time before it sets the system clock.
     */
    @Override
    public long getDtvTimer() {
        Utils.LogW(TAG, "----------getDtvTimer start");
        if (tvOption != null) {
            final long time = tvOption.getDtvTimer();
            Utils.LogW(TAG, "----------getDtvTimer " + time);
            if (tvOption.isValidDTVTime(time)) {
                return time;
            }
        }
        return 0;
    }

    @Override
    public int doUserReset(int flag) throws RemoteException {
        return panelMisc.doUserReset(flag);
    }

    @Override
    public int doRFDongleUIDReset(int flag) throws RemoteException {
        return storage.doRFDongleUIDReset(flag);
    }

    /**
     * Key and mouse injection are forwarded to PanelMisc without checks on the code or
     * coordinates.
     */
    @Override
    public int sendVirtualKey(int keycode) throws RemoteException {
        return panelMisc.sendVirtualKey(keycode);
    }

    @Override
    public int sendVirtualMouse(int action, int posX, int posY) throws RemoteException {
        return panelMisc.sendVirtualMouse(action, posX, posY);
    }

    @Override
    public boolean isMicInExist() throws RemoteException {
        return storage.isMicInExist();
    }
    @Override
    public int getRFDongleDspID() throws RemoteException {
        return storage.getRFDongleDspID();
    }
    @Override
    public int getMicInDspID() throws RemoteException {
        return storage.getMicInDspId();
    }

    @Override
    public int getRFVID() throws RemoteException {
        return storage.getRFVID();
    }

    @Override
    public String getUserTVID(int parm) throws RemoteException {
        return panelMisc.getUserTVID(parm);
    }

    @Override
    public boolean setUserTVID(final String id) throws RemoteException {
        return panelMisc.setUserTVID(id);
    }

    @Override
    public String getUserTVKeyID(int parm) throws RemoteException {
        return panelMisc.getUserTVKeyID(parm);
    }

    @Override
    public boolean setUserTVKeyID(final String id) throws RemoteException {
        return panelMisc.setUserTVKeyID(id);
    }

    @Override
    public boolean acquireTVScreenLock(boolean bAcquire) throws RemoteException {
        return panelMisc.acquireTVScreenLock(bAcquire);
    }
    @Override
    public int getFastbootOption(int parm) throws RemoteException {
        return panelMisc.getFastbootOption(parm);
    }
    @Override
    public boolean setFastbootOption(int parm) throws RemoteException {
        return panelMisc.setFastbootOption(parm);
    }                    

    /**
     * Declared last but assigned in the constructor; their null initializers run before the
     * constructor body, like those of oneSecRunnable and poweroffThread, so the constructor's
     * assignments are not overwritten.
     */
    private TVOption tvOption = null;
    private PanelMisc panelMisc = null;
    private NetWork network = null;
    private Storage storage = null;
    private SystemInfo sysInfo = null;
}
