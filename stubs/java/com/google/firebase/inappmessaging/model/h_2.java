// Stand-in for the Firebase In-App Messaging ProtoMarshallerClient.
package com.google.firebase.inappmessaging.model;

public class h_2 {
}
