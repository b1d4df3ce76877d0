/*
 * Holds only string constants: three action names and many item keys grouped by settings area,
 * namely network selection, wireless, Wi-Fi P2P, soft AP, dialing, IP setup, IP info and network
 * test. The class has no methods or state. A key's meaning therefore lies wholly in its exact
 * string value, and changing a value changes which entry every user of that key refers to.
 */
package com.syvovio.inface.net;

/**
 * Values do not always match their constant names letter for letter (compare NETWORK_IPSET or
 * NETWORK_TEST with their values), so callers should go through the constants rather than retyped
 * literals.
 */
public class NetworkDataDef {
	/**
	 * The three action strings are lowercase and carry no prefix, unlike the item keys below;
	 * ACTION_SETTING_ETHEERNET's value spells ethernet normally.
	 */
	public static final String ACTION_SETTING_WIRELESS = "action_setting_wireless";
	public static final String ACTION_SETTING_ETHEERNET = "action_setting_ethernet";
	public static final String ACTION_SETTING_NETWORK_TEST = "action_setting_network_test";

	public static final String NETWORK_SELECT = "PROV_network_Select"; // Wireless/Ethernet/PPPoE
	public static final String NETWORK_SETUPWIRELESS = "UNDEFINE_network_setupWireless";//DHCP/Set UP IP/Wireless
	public static final String NETWORK_DIAL = "UNDEFINE_network_dial"; // PPPoE
	public static final String NETWORK_IPSET = "UNDEFINE_netwrok_ipset"; // Static IP/DHCP,Ehternet/Wireless

	/**
	 * NETWORK_TEST's value begins with NDEFINE_ rather than UNDEFINE_, so any matching on the
	 * UNDEFINE_ prefix would not include it.
	 */
	public static final String NETWORK_IPINFO = "UNDEFINE_network_info";
	public static final String NETWORK_TEST = "NDEFINE_netwrok_test";

	//menu show flag
	public static final String SETTING_MENU_SHOW_FLAG = "PROV_setting_menu_show_flag";
	
	// show password flag
	public static final String PASSWORD_SHOW_PPPOE = "PREF_password_show_flag_pppoe";
	/**
	 * These two and the PPPoE flag use the PREF_ prefix, while the soft AP show-password key
	 * further down uses PROV_.
	 */
	public static final String PASSWORD_SHOW_WIFI_AUTO = "PREF_password_show_flag_wifi_auto";
	public static final String PASSWORD_SHOW_WIFI_MANUAL = "PREF_password_show_flag_wifi_manaul";
	// Wireless	Data Item-Key Word
	public static final String NETWORK_WIRELESS_SWITCH = "PROV_network_wirless_onoff";
	/**
	 * The scan, user, WPS and loading keys all use UNDEFINE_ and spell wirless in their values,
	 * like the switch key above.
	 */
	public static final String NETWORK_WIRELESS_SCAN = "UNDEFINE_network_wirless_scan";
	public static final String NETWORK_WIRELESS_USER = "UNDEFINE_network_wirless_user";  // Input/Select Encry Mode
	public static final String NETWORK_WIRELESS_WPS = "UNDEFINE_network_wirless_wps";   // PBC/PIN
	public static final String NETWORK_WIRELESS_LOADING = "UNDEFINE_network_wirless_loading"; // Wait

	//wifi p2p switch
	public static final String NWETWORK_WIFIP2P_SWITCH = "PROV_wifip2p_onoff";
	//softap switch,name,pass,auth
	public static final String NWETWORK_WIFISOFTAP_SWITCH = "PROV_wifi_softap_onoff";
	/**
	 * The soft AP name, password and auth keys share the PROV_ prefix with NWETWORK_WIFIP2P_SWITCH
	 * and NWETWORK_WIFISOFTAP_SWITCH.
	 */
	public static final String NETWORK_WIFISOFTAP_SSID = "PROV_network_wifi_softap_name";
	public static final String NETWORK_WIFISOFTAP_PASS = "PROV_network_wifi_softap_pass";
	public static final String NETWORK_WIFISOFTAP_AUTH = "PROV_network_wifi_softap_auth";
	public static final String PASSWORD_SHOW_WIFI_SOFTAP = "PROV_network_wifi_softap_showpassword";
	
