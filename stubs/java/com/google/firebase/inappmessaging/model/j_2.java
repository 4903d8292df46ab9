// Stand-in for the Firebase In-App Messaging RateLimit.
package com.google.firebase.inappmessaging.model;

public class j_2 {
}
