/*
 * Compile-time declaration of the vendor members of AOSP's IWindowManager. At run time the host's own
 * IWindowManager is used, and the host run's agent hands these two members to its stand-ins.
 */
package android.view;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWindowManager extends IInterface {
    long getLatestDispatchKeytime() throws RemoteException;

    int getDisplayMode() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IWindowManager {
        public static IWindowManager asInterface(IBinder obj) {
            // Always throws, unlike AOSP's generated Stub, which returns a proxy.
            throw new UnsupportedOperationException("compile-time declaration");
        }
    }
}
