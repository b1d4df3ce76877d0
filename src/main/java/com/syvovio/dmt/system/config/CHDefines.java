/*
 * Holds string key constants, four ending in _onoff and one ending in localmax, all under one
 * shared package-style prefix. The private constructor keeps the class from being instantiated, so
 * it serves only as a namespace.
 */
package com.syvovio.dmt.system.config;

public class CHDefines {

	public final static String   NEWS_CONFIG_STRING = "com.syvovio.dmt.system.config.news_onoff";
	public final static String   SYSTEMUI_MENU_CONFIG_STRING = "com.syvovio.dmt.system.config.notifymenu_onoff";
	public final static String   HELPINFO_CONFIG_STRING = "com.syvovio.dmt.system.config.helpinfo_onoff";
	public final static String   CHLOGO_CONFIG_STRING = "com.syvovio.dmt.system.config.chlogo_onoff";
	
	public final static String	 NEWS_LOCAL_ID = "com.syvovio.dmt.system.data.news.localmax";
	
	private CHDefines(){};
}
