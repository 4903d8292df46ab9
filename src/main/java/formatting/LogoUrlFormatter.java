/*
 * Lowercases the provider code, puts it into the image path template and passes the result through
 * AppConstants.url; a code ABC fills the template as abc.
 */
package formatting;

import app.util.AppConstants;

/**
 * Gives the address of a pay later provider's logo.
 */
public final class LogoUrlFormatter {

    private static final String LOGO_URL = "https://203.0.113.10/images/pay_later/%s.png";

    private LogoUrlFormatter() {
    }

    public static String format(String providerCode) {
        return AppConstants.url(String.format(LOGO_URL, providerCode.toLowerCase()));
    }
}
