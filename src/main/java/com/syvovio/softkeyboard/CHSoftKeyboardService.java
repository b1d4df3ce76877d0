/*
 * Server side of the soft keyboard binder interface: each incoming call is passed straight to a
 * single NumberKeyPanel built in the constructor, and its return value goes back to the caller
 * unchanged, with no caller checks or locking here.
 */
package com.syvovio.softkeyboard;

import android.content.Context;
import android.util.Log;
import android.util.Slog;
import android.view.NumberKeyPanel;

public class CHSoftKeyboardService extends ICHSoftKeyboardService.Stub {
    private static final String TAG = "CHSoftKeyboardService";
    private Context mContext;
	private NumberKeyPanel mNumberKeyPanel;

	public CHSoftKeyboardService(Context context) {		
		Slog.d(TAG,"-------------------"+"CHSoftKeyboardService onCreate");
		mContext = context;
		// One panel serves every call for the life of the service.
		mNumberKeyPanel = new NumberKeyPanel(context);
		Slog.d(TAG,"-------------------"+"CHSoftKeyboardService onCreate");
	}

	@Override
	public void processNumberKeyPanel(int keyCode, int flags){
		mNumberKeyPanel.postStateChanged(keyCode, flags);
	}
    
	@Override
	public void processNumberKeyPanel2(int keyCode, int flags, int duration) {
		// Same panel update as processNumberKeyPanel, with the press duration passed along.
		mNumberKeyPanel.postStateChanged(keyCode, flags, duration);
	}
	
	@Override
	public boolean isPanelOnShow() {
		return mNumberKeyPanel.isPanelOnShow();
	}
	@Override
	public int virtualKeyNeedToSend() {
	
		return mNumberKeyPanel.virtualKeyNeedToSend();
	}
	@Override
	public boolean isValidPosition(int posX,int posY) {
		return mNumberKeyPanel.isValidPosition(posX, posY);
	}
	@Override
	public void showPressKeyPrompt(boolean showFlag,int flags) {		
		Log.d(TAG, "-------------showPressKeyPrompt--------------");
		mNumberKeyPanel.showPressKeyPrompt(showFlag, flags);
	}	
}
