/*
 * Server-side Binder for IMcsSdkService: subclasses implement handleBundle(), and onTransact()
 * unpacks incoming calls into it. asInterface() gives callers the local object when it lives in
 * the same process, and otherwise a McsSdkServiceProxy wrapping the remote binder.
 */
package app.mcs.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class McsSdkServiceStub extends Binder  implements IMcsSdkService {
    public McsSdkServiceStub(){
        // Registers this object under DESCRIPTOR so that queryLocalInterface() in asInterface()
        // finds it locally.
        attachInterface(this, DESCRIPTOR);
    }

    public static IMcsSdkService asInterface(IBinder obj){
        if ((obj==null)) {
            return null;
        }
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (((iInterface!=null)&&(iInterface instanceof IMcsSdkService))) {
            return ((IMcsSdkService)iInterface);
        }
        return new McsSdkServiceProxy(obj);
    }

    @Override
    public IBinder asBinder(){
        return this;
    }
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)throws RemoteException {
        switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_handleBundle:
            {
                // Throws SecurityException if the parcel's interface token differs from
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                Bundle _arg0;
                // The sender writes an int flag first: 0 means a null Bundle, and any other value
                // means the Bundle's contents follow.
                if ((0!=data.readInt())) {
                    _arg0 = Bundle.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                this.handleBundle(_arg0);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
    public static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";
    public static final int TRANSACTION_handleBundle = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
