// Stand-in for the Firebase In-App Messaging RateLimiterClient.
package f8;

public class t2_2 {
    private final f8.e2_2 storageClient;
    private final i8.a_2 clock;

    public t2_2(f8.e2_2 storageClient, i8.a_2 clock) {
        this.storageClient = storageClient;
        this.clock = clock;
    }
}
