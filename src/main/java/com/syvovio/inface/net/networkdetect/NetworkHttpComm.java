/*
 * Answers two yes/no questions with blocking calls. One is whether an HTTP GET to a URL returns
 * status 200. The other is whether a DNS server answers a lookup, judged by running an external
 * getdns tool against that server for the first test host and scanning its output. The HTTP check
 * also stores its result in bConnectSuccess, but both calls return their result directly.
 */
package com.syvovio.inface.net.networkdetect;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class NetworkHttpComm {
	private Context mContext;

	private boolean bConnectSuccess;
	
	public final static String CONST_TEST_URL1 = "www.baidu.com";
	public final static String CONST_TEST_URL2 = "www.sina.com.cn";
	public final static String CONST_TEST_URL3 = "www.cctv.com";
	/** The DNS lookup tool: /system/bin/getdns, or the one the system property "syvovio.getdns" names. */
	private final static String GETDNS = System.getProperty("syvovio.getdns", "/system/bin/getdns");
	
	public NetworkHttpComm(Context context) {
		mContext = context;
		bConnectSuccess = false;
	}
	
	/**
	 * Only status 200 counts as success. A redirect or any other code gives false, and protocol or
	 * IO errors, including a connect or read that takes over 5000 ms, also give false.
	 */
	public boolean detectInternetHost( String urlString) {// "http://www.baidu.com/"
		HttpGet httpGet = new HttpGet(urlString);
		Log.e("http","++++++++++The Internet test server ip: "+urlString);
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpGet);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			bConnectSuccess = false;
			return bConnectSuccess;
		} catch (IOException e1) {
			e1.printStackTrace();
			bConnectSuccess = false;
			return bConnectSuccess;
		}
		// Only the status code is read; the response body is left unread.
		int responseCode = httpResponse.getStatusLine().getStatusCode();
		httpClient.getConnectionManager().shutdown();
		Log.e("http","++++++++++The response code: "+String.valueOf(responseCode));
		if (responseCode == HttpStatus.SC_OK) {
			bConnectSuccess = true;
		} else {
			bConnectSuccess = false;
		}
		return bConnectSuccess;
	}

	public boolean detectDNSConnected( String dnsip) {
		boolean bConnected = false;
		// This string only feeds the log line below; the process is started from the argument
		// array, so each part reaches the tool as a separate argument with no shell parsing.
		String command = new String(GETDNS + " ");
		command += dnsip;
		command += " ";
		command += CONST_TEST_URL1;
		Log.d("DNS", "++++++Command:" + command);
		try {
			BufferedReader reader = null;
			Runtime runtime = Runtime.getRuntime();
			String[] commandArgs = new String[] { GETDNS,
					String.valueOf(dnsip), CONST_TEST_URL1 };
			Process process = runtime.exec(commandArgs);
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				Log.e("NetworkDNS", line);
				// Any output line containing address marks success, and the loop keeps reading
				// until the tool closes its output, so the call blocks for as long as the lookup
				// takes.
				if (line.contains("address")) {
					bConnected = true;
				}
			}
			process.destroy();
		} catch (IOException e) {
			// If the tool cannot be started or its output cannot be read, the result stays false.
			Log.d("samba", "System call command failur!");
			e.printStackTrace();
		}
		return bConnected;
	}

}
