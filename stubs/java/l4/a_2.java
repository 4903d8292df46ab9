// Stand-in for com.google.android.gms.auth.api.Auth and its AuthCredentialsOptions.
package l4;

import android.os.Bundle;

public final class a_2 {

    public static class a_3 {
        private final boolean forceEnableSaveDialog;

        public a_3(boolean forceEnableSaveDialog) {
            this.forceEnableSaveDialog = forceEnableSaveDialog;
        }

        public Bundle a() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("force_save_dialog", forceEnableSaveDialog);
            return bundle;
        }
    }
}
