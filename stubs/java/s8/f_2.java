// Stand-in for the Firebase In-App Messaging gRPC service class (InAppMessagingSdkServingGrpc) holding its blocking stub.
package s8;

public final class f_2 {
    private f_2() {
    }

    /**
     * Has no call methods, unlike the gRPC blocking stub.
     */
    public static final class b_2 {
        private final u9.d_2 channel;
        private final u9.i0_2 headers;

        public b_2(u9.d_2 channel, u9.i0_2 headers) {
            this.channel = channel;
            this.headers = headers;
        }
    }
}
