/*
 * Constant ids of the pay later section layout and its card item layout; the class cannot be
 * instantiated.
 */
package resources;

import com.zalrelin.play11.R;

public final class LayoutResources {

    public static final int payLaterSection = R.layout.pay_later_section;
    public static final int payLaterCardItem = R.layout.pay_later_card_item;

    private LayoutResources() {
    }
}
