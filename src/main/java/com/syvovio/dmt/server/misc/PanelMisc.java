package com.syvovio.dmt.server.misc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.input.InputManager;
import android.net.ethernet.EthernetManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.syvovio.dmt.system.miscservice.models.SSDef;
import com.syvovio.tvos.common.TVManager;

/**
 * The panel and product answers of the misc service, each from its source: the display, the
 * build's properties, the ethernet device, the TV middleware and the settings.
 */
public class PanelMisc {
	private static final String TAG = "WG_PanelMisc";
	public static final String PROP_PANEL_TYPE = "ro.syvovio.panel.type";
	public static final String PROP_PANEL_INDEX = "ro.syvovio.panel.index";
	public static final String PROP_PANEL_SIZE = "ro.syvovio.panel.size";
	public static final String PROP_PANEL_NAME = "ro.syvovio.panel.name";
	public static final String PROP_AQ_VERSION = "ro.syvovio.aq.version";
	public static final String PROP_PQ_VERSION = "ro.syvovio.pq.version";
	public static final String PROP_APP_STORE = "ro.syvovio.appstore";
	public static final String PROP_BAR_CODE = "ro.syvovio.barcode";
	public static final String PROP_LED = "sys.syvovio.led";
	public static final String USER_TV_ID = "user_tv_id";
	public static final String USER_TV_KEY_ID = "user_tv_key_id";
	public static final String ACTION_USER_RESET = "android.intent.action.FACTORY_RESET";

	private static PanelMisc panelMisc;
	private final Context mContext;
	private PowerManager.WakeLock mScreenLock;

	public static synchronized PanelMisc getInstance(Context context) {
		if (panelMisc == null) {
			panelMisc = new PanelMisc(context);
		}
		return panelMisc;
	}

	private PanelMisc(Context context) {
		mContext = context;
	}

	private Point getRealSize() {
		Point size = new Point();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
		return size;
	}

	public int getPanelWidth() {
		return getRealSize().x;
	}

	public int getPanelHeight() {
		return getRealSize().y;
	}

	public int getPanelType() {
		return SystemProperties.getInt(PROP_PANEL_TYPE, SSDef.PANEL_TYPE_LCD);
	}

	public boolean isPanelPDP() {
		return getPanelType() == SSDef.PANEL_TYPE_PDP;
	}

	public int getPanelIdx() {
		return SystemProperties.getInt(PROP_PANEL_INDEX, -1);
	}

	public int getPanelSize() {
		return SystemProperties.getInt(PROP_PANEL_SIZE, -1);
	}

	public String getPanelName() {
		return SystemProperties.get(PROP_PANEL_NAME, "");
	}

	public String getAQVersion() {
		return SystemProperties.get(PROP_AQ_VERSION, "");
	}

	public String getPQVersion() {
		return SystemProperties.get(PROP_PQ_VERSION, "");
	}

	public int getAppStoreProduct() {
		return SystemProperties.getInt(PROP_APP_STORE, SSDef.AP_UNKNOWN);
	}

	public String getVersionString() {
		return Build.DISPLAY;
	}

	public String getProductString() {
		return Build.PRODUCT;
	}

	public String getMacAddress() {
		EthernetManager em = (EthernetManager) mContext.getSystemService("ethernet");
		return em == null ? null : em.getMacAddr();
	}

	public int getBarCodeStatus() {
		return getBarCodeString().isEmpty() ? 0 : 1;
	}

	public String getBarCodeString() {
		return SystemProperties.get(PROP_BAR_CODE, "");
	}

	public boolean isInFactoryMode() {
		try {
			return TVManager.getInstance(mContext).getMiscManager().getPowerMode() != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public int doUserReset(int flag) {
		Intent intent = new Intent(ACTION_USER_RESET);
		intent.setPackage("android");
		intent.putExtra("flag", flag);
		mContext.sendBroadcast(intent);
		return 0;
	}

	private int inject(InputEvent event) {
		InputManager im = (InputManager) mContext.getSystemService(Context.INPUT_SERVICE);
		return im.injectInputEvent(event, InputManager.INJECT_INPUT_EVENT_MODE_ASYNC) ? 0 : -1;
	}

	public int sendVirtualKey(int keycode) {
		long now = SystemClock.uptimeMillis();
		int ret = inject(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keycode, 0));
		if (ret == 0) {
			ret = inject(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keycode, 0));
		}
		return ret;
	}

	public int sendVirtualMouse(int action, int posX, int posY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, posX, posY, 0);
		event.setSource(InputDevice.SOURCE_MOUSE);
		return inject(event);
	}

	private String readId(String key, int len) {
		String id = Settings.Secure.getString(mContext.getContentResolver(), key);
		if (id == null || len < 0) {
			return null;
		}
		return id.length() > len ? id.substring(0, len) : id;
	}

	public String getUserTVID(int len) {
		return readId(USER_TV_ID, len);
	}

	public boolean setUserTVID(String id) {
		return Settings.Secure.putString(mContext.getContentResolver(), USER_TV_ID, id);
	}

	public String getUserTVKeyID(int len) {
		return readId(USER_TV_KEY_ID, len);
	}

	public boolean setUserTVKeyID(String id) {
		return Settings.Secure.putString(mContext.getContentResolver(), USER_TV_KEY_ID, id);
	}

	public synchronized boolean acquireTVScreenLock(boolean bAcquire) {
		if (mScreenLock == null) {
			PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			mScreenLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
			mScreenLock.setReferenceCounted(false);
		}
		if (bAcquire) {
			mScreenLock.acquire();
		} else {
			mScreenLock.release();
		}
		return mScreenLock.isHeld() == bAcquire;
	}

	public int getFastbootOption(int parm) {
		return Settings.System.getInt(mContext.getContentResolver(), SSDef.SYSTEM_FASTBOOT_OPTION, parm);
	}

	public boolean setFastbootOption(int parm) {
		return Settings.System.putInt(mContext.getContentResolver(), SSDef.SYSTEM_FASTBOOT_OPTION, parm);
	}

	public void setLEDStatus(int status) {
		SystemProperties.set(PROP_LED, String.valueOf(status));
	}
}
