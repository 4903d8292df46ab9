/*
 * Copies view ids from the generated R class into named constants, grouped by the view that looks
 * them up, and the private constructor keeps it from being instantiated. Each name must match an
 * id in a layout, so renaming or removing that id breaks compilation here.
 */
package resources;

import com.zalrelin.play11.R;

public final class ResourceIds {

    // the checkout header (CollapsingHeader)
    public static final int app_bar = R.id.app_bar;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int avatar = R.id.avatar;
    public static final int top_divider = R.id.top_divider;
    public static final int bottom_divider = R.id.bottom_divider;
    public static final int toolbar = R.id.toolbar;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int amount = R.id.amount;

    // the pay later section (PayLaterView)
    public static final int headerContainer = R.id.headerContainer;
    public static final int headerIcon = R.id.headerIcon;
    public static final int titleText = R.id.titleText;
    public static final int toggleRow = R.id.toggleRow;
    public static final int arrowIcon = R.id.arrowIcon;
    public static final int detailsLayout = R.id.detailsLayout;
    public static final int cardGrid = R.id.cardGrid;
    public static final int phoneInputLayout = R.id.phoneInputLayout;
    public static final int phoneInput = R.id.phoneInput;
    public static final int consentCheckBox = R.id.consentCheckBox;
    public static final int payButton = R.id.payButton;
    public static final int optionCard = R.id.optionCard;
    public static final int optionLogo = R.id.optionLogo;
    /**
     * PayLaterViewTest looks up optionName inside each child of cardGrid, not once for the whole
     * section.
     */
    public static final int optionName = R.id.optionName;

    private ResourceIds() {
    }
}