	public static final String NETWORK_WIRELESS_AP_ITEM = "wireless_item";  // Wireless Name-ListView item
	public static final String NETWORK_WIRELESS_AP_OUT_OF_RANGE= "wireless_disabled";  // Wireless Name-if it is out of range, if true, disabled
	/**
	 * In this group only the encryption mode key uses SETUP_, a prefix it shares only with
	 * NETWORK_DIAL_SUBMIT.
	 */
	public static final String NETWORK_WIRELESS_ENCRYMODE = "SETUP_network_wirless_encrymode";
	
	/**
	 * The name, password and auth keys plus a separate disabled-name key all use PREF_.
	 */
	public static final String NETWORK_WIRELESS_ASSIGN_NAME = "PREF_network_wireless_assign_name";
	public static final String NETWORK_WIRELESS_ASSIGN_PASS = "PREF_network_wireless_assign_pass";
	public static final String NETWORK_WIRELESS_ASSIGN_AUTH = "PREF_network_wireless_assign_auth";
	public static final String NETWORK_WIRELESS_ASSIGN_DISABLED_NAME = "PREF_network_wireless_assign_disabled_name";
	
	// Ethernet Data Item -Key Word
	public static final String NETWORK_DIAL_FUNCTION = "PROV_network_dial_function";
	/**
	 * The dial function, account, password and auto keys use PROV_, but the submit flag uses
	 * SETUP_.
	 */
	public static final String NETWORK_DIAL_ACCOUNT = "PROV_network_dial_account";
	public static final String NETWORK_DIAL_PASSWORD = "PROV_network_dial_password";
	public static final String NETWORK_DIAL_AUTO = "PROV_network_dial_auto";
	public static final String NETWORK_DIAL_SUBMIT = "SETUP_network_dial_submit"; // Manual Dial Flag

	// IP-SET Data Item-Key Word
	public static final String NETWORK_IPSET_TYPE_DUMMY = "UNDEFINE_network_ipset_type_dummy";
	/**
	 * The type plus five address keys (ip, mask, gateway, two DNS) use PROV_; the dummy type key
	 * and the submit flag use UNDEFINE_.
	 */
	public static final String NETWORK_IPSET_TYPE = "PROV_network_ipset_type";
	public static final String NETWORK_IPSET_IP = "PROV_network_ipset_ip";
	public static final String NETWORK_IPSET_MASK = "PROV_network_ipset_mask";
	public static final String NETWORK_IPSET_GATEWAY = "PROV_network_ipset_gateway";
	public static final String NETWORK_IPSET_DNSA = "PROV_network_ipset_dnsa";
	public static final String NETWORK_IPSET_DNSB = "PROV_network_ipset_dnsb";
	public static final String NETWORK_IPSET_SUBMIT = "UNDEFINE_network_ipset_submit"; // Manual Set Flag

	// IP-INFO Data Item-Key Word
	public static final String NETWORK_INFO_SELECTED = "UNDEFINE_network_info_seleced";
	public static final String NETWORK_INFO_SETTYPE = "UNDEFINE_network_info_settype";
	public static final String NETWORK_INFO_IP = "UNDEFINE_network_info_ip";
	public static final String NETWORK_INFO_MASK = "UNDEFINE_network_info_mask";
	public static final String NETWORK_INFO_GATEWAY = "UNDEFINE_network_info_gateway";
	public static final String NETWORK_INFO_DNSA = "UNDEFINE_network_info_dnsa";
	public static final String NETWORK_INFO_DNSB = "UNDEFINE_network_info_dnsb";
	public static final String NETWORK_INFO_MAC = "UNDEFINE_network_info_mac";

	// Network Test Data Item-Key Word
	public static final String NETWORK_TEST_DEVICE = "UNDEFINE_network_test_device";
	public static final String NETWORK_TEST_IP = "UNDEFINE_network_test_ip";
	public static final String NETWORK_TEST_MASK = "UNDEFINE_network_test_mask";
	public static final String NETWORK_TEST_DNS = "UNDEFINE_network_test_dns";
	public static final String NETWORK_TEST_STATE = "UNDEFINE_network_test_state";
	public static final String NETWORK_TEST_UPDATE = "UNDEFINE_network_test_update";
	public static final String NETWORK_TEST_MAC = "UNDEFINE_network_test_mac"; 
	
}
