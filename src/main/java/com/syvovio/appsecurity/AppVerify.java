/*
 * Classifies an app file by the extension of its URI and reports whether installing apps from
 * unknown sources is allowed. The install check looks first for a marker file under the data
 * directory, then asks a content provider, and defaults to allowed when no single-row answer comes
 * back.
 */
package com.syvovio.appsecurity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 应用认证类
 */
public class AppVerify {
	
	private final String TAG = "AppVerify:";

	private static final int APP_STYLE_UNKNOWN = -1;
	private static final int APP_STYLE_APK = 0;
	private static final int APP_STYLE_CHS = 1;
		
	private Context context;
    
    public AppVerify(Context context) {
        this.context = context;
    }
    
    /**
     * 取得应用文件的扩展名
     */
    public static String getExtensionName(String filename) {
    	if ((filename != null) && (filename.length() > 0)) {
    		int dot = filename.lastIndexOf('.');
    		// Needs a dot that is not the last character: "a.apk" gives "apk", while "a." or
    		// "noext" return the whole input unchanged, as do null and empty.
    		if ((dot >-1) && (dot < (filename.length() - 1))) {
    			return filename.substring(dot + 1);
    		}
    	}
    	return filename;
    }
    
    /*
     * 用名称只做简单的过滤，非强制过滤
     */
	public int getAppStyle(Uri uri) {

		int appStyle = APP_STYLE_APK;

		String name = uri.toString();
		String exName = getExtensionName(name);
		
		Log.d(TAG, "------------ name = " + uri.toString() + "   exName = " + exName + "---------------------");

		// Lowercase must be exactly "apk", but any extension ending in "APK", such as "xAPK", also
		// counts as an apk.
		if (exName.equals("apk") || exName.endsWith("APK")) {
			appStyle = APP_STYLE_APK;
		}
		else if (exName.equals("CHS") || exName.equals("chs")) {
			appStyle = APP_STYLE_CHS;
		}
		else {
			appStyle = APP_STYLE_UNKNOWN;
		}
		
		return appStyle;
	}
    
    // 判断是否允许安装未知来源的应用
    public boolean getAppBackDoorStatus() { 
		
		// The marker lives in the system's own data folder, which only the system can write.
		File testFile = new File(Environment.getDataDirectory(), "system/apk_install_open");
		if (testFile.exists()) {
			return true;
		}

    	boolean isOpen = true;
    	String resStr = "";
                
		ContentResolver resolver = context.getContentResolver();

		// content://com.syvovio.userprovider 代表 authorities 字段
		Uri uri = Uri.parse("content://com.syvovio.userprovider/allowUnknownSources");
		Cursor cursor = resolver.query(uri, null, null, null, null);
		if (null != cursor) {
			// Only a result with exactly one row is read; zero or several rows keep the default of
			// true.
			if (1 == cursor.getCount()) {
				cursor.moveToNext();
				resStr = cursor.getString(0);				
			    Log.d(TAG, "-------------------------------- getAppBackDoorStatus = " + resStr + " ----------------------------");
				// Any value other than exactly "true", including "TRUE", turns installs off.
				if (resStr.equals("true")) {
					isOpen = true;
				}
				else {
					isOpen = false;
				}
			}
			cursor.close();
		}
		// 由于不要求强制验证，在获取不到contentProvider提供的认证状态信息时，返回为打开状态
		return isOpen;

    }
}
