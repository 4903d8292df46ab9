// Stand-in for the Play services security ProviderInstaller.
package f8;

public class f2_2 {
    private final android.app.Application application;

    public f2_2(android.app.Application application) {
        this.application = application;
    }
}
