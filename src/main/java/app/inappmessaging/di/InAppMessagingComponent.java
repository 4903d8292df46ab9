/*
 * Declares the one getter through which the FirebaseInAppMessaging object is obtained from this
 * graph.
 */
package app.inappmessaging.di;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

public interface InAppMessagingComponent {

  FirebaseInAppMessaging getInAppMessaging();
}
