package com.syvovio.server;

import android.content.Context;
import android.os.Binder;
import android.os.Process;

import com.syvovio.system.CmdCode;
import com.syvovio.system.ICmdDaemonService;

/*
 *execute a command in cmddaemon and return the result
 *struct CmdCode
 *{
 *    List<String> arrList
 *    int execCode
 *}
 */

public class CmdDaemonService extends ICmdDaemonService.Stub implements INativeDaemonConnectorCallbacks {
	final static String VOLD_TAG = "cmdTag";
	final static int MAX_CONTAINERS = 500;// the number of max containers
	private Context mContext = null;
	private boolean mReady;
	private NativeDaemonConnector mConnector;
	
	/* constructor */

	public CmdDaemonService(Context context) {
		mContext = context;
		mConnector = new NativeDaemonConnector(this, "cmddaemon", 1000, "cmdTag");
		mReady = false;
		Thread thread = new Thread(mConnector, VOLD_TAG);
		thread.start();
	}

	//single command
	public CmdCode doCommand(String cmd) {

		CmdCode resp = new CmdCode();

		//the command From SystemServer or root permission is allowed

		if (Binder.getCallingUid() != Process.SYSTEM_UID
				&& Binder.getCallingUid() != Process.ROOT_UID) {
			return resp;
		}

		if (mReady) {
			try {
				resp.arrList = mConnector.doCommand(cmd);
				resp.execCode = 0;
			} catch (NativeDaemonConnectorException e) {
				resp.execCode = e.getCode();
			}
		} else {
			resp.execCode = MAX_CONTAINERS;
		}

		return resp;

	}

	@Override
	public void onDaemonConnected() {
		mReady = true;

	}

	@Override
	public boolean onEvent(int code, String raw, String[] cooked) {
		return true;
	}

}
