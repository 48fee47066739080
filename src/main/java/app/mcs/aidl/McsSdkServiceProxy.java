/*
 * Client side of a Binder call. handleBundle writes the interface token, a 1 or 0 presence flag
 * and, when present, the bundle into a parcel. It sends the parcel with the handleBundle
 * transaction code, then rethrows any exception the remote side wrote into the reply.
 */
package app.mcs.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calling side of IMcsSdkService: writes the null marker, then the bundle, as McsSdkServiceStub reads them. */
public class McsSdkServiceProxy implements IMcsSdkService {
    private final IBinder remote;

    public McsSdkServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void handleBundle(Bundle data) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            in.writeInterfaceToken(McsSdkServiceStub.DESCRIPTOR);
            if (data != null) {
                in.writeInt(1);
                data.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            // Flag 0 makes this a two-way call: the thread waits here until the reply parcel is
            // filled.
            remote.transact(McsSdkServiceStub.TRANSACTION_handleBundle, in, reply, 0);
            reply.readException();
        } finally {
            // Both parcels return to the pool even when transact or readException throws.
            reply.recycle();
            in.recycle();
        }
    }
}
