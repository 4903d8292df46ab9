// Stand-in for com.google.android.gms.common.api.GoogleApiClient and its connection listeners.
package t4;

import android.os.Bundle;

public abstract class f_2 {

    public interface b_2 {
        void onConnected(Bundle connectionHint);
    }

    public interface c_2 {
        /**
         * Takes no ConnectionResult, unlike the Play services listener.
         */
        void onConnectionFailed();
    }
}
