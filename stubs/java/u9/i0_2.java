// Stand-in for io.grpc.Metadata (request headers).
package u9;

public class i0_2 {
}
