// Stand-in for the Firebase In-App Messaging GrpcClient.
package f8;

public class i0_2 {
    private final s8.f_2.b_2 stub;

    public i0_2(s8.f_2.b_2 stub) {
        this.stub = stub;
    }
}
