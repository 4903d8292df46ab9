// Stand-in for the Firebase In-App Messaging ImpressionStorageClient.
package f8;

public class r0_2 {
    private final f8.e2_2 storageClient;

    public r0_2(f8.e2_2 storageClient) {
        this.storageClient = storageClient;
    }
}
