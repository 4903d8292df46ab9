// Stand-in for a Firebase In-App Messaging Dagger factory (ProtoMarshallerClient).
package com.google.firebase.inappmessaging.model;

public final class i_2 implements javax.inject.Provider<com.google.firebase.inappmessaging.model.h_2> {
    private i_2() {
    }

    public static javax.inject.Provider<com.google.firebase.inappmessaging.model.h_2> a() {
        return new i_2();
    }

    @Override
    public com.google.firebase.inappmessaging.model.h_2 get() {
        return new com.google.firebase.inappmessaging.model.h_2();
    }
}
