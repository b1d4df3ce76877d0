package com.syvovio.inface.net.networkdetect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvovio.inface.net.NetworkSettingUtils;

/**
 * Process-wide singleton that runs one network probe at a time on a worker thread and reports the
 * result to the registered Handler.
 */
public class DetectNetworkTest {

	private Context mContext;

	/**
	 * Codes 241 to 247 are used as Message.what values. The four test codes tell the handler which
	 * probe a result belongs to.
	 */
	public static final int NETWORK_DETECT_DEVICETYPE = 245;
	public static final int NETWORK_DETECT_IPADDRESS = 246;
	public static final int NETWORK_DETECT_MACADDRESS = 247;

	public static final int NETWORK_DETECT_GATEWAY = 241;
	public static final int NETWORK_DETECT_DNS = 242;
	public static final int NETWORK_DETECT_INTERNET = 243;
	public static final int NETWORK_DETECT_THIRDSERVER = 244;

	/**
	 * Bundle key that holds each probe's boolean result.
	 */
	public static final String NETWORK_DETECT_KEY_RETURNBOOL = "result";

	private static DetectNetworkTest mDetectInstance = null;

	private INetworkDetectCallback mNetworkDetectCall = null;

	private Handler mHandler;
	private UserWaiting userWaiting;
	
	private String mServerip;
	private int mPort;
	private int mProtocal;
	
	/**
	 * Selects the probe that the next worker runs; each worker takes its own copy when it is
	 * created.
	 */
	private int nNetworkDetectItem = 0;

	private boolean bFinshed = false;
	
	/**
	 * Not synchronized, so two threads calling this first can each create an instance. Only the
	 * first caller's Context is kept.
	 */
	public static DetectNetworkTest getInstance(Context context) {
		if (mDetectInstance == null) {
			mDetectInstance = new DetectNetworkTest(context);
		}
		return mDetectInstance;
	}

	private DetectNetworkTest(Context context) {
		mContext = context;
	}

	/**
	 * Any of the three may be null. With no handler, probe results are dropped, and with no
	 * waiter, nothing runs while the test goes on.
	 */
	public void setNetworkDetectCallback(INetworkDetectCallback mCallback, Handler handler, UserWaiting userWaitingProcess) {
		mNetworkDetectCall = mCallback;
		mHandler = handler;
		userWaiting = userWaitingProcess;
	}

	/**
	 * Returns -1 when no callback is set, the same value the callback uses for no linked device.
	 */
	public int getNetworkDeviceStatus() {
		if (mNetworkDetectCall != null) {
			return mNetworkDetectCall.getNeworkDeviceStatus();
		} else {
			return -1;
		}
	}
	
	/**
	 * Get Ethernet status for this device.
	 * 
	 * @return true, if ethernet device is connected
	 * @return false, if ethernet device is not connected
	 * */
	public boolean getEthernetLinkStatus(){
		if (mNetworkDetectCall == null) {
			return false;
		}
		return mNetworkDetectCall.getEthernetLinkStatus();
	}
	
	/**
	 * Get wifi status for this device.
	 * 
	 * @return true, if connected
	 * @return false, if  not connected
	 * */
	public boolean getWifiLinkStatus(){
		if (mNetworkDetectCall == null) {
			return false;
		}
		return mNetworkDetectCall.getWifiLinkStatus();
	}
	/**
	 * Detect the Address inputed is valid.
	 * 
	 * @param hostIP The Address will be detect.
	 * @return true, if the Address valid.
	 * @return false, the Address invalid.
	 * */
	public boolean isAddressValidate(String hostIP) {
		if (mNetworkDetectCall == null) {
			return false;
		}
		return mNetworkDetectCall.isAddressValidate(hostIP);
	}

	/**
	 * Detect the Gateway Server  connected status.
	 * The result is sent to the handler.
	 * 
	 * @return true, if the test was started.
	 * @return false, if no callback is set.
	 * */
	public boolean testGatewayStatus(String serverip) {
		if (mNetworkDetectCall == null) {
			return false;
		}
		// The server, port and protocol fields must be set before the worker is created, because
		// it copies them then.
		nNetworkDetectItem = NETWORK_DETECT_GATEWAY;
		bFinshed = false;
		mServerip = serverip;
		new MyThread().start();
		// bFinshed was just set to false, so this loop body never runs and the method returns at
		// once. The result arrives later through the handler.
		while(bFinshed){
			if (userWaiting != null) {
				userWaiting.doLoopWaiting();
			}
		}
		return true;
	}

	/**
	 * Detect the DNS  Server connected status.
	 * The result is sent to the handler.
	 * 
	 * @param serverip
	 * @return true, if the test was started.
	 * @return false, if no callback is set.
	 * */
	public boolean testDNSStatus(String serverip) {
		if (mNetworkDetectCall == null) {
			return false;
		}
		nNetworkDetectItem = NETWORK_DETECT_DNS;		
		bFinshed = false;
		mServerip = serverip;
		new MyThread().start();
		while(bFinshed){
			if (userWaiting != null) {
				userWaiting.doLoopWaiting();
			}
		}
		return true;
	}

	/**
	 * Detect Internet Server  connected status.
	 * The result is sent to the handler.
	 * 
	 * @return true, if the test was started.
	 * @return false, if no callback is set.
	 * */
	public boolean testInternetConnectedStatus() {
		if (mNetworkDetectCall == null) {
			return false;
		}
		// The internet probe uses fixed hosts, so mServerip is not set here.
		nNetworkDetectItem = NETWORK_DETECT_INTERNET;
		bFinshed = false;
		new MyThread().start();
		while(bFinshed){
			if (userWaiting != null) {
				userWaiting.doLoopWaiting();
			}
		}
		return true;
	}

