// Stand-in for a Firebase In-App Messaging Dagger module (ApplicationModule).
package h8;

public final class n_2 {
    final android.app.Application application;

    public n_2(android.app.Application application) {
        this.application = application;
    }
}
