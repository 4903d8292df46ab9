/*
 * Constants for the header and button amount strings, each with a _usd variant, and the title
 * format.
 */
package resources;

import com.zalrelin.play11.R;

public final class StringResources {

    public static final int button_amount = R.string.button_amount;
    public static final int button_amount_usd = R.string.button_amount_usd;
    public static final int header_amount = R.string.header_amount;
    public static final int header_amount_usd = R.string.header_amount_usd;
    /**
     * The field name drops the header_ prefix of its resource name.
     */
    public static final int title_format = R.string.header_title_format;

    private StringResources() {
    }
}
