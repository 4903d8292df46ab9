// Stand-in for com.google.android.gms.common.internal.GmsClient: binds the Play services
// service named by the client's start action and hands back its service interface.
package v4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import t4.f_2;

public abstract class h_2 {
    private final Context context;
    private final Handler handler;
    private final f_2.b_2 connectedListener;
    private final f_2.c_2 failedListener;
    private IInterface service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = f(binder);
            handler.post(() -> connectedListener.onConnected(null));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only drops the service; GmsClient also reports the connection suspended.
            service = null;
        }
    };

    /**
     * serviceId and settings are ignored here, unlike GmsClient.
     */
    protected h_2(Context context, Looper looper, int serviceId, d_2 settings,
                  f_2.b_2 connectedListener, f_2.c_2 failedListener) {
        this.context = context;
        this.handler = new Handler(looper);
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
    }

    /** The stand-in Play services service is part of this app, so it is bound in this package. */
    public void connect() {
        Intent intent = new Intent(u()).setPackage(context.getPackageName()).putExtras(E());
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            handler.post(failedListener::onConnectionFailed);
        }
    }

    public IInterface getService() {
        return service;
    }

    protected abstract Bundle E();

    protected abstract String e();

    protected abstract IInterface f(IBinder binder);

    public abstract int m();

    protected abstract String u();
}
