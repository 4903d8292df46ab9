// Stand-in for a Firebase In-App Messaging Dagger factory (ForegroundFlowableModule app foreground event stream).
package h8;

public final class x_2 implements javax.inject.Provider<io.reactivex.flowables.ConnectableFlowable<String>> {
    private x_2() {
    }

    public static javax.inject.Provider<io.reactivex.flowables.ConnectableFlowable<String>> a(h8.w_2 module, javax.inject.Provider<android.app.Application> application, javax.inject.Provider<f8.h0_2> notifier) {
        return new x_2();
    }

    @Override
    public io.reactivex.flowables.ConnectableFlowable<String> get() {
        // Never emits, unlike the library, which publishes the notifier's foreground events.
        return io.reactivex.Flowable.<String>never().publish();
    }
}
