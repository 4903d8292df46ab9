/*
 * Base for the service side: the constructor registers this object for its descriptor, so
 * queryLocalInterface in the same process returns it directly. Incoming user calls are checked
 * against the interface token before subclasses handle them in dispatchTransaction; this base
 * version throws a NullPointerException.
 */
package app.credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseCredentialsStub extends Binder implements IInterface {
    protected BaseCredentialsStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public boolean onTransact(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above the user transaction range go to Binder's own handling first
        if (what > LAST_CALL_TRANSACTION) {
            handled = super.onTransact(what, data, reply, flags);
        } else {
            // Throws SecurityException when the caller's token differs.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        return dispatchTransaction(what, data, reply, flags);
    }
}
