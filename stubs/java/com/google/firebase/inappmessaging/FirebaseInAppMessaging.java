// Stand-in for com.google.firebase.inappmessaging.FirebaseInAppMessaging, the product of the in-app messaging graph.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private final f8.y1_2 inAppMessageStreamManager;
    private final f8.l_2 dataCollectionHelper;
    private final f8.q_2 displayCallbacksFactory;
    private final f8.p_2 developerListenerManager;

    public FirebaseInAppMessaging(f8.y1_2 inAppMessageStreamManager, f8.l_2 dataCollectionHelper, f8.q_2 displayCallbacksFactory, f8.p_2 developerListenerManager) {
        this.inAppMessageStreamManager = inAppMessageStreamManager;
        this.dataCollectionHelper = dataCollectionHelper;
        this.displayCallbacksFactory = displayCallbacksFactory;
        this.developerListenerManager = developerListenerManager;
    }
}
