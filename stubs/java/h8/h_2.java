// Stand-in for a Firebase In-App Messaging Dagger factory (ApiClientModule instance id).
package h8;

public final class h_2 implements javax.inject.Provider<com.google.firebase.iid.FirebaseInstanceId> {
    private h_2() {
    }

    public static javax.inject.Provider<com.google.firebase.iid.FirebaseInstanceId> a(h8.e_2 module) {
        return new h_2();
    }

    @Override
    public com.google.firebase.iid.FirebaseInstanceId get() {
        return com.google.firebase.iid.FirebaseInstanceId.getInstance();
    }
}
