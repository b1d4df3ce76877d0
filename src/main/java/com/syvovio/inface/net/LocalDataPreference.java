package com.syvovio.inface.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-local store behind DataPreference's PREF and unprefixed keys. A missing int reads -1 and
 * a missing string reads null.
 */
public class LocalDataPreference {
	private static final String PREF_NAME = "network_data";
	private static LocalDataPreference localData = null;
	private final SharedPreferences mPrefs;

	private LocalDataPreference(Context context) {
		mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized LocalDataPreference getInstance(Context context) {
		if (localData == null) {
			localData = new LocalDataPreference(context);
		}
		return localData;
	}

	public void saveIntValue(String itemId, int value) {
		mPrefs.edit().putInt(itemId, value).commit();
	}

	public int readIntValue(String itemId) {
		return mPrefs.getInt(itemId, -1);
	}

	public void saveStrValue(String itemId, String value) {
		mPrefs.edit().putString(itemId, value).commit();
	}

	public String readStrValue(String itemId) {
		return mPrefs.getString(itemId, null);
	}
}
