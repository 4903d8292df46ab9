/* Stand-in for the Facebook SDK's Profile (the app only names the type). */
package com.facebook;

public final class Profile {
}
