/*
 * Connects to the credentials service named by the descriptor string and turns the binder it gets
 * into a callable interface. f returns the in-process object when queryLocalInterface finds one of
 * type CredentialsInterface, and otherwise wraps the remote binder in CredentialsProxy; a null
 * binder gives null. E supplies connection extras from extraProvider, or an empty Bundle when none
 * was given.
 */
package app.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import l4.a_2.a_3;
import t4.f_2.b_2;
import t4.f_2.c_2;
import v4.d_2;
import v4.h_2;

public final class CredentialsClient extends h_2 {
    private final a_3 extraProvider;

    public CredentialsClient(Context context, Looper looper, d_2 callbacks, a_3 extraProvider, b_2 connectedListener, c_2 failedListener) {
        super(context, looper, 68, callbacks, connectedListener, failedListener);
        this.extraProvider = extraProvider;
    }

    @Override
    protected final Bundle E() {
        return extraProvider == null ? new Bundle() : extraProvider.a();
    }

    @Override
    protected final String e() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected final IInterface f(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Same descriptor as e(), so a binder served in this process is found without a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        if (queryLocalInterface instanceof CredentialsInterface) {
            return (CredentialsInterface) queryLocalInterface;
        }
        return new CredentialsProxy(iBinder);
    }

    @Override
    public final int m() {
        return 12800000;
    }

    @Override
    protected final String u() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }
}
