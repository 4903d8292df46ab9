package formatting;

/**
 * Gives the address of a pay later provider's logo.
 */
public final class PhoneFormatter {

    private static final String LOGO_URL = "https://sdk.cashfree.com/images/pay_later/%s.png";

    private PhoneFormatter() {
    }

    public static String format(String providerCode) {
        return String.format(LOGO_URL, providerCode.toLowerCase());
    }
}
