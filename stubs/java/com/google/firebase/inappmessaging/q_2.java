// Stand-in for a Firebase In-App Messaging Dagger factory (FirebaseInAppMessaging).
package com.google.firebase.inappmessaging;

public final class q_2 implements javax.inject.Provider<com.google.firebase.inappmessaging.FirebaseInAppMessaging> {
    private final javax.inject.Provider<f8.y1_2> inAppMessageStreamManager;
    private final javax.inject.Provider<f8.l_2> dataCollectionHelper;
    private final javax.inject.Provider<f8.q_2> displayCallbacksFactory;
    private final javax.inject.Provider<f8.p_2> developerListenerManager;

    private q_2(javax.inject.Provider<f8.y1_2> inAppMessageStreamManager, javax.inject.Provider<f8.l_2> dataCollectionHelper, javax.inject.Provider<f8.q_2> displayCallbacksFactory, javax.inject.Provider<f8.p_2> developerListenerManager) {
        this.inAppMessageStreamManager = inAppMessageStreamManager;
        this.dataCollectionHelper = dataCollectionHelper;
        this.displayCallbacksFactory = displayCallbacksFactory;
        this.developerListenerManager = developerListenerManager;
    }

    public static javax.inject.Provider<com.google.firebase.inappmessaging.FirebaseInAppMessaging> a(javax.inject.Provider<f8.y1_2> inAppMessageStreamManager, javax.inject.Provider<f8.l_2> dataCollectionHelper, javax.inject.Provider<f8.q_2> displayCallbacksFactory, javax.inject.Provider<f8.p_2> developerListenerManager) {
        return new q_2(inAppMessageStreamManager, dataCollectionHelper, displayCallbacksFactory, developerListenerManager);
    }

    @Override
    public com.google.firebase.inappmessaging.FirebaseInAppMessaging get() {
        return new com.google.firebase.inappmessaging.FirebaseInAppMessaging(inAppMessageStreamManager.get(), dataCollectionHelper.get(), displayCallbacksFactory.get(), developerListenerManager.get());
    }
}