	/**
	 * Detect Third Server  connected status.
	 * The result is sent to the handler.
	 * 
	 * @param port: test port.
	 * @param protocalType: connected mode. such as: UDP or TCP
	 * @return true, if the test was started.
	 * @return false, if no callback is set.
	 * */
	public boolean testServerConnectedStatus(String serverip, int port, int protocalType) {
		if (mNetworkDetectCall == null) {
			return false;
		}
		nNetworkDetectItem = NETWORK_DETECT_THIRDSERVER;
		bFinshed = false;
		mServerip = serverip;
		mPort = port;
		mProtocal = protocalType;
		new MyThread().start();
		while(bFinshed){
			if (userWaiting != null) {
				userWaiting.doLoopWaiting();
			}
		}
		return true;
	}


	/**
	 * Copies the probe selector and its server when it is created, so a test started right after
	 * does not change them. If the handler is null, the result is computed and then discarded.
	 */
	class MyThread extends Thread {
		private final int nNetworkDetectItem = DetectNetworkTest.this.nNetworkDetectItem;
		private final String mServerip = DetectNetworkTest.this.mServerip;
		private final int mPort = DetectNetworkTest.this.mPort;
		private final int mProtocal = DetectNetworkTest.this.mProtocal;

		@Override
		public void run() {
			boolean bStatus = false;
			if (nNetworkDetectItem == NETWORK_DETECT_GATEWAY) {
				bStatus = mNetworkDetectCall.probeGatewayStatus(mServerip);
				Message msg = new Message();
				Bundle bundleData = new Bundle();
				msg.what = NETWORK_DETECT_GATEWAY;
				bundleData.putBoolean(NETWORK_DETECT_KEY_RETURNBOOL, bStatus);
				msg.setData(bundleData);
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			} else if (nNetworkDetectItem == NETWORK_DETECT_DNS) {
				bStatus = mNetworkDetectCall.probeDNSStatus(mServerip);
				Message msg = new Message();
				Bundle bundleData = new Bundle();
				msg.what = NETWORK_DETECT_DNS;
				bundleData.putBoolean(NETWORK_DETECT_KEY_RETURNBOOL, bStatus);
				msg.setData(bundleData);
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			} else if (nNetworkDetectItem == NETWORK_DETECT_INTERNET) {
				bStatus = mNetworkDetectCall.probeInternetConnectedStatus();

				Message msg = new Message();
				Bundle bundleData = new Bundle();
				msg.what = NETWORK_DETECT_INTERNET;
				bundleData.putBoolean(NETWORK_DETECT_KEY_RETURNBOOL, bStatus);
				msg.setData(bundleData);
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			} else if (nNetworkDetectItem == NETWORK_DETECT_THIRDSERVER) {
				bStatus = mNetworkDetectCall.probeServerConnectedStatus(mServerip, mPort, mProtocal);

				Message msg = new Message();
				Bundle bundleData = new Bundle();
				msg.what = NETWORK_DETECT_THIRDSERVER;
				bundleData.putBoolean(NETWORK_DETECT_KEY_RETURNBOOL, bStatus);
				msg.setData(bundleData);
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}

		}
	}
	

	/**
	 * Get IP address for this device.
	 * 
	 * @return this device Ip Address
	 * */
	public String getIPaddress() {
		return NetworkSettingUtils.getInstance(mContext).getIPAddress();
	}

	/**
	 * Get Gateway address for this device.
	 * 
	 * @return this device Gateway Address
	 * */
	public String getGatewayAddress() {
		return NetworkSettingUtils.getInstance(mContext).getRouteAddress();
	}

	/**
	 * Get DNS address for this device.
	 * 
	 * @return this device DNS Address
	 * */
	public String getDNS1() {
		return NetworkSettingUtils.getInstance(mContext).getDnsAddress();
	}
	
	public String getDNS2() {
		return NetworkSettingUtils.getInstance(mContext).getDns2Address();
	}

	/**
	 * Get Network type for this device.
	 * 
	 * @return Ethernet, Wifi, PPPOE
	 * */
	public int getNetworkPerefenceType() {
		return NetworkSettingUtils.getInstance(mContext)
				.getNetworkPreference();
	}

	/**
	 * Sample call sequence. With a null handler every test result is dropped, and the fixed
	 * addresses are only examples.
	 */
	public void main_test() {
		DetectNetworkTest detectNetworkTest = null;
		detectNetworkTest = DetectNetworkTest.getInstance(mContext);
		detectNetworkTest.setNetworkDetectCallback(new NetworkDetectImp(
				mContext), null, null);
		detectNetworkTest.getNetworkDeviceStatus();

		boolean bStatus = true;
		bStatus = detectNetworkTest.isAddressValidate("10.3.40.12");
		
		bStatus = detectNetworkTest.testGatewayStatus("10.3.40.254");
		
		bStatus = detectNetworkTest.testDNSStatus("10.3.4.24");
		
		bStatus = detectNetworkTest.testInternetConnectedStatus();
		
		bStatus = detectNetworkTest.testServerConnectedStatus("10.3.40.121", 8000, INetworkDetectCallback.UDP_MODE);
	}

	/**
	 * Called repeatedly while a test waits to finish, giving the caller a hook to keep its UI
	 * responsive.
	 */
	public interface UserWaiting {
		void doLoopWaiting();
	}

}
