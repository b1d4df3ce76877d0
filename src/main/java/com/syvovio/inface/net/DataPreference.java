/*
 * Routes settings reads and writes by the key's prefix. UNDEFINE keys are ignored, PROV keys go to
 * Settings.Secure through the context's content resolver, and PREF keys and everything else go to
 * the LocalDataPreference instance fetched at construction. The instance is created only once, so
 * the context passed on the first call is used for every later call.
 */
package com.syvovio.inface.net;

import android.content.Context;
import android.provider.Settings;

public class DataPreference {
	private final String TAG = "AllDataAcceser";

	private Context mContext;

	private static DataPreference dataSave = null;

	private LocalDataPreference localDataSave;

	private DataPreference(Context context) {
		mContext = context;

		localDataSave = LocalDataPreference.getInstance(mContext);
	}

	public static synchronized DataPreference getInstance(Context context) {

		if (dataSave == null) {
			dataSave = new DataPreference(context);
		}

		return dataSave;

	}

	/**
	 * 保存int数据
	 */
	public void saveIntValue(String itemId, int value) {

		// itemId must be non-null, because startsWith throws on null. The PREF branch and the
		// final branch do the same thing, so only UNDEFINE and PROV change the behaviour.
		if (itemId.startsWith("UNDEFINE")) {
			// UNDEFINE items are not stored
		} else if (itemId.startsWith("PREF")) {
			localDataSave.saveIntValue(itemId, value);
		} else if (itemId.startsWith("PROV")) {
			Settings.Secure.putInt(mContext.getContentResolver(), itemId, value);
		} else {
			localDataSave.saveIntValue(itemId, value);
		}
	}

	/**
	 * 返回int数据
	 */
	public int readIntValue(String itemId, int defValue) {
		// UNDEFINE keys return -1 here, not defValue, and both local branches also ignore
		// defValue; only the PROV branch uses it.
		int ret = -1;
		if (itemId.startsWith("UNDEFINE")) {
			// UNDEFINE items are not stored
		} else if (itemId.startsWith("PREF")) {
			ret = localDataSave.readIntValue(itemId);
		} else if (itemId.startsWith("PROV")) {
			ret = Settings.Secure.getInt(mContext.getContentResolver(), itemId,
					defValue);
		} else {
			ret = localDataSave.readIntValue(itemId);
		}

		return ret;
	}

	/**
	 * 保存字符串
	 */
	public void saveStrValue(String itemId, String value) {
		if (itemId.startsWith("UNDEFINE")) {
			// UNDEFINE items are not stored
		} else if (itemId.startsWith("PREF")) {
			localDataSave.saveStrValue(itemId, value);
		} else if (itemId.startsWith("PROV")) {
			Settings.Secure
					.putString(mContext.getContentResolver(), itemId, value);
		} else {
			localDataSave.saveStrValue(itemId, value);
		}

	}

	/**
	 * 返回字符串
	 */
	public String readStrValue(String itemId, String defValue) {
		// Starts as defValue so that UNDEFINE keys return it. A PROV read of a missing setting
		// returns null, not defValue.
		String ret = defValue;
		if (itemId.startsWith("UNDEFINE")) {
			// UNDEFINE items are not stored
		} else if (itemId.startsWith("PREF")) {
			ret = localDataSave.readStrValue(itemId);
		} else if (itemId.startsWith("PROV")) {
			ret = Settings.Secure.getString(mContext.getContentResolver(),
					itemId);

		} else {
			ret = localDataSave.readStrValue(itemId);
		}
		return ret;
	}
}
