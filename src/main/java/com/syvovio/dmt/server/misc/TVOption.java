/*
 * Gives string-based access to TV input sources, signal state, ATV channels, mute and DTV time by
 * wrapping the managers of the TVManager singleton. getInstance creates one shared object, and its
 * constructor runs init. init binds the source manager and player, then fetches the sound manager,
 * then fills the map between lower-case source names and EnumInputSource values that both
 * conversion helpers use. A manager that could not be fetched stays null, and the public methods
 * then return fixed defaults ("", null, 1, false or 0) instead of failing. The channel and
 * DTV-time calls fetch their managers from TVManager anew on each call.
 */
package com.syvovio.dmt.server.misc;

import android.content.Context;
import android.os.Handler;
import android.os.SystemProperties;

import com.syvovio.tvos.atv.ATVChannelManager;
import com.syvovio.tvos.atv.IATVPlayer;
import com.syvovio.tvos.common.ISourceManager;
import com.syvovio.tvos.common.ITVPlayer;
import com.syvovio.tvos.common.MiscManager;
import com.syvovio.tvos.common.SoundManager;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.common.exception.IllegalValueException;
import com.syvovio.tvos.common.exception.SourceNotFoundException;
import com.syvovio.tvos.common.exception.TVManagerNotInitException;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.EnumInputSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TVOption {
	private final String TAG = "WG_TVOption";
	private Context mContext;
	private ITVPlayer itvPlayer;
	private ISourceManager srcM;
	private SoundManager soundM;
	private Map<String, EnumInputSource> mSrcMap;
	private Handler mHandler;
	private static TVOption tvOption;

	/**
	 * The first call creates the object; later calls return that same object and ignore their
	 * context and handler arguments.
	 */
	public static TVOption getInstance(Context context, Handler handler) {
		if (tvOption == null) {
			tvOption = new TVOption(context, handler);
		}
		return tvOption;
	}

	private TVOption(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		init();
	}

	/**
	 * judge whether the system has finished booting
	 */
	public boolean isBootComplete() {
		// Any value other than "0" counts as booted; an unset property reads as the default "0",
		// so it reports false.
		String ret = SystemProperties.get("sys.boot_completed", "0");
		if (!ret.equals("0")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Runs from the constructor; calling it again fetches both references anew and replaces the
	 * old ones.
	 */
	public void startBindTvService() {
		Utils.LogD(TAG, "----startBindTvService");
		try {
			// If the manager is not initialised, the exception is only logged and srcM and
			// itvPlayer stay null; callers guard on srcM, and outputHasSignal on itvPlayer.
			srcM = TVManager.getInstance(mContext).getSourceManager();
			itvPlayer = TVManager.getInstance(mContext).getTVPlayer();
		} catch (TVManagerNotInitException e) {
			e.printStackTrace();
		}
	}

	private void init() {
		startBindTvService();
		try {
			// A failure here leaves soundM null, and then isMute reports false and setAudioMute
			// does nothing.
			soundM = TVManager.getInstance(mContext).getSoundManager();
		} catch (TVManagerNotInitException e) {
			e.printStackTrace();
		}

		// init source to enumSource map.
		mSrcMap = new HashMap<String, EnumInputSource>();
		mSrcMap.put("atv", EnumInputSource.E_INPUT_SOURCE_ATV);
		mSrcMap.put("dtv", EnumInputSource.E_INPUT_SOURCE_DTV);
		mSrcMap.put("cvbs", EnumInputSource.E_INPUT_SOURCE_CVBS);
		mSrcMap.put("cvbs2", EnumInputSource.E_INPUT_SOURCE_CVBS2);
		mSrcMap.put("cvbs3", EnumInputSource.E_INPUT_SOURCE_CVBS3);
		mSrcMap.put("cvbs4", EnumInputSource.E_INPUT_SOURCE_CVBS4);
		mSrcMap.put("svideo", EnumInputSource.E_INPUT_SOURCE_SVIDEO);
		mSrcMap.put("svideo2", EnumInputSource.E_INPUT_SOURCE_SVIDEO2);
		mSrcMap.put("ypbpr", EnumInputSource.E_INPUT_SOURCE_YPBPR);
		mSrcMap.put("ypbpr2", EnumInputSource.E_INPUT_SOURCE_YPBPR2);
		mSrcMap.put("dvi", EnumInputSource.E_INPUT_SOURCE_DVI);
		mSrcMap.put("dvi2", EnumInputSource.E_INPUT_SOURCE_DVI2);
		mSrcMap.put("dvi3", EnumInputSource.E_INPUT_SOURCE_DVI3);
		mSrcMap.put("dvi4", EnumInputSource.E_INPUT_SOURCE_DVI4);
		mSrcMap.put("hdmi", EnumInputSource.E_INPUT_SOURCE_HDMI);
		mSrcMap.put("hdmi2", EnumInputSource.E_INPUT_SOURCE_HDMI2);
		mSrcMap.put("hdmi3", EnumInputSource.E_INPUT_SOURCE_HDMI3);
		mSrcMap.put("hdmi4", EnumInputSource.E_INPUT_SOURCE_HDMI4);
		mSrcMap.put("iptv", EnumInputSource.E_INPUT_SOURCE_IPTV);
		mSrcMap.put("mediaplayer", EnumInputSource.E_INPUT_SOURCE_MEDIAPLAYER);
		mSrcMap.put("netplayer", EnumInputSource.E_INPUT_SOURCE_NETPLAYER);
		mSrcMap.put("other", EnumInputSource.E_INPUT_SOURCE_OTHER);
		mSrcMap.put("none", EnumInputSource.E_INPUT_SOURCE_NONE);

	}

	/**
	 * Reverse lookup by a linear scan of the 23 entries; since each constant appears under one
	 * key, HashMap iteration order does not change the result. A constant absent from the map, or
	 * null, yields "none".
	 */
	private String convertEnumToString(EnumInputSource src) {
		// traverse the source to enum map
		Set<String> keys = mSrcMap.keySet();
		for (String key : keys) {
			if (mSrcMap.get(key) == src) {
				return key;
			}

		}
		return "none";
	}

	/**
	 * Unknown names, including null, give E_INPUT_SOURCE_NONE; matching is case-sensitive against
	 * lower-case keys, so "HDMI" also gives NONE.
	 */
	private EnumInputSource convertStringToEnum(String src) {
		if (mSrcMap.containsKey(src)) {
			return mSrcMap.get(src);
		}
		return EnumInputSource.E_INPUT_SOURCE_NONE;
	}

	// input sources
	public String getCurrentInputSource(String outputName) {
		try {
			Utils.LogD(TAG, "  getCurrentInputSource ");
			if (srcM != null) {
				// "main" selects the main source and any other name selects the sub source; a null
				// name throws inside the try, so the method returns "" just as it does when srcM
				// is null.
				ChOsType.EnumPipInputSource outputSource = outputName.equals("main") ? ChOsType.EnumPipInputSource.E_MAIN_INPUT_SOURCE
						: ChOsType.EnumPipInputSource.E_SUB_INPUT_SOURCE;
				EnumInputSource ret = srcM.getCurInputSource(outputSource);
				return convertEnumToString(ret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same result as passing "main" to the overload above.
	 */
	public String getCurrentInputSource() {
		try {
			if (srcM != null) {
				EnumInputSource ret = srcM
						.getCurInputSource(ChOsType.EnumPipInputSource.E_MAIN_INPUT_SOURCE);
				return convertEnumToString(ret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String[] getInputSourceArray() {
		// Stays null when srcM is null or the source list cannot be read; otherwise holds one name
		// per listed source, in list order, with unmapped sources as "none".
		String[] ret = null;
		if (srcM != null) {
			try {
				List<EnumInputSource> srcs = srcM.getInputSourceList();
				int count = srcs.size();
				ret = new String[count];
				int index = 0;
				for (EnumInputSource src : srcs) {
					ret[index++] = convertEnumToString(src);
				}
			} catch (SourceNotFoundException e) {
				e.printStackTrace();
			}

		}

		return ret;
	}

	
	public boolean outputHasSignal(String outputName) {
		return itvPlayer != null && itvPlayer.isSignalStable();

	}
	public boolean outputHasSignal( ) {

		return itvPlayer != null && itvPlayer.isSignalStable();

	}

	// atv channel manager

	public int getCurrentChannelNo() {
		// 1 is returned when srcM is null or the manager is not initialised; srcM is only checked
		// here, while the channel manager comes from TVManager.
		int ret = 1;
		if (srcM != null) {
			try {
				ATVChannelManager chM = TVManager.getInstance(mContext)
						.getATVChannelManager();
				ret = chM.getCurChannelNum();
			} catch (TVManagerNotInitException e) {
				e.printStackTrace();
			}

		}
		return ret;
	}

	public void setCurrentChannelTo(int channelNo) {
		if (srcM != null) {

			try {
				// The player is fetched on each call; any failure, including one thrown by play,
				// is logged and the call returns normally.
				IATVPlayer player = 	TVManager.getInstance(mContext)
				.getATVPlayer();
				player.play(channelNo);
			
				
				
			}catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * sound switch mute;
	 */
	public boolean isMute() {
		try {
			// Reports false when soundM is null or when the mute flag cannot be read.
			return soundM != null && soundM.getMuteFlag();
		} catch (IllegalValueException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void setAudioMute(boolean mute) {
		try {
			if (soundM != null) soundM.setMuteFlag(mute);
		} catch (IllegalValueException e) {
			e.printStackTrace();
		}
	}

	public void setVGASleepMode(boolean bVGAMode) {
		// Only logs the requested mode; no manager is called.
		Utils.LogW(TAG, " ---setVGASleepMode = " + bVGAMode);
	}

	public long getDtvTimer() {
		MiscManager miscM;
		long curTime = 0;
		try {
			miscM = TVManager.getInstance(mContext).getMiscManager();
			// Seconds times 1000 gives milliseconds, so 1,700,000,000 becomes 1,700,000,000,000;
			// on any failure the result stays 0.
			curTime = miscM.getDTVTime();
			curTime *= 1000;// unix timestamp to javatime
		} catch (Exception e) {

			e.printStackTrace();
		}

		return curTime;

	}

	/**
	 * Takes a millisecond value such as getDtvTimer returns; the 0 that getDtvTimer gives on
	 * failure is rejected here.
	 */
	public boolean isValidDTVTime(long timer) {
		if (timer > 1000000000000L) {// Greater than the year 2001
			return true;
		} else {
			return false;// invalid timer
		}

	}

}
