/*
 * Parcelable result of one daemon command: the response lines and an exec code.
 */
package com.syvovio.system;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/*
 * CmdCode is a struct similar to the var of exectuion 
 * in NativeDaemonConnorException
 * 
 */


public class CmdCode implements Parcelable {
    public List<String>arrList = new ArrayList<String>();
    public int execCode;
	
    public int describeContents() {
	    return 0;
    }
    
    /**
     * Field order must match the Parcel constructor: list first, then the int.
     */
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeStringList(arrList);
	    dest.writeInt(execCode);
    }
    
    public CmdCode() {
	    // 500 matches DAEMON_NOT_READY in CmdDaemonService, so a result it returns untouched, as
	    // for a rejected caller, reads as not ready.
	    this.execCode = 500;
    }
    
    public CmdCode(Parcel source) {
	    source.readStringList(arrList);
	    execCode = source.readInt();
    }

    public static final Parcelable.Creator<CmdCode> CREATOR
	    = new Parcelable.Creator<CmdCode>() {
	public CmdCode createFromParcel(Parcel source) {
	    return new CmdCode(source);
	}
	
	public CmdCode[] newArray(int size) {
	    return new CmdCode[size];
	}
    };
}
