// Stand-in for io.grpc.Channel (a channel to a host).
package u9;

public class d_2 {
    private final String host;

    public d_2(String host) {
        this.host = host;
    }
}
