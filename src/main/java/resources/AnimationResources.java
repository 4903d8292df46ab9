/*
 * Exposes three drawable ids of the pay later section as constants: the collapse and expand arrows
 * and the logo placeholder.
 */
package resources;

import com.zalrelin.play11.R;

public final class AnimationResources {

    public static final int arrowCollapse = R.drawable.pay_later_arrow_collapse;
    public static final int arrowExpand = R.drawable.pay_later_arrow_expand;
    public static final int loadingPlaceholder = R.drawable.pay_later_logo_placeholder;

    private AnimationResources() {
    }
}
