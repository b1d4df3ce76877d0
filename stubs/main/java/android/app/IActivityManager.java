/*
 * Compile-time declaration of the vendor members of AOSP's IActivityManager. At run time the host's
 * own IActivityManager is used, and the host run's agent hands these two members to its stand-ins.
 */
package android.app;

import android.os.IInterface;
import android.os.RemoteException;

public interface IActivityManager extends IInterface {
    String[] getProcessRecordInfo(int pid) throws RemoteException;

    String[] getProcessInfoByActivity(int pid) throws RemoteException;
}
