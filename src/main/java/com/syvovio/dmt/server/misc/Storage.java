/*
 * Tracks USB peripherals and a radio remote-control dongle and turns their changes into
 * broadcasts, handler messages and audio routing. A monitor thread polls UsbPaser every 500 ms.
 * When the device set changes, getUsbDevices classifies devices into RF dongle, video and
 * USB-audio presence flags, and getHidDevices picks the dongle's HID node. Presence changes go
 * through notifyDevStatus, which waits for boot to complete, then broadcasts and re-reads the
 * dongle's status bitmask through thread-pool tasks. Receivers registered in the constructor feed
 * voice, mute, volume and microphone-selection broadcasts back into dongle writes (setRFStatus)
 * and DSP switching, while mRFStatus is read and written from receivers, the monitor thread and
 * pool tasks.
 */
package com.syvovio.dmt.server.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;
import android.util.Slog;
import android.view.IWindowManager;
import android.view.WindowManagerGlobal;

import com.syvovio.dm.DeviceManager;
import com.syvovio.dm.DeviceManagerEvent;
import com.syvovio.dm.DeviceManagerListener;
import com.syvovio.dmt.server.CHMiscService;
import com.syvovio.dmt.system.miscservice.models.SSDef;
import com.syvovio.softkeyboard.CHSoftKeyboardManager;
import com.syvovio.tvos.common.MiscManager;
import com.syvovio.tvos.common.SoundManager;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.common.exception.TVManagerNotInitException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Storage {
	
	private final String TAG = "WG_Storage";
	
	private static final String[] MMP_PACKAGE = {
		"com.syvovio.mmp.fileexplorer",
		"com.syvovio.mmp.musicplayer",
		"com.syvovio.mmp.videoplayer"
	};
	
	private static final int ID_INVALID = -1;
	private static final int ID_USB = 0;
	private static final int ID_TV = 1;
	
	private static final int RFDONGLE_VENDOR =   0x1A1D;
	private static final int INMIC_VENDOR =  	 0x0AC8;
	
	private final int USB_ON_FLAG = 0x01;
	private final int SPK_ON_FLAG = 0x02;
	
	//rf status
	public static final int HID_FORMAT_RC_MIC = 0x1;				//1:  RC_MIC
	public static final int HID_FORMAT_RC_AUDIO = 0x2;  			//2:  RC_Audio
	public static final int HID_FORMAT_ST_MIC_AUDIO = 0x8;			//8:  ST_MIC
	public static final int HID_FORMAT_PHONE_JACK = 0x10;	 		//16: ACC_Phone_JACK
	public static final int HID_FORMAT_TIMING = 0x20;
	public static final int HID_FORMAT_DONGLE_SYNC = 0x400;			//1024:Dongle_Sync
	public static final int HID_FORMAT_HEADSET = 0x2000;			//8192: Headset
	public static final int HID_RC_IDL_RECORD	= 0x40000;
	public static final int HID_PAIRING_STATUS = 0x80000;
	public static final int HID_RC1_MODUAL_ON = 0x800;
	public static final int HID_RC2_MODUAL_ON = 0x1000;
	public static final int HID_RC1_GSENSOR_ON = 0x200;
	public static final int HID_RC2_GSENSOR_ON = 0x8000000;
	
	/**
	 * Reset to true each time the dongle appears, so ReadRFStatus sends the idle-record notice at
	 * most once per appearance and clears the flag after sending it.
	 */
	private boolean bFirstTime = true;
	/**
	 * Cleared after the first earphone or headset insertion, so setAudioUSB(0, true) runs once for
	 * the lifetime of this object.
	 */
	private boolean bFirstInsert = true;
	/**
	 * Caches a positive boot check; once true, isBootComplete no longer reads the system property.
	 */
	private boolean bBootCmp = false;
	
	public static final int HID_RC_SET_MIC_ON = 0x1;
	
	public static final int HID_RC_SET_MIC_OFF = 0x2;
	
	private int mVolumeType = 0;
	private boolean mMuteStatus = false;
	private int mVoiceMuteStatus = 0;
	private int mVoiceOldVolume = 30;
	
	private Context mContext;
	
	private DeviceManager devManager;
	
	private boolean _isRFDongleExist;
	private boolean _isUvcvideoExist;
	private boolean _isSndAudioExist;
	private boolean _isMicInExist;
	/**
	 * True when any HID entry matches an RF dongle name other than product 0030 (see
	 * isNewRFHidName); the G-sensor prompt in ReadRFStatus is shown only when this is set.
	 */
	private boolean _isNewRFDongle;
	private int _rfDongleCount;
	private int uvcVideoCount;
	private int sndAudioCount;
	
	private RFDongle rfDongle;
	/**
	 * Last status bitmask read from the dongle. ReadRFStatus writes it only when the value differs
	 * and only after comparing old and new bits for edge events. The is* accessors below test its
	 * bits.
	 */
	private int mRFStatus = 0;
	/**
	 * Last code returned by makeGSensorStatus, in the range 0 to 5. It starts at 1, so the first
	 * computed code that differs from 1 counts as a change.
	 */
	private int mPrevGSensorStatus = 1;
	/**
	 * Pending value for the dongle; each SetRFStatus copies it when constructed, so later calls do
	 * not change a write already queued.
	 */
	private int mRFSetValue = 0;
	
	/**
	 * Bit mask of RF_MIC (1) and USB_MIC (2) from the last ScanMicStatus, so 0 to 3.
	 */
	private int mMicStatus = 0;
	/**
	 * Holds the DSP id of the last snd-usb-audio device found by getUsbDevices, not a vendor id.
	 * It is not reset between scans, so it keeps its old value after that device is removed.
	 */
	private int mVendorID = -1;
	
	private static final String[] videoDevices = {
		"uvcvideo",
	};
	
	private static final String[] audioDevices = { 
		"snd-usb-audio",
	};
	
	private Thread getRFDongleThread = null;
	
	private DeviceManagerListener mDevListener; 
	
	private boolean mRFDongleSyncStatus = false;
	private BroadcastReceiver mVoiceKeyReceiver; 
	private boolean mRcMicOn = false; 
	private BroadcastReceiver mRFDongleSetReceiver; 
	private BroadcastReceiver mVolumeStatusReceiver; 
	private BroadcastReceiver mTvMenuMicSelReceiver;
	
	/**
	 * Last action received by mVoiceKeyReceiver; while it is still "init", ReadRFStatusWhileVoice
	 * sends no status broadcast.
	 */
	private String mAction = "init";
	
	private ArrayList<UsbPaser.HidDevice> hidLists;
	
	private ThreadPoolManager threadPoolManager = null;
	private ThreadPoolManager.IAsyncTask readRFStatusTask = new ReadRFStatus();
	private ThreadPoolManager.IAsyncTask readRFStatusWhileVoiceTask = new ReadRFStatusWhileVoice();
	/**
	 * Volatile so the monitor thread sees onDestory setting it to false; the loop then exits after
	 * its current sleep.
	 */
	private volatile boolean isUsbMonitorThreadRunning = true;
	
	/**
	 * Handshake between getRFStatus/getRFStatusWhileVoice, which clear it and poll it, and the
	 * pool tasks that set it when done.
	 */
	private boolean isReadRFStatusFinish = false;
	private AudioManager mAudioManager = null;
	private boolean _bUsbAudioOn = false;
	private int _bTvAudioOn = -1;
	
	private Handler mHandler = null;
	
	public static final int RF_MIC = 0x01;
	public static final int USB_MIC = 0x02;
	private AudioManager mAM;
	private MiscManager miscM;
	/**
	 * Reset to -1 or 0 at the start of every scan, then filled from the RF dongle entry if one is
	 * present.
	 */
	private int mRFDspId = -1;
	private int mMicInDspId = -1;
	private int mRFVID = 0;
	
  private TVManager manager = null;
	private SoundManager soundmanager = null;
	private IWindowManager mWmanager;
	
	public void  printStatus(){
		Utils.LogD(TAG, "----UsbAudioOn = " + _bUsbAudioOn);
		Utils.LogD(TAG, "----TvAudioOn = " + _bTvAudioOn);
		Utils.LogD(TAG, "----_isRFDongleExist = " + _isRFDongleExist);
		Utils.LogD(TAG, "----_isSndAudioExist = " + _isSndAudioExist);
		Utils.LogD(TAG, "----mRFStatus = 0x" +  Integer.toHexString(mRFStatus));
		Utils.LogD(TAG, "----mVendorID = 0x" +  Integer.toHexString(mVendorID));
		Utils.LogD(TAG, "----mMicStatus = 0x" +  Integer.toHexString(mMicStatus));
	}
	
	/**
	 * Private because instances come only from getInstance. The constructor wires the device
	 * listener, starts the USB monitor thread and registers four receivers. It then resets the
	 * stored microphone settings and starts a thread that does the first dongle read and write.
	 */
	private Storage(Context context, Handler handler) {
		
		mContext = context;
		mHandler = handler;
		Utils.LogD(TAG, "----Storage created ");
		
		mAM = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		
		try {
			miscM = TVManager.getInstance(mContext).getMiscManager();
		} catch (TVManagerNotInitException e) {
			e.printStackTrace();
		}
		
		mWmanager = WindowManagerGlobal.getWindowManagerService();
		
		rfDongle = RFDongle.getInstance(context);
				
		// Must run before devManager is assigned: its finally block sets devManager to null, so
		// calling it later would drop the manager just fetched. On a new object all listener and
		// receiver fields are still null, so only the nulling takes effect here.
		unRegisterListener();//注销监听Monitor		
		devManager = DeviceManager.getInstance();
		
		if (devManager == null) {
			Utils.LogE(TAG, "-------devManager is null");
		}
		
		startDevListener();
		
		// initVolumeType always returns 0.
		mVolumeType = initVolumeType();
		Utils.LogD(TAG, "init volumeType = " + mVolumeType);
		
		// The thread is created and started once, because the constructor runs only once per
		// singleton.
		if (getRFDongleThread == null)
			getRFDongleThread = new Thread(new UsbDeviceMonitorRunnable());
	
		getRFDongleThread.start();
		
		threadPoolManager = ThreadPoolManager.getInstance();
		
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		
		// Records the broadcast action for ReadRFStatusWhileVoice and then reads the dongle
		// status. The mousekeypress action also reaches getRFStatusWhileVoice, but only voiceopen
		// sets mRcMicOn.
		mVoiceKeyReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Utils.LogD(TAG, "-----------mVoiceKeyReceiver start");
				if(intent != null) {
					mAction = intent.getAction();
					if (mAction.equalsIgnoreCase("com.syvovio.dmt.itv.voicedetect.voiceopen")) {
						mRcMicOn = true;
						// Cancels a pending delayed voice-off scheduled by the voice-mute branch
						// below, so reopening the voice path within 3 s keeps it on.
						if (mHandler != null && mHandler.hasMessages(CHMiscService.MSG_RF_VOICE_OFF)) {
							mHandler.removeMessages(CHMiscService.MSG_RF_VOICE_OFF);
						}
						
					}
				}
				// Runs on the receiver's thread and blocks it for up to 10 × 50 ms = 500 ms while
				// the pool task reads the dongle.
				getRFStatusWhileVoice();
			}
		};
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.syvovio.dmt.itv.voicedetect.voiceopen");
		filter.addAction("com.syvovio.system.mousekeypress");
		mContext.registerReceiver(mVoiceKeyReceiver, filter);
		
		mRFDongleSetReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				Log.d(TAG, "**************************************************************************************");
				Log.d(TAG, "**********************com.changhong.dmt.itv.voicedetect.tvtousb***********************");
				Log.d(TAG, "**************************************************************************************");
				
				int bit = 0;
				int value = 0;
				Utils.LogD(TAG, "-----------mRFDongleSeteceiver start");
				if (intent != null) {
					// Missing extras default to 0, which gives setRFStatus(0, 0). That clears bit
					// 0, and because the low byte is then empty, bit 0 or 1 is filled in from
					// mRFStatus.
					bit = intent.getIntExtra("bit", 0);
					value = intent.getIntExtra("data", 0);
				}
				Utils.LogD(TAG, "-----------set " + bit + "  to " + value);
				setRFStatus(bit,value);
				// bit 1 with data 2 is the same pair that RFDongleInitRunnable sends as
				// HID_RC_SET_MIC_ON/HID_RC_SET_MIC_OFF, and here it also clears mRcMicOn.
				if (bit == 1 && value == 2) {
					mRcMicOn = false;
				}
			}
		};
		
		IntentFilter filterSet = new IntentFilter();
		filterSet.addAction("com.syvovio.dmt.itv.voicedetect.tvtousb");
		// Dongle writes, mute and microphone routing are taken only from senders that may route audio.
		mContext.registerReceiver(mRFDongleSetReceiver, filterSet, android.Manifest.permission.MODIFY_AUDIO_ROUTING, null);
		
		mVolumeStatusReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("SYVOVIO_SYSTEM_VOLUME_TYPE")) {
					// A missing extra gives 4, and only values 0 or 1 are accepted, so a broadcast
					// without the extra is ignored.
					int tmp = intent.getIntExtra("VolumeType", 4);
					Utils.LogD(TAG, "-----volume type received: " + tmp);
					if(tmp < 2) {
						mVolumeType = tmp;
						// With an earphone on the phone jack or a headset connected, setAudioTV(0)
						// is applied again after the volume type changes.
						if((mRFStatus & HID_FORMAT_PHONE_JACK)!=0 || (mRFStatus & HID_FORMAT_HEADSET)!=0) {
							setAudioTV(0);
						}
					}
				}
				else if(intent.getAction().equals("SYVOVIO_SYSTEM_MUTE_STATE")) {
					mMuteStatus = intent.getBooleanExtra("muteState", false);
					if(mMuteStatus) {
						Utils.LogD(TAG, "-----set RFDongle tv mute-----");
						// Mute writes 16 and unmute writes 32. Because setRFStatus starts from
						// zero, the value sent is exactly that number, for example 16 = 0x10.
						setRFStatus(4, 16);
					}
					else {
						Utils.LogD("ez", "-----set RFDongle tv unmute-----");
						setRFStatus(5, 32);
					}
				}
				else if (intent.getAction().equals("com.syvovio.dmt.itv.voicedetect.mute")) {
					Log.d(TAG, "*****************************************************************************");
					Log.d(TAG, "************** com.syvovio.dmt.itv.voicedetect.mute************************");
					Log.d(TAG, "*****************************************************************************");
					mVoiceMuteStatus = intent.getIntExtra("status", 0);
					Utils.LogD(TAG, "-----mVoiceMuteStatus = " + mVoiceMuteStatus + "-----");
					// Status 1 mutes the USB audio path, sets the channel volume to 0 and cancels
					// any pending voice-off. Any other status schedules MSG_RF_VOICE_OFF after
					// 3000 ms, and a later status 1 or voiceopen can cancel it before then.
					if (mVoiceMuteStatus == 1) {
						setUsbBkMute(true);
						setChannelVolume(0);
						if (mHandler != null && mHandler.hasMessages(CHMiscService.MSG_RF_VOICE_OFF)) {
							mHandler.removeMessages(CHMiscService.MSG_RF_VOICE_OFF);
						}
					}else {
						if (mHandler != null) {
							mHandler.sendEmptyMessageDelayed(CHMiscService.MSG_RF_VOICE_OFF, 3000);
						}
						
					}
				}
			}
		};
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("SYVOVIO_SYSTEM_VOLUME_TYPE");
		intentFilter.addAction("SYVOVIO_SYSTEM_MUTE_STATE");
		intentFilter.addAction("com.syvovio.dmt.itv.voicedetect.mute");
		context.registerReceiver(mVolumeStatusReceiver, intentFilter, android.Manifest.permission.MODIFY_AUDIO_ROUTING, null);
		
		mTvMenuMicSelReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent != null) {
					int micChoice = intent.getIntExtra("MICStatus", 0);
					// RF_MIC is 1, so this tests bit 0. Example: MICStatus 3 selects the RF
					// microphone and switchDsp(-1) writes "dev_name=NULL", while 2 routes to the
					// DSP id held in mVendorID.
					if((micChoice &RF_MIC)==1){
						switchDsp(-1);
						Utils.LogD(TAG, "mic select rf_mic=");
					}else{
						switchDsp(mVendorID);
						Utils.LogD(TAG, "mic select usb_mic="+mVendorID);
					}		
					SaveMicChoiceStatus(micChoice);
					Utils.LogD(TAG, "micChoice="+micChoice);
				}
			}
		};
		IntentFilter tvMenuMicSelFilter = new IntentFilter();
		tvMenuMicSelFilter.addAction("SYVOVIO_TV_MENU_MIC_STATUS");
		context.registerReceiver(mTvMenuMicSelReceiver, tvMenuMicSelFilter, android.Manifest.permission.MODIFY_AUDIO_ROUTING, null);
		
		// Clears any microphone status left in secure settings from a previous run before the
		// first scan fills it in.
		initMicSettingStatus();
		
		// The first dongle read and write run on their own thread, because getRFStatus sleeps
		// while it waits for the pool task.
		Thread mythr = new Thread(new RFDongleInitRunnable());
		mythr.start();
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	/**
	 * Creates the listener only once but adds it on every call. Mount and unmount events become
	 * broadcasts carrying the mount point, and these are dropped before boot completes (see
	 * sendBroadcastSafty).
	 */
	private void startDevListener() {
		if (mDevListener == null) {
			mDevListener = new DeviceManagerListener() {
				@Override
				public void onEvent(DeviceManagerEvent event) {
					Utils.LogD(TAG, "----on DevListener = " + event.getType());
					if (event.getType() == DeviceManagerEvent.MOUNTED) {
						String strPackage = Utils.getActivePackageName(mContext);
						Utils.LogD(TAG, "strPackage = " + strPackage);
						String strMP = event.getMountPointPath();
						Intent intent = new Intent(SSDef.ACTION_USB_DEVICE_MOUNTED);
						intent.putExtra("mountPoint", strMP);
						sendBroadcastSafty(intent);
					}
					else if (event.getType() == DeviceManagerEvent.UNMOUNTED) {
						String strMP = event.getMountPointPath();

						Intent intent = new Intent(SSDef.ACTION_USB_DEVICE_UNMOUNTED);
						intent.putExtra("mountPoint", strMP);
						sendBroadcastSafty(intent);
					}
				}
			};
		}
		
		devManager.addListener(mDevListener);
	}
	
	private class UsbDeviceMonitorRunnable implements Runnable {
		@Override
		public void run() {

			//主要遍历USB设备 
			while (isUsbMonitorThreadRunning) {
				
				try {
					
					// Rescans only when UsbPaser reports a change. Any exception is printed, and
					// the finally sleep still runs, so one failed scan does not end the loop.
					if(UsbPaser.isDeviceChanged(null)) {
						getUsbDevices();
						// Runs after getUsbDevices, so the presence flags and DSP ids are updated
						// before the HID list is rebuilt.
						getHidDevices();
					}
					
				} catch(Exception e) {
					e.printStackTrace();
				}
				finally {
					try {
						Thread.sleep(500);
					}
					catch(InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
	
	private class RFDongleInitRunnable implements Runnable {
		@Override
		public void run() {
			try {
				getRFStatus();
				// Reads the status first and then sends bit 1 with value 2, the same pair
				// mRFDongleSetReceiver uses to turn the remote's microphone off.
				setRFStatus(HID_RC_SET_MIC_ON,HID_RC_SET_MIC_OFF);
				Slog.d(TAG, "RFDongleInitRunnable start");
				// A stored RFStatus of 0 causes setRFStatus(7, 128), which writes 0x80; a missing
				// setting defaults to 1 and leaves the dongle as it is.
				int rfClose = Settings.System.getInt(mContext.getContentResolver(),"RFStatus", 1);
				Slog.d(TAG, "RFDongleInitRunnable rfClose = " + rfClose);
				if(rfClose==0){
					storage.setRFStatus(7,128);
					Slog.d(TAG, "close rf");
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//用于解析/proc/asound/cards，根据不同产商产品，得到不同的hid描述
	public boolean matchTheFileName(String fileName,ArrayList<DspDevice> mm) {
		// Takes one line of /proc/asound/cards. The regex captures one digit followed by
		// whitespace and a bracketed name, and group 2 is all text after the colon. Example: " 1
		// [Device ]: USB-Audio - Mic" adds DspDevice(1, " USB-Audio - Mic") to mm and returns
		// true. Lines without the bracket pattern, such as the indented second line of each card,
		// return false and add nothing.
		String patternStr = "\\s?(\\d)\\s+\\[.*\\]:(.*)";
		boolean match = false;
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(fileName);
		if(matcher.find()) 
		{
			match = true;
			int id = -1;
			id = Integer.parseInt(matcher.group(1));
			if(id >= 0)
			{
				DspDevice dsp = new DspDevice(id,matcher.group(2));
				mm.add(dsp);
			}
		}
		 
		return match;
	}
	
	/**
	 * Returns an empty list when the file is missing or cannot be read; read errors are printed
	 * and the reader is closed in finally.
	 */
	public ArrayList<DspDevice> parseSndDSP() {
	    BufferedReader reader = null;
	    ArrayList<DspDevice> mm=new ArrayList<DspDevice>();
	    File f= new File("/proc/asound/cards");
	    if(f.exists()){
	    	Utils.LogD(TAG,"file exist");
	    	try {
	            reader = new BufferedReader(new FileReader(f));
	            String tempString = null;
	            while ((tempString = reader.readLine()) != null) {
	            	if(matchTheFileName(tempString,mm)){
	            		Utils.LogD(TAG,"match "+tempString);
	            	}	
	            }
	            reader.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (reader != null) {
	                try {
	                    reader.close();
	                } catch (IOException e1) {
	                }
	            }
	        }
	    	
	    }
	    return mm;
	}
	
	/**
	 * Returns the first device whose description contains key, or null when mm is null or nothing
	 * matches.
	 */
	private DspDevice getDspDeviceWith(String key,ArrayList<DspDevice> mm)
	{
		DspDevice ret = null;
		if(mm != null)
		{
			for(DspDevice d : mm)
			{
				if(d != null && d.isMatch(key))
				{
					return d;
				}
			}
		}
		return ret;
	}
	
	private int setAudioUSB(int devnum, boolean usbon) {
		return 0;
	}
	
	private int setAudioTV(int setval) {
		return 0;
	}
	
	/**
	 * mute=true passes false to SoundManager.setAudioUSB, and the reverse for false. The first
	 * call fetches TVManager with a null context. Failures are only printed, and the result is
	 * always 0.
	 */
	public int setUsbBkMute(boolean mute) {
		
		if (manager == null) {
			manager = TVManager.getInstance(null);
		}
		try {
			soundmanager = (SoundManager)manager.getSoundManager();
			
			soundmanager.setAudioUSB(!mute);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Utils.LogD(TAG,"====[setUsbBkMute] val: " + mute);
		return 0;
	}
	
	/**
	 * Forwards val to the sound manager's channel volume. Exceptions are printed, and 0 is
	 * returned regardless.
	 */
	public int setChannelVolume(int val) {
		Utils.LogD(TAG, "====[setChannelVolume]drvset val: " + val);
		
		if (manager == null) {
			manager = TVManager.getInstance(null);
		}
		try {
			soundmanager = (SoundManager)manager.getSoundManager();		
			soundmanager.setAudioChannelVolume(val);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		if (val == 0) {
			if (mAudioManager != null) {
				
			}
		} else if (val == 100) {
			if (mAudioManager != null) {

			}
		}
		return 0;
	}
	
	/**
	 * Sorts the HID list with MyComparator before searching, so when several entries match, the
	 * one sorted first gives the dongle's HID node. The node and _isNewRFDongle keep their old
	 * values if UsbPaser returns null.
	 */
	private void getHidDevices() {
		hidLists = UsbPaser.getHidList(null);
		
		if(hidLists != null) {
			Collections.sort(hidLists,new MyComparator());
			String hidname = getRFHidName();
			rfDongle.setHidName(hidname);
			_isNewRFDongle = isNewRFDongle();
			Utils.LogD(TAG, "-------000---hid name is " + hidname);
		}
	}
	
	
	/**
	 * Returns the HID point of the first entry whose name matches isRFHidName, or an empty string
	 * when nothing matches.
	 */
	public String getRFHidName() {
		
		String hid = "";
		UsbPaser.HidDevice dev;
		
		if(hidLists != null && hidLists.size() > 0) {
			for(int i = 0; i < hidLists.size(); i++) {
				dev = hidLists.get(i);
				if(dev != null) {
					if(isRFHidName(dev.getDevName())) {
						hid = dev.getHidPoint();
						return hid;
					}
						
				}
			}
		}
		
		return hid;
	}
	private boolean isNewRFDongle() {
		UsbPaser.HidDevice dev;
		if(hidLists != null && hidLists.size() > 0) {
			for(int i = 0; i < hidLists.size(); i++) {
				dev = hidLists.get(i);
				if(dev != null) {
					if(isNewRFHidName(dev.getDevName())) {
						return true;
					}
						
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Product 0030 under vendor 1A1D is left out, so only the other listed products count as a new
	 * dongle. Matching is case-insensitive because the name is upper-cased.
	 */
	private boolean isNewRFHidName(String name) {
		
		if(name == null)
			return false;
		String str = name.toUpperCase();
			
		if(str.contains("1A1D:0030")) {
			return false;
		}
		else
			return isRFHidName(name);
	}
	
	/**
	 * Matches vendor 1A1D with products 0030 to 0080 in steps of 0x10, as substrings of the
	 * upper-cased device name.
	 */
	private boolean isRFHidName(String name) {
		
		if(name == null)
			return false;
		String str = name.toUpperCase();
			
		if(str.contains("1A1D:0030") || str.contains("1A1D:0040") || str.contains("1A1D:0050")
		   || str.contains("1A1D:0060") || str.contains("1A1D:0070") || str.contains("1A1D:0080")) {
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Recomputes every presence flag from scratch on each scan and then notifies only the flags
	 * that changed. Vendor RFDONGLE_VENDOR is checked first, so a dongle using the snd-usb-audio
	 * driver is counted as RF and never as USB audio.
	 */
	private void getUsbDevices() {
		
		boolean bRF = false;
		boolean bUVC = false;
		boolean bSND = false;
		ArrayList<UsbPaser.UsbDevice> lists = UsbPaser.getDirList(null);
		_isMicInExist = false;
		mRFDspId = -1;
		mMicInDspId = -1;
		mRFVID = 0;
		// dongleCount is static, so it is shared across instances and rebuilt on every scan.
		dongleCount = 0;
		
		if(lists != null) {
			for(UsbPaser.UsbDevice dev : lists) {
				
				if (dev.getVendor() == RFDONGLE_VENDOR) {
					bRF = true;
					mRFDspId = dev.getDspId();
					mRFVID = dev.getProduct();
					// Counts only dongle entries not bound to snd-usb-audio. Example: a dongle
					// with one HID entry and one audio entry gives a count of 1.
					if (!isItemInList(dev.getDriver(), audioDevices))				
						dongleCount++;					
				} else if (isItemInList(dev.getDriver(), videoDevices)) {
					bUVC = true;
				} else if (isItemInList(dev.getDriver(), audioDevices)) {
					bSND = true;

					mVendorID = dev.getDspId();
					int vend = dev.getVendor();
					Utils.LogD(TAG,"---getDspId is "+mVendorID);
					Utils.LogD(TAG,"---vend is "+vend);
					
					// An audio device from INMIC_VENDOR also sets the built-in microphone flag and
					// its own DSP id.
					if (dev.getVendor() == INMIC_VENDOR) {
						_isMicInExist = true;
						mMicInDspId = dev.getDspId();
					}
				}
				Utils.LogD(TAG, dev.toString());
			}
		}
		
		// Comparing with the old value means a device that stays plugged in between polls causes
		// no second notification.
		if (_isRFDongleExist != bRF) {
			_isRFDongleExist = bRF;
			notifyDevStatus(CHMiscService.MSG_NOTIFY_RF);
		}
		
		if (_isUvcvideoExist != bUVC) {
			_isUvcvideoExist = bUVC;
			notifyDevStatus(CHMiscService.MSG_NOTIFY_VIDEO);
		}
		
		if (_isSndAudioExist != bSND) {
			_isSndAudioExist = bSND;
			notifyDevStatus(CHMiscService.MSG_NOTIFY_AUDIO);
		}
	}
	
	/**
	 * The property counts as booted whenever it reads anything other than "0"; a missing property
	 * defaults to "0".
	 */
	public boolean isBootComplete() {
		if(bBootCmp){
			return true;
		}
		else{
			String ret = SystemProperties.get("sys.boot_completed", "0");
			if (!ret.equals("0")) {
				bBootCmp = true;
				return true;
			}
			else{
				return false;
			}
		}
	}
	
	//延迟通知状态
	public void notifyDevStatus(int msg) {
		// Before boot, the message is posted to the handler with a 1000 ms delay and nothing else
		// happens now. Without a handler, the notification is dropped.
		if (!isBootComplete()) {
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(msg, 1000);
			}
			return;
		}
		switch (msg) {
			case CHMiscService.MSG_NOTIFY_RF:
				notifyRFDongleChanged();
				break;
			case CHMiscService.MSG_NOTIFY_VIDEO:
				notifyVideoDongleChanged();
				break;
			case CHMiscService.MSG_NOTIFY_AUDIO:
				notifyAudioDongleChanged();
				break;
			default:
				break;
		}
	}
	
	/*通知RFDONGLE设备状态变化*/
	private void notifyRFDongleChanged() {
		try {
			Utils.LogD(TAG, "-----notifyRFDongleChanged " + _isRFDongleExist);
			
			Intent intent = new Intent(SSDef.ACTION_RF_DONGLE_STATUS_CHANGED);
			intent.putExtra("newstatus", _isRFDongleExist);
			sendBroadcastSafty(intent);
			
			// On arrival bFirstTime is re-armed and the status is read at once. On removal the TV
			// audio path is restored through setAudioTV(1), and the microphone mask is rescanned
			// so the RF bit drops.
			if (_isRFDongleExist) {
				bFirstTime = true;
				getRFStatus();
			} else {
				setAudioUSB(0, false);
				setAudioTV(1);
				ScanMicStatus();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/*通知UVCVIDEO设备状态变化*/
	private void notifyVideoDongleChanged() {
		try {
			Utils.LogD(TAG, "-----notifyVideoDongleChanged " + _isUvcvideoExist);
			Intent intent = new Intent(SSDef.ACTION_VIDEO_DONGLE_STATUS_CHANGED);
			intent.putExtra("newstatus", _isUvcvideoExist);
			sendBroadcastSafty(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*通知AUDIODONGLE设备状态变化*/
	private void notifyAudioDongleChanged() {
		try {
			Utils.LogD(TAG, "-----notifyAudioDongleChanged " + _isSndAudioExist);
			Intent intent = new Intent(SSDef.ACTION_AUDIO_DONGLE_STATUS_CHANGED);
			intent.putExtra("newstatus", _isSndAudioExist);
			sendBroadcastSafty(intent);
			// Rescans the microphone mask because the USB_MIC bit comes from _isSndAudioExist.
			ScanMicStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Exact, case-sensitive comparison; a null driver or null list gives false.
	 */
	private boolean isItemInList(String item, String[] list) {
		if(item == null || list == null) return false;
		
		for(String temp : list) {
			if(temp.equals(item)) return true;
		}
		
		return false;
	}
	
	/**
	 * Each step is guarded by a null check, and an exception from one step stops the rest but is
	 * printed. The finally block nulls all fields either way, so a second call does nothing.
	 */
	public void unRegisterListener() {
		Utils.LogD(TAG, "----on unRegisterListener = ");
		try {
			if (devManager != null && mDevListener != null) {
				devManager.removeListener(mDevListener);
			}

			if (mContext != null && mVoiceKeyReceiver != null) {
				mContext.unregisterReceiver(mVoiceKeyReceiver);
			}
			if (mContext != null && mRFDongleSetReceiver != null) {
				mContext.unregisterReceiver(mRFDongleSetReceiver);
			}
			if (mContext != null && mVolumeStatusReceiver != null) {
				mContext.unregisterReceiver(mVolumeStatusReceiver);
			}
			if (mContext != null && mTvMenuMicSelReceiver != null) {
				mContext.unregisterReceiver(mTvMenuMicSelReceiver);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			devManager = null;
			mDevListener = null;
			mVoiceKeyReceiver = null;
			mRFDongleSetReceiver = null;
			mVolumeStatusReceiver = null;
			mTvMenuMicSelReceiver = null;
		}
	}
	
	private static Storage storage;
	
	/**
	 * Only the first call's context and handler are used; later callers get the same object and
	 * can replace the handler with setHandler.
	 */
	public static synchronized Storage getInstance(Context context, Handler handler) {
		if(storage == null) {
			storage = new Storage(context, handler);
		}
		return storage;
	}
	
	/**
	 * Stops the pool first so no status task runs while receivers are removed. The monitor thread
	 * ends on its next loop check.
	 */
	public synchronized void onDestory() {
		if (threadPoolManager != null) {
			threadPoolManager.destroy();
		}
		unRegisterListener();
		isUsbMonitorThreadRunning = false;
	}
	
	/**
	 * Queues a read and polls the finish flag every 50 ms, for at most 10 times, about 500 ms in
	 * all. If the task has not finished by then, the previous mRFStatus is returned. The
	 * microphone mask is rescanned afterwards. Without a pool, it returns the stored value at
	 * once.
	 */
	public int getRFStatus()
	{
		if(threadPoolManager != null) {
			isReadRFStatusFinish = false;
			threadPoolManager.addTask(readRFStatusTask);
			try {
				for(int i = 0; i< 10; i++) {
					if (isReadRFStatusFinish) {
						break;
					}
					Thread.sleep(50);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ScanMicStatus();
		}
		
		return mRFStatus;
	}
	
	/**
	 * Same 500 ms wait as getRFStatus, but with the voice-path read and no microphone rescan.
	 */
	public int getRFStatusWhileVoice()
	{
		if(threadPoolManager != null) {
		isReadRFStatusFinish = false;
		threadPoolManager.addTask(readRFStatusWhileVoiceTask);
		try {
			for(int i = 0; i < 10; i++) {
				if (isReadRFStatusFinish) {
					break;
				}
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		}
		
		return mRFStatus;
	}
	/**
	 * bit 32 writes value unchanged, and bits outside 0 to 31 return -1. For 0 to 31, mRFSetValue
	 * is first set to 0, so clearing the mask leaves 0 and the result equals value. Example:
	 * setRFStatus(4, 16) queues 16.
	 */
	public int setRFStatus(int bit,int value)
	{
		Utils.LogD(TAG,"-----setRFStatus " + bit + "  " + value);
		if((bit<0) || (bit>31))
		{
			if (bit == 32) {
				mRFSetValue = value;
				Utils.LogD(TAG,"----003 mRFSetValue = " + mRFSetValue);
				paserRFStatus();
				if (threadPoolManager != null) {
					threadPoolManager.addTask(new SetRFStatus());
				}
			} else {
				Utils.LogD(TAG,"----bit is over " + bit);
				return -1;
			}
		}
		else{
			mRFSetValue = 0;
			int MASK = 1<<bit;
			mRFSetValue&=(~MASK);
			mRFSetValue |= value;
			Utils.LogD(TAG,"----002 mRFSetValue = " + mRFSetValue);
			// When the low byte is empty, bit 0 or bit 1 is added to match mRFStatus bit 0.
			// Example: value 0x100 with mRFStatus bit 0 set sends 0x101, otherwise 0x102.
			if ((mRFSetValue&0xFF) == 0) {
				if ((mRFStatus & 1) == 1) {
					mRFSetValue |= 1;
				} else {
					mRFSetValue |= 2;
				}
			}
			Utils.LogD(TAG,"----003 mRFSetValue = " + mRFSetValue);
			paserRFStatus();
			if (threadPoolManager != null) {
				threadPoolManager.addTask(new SetRFStatus());
			}
		}
		return 0;
	}
	
	/**
	 * Before boot the intent is logged and dropped, not queued, so broadcasts from early events
	 * are lost.
	 */
	private void sendBroadcastSafty(Intent intent) {
		//boot complete后才发送该广播
		if(isBootComplete()) {
			if (mContext != null) {
				mContext.sendBroadcast(intent);
			} else {
				Log.w(TAG, "---sendBroadcastSafty is null");
			}
		}
		else {
			Log.w(TAG, "---sendBroadcastSafty isBootComplete is false");
		}
	}

	private class ReadRFStatus implements ThreadPoolManager.IAsyncTask{

		@Override
		public void doTask() {			
			// Returning here leaves isReadRFStatusFinish false, so a waiting getRFStatus runs its
			// full 500 ms and returns the old value.
			if(!isBootComplete()){
				Log.w(TAG,"-----------------ReadRFStatus but not isBootComplete----");
				return;
			}
			
			int cr = rfDongle.getRFStatus(false);
			Utils.LogD(TAG,"----ReadRFStatus cr = 0x" + Integer.toHexString(cr) + "------");
			// Losing dongle sync while it was previously synced restores the TV audio path.
			if(!isRFDongleSyncOn(cr)){
				if(mRFDongleSyncStatus){
					Utils.LogD(TAG, "-----miss Sync-----");
					Utils.LogD(TAG, "-----from earphone or headset to miss sync-----");
					setAudioTV(1);
				}
			}
			
			// The idle-record notice (status 0) is sent only when getPowerMode returns 0;
			// otherwise it is just logged. bFirstTime is cleared in both cases.
			if(bFirstTime && ((cr&HID_RC_IDL_RECORD) == HID_RC_IDL_RECORD)){
				Utils.LogD(TAG, "-----HID_RC_IDL_RECORD-----is no seat should notify the user");
				if (miscM != null && miscM.getPowerMode() == 0) {
					Intent intent = new Intent("com.syvovio.dmt.system.rcidl");
					intent.putExtra("status", 0);
					intent.putExtra("pairing", 0);
					intent.putExtra("vid", mRFVID);
					sendBroadcastSafty(intent);
				} else {
					Utils.LogD(TAG, "-----but in the factory mode");
				}
				bFirstTime = false;
			}
			
			// Updated on every read, even when the bitmask is unchanged, so the next loss of sync
			// is detected.
			mRFDongleSyncStatus = isRFDongleSyncOn(cr);
			if(!mRFDongleSyncStatus){
			}
			int temp = cr;
			
			// Everything below compares the new value with the previous mRFStatus to find rising
			// and falling edges, so mRFStatus must be assigned only at the end.
			if(mRFStatus != temp )
			{
				//配对时通知广播
				if(((temp & HID_PAIRING_STATUS)==HID_PAIRING_STATUS)&& ((mRFStatus & HID_PAIRING_STATUS) == 0)){
					Intent intent = new Intent("com.syvovio.dmt.system.rcidl");
					intent.putExtra("status", 1);
					intent.putExtra("pairing", 1);
					intent.putExtra("vid", mRFVID);
					sendBroadcastSafty(intent);
					Utils.LogD(TAG, "-----pairing is on");
				} else if (((temp & HID_PAIRING_STATUS) == 0)&& ((mRFStatus & HID_PAIRING_STATUS) == HID_PAIRING_STATUS)) {
					Intent intent = new Intent("com.syvovio.dmt.system.rcidl");
					intent.putExtra("status", 1);
					intent.putExtra("pairing", 0);
					intent.putExtra("vid", mRFVID);
					sendBroadcastSafty(intent);
					Utils.LogD(TAG, "-----pairing is off");
				}

				// A timing-bit edge becomes MSG_RF_TIMER_ON or MSG_RF_TIMER_OFF on the handler.
				if( ((temp & HID_FORMAT_TIMING)==HID_FORMAT_TIMING)&& ((mRFStatus & HID_FORMAT_TIMING) == 0)){
					if (mHandler != null) {
						mHandler.sendEmptyMessage(CHMiscService.MSG_RF_TIMER_ON);
					}
					Utils.LogD(TAG, "-----timer is on");
				} else if (((temp & HID_FORMAT_TIMING) == 0)&& ((mRFStatus & HID_FORMAT_TIMING) == HID_FORMAT_TIMING)) {
					if (mHandler != null) {
 						mHandler.sendEmptyMessage(CHMiscService.MSG_RF_TIMER_OFF);
					}
					Utils.LogD(TAG, "-----timer is off");
				}				

				// Either jack or headset newly present switches the TV audio with setAudioTV(0).
				// The TV path is restored only when the bit that dropped leaves neither bit set.
				// Example: unplugging the jack while a headset stays connected changes nothing.
				if (((temp & HID_FORMAT_PHONE_JACK) != 0 && (mRFStatus & HID_FORMAT_PHONE_JACK) == 0) ||
					((temp & HID_FORMAT_HEADSET) != 0 && (mRFStatus & HID_FORMAT_HEADSET) == 0)) {
					Utils.LogD("ez", "-----check have earphone connect-----");
					setAudioTV(0);
					if (bFirstInsert) {
						setAudioUSB(0, true);
						bFirstInsert = false;
					}
				} else if (((temp & HID_FORMAT_PHONE_JACK) == 0 && (mRFStatus & HID_FORMAT_PHONE_JACK) != 0)) {
					if( (temp & HID_FORMAT_HEADSET) == 0) {
						Utils.LogD("ez", "-----no earphone connected-----");
						setAudioTV(1);
					}
				} else if (((temp & HID_FORMAT_HEADSET) == 0 && (mRFStatus & HID_FORMAT_HEADSET) != 0)) {
					if ((temp & HID_FORMAT_PHONE_JACK) == 0) {
						Utils.LogD("ez", "-----no earphone connected-----");
						setAudioTV(1);
					}
				}
				
				//super mouse 遥控器模块有打开/关闭动作则显示遥控器配对界面或退出该界面
				int curGS = makeGSensorStatus(temp);
				
				Utils.LogD(TAG, "-----curGS = " + curGS + "  mPrevGSensorStatus = " + mPrevGSensorStatus);
				// The prompt is shown only when the G-sensor code changes, is not negative and the
				// dongle is a new model. When getDisplayMode returns 1 the prompt is skipped, and
				// if that call fails, value stays 0 and the prompt is shown.
				if (mPrevGSensorStatus != curGS) {                        
					mPrevGSensorStatus = curGS;
					if (mPrevGSensorStatus >= 0 && _isNewRFDongle) {
						if(chSKM==null){
							chSKM=CHSoftKeyboardManager.getInstance(mContext);
							}
							Utils.LogD(TAG, "-----showPressKeyPrompt");	
						    int value = 0;	
						    try{
							    value = mWmanager.getDisplayMode();
						      }catch (Exception e){
							    e.printStackTrace();
							    }
							if(value == 1){
								  Utils.LogD(TAG, "-----but in UHD mode,so dismiss------");
								}else{
						             chSKM.showPressKeyPrompt(true, mPrevGSensorStatus);
								}
					}
				}
				
				mRFStatus = temp;
			}
			// Set after mRFStatus is stored, so a waiting getRFStatus returns the new value.
			isReadRFStatusFinish = true;
		}
	}
	
	private CHSoftKeyboardManager chSKM = null;
	
	private boolean bPrevRC1GSOn = false;
	
	private boolean bPrevRC2GSOn = false;
	
	/**
	 * Builds two-bit masks (RC1 = 1, RC2 = 2) of G-sensors that are on with their module also on,
	 * for the previous and current reads. It maps the transition to a code and keeps the previous
	 * code when nothing changed. Example: prev 0, cur 1 gives 0; prev 1, cur 0 gives 1; any change
	 * reaching 3 gives 2; prev 3, cur 1 gives 3; prev 3, cur 2 gives 4. Because the 1-or-2-to-0
	 * case is tested first, the 5 branch only catches prev 3 to cur 0.
	 */
	private int makeGSensorStatus(int value) {
		
		int ret = mPrevGSensorStatus;
		
		boolean bRC1On = (value & HID_RC1_MODUAL_ON) == HID_RC1_MODUAL_ON;
		
		boolean bRC1GSOn = (value & HID_RC1_GSENSOR_ON) == HID_RC1_GSENSOR_ON;
		
		boolean bRC2On = (value & HID_RC2_MODUAL_ON) == HID_RC2_MODUAL_ON;
		
		boolean bRC2GSOn = (value & HID_RC2_GSENSOR_ON) == HID_RC2_GSENSOR_ON;
		
		Utils.LogD(TAG, "-----bRC1On = " + bRC1On + "  bRC1GSOn = " + bRC1GSOn);
		Utils.LogD(TAG, "-----bRC2On = " + bRC2On + "  bRC2GSOn = " + bRC2GSOn);
		
		// A G-sensor bit counts only while its module bit is set.
		bRC1GSOn = bRC1GSOn && bRC1On;
		
		bRC2GSOn = bRC2GSOn && bRC2On;
		
		int prevstat = 0;
		int curstat = 0;
		
		prevstat |= bPrevRC1GSOn ? 1 : 0;
		prevstat |= bPrevRC2GSOn ? 2 : 0;
		
		curstat |= bRC1GSOn ? 1 : 0;
		curstat |= bRC2GSOn ? 2 : 0;
		
		do {
			if (bRC1GSOn == bPrevRC1GSOn && bRC2GSOn == bPrevRC2GSOn) {
			} else if (prevstat == 0 && curstat > 0 && curstat < 3) {
				ret = 0;
			} else if (prevstat > 0 && prevstat < 3 && curstat == 0) {
				ret = 1;
			} else if (curstat == 3) {
				ret = 2;
			} else if (curstat == 1) {
				ret = 3;
			} else if (curstat == 2) {
				ret = 4;
			} else if (curstat == 0 && prevstat > 0) {
				ret = 5;
			}
			
		} while (false);
		// The previous flags are updated on every call, so two calls on the same bitmask return
		// the stored code the second time.
		bPrevRC1GSOn = bRC1GSOn;
		bPrevRC2GSOn = bRC2GSOn;
		return ret;
	}
	
	private class ReadRFStatusWhileVoice implements ThreadPoolManager.IAsyncTask{
		
		@Override
		public void doTask() {
			
			// Reads with the voice flag set. Without dongle sync the result is discarded and
			// mRFStatus is left as it was.
			int cr = rfDongle.getRFStatus(true);
			
			if (!isRFDongleSyncOn(cr)) {
				isReadRFStatusFinish = true;
				return;
			}
			int temp = cr;
			if(mRFStatus != temp) {
				mRFStatus = temp;
			}
			
			// Broadcasts the last voice-receiver action as "data" so listeners learn which action
			// caused the read.
			if (!mAction.equals("init")) {
				Intent intent = new Intent("com.syvovio.dmt.system.rfdongle.STATUS_CHANGED");
				intent.putExtra("data", mAction);
				sendBroadcastSafty(intent);
			}
			isReadRFStatusFinish = true;
		}
		
	}	
	private class SetRFStatus implements ThreadPoolManager.IAsyncTask{
		// The value to write is taken when the task is queued, so each call writes its own.
		private final int mRFSetValue = Storage.this.mRFSetValue;
		@Override
		public void doTask() {
			rfDongle.setRFStatus(mRFSetValue);
		}
	}
	
	/**
	 * One line of /proc/asound/cards, reduced to its card number and the text after the colon.
	 */
	public class DspDevice {
		public DspDevice(int id,String desc)
		{
			mDspNum = id;
			mDspDesc = desc;
		}
		public int mDspNum = -1;
		public String mDspDesc = "";
		/**
		 * Substring match on the description; a null key throws from String.contains.
		 */
		public boolean isMatch(String key)
		{
			if(mDspDesc != null && mDspDesc.contains(key))
			{
				return true;
			}
			return false;
		}
		@Override
		public String toString()
		{
			return "mDspNum = " + mDspNum + "   mDspDesc =  " + mDspDesc;
		}
	}

	/**
	 * Example: dongle present and USB audio present gives 1 | 2 = 3.
	 */
	private int makeMicStatusData() {
		
		int micStatusData = 0;
		if (isRFDongleExist()) {
			micStatusData |= RF_MIC;
		}
		if (isSndUsbAudioDeviceExist()) {
			micStatusData |= USB_MIC;
		}
		
		return micStatusData;
	}
	
	/**
	 * Only a positive stored status is reset, and the choice is then also set to 0. A missing
	 * setting is logged and left unset.
	 */
	public void initMicSettingStatus() {
		int lastMicStatus = 0;
		try {
			lastMicStatus = Settings.Secure.getInt(mContext
					.getContentResolver(), SSDef.SECURE_MIC_STATUS);
			if(lastMicStatus > 0){
				Settings.Secure.putInt(mContext.getContentResolver(),
						SSDef.SECURE_MIC_STATUS, 0);
				Settings.Secure.putInt(mContext.getContentResolver(),
						SSDef.SECURE_MIC_CHOICE_STATUS, 0);
			}
		} catch (Settings.SettingNotFoundException fe) {
			Utils.LogW(TAG, "--------SettingNotFoundException");
		} catch (Exception ex) {
		ex.printStackTrace();
		}
	}
	
	/**
	 * A mask of 0 that stays 0 resets the stored settings again. On a change the choice and status
	 * are saved, and the DSP is set to "NULL" for masks 0, 1 and 2. A mask of 3 keeps the current
	 * routing.
	 */
	private void ScanMicStatus() {
	
		int micStatusData = 0;
		micStatusData = makeMicStatusData();

		if(mMicStatus == 0 && micStatusData == 0){
			initMicSettingStatus();
		}
		
		if (mMicStatus != micStatusData) {
			mMicStatus = micStatusData;
			SaveMicChoiceStatus(mMicStatus);
			Utils.LogD(TAG,"@@@@@@@@@@@@@@@@@@@@@=mMicStatus="+mMicStatus);
			if(mMicStatus < 3){
				switchDsp(-1);
				 
			} 
			
			try {
				Settings.Secure.putInt(mContext.getContentResolver(),
						SSDef.SECURE_MIC_STATUS, micStatusData);
			} catch (Exception ex) {
			ex.printStackTrace();
			}
		}
	}
	
	/**
	 * RF wins when both bits are set: 3 is saved as 1, and 0 is saved as 0.
	 */
	private void SaveMicChoiceStatus(int micChoice){
		
		int choice = 0;
		if ((micChoice & RF_MIC) == RF_MIC) {
			choice = RF_MIC;
		} else if ((micChoice & USB_MIC) == USB_MIC) {
			choice = USB_MIC;
		}
		
		try {
			Settings.Secure.putInt(mContext.getContentResolver(),
					SSDef.SECURE_MIC_CHOICE_STATUS, choice);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * -1 selects "dev_name=NULL", and any other id is written in decimal, while the log shows it
	 * in hex (-1 logs as ffffffff).
	 */
	private void switchDsp(int vendorID) {
		if (mAudioManager != null) {
			if(vendorID != -1){
				mAudioManager.setParameters("dev_name=" + vendorID);				
			}
			else{
				mAudioManager.setParameters("dev_name=NULL");				
			}
			
			Utils.LogD(TAG,"------------------switchDsp to " + Integer.toHexString(vendorID));		
		}
	}

	private void paserRFStatus() {
	}
	
	/**
	 * Each accessor tests bits of the last stored mRFStatus and does not read the dongle.
	 */
	public boolean isRFRCMicOn() {
		return (mRFStatus & HID_FORMAT_RC_MIC) == HID_FORMAT_RC_MIC;
	}
	
	public boolean isRFWirelessAudioOn() {
		return (mRFStatus & HID_FORMAT_RC_AUDIO) == HID_FORMAT_RC_AUDIO;
	}
	
	public boolean isRFSTMicOn() {
		return (mRFStatus & 4) == 4;
	}
	
	public boolean isRFSoundMute() {
		return (mRFStatus & 8) == 8;
	}
	
	public boolean isRFPhoneJackOn() {
		return (mRFStatus & HID_FORMAT_PHONE_JACK) == HID_FORMAT_PHONE_JACK;
	}
	
	public boolean isRFTimingOn() {
		return (mRFStatus & HID_FORMAT_TIMING) == HID_FORMAT_TIMING;
	}
	
	public boolean isRFLowBattery() {
		return (mRFStatus & 0x40) == 0x40;
	}
	
	public boolean isRFMouseOn() {
		return (mRFStatus & 0x80) == 0x80;
	}
	
	/**
	 * Tests only the RC1 G-sensor bit, whatever the module bits say.
	 */
	public boolean isRFGSensor() {
		return (mRFStatus & HID_RC1_GSENSOR_ON) == HID_RC1_GSENSOR_ON;
	}
	
	/**
	 * Takes the value to test as an argument, so it can check a fresh read before mRFStatus is
	 * updated.
	 */
	public boolean isRFDongleSyncOn(int value) {
		return (value & HID_FORMAT_DONGLE_SYNC) == HID_FORMAT_DONGLE_SYNC;
	}
	
	/*判断是否有设备插上*/
	public int getDeviceCount() {
		// Depends on devManager, which unRegisterListener and onDestory set to null.
		Utils.LogD(TAG, "---------getDeviceCount --------" + devManager);
		return devManager.getDeviceCount();
	}
	
	public int getMountPointCount() {
		return devManager.getMountPointCount();
	}
	
	//dongle is exist
	public boolean isRFDongleExist() {
		return _isRFDongleExist;
	}
	
	public boolean isUvcVideoDeviceExist(){
		return _isUvcvideoExist;
	}
	
	public boolean isSndUsbAudioDeviceExist(){
		return _isSndAudioExist;
	}
	
	/**
	 * For product 0x40, bit 16 of flag is also set before the reset call. It returns 1 when the
	 * top byte of the dongle's reply is 0xC7, otherwise 0; the reply's sign does not matter
	 * because of the unsigned shift.
	 */
	public int doRFDongleUIDReset(int flag) {
		int ret = 0;
		if(getRFVID() == 0x40){
			flag |= (0x01 << 16);
		}
		ret = rfDongle.doRFUIDReset(flag);
		if (ret >>> 24 == 0xC7) {
			return 1;
		} else {
			return 0;
		}
	}
	
	public int initVolumeType() {
		int volumeType = 0;
		return volumeType;
	}

	public boolean isMicInExist() {
		return _isMicInExist;
	}
	
	/**
	 * Returns -1 while no dongle is present, even if mRFDspId still holds an old id.
	 */
	public int getRFDongleDspID() {
		if (!_isRFDongleExist) {
			return -1;
		}
		
		return mRFDspId;
	}
	
	public int getMicInDspId() {
		if (!_isMicInExist) {
			return -1;
		}
		return mMicInDspId;
	}
	
	/**
	 * Returns 0 while no dongle is present.
	 */
	public int getRFVID() {
		if (!_isRFDongleExist) {
			return 0;
		}
		
		return mRFVID;
	}
	/**
	 * Rebuilt by every getUsbDevices scan, so it reads 0 before the first scan.
	 */
	private static int dongleCount = 0;
	public int getDongleCount() {
		return dongleCount;
	}
	
}
