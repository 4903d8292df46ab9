// Stand-in for com.google.android.gms.clearcut.ClearcutLogger.
package r4;

public class a_2 {
    private final android.app.Application application;

    public a_2(android.app.Application application) {
        this.application = application;
    }
}
