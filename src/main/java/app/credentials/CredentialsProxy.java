/*
 * Wraps a remote IBinder and hands BaseCredentialsProxy the fixed descriptor string of the
 * credentials service interface.
 */
package app.credentials;

import android.os.IBinder;

final class CredentialsProxy extends BaseCredentialsProxy implements CredentialsInterface {

    CredentialsProxy(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
    }
}
