/* Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (obfuscated r7.b_2): links are built on the device. */
package r7;

public class b_2 {

    /** getInstance() */
    public static b_2 c() {
        // A new instance each call; Firebase's is shared.
        return new b_2();
    }

    /** createDynamicLink() */
    public a_2.Builder a() {
        return new a_2.Builder();
    }
}
