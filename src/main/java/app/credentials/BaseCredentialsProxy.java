/*
 * Base for client-side calls over a binder: obtainParcel starts a request with the interface
 * token, and the subclass writes its arguments. transactAndRead then sends it synchronously,
 * rethrows any exception in the reply and recycles both parcels.
 */
package app.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseCredentialsProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseCredentialsProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainParcel() {
        Parcel dest = Parcel.obtain();
        dest.writeInterfaceToken(descriptor);
        return dest;
    }

    protected final void transactAndRead(int what, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(what, data, reply, 0);
            reply.readException();
        } finally {
            // The data parcel is recycled here too, so callers must not touch it after the call.
            data.recycle();
            reply.recycle();
        }
    }
}
