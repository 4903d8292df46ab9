/*
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink (obfuscated r7.d_2). With no link service to shorten
 * it, the short link is the long link built from the parameters; the preview link is that link with d=1.
 */
package r7;

import android.net.Uri;

public class d_2 {

    private final Uri link;

    d_2(Uri link) {
        this.link = link;
    }

    /** getShortLink() */
    public Uri i() {
        return link;
    }

    /** getPreviewLink() */
    public Uri l() {
        return link.buildUpon().appendQueryParameter("d", "1").build();
    }
}
