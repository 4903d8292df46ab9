// Stand-in for the Google Play services credentials service: bound under the credentials start
// action, it answers through BaseCredentialsStub with the ICredentialsService descriptor.
package com.google.android.gms.auth.api.credentials;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import app.credentials.BaseCredentialsStub;

public class CredentialsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new BaseCredentialsStub("com.google.android.gms.auth.api.credentials.internal.ICredentialsService") {
            @Override
            protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
                // no credential request is served here: every call is an unknown code
                return false;
            }
        };
    }
}
