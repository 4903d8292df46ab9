// Stand-in for a Firebase In-App Messaging Dagger factory (FirebaseInAppMessaging).
package com.google.firebase.inappmessaging;

public final class q_2 implements ib.a_2<com.google.firebase.inappmessaging.FirebaseInAppMessaging> {
    private final ib.a_2<f8.y1_2> inAppMessageStreamManager;
    private final ib.a_2<f8.l_2> dataCollectionHelper;
    private final ib.a_2<f8.q_2> displayCallbacksFactory;
    private final ib.a_2<f8.p_2> developerListenerManager;

    private q_2(ib.a_2<f8.y1_2> inAppMessageStreamManager, ib.a_2<f8.l_2> dataCollectionHelper, ib.a_2<f8.q_2> displayCallbacksFactory, ib.a_2<f8.p_2> developerListenerManager) {
        this.inAppMessageStreamManager = inAppMessageStreamManager;
        this.dataCollectionHelper = dataCollectionHelper;
        this.displayCallbacksFactory = displayCallbacksFactory;
        this.developerListenerManager = developerListenerManager;
    }

    public static ib.a_2<com.google.firebase.inappmessaging.FirebaseInAppMessaging> a(ib.a_2<f8.y1_2> inAppMessageStreamManager, ib.a_2<f8.l_2> dataCollectionHelper, ib.a_2<f8.q_2> displayCallbacksFactory, ib.a_2<f8.p_2> developerListenerManager) {
        return new q_2(inAppMessageStreamManager, dataCollectionHelper, displayCallbacksFactory, developerListenerManager);
    }

    @Override
    public com.google.firebase.inappmessaging.FirebaseInAppMessaging get() {
        return new com.google.firebase.inappmessaging.FirebaseInAppMessaging(inAppMessageStreamManager.get(), dataCollectionHelper.get(), displayCallbacksFactory.get(), developerListenerManager.get());
    }
}
