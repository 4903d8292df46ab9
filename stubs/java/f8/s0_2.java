// Stand-in for a Firebase In-App Messaging Dagger factory (ImpressionStorageClient).
package f8;

/**
 * Dagger's generated factories implement dagger.internal.Factory rather than plain Provider.
 */
public final class s0_2 implements javax.inject.Provider<f8.r0_2> {
    private final javax.inject.Provider<f8.e2_2> storageClient;

    private s0_2(javax.inject.Provider<f8.e2_2> storageClient) {
        this.storageClient = storageClient;
    }

    public static javax.inject.Provider<f8.r0_2> a(javax.inject.Provider<f8.e2_2> storageClient) {
        return new s0_2(storageClient);
    }

    @Override
    public f8.r0_2 get() {
        return new f8.r0_2(storageClient.get());
    }
}
