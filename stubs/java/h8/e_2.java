// Stand-in for a Firebase In-App Messaging Dagger module (ApiClientModule).
package h8;

public final class e_2 {
    final android.app.Application application;

    public e_2(android.app.Application application) {
        this.application = application;
    }
}
