/*
 * Binder interface with one call that hands a Bundle across processes.
 */
package app.mcs.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMcsSdkService extends IInterface {

    void handleBundle(Bundle data)throws RemoteException;

}
