/* Stand-in for Firebase's ShortDynamicLink: with no shortening service, the short link is the long link. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri link;

    ShortDynamicLink(Uri link) {
        this.link = link;
    }

    public Uri getShortLink() {
        return link;
    }

    public Uri getPreviewLink() {
        return link.buildUpon().appendQueryParameter("d", "1").build();
    }
}
