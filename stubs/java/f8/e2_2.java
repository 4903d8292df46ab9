// Stand-in for the Firebase In-App Messaging ProtoStorageClient (one storage file).
package f8;

public class e2_2 {
    private final android.app.Application application;
    private final String fileName;

    public e2_2(android.app.Application application, String fileName) {
        this.application = application;
        this.fileName = fileName;
    }
}
