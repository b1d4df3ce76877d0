/*
 * Binder service that stores two package-name strings and reports caller and package identity
 * through file checksums. Writes to the strings are accepted only from processes whose command
 * line starts with the launcher package name, while reads are open. The caller-info methods and
 * setCommand run shell commands through the CmdDaemonManager singleton, whose doCommand keeps its
 * latest result in a field that getExecCode and getCmdString then read, so each sequence runs
 * under this object's lock to keep other calls to this service from replacing that result midway.
 */
package com.syvovio.system;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CHPackageCmdService extends ISetPackageCmd.Stub {
	private String packageNames = null;//所要传送的包名
	private String installedNames = null;//所获取的已安装程序的包名
	private Context mContext;
	
	public CHPackageCmdService(Context context) {
		mContext = context;
	}
    /**
     * Reads /proc/<pid>/cmdline through a child process and returns its first line, or null when
     * it is empty or the read fails. Arguments in cmdline are separated by NUL bytes rather than
     * newlines, so the line holds the process name followed by any arguments, which is why callers
     * match with startsWith.
     */
    static String getProcessName(int pid) {
        String cmd = String.format("cat /proc/%d/cmdline", pid);
        Runtime runtime = Runtime.getRuntime();
        Process proc;
        BufferedReader stream;
        String line;
        try {
            proc = runtime.exec(cmd);
            stream = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            line = stream.readLine();
            proc.destroy();
            if (line == null) {
                return null;
            }
            Log.i("========", "I got the cmdline : "+line);
            return line;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	@Override
	public String getPackageNames() throws RemoteException {
		return packageNames;
	}

	@Override
	public void setPackageNames(String packages) throws RemoteException {
		synchronized (this) {
			String pname;
			// The check uses the caller's process name rather than its uid; a non-matching caller
			// is ignored without any error.
			int pid = Binder.getCallingPid();
			pname = getProcessName(pid);
			if (pname != null && pname.startsWith("com.syvovio.system.launcher")){
				Log.i("CHPACKAGESERVERICE", "set the packagenames : "+packages);
				packageNames = packages;
			}
		}
	}

	@Override
	public String getInstalledPN() throws RemoteException {
		return installedNames;
	}

	@Override
	public void setInstalledPN(String packages) throws RemoteException {
		synchronized (this) {
			String pname;
			int pid = Binder.getCallingPid();
			pname = getProcessName(pid);
			if (pname != null && pname.startsWith("com.syvovio.system.launcher")){
				Log.i("CHPACKAGESERVERICE", "set the installed package name : "+packages);
				installedNames = packages;
			}
		}		
	}
	
	@Override
	public String[] getCallerInfo(int pid) throws RemoteException {
		synchronized (this) {
			// Three slots: the process info's first entry, the checksum of the file named in its
			// second entry, and its third entry. Early returns hand back this array with all slots
			// null rather than null.
			String[] ci=new String[3];
			ArrayList<String> cmdArray;
		
			int uid = Binder.getCallingUid();
			if (uid != android.os.Process.SYSTEM_UID && uid != android.os.Process.ROOT_UID) {
				return ci;
			}
		    
			IActivityManager am = ActivityManagerNative.getDefault();
			CmdDaemonManager dm = CmdDaemonManager.getInstance(null);
			if (am == null || dm == null) {//this should be checked
				Log.i("CHPACKAGESERVERICE", "am or dm is null");
				return ci;
			}
			// packInfo[1] must be present because it is the path given to md5sum below.
			String[] packInfo = am.getProcessRecordInfo(pid);
			if (packInfo == null || packInfo[1] == null) {
				Log.i("CHPACKAGESERVERICE", "get caller info null");
				return ci;
			}
			ci[0]=packInfo[0];

			// get md5sum
			String cmd = String.format(
					"ch_system rstr \"md5sum %s | cut -d ' ' -f 1\"",
					packInfo[1]);
			dm.doCommand(cmd);

			// Example: daemon lines ["100 abc", "200 0"] give exec code 0 and getCmdString
			// ["abc"], so ci[1] becomes "abc"; a nonzero status leaves ci[1] null while ci[2] is
			// still filled.
			if (dm.getExecCode() == 0) {
				cmdArray = dm.getCmdString();
				if (cmdArray != null && cmdArray.size() > 0)
					ci[1] =cmdArray.get(0);
			}
			
			ci[2] = packInfo[2];				
			return ci;
		}
	}
	
	@Override
	public String[] getCallerInfoByActivity() throws RemoteException {
		synchronized (this) {
			String[] ci=new String[3];
			ArrayList<String> cmdArray;
			int uid = Binder.getCallingUid();
			int pid = Binder.getCallingPid();
	
			if (uid != android.os.Process.SYSTEM_UID && uid != android.os.Process.ROOT_UID) {
				return ci;
			}
			IActivityManager am = ActivityManagerNative.getDefault();
			CmdDaemonManager dm = CmdDaemonManager.getInstance(null);
			if (am == null || dm == null) {//this should be checked
				Log.i("CHPACKAGESERVERICE", "am or dm is null");
				return ci;
			}
			// Uses the calling pid, so this describes the caller itself rather than a pid it
			// names.
			String[] packInfo = am.getProcessInfoByActivity(pid);
			if (packInfo == null || packInfo[1] == null) {
				Log.i("CHPACKAGESERVERICE", "get caller info null");
				return ci;
			}

			ci[0]=packInfo[0];

			// get md5sum
			String cmd = String.format(
					"ch_system rstr \"md5sum %s | cut -d ' ' -f 1\"",
					packInfo[1]);
			dm.doCommand(cmd);

			if (dm.getExecCode() == 0) {
				cmdArray = dm.getCmdString();
				if (cmdArray != null && cmdArray.size() > 0) 
					ci[1] = cmdArray.get(0);
			}

			ci[2] = packInfo[2];				
					
			return ci;
		}
	}
	
	@Override
	public String getCallerInfoByPmName(String packageName)
			throws RemoteException {
		synchronized (this) {
			ArrayList<String> cmdArray;
			IPackageManager pm = IPackageManager.Stub.asInterface(ServiceManager
					.getService("package"));
			// No uid check here: any caller can ask for the checksum of an installed package's
			// source file. Null comes back when the package info is missing or the command does
			// not report success.
			PackageInfo info = pm.getPackageInfo(packageName, 0, -1);
			CmdDaemonManager dm = CmdDaemonManager.getInstance(null);
			
			if(info != null && info.applicationInfo != null){
				
				String cmd = String.format(
						"ch_system rstr \"md5sum %s | cut -d ' ' -f 1\"",
						info.applicationInfo.sourceDir);
				
				dm.doCommand(cmd);
				
				if (dm.getExecCode() == 0) {
					cmdArray = dm.getCmdString();
					if (cmdArray != null && cmdArray.size() > 0) 
						return cmdArray.get(0);
				}
			}
		    return null;	
		}	
	}

	@Override
	public synchronized int setCommand(String cmd) throws RemoteException {
		int uid = Binder.getCallingUid();
		if (uid == android.os.Process.SYSTEM_UID || uid == android.os.Process.ROOT_UID) {
		   // For example "ls" becomes ch_system "ls" with a trailing space; callers other than
		   // system or root skip straight to returning 1.
		   cmd = String.format("ch_system \"%s\" ", cmd);
		   CmdDaemonManager dm = CmdDaemonManager.getInstance(null);
		   dm.doCommand(cmd);
		   if(dm.getExecCode() == 0)//if the cmd is executed successfully,return 0.
			   return 0;
	    }
		return 1;
	}
}
