/*
 * Client singleton for the "DmtCmd" binder service. doCommand stores the latest result in a field,
 * and getExecCode and getCmdString interpret that stored result, so they describe whichever
 * command ran last on this shared instance.
 */
package com.syvovio.system;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Slog;

import java.util.ArrayList;

public class CmdDaemonManager {
    private Context mContext;
    private ICmdDaemonService mService;
    private static CmdDaemonManager sInstance;
    static final Object sInstanceSync = new Object();
    static final String TAG = "cmdManager";
    private CmdCode cmdcode = null;


    /**
     * 
     * @hide
     */
    public CmdDaemonManager(Context context, ICmdDaemonService service) {
	    mContext = context;
	    mService = service;
	    Slog.e(CmdDaemonManager.TAG, "cmd daemon manager");
    }
    
    public static CmdDaemonManager getInstance(Context context) {
	    IBinder iBinder;
	    synchronized (sInstanceSync) {
		if (sInstance == null) {
		    // Looked up once; a context passed on later calls is ignored, and callers here pass
		    // null.
		    iBinder = ServiceManager.getService("DmtCmd");
		    sInstance = new CmdDaemonManager(context,
			    ICmdDaemonService.Stub.asInterface(iBinder));
		}
	    }
	    return sInstance;
    }
    
    
    public CmdCode doCommand(String cmd) {
	    try {
	        cmdcode = mService.doCommand(cmd);
	    } catch (RemoteException e) {
	        Slog.e(TAG, "RemoteException in doCommand", e);
	        // Clearing the field makes getExecCode answer -1 and getCmdString null after a failed
	        // call.
	        cmdcode = null;
	    }
	
	    return cmdcode;
    }
    
    
    public int getExecCode() {
	    if(cmdcode == null)
		return -1;
	    
	    if(cmdcode.execCode == -1)
		    return -1;
	    
	    if(cmdcode.arrList != null){
	    	int len = cmdcode.arrList.size();
	    	try{
	    	// The status is the second space-separated token of the last line, e.g. "200 0" gives
	    	// 0; any other number or a non-numeric token gives -1.
	    	int code = Integer.parseInt((cmdcode.arrList.get(len-1).split(" "))[1] );
	        if(code == 0)
	       	   return 0;
	        else
	           return -1;
	    	} catch(NumberFormatException nfe){
	    		return -1;
	    	}
	    }
	        
	    return  0;
    }
    public ArrayList<String> getCmdString(){
	    
	    if(cmdcode != null && cmdcode.arrList != null ){
		    if(cmdcode.arrList.size() == 1)
			    return null;
		    int len = cmdcode.arrList.size();
		    ArrayList<String> arry = new ArrayList<String>();
		    for(int i = 0;i <len-1;i++){
			    // Every line but the last (the status line) loses its first token; split with
			    // limit 2 keeps spaces in the rest, so "100 a b" yields "a b".
			    arry.add((cmdcode.arrList.get(i).split(" ",2))[1]);
		    }
		    return arry;
	    }
	    
	    
	    return null;
    }
}
