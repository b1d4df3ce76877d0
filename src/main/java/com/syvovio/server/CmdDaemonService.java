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
	final static String CONNECTOR_TAG = "cmdTag";
	final static int DAEMON_NOT_READY = 500;// exec code while the daemon is not connected
	private Context mContext = null;
	private boolean mReady;
	private NativeDaemonConnector mConnector;
	
	/* constructor */

	public CmdDaemonService(Context context) {
		mContext = context;
		// Until onDaemonConnected sets mReady, doCommand answers DAEMON_NOT_READY instead of
		// reaching the connector.
		mConnector = new NativeDaemonConnector(this, "cmddaemon", 1000, CONNECTOR_TAG);
		mReady = false;
		Thread thread = new Thread(mConnector, CONNECTOR_TAG);
		thread.start();
	}

	//single command
	public CmdCode doCommand(String cmd) {

		CmdCode resp = new CmdCode();

		//the command From SystemServer or root permission is allowed

		if (Binder.getCallingUid() != Process.SYSTEM_UID
				&& Binder.getCallingUid() != Process.ROOT_UID) {
			// A caller that is neither system nor root gets a fresh CmdCode with execCode 500, the
			// same code a caller sees when the daemon is not ready.
			return resp;
		}

		if (mReady) {
			try {
				resp.arrList = mConnector.doCommand(cmd);
				resp.execCode = 0;
			} catch (NativeDaemonConnectorException e) {
				// The daemon's error code is passed back, and arrList stays the empty list from
				// the constructor.
				resp.execCode = e.getCode();
			}
		} else {
			resp.execCode = DAEMON_NOT_READY;
		}

		return resp;

	}

	@Override
	public void onDaemonConnected() {
		mReady = true;

	}

	@Override
	public boolean onEvent(int code, String raw, String[] cooked) {
		// Unsolicited events from the daemon are accepted and ignored.
		return true;
	}

}
